package app.home;

import app.tv.CustomCategory;
import app.tv.LauncherSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

/**
 * Moves id by delta places (-1 up, +1 down). List 0 moves a row within the row order as the
 * settings page lists it: the saved order, then the default rows not in it, then the custom
 * categories not in it. List 1 moves a package within the favorites. A move past either end, or of
 * an id not in the list, changes nothing.
 */
public final class RowMoveEvent implements Function1<LauncherSettings, LauncherSettings> {
    public final String id;
    public final int delta;
    public final int list;

    public RowMoveEvent(String id, int delta, int list) {
        this.id = id;
        this.delta = delta;
        this.list = list;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        ArrayList items;
        if (this.list == 0) {
            LinkedHashSet merged = new LinkedHashSet(s.rowOrder);
            merged.addAll(LauncherSettings.DEFAULT_ROW_ORDER);
            for (CustomCategory category : s.customCategories) {
                merged.add(category.categoryId);
            }
            items = new ArrayList(merged);
        } else {
            items = new ArrayList(s.favoritePackages);
        }
        int from = items.indexOf(this.id);
        int to = from + this.delta;
        if (from < 0 || to < 0 || to >= items.size()) {
            return s;
        }
        Collections.swap(items, from, to);
        if (this.list == 0) {
            // The full merged order is stored, so the new position holds even for default rows.
            return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, items, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -268435457, 32767);
        }
        return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, items, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -2097153, 32767);
    }
}
