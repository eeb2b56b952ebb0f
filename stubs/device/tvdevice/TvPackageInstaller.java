// Stand-in for the TV's package installer, on top of Robolectric's: ShadowPackageInstaller keeps
// the sessions, but its Session drops the bytes written to it, installs nothing and answers a
// commit by sending the status receiver with no EXTRA_STATUS (which a receiver reads as a
// failure). This Session keeps the written APK and, on commit, parses it, installs the package in
// Robolectric's package manager with what its manifest declares (activities and their intent
// filters, so a launcher lists the app), reports STATUS_SUCCESS with the package name (or
// STATUS_FAILURE_INVALID) to the status receiver and sends ACTION_PACKAGE_ADDED with
// package:<name>, from the main looper as the system does.
// Used through @Config(shadows = TvPackageInstaller.class).
package tvdevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageParser;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowPackageParser;

@Implements(PackageInstaller.Session.class)
public class TvPackageInstaller extends ShadowPackageInstaller.ShadowSession {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    @Implementation
    @Override
    protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) {
        written.reset();
        return written;
    }

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        Context context = RuntimeEnvironment.getApplication();
        byte[] apk = written.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent status = new Intent();
            PackageParser.Package info = null;
            try {
                File file = File.createTempFile("session", ".apk");
                Files.write(file.toPath(), apk);
                info = ShadowPackageParser.callParsePackage(file.toPath());
                file.delete();
            } catch (IOException | RuntimeException ignored) {
                // Reported below as an invalid package.
            }
            if (info != null) {
                shadowOf(context.getPackageManager()).addPackageInternal(info);
                status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
                status.putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, info.packageName);
            } else {
                status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_INVALID);
                status.putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_PARSE_FAILED_NOT_APK");
            }
            try {
                statusReceiver.sendIntent(context, 0, status, null, null);
            } catch (IntentSender.SendIntentException e) {
                throw new IllegalStateException(e);
            }
            if (info != null) context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        });
    }
}
