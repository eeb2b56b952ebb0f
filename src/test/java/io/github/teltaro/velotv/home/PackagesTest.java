/*
 * Checks that the home rows follow package broadcasts. After an app is installed on or removed
 * from the device and the matching broadcast is sent, the test polls the screen state for up to
 * three seconds instead of reading it right after sendBroadcast, until the rows show the change.
 */
package io.github.teltaro.velotv.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import io.github.teltaro.velotv.TvScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tvdevice.TvDevice;

/** Packages added, replaced or removed on the TV refresh the rows (the receiver onCreate registers). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class PackagesTest {

    @Test
    public void anAddedAppShowsAndARemovedOneGoes() {
        TvScreen screen = Home.start();
        Context context = RuntimeEnvironment.getApplication();
        TvDevice.install(context, new TvDevice.App("com.example.snake", "Snake Game", false, 0xFF2E7D32));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.snake")));
        // The new game appears in all_apps, and then the games row is expected to hold it too.
        assertTrue(screen.waitFor(() -> Home.labels(screen, "all_apps").contains("Snake Game"), 3_000));
        assertTrue(Home.labels(screen, "games").contains("Snake Game"));

        TvDevice.uninstall(context, "com.example.filemanager");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.filemanager")));
        assertTrue(screen.waitFor(() -> !Home.labels(screen, "all_apps").contains("File Manager"), 3_000));
        // Removing File Manager leaves tools empty, and the tools row is expected to disappear
        // entirely.
        assertFalse(Home.rowIds(screen).contains("tools"));
    }
}
