/*
 * Checks the settings transforms that dialog rows send by applying each event object straight to a
 * LauncherSettings value as a Kotlin Function1, with no screen involved. Every test starts from
 * DEFAULTS and compares results with Dialogs.changed, which lists the public instance fields whose
 * values differ, so a transform that also touches a second field fails. The tests cover which
 * field each code touches, alternate codes that must agree, cycling and wrapping values, row order
 * moves, custom row deletion, keyed toggles and label trimming.
 */
package io.github.teltaro.velotv.dialogs;

import static io.github.teltaro.velotv.dialogs.Dialogs.changed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dialog.action.DialogEvent;
import app.dialog.action.SettingsChange;
import app.dialog.action.SettingsPatch;
import app.dialog.action.StepEvent;
import app.home.RowEvent;
import app.home.RowMoveEvent;
import app.home.StateUpdater;
import app.home.WallpaperDimEvent;
import app.home.ToggleAction;
import app.rename.RenameAction;
import app.state.StateEvent;
import app.tv.Language;
import app.wrapper.CompatWrapper;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.tv.WallpaperInterval;
import app.tv.WallpaperItem;
import app.tv.WallpaperSource;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/** The settings changes the dialog rows send: each one a transform of LauncherSettings. */
public class SettingsChangeRulesTest {
    /**
     * Every test starts from this one instance; the assertSame checks below expect a move that
     * cannot happen to hand back this very object, not an equal copy.
     */
    private static final LauncherSettings DEFAULTS = new LauncherSettings();

    /**
     * The cast is unchecked because every event type is passed as Object; an object that is not a
     * Function1 fails here with ClassCastException, and invoke returns the transformed settings.
     */
    @SuppressWarnings("unchecked")
    private static LauncherSettings apply(Object change, LauncherSettings s) {
        return ((Function1<LauncherSettings, LauncherSettings>) change).invoke(s);
    }

    /**
     * Applies the changes left to right, each to the result of the one before, so apply(DEFAULTS,
     * a, b) is b applied to (a applied to DEFAULTS).
     */
    private static LauncherSettings apply(LauncherSettings s, Object... changes) {
        for (Object change : changes) s = apply(change, s);
        return s;
    }

    @Test
    public void eachChangeCodeChangesExactlyItsFieldAndKeepsTheRest() {
        // Each row pairs an event with the one field it must change; for example StateEvent(4) on
        // DEFAULTS must yield exactly {"showHiddenApps"}. Two rows name nightModeEnabled, because
        // StateEvent(11) and ToggleAction(true) both reach that field.
        Object[][] table = {
            {new StateEvent(4), "showHiddenApps"}, {new StateEvent(5), "autoCleanLowRam"},
            {new StateEvent(7), "showClock"}, {new StateEvent(8), "wallpaperKenBurns"},
            {new StateEvent(9), "showBannerLabels"}, {new StateEvent(10), "parentalStartHour"},
            {new StateEvent(11), "nightModeEnabled"}, {new StateEvent(12), "showBottomHints"},
            {new StateEvent(13), "showHeroFocusBar"}, {new StateEvent(14), "ambientAppColorGlow"},
            {new StateEvent(15), "showSmartShelf"}, {new StateEvent(16), "parentalEndHour"},
            {new StateEvent(17), "nightModeAutoSchedule"}, {new StateEvent(18), "remoteSpeedDialEnabled"},
            {new StateEvent(19), "lockSettingsWithPin"}, {new StateEvent(20), "showSeconds"},
            {new StateEvent(21), "wallpaperOfflineOnly"}, {new StateEvent(22), "lockDeveloperWithPin"},
            {new StateEvent(23), "use24HourClock"}, {new StateEvent(24), "showTvInputsRow"},
            {new StateEvent(25), "includeAlternativeLaunchers"}, {new StateEvent(26), "parentalScheduleEnabled"},
            {new StateEvent(27), "showSystemStats"},
            {new SettingsChange(3), "theme"}, {new SettingsChange(5), "cornerStyle"}, {new SettingsChange(6), "cardDensity"},
            {new SettingsPatch(2, WallpaperSource.SOLID_MINIMAL), "wallpaperSource"},
            {new SettingsPatch(3, new WallpaperItem("w1", "Bosque", "", "", WallpaperSource.WIKIMEDIA, null, null, 0)), "pinnedWallpaperId"},
            {new DialogEvent(1, Language.ENGLISH), "language"}, {new WallpaperDimEvent(84), "wallpaperDimPercent"},
            {new RenameAction(WallpaperInterval.MANUAL, 3, null), "wallpaperInterval"},
            {new ToggleAction(true), "nightModeEnabled"}, {new StepEvent(2), "onboardingCompleted"},
        };
        for (Object[] row : table) {
            // Comparing with a singleton set proves both that the named field changed and that no
            // other field did; the message names the event class and the field.
            assertEquals(row[0].getClass().getSimpleName() + " for " + row[1], Collections.singleton(row[1]), changed(DEFAULTS, apply(row[0], DEFAULTS)));
        }
        // StateUpdater with code 4 must set the PIN hash and salt together, and SettingsChange(7)
        // on that result must give back a value equal to DEFAULTS, so it clears both.
        LauncherSettings pinned = apply(new StateUpdater("hash", 4, "salt"), DEFAULTS);
        assertEquals(new HashSet<>(Arrays.asList("parentalPinHash", "parentalPinSalt")), changed(DEFAULTS, pinned));
        assertEquals(DEFAULTS, apply(new SettingsChange(7), pinned));
        // The reset codes StateEvent(6) and StepEvent(4) are tried on a value whose startup target
        // or pinned wallpaper is already set, so the reset has something to change.
        LauncherSettings target = apply(new RowEvent("pkg:a", 5), DEFAULTS);
        assertEquals(Collections.singleton("autoLaunchTarget"), changed(target, apply(new StateEvent(6), target)));
        LauncherSettings wallpaper = apply(new SettingsPatch(3, new WallpaperItem("w1", "Bosque", "", "", WallpaperSource.WIKIMEDIA, null, null, 0)), DEFAULTS);
        assertEquals(Collections.singleton("pinnedWallpaperId"), changed(wallpaper, apply(new StepEvent(4), wallpaper)));
    }

