/*
 * Drives the settings panel with Robolectric key presses on a Spanish 960x540 TV configuration,
 * with native graphics so drawing and smooth scrolls run. Each test starts from Dialogs.home,
 * opens the panel from the rail, picks a tab with openTab and moves to a row with focusRow before
 * pressing OK. pressChanges is the core check: the live settings change in exactly one field, a
 * fresh ShelfController reading the preferences sees the same value, and the panel keeps its tab
 * and focused row and redraws that row's text. Other tests cover making a PIN before a lock, the
 * startup target, backup export and import, switching language and the whole life of a custom row.
 */
package io.github.teltaro.velotv.dialogs;

import static io.github.teltaro.velotv.dialogs.Dialogs.changed;
import static io.github.teltaro.velotv.dialogs.Dialogs.content;
import static io.github.teltaro.velotv.dialogs.Dialogs.field;
import static io.github.teltaro.velotv.dialogs.Dialogs.focusRow;
import static io.github.teltaro.velotv.dialogs.Dialogs.focusedRow;
import static io.github.teltaro.velotv.dialogs.Dialogs.openSettingsPanel;
import static io.github.teltaro.velotv.dialogs.Dialogs.openTab;
import static io.github.teltaro.velotv.dialogs.Dialogs.saved;
import static io.github.teltaro.velotv.dialogs.Dialogs.selectedTab;
import static io.github.teltaro.velotv.dialogs.Dialogs.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.tv.CustomCategory;
import app.tv.Language;
import app.tv.LauncherSettings;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The main settings panel (channels button): every row changes its setting, keeps it, keeps its place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class SettingsPanelTest {
    /**
     * Used to resolve string resources for row titles, dialog titles and toasts, and to find the
     * files directory for the backup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** OK on the row: only the named field changes, a new view model reads it back, same tab and row. */
    private static void pressChanges(TvScreen screen, int tab, int row, String field) {
        focusRow(screen, row);
        // The row's text is taken before the press so the last check can prove the row was redrawn
        // with its new value, not only that the setting changed.
        String shownBefore = TvScreen.texts(content(screen).getChildAt(row));
        LauncherSettings before = settings(screen);
        screen.press("DPAD_CENTER");
        LauncherSettings after = settings(screen);
        assertEquals("tab " + tab + " row " + row, Collections.singleton(field), changed(before, after));
        // saved builds a new ShelfController over the same container, so a value that was changed
        // in memory but never written to the preferences fails here.
        assertEquals(field + " survives a restart", field(after, field), field(saved(screen), field));
        assertEquals(tab, selectedTab(screen));
        // Comparing the focused index catches a panel that rebuilds and sends the focus back to
        // the top.
        assertEquals(field + " keeps its row", row, focusedRow(screen));
        assertNotEquals(field + " shows its new value", shownBefore, TvScreen.texts(content(screen).getChildAt(row)));
    }

    @Test
    public void everyRowChangesExactlyItsSettingKeepsItAndRedrawsInPlace() {
        TvScreen screen = Dialogs.home();
        openSettingsPanel(screen);
        // The array index is the row number in the tab; row 0 is null and skipped in both arrays,
        // and on the appearance tab it is pressed last, below.
        String[] appearance = {null, "theme", "cornerStyle", "cardDensity", "showBannerLabels", "showHeroFocusBar",
            "showSeconds", "showClock", "use24HourClock", "showSmartShelf", "showBottomHints"};
        for (int row = 1; row < appearance.length; row++) pressChanges(screen, 0, row, appearance[row]);
        openTab(screen, 2);
        String[] remote = {null, "remoteSpeedDialEnabled", "nightModeEnabled", "nightModeAutoSchedule", "autoCleanLowRam",
            "showSystemStats", "includeAlternativeLaunchers"};
        for (int row = 1; row < remote.length; row++) pressChanges(screen, 2, row, remote[row]);
        // Checks that the shortcut keys section shows its key range after the " | " separator that
        // texts puts between a row's texts.
        assertTrue(TvScreen.texts(content(screen)).contains(app.getString(R.string.section_shortcut_keys) + " | 1 – 9"));
        openTab(screen, 3);
        // Rows 1 to 3 of tab 3 are locks that ask for a PIN first (next test), so only the hour
        // rows 4 and 5 are pressed here.
        pressChanges(screen, 3, 4, "parentalStartHour");
        pressChanges(screen, 3, 5, "parentalEndHour");
        openTab(screen, 4);
        pressChanges(screen, 4, 1, "showHiddenApps");
        pressChanges(screen, 4, 2, "showTvInputsRow");
        // Row 0 is left to the end because it opens the wallpaper dialog over the panel, after
        // which the panel helpers no longer find the side content.
        openTab(screen, 0);
        focusRow(screen, 0);
        screen.press("DPAD_CENTER");
        assertTrue("the wallpaper entry opens its dialog", TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.wallpaper_dialog_title)));
    }

    @Test
    public void parentalLocksCreateAPinFirstThenToggleAlone() {
        TvScreen screen = Dialogs.home();
        openSettingsPanel(screen);
        openTab(screen, 3);
        // With no PIN yet, OK on the first lock row opens the PIN creation dialog instead of
        // toggling; typing the PIN must save the hash and salt, turn the lock on and return to the
        // same tab and row.
        focusRow(screen, 1);
        screen.press("DPAD_CENTER");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.pin_create_title)));
        DialogJobsTest.typePin(screen, "1234");
        LauncherSettings locked = saved(screen);
        assertTrue(locked.lockSettingsWithPin);
        assertTrue(locked.parentalPinHash != null && locked.parentalPinSalt != null);
        assertEquals(3, selectedTab(screen));
        assertEquals(1, focusedRow(screen));
        // Now that a PIN exists, each lock row toggles alone: this press turns lockSettingsWithPin
        // back off and changes no other field.
        pressChanges(screen, 3, 1, "lockSettingsWithPin");
        pressChanges(screen, 3, 2, "lockDeveloperWithPin");
        pressChanges(screen, 3, 3, "parentalScheduleEnabled");
    }

    @Test
    public void startupTargetRowClearsTheTarget() {
        TvScreen screen = Dialogs.home();
        // MENU on the focused home tile opens its options, where the addtotv entry makes that app
        // the startup target, stored with a "pkg:" prefix.
        screen.press("MENU");
        focusRow(screen, app.getString(R.string.addtotv));
        screen.press("DPAD_CENTER");
        assertEquals("pkg:com.netflix.ninja", saved(screen).autoLaunchTarget);
        openSettingsPanel(screen);
        openTab(screen, 4);
        // Finding the row by title only proves it exists; pressChanges then moves to index 3, so
        // the row must sit there, and once cleared it vanishes, so the redraw check sees the row
        // that moves into index 3.
        focusRow(screen, app.getString(R.string.setting_boot_launch));
        pressChanges(screen, 4, 3, "autoLaunchTarget");
        assertNull(saved(screen).autoLaunchTarget);
        assertFalse(TvScreen.texts(content(screen)).contains(app.getString(R.string.setting_boot_launch)));
    }

    @Test
    public void exportedBackupIsImportedBackOnTheImportRow() {
        TvScreen screen = Dialogs.home();
        openSettingsPanel(screen);
        openTab(screen, 4);
        focusRow(screen, app.getString(R.string.setting_backup_export));
        screen.press("DPAD_CENTER");
        assertEquals(app.getString(R.string.toast_backup_saved), ShadowToast.getTextOfLatestToast());
        // Export writes a backup file under the app's files directory; the settings are captured
        // right after, then showHiddenApps is changed so the import has something to undo.
        assertTrue(new File(app.getFilesDir(), "velotv_backup_v3.json").exists());
        LauncherSettings exported = settings(screen);
        pressChanges(screen, 4, 1, "showHiddenApps");

        View importRow = focusRow(screen, app.getString(R.string.setting_backup_import));
        // The row index is kept so the focus after the restore, which redraws the panel from the
        // restored settings, can be compared with it.
        int row = focusedRow(screen);
        screen.press("DPAD_CENTER");
        assertEquals(app.getString(R.string.toast_backup_restored), ShadowToast.getTextOfLatestToast());
        // Both the live settings and those read back from the preferences must equal the exported
        // snapshot, which undoes the showHiddenApps change.
        assertEquals(exported, settings(screen));
        assertEquals(exported, saved(screen));
        assertEquals(4, selectedTab(screen));
        assertEquals(row, focusedRow(screen));
    }

    @Test
    public void languageRowRecreatesTheHomeScreenInTheNextLanguage() {
        TvScreen screen = Dialogs.home();
        openSettingsPanel(screen);
        openTab(screen, 4);
        focusRow(screen, app.getString(R.string.setting_language));
        android.app.Activity before = screen.home();
        // One OK moves the language to the next one, here SPANISH, closes the panel and recreates
        // the home screen; waitFor polls for up to ten seconds until the new screen has rows, and
        // assertNotSame proves the activity is a new instance.
        screen.press("DPAD_CENTER");
        assertEquals(Language.SPANISH, saved(screen).language);
        assertNull(screen.topDialog());
        screen.waitFor(() -> !screen.state().rows.isEmpty(), 10_000);
        assertNotSame(before, screen.home());
        assertEquals("es", screen.home().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void englishPickedInGeneralShowsTheRowTitlesInEnglish() {
        TvScreen screen = Dialogs.home();
        // The first press moves to SPANISH as in the test above and the second to ENGLISH; the
        // panel is reopened each time because the recreated screen closes it.
        for (Language next : new Language[] {Language.SPANISH, Language.ENGLISH}) {
            openSettingsPanel(screen);
            openTab(screen, 4);
            focusRow(screen, app.getString(R.string.setting_language));
            screen.press("DPAD_CENTER");
            assertEquals(next, saved(screen).language);
            screen.waitFor(() -> !screen.state().rows.isEmpty(), 10_000);
            screen.settle();
        }
        TextView firstRowTitle = screen.home().binding.rowList.findViewById(R.id.row_title);
        // The device qualifier is Spanish, so the English row title shows that the saved language
        // setting overrides the device locale.
        assertEquals("Favorites", firstRowTitle.getText().toString());
    }

    @Test
    public void customRowIsAddedByNameThenMovedHiddenAndDeleted() {
        TvScreen screen = Dialogs.home();
        openSettingsPanel(screen);
        openTab(screen, 1);
        // Row 0 of tab 1 opens a name prompt with the focus in an EditText; the typed name has
        // spaces on both sides, which must be trimmed to "Cine".
        focusRow(screen, 0);
        screen.press("DPAD_CENTER");
        assertTrue(screen.topWindow().findFocus() instanceof EditText);
        screen.type(" Cine ");
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER");
        LauncherSettings added = saved(screen);
        assertEquals(1, added.customCategories.size());
        CustomCategory cine = added.customCategories.get(0);
        assertEquals("Cine", cine.title);
        // The new row goes just before all_apps, and the focus comes back to the add row at index
        // 0.
        assertEquals(added.rowOrder.indexOf("all_apps") - 1, added.rowOrder.indexOf(cine.categoryId));
        assertEquals(0, focusedRow(screen));

        // Category rows start two rows below the top of the content, so a row at order index k
        // shows at panel row k + 2, and its text starts with the title before the " | " separator.
        int row = 2 + added.rowOrder.indexOf(cine.categoryId);
        assertEquals("Cine", TvScreen.texts(content(screen).getChildAt(row)).split(" \\| ")[0]);
        focusRow(screen, row);
        screen.press("DPAD_CENTER");
        // Move up lowers the order index by one, to (row - 2) - 1 = row - 3, while the focus stays
        // on the same panel row, which now holds the row that was swapped down; the moved row is
        // therefore at row - 1 next.
        focusRow(screen, app.getString(R.string.row_move_up));
        screen.press("DPAD_CENTER");
        assertEquals(row - 3, saved(screen).rowOrder.indexOf(cine.categoryId));
        assertEquals(row, focusedRow(screen));

        focusRow(screen, row - 1);
        screen.press("DPAD_CENTER");
        focusRow(screen, app.getString(R.string.row_hide));
        screen.press("DPAD_CENTER");
        assertTrue(saved(screen).hiddenRows.contains(cine.categoryId));
        // The hidden row stays in the list, marked with the hidden state text, rather than leaving
        // the panel.
        assertTrue(TvScreen.texts(content(screen).getChildAt(row - 1)).contains(app.getString(R.string.state_hidden)));

        // OK opens the options again on the focused row so that it can be deleted.
        screen.press("DPAD_CENTER");
        focusRow(screen, app.getString(R.string.row_delete));
        screen.press("DPAD_CENTER");
        LauncherSettings deleted = saved(screen);
        assertTrue(deleted.customCategories.isEmpty());
        assertFalse(deleted.rowOrder.contains(cine.categoryId) || deleted.hiddenRows.contains(cine.categoryId));
        // Deleting clears the category, its place in the order and its hidden flag, and its title
        // no longer appears anywhere in the panel.
        assertFalse(TvScreen.texts(content(screen)).contains("Cine"));
    }
}
