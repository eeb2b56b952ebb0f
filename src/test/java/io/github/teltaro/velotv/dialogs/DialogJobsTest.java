/*
 * Drives the settings and action dialogs from the home screen the way a remote does, pressing keys
 * through TvScreen and reading the topmost window's texts. The Dialogs helpers open the home
 * screen, the settings panel and its tabs, focus a row by index or label, and read the saved
 * LauncherSettings; typePin walks the PIN keypad. After a press on the chosen row, each test
 * checks the dialog's effect in the saved settings, a toast, or the next activity the shadow
 * application recorded as started.
 */
package io.github.teltaro.velotv.dialogs;

import static io.github.teltaro.velotv.dialogs.Dialogs.content;
import static io.github.teltaro.velotv.dialogs.Dialogs.focusRow;
import static io.github.teltaro.velotv.dialogs.Dialogs.openSettingsPanel;
import static io.github.teltaro.velotv.dialogs.Dialogs.openTab;
import static io.github.teltaro.velotv.dialogs.Dialogs.saved;
import static io.github.teltaro.velotv.dialogs.Dialogs.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.tv.TvContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.tv.LauncherSettings;
import app.wallpaper.WallpaperCache;
import device.info.PinHasher;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;
import io.github.teltaro.velotv.ui.tools.CalibrationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import tvdevice.TvLaunchers;
import tvdevice.TvInputs;

