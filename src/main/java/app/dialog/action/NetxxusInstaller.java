/*
 * Installs a finished download through a PackageInstaller session: it creates a full-install
 * session, streams the file into it as base.apk, then commits with a broadcast PendingIntent aimed
 * at NetxxusInstallReceiver that carries the record id and package. Any failure abandons the
 * session and falls back to viewInstall, which opens the system installer on the file's content
 * URI.
 */
package app.dialog.action;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Instala un APK descargado con el instalador por sesiones; el resultado llega a
 * NetxxusInstallReceiver. Si la sesión no se puede armar, usa el instalador del sistema.
 */
public final class NetxxusInstaller {

    private NetxxusInstaller() {
    }

    public static void install(Context ctx, NetxxusStore.Item item) {
        PackageInstaller.Session session = null;
        try {
            PackageInstaller installer = ctx.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            if (item.pkg != null && item.pkg.length() > 0) params.setAppPackageName(item.pkg);
            long size = NetxxusFiles.length(ctx, item);
            // A size of 0 or less counts as unknown; the session then gets no size hint and
            // openWrite is passed -1 as the length.
            if (size > 0) params.setSize(size);
            session = installer.openSession(installer.createSession(params));
            InputStream in = NetxxusFiles.open(ctx, item);
            try {
                OutputStream out = session.openWrite("base.apk", 0, size > 0 ? size : -1);
                try {
                    NetxxusFiles.copy(in, out);
                    // Flushes the written bytes to storage before the stream closes and the
                    // session commits.
                    session.fsync(out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            Intent result = new Intent(ctx, NetxxusInstallReceiver.class);
            result.putExtra("record", item.id);
            result.putExtra("package", item.pkg);
            // The system adds the status extras to this intent, so it must be mutable on API 31+.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 31) flags |= PendingIntent.FLAG_MUTABLE;
            // The request code is the record id cast to int, and FLAG_UPDATE_CURRENT replaces the
            // extras of a matching pending intent.
            PendingIntent pi = PendingIntent.getBroadcast(ctx, (int) item.id, result, flags);
            session.commit(pi.getIntentSender());
        } catch (Throwable t) {
            // Any exception, including one from commit, abandons the session and falls through to
            // the system installer.
            if (session != null) try { session.abandon(); } catch (Throwable ignore) {}
            viewInstall(ctx, item);
        } finally {
            if (session != null) try { session.close(); } catch (Throwable ignore) {}
        }
    }

    /** Fallback: hands the file to the system installer UI. */
    public static void viewInstall(Context ctx, NetxxusStore.Item item) {
        Uri uri = NetxxusFiles.contentUri(item);
        // Without a content URI there is nothing to open, so the fallback does nothing.
        if (uri == null) return;
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, NetxxusFiles.MIME_APK);
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            ctx.startActivity(view);
        } catch (Throwable ignore) {
        }
    }
}
