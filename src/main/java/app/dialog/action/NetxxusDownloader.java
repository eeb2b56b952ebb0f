package app.dialog.action;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Enlace entre la pantalla principal y el Downloader Netxxus: reanuda la cola al abrir y lanza
 * la instalación de cada APK cuya descarga termina mientras el proceso vive.
 */
public final class NetxxusDownloader {

    // Ids of completed items already handled; the ones complete before the first attach are
    // never installed automatically.
    private static Set<Long> handled;

    private NetxxusDownloader() {
    }

    public static void attach(Activity activity) {
        final Context ctx = activity.getApplicationContext();
        NetxxusStore.init(ctx);
        synchronized (NetxxusDownloader.class) {
            if (handled == null) {
                handled = new HashSet<Long>();
                List<NetxxusStore.Item> items = NetxxusStore.list(ctx);
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).state == 3) handled.add(items.get(i).id);
                }
            }
        }
        // The service reports a finished download by saving the item with state 3.
        NetxxusStore.setListener(new Runnable() {
            @Override public void run() { installCompleted(ctx); }
        });
        if (NetxxusStore.hasQueued(ctx)) {
            try {
                NetxxusStore.startService(ctx);
            } catch (Throwable ignore) {
            }
        }
    }

    private static void installCompleted(final Context ctx) {
        List<NetxxusStore.Item> items = NetxxusStore.list(ctx);
        for (int i = 0; i < items.size(); i++) {
            final NetxxusStore.Item item = items.get(i);
            if (item.state != 3 || !NetxxusFiles.isApk(item)) continue;
            synchronized (NetxxusDownloader.class) {
                if (!handled.add(item.id)) continue;
            }
            // Copying the APK into the session is file work, so it runs off the saving thread.
            new Thread(new Runnable() {
                @Override public void run() { NetxxusInstaller.install(ctx, item); }
            }, "netxxus-install").start();
        }
    }
}
