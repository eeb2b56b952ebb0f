/*
 * Checks three rules behind the wallpaper jobs: which URLs ImageSources accepts, given the base
 * the rule sets as a system property; the fallback to the bundled manifest when the server is
 * gone; and trimming of the wallpaper disk cache by file age.
 */
package io.github.teltaro.velotv.wallpaper;

import static io.github.teltaro.velotv.wallpaper.WallpaperScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.catalog.ImageSources;
import app.tv.WallpaperItem;
import io.github.teltaro.velotv.TvScreen;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tvdevice.TvDevice;

/** The rules under the wallpaper jobs: which URLs may be fetched, the fallback without the server, the disk cache's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class WallpaperRulesTest {
    @Rule public final WallpaperScreens screens = new WallpaperScreens();

    @Test
    public void onlyTheListedHostsOverHttpsAndTheConfiguredBaseMayBeFetched() {
        String base = screens.api.base();
        // The port is the text after the base's last colon, so port + 1 gives a URL on the same
        // host that differs only in port.
        int port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        assertTrue(ImageSources.isAllowedImageUrl(base + "/lg/2y/2yjp6x.jpg"));
        // A trailing dot after the host is still accepted, while plain http, an extra subdomain,
        // another port and user info are each rejected.
        assertTrue(ImageSources.isAllowedImageUrl("https://th.wallhaven.cc./lg/2y/2yjp6x.jpg"));
        assertFalse(ImageSources.isAllowedImageUrl("http://th.wallhaven.cc/lg/2y/2yjp6x.jpg"));
        assertFalse(ImageSources.isAllowedImageUrl("https://evil.th.wallhaven.cc/x.jpg"));
        assertFalse(ImageSources.isAllowedImageUrl("http://127.0.0.1:" + (port + 1) + "/lg/2y/2yjp6x.jpg"));
        assertFalse(ImageSources.isAllowedImageUrl("http://user@127.0.0.1:" + port + "/lg/2y/2yjp6x.jpg"));
        // With the property cleared, the base itself is no longer allowed; the rule's after()
        // clears it again.
        System.clearProperty(ImageSources.WALLPAPER_BASE);
        assertFalse(ImageSources.isAllowedImageUrl(base + "/lg/2y/2yjp6x.jpg"));
    }

    @Test
    public void withoutTheServerTheSearchSourceFallsBackToTheBundledSet() {
        // home() isn't used here, since it waits for "wh_" items that cannot arrive once the
        // server is closed.
        screens.api.close();
        TvDevice.install(RuntimeEnvironment.getApplication());
        TvScreen screen = TvScreen.start();
        screen.press("DPAD_CENTER");
        openDialog(screen);
        openOptions(screen);
        screen.press("DPAD_CENTER"); // the search results, which never came
        screen.press("BACK");
        assertEquals(screen.home().viewModel.container.wallpaperCache.loadBundledManifest(), screen.state().wallpaperPool);
        // Only bundled items are left, so the active id keeps the "bundled_" prefix.
        assertTrue(screen.state().activeWallpaper.id.startsWith("bundled_"));
    }

    @Test
    public void theDiskCacheDropsTheOldestPicturesPastTwelveMegabytes() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "velotv_wallpapers");
        dir.mkdirs();
        // Thirteen 1 MiB files fill 13 MiB, past the 12 MiB limit; their times, 1,000,000 ms × (i
        // + 1), make old0 the oldest and old12 the newest.
        File[] old = new File[13];
        for (int i = 0; i < old.length; i++) {
            old[i] = new File(dir, "old" + i + ".img");
            try (RandomAccessFile file = new RandomAccessFile(old[i], "rw")) {
                file.setLength(1024 * 1024);
            }
            old[i].setLastModified(1_000_000L * (i + 1));
        }
        TvScreen screen = screens.home();
        // Four presses step the rotation beyond the bundled pictures to an online one, whose
        // download is written to this folder.
        for (int i = 0; i < 4; i++) screen.press("PROG_YELLOW"); // past the bundled pictures
        waitShown(screen);
        WallpaperItem online = screen.state().activeWallpaper;
        assertTrue(new File(dir, online.id + ".img").isFile());
        long total = 0;
        for (File f : dir.listFiles((d, name) -> name.endsWith(".img"))) total += f.length();
        // At most 9 MiB remains, and old[4] gone while old[12] stays shows that files go oldest
        // first.
        assertTrue(total <= 9 * 1024 * 1024);
        assertFalse(old[4].exists());
        assertTrue(old[12].exists());
        // The online index file is kept in the same folder.
        assertTrue(new File(dir, "online_index.json").isFile());
    }
}
