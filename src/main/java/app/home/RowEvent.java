package app.home;

import app.tv.CustomCategory;
import app.tv.LauncherSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * A change keyed by one id: a package, an input, a row or a start-up target. Code 0 adds or removes
 * a favorite, 1 deletes a custom category, 2 hides or shows a row, 3 an input, 4 locks or unlocks
 * an app, 5 sets or clears the start-up target, 6 hides or shows an app and 7 locks or unlocks an
 * input.
 */
public final class RowEvent implements Function1<LauncherSettings, LauncherSettings> {
    public final String id;
    public final int code;

    public RowEvent(String id, int code) {
        this.id = id;
        this.code = code;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        switch (this.code) {
            case 0: {
                // A new favorite goes last, so the favorites row keeps its order.
                ArrayList favorites = new ArrayList(s.favoritePackages);
                if (!favorites.remove(this.id)) {
                    favorites.add(this.id);
                }
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, favorites, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -2097153, 32767);
            }
            case 1: {
                // The category goes together with its place in the row order, its hidden flag and
                // the app overrides that pointed at it, so those apps return to their own rows.
                ArrayList categories = new ArrayList();
                for (CustomCategory category : s.customCategories) {
                    if (!category.categoryId.equals(this.id)) {
                        categories.add(category);
                    }
                }
                ArrayList rows = new ArrayList(s.rowOrder);
                rows.remove(this.id);
                LinkedHashSet hidden = new LinkedHashSet(s.hiddenRows);
                hidden.remove(this.id);
                LinkedHashMap<String, String> overrides = new LinkedHashMap<>(s.categoryOverrides);
                overrides.values().removeIf(this.id::equals);
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, categories, overrides, rows, hidden, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1006632961, 32767);
            }
            case 2:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, toggled(s.hiddenRows, this.id), null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -536870913, 32767);
            case 3:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, toggled(s.hiddenInputIds, this.id), null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -8388609, 32767);
            case 4:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, toggled(s.lockedPackages, this.id), null, false, 0, 0, null, null, null, 0, false, false, false, -1, 32759);
            case 5:
                // Choosing the current target again clears it.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, this.id.equals(s.autoLaunchTarget) ? null : this.id, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1073741825, 32767);
            case 6:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, toggled(s.hiddenPackages, this.id), null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -4194305, 32767);
            // 7 and any other code.
            default:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, toggled(s.lockedInputIds, this.id), false, 0, 0, null, null, null, 0, false, false, false, -1, 32751);
        }
    }

    /** A copy of set with id removed if it was there, else added. */
    private static LinkedHashSet toggled(Set<String> set, String id) {
        LinkedHashSet result = new LinkedHashSet(set);
        if (!result.remove(id)) {
            result.add(id);
        }
        return result;
    }
}
