/*
 * Calls NetxxusFiles, NetxxusInstallReceiver and NetxxusFileProvider directly, without the
 * download service, on files written into the app's download folder. The APK test feeds
 * validateApk several spoiled archives built from TestApk output, then a good one, and checks the
 * item is filled in only by the valid APK. The install test sends PackageInstaller status
 * broadcasts to the receiver in sequence for one queued item and checks the started activity, the
 * toast and the installed flag after each. The provider test checks that files outside the
 * download folder, or missing from it, are refused.
 */
package io.github.teltaro.velotv.netxxus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import app.dialog.action.NetxxusFileProvider;
import app.dialog.action.NetxxusFiles;
import app.dialog.action.NetxxusInstallReceiver;
import app.dialog.action.NetxxusStore;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The APK check, the installed-version comparison, the install result and the file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class NetxxusInstallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NetxxusStore.setListener(null); // no home screen here to install what completes
    }

    private File write(String name, byte[] data) throws Exception {
        // Files go in NetxxusFiles.appDir, the folder the provider serves and publish falls back
        // to.
        File f = new File(NetxxusFiles.appDir(context), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /**
     * Builds a one-entry ZIP in memory, used to put content under a chosen entry name.
     */
    private static byte[] zip(String entry, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    @Test
    public void apkCheckTakesOnlyAParseableApkOfAtLeast1KiB() throws Exception {
        byte[] noise = TestApk.build("x.y", "X", 1, "1", 3_000); // a ZIP, to nest or to spoil
        NetxxusStore.Item item = new NetxxusStore.Item();
        item.name = " app.apk ";
        // With zero padding the APK stays under 1 KiB, so it is rejected for size alone.
        byte[] tiny = TestApk.build("com.example.tiny", "Tiny", 1, "1", 0);
        assertTrue(tiny.length < 1024);
        assertFalse(NetxxusFiles.validateApk(context, write("tiny.apk", tiny), item));
        byte[] notZip = noise.clone();
        // Overwriting the first byte breaks the ZIP signature.
        notZip[0] = 'X';
        assertFalse(NetxxusFiles.validateApk(context, write("notzip.apk", notZip), item));
        // First an archive with no AndroidManifest.xml, then one whose manifest entry is really a
        // ZIP.
        assertFalse(NetxxusFiles.validateApk(context, write("nomanifest.apk", zip("classes.dex", noise)), item));
        assertFalse(NetxxusFiles.validateApk(context, write("badmanifest.apk", zip("AndroidManifest.xml", noise)), item));
        // None of the failed checks filled in a package.
        assertEquals("", item.pkg);
        // A good APK fills in package, version, label and MIME type from its manifest, and trims
        // the spaces around the item's name.
        assertTrue(NetxxusFiles.validateApk(context, write("good.apk", TestApk.build("com.example.good", "Good App", 42, "4.2", 2_000)), item));
        assertEquals("com.example.good", item.pkg);
        assertEquals(42, item.versionCode);
        assertEquals("4.2", item.versionName);
        assertEquals("Good App", item.label);
        assertEquals(NetxxusFiles.MIME_APK, item.mime);
        assertEquals("app.apk", item.name);
    }

    @Test
    public void compareInstalledTellsMissingSameUpdateOrOlder() {
        NetxxusStore.Item item = new NetxxusStore.Item();
        // The result is -1 with no package, and again with a package that is not installed.
        assertEquals(-1, NetxxusFiles.compareInstalled(context, item));
        item.pkg = "com.example.cmp";
        item.versionCode = 5;
        assertEquals(-1, NetxxusFiles.compareInstalled(context, item));
        // Each pass reinstalls the package at a new version against the item's 5: installed 5
        // gives 0 (same), installed 4 gives 1 (an update), and installed 7 gives 2 (the item is
        // older).
        int[] installed = {5, 4, 7};
        int[] expected = {0, 1, 2};
        for (int i = 0; i < installed.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = item.pkg;
            info.setLongVersionCode(installed[i]);
            shadowOf(context.getPackageManager()).installPackage(info);
            assertEquals(expected[i], NetxxusFiles.compareInstalled(context, item));
        }
    }

    @Test
    public void installResultMarksConfirmsOrFallsBackToTheSystemInstallerThroughTheProvider() throws Exception {
        byte[] apk = TestApk.build("com.example.fallback", "Fallback", 1, "1.0", 3_000);
        // A completed download kept in the app's folder (where publish falls back).
        NetxxusStore.Item item = NetxxusStore.enqueue(context, "https://example.org/fallback.apk");
        item.path = write("fallback.apk", apk).getAbsolutePath();
        item.name = "fallback.apk";
        item.pkg = "com.example.fallback";
        // Set by hand to the completed state the download tests wait for, since no service runs
        // here.
        item.state = 3;

        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // PENDING_USER_ACTION carries the system confirmation intent. The receiver starts it with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
        // non-activity context.
        deliver(result(PackageInstaller.STATUS_PENDING_USER_ACTION, item.id, null).putExtra(Intent.EXTRA_INTENT, confirm));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(confirm.getAction(), started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A plain failure for a known record falls back to ACTION_VIEW on the file with the APK
        // MIME type, handing it to the system installer.
        deliver(result(PackageInstaller.STATUS_FAILURE, item.id, null));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(NetxxusFiles.MIME_APK, view.getType());
        assertEquals("Reintentando con el instalador del sistema…", ShadowToast.getTextOfLatestToast());
        // What the system installer reads: the file through the provider, with its name and size.
        Uri uri = view.getData();
        assertEquals("com.netxxus.launcher.netxxusfiles", uri.getAuthority());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(apk, in.readAllBytes());
        }
        // A query on the URI answers with the OpenableColumns name and size.
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("fallback.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The fallback only starts the installer, so the item is not yet marked installed.
        assertFalse(item.installed);

        deliver(result(PackageInstaller.STATUS_FAILURE_ABORTED, item.id, null)); // the user declined the confirmation
        // An aborted status starts nothing, and the toast shows the status message.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Instalación no completada: abortada", ShadowToast.getTextOfLatestToast());

        // A success carrying only the package, with no record id, still finds the item and marks
        // it installed.
        deliver(result(PackageInstaller.STATUS_SUCCESS, 0, "com.example.fallback"));
        assertTrue(item.installed);
        assertEquals("Instalación completada", ShadowToast.getTextOfLatestToast());

        // A package with no queued item still gets the result toast.
        deliver(result(PackageInstaller.STATUS_FAILURE_ABORTED, 0, "com.example.none"));
        assertEquals("Instalación no completada: abortada", ShadowToast.getTextOfLatestToast());
    }

    /** The installer's result as the session's status receiver gets it. */
    private Intent result(int status, long record, String pkg) {
        // Every result carries the same status message. The record id and package are added only
        // when given, so one can be sent without the other.
        Intent intent = new Intent(context, NetxxusInstallReceiver.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "abortada");
        if (record != 0) intent.putExtra("record", record);
        if (pkg != null) intent.putExtra("package", pkg);
        return intent;
    }

    private void deliver(Intent intent) {
        // The broadcast is delivered through the main looper; idling it runs the receiver before
        // the assertions.
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void providerServesOnlyTheDownloadFolders() throws Exception {
        File inside = write("inside.apk", new byte[2048]);
        File dir = inside.getParentFile();
        // Three files outside the download folder: one in internal storage, one in a sibling
        // folder whose name shares the folder's prefix, and one in its parent.
        File internal = new File(context.getFilesDir(), "secret.apk");
        File sibling = new File(dir.getPath() + "2", "secret.apk");
        File above = new File(dir.getParentFile(), "secret.apk");
        for (File f : new File[] {internal, sibling, above}) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[16]);
        }
        assertEquals(NetxxusFiles.MIME_APK, context.getContentResolver().getType(NetxxusFileProvider.uriFor(inside)));
        // Each must be refused both for reading and for queries: the internal file, the
        // prefix-sharing sibling, a ../ path that climbs out of the folder, and a missing file
        // inside it.
        for (File f : new File[] {internal, sibling, new File(dir, "../secret.apk"), new File(dir, "missing.apk")}) {
            try {
                context.getContentResolver().openInputStream(NetxxusFileProvider.uriFor(f)).close();
                fail(f + " served");
            } catch (FileNotFoundException expected) {
                // refused
            }
            // A refused URI gives a null cursor, while reading it throws FileNotFoundException.
            assertNull(context.getContentResolver().query(NetxxusFileProvider.uriFor(f), null, null, null, null));
        }
    }
}
