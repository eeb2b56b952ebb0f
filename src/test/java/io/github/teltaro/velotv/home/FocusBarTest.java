/*
 * Checks the two text lines of the home screen's focus bar as the focus moves between rail buttons
 * and row tiles. Each check reads both lines through bar() and compares them with strings built
 * from the app's resources, so the expectations follow the "es" locale from the config qualifiers.
 * An app's meta line joins its category, a star note and, for favorites, its position in that row;
 * an input's meta line is its type followed by its state.
 */
package io.github.teltaro.velotv.home;

import static org.junit.Assert.assertEquals;

import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The focus bar: what a focused tile or rail button tells about itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class FocusBarTest {

    /**
     * Reads both lines at call time, joined by " / ", so one assertion covers both and a failure
     * message shows both.
     */
    private static String bar(TvScreen screen) {
        return screen.home().binding.tvFocusTitle.getText() + " / " + screen.home().binding.tvFocusMeta.getText();
    }

    @Test
    public void focusedTilesAndRailButtonsFillTheFocusBar() {
        TvScreen screen = Home.start();
        // Netflix is first in the favorites row, hence "#1"; VLC further down is third (Netflix,
        // Spotify, VLC, YouTube), hence "#3".
        assertEquals("Netflix / " + Home.string(R.string.cat_streaming) + " · " + Home.string(R.string.star_fav) + " · #1",
                bar(screen));
        screen.focusRail(screen.home().binding.settingsButton);
        assertEquals(Home.string(R.string.rail_settings) + " / " + Home.string(R.string.rail_settings_hint), bar(screen));
        // UP from the settings button must land on the input button, so this also checks the order
        // of the rail.
        screen.press("DPAD_UP");
        assertEquals(Home.string(R.string.rail_input) + " / " + Home.string(R.string.rail_input_hint), bar(screen));
        screen.focusRail(screen.home().binding.menuButton);
        assertEquals(Home.string(2131624013) + " / " + Home.string(2131624012), bar(screen)); // the clean button

        Home.focusTile(screen, "favorites", "VLC");
        assertEquals("VLC / " + Home.string(R.string.cat_media_web) + " · " + Home.string(R.string.star_fav) + " · #3",
                bar(screen));
        Home.focusTile(screen, "games", "Chess Game");
        // Before any launch, Chess Game shows only its category; the OK below starts it once.
        assertEquals("Chess Game / " + Home.string(R.string.cat_games), bar(screen));
        screen.press("DPAD_CENTER");
        // Focus leaves Chess Game and comes back, so the bar is filled again after the launch and
        // now carries the launches note.
        Home.focusTile(screen, "all_apps", "File Manager");
        Home.focusTile(screen, "all_apps", "Chess Game");
        assertEquals("Chess Game / " + Home.string(R.string.cat_games) + " · " + Home.string(R.string.star_launches),
                bar(screen));

        Home.focusTile(screen, "tv_inputs", "HDMI 1");
        // HDMI 1 is expected to read as connected and AV as not configured.
        assertEquals("HDMI 1 / HDMI · " + Home.string(R.string.home_input_connected), bar(screen));
        Home.focusTile(screen, "tv_inputs", "AV");
        assertEquals("AV / AV · " + Home.string(R.string.home_input_not_configured), bar(screen));
    }
}
