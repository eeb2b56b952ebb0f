// Stand-in for the TV's package installer, on top of Robolectric's: ShadowPackageInstaller keeps
// the sessions, but its Session drops the bytes written to it, installs nothing and answers a
// commit by sending the status receiver with no EXTRA_STATUS (which a receiver reads as a
// failure). This Session keeps the written APK and, on commit, parses it, installs the package in
// Robolectric's package manager and reports STATUS_SUCCESS with the package name (or
// STATUS_FAILURE_INVALID), sent to the status receiver from the main looper as the system does.
// Used through @Config(shadows = TvPackageInstaller.class).
package tvdevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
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
            PackageInfo info = null;
            try {
                File file = File.createTempFile("session", ".apk");
                Files.write(file.toPath(), apk);
                info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                file.delete();
            } catch (IOException ignored) {
                // Reported below as an invalid package.
            }
            if (info != null) {
                shadowOf(context.getPackageManager()).installPackage(info);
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
        });
    }
}
