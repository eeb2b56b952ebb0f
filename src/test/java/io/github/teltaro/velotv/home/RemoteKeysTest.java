/*
 * Drives the home screen with simulated remote key presses under Robolectric and checks what each
 * key starts, shows or changes. Each test begins from Home.start(), presses keys through TvScreen,
 * then reads one of four things: the launched activity from Home.started(), the home screen's own
 * toast text, the top window's text, or the shared state. Tests that launch apps without checking
 * them still call Home.started() once per launch, so the next read sees only the launch under
 * test.
 */
package io.github.teltaro.velotv.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.state.StateEvent;
import databinding.HomeBinding;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The remote's keys on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class RemoteKeysTest {

    /**
     * Reads the toast from a text view in the home binding, not from a system toast, so its text
     * stays readable after the key press.
     */
    private static String toast(TvScreen screen) {
        return screen.home().binding.toastText.getText().toString();
    }

    @Test
    public void digitsStartTheFavoriteAtThatPlaceWhileSpeedDialIsOn() {
        // Speed dial is on at start, so digit 2 launches the second favorite, and the toast names
        // both its place and its label.
        TvScreen screen = Home.start();
        screen.press("2");
        assertEquals("com.spotify.tv.android", Home.started().getComponent().getPackageName());
        assertEquals(Home.string(R.string.shortcut_launch_toast, 2, "Spotify"), toast(screen));
        screen.press("5");
        assertNull("no fifth favorite", Home.started());

        // Once the setting is switched, digits no longer launch anything, even place 1, which does
        // hold a favorite.
        screen.home().viewModel.updateSettings(new StateEvent(18)); // speed dial off
        screen.press("1");
        assertNull(Home.started());
    }

    @Test
    public void playPauseStartsTheMostRecentAppAgain() {
        TvScreen screen = Home.start();
        screen.press("MEDIA_PLAY_PAUSE");
        assertNull("nothing used yet", Home.started());
        // Two launches in turn; the one started last (place 1) is the one play/pause must bring
        // back.
        screen.press("3");
        screen.press("1");
        // Drains both launches so the next read sees only what play/pause starts.
        Home.started();
        Home.started();
        screen.press("MEDIA_PLAY_PAUSE");
        assertEquals("com.netflix.ninja", Home.started().getComponent().getPackageName());
        assertEquals(Home.string(R.string.toast_play_pause, "Netflix"), toast(screen));
    }

    @Test
    public void searchInfoAndColourKeysOpenTheirScreens() {
        TvScreen screen = Home.start();
        // Search and info open the same window, matched by its leading title; BACK closes it
        // before the next key is pressed.
        for (String key : new String[] {"SEARCH", "INFO"}) {
            screen.press(key);
            assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(2131624129))); // search
            screen.press("BACK");
        }
        screen.press("PROG_RED");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(2131624095))); // channels
        screen.press("BACK");
        // After BACK from the red key's window, no dialog is left over home.
        assertNull(screen.topDialog());

        screen.press("PROG_BLUE");
        assertEquals(AmbientClockActivity.class.getName(), Home.started().getComponent().getClassName());

        // The id is taken before the yellow key so the assertion can show the wallpaper changed,
        // along with the hint toast.
        String wallpaper = screen.state().activeWallpaper.id;
        screen.press("PROG_YELLOW");
        assertEquals(Home.string(R.string.search_how), toast(screen));
        assertNotEquals(wallpaper, screen.state().activeWallpaper.id);

        screen.press("PROG_GREEN");
        // The green key runs a quick clean in the background; the test polls up to 5000 ms for it
        // to finish, and only then does the toast contain the RAM figure the binding now shows.
        assertTrue("the clean ends", screen.waitFor(() -> !screen.home().getQuickCleanRunning(), 5_000));
        HomeBinding b = screen.home().binding;
        assertTrue(toast(screen), toast(screen).contains(b.ramText.getText()));
    }

    @Test
    public void backReturnsToTheFirstRowAndNeverLeavesHome() {
        TvScreen screen = Home.start();
        // Focus starts on a tile in the all-apps row, so BACK has a row to leave.
        Home.focusTile(screen, "all_apps", "VLC");
        screen.press("BACK");
        screen.settle();
        assertEquals("Netflix", screen.home().binding.tvFocusTitle.getText().toString());
        // The focused tile's containing item view must sit at adapter position 0, the first row;
        // the activity must not be finishing.
        assertEquals(0, screen.home().binding.rowList.getChildAdapterPosition(
                screen.home().binding.rowList.findContainingItemView(Home.focusedTile(screen))));
        assertFalse(screen.home().isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows laid out as the TV draws them
    public void afterALaunchBringsTheSmartShelfTheRowsRestyleWithTheirTiles() {
        TvScreen screen = Home.start();
        screen.press("2"); // Spotify: the smart shelf row comes in above the inputs row
        // Synced before and after the theme change so rows are read once settled.
        Home.synced(screen);
        screen.focusRail(screen.home().binding.appsButton);
        screen.press("DPAD_CENTER");
        screen.press("DPAD_DOWN"); // from the wallpapers row to the theme's
        screen.press("DPAD_CENTER");
        assertNotEquals(app.tv.ThemeColors.CINEMA_LOUNGE, screen.state().settings.theme);
        Home.synced(screen);
        // After the restyle, the smart shelf still holds exactly the launched app, and the inputs
        // row still lists its inputs.
        assertEquals(asList("Spotify"), Home.labels(screen, "smart_shelf"));
        assertTrue(Home.labels(screen, "tv_inputs").contains("HDMI 1"));
    }
}
