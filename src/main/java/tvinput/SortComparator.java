/*
 * Comparator that chains a primary ordering with a tiebreak for TV inputs, apps and regional app
 * entries, with the tiebreak chosen by kind. Kinds 0 to 2 take a SortKeySelector as the primary
 * order and break ties on the label, the lower-cased label or the installed flag. Kinds 3 and
 * above take another SortComparator, so comparators nest and each layer adds one tiebreak.
 * TvInputLoader uses kind 0 over SortKeySelector(4).
 */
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
 * kind picks the element type and the tiebreak. delegate is always consulted first, and the
 * tiebreak is used only when it returns 0.
 */
public final class SortComparator implements Comparator {
    /**
     * Any value other than 0 to 3 takes the lightweight branch.
     */
    public final int kind;
    public final Comparator delegate;

    public SortComparator(Comparator delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Kinds 0-2 cast delegate to SortKeySelector, while kind 3 and the default cast it to
        // SortComparator. The wrong delegate throws ClassCastException.
        switch (this.kind) {
            case 0:
                TvInputSource input = (TvInputSource) first;
                TvInputSource otherInput = (TvInputSource) second;
                int order = ((SortKeySelector) this.delegate).compare(input, otherInput);
                // compareValues orders a null label before any non-null one, so inputs without a
                // label sort first among ties.
                return order == 0 ? ComparisonsKt.compareValues(input.label, otherInput.label) : order;
            case 1:
                TvApp app = (TvApp) first;
                TvApp otherApp = (TvApp) second;
                int appOrder = ((SortKeySelector) this.delegate).compare(app, otherApp);
                if (appOrder != 0) {
                    return appOrder;
                }
                // Locale.ROOT lower-casing keeps the order the same on every device locale;
                // "Apple" and "apple" compare equal here.
                String label = app.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(label, "toLowerCase(...)");
                String otherLabel = otherApp.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(otherLabel, "toLowerCase(...)");
                return ComparisonsKt.compareValues(label, otherLabel);
            case 2:
                RegionalAppEntry entry = (RegionalAppEntry) first;
                RegionalAppEntry otherEntry = (RegionalAppEntry) second;
                int entryOrder = ((SortKeySelector) this.delegate).compare(entry, otherEntry);
                // false sorts before true, so among ties the entries that are not installed come
                // first.
                return entryOrder == 0 ? ComparisonsKt.compareValues(Boolean.valueOf(entry.isInstalled), Boolean.valueOf(otherEntry.isInstalled)) : entryOrder;
            case 3:
                RegionalAppEntry titleEntry = (RegionalAppEntry) first;
                RegionalAppEntry otherTitleEntry = (RegionalAppEntry) second;
                // The delegate must be a SortComparator whose kind accepts RegionalAppEntry, which
                // means kind 2 or higher; kind 0 or 1 would fail its own cast.
                int delegateOrder = ((SortComparator) this.delegate).compare(titleEntry, otherTitleEntry);
                if (delegateOrder != 0) {
                    return delegateOrder;
                }
                String title = titleEntry.title.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(title, "toLowerCase(...)");
                String otherTitle = otherTitleEntry.title.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(otherTitle, "toLowerCase(...)");
                // Titles compare without case in Locale.ROOT; equal titles return 0, and a stable
                // sort then keeps their input order.
                return ComparisonsKt.compareValues(title, otherTitle);
            default:
                RegionalAppEntry weightEntry = (RegionalAppEntry) first;
                RegionalAppEntry otherWeightEntry = (RegionalAppEntry) second;
                int priorOrder = ((SortComparator) this.delegate).compare(weightEntry, otherWeightEntry);
                // Reversed order: lightweight entries first
                return priorOrder == 0 ? ComparisonsKt.compareValues(Boolean.valueOf(otherWeightEntry.lightweight), Boolean.valueOf(weightEntry.lightweight)) : priorOrder;
        }
    }
}
