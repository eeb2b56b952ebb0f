package io.github.teltaro.velotv;

import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tvdevice.TvDevice;

/**
 * The app's start on a TV stand-in (not a test): mvn test -Dtest=Start [-Dkeys=DPAD_RIGHT,DPAD_CENTER]
 * Writes target/start/NN-key.png and .txt after the start and after each key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class Start {
    @Test
    public void run() throws Exception {
        TvDevice.install(RuntimeEnvironment.getApplication());
        TvScreen screen = TvScreen.start();
        File out = new File(System.getProperty("out", "target/start"));
        write(screen, out, "00-start");
        String keys = System.getProperty("keys", "");
        int step = 1;
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) continue;
            screen.press(key.trim());
            write(screen, out, String.format("%02d-%s", step++, key.trim()));
        }
    }

    private static void write(TvScreen screen, File dir, String name) throws Exception {
        screen.snapshot(new File(dir, name + ".png"));
        String account = screen.account();
        Files.write(new File(dir, name + ".txt").toPath(), account.getBytes(StandardCharsets.UTF_8));
        System.out.println("== " + name + "\n" + account);
    }
}
