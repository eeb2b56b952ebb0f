/*
 * Checks what the home screen shows right after opening: the row order, the tiles of each row, the
 * clock and date, the first focus, and how another home-screen app appears. Each test starts
 * through Home.start(), which installs the device's apps and inputs and closes the first-run
 * notice. Rows are read from the screen state and views from the activity's binding. The clock
 * check accepts the current or the previous minute, so a minute turning over between drawing and
 * asserting does not fail it.
 */
package io.github.teltaro.velotv.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.state.StateEvent;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tvdevice.TvDevice;

/** Opening: the rows built from the installed apps and inputs, the tiles, the clock, the first focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class HomeOpeningTest {

    @Test
    public void opensWithRowsOfTheInstalledAppsAndFocusOnTheFirstTile() {
        TvScreen screen = Home.start();
        // No usage yet, so no smart shelf; favorites seeded from the preferred list, in its order.
        assertEquals(asList("favorites", "tv_inputs", "streaming", "media_web", "games", "tools", "all_apps"),
                Home.rowIds(screen));
        // Favorites keep the preferred list's order, while the expected all_apps list below is
        // alphabetical: Chess Game, File Manager, Netflix and so on.
        assertEquals(asList("Netflix", "Spotify", "VLC", "YouTube"), Home.labels(screen, "favorites"));
        assertEquals(asList("HDMI 1", "HDMI 2", "Antena", "AV"), Home.labels(screen, "tv_inputs"));
        assertEquals(asList("Netflix", "Spotify", "YouTube"), Home.labels(screen, "streaming"));
        assertEquals(asList("Chess Game"), Home.labels(screen, "games"));
        assertEquals(asList("Chess Game", "File Manager", "Netflix", "Spotify", "VLC", "YouTube"),
                Home.labels(screen, "all_apps"));

        // The tile is found from the window's focus, so this also proves the first focus went to a
        // tile and not to the rail.
        View first = Home.focusedTile(screen);
        assertEquals("Netflix", ((TextView) first.findViewById(R.id.app_tile_title)).getText().toString());
        assertEquals("Netflix", screen.home().binding.tvFocusTitle.getText().toString());
        // A leanback app shows its banner, a phone app its icon over its title.
        ImageView banner = first.findViewById(R.id.app_tile_banner);
        // Netflix is the leanback case: its banner must be visible and have a drawable.
        assertTrue(banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null);
        View chess = Home.focusTile(screen, "games", "Chess Game");
        // Chess Game is the phone-app case: banner gone, icon drawn, and no badge, unlike the
        // "PIN" and "HOME" badges checked in other tests.
        assertEquals(View.GONE, chess.findViewById(R.id.app_tile_banner).getVisibility());
        assertNotNull(((ImageView) chess.findViewById(R.id.app_tile_icon)).getDrawable());
        assertEquals(View.GONE, chess.findViewById(R.id.app_tile_badge).getVisibility());
    }

    @Test
    public void clockShowsTheChosenTwelveOrTwentyFourHourFormat() {
        TvScreen screen = Home.start();
        assertClock(screen, "HH:mm");
        // settle() runs the pending work so the clock view is redrawn before it is read; the
        // expected pattern moves from HH:mm to hh:mm a.
        screen.home().viewModel.updateSettings(new StateEvent(23));
        screen.settle();
        assertClock(screen, "hh:mm a");
        assertEquals(new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(new Date()),
                screen.home().binding.dateText.getText().toString());
    }

    /**
     * Formats the time now and one minute earlier with the same pattern. For example, if the
     * screen drew at 10:59:59 and the check runs at 11:00:00, a shown "10:59" still passes because
     * it equals before.
     */
    private static void assertClock(TvScreen screen, String pattern) {
        String shown = screen.home().binding.clockText.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String now = format.format(new Date());
        String before = format.format(new Date(System.currentTimeMillis() - 60_000));
        assertTrue(shown + " is " + pattern, shown.equals(now) || shown.equals(before));
    }

    @Test
    public void anotherLauncherShowsWithItsHomeBadgeAndOkOpensItsHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The app is installed and its activity gets a MAIN filter with the HOME and DEFAULT
        // categories, so the package manager reports it as a home screen. Both steps come before
        // Home.start() so the rows are built with it.
        TvDevice.install(context, new TvDevice.App("com.example.launcher", "Otro Launcher", false, 0xFF3949AB));
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, filter);
        TvScreen screen = Home.start();
        View tile = Home.focusTile(screen, "all_apps", "Otro Launcher");
        // Such a tile carries the "HOME" badge, and its meta line reads the launchers label plus
        // the default star note.
        assertEquals("HOME", ((TextView) tile.findViewById(R.id.app_tile_badge)).getText().toString());
        assertEquals(Home.string(R.string.lbl_launchers) + " · " + Home.string(R.string.star_default),
                screen.home().binding.tvFocusMeta.getText().toString());
        // OK starts an intent with the HOME category aimed at that exact activity.
        screen.press("DPAD_CENTER");
        Intent started = Home.started();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(home, started.getComponent());
    }
}
