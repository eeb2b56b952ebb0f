/*
 * Packs one launcher-settings edit as a Kotlin Function1 that maps a LauncherSettings to an
 * updated copy and leaves the input object itself untouched. The three constructor arguments are
 * its only state, so one instance can be applied to any number of settings values. Each branch of
 * invoke builds the changed map or list, then passes it to LauncherSettings.copy in that field's
 * argument slot, together with two int masks that mark which arguments replace fields. The masks
 * and argument positions must stay in step with the copy signature.
 */
package app.home;

import app.tv.CustomCategory;
import app.tv.LauncherSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Each instance holds one edit, and invoke applies it to the LauncherSettings passed in, returning a
 * new copy. Mode picks the edit: 0 is a category override, 1 an app label, 2 an input label, 3 a
 * new custom category. Any other mode sets two fields from name and value. Maps and lists are
 * copied before they are changed.
 */
public final class StateUpdater implements Function1 {
    public final int mode;
    /**
     * Modes 1 and 2 use value as the map key and the trimmed name as the stored label; mode 0 does
     * the opposite, keying by name and storing value.
     */
    public final String value;
    public final String name;

    public StateUpdater(String name, int mode, String value) {
        this.mode = mode;
        this.name = name;
        this.value = value;
    }

    /**
     * The input must be a LauncherSettings: another type fails the cast with ClassCastException,
     * and null fails the Kotlin null check at the top of every branch with a NullPointerException.
     */
    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        String value = this.value;
        String name = this.name;
        LauncherSettings launcherSettings = (LauncherSettings) input;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                Map overrides = launcherSettings.categoryOverrides;

                Intrinsics.checkNotNullParameter(overrides, "<this>");
                Map newOverrides;
                // An empty map becomes an immutable single-entry map; otherwise the LinkedHashMap
                // copy keeps the existing order, and put on a name that is already present
                // replaces its value in place.
                if (overrides.isEmpty()) {
                    newOverrides = Collections.singletonMap(name, value);
                    Intrinsics.checkNotNullExpressionValue(newOverrides, "singletonMap(...)");
                } else {
                    LinkedHashMap updatedOverrides = new LinkedHashMap(overrides);
                    updatedOverrides.put(name, value);
                    newOverrides = updatedOverrides;
                }
                // LauncherSettings.copy keeps a field's current value wherever its mask bit is set. Only
                // bit 27 is cleared here (-134217729 == ~(1 << 27)), so only the new map replaces
                // a field. Moving that argument means moving the bit too.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, newOverrides, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -134217729, 32767);
            case 1:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                // Trimming decides the branch: "  Movies " is stored as "Movies", while "   "
                // trims to empty and deletes the entry for value.
                String appLabel = StringsKt.trim((CharSequence) name).toString();
                Map appLabels = launcherSettings.customAppLabels;

                // A blank label removes the entry
                Map newAppLabels;
                if (appLabel.length() == 0) {
                    Intrinsics.checkNotNullParameter(appLabels, "<this>");
                    LinkedHashMap withoutAppLabel = new LinkedHashMap(appLabels);
                    withoutAppLabel.remove(value);
                    // optimizeReadOnlyMap returns a read-only map, shrinking it to an empty or
                    // single-entry form where it can; removing a key that is absent just leaves a
                    // copy of the same entries.
                    newAppLabels = MapsKt.optimizeReadOnlyMap(withoutAppLabel);
                } else {
                    Intrinsics.checkNotNullParameter(appLabels, "<this>");
                    if (appLabels.isEmpty()) {
                        newAppLabels = Collections.singletonMap(value, appLabel);
                        Intrinsics.checkNotNullExpressionValue(newAppLabels, "singletonMap(...)");
                    } else {
                        newAppLabels = new LinkedHashMap(appLabels);
                        newAppLabels.put(value, appLabel);
                    }
                }
                // Mask -16777217 is ~(1 << 24), which clears only the bit paired with the
                // newAppLabels slot.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, newAppLabels, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -16777217, 32767);
            case 2:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                // Same rules as mode 1, applied to customInputLabels: a blank trimmed name removes
                // value's entry, and anything else sets it.
                String inputLabel = StringsKt.trim((CharSequence) name).toString();
                Map inputLabels = launcherSettings.customInputLabels;

                // A blank label removes the entry
                Map newInputLabels;
                if (inputLabel.length() == 0) {
                    Intrinsics.checkNotNullParameter(inputLabels, "<this>");
                    LinkedHashMap withoutInputLabel = new LinkedHashMap(inputLabels);
                    withoutInputLabel.remove(value);
                    newInputLabels = MapsKt.optimizeReadOnlyMap(withoutInputLabel);
                } else {
                    Intrinsics.checkNotNullParameter(inputLabels, "<this>");
                    if (inputLabels.isEmpty()) {
                        newInputLabels = Collections.singletonMap(value, inputLabel);
                        Intrinsics.checkNotNullExpressionValue(newInputLabels, "singletonMap(...)");
                    } else {
                        newInputLabels = new LinkedHashMap(inputLabels);
                        newInputLabels.put(value, inputLabel);
                    }
                }
                // Mask -33554433 is ~(1 << 25), so only newInputLabels, one slot after the
                // app-label map, replaces a field.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, newInputLabels, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -33554433, 32767);
            case 3:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                CustomCategory customCategory = new CustomCategory(name, value);
                Collection categories = launcherSettings.customCategories;
                Intrinsics.checkNotNullParameter(categories, "<this>");
                // Capacity is size + 1, so the append below fits without growing the list;
                // existing categories keep their order ahead of the new one.
                ArrayList newCategories = new ArrayList(categories.size() + 1);
                newCategories.addAll(categories);
                newCategories.add(customCategory);
                // The new category row goes right before the "all apps" row, or last
                ArrayList rowOrder = (ArrayList) CollectionsKt.toMutableList((Collection) launcherSettings.rowOrder);
                // Example: rowOrder ["tv", "all_apps", "games"] gives index 1, so the list becomes
                // ["tv", name, "all_apps", "games"]; without "all_apps", indexOf returns -1 and
                // name is appended.
                int allAppsIndex = rowOrder.indexOf("all_apps");
                if (allAppsIndex >= 0) {
                    rowOrder.add(allAppsIndex, name);
                } else {
                    rowOrder.add(name);
                }
                // Mask -335544321 is ~((1 << 26) | (1 << 28)), clearing two bits because both
                // newCategories and rowOrder are replaced, and rowOrder sits two slots after
                // newCategories.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, newCategories, null, rowOrder, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -335544321, 32767);
            default:
                Intrinsics.checkNotNullParameter(launcherSettings, "it");
                // Here name and value fill two adjacent slots past the others: Integer.MAX_VALUE
                // clears bit 31 of the first mask and 32766 clears bit 0 of the second, so the
                // second mask carries the bit numbering on for later arguments.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, name, value, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, Integer.MAX_VALUE, 32766);
        }
    }
}
