package app.dialog.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.widget.Toast;

import java.util.List;

/**
 * Recibe el resultado del instalador por sesiones (PackageInstaller).
 * Si el sistema pide confirmación, lanza la activity que entrega; tras una
 * instalación correcta marca el registro como instalado, y si falla reintenta
 * con el instalador del sistema.
 */
public final class NetxxusInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        try {
            // The store is initialised here because the receiver can run in a fresh process.
            NetxxusStore.init(context);

            // A missing status defaults to failure, so it takes the fallback path.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            // 0 means no record id was sent.
            long recordId = intent.getLongExtra("record", 0L);
            String packageName = intent.getStringExtra("package");

            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // Sistema entrega la activity de confirmación: la lanzamos.
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm == null) return;
                // NEW_TASK is required to start an activity from a receiver context.
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(confirm);
                } catch (Throwable ignore) {
                }
                return;
            }

            if (status == PackageInstaller.STATUS_SUCCESS) {
                if (recordId != 0) NetxxusStore.markInstalled(context, recordId);
                // Both marks can run, once by record id and once by package name.
                if (packageName != null && packageName.length() > 0) NetxxusStore.markInstalledByPackage(context, packageName);
                Toast.makeText(context, "Instalación completada", Toast.LENGTH_LONG).show();
                return;
            }

            // FALLO: fallback a la UI del sistema y aviso.
            NetxxusStore.Item item = recordId != 0 ? NetxxusStore.get(context, recordId) : null;
            // Takes the first item in list order whose package matches.
            if (item == null && packageName != null && packageName.length() > 0) item = firstForPackage(context, packageName);
            // A confirmation the user declined (aborted) is not retried: only the notice is shown.
            if (item != null && status != PackageInstaller.STATUS_FAILURE_ABORTED) {
                // Hands the same file to the system installer UI as a second attempt.
                NetxxusInstaller.viewInstall(context, item);
                Toast.makeText(context, "Reintentando con el instalador del sistema…", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Instalación no completada" + (message != null ? ": " + message : ""), Toast.LENGTH_LONG).show();
            }
        } catch (Throwable ignore) {
        }
    }

    private static NetxxusStore.Item firstForPackage(Context ctx, String pkg) {
        List<NetxxusStore.Item> items = NetxxusStore.list(ctx);
        for (int i = 0; i < items.size(); i++) {
            NetxxusStore.Item it = items.get(i);
            if (pkg.equals(it.pkg)) return it;
        }
        return null;
    }
}
