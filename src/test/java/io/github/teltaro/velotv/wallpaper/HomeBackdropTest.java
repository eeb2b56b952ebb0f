/*
 * Tests the home screen's backdrop against the fake wallpaper server held by the WallpaperScreens
 * rule, pressing remote keys and advancing idle time as a user would. The tests cover where
 * pictures come from and how they are cached, and how the timer, resume and the yellow key rotate
 * through the pool. They also cover how the dim, Ken Burns and glow options and the plain sources
 * show in sampled pixels, how a pin holds, and how offline mode keeps to the bundled pictures. The
 * backdrop dialog is reached with openDialog and its options page with openOptions; options are
 * then picked with DPAD moves and OK.
 */
package io.github.teltaro.velotv.wallpaper;

import static io.github.teltaro.velotv.wallpaper.WallpaperScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.tv.WallpaperItem;
import app.tv.WallpaperSource;
import io.github.teltaro.velotv.TvScreen;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home backdrop: its sources, rotation, pin, looks and caches, driven by the remote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class HomeBackdropTest {
    @Rule public final WallpaperScreens screens = new WallpaperScreens();

    @Test
    public void onlineSourceShowsTheServersSearchResultsCachedOnDisk() {
        TvScreen screen = screens.home();
        openDialog(screen);
        openOptions(screen);
        // The first option row is the source, and one OK steps it from the automatic mix to the
        // search results.
        screen.press("DPAD_CENTER"); // source: automatic mix -> the search results
        screen.press("BACK");
        waitShown(screen);

        List<WallpaperItem> pool = screen.state().wallpaperPool;
        String query = screens.api.lastQuery;
        // The pool must hold exactly the server's pictures that have a tag containing the last
        // query; item ids carry a three-character prefix before the server's id.
        assertEquals(screens.api.wallpapers.stream().filter(w -> w.tags.stream().anyMatch(t -> t.contains(query))).count(), pool.size());
        for (WallpaperItem item : pool) assertTrue(item.id, screens.api.byId(item.id.substring(3)).tags.stream().anyMatch(t -> t.contains(query)));
        WallpaperItem first = screen.state().activeWallpaper;
        assertEquals(pool.get(0), first);
        assertTrue(Integer.toHexString(plainColor(screen)) + " " + Integer.toHexString(screens.serverColor(first)), near(dimmed(screens.serverColor(first), 56), plainColor(screen), 16));

        // The picture is kept on disk: showing it again asks the server nothing more.
        String picture = "/lg/" + first.id.substring(3, 5) + "/" + first.id.substring(3) + ".jpg";
        // The server path uses the id without its prefix and that id's first two characters as a
        // folder, e.g. XYZab12 gives /lg/ab/ab12.jpg, while the disk cache file uses the full id.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "velotv_wallpapers/" + first.id + ".img").isFile());
        int hits = screens.api.hits(picture);
        // One yellow press per pool entry comes back round to the first picture, which must then
        // load from disk with no new request.
        for (int i = 0; i < pool.size(); i++) screen.press("PROG_YELLOW");
        waitShown(screen);
        assertEquals(first, screen.state().activeWallpaper);
        assertEquals(hits, screens.api.hits(picture));
    }

    @Test
    public void timerAndResumeRotateThroughThePool() {
        TvScreen screen = screens.home();
        List<WallpaperItem> pool = screen.state().wallpaperPool;
        WallpaperItem first = screen.state().activeWallpaper;
        // Five idle minutes are one rotation interval; the next picture is the following pool
        // entry, wrapping at the end of the pool.
        idle(Duration.ofMinutes(5));
        waitShown(screen);
        WallpaperItem second = pool.get((pool.indexOf(first) + 1) % pool.size());
        assertEquals(second, screen.state().activeWallpaper);
        assertEquals(second.id, screen.home().getCurrentWallpaperId());

        openDialog(screen);
        openOptions(screen);
        screen.press("DPAD_DOWN");
        for (int i = 0; i < 3; i++) screen.press("DPAD_CENTER"); // every 5 min -> 15 -> 30 -> on resume
        screen.press("BACK");
        // Once the interval is set to on resume, six idle minutes no longer rotate the picture;
        // only the pause and resume below do.
        idle(Duration.ofMinutes(6));
        assertEquals(second, screen.state().activeWallpaper);
        screen.controller.pause().resume();
        waitShown(screen);
        assertEquals(pool.get((pool.indexOf(second) + 1) % pool.size()), screen.state().activeWallpaper);
    }

    @Test
    public void dimKenBurnsGlowAndPlainSourcesReachTheBackdrop() {
        TvScreen screen = screens.home();
        WallpaperItem shown = screen.state().activeWallpaper;
        assertTrue(near(dimmed(assetColor(shown), 56), plainColor(screen), 16));
        // With Ken Burns on the backdrop keeps moving, so a copy taken now differs from one taken
        // 15 seconds later.
        Bitmap moving = backdrop(screen);
        idle(Duration.ofSeconds(15));
        assertFalse(moving.sameAs(backdrop(screen)));
        // (700, 175) is sampled for the glow behind the focused app.
        int glow = backdrop(screen).getPixel(700, 175);
        screen.press("DPAD_RIGHT"); // from a red app to a green one: the glow takes its colour
        idle(Duration.ofSeconds(1));
        int green = backdrop(screen).getPixel(700, 175);
        // The green-minus-red margin must grow by more than 20 once focus moves to the green app.
        assertTrue(Color.green(green) - Color.red(green) > Color.green(glow) - Color.red(glow) + 20);

        openDialog(screen);
        openOptions(screen);
        screen.press("DPAD_DOWN");
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER"); // dim 56 -> 70
        assertTrue(near(dimmed(assetColor(shown), 70), plainColor(screen), 16));
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER"); // Ken Burns off
        Bitmap still = backdrop(screen);
        idle(Duration.ofSeconds(15));
        assertTrue(still.sameAs(backdrop(screen)));
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER"); // glow off
        // With the glow off, the green channel at the same point falls by more than 30.
        assertTrue(Color.green(green) > Color.green(backdrop(screen).getPixel(700, 175)) + 30);

        // Four ups lead back to the source row.
        for (int i = 0; i < 4; i++) screen.press("DPAD_UP");
        int background = screen.state().settings.theme.background;
        for (int i = 0; i < 5; i++) {
            screen.press("DPAD_CENTER"); // source: search, curated, bundled, ambient (no photo), plain (no photo)
            // Only the last two sources have no photo, so from the fourth press on the backdrop
            // matches the theme background within 10.
            assertEquals(i >= 3, near(background, plainColor(screen), 10));
        }
        assertEquals(WallpaperSource.SOLID_MINIMAL, screen.state().settings.wallpaperSource);
        // The glow the ambient source forced on goes with it, the glow setting being off.
        assertTrue(near(background, backdrop(screen).getPixel(700, 175), 10));
    }

    @Test
    public void pinStopsRotationAndTheYellowKeyDropsIt() {
        TvScreen screen = screens.home();
        openDialog(screen);
        screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER"); // pins the focused picture
        screen.press("BACK");
        WallpaperItem pinned = screen.state().activeWallpaper;
        assertEquals(pinned.id, screen.state().settings.pinnedWallpaperId);
        // Six minutes pass the five-minute interval, yet the pinned picture stays.
        idle(Duration.ofMinutes(6));
        assertEquals(pinned, screen.state().activeWallpaper);

        screen.press("PROG_YELLOW");
        waitShown(screen);
        assertNotEquals(pinned, screen.state().activeWallpaper);
        // The pin is cleared in the stored settings too, not only in the screen state.
        assertEquals(null, screen.home().viewModel.container.settingsStore.loadSettings().pinnedWallpaperId);
    }

    @Test
    public void offlineOnlyKeepsToTheBundledSet() {
        TvScreen screen = screens.home();
        openDialog(screen);
        openOptions(screen);
        // Five rows down is the offline-only option; once it is on, the online refresh row is gone
        // from the dialog.
        for (int i = 0; i < 5; i++) screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER"); // offline only
        assertFalse(TvScreen.texts(screen.topWindow()).contains("Actualizar fondos online"));
        screen.press("BACK");
        int searches = screens.api.hits("/api/v1/search");
        // Six yellow presses over a pool of four wrap round, and every picture shown is a bundled
        // one.
        for (int i = 0; i < 6; i++) {
            screen.press("PROG_YELLOW");
            assertTrue(screen.state().activeWallpaper.id.startsWith("bundled_"));
        }
        assertEquals(4, screen.state().wallpaperPool.size());
        screen.controller.pause().resume();
        screen.settle();
        // Pausing and resuming sends no new search to the server.
        assertEquals(searches, screens.api.hits("/api/v1/search"));
    }
}
