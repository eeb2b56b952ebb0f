/*
 * Drives the wallpaper dialog opened from the clock button with D-pad key presses on a Spanish TV
 * screen under Robolectric, then checks the launcher's state, its saved settings and the focused
 * row's text. Each test gets a fresh home screen from the WallpaperScreens rule, which starts the
 * wallpaper server before the test and closes it after. The tests cover advancing, previewing and
 * pinning from the gallery, cycling every option row, and whether rotation follows a new interval
 * or a dropped pin. Rotation timing is tested by advancing the main looper's clock, not by waiting
 * in real time.
 */
package io.github.teltaro.velotv.wallpaper;

import static io.github.teltaro.velotv.wallpaper.WallpaperScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.tv.LauncherSettings;
import app.tv.WallpaperItem;
import app.wallpaper.WallpaperCache;
import io.github.teltaro.velotv.TvScreen;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper dialog of the clock button: its gallery and its options. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class WallpaperDialogTest {
    @Rule public final WallpaperScreens screens = new WallpaperScreens();

    @Test
    public void galleryFocusPreviewsClickPinsAndTheFirstRowRotatesOrUnpins() {
        // home() closes the welcome notice and waits up to 10 s until "wh_" online wallpapers are
        // in the pool and the active one is shown.
        TvScreen screen = screens.home();
        WallpaperCache cache = screen.home().viewModel.container.wallpaperCache;
        List<WallpaperItem> pool = screen.state().wallpaperPool;
        WallpaperItem first = screen.state().activeWallpaper;
        openDialog(screen);
        screen.press("DPAD_CENTER"); // "Siguiente"
        // This relies on the first active wallpaper not being the pool's last entry; otherwise get
        // throws IndexOutOfBoundsException.
        WallpaperItem next = pool.get(pool.indexOf(first) + 1);
        assertEquals(next, screen.state().activeWallpaper);

        screen.press("DPAD_DOWN");
        screen.press("DPAD_DOWN"); // onto a picture of the second line: shown behind the dialog, not chosen yet
        String focused = TvScreen.texts(screen.topWindow().findFocus());
        // The focused card is matched to a pool item by the prefix of its texts, so a title that
        // prefixes another card's text could pick the wrong item.
        WallpaperItem card = pool.stream().filter(w -> focused.startsWith(w.title)).findFirst().get();
        assertNotEquals(next, card);
        // Focus alone changes what the backdrop shows (getCurrentWallpaperId) while
        // activeWallpaper stays at next.
        assertEquals(card.id, screen.home().getCurrentWallpaperId());
        assertEquals(next, screen.state().activeWallpaper);
        // waitFor polls for up to 5000 ms; loaded thumbnails land in the memory cache.
        assertTrue(screen.waitFor(() -> cache.memCache.size() > 0, 5_000)); // the thumbnails

        screen.press("DPAD_CENTER"); // pins it
        assertEquals(card.id, screen.state().settings.pinnedWallpaperId);
        assertEquals(card, screen.state().activeWallpaper);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(card.title));
        // After pinning, focus sits on the first row, now reading "Rotación detenida", so the next
        // OK acts on that row.
        assertTrue(TvScreen.texts(screen.topWindow().findFocus()).startsWith("Rotación detenida"));

        screen.press("DPAD_CENTER"); // unpins
        assertNull(screen.state().settings.pinnedWallpaperId);
        assertTrue(TvScreen.texts(screen.topWindow().findFocus()).startsWith("Rotación automática"));
        screen.press("BACK");
        // Closing the dialog empties the thumbnail memory cache.
        assertEquals(0, cache.memCache.size());
    }

    @Test
    public void optionsCycleEveryRow() {
        TvScreen screen = screens.home();
        openDialog(screen);
        openOptions(screen);
        List<String> seen = new ArrayList<>();
        for (int row = 0; row < 6; row++) {
            // Each row's press count returns it to its starting value: 6 + 6 + 4 + 2 + 2 + 2 gives
            // 22 entries, so indices 0–5 are sources, 6–11 intervals, 12–15 dims, 16–17 Ken Burns,
            // 18–19 glow and 20–21 offline only.
            int presses = row < 2 ? 6 : row == 2 ? 4 : 2; // sources and intervals wrap after 6, dims after 4
            for (int i = 0; i < presses; i++) {
                screen.press("DPAD_CENTER");
                seen.add(TvScreen.texts(screen.topWindow().findFocus()));
            }
            screen.press("DPAD_DOWN");
        }
        assertEquals(List.of("Fuente | Wikimedia", "Fuente | Picsum / Unsplash"), seen.subList(0, 2));
        assertEquals("Fuente | Mezcla automática", seen.get(5));
        assertEquals(List.of("Intervalo | Cada 15 min", "Intervalo | Cada 30 min"), seen.subList(6, 8));
        assertEquals("Intervalo | Cada 5 min", seen.get(11));
        assertEquals(List.of("Oscurecer fondo | 70%", "Oscurecer fondo | 84%", "Oscurecer fondo | 34%", "Oscurecer fondo | 56%"),
                seen.subList(12, 16));
        assertEquals(List.of("Efecto Ken Burns | Desactivado", "Efecto Ken Burns | Activado"), seen.subList(16, 18));
        // The first press reads "Desactivado", so the glow started on and ends on after the second
        // press; offline at index 20 reads the reverse.
        assertEquals("Resplandor con el color de la app | Desactivado", seen.get(18));
        assertEquals("Solo sin conexión | Activado", seen.get(20));
        LauncherSettings saved = screen.home().viewModel.container.settingsStore.loadSettings();
        // Index 15, the fourth dim press, reads 56%, which is the value saved after the cycle.
        assertEquals(56, saved.wallpaperDimPercent);
        assertTrue(saved.wallpaperKenBurns && saved.ambientAppColorGlow && !saved.wallpaperOfflineOnly);

        // The last DPAD_DOWN left focus on the row below the six options; counting hits first
        // isolates the one search this press causes.
        int searches = screens.api.hits("/api/v1/search");
        screen.press("DPAD_CENTER"); // refresh the online wallpapers
        assertTrue(screen.waitFor(() -> screens.api.hits("/api/v1/search") == searches + 1, 5_000));
        assertEquals("Cargando fondos…", ShadowToast.getTextOfLatestToast());
    }

    /** A minute and a bit of the TV's clock on the home screen: did the wallpaper change? */
    private static boolean rotatesWithinAMinute(TvScreen screen) {
        String shown = screen.state().activeWallpaper.id;
        // idleFor moves the main looper's clock 61 s ahead, running any rotation due within a
        // one-minute interval.
        idle(java.time.Duration.ofSeconds(61));
        // This returns false if the id is unchanged after a further 3 s of polling.
        return screen.waitFor(() -> !shown.equals(screen.state().activeWallpaper.id), 3_000);
    }

    @Test
    public void aNewIntervalOrADroppedPinRotatesOnTheNewScheduleWhileHomeStaysOpen() {
        TvScreen screen = screens.home();
        openDialog(screen);
        openOptions(screen);
        screen.press("DPAD_DOWN");
        // From the 5-minute start, five presses step through 15 min, 30 min, on resume and manual
        // to "Cada minuto".
        for (int i = 0; i < 5; i++) screen.press("DPAD_CENTER"); // 15 and 30 min, on resume, manual, every minute
        assertEquals("Intervalo | Cada minuto", TvScreen.texts(screen.topWindow().findFocus()));
        screen.press("BACK");
        // Home is never reopened, so the running schedule itself must pick up the new interval.
        assertTrue(rotatesWithinAMinute(screen));

        openDialog(screen);
        screen.press("DPAD_DOWN");
        screen.press("DPAD_DOWN");
        // Two DOWNs reach a gallery card, as in the first test.
        screen.press("DPAD_CENTER"); // pins the picture
        screen.press("BACK");
        assertTrue(screen.state().settings.pinnedWallpaperId != null && !rotatesWithinAMinute(screen));
        // PROG_YELLOW on home clears the pin, and rotation must resume on the one-minute schedule.
        screen.press("PROG_YELLOW"); // drops the pin
        assertNull(screen.state().settings.pinnedWallpaperId);
        assertTrue(rotatesWithinAMinute(screen));
    }
}
