/*
 * Tests the background download service against a local FileHost. The host can cut, fail or
 * redirect chosen requests and logs each request as a line. enqueue() queues an item through
 * NetxxusStore and starts the service as the system would, keeping one ServiceController until the
 * service stops itself. The worker runs on a thread named "netxxus-download", so tests poll item
 * fields with waitUntil(), which also idles the main looper so work the worker posts there can
 * run. tearDown stops the services and waits for that thread to end before resetting downloads and
 * host properties, so no worker carries over into the next test.
 */
package io.github.teltaro.velotv.netxxus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.dialog.action.NetxxusDownloadService;
import app.dialog.action.NetxxusFiles;
import app.dialog.action.NetxxusStore;
import filehost.FileHost;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import io.github.teltaro.velotv.TvScreen;
import tvdevice.TvDevice;
import tvdevice.TvDownloads;

/** The download service's rules: retry with back-off, resume with Range, re-resolve, APK check, publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class NetxxusDownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FileHost host;
    /**
     * One controller per test, replaced only after the service has stopped itself.
     */
    private ServiceController<NetxxusDownloadService> service;
    private TvScreen screen;

    @Before
    public void setUp() throws Exception {
        TvDownloads.install();
        host = FileHost.start();
        host.properties().forEach(System::setProperty);
        NetxxusStore.setListener(null); // no home screen here to install what completes
    }

    @After
    public void tearDown() {
        // The TV stops the services when the test ends, so no worker takes up the next test's queue.
        if (service != null && !shadowOf(service.get()).isStoppedBySelf()) service.destroy();
        if (screen != null) screen.stopServices();
        // Waits for the worker thread to end before the queue and host are reset beneath it.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("netxxus-download")));
        TvScreen.forgetDownloads();
        host.properties().keySet().forEach(System::clearProperty);
        host.close();
    }

    /** Queues input and hands the start to the service, created once as the TV does. */
    private NetxxusStore.Item enqueue(String input) {
        NetxxusStore.Item item = NetxxusStore.enqueue(context, input);
        // NetxxusStore.enqueue starts the service by intent; that intent is taken here and handed
        // to the controller, so create() and startCommand() run as they would on the device.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // A new controller is built only when none exists or the last one stopped itself;
        // otherwise the running service just gets another start command.
        if (service == null || shadowOf(service.get()).isStoppedBySelf()) service = Robolectric.buildService(NetxxusDownloadService.class, start).create();
        service.startCommand(0, 1);
        return item;
    }

    private static void waitUntil(BooleanSupplier done) {
        // Polls every 20 ms for up to 30 s, failing on timeout. Each round idles the main looper
        // so posted callbacks and notification updates run between checks.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private byte[] published(NetxxusStore.Item item) throws Exception {
        try (InputStream in = NetxxusFiles.open(context, item)) {
            return in.readAllBytes();
        }
    }

    private String notificationText() {
        // Looks up the service's notification by its id; EXTRA_TEXT holds the status line.
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4102);
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** The Range of the request that resumed path, as its start offset; -1 if none did. */
    private long resumedFrom(String path) {
        // The list is locked while iterating, so the host cannot add to it mid-loop.
        synchronized (host.requests) {
            for (String r : host.requests) {
                // Only the first request for the path with a Range header counts. The regex keeps
                // the start offset, so a line such as "files/resume.apk Range=bytes=100000- …"
                // gives 100000.
                if (r.startsWith(path + " Range=bytes=")) return Long.parseLong(r.replaceAll(".*Range=bytes=(\\d+)-.*", "$1"));
            }
        }
        return -1;
    }

    @Test
    public void brokenTransferIsRetriedAfterABackOffAndResumedWithRange() throws Exception {
        // A large test APK, so a cut partway through leaves bytes to resume.
        byte[] apk = TestApk.build("com.example.resume", "Resume", 4, "4.0", 300_000);
        host.put("resume.apk", apk);
        host.cutNext(1, 100_000); // the resolver's request passes; the download's first one breaks
        NetxxusStore.Item item = enqueue(host.url("files/resume.apk"));
        waitUntil(() -> item.state == 2 && notificationText().startsWith("Reintentando")); // the state is set just before the notification
        assertEquals("Reintentando (1/3) en 3 s…", notificationText());
        // The assertion reports item.error if the download ends in any other state.
        waitUntil(() -> item.state >= 3);
        assertEquals(item.error, 3, item.state);
        long from = resumedFrom("files/resume.apk");
        // The resumed request started inside the file, neither at zero nor past its end.
        assertTrue("resumed from " + from, from > 0 && from < apk.length);
        // If-Range carries a quoted validator, so a changed file is sent whole instead of as a
        // range.
        assertTrue(host.requests.toString(), host.requests.toString().contains("If-Range=\""));
        // The published bytes match the source exactly, which shows the resumed part was joined at
        // the right offset.
        assertArrayEquals(apk, published(item));
        assertEquals("com.example.resume", item.pkg);
        // The completion notification follows publication, so it is awaited separately.
        waitUntil(() -> notificationText().startsWith("Completa"));
    }

    @Test
    public void fileChangedWhileWaitingIsDownloadedAgainFromTheStart() throws Exception {
        host.put("change.apk", TestApk.build("com.example.change", "Change", 1, "1.0", 300_000));
        host.cutNext(1, 100_000);
        NetxxusStore.Item item = enqueue(host.url("files/change.apk"));
        waitUntil(() -> item.state == 2);
        // The file is replaced during the back-off. The retry still asks for a range, but its
        // If-Range no longer matches, so the host sends the whole new file, and its new version
        // code is read.
        byte[] newer = TestApk.build("com.example.change", "Change", 2, "2.0", 250_000);
        host.put("change.apk", newer);
        waitUntil(() -> item.state >= 3);
        assertTrue(resumedFrom("files/change.apk") > 0); // asked to resume, but If-Range no longer matched
        assertArrayEquals(newer, published(item));
        assertEquals(2, item.versionCode);
    }

    @Test
    public void downloadStoppedWhileWaitingToRetryIsResumedWhenTheHomeScreenStarts() throws Exception {
        byte[] data = TestApk.build("com.example.paused", "Paused", 1, "1.0", 300_000);
        host.put("paused.zip", data); // not an APK, so nothing is installed
        host.cutNext(1, 100_000);
        NetxxusStore.Item item = enqueue(host.url("files/paused.zip"));
        waitUntil(() -> item.state == 2);
        service.destroy(); // the TV stops the service while it waits
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("netxxus-download")));
        // Stopping the service drops the waiting item back to state 0 rather than leaving it in
        // the retry state.
        assertEquals(0, item.state);
        // Starting the home screen and running its services picks the stopped item up again, and
        // it resumes with Range.
        TvDevice.install(context);
        screen = TvScreen.start();
        screen.runServices();
        waitUntil(() -> item.state >= 3);
        assertEquals(item.error, 3, item.state);
        assertTrue(resumedFrom("files/paused.zip") > 0);
        assertArrayEquals(data, published(item));
    }

    @Test
    public void expiredLinkIsResolvedAgain() throws Exception {
        byte[] apk = TestApk.build("com.example.expired", "Expired", 1, "1.0", 5_000);
        host.put("expired.apk", apk);
        // The host maps this short code to the file; enqueue is given the code rather than a URL.
        host.code("5550", "expired.apk");
        host.failNext(1, 1, 403); // the resolver's request passes; the download's is refused
        NetxxusStore.Item item = enqueue("5550");
        waitUntil(() -> item.state >= 3);
        assertEquals(item.error, 3, item.state);
        // Two requests reach the short-link path: the first resolve, and a second one after the
        // download was refused.
        assertEquals(2, host.requests.stream().filter("s/5550"::equals).count());
        assertArrayEquals(apk, published(item));
    }

    @Test
    public void theShortLinksCookieIsNotSentToTheHostTheFileMovesTo() throws Exception {
        byte[] apk = TestApk.build("com.example.moved", "Moved", 1, "1.0", 5_000);
        host.put("moved.apk", apk);
        host.code("6660", "moved.apk");
        // The resolver's request passes; the download's is sent on to another host name.
        host.redirectNext(1, host.url("files/moved.apk").replace("127.0.0.1", "localhost"));
        NetxxusStore.Item item = enqueue("6660");
        waitUntil(() -> item.state >= 3);
        assertEquals(item.error, 3, item.state);
        // Two requests to the file on the original host name carry the short link's cookie. The
        // last one, to the other host name, carries none.
        assertEquals(2, host.requests.stream().filter("files/moved.apk Cookie=sid=6660"::equals).count());
        assertEquals("files/moved.apk", host.requests.get(host.requests.size() - 1));
        assertArrayEquals(apk, published(item));
    }

    @Test
    public void onlyAValidApkIsPublishedAndNamesDoNotClash() throws Exception {
        // The ZIP holds only a classes.dex entry and no manifest. Under an .apk name it must fail
        // the check; under a .zip name it is published as-is.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(TestApk.build("x.y", "X", 1, "1", 4_000));
        }
        host.put("broken.apk", zip.toByteArray());
        host.put("data.zip", zip.toByteArray());
        host.put("twice.apk", TestApk.build("com.example.twice", "Twice", 1, "1.0", 3_000));
        NetxxusStore.Item broken = enqueue(host.url("files/broken.apk"));
        waitUntil(() -> broken.state >= 3);
        assertEquals(4, broken.state);
        assertEquals("El archivo descargado no es un APK válido.", broken.error);
        // A rejected APK leaves no partial file, and no uri or path is recorded.
        assertFalse(NetxxusFiles.partFile(context, broken.id).exists());
        assertEquals("", broken.uri + broken.path);
        NetxxusStore.Item data = enqueue(host.url("files/data.zip"));
        waitUntil(() -> data.state >= 3);
        assertEquals(3, data.state); // not an APK: published without the check
        assertArrayEquals(zip.toByteArray(), published(data));
        NetxxusStore.Item first = enqueue(host.url("files/twice.apk"));
        waitUntil(() -> first.state >= 3);
        NetxxusStore.Item second = enqueue(host.url("files/twice.apk"));
        waitUntil(() -> second.state >= 3);
        // A second download under the same name gets " (1)" before the extension instead of
        // overwriting the first.
        assertEquals("twice.apk", first.name);
        assertEquals("twice (1).apk", second.name);
    }
}
