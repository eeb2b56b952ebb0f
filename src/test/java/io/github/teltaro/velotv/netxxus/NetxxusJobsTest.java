/*
 * Drives the download flow end to end on a Robolectric TV. Each test puts an APK built by TestApk
 * on the local FileHost, then types a numeric code or a GitHub link into the home search with
 * simulated remote keys. It picks the download row, runs the services, and checks the store item,
 * the toast, the apps row and the package manager. setUp installs the device and download fakes
 * and points the code at the host through system properties; tearDown undoes this in reverse,
 * stopping the screen's services first. searchFor must run before download, since download acts on
 * the focused row that searchFor leaves.
 */
package io.github.teltaro.velotv.netxxus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import app.dialog.action.NetxxusStore;
import app.tv.AppsRow;
import filehost.FileHost;
import io.github.teltaro.velotv.TvScreen;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import tvdevice.TvDevice;
import tvdevice.TvDownloads;
import tvdevice.TvPackageInstaller;

/** The downloader's jobs: a code or a link typed into the search dialog ends in an installed app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi", shadows = TvPackageInstaller.class)
public class NetxxusJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FileHost host;
    /**
     * Set by searchFor so that tearDown can stop the services of the screen the test opened; it
     * stays null if a test never searches.
     */
    private TvScreen screen;

    @Before
    public void setUp() throws Exception {
        TvDevice.install(context);
        TvDownloads.install();
        host = FileHost.start();
        // Each host property becomes a system property for the test; tearDown clears exactly these
        // keys, so none of them carry over into the next test.
        host.properties().forEach(System::setProperty);
    }

    @After
    public void tearDown() {
        if (screen != null) screen.stopServices(); // no worker is left to take up the next test's queue
        TvScreen.forgetDownloads();
        host.properties().keySet().forEach(System::clearProperty);
        // The host closes last, after the services that could still fetch from it have stopped.
        host.close();
    }

    @Test
    public void codeTypedInSearchEndsInAnInstalledApp() {
        host.put("hydra.apk", TestApk.build("com.example.hydra", "Hydra", 3, "1.3", 300_000));
        host.code("3209960", "hydra.apk");
        TvScreen screen = searchFor(null, "3209960");
        download(screen, "com.example.hydra");
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4102);
        // The title is the label written into the test APK; the text is matched in Spanish because
        // the config qualifiers set the es locale.
        assertEquals("Hydra", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("Completa"));
    }

    @Test
    public void githubLinkTypedInSearchEndsInAnInstalledApp() {
        host.put("demo/player/player-universal.apk", TestApk.build("com.example.player", "Player", 12, "2.0", 4_000));
        TvScreen screen = searchFor("https://github.com/demo/player/releases", null);
        download(screen, "com.example.player");
        // The link is resolved through the host's release API, so the request for the latest
        // release must have been made.
        assertTrue(host.requests.contains("repos/demo/player/releases/latest"));
    }

    /** Home, SEARCH, then the text (by the on-screen keyboard, or digit keys); focus on the first result. */
    private TvScreen searchFor(String text, String digits) {
        // The local shadows the field, which is set as well so that tearDown sees this screen.
        TvScreen screen = this.screen = TvScreen.start();
        // A dialog open at start is dismissed first, so that SEARCH reaches the home screen.
        if (screen.topDialog() != null) screen.press("DPAD_CENTER");
        screen.press("SEARCH");
        if (text != null) screen.type(text);
        // Each digit goes as its own key press; for example, "3209960" gives seven presses.
        if (digits != null) for (char c : digits.toCharArray()) screen.press(String.valueOf(c));
        screen.press("DPAD_DOWN");
        return screen;
    }

    /** Picks the focused download row, lets the TV run the service, waits for the install and the app in the rows. */
    private void download(TvScreen screen, String pkg) {
        assertTrue(TvScreen.texts(screen.topWindow().findFocus()).startsWith("Descargar e instalar"));
        screen.press("DPAD_CENTER");
        screen.runServices();
        List<NetxxusStore.Item> items = NetxxusStore.list(context);
        // The newest job is taken to be the last item of the store's list.
        NetxxusStore.Item item = items.get(items.size() - 1);
        // The failure message carries the item's state and error, so a stalled job shows why it
        // stalled.
        assertTrue(item.state + " " + item.error, screen.waitFor(() -> item.installed, 20_000));
        assertEquals(pkg, item.pkg);
        assertEquals("Instalación completada", ShadowToast.getTextOfLatestToast());
        assertTrue("the new app shows in the rows", screen.waitFor(() -> screen.state().rows.stream().anyMatch(row ->
                row instanceof AppsRow && ((AppsRow) row).apps.stream().anyMatch(app -> app.packageName.equals(pkg))), 5_000));
        try {
            assertNotNull(context.getPackageManager().getPackageInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(pkg + " not installed", e);
        }
    }
}
