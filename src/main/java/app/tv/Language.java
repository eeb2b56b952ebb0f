package app.tv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * UI language, stored in settings by key. SYSTEM follows the device locale; the others set the
 * locale from languageTag. displayName is shown as is in the settings dialog.
 */
public enum Language {
    SYSTEM("system", "Sistema", ""),
    SPANISH("es", "Español", "es"),
    ENGLISH("en", "English", "en"),
    PORTUGUESE("pt", "Português", "pt-BR");

    public final String key;
    public final String displayName;
    public final String languageTag;

    Language(String key, String displayName, String languageTag) {
        this.key = key;
        this.displayName = displayName;
        this.languageTag = languageTag;
    }

    public static EnumEntries<Language> getEntries() {
        return EnumEntriesKt.enumEntries(values());
    }
}
