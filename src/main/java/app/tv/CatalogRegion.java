package app.tv;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Catalog regions (the region chips of the streaming-apps dialog).
 */
public enum CatalogRegion {
    ARGENTINA,
    LATAM,
    USA,
    EUROPE,
    ASIA;

    private static final List<String> LATAM_COUNTRIES = Arrays.asList("BO", "BR", "CL", "CO", "CR", "CU", "DO",
            "EC", "GT", "HN", "MX", "NI", "PA", "PE", "PR", "PY", "SV", "UY", "VE");
    private static final List<String> EUROPE_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE",
            "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LT", "LU", "LV", "MT", "NL",
            "NO", "PL", "PT", "RO", "RS", "SE", "SI", "SK", "UA", "UK");
    private static final List<String> ASIA_COUNTRIES = Arrays.asList("CN", "HK", "ID", "IN", "JP", "KR", "MY",
            "PH", "SG", "TH", "TW", "VN");

    /**
     * Region of a two-letter country code (case and surrounding blanks ignored). Countries outside
     * Latin America, Europe and Asia, and unknown codes, give USA.
     */
    public static CatalogRegion lookup(String countryCode) {
        String code = countryCode == null ? "" : countryCode.trim().toUpperCase(Locale.ROOT);
        if (code.equals("AR")) {
            return ARGENTINA;
        }
        if (LATAM_COUNTRIES.contains(code)) {
            return LATAM;
        }
        if (EUROPE_COUNTRIES.contains(code)) {
            return EUROPE;
        }
        if (ASIA_COUNTRIES.contains(code)) {
            return ASIA;
        }
        return USA;
    }
}