/** Each job of the settings and action dialogs, from the home screen by remote keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class DialogJobsTest {

    /** Presses the keypad's digits with the arrows and OK, as a remote does. */
    static void typePin(TvScreen screen, String pin) {
        GridLayout grid = screen.topWindow().findViewById(R.id.dlg_pin_grid);
        for (char digit : pin.toCharArray()) {
            // The keypad is a three-column grid: digits 1 to 9 take cells 0 to 8, and 0 takes cell
            // 10, the middle of the fourth row.
            int target = digit == '0' ? 10 : digit - '1';
            // Moves the row first, then the column, one press per step; ten presses cover any path
            // on the grid, and if the target is not reached the assertion below fails. E.g. from
            // cell 0 to digit 0 (cell 10), rows 0 to 3 take three DPAD_DOWN presses, then columns
            // 0 to 1 take one DPAD_RIGHT.
            for (int i = 0; i < 10; i++) {
                int at = grid.indexOfChild(grid.getFocusedChild());
                if (at == target) break;
                if (at / 3 != target / 3) screen.press(at / 3 < target / 3 ? "DPAD_DOWN" : "DPAD_UP");
                else screen.press(at % 3 < target % 3 ? "DPAD_RIGHT" : "DPAD_LEFT");
            }
            // Confirms focus sits on the wanted digit before OK enters it.
            assertEquals(String.valueOf(digit), ((TextView) grid.getFocusedChild()).getText().toString());
            screen.press("DPAD_CENTER");
        }
    }

    @Test
    public void pinIsStoredHashedGuardsTheLockedPanelAndIsClearedOnlyWithIt() {
        TvScreen screen = Dialogs.home();
        Application app = RuntimeEnvironment.getApplication();
        // Tab 3 of the settings panel holds the PIN rows.
        openSettingsPanel(screen);
        openTab(screen, 3);
        focusRow(screen, app.getString(R.string.setting_pin_set));
        screen.press("DPAD_CENTER");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.pin_create_title)));
        typePin(screen, "2580");
        LauncherSettings s = saved(screen);
        // Only a salt and the salted hash are saved; neither the hash nor the settings' string
        // form contains the digits.
        assertNotNull(s.parentalPinSalt);
        assertEquals(PinHasher.hash("2580", s.parentalPinSalt), s.parentalPinHash);
        assertFalse(s.parentalPinHash.contains("2580") || s.toString().contains("=2580"));
        // Once a PIN is set, the first row changes from setting the PIN to removing it.
        assertTrue(TvScreen.texts(content(screen)).startsWith(app.getString(R.string.setting_pin_remove)));
        // With a PIN set, the settings lock (which guards this panel) turns on at once.
        focusRow(screen, 1);
        screen.press("DPAD_CENTER");
        assertTrue(settings(screen).lockSettingsWithPin);
        // BACK from the panel closes every dialog, leaving none on top.
        screen.press("BACK");
        assertNull(screen.topDialog());

        // The apps button now asks for the PIN before opening the panel.
        screen.focusRail(screen.home().binding.appsButton);
        screen.press("DPAD_CENTER");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.pin_enter_title)));
        typePin(screen, "1111");
        // A wrong PIN shows a toast and keeps the keypad open for another try.
        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue("a wrong PIN keeps the keypad", TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.pin_enter_title)));
        typePin(screen, "2580");
        assertTrue("the right PIN opens the panel", TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.settings_title)));

        openTab(screen, 3);
        focusRow(screen, 0);
        // Row 0, the remove row, asks for the PIN again; the right PIN clears both the hash and
        // the salt and brings back the set row.
        screen.press("DPAD_CENTER");
        assertTrue("clearing asks for the PIN", TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.pin_enter_title)));
        typePin(screen, "2580");
        assertNull(saved(screen).parentalPinHash);
        assertNull(saved(screen).parentalPinSalt);
        assertTrue(TvScreen.texts(content(screen)).startsWith(app.getString(R.string.setting_pin_set)));
    }

    @Test
    public void redKeyListsLaunchersAndToolsAndOpensEach() {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the stock launcher and the fake inputs so the red-key dialog has launchers and
        // inputs to list.
        TvLaunchers.install(app);
        TvInputs.install(app);
        TvScreen screen = Dialogs.home();

        // The red key opens one list of launchers, inputs and tools. Each choice closes the dialog
        // and starts its target, read back from the shadow application's started-activity queue.
        screen.press("PROG_RED");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.launchers_title)));
        focusRow(screen, "Inicio de TV");
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        assertEquals(TvLaunchers.STOCK_HOME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        screen.press("PROG_RED");
        focusRow(screen, "HDMI 1");
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        // An input opens through the passthrough channel URI built from its id; INPUTS[0] is the
        // one labelled HDMI 1.
        assertEquals(TvContract.buildChannelUriForPassthroughInput(TvInputs.INPUTS[0].id), shadowOf(app).getNextStartedActivity().getData());

        screen.press("PROG_RED");
        focusRow(screen, app.getString(R.string.tool_ambient_clock));
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        assertEquals(AmbientClockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screen.press("PROG_RED");
        focusRow(screen, app.getString(R.string.tool_calibration));
        screen.press("DPAD_CENTER");
        assertEquals(CalibrationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFiltersOnEachKeystrokeAndOpensTheResult() {
        Application app = RuntimeEnvironment.getApplication();
        TvInputs.install(app);
        TvScreen screen = Dialogs.home();
        screen.press("SEARCH");
        // The SEARCH key focuses the query field, and while it is empty every app is listed.
        View field = screen.topWindow().findFocus();
        assertTrue(field instanceof EditText);
        assertTrue(TvScreen.texts(content(screen)).contains("Netflix"));
        // Filtering ignores case and matches anywhere in the name: s finds Spotify and Chess Game
        // but not YouTube, sp narrows to Spotify, and spx leaves only the empty-results text.
        screen.type("s");
        String afterS = TvScreen.texts(content(screen));
        assertTrue(afterS.contains("Spotify") && afterS.contains("Chess Game") && !afterS.contains("YouTube"));
        screen.type("p");
        String afterSp = TvScreen.texts(content(screen));
        assertTrue(afterSp.contains("Spotify") && !afterSp.contains("Chess Game"));
        screen.type("x");
        assertTrue(TvScreen.texts(content(screen)).contains(app.getString(R.string.search_empty)));
        // DEL removes the x, bringing back the Spotify result before it is opened.
        screen.press("DEL");
        focusRow(screen, "Spotify");
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        assertEquals("com.spotify.tv.android", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        screen.press("SEARCH");
        // Inputs are searched too and are listed with the TV inputs category before the name; hdmi
        // 2 matches HDMI 2 but not HDMI 1.
        screen.type("hdmi 2");
        String inputs = TvScreen.texts(content(screen));
        assertTrue(inputs, inputs.contains(app.getString(R.string.cat_tv_inputs) + " | HDMI 2") && !inputs.contains("HDMI 1"));
        focusRow(screen, "HDMI 2");
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        // INPUTS[1] is the HDMI 2 input.
        assertEquals(TvContract.buildChannelUriForPassthroughInput(TvInputs.INPUTS[1].id), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void menuKeyOnTheCleanButtonShowsMemoryAndRunsTheQuickClean() {
        TvScreen screen = Dialogs.home();
        Application app = RuntimeEnvironment.getApplication();
        // MENU on the rail's menu button opens the clean dialog, unlike MENU on a tile, and the
        // dialog shows RAM and /data figures.
        screen.focusRail(screen.home().binding.menuButton);
        screen.press("MENU");
        String shown = TvScreen.texts(screen.topWindow());
        assertTrue(shown, shown.startsWith(app.getString(R.string.clean_dialog_title)));
        assertTrue(shown, shown.contains("RAM") && shown.contains("/data"));

        focusRow(screen, app.getString(R.string.clean_action_boost));
        screen.press("DPAD_CENTER");
        // The boost finishes later than the press, so the test waits up to 5 s for the last-result
        // line before asserting it.
        screen.waitFor(() -> TvScreen.texts(content(screen)).contains(app.getString(R.string.clean_last_result)), 5_000);
        assertTrue(TvScreen.texts(content(screen)).contains(app.getString(R.string.clean_last_result)));

        focusRow(screen, app.getString(R.string.drop_caches));
        screen.press("DPAD_CENTER");
        assertEquals(app.getString(R.string.toast_caches_cleared), ShadowToast.getTextOfLatestToast());

        // The storage action closes the dialog and starts an activity; which one is not checked.
        focusRow(screen, app.getString(R.string.clean_action_storage));
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void channelsButtonListsOnlyTheSystemShortcutsThatResolveAndOpensThem() {
        // The TV's settings app answers Bluetooth settings only.
        Application app = RuntimeEnvironment.getApplication();
        // Registers an exported settings activity that resolves ACTION_BLUETOOTH_SETTINGS; the
        // filter needs CATEGORY_DEFAULT because implicit activity intents only match filters that
        // declare it.
        ActivityInfo bluetooth = new ActivityInfo();
        bluetooth.packageName = "com.android.tv.settings";
        bluetooth.name = "com.android.tv.settings.Bluetooth";
        bluetooth.exported = true;
        ComponentName component = new ComponentName(bluetooth.packageName, bluetooth.name);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(bluetooth);
        IntentFilter filter = new IntentFilter(Settings.ACTION_BLUETOOTH_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        // With checkActivities on, Robolectric throws when asked to start an activity that no
        // installed component resolves, so every shortcut that opens must really resolve.
        shadowOf(app).checkActivities(true);
        TvScreen screen = Dialogs.home();

        screen.focusRail(screen.home().binding.channelsButton);
        screen.press("DPAD_CENTER");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(app.getString(R.string.sys_dialog_title)));
        // Tab 1 lists only shortcuts whose intent resolves: Bluetooth is present and Sound is not.
        openTab(screen, 1);
        String tools = TvScreen.texts(content(screen));
        assertTrue(tools, tools.contains(app.getString(R.string.sys_bluetooth)));
        assertFalse(tools, tools.contains(app.getString(R.string.sys_sound)));
        WallpaperCache wallpapers = screen.home().viewModel.container.wallpaperCache;
        // Puts a thumbnail into the wallpaper memory cache so the drop-caches row can be seen to
        // empty it as well.
        wallpapers.memCache.put("shown", Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        focusRow(screen, app.getString(R.string.drop_caches));
        screen.press("DPAD_CENTER");
        assertEquals(0, wallpapers.memCache.size()); // the wallpaper thumbnails too
        assertEquals(app.getString(R.string.toast_caches_cleared), ShadowToast.getTextOfLatestToast());
        focusRow(screen, app.getString(R.string.sys_bluetooth));
        screen.press("DPAD_CENTER");
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void generalPageLastRowOpensTheCommunityCardWithAQrPerChannel() {
        TvScreen screen = Dialogs.home();
        Application app = RuntimeEnvironment.getApplication();
        openSettingsPanel(screen);
        openTab(screen, 4);
        // The last row of tab 4 opens the community dialog.
        focusRow(screen, content(screen).getChildCount() - 1);
        screen.press("DPAD_CENTER");
        ViewGroup list = screen.topWindow().findViewById(R.id.linksInnerList);
        assertNotNull("the community dialog shows", list);
        // The list has one row per channel from buildTelegramChannels plus one more, the last,
        // whose card carries the repository title.
        assertEquals(screen.home().viewModel.buildTelegramChannels().size() + 1, list.getChildCount());
        ImageView qr = screen.topWindow().findViewById(R.id.linksQrImage);
        TextView url = screen.topWindow().findViewById(R.id.linksUrl);
        // The QR image holds a real bitmap with nonzero width.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        String firstUrl = url.getText().toString();
        while (!list.getChildAt(list.getChildCount() - 1).hasFocus()) screen.press("DPAD_DOWN");
        // Focus has moved down to the last row, and the URL shown follows the focused row, so it
        // now differs from the first.
        assertNotEquals("the focused channel's card shows", firstUrl, url.getText().toString());
        assertEquals(app.getString(R.string.sw_repo_title), ((TextView) screen.topWindow().findViewById(R.id.linksTitle)).getText().toString());
    }

    @Test
    public void renamingATileWithABlankNameBringsBackItsOwnLabel() {
        TvScreen screen = Dialogs.home();
        Application app = RuntimeEnvironment.getApplication();
        // MENU on the focused home tile, Netflix, opens its menu, and the order row opens the
        // rename field filled with the current label.
        screen.press("MENU");
        focusRow(screen, app.getString(R.string.lbl_order));
        screen.press("DPAD_CENTER");
        EditText field = (EditText) screen.topWindow().findFocus();
        assertEquals("Netflix", field.getText().toString());
        // One DEL per character empties the field.
        for (int i = 0; i < "Netflix".length(); i++) screen.press("DEL");
        // Spaces around the name are trimmed: the label is saved as Cine under the Netflix package
        // and shown on the tile.
        screen.type("  Cine  ");
        // Moves focus off the field to the control that OK then presses to accept the name.
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER");
        assertEquals("Cine", saved(screen).customAppLabels.get("com.netflix.ninja"));
        assertTrue(screen.account().contains("[Cine]"));

        screen.press("MENU");
        focusRow(screen, app.getString(R.string.lbl_order));
        screen.press("DPAD_CENTER");
        for (int i = 0; i < "Cine".length(); i++) screen.press("DEL");
        // A name of only spaces removes the custom label entry instead of saving an empty one, and
        // the tile shows Netflix again.
        screen.type("   ");
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER");
        assertFalse(saved(screen).customAppLabels.containsKey("com.netflix.ninja"));
        assertTrue(screen.account().contains("[Netflix]"));
    }
}
