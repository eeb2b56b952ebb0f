package io.github.teltaro.velotv.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import app.catalog.ImageSources;
import app.tv.WallpaperItem;
import io.github.teltaro.velotv.TvScreen;
import java.time.Duration;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import tvdevice.TvDevice;
import wallpaperapi.WallpaperApiServer;

/** What the wallpaper tests share: the stand-in wallpaper server, the home screen, the wallpaper dialog, the backdrop's pixels. */
final class WallpaperScreens extends ExternalResource {
    WallpaperApiServer api;

    @Override
    protected void before() {
        api = WallpaperApiServer.start();
        System.setProperty(ImageSources.WALLPAPER_BASE, api.base());
    }

    @Override
    protected void after() {
        System.clearProperty(ImageSources.WALLPAPER_BASE);
        api.close();
    }

    /** The home screen with the welcome notice closed and the online wallpapers in. */
    TvScreen home() {
        TvDevice.install(RuntimeEnvironment.getApplication());
        TvScreen screen = TvScreen.start();
        screen.press("DPAD_CENTER");
        assertTrue(screen.waitFor(() -> screen.state().wallpaperPool.stream().anyMatch(w -> w.id.startsWith("wh_")), 10_000));
        waitShown(screen);
        return screen;
    }

    /** Clock button on the rail: the wallpaper dialog, focus on its first row (rotation, "Siguiente"). */
    static void openDialog(TvScreen screen) {
        screen.focusRail(screen.home().binding.clockButton);
        screen.press("DPAD_CENTER");
    }


    /** From the open dialog: up to the options tab, OK; focus on its first row (source). */
    static void openOptions(TvScreen screen) {
        screen.press("DPAD_UP");
        screen.press("DPAD_CENTER");
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits until the backdrop shows the active wallpaper's bitmap. */
    static void waitShown(TvScreen screen) {
        assertTrue(screen.waitFor(() -> screen.state().activeWallpaper == null
                || screen.state().activeWallpaper.id.equals(screen.home().getCurrentWallpaperId()) && screen.home().getWallpaperJob().isCompleted(), 10_000));
        screen.settle();
        idle(Duration.ofSeconds(2));
    }

    /** The backdrop drawn alone. */
    static Bitmap backdrop(TvScreen screen) {
        View view = screen.home().binding.dynamicBackground;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The backdrop's colour low on the left, where the pictures are plain and the glow is faint. */
    static int plainColor(TvScreen screen) {
        Bitmap bitmap = backdrop(screen);
        return bitmap.getPixel(bitmap.getWidth() / 10, bitmap.getHeight() * 9 / 10);
    }

    /** The server's colour of an online wallpaper ("wh_" + its id). */
    int serverColor(WallpaperItem item) {
        return api.byId(item.id.substring(item.id.lastIndexOf('_') + 1)).color;
    }

    /** The plain colour of a bundled wallpaper, read from its picture in the assets. */
    static int assetColor(WallpaperItem item) {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("wallpapers/" + item.assetPath)) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 10, bitmap.getHeight() * 9 / 10);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** rgb dimmed by the percent, as the backdrop draws it. */
    static int dimmed(int rgb, int dimPercent) {
        float keep = 1f - dimPercent / 100f;
        return Color.rgb((int) (Color.red(rgb) * keep), (int) (Color.green(rgb) * keep), (int) (Color.blue(rgb) * keep));
    }

    static boolean near(int expected, int actual, int tolerance) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
    }
}
