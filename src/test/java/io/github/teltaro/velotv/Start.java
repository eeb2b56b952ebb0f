package io.github.teltaro.velotv;

import org.robolectric.RuntimeEnvironment;
import android.app.Application;
import android.os.Environment;
import app.catalog.ImageSources;
import filehost.FileHost;
import io.github.teltaro.velotv.netxxus.TestApk;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import tvdevice.TvDevice;
import tvdevice.TvDownloads;
import tvdevice.TvInputs;
import tvdevice.TvLaunchers;
import tvdevice.TvMemory;
import tvdevice.TvPackageInstaller;
import wallpaperapi.WallpaperApiServer;

/**
 * The app's start on a TV stand-in (not a test): mvn test -Dtest=Start [-Dkeys=DPAD_RIGHT,DPAD_CENTER]
 * Writes target/start/NN-key.png and .txt after the start and after each key. The screen is a 1080p
 * TV's: 960x540 dp at xhdpi.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-xhdpi", shadows = {TvMemory.class, TvPackageInstaller.class})
public class Start {
    @Test
    public void run() throws Exception {
        // The servers' stand-ins, where the app's settings (system properties) point: wallpapers, downloads and the catalog.
        WallpaperApiServer wallpapers = WallpaperApiServer.start();
        System.setProperty(ImageSources.WALLPAPER_BASE, wallpapers.base());
        FileHost host = FileHost.start();
        host.properties().forEach(System::setProperty);
        // Two stand-in apps to download, each by its short code or its release link; the catalog lists them.
        host.put("demo/cine/cine-demo.apk", TestApk.build("com.example.cinedemo", "Cine Demo", 3, "1.3", 300_000));
        host.put("demo/radio/radio-demo.apk", TestApk.build("com.example.radiodemo", "Radio Demo", 12, "2.0", 200_000));
        host.code("3209960", "demo/cine/cine-demo.apk");
        host.code("4418023", "demo/radio/radio-demo.apk");
        host.put("catalog.json", "[{\"id\":\"cine\",\"title\":\"Cine Demo\",\"package\":\"com.example.cinedemo\",\"url\":\"https://github.com/demo/cine/releases\"},"
                + "{\"id\":\"radio\",\"title\":\"Radio Demo\",\"package\":\"com.example.radiodemo\",\"url\":\"https://github.com/demo/radio/releases\"},"
                + "{\"id\":\"news\",\"title\":\"Noticias Demo\",\"package\":\"com.example.noticias\",\"url\":\"https://example.org/noticias\"}]");
        // The TV: its apps, inputs, other launchers, downloads folder, storage, and memory with an app running in the background.
        Application app = RuntimeEnvironment.getApplication();
        TvDevice.install(app);
        TvInputs.install(app);
        TvLaunchers.install(app);
        TvDownloads.install();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 * 1024 * 1024, 5 * 1024 * 1024, 5 * 1024 * 1024); // 32 GB, 20 GB free
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1024 * 1024, 64 * 1024, 64 * 1024); // 4 GB, 256 MB free
        TvMemory.set(app, 2048, 612);
        TvMemory.run("org.videolan.vlc", 150);
        TvScreen home = null;
        try {
            home = TvScreen.start();
            TvScreen screen = home;
            File out = new File(System.getProperty("out", "target/start"));
            write(screen, out, "00-start");
            String keys = System.getProperty("keys", "");
            int step = 1;
            for (String key : keys.split(",")) {
                if (key.trim().isEmpty()) continue;
                screen.press(key.trim());
                // The TV runs the services the app started (a download) until their work is done.
                home.runServicesToEnd(60_000);
                // An activity of the app the key started (ambient clock, calibration) takes the remote until it finishes.
                TvScreen opened = screen.openStarted();
                if (opened != null) screen = opened;
                else if (screen != home && screen.controller.get().isFinishing()) screen = home;
                write(screen, out, String.format("%02d-%s", step++, key.trim()));
            }
        } finally {
            if (home != null) home.stopServices();
            host.properties().keySet().forEach(System::clearProperty);
            host.close();
            System.clearProperty(ImageSources.WALLPAPER_BASE);
            wallpapers.close();
        }
    }

    private static void write(TvScreen screen, File dir, String name) throws Exception {
        screen.snapshot(new File(dir, name + ".png"));
        String account = screen.controller.get() instanceof HomeActivity ? screen.account()
                : "Activity: " + screen.controller.get().getClass().getSimpleName() + "\n"
                        + TvScreen.texts(screen.controller.get().getWindow().getDecorView()) + "\n";
        Files.write(new File(dir, name + ".txt").toPath(), account.getBytes(StandardCharsets.UTF_8));
        System.out.println("== " + name + "\n" + account);
    }
}
