package io.github.teltaro.velotv;

import org.robolectric.RuntimeEnvironment;
import android.app.Application;
import app.catalog.ImageSources;
import filehost.FileHost;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tvdevice.TvDevice;
import tvdevice.TvInputs;
import tvdevice.TvMemory;
import wallpaperapi.WallpaperApiServer;

/**
 * The app's start on a TV stand-in (not a test): mvn test -Dtest=Start [-Dkeys=DPAD_RIGHT,DPAD_CENTER]
 * Writes target/start/NN-key.png and .txt after the start and after each key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi", shadows = TvMemory.class)
public class Start {
    @Test
    public void run() throws Exception {
        // The servers' stand-ins, where the app's settings (system properties) point: wallpapers, downloads and the catalog.
        WallpaperApiServer wallpapers = WallpaperApiServer.start();
        System.setProperty(ImageSources.WALLPAPER_BASE, wallpapers.base());
        FileHost host = FileHost.start();
        host.properties().forEach(System::setProperty);
        // The TV: its apps, its inputs, its memory with an app running in the background.
        Application app = RuntimeEnvironment.getApplication();
        TvDevice.install(app);
        TvInputs.install(app);
        TvMemory.set(app, 2048, 612);
        TvMemory.run("org.videolan.vlc", 150);
        try {
            TvScreen home = TvScreen.start();
            TvScreen screen = home;
            File out = new File(System.getProperty("out", "target/start"));
            write(screen, out, "00-start");
            String keys = System.getProperty("keys", "");
            int step = 1;
            for (String key : keys.split(",")) {
                if (key.trim().isEmpty()) continue;
                screen.press(key.trim());
                // An activity of the app the key started (ambient clock, calibration) takes the remote until it finishes.
                TvScreen opened = screen.openStarted();
                if (opened != null) screen = opened;
                else if (screen != home && screen.controller.get().isFinishing()) screen = home;
                write(screen, out, String.format("%02d-%s", step++, key.trim()));
            }
        } finally {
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
