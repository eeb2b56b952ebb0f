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
 * Each instance holds one edit, and f applies it to the LauncherSettings passed in, returning a
 * new copy. Mode picks the edit: 0 is a category override, 1 an app label, 2 an input label, 3 a
 * new custom category. Any other mode sets two fields from name and value. Maps and lists are
 * copied before they are changed.
 */
public final class StateUpdater implements Function1 {
    public final int mode;
    public final String value;
    public final String name;

    public StateUpdater(String name, int mode, String value) {
        this.mode = mode;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        String str = this.value;
        String str2 = this.name;
        LauncherSettings launcherSettings = (LauncherSettings) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                Map map = launcherSettings.categoryOverrides;

                Intrinsics.checkNotNullParameter(map, "<this>");
                Map singletonMap;
                // An empty map becomes a singleton map, which cannot be written to, so the stored
                // map must be treated as read-only.
                if (map.isEmpty()) {
                    singletonMap = Collections.singletonMap(str2, str);
                    Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(...)");
                } else {
                    // The copy keeps insertion order, and putting an existing key replaces its
                    // value without moving it.
                    LinkedHashMap linkedHashMap = new LinkedHashMap(map);
                    linkedHashMap.put(str2, str);
                    singletonMap = linkedHashMap;
                }
                // copy$default keeps a field's current value wherever its mask bit is set. Only
                // bit 27 is cleared here (-134217729 == ~(1 << 27)), so only the new map replaces
                // a field. Moving that argument means moving the bit too.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, singletonMap, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -134217729, 32767);
            case 1:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                // In this mode and the next, value is the map key and name supplies the label.
                String obj2 = StringsKt.trim((CharSequence) str2).toString();
                Map map2 = launcherSettings.customAppLabels;

                // A blank label removes the entry
                Map map3;
                if (obj2.length() == 0) {
                    Intrinsics.checkNotNullParameter(map2, "<this>");
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap(map2);
                    linkedHashMap2.remove(str);
                    map3 = MapsKt.optimizeReadOnlyMap(linkedHashMap2);
                } else {
                    Intrinsics.checkNotNullParameter(map2, "<this>");
                    if (map2.isEmpty()) {
                        map3 = Collections.singletonMap(str, obj2);
                        Intrinsics.checkNotNullExpressionValue(map3, "singletonMap(...)");
                    } else {
                        map3 = new LinkedHashMap(map2);
                        map3.put(str, obj2);
                    }
                }
                // Only bit 24 is cleared (-16777217 == ~(1 << 24)).
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, map3, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -16777217, 32767);
            case 2:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                String obj3 = StringsKt.trim((CharSequence) str2).toString();
                Map map4 = launcherSettings.customInputLabels;

                // A blank label removes the entry
                Map map5;
                if (obj3.length() == 0) {
                    Intrinsics.checkNotNullParameter(map4, "<this>");
                    LinkedHashMap linkedHashMap3 = new LinkedHashMap(map4);
                    linkedHashMap3.remove(str);
                    map5 = MapsKt.optimizeReadOnlyMap(linkedHashMap3);
                } else {
                    Intrinsics.checkNotNullParameter(map4, "<this>");
                    if (map4.isEmpty()) {
                        map5 = Collections.singletonMap(str, obj3);
                        Intrinsics.checkNotNullExpressionValue(map5, "singletonMap(...)");
                    } else {
                        map5 = new LinkedHashMap(map4);
                        map5.put(str, obj3);
                    }
                }
                // Only bit 25 is cleared (-33554433 == ~(1 << 25)).
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, map5, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -33554433, 32767);
            case 3:
                Intrinsics.checkNotNullParameter(launcherSettings, "s");
                CustomCategory customCategory = new CustomCategory(str2, str);
                Collection collection = launcherSettings.customCategories;
                Intrinsics.checkNotNullParameter(collection, "<this>");
                // One slot more than the current size, so adding the new category never grows the
                // list.
                ArrayList arrayList = new ArrayList(collection.size() + 1);
                arrayList.addAll(collection);
                arrayList.add(customCategory);
                // The new category row goes right before the "all apps" row, or last
                ArrayList mutableList = (ArrayList) CollectionsKt.toMutableList((Collection) launcherSettings.rowOrder);
                int indexOf = mutableList.indexOf("all_apps");
                if (indexOf >= 0) {
                    mutableList.add(indexOf, str2);
                } else {
                    mutableList.add(str2);
                }
                // Bits 26 and 28 are cleared (-335544321 == ~(1 << 26 | 1 << 28)), one for each of
                // the two changed fields.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, arrayList, null, mutableList, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -335544321, 32767);
            default:
                Intrinsics.checkNotNullParameter(launcherSettings, "it");
                // Integer.MAX_VALUE clears only bit 31 of the first mask, and 32766 clears only
                // bit 0 of the second. So exactly two fields change, taking name and value.
                return LauncherSettings.copy(launcherSettings, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, str2, str, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, Integer.MAX_VALUE, 32766);
        }
    }
}