    @Test
    public void directAndAfterNewPinPathsMakeTheSameChange() {
        // Each pair is the direct toggle code and the code sent after a new PIN is made; for
        // example StateEvent(19) and SettingsChange(0) must both give the same settings from
        // DEFAULTS.
        assertEquals(apply(new StateEvent(19), DEFAULTS), apply(new SettingsChange(0), DEFAULTS));
        assertEquals(apply(new StateEvent(22), DEFAULTS), apply(new StateEvent(28), DEFAULTS));
        assertEquals(apply(new StateEvent(26), DEFAULTS), apply(new StateEvent(29), DEFAULTS));
        assertEquals(apply(new StepEvent(2), DEFAULTS), apply(new StepEvent(1), DEFAULTS));
    }

    @Test
    public void cyclingRowsVisitEveryValueAndWrap() {
        // With n themes, n steps of SettingsChange(3) from DEFAULTS must record n distinct themes,
        // and the n-th step must land back on the default theme.
        Set<ThemeColors> seen = new HashSet<>();
        LauncherSettings s = DEFAULTS;
        for (int i = 0; i < ThemeColors.values().length; i++) {
            seen.add(s.theme);
            s = apply(new SettingsChange(3), s);
        }
        assertEquals(ThemeColors.values().length, seen.size());
        assertSame(DEFAULTS.theme, s.theme);
        // StateEvent(10) steps the start hour and StateEvent(16) the end hour; the loop runs 23
        // minus the current start hour times, so it stops at 23, and one more step wraps the start
        // hour to 0. The end hour stays at its default plus one, so stepping the start never
        // touches it.
        LauncherSettings late = apply(DEFAULTS, new StateEvent(10), new StateEvent(16));
        for (int i = late.parentalStartHour; i < 23; i++) late = apply(new StateEvent(10), late);
        assertEquals(23, late.parentalStartHour);
        assertEquals(0, apply(new StateEvent(10), late).parentalStartHour);
        assertEquals(DEFAULTS.parentalEndHour + 1, late.parentalEndHour);
    }

    @Test
    public void rowMovesStayInsideTheListAndStoreTheWholeOrder() {
        // Moving games up one place must put it just before media_web, and the list keeps its
        // length.
        LauncherSettings up = apply(new RowMoveEvent("games", -1, 0), DEFAULTS);
        List<String> order = up.rowOrder;
        assertEquals(order.indexOf("media_web") - 1, order.indexOf("games"));
        assertEquals(DEFAULTS.rowOrder.size(), order.size());
        // Moves that cannot happen (first row up, last row down, an unknown id) must return the
        // same object, which also shows favorites first and all_apps last in the default order.
        assertSame(DEFAULTS, apply(new RowMoveEvent("favorites", -1, 0), DEFAULTS));
        assertSame(DEFAULTS, apply(new RowMoveEvent("all_apps", 1, 0), DEFAULTS));
        assertSame(DEFAULTS, apply(new RowMoveEvent("nowhere", 1, 0), DEFAULTS));
        // A saved order that lacks rows moves within the list the page shows: saved, default, custom.
        LauncherSettings old = (LauncherSettings) CompatWrapper.parseSettings(
            "{\"rowOrder\":[\"games\",\"favorites\"],\"customCategories\":[{\"id\":\"c1\",\"title\":\"Cine\"}]}");
        // Filled out as the comment above says, the list is games, favorites, the remaining
        // default rows ending with all_apps, then c1; one step up swaps c1 with all_apps, which
        // gives the expected order.
        assertEquals(Arrays.asList("games", "favorites", "smart_shelf", "tv_inputs", "streaming", "media_web", "tools", "c1", "all_apps"),
            apply(new RowMoveEvent("c1", -1, 0), old).rowOrder);
    }

