package tvinput;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import sort.SortKeySelector;

import app.tv.RegionalAppEntry;
import app.tv.TvApp;
import app.tv.TvInputSource;

import java.util.Comparator;
import java.util.Locale;

/**
 * kind picks the element type and the tiebreak. $delegate is always consulted first, and the
 * tiebreak is used only when it returns 0.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Comparator $delegate;

    public SortComparator(Comparator comparator, int i) {
        this.kind = i;
        this.$delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Kinds 0-2 cast $delegate to SortKeySelector, while kind 3 and the default cast it to
        // SortComparator. The wrong delegate throws ClassCastException.
        switch (this.kind) {
            case 0:
                TvInputSource tvInputSource = (TvInputSource) obj;
                TvInputSource tvInputSource2 = (TvInputSource) obj2;
                int compare = ((SortKeySelector) this.$delegate).compare(tvInputSource, tvInputSource2);
                // Input sources that tie are ordered by label exactly as stored, with no case
                // folding.
                return compare == 0 ? ComparisonsKt.compareValues(tvInputSource.label, tvInputSource2.label) : compare;
            case 1:
                TvApp tvApp = (TvApp) obj;
                TvApp tvApp2 = (TvApp) obj2;
                int compare2 = ((SortKeySelector) this.$delegate).compare(tvApp, tvApp2);
                if (compare2 != 0) {
                    return compare2;
                }
                // Locale.ROOT keeps lowercasing independent of the device locale. For example, "I"
                // does not become a dotless i under a Turkish locale.
                String lowerCase = tvApp.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = tvApp2.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerCase, lowerCase2);
            case 2:
                RegionalAppEntry regionalAppEntry = (RegionalAppEntry) obj;
                RegionalAppEntry regionalAppEntry2 = (RegionalAppEntry) obj2;
                int compare3 = ((SortKeySelector) this.$delegate).compare(regionalAppEntry, regionalAppEntry2);
                // Regional entries that tie are ordered by isInstalled, with the arguments in
                // normal order.
                return compare3 == 0 ? ComparisonsKt.compareValues(Boolean.valueOf(regionalAppEntry.isInstalled), Boolean.valueOf(regionalAppEntry2.isInstalled)) : compare3;
            case 3:
                RegionalAppEntry regionalAppEntry3 = (RegionalAppEntry) obj;
                RegionalAppEntry regionalAppEntry4 = (RegionalAppEntry) obj2;
                // A SortComparator can wrap another SortComparator, so each layer adds one more
                // tiebreak, here the case-insensitive title.
                int compare4 = ((SortComparator) this.$delegate).compare(regionalAppEntry3, regionalAppEntry4);
                if (compare4 != 0) {
                    return compare4;
                }
                String lowerCase3 = regionalAppEntry3.title.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                String lowerCase4 = regionalAppEntry4.title.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerCase3, lowerCase4);
            default:
                RegionalAppEntry regionalAppEntry5 = (RegionalAppEntry) obj;
                RegionalAppEntry regionalAppEntry6 = (RegionalAppEntry) obj2;
                int compare5 = ((SortComparator) this.$delegate).compare(regionalAppEntry5, regionalAppEntry6);
                // Reversed order: lightweight entries first
                return compare5 == 0 ? ComparisonsKt.compareValues(Boolean.valueOf(regionalAppEntry6.lightweight), Boolean.valueOf(regionalAppEntry5.lightweight)) : compare5;
        }
    }
}
