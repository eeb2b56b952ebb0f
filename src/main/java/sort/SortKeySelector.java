package sort;

import java.util.Comparator;
import java.util.Locale;

import app.tv.RegionalAppEntry;
import app.tv.TvApp;
import app.tv.TvInputSource;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sort keys (compareBy) of the launcher's lists; kind picks the element type and the key.
 * tvinput.SortComparator adds the tiebreaks.
 */
public final class SortKeySelector implements Comparator {
    public final int kind;

    public SortKeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 4:
                // TV inputs by type, in TvInputType declaration order (HDMI first).
                return ComparisonsKt.compareValues(((TvInputSource) first).type, ((TvInputSource) second).type);
            case 10:
                // Catalog entries that can run on this device come before the unsupported ones.
                return ComparisonsKt.compareValues(Boolean.valueOf(!((RegionalAppEntry) first).isCompatibleWithDevice),
                        Boolean.valueOf(!((RegionalAppEntry) second).isCompatibleWithDevice));
            default:
                // Kinds 2, 11 and 12: apps by label, ignoring case (Locale.ROOT).
                return ComparisonsKt.compareValues(((TvApp) first).label.toLowerCase(Locale.ROOT),
                        ((TvApp) second).label.toLowerCase(Locale.ROOT));
        }
    }
}