    @Test
    public void deletingACustomRowDropsItsPlaceHiddenFlagAndAppOverrides() {
        // Adds custom row c1 (StateUpdater code 3), hides it (RowEvent code 2), then sets category
        // overrides with code 0: one app into c1 and another into tools. Deleting with RowEvent
        // code 1 must drop the row, its place, its hidden flag and only the override that points
        // at c1.
        LauncherSettings s = apply(DEFAULTS, new StateUpdater("c1", 3, "Cine"), new RowEvent("c1", 2),
            new StateUpdater("com.netflix.ninja", 0, "c1"), new StateUpdater("org.videolan.vlc", 0, "tools"));
        assertTrue(s.rowOrder.contains("c1") && s.hiddenRows.contains("c1"));
        LauncherSettings deleted = apply(new RowEvent("c1", 1), s);
        assertTrue(deleted.customCategories.isEmpty());
        assertFalse(deleted.rowOrder.contains("c1") || deleted.hiddenRows.contains("c1"));
        assertEquals(Collections.singletonMap("org.videolan.vlc", "tools"), deleted.categoryOverrides);
    }

    @Test
    public void keyedTogglesAddThenRemoveAndTheStartupTargetIsReplacedOrCleared() {
        // The array index is the RowEvent code; codes 1 and 5 are null because they delete a
        // custom row and set the startup target, which are tested elsewhere. Every other code must
        // add "x" to exactly its collection, and the same event again must give back a value equal
        // to DEFAULTS.
        String[] fields = {"favoritePackages", null, "hiddenRows", "hiddenInputIds", "lockedPackages", null, "hiddenPackages", "lockedInputIds"};
        for (int code = 0; code < fields.length; code++) {
            if (fields[code] == null) continue;
            LauncherSettings on = apply(new RowEvent("x", code), DEFAULTS);
            assertEquals(Collections.singleton(fields[code]), changed(DEFAULTS, on));
            assertTrue(((java.util.Collection<?>) Dialogs.field(on, fields[code])).contains("x"));
            assertEquals(DEFAULTS, apply(new RowEvent("x", code), on));
        }
        // After a then b are added, moving b by -1 with 1 as the last argument (the row-order
        // moves above pass 0) gives [b, a].
        LauncherSettings favorites = apply(DEFAULTS, new RowEvent("a", 0), new RowEvent("b", 0), new RowMoveEvent("b", -1, 1));
        assertEquals(Arrays.asList("b", "a"), favorites.favoritePackages);
        // Code 5 with a different target replaces the current one; with the same target it clears
        // it to null.
        LauncherSettings a = apply(new RowEvent("pkg:a", 5), DEFAULTS);
        assertEquals("input:b", apply(new RowEvent("input:b", 5), a).autoLaunchTarget);
        assertNull(apply(new RowEvent("pkg:a", 5), a).autoLaunchTarget);
    }

    @Test
    public void labelsAreTrimmedABlankOneIsRemovedAndNewRowsGoBeforeAllApps() {
        // Code 1 sets an app label and code 2 an input label, with the label first and the key
        // last; "  Cine " is stored trimmed as "Cine". A blank or empty label then removes the
        // entry instead of storing it.
        LauncherSettings named = apply(DEFAULTS, new StateUpdater("  Cine ", 1, "com.netflix.ninja"), new StateUpdater("Consola", 2, "hdmi1"));
        assertEquals(Collections.singletonMap("com.netflix.ninja", "Cine"), named.customAppLabels);
        assertEquals(Collections.singletonMap("hdmi1", "Consola"), named.customInputLabels);
        LauncherSettings blank = apply(named, new StateUpdater("   ", 1, "com.netflix.ninja"), new StateUpdater("", 2, "hdmi1"));
        assertTrue(blank.customAppLabels.isEmpty() && blank.customInputLabels.isEmpty());
        // Code 0 maps an app key to a row id in categoryOverrides.
        Map<String, String> overrides = new LinkedHashMap<>(apply(new StateUpdater("org.videolan.vlc", 0, "games"), DEFAULTS).categoryOverrides);
        assertEquals(Collections.singletonMap("org.videolan.vlc", "games"), overrides);
        // A new custom row goes just before the last entry: in an order of size n it lands at n -
        // 2, ahead of all_apps, which the checks above show is last.
        LauncherSettings row = apply(new StateUpdater("c1", 3, "Cine"), DEFAULTS);
        assertEquals("Cine", row.customCategories.get(0).title);
        assertEquals(row.rowOrder.size() - 2, row.rowOrder.indexOf("c1"));
    }
}
