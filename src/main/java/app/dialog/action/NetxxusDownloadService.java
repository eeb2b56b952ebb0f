/*
 * Runs a foreground Android service that takes queued items from NetxxusStore one at a time on a
 * single worker thread, downloads each into a per-item part file, and then publishes the result.
 * work pulls items and hands each to process, which resolves the link if needed, calls download,
 * validates APKs and publishes. download repeats transfer, which opens the connection through
 * open, streams bytes and returns an outcome code telling download to finish, restart from zero,
 * re-resolve the link or stop. The main thread and the worker share running, active and current,
 * and the item's state moves through 0 (queued), 1 (working), 2 (waiting to retry), 3 (done) and 4
 * (failed or cancelled).
 */
package app.dialog.action;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import app.dialog.action.NetxxusStore.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Servicio en primer plano para descargas largas.
// - Tiene su propio hilo de cola alimentado por NetxxusStore.
// - Progreso por notificación nativa.
// - Renueva links caducados (re-resolver) y reanuda con backoff en errores transitorios.
// - Publica el archivo final en Descargas.
public final class NetxxusDownloadService extends Service {

    private static final String CHANNEL = "netxxus_downloads";
    /**
     * The only notification id: startForeground and every updateNotification use it, so progress
     * replaces one notification instead of adding new ones.
     */
    private static final int NOTIF_ID = 4102;
    /**
     * One mebibyte; the free-space check in transfer adds ten of these as a margin.
     */
    private static final long MB = 1048576L;
    private static final String UA = "Mozilla/5.0 (Linux; Android 10; Netxxus) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";

    /**
     * Outcome codes from transfer, read by download: DONE ends the item, RESTART retries from an
     * empty part file, RERESOLVE fetches a fresh link, CANCEL stops without an error.
     */
    private static final int DONE = 1;
    private static final int RESTART = 2;
    private static final int RERESOLVE = 3;
    private static final int CANCEL = 4;

    /**
     * Serialises the start and stop decisions in onStartCommand and stopper, so two workers are
     * never started and a stop cannot race a new start.
     */
    private final Object lock = new Object();
    /**
     * Bound to the main looper, so the deferred stopper runs on the main thread and not on the
     * worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because onDestroy clears it on the main thread while the worker checks it in every
     * loop and between reads.
     */
    private volatile boolean running;
    private Thread worker;
    /**
     * Item the worker is handling, null between items; onDestroy and stopper read it to decide
     * whether to requeue or stop.
     */
    private Item active;
    /**
     * Kept so onDestroy can disconnect it and break a read that would otherwise block the worker.
     */
    private volatile HttpURLConnection current;
    /**
     * Created on first use and not reference counted, so one release undoes any number of
     * acquires.
     */
    private PowerManager.WakeLock wake;

    /**
     * Timestamps that throttle notification updates and store saves inside the read loop.
     */
    private long lastNotify;
    private long lastSave;

    @Override
    public void onCreate() {
        super.onCreate();
        NetxxusStore.init(this);
        createChannel();
        // The service goes to the foreground at once with an indeterminate placeholder (progress
        // -1, ongoing), before any item is known.
        startForeground(NOTIF_ID, buildNotification("Netxxus Downloader", "Preparando descarga…", -1, true));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NetxxusStore.init(this);
        // Cancels a pending deferred stop, so a request arriving just after the queue drained is
        // not cut off.
        handler.removeCallbacks(stopper);
        synchronized (lock) {
            // Only one worker: if one is already running it will find newly queued items by
            // itself.
            if (!running) {
                running = true;
                worker = new Thread(new Runnable() {
                    @Override public void run() { work(); }
                }, "netxxus-download");
                worker.start();
            }
        }
        // Asks the system to recreate the service after it is killed; the intent is never read, so
        // a null one is fine.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onDestroy() {
        // Cleared first so every loop in the worker sees the stop; an item in state 1 or 2 is put
        // back to 0 with its part file kept, so the next start resumes it.
        running = false;
        Item stopped = active;
        if (stopped != null && (stopped.state == 1 || stopped.state == 2)) {
            stopped.state = 0;
            stopped.note = "";
            NetxxusStore.saveNow(this);
        }
        // Disconnecting breaks a blocking read, letting the worker reach a running check instead
        // of waiting for the read timeout.
        try { HttpURLConnection c = current; if (c != null) c.disconnect(); } catch (Throwable ignored) {}
        // Wakes the worker from sleep; sleep swallows the interruption and returns early.
        if (worker != null) worker.interrupt();
        releaseWake();
        super.onDestroy();
    }

    // Sin trabajo activo ni cola, el servicio se detiene solo.
    private final Runnable stopper = new Runnable() {
        @Override public void run() {
            synchronized (lock) {
                // Stops only when nothing is active and the store reports no queued item;
                // otherwise a start that raced the exiting worker is honoured here.
                if (active == null && !NetxxusStore.hasQueued(NetxxusDownloadService.this)) {
                    running = false;
                    // false keeps the last notification visible after leaving the foreground.
                    try { stopForeground(false); } catch (Throwable ignored) {}
                    stopSelf();
                } else if (!running) {
                    // A start that came while the last worker was leaving found it still running,
                    // so the queued item gets its worker here.
                    onStartCommand(null, 0, 0);
                }
            }
        }
    };

    // ---- cola ----

    private void work() {
        // After an empty poll it waits 600 ms and polls once more, leaving only if the queue is
        // still empty, so an item queued just afterwards is still picked up.
        while (running) {
            Item next = NetxxusStore.nextQueued(this);
            if (next == null) {
                sleep(600);
                if (NetxxusStore.nextQueued(this) == null) break;
                continue;
            }
            active = next;
            try {
                process(next);
            } catch (Throwable t) {
                // A throw while running is false comes from the stop itself, so the item is
                // requeued rather than marked failed.
                if (!running) {
                    // Pausada por detención del servicio: vuelve a quedar en cola para el siguiente arranque.
                    next.state = 0;
                    next.note = "";
                    NetxxusStore.saveNow(this);
                    return;
                }
                fail(next, message(t));
            }
            active = null;
        }
        // Apagado diferido; un nuevo arranque lo cancela.
        running = false;
        // running is cleared before posting, so a start during the 1200 ms delay launches a fresh
        // worker; stopper then re-checks the queue.
        handler.removeCallbacks(stopper);
        handler.postDelayed(stopper, 1200L);
    }

    // ---- una descarga ----

    private void process(Item item) {
        // A cancel requested before the item started deletes any part file and ends it without
        // opening a connection.
        if (item.cancel) { markCancelled(item); return; }
        // The part file is keyed by item id, so a requeued or retried item keeps and resumes the
        // same bytes.
        File part = NetxxusFiles.partFile(this, item.id);
        // Held for the whole item; the finally block releases it on every exit, including early
        // returns.
        acquireWake();
        try {
            // An empty url means the input has not been resolved yet; resolve records its own
            // failure.
            if (item.url == null || item.url.length() == 0) {
                if (!resolve(item)) return; // ya marcó el fallo
            }

            item.state = 1;
            item.error = "";
            item.note = "";
            NetxxusStore.saveNow(this);
            updateNotification(item, true);

            // download returns false after cancel, stop or a recorded failure, so nothing is
            // published then.
            if (!download(item, part)) return; // cancelado o fallo ya registrado

            // Length taken before publish, used below when the server never reported a size.
            long downloaded = part.length();
            // Validación de APK antes de publicar.
            if (NetxxusFiles.isApkName(item.name) || NetxxusFiles.isApk(item)) {
                item.note = "Validando APK…";
                NetxxusStore.saveNow(this);
                updateNotification(item, true);
                // A failed check deletes the part and resets done, so a rerun downloads from zero.
                if (!NetxxusFiles.validateApk(this, part, item)) {
                    part.delete();
                    item.state = 4;
                    item.error = "El archivo descargado no es un APK válido.";
                    item.note = "";
                    item.done = 0L;
                    NetxxusStore.saveNow(this);
                    updateNotification(item, false);
                    return;
                }
            }

            item.note = "Guardando en Descargas…";
            NetxxusStore.saveNow(this);
            updateNotification(item, true);

            if (!NetxxusFiles.publish(this, item, part)) {
                item.state = 4;
                item.error = "No se pudo guardar el archivo en Descargas.";
                item.note = "";
                NetxxusStore.saveNow(this);
                updateNotification(item, false);
                return;
            }
            // Example: size unknown (0) and 5 MB on disk gives size 5 MB and done 5 MB, so
            // progress shows complete.
            if (item.size <= 0) item.size = downloaded;
            item.done = item.size > 0 ? item.size : downloaded;
            item.state = 3;
            item.error = "";
            item.note = "";
            NetxxusStore.saveNow(this);
            updateNotification(item, false);
        } catch (Throwable t) {
            fail(item, message(t));
        } finally {
            releaseWake();
        }
    }

    private boolean resolve(Item item) {
        // Sets state 1 and a note first so the notification shows link resolution in progress.
        item.state = 1;
        item.note = "Resolviendo enlace…";
        NetxxusStore.saveNow(this);
        updateNotification(item, true);

        NetxxusResolver.Result res = NetxxusResolver.resolve(this, item.input);
        // Only FILE is success; any other type fails the item with the resolver's message or a
        // default one.
        if (res.type != NetxxusResolver.FILE) {
            fail(item, res.message == null || res.message.length() == 0
                    ? "No se pudo resolver el enlace." : res.message);
            return false;
        }
        // Copies the resolver's fields into the item; size is replaced only when the resolver
        // knows it, so a known size is not lost.
        item.url = res.url;
        item.referer = res.referer;
        item.cookie = res.cookie;
        item.name = res.name;
        item.mime = res.mime;
        if (res.size > 0) item.size = res.size;
        item.note = "";
        NetxxusStore.saveNow(this);
        return true;
    }

    // Bucle de transferencia con reanudación, backoff y re-resolución de links caducados.
    private boolean download(Item item, File part) {
        // Three separate budgets; each allows three retries and the fourth occurrence ends the
        // loop.
        int errorAttempts = 0;
        int expiredAttempts = 0;
        int rangeAttempts = 0;

        while (running) {
            if (isCancelled(item)) return false;

            try {
                // The part file's length is the resume offset. Example: part 4 MB of a known 10 MB
                // gives done 4 MB; a part already at 10 MB returns true without any request.
                long resumeFrom = part.exists() ? part.length() : 0L;
                if (resumeFrom > 0) {
                    item.done = resumeFrom;
                    if (item.size > 0 && resumeFrom >= item.size) return true;
                } else {
                    item.done = 0L;
                }

                int outcome = transfer(item, part);
                if (outcome == DONE) return true;

                if (outcome == CANCEL) return false;

                // The exception thrown after the fourth restart is caught by the catch below and
                // counted as one more error attempt.
                if (outcome == RESTART) {
                    // Range inválido o servidor no reanuda: arrancar de cero y reintentar.
                    rangeAttempts++;
                    if (rangeAttempts > 3) {
                        throw new Exception("El servidor no permitió reanudar la descarga.");
                    }
                    continue;
                }

                if (outcome == RERESOLVE) {
                    expiredAttempts++;
                    if (expiredAttempts > 3) {
                        throw new Exception("El link caducó y no se pudo volver a resolver.");
                    }
                    // Clearing url makes resolve fetch a new link, and clearing the validators
                    // keeps the old ETag or date from being sent as If-Range to the new one.
                    item.url = "";
                    item.etag = "";
                    item.lastModified = "";
                    item.note = "Renovando enlace…";
                    NetxxusStore.saveNow(this);
                    // A failed re-resolve has already marked the item failed.
                    if (!resolve(item)) return false;
                    continue;
                }
            } catch (Throwable t) {
                // Error transitorio: backoff 3 / 6 / 10 segundos.
                if (isCancelled(item)) return false;
                // Backoff trace: first error waits 3 s, second 6 s, third 10 s, and the fourth
                // calls fail with the error's message.
                errorAttempts++;
                if (errorAttempts > 3) {
                    fail(item, message(t));
                    return false;
                }
                item.state = 2;
                item.note = "Reintentando (" + errorAttempts + "/3) en " + (errorAttempts == 1 ? "3" : errorAttempts == 2 ? "6" : "10") + " s…";
                NetxxusStore.saveNow(this);
                updateNotification(item, true);
                // Returns early if onDestroy interrupts the worker.
                sleep(errorAttempts == 1 ? 3000 : errorAttempts == 2 ? 6000 : 10000);
                item.state = 1;
                item.note = "";
                // A stop during the wait leaves the item queued (state 0), as onDestroy set it.
                if (!running) item.state = 0;
            }
        }
        // Reached only after running went false; the item stays for the next start.
        return false;
    }

    private int transfer(Item item, File part) throws Exception {
        // Recomputed here from the part file, matching the offset download just used.
        long resumeFrom = part.exists() ? part.length() : 0L;
        HttpURLConnection conn = open(item, resumeFrom);
        // Published so onDestroy can disconnect it while the response is read.
        current = conn;
        int code;
        try {
            code = conn.getResponseCode();
        } catch (IOException ioe) {
            // Rethrown so download's catch counts it as a transient error and backs off.
            conn.disconnect();
            current = null;
            throw ioe;
        }

        // Auth or not-found responses are taken as an expired link and answered with a fresh
        // resolve rather than a retry.
        if (code == 401 || code == 403 || code == 404 || code == 410) {
            // Caducado: el servidor pide volver a resolver.
            conn.disconnect();
            current = null;
            return RERESOLVE;
        }
        // Thrown so download retries the same link with backoff.
        if (code == 408 || code == 429 || code >= 500) {
            conn.disconnect();
            current = null;
            // Errores transitorios.
            throw new IOException("HTTP " + code);
        }
        if (code == 416) {
            conn.disconnect();
            current = null;
            // Rango insatisfacible: el .part ya está completo o corresponde a otro recurso.
            if (item.size > 0 && resumeFrom >= item.size) return DONE;
            if (part.exists()) part.delete();
            item.done = 0L;
            return RESTART;
        }
        // Any other code ends here, including a redirect without Location that open returned
        // unchanged.
        if (code != 200 && code != 206) {
            conn.disconnect();
            current = null;
            throw new IOException("HTTP " + code);
        }

        long total = item.size;
        boolean append;
        // A 200 means the server sent the whole body, ignoring Range or rejecting the If-Range
        // validator, so the part is overwritten from zero.
        if (code == 200) {
            // Respuesta completa: empezar desde cero (ignorar reanudación parcial).
            append = false;
            resumeFrom = 0L;
            item.done = 0L;
            long cl = parseLong(conn.getHeaderField("Content-Length"), -1L);
            if (cl > 0) total = cl;
        } else {
            // 206 Partial Content.
            append = resumeFrom > 0;
            String cr = conn.getHeaderField("Content-Range");
            long start = rangeStart(cr);
            long rangeTotal = rangeTotal(cr);
            // Example: resuming at 4194304 while Content-Range says "bytes 0-..." gives start 0,
            // and resuming with no parsable header gives -1; both delete the part and restart.
            if ((resumeFrom > 0 && start < 0) || (start >= 0 && start != resumeFrom)) {
                conn.disconnect();
                current = null;
                if (part.exists()) part.delete();
                item.done = 0L;
                return RESTART;
            }
            if (rangeTotal > 0) total = rangeTotal;
        }

        // A total learned from Content-Length or Content-Range replaces the stored size; without
        // one the old size stays.
        if (total > 0) item.size = total;
        // Guardar validadores para detectar cambios de recurso en reanudaciones futuras.
        String etag = conn.getHeaderField("ETag");
        String lm = conn.getHeaderField("Last-Modified");
        if (etag != null && etag.length() > 0) item.etag = etag;
        if (lm != null && lm.length() > 0) item.lastModified = lm;

        // Comprobación de espacio antes de escribir.
        if (total > 0 && total > resumeFrom) {
            long free = -1L;
            try {
                free = part.getParentFile().getUsableSpace();
            } catch (Throwable ignored) {
            }
            if (free > 0 && free < (total - resumeFrom) + MB * 10) {
                conn.disconnect();
                current = null;
                throw new Exception("No hay espacio suficiente en el dispositivo.");
            }
        }

        FileOutputStream fos = null;
        InputStream in = null;
        try {
            // Append mode for a resume; otherwise the file is opened for overwrite and truncated
            // as well.
            fos = new FileOutputStream(part, append);
            if (!append) {
                // Asegura que el archivo empiece vacío.
                try { fos.getChannel().truncate(0L); } catch (Throwable ignored) {}
            }
            in = conn.getInputStream();
            byte[] buf = new byte[65536];
            int n;
            long doneBytes = resumeFrom;
            // lastNotify at 0 makes the first chunk update the notification at once; lastSave at
            // now delays the first save by two seconds.
            lastNotify = 0L;
            lastSave = System.currentTimeMillis();
            while ((n = in.read(buf)) > 0) {
                // Checked before each write, so a stop or cancel takes effect within one 64 KiB
                // chunk.
                if (!running) {
                    // Detención del servicio: pausar sin error, queda en cola.
                    item.state = 0;
                    NetxxusStore.saveNow(this);
                    return CANCEL;
                }
                if (isCancelled(item)) return CANCEL;
                fos.write(buf, 0, n);
                doneBytes += n;
                item.done = doneBytes;
                long now = System.currentTimeMillis();
                // At most one notification update every 700 ms and one store save every 2 s.
                if (now - lastNotify >= 700) {
                    lastNotify = now;
                    updateNotification(item, true);
                }
                if (now - lastSave >= 2000) {
                    lastSave = now;
                    NetxxusStore.saveNow(this);
                }
            }
            fos.flush();
            item.done = doneBytes;
            // A body shorter than the known total throws, so download backs off and resumes from
            // the part's length.
            if (total > 0 && doneBytes < total) {
                throw new IOException("La descarga quedó incompleta.");
            }
            return DONE;
        } finally {
            // Runs on every exit, including the CANCEL returns, and clears current so onDestroy
            // never disconnects a finished connection.
            if (fos != null) try { fos.close(); } catch (Throwable ignored) {}
            if (in != null) try { in.close(); } catch (Throwable ignored) {}
            try { conn.disconnect(); } catch (Throwable ignored) {}
            current = null;
        }
    }

    private HttpURLConnection open(Item item, long resumeFrom) throws IOException {
        String target = item.url;
        // An empty or malformed url throws MalformedURLException here, which download treats as a
        // transient error.
        URL first = new URL(target);
        // Redirects are followed by hand, up to 12 hops, so Range and If-Range
        // are sent on every hop, and http/https switches are followed too.
        for (int hop = 0; hop < 12; hop++) {
            URL url = new URL(target);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // Redirects are handled below, so each hop is a fresh connection with its own headers.
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(20000);
            c.setReadTimeout(30000);
            c.setRequestProperty("User-Agent", UA);
            c.setRequestProperty("Accept", "*/*");
            // Identity encoding keeps the body and its byte offsets equal to the stored file, so
            // Range and Content-Length match the part length.
            c.setRequestProperty("Accept-Encoding", "identity");
            // Referer and Cookie go only to the first hop's host, and never in clear once it was https.
            if (url.getHost().equalsIgnoreCase(first.getHost())
                    && (url.getProtocol().equals(first.getProtocol()) || "https".equals(url.getProtocol()))) {
                if (item.referer != null && item.referer.length() > 0) c.setRequestProperty("Referer", item.referer);
                if (item.cookie != null && item.cookie.length() > 0) c.setRequestProperty("Cookie", item.cookie);
            }
            // Range asks for the rest of the file, and If-Range makes the server send the full
            // body (200) if the resource changed.
            if (resumeFrom > 0) {
                c.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
                // Reanudar solo si el recurso no ha cambiado (If-Range con validador).
                if (item.etag != null && item.etag.length() > 0) c.setRequestProperty("If-Range", item.etag);
                else if (item.lastModified != null && item.lastModified.length() > 0) c.setRequestProperty("If-Range", item.lastModified);
            }
            int code = c.getResponseCode();
            String loc = c.getHeaderField("Location");
            // A relative Location is resolved against the current hop's URL before the next hop.
            if ((code == 301 || code == 302 || code == 303 || code == 307 || code == 308) && loc != null) {
                c.disconnect();
                target = new URL(url, loc).toString();
                continue;
            }
            // Any non-redirect, or a redirect without Location, goes back to transfer to be judged
            // by its code.
            return c;
        }
        // Reached after 12 redirect hops in a row.
        throw new IOException("demasiadas redirecciones");
    }

    // ---- estado ----

    private void markCancelled(Item item) {
        // Deletes the part file so a later run starts over; done and the cancel flag are cleared
        // too.
        try { NetxxusFiles.partFile(this, item.id).delete(); } catch (Throwable ignored) {}
        item.state = 4;
        item.error = "Cancelada";
        item.note = "";
        item.cancel = false;
        item.done = 0L;
        NetxxusStore.saveNow(this);
        updateNotification(item, false);
    }

    private boolean isCancelled(Item item) {
        // When stopped it reports cancelled without marking the item, leaving it to be requeued;
        // otherwise it checks the item's flag and the store.
        if (!running) return true;
        if (item.cancel || NetxxusStore.isCancelled(this, item.id)) {
            markCancelled(item);
            return true;
        }
        return false;
    }

    private void fail(Item item, String msg) {
        item.state = 4;
        // An empty message becomes a default, and an empty name falls back to the raw input so the
        // notification still has a title.
        item.error = (msg == null || msg.length() == 0) ? "Error de descarga." : msg;
        item.note = "";
        if (item.name == null || item.name.length() == 0) item.name = item.input;
        NetxxusStore.saveNow(this);
        updateNotification(item, false);
    }

    // ---- notificación de progreso ----

    private void updateNotification(Item item, boolean ongoing) {
        // Text depends on state; bar stays -1 for retries and errors, giving an indeterminate bar
        // when ongoing and no bar otherwise; all errors are swallowed so a notification problem
        // never ends a download.
        try {
            int pct = item.progress();
            int bar = -1;
            String text;
            if (item.state == 2) {
                text = item.note;
            } else if (item.state == 3) {
                text = "Completa · " + NetxxusFiles.formatSize(item.size);
                bar = pct;
            } else if (item.state == 4) {
                text = "Error: " + item.error;
            } else if (item.size > 0) {
                text = NetxxusFiles.formatSize(item.done) + " / " + NetxxusFiles.formatSize(item.size) + " (" + pct + "%)";
                bar = pct;
            } else {
                text = NetxxusFiles.formatSize(item.done);
                bar = pct;
            }
            Notification n = buildNotification(item.displayName(), text, bar, ongoing);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) nm.notify(NOTIF_ID, n);
        } catch (Throwable ignored) {
        }
    }

    private Notification buildNotification(String title, String text, int progress, boolean ongoing) {
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            b = new Notification.Builder(this, CHANNEL);
        } else {
            b = new Notification.Builder(this);
        }
        b.setSmallIcon(android.R.drawable.stat_sys_download);
        b.setContentTitle(title == null || title.length() == 0 ? "Netxxus Downloader" : title);
        b.setContentText(text == null ? "" : text);
        b.setOnlyAlertOnce(true);
        b.setOngoing(ongoing);
        b.setAutoCancel(!ongoing);
        // progress 0 to 100 draws a determinate bar; -1 with ongoing draws an indeterminate one;
        // -1 without ongoing draws none.
        if (progress >= 0) {
            b.setProgress(100, progress, false);
        } else if (ongoing) {
            b.setProgress(0, 0, true);
        }
        try {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tapping opens the app's launch activity; FLAG_IMMUTABLE is required for
                // PendingIntents on newer Android releases.
                PendingIntent pi = PendingIntent.getActivity(this, 0, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                b.setContentIntent(pi);
            }
        } catch (Throwable ignored) {
        }
        // Low priority applies before API 26; from 26 the channel's low importance applies.
        b.setPriority(Notification.PRIORITY_LOW);
        return b.build();
    }

    private void createChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < 26) return;
        try {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm == null) return;
            NotificationChannel ch = new NotificationChannel(CHANNEL, "Descargas de Netxxus",
                    NotificationManager.IMPORTANCE_LOW);
            ch.setDescription("Progreso de las descargas del Downloader Netxxus");
            ch.setShowBadge(false);
            nm.createNotificationChannel(ch);
        } catch (Throwable ignored) {
        }
    }

    // ---- utilidades ----

    private void acquireWake() {
        try {
            if (wake == null) {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                if (pm != null) {
                    wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "netxxus:download");
                    wake.setReferenceCounted(false);
                }
            }
            // The one-hour timeout frees the lock even if releaseWake is never reached.
            if (wake != null) wake.acquire(3600000L);
        } catch (Throwable ignored) {
        }
    }

    private void releaseWake() {
        try {
            if (wake != null && wake.isHeld()) wake.release();
        } catch (Throwable ignored) {
        }
    }

    private void sleep(long ms) {
        // Interruption ends the wait early and is swallowed; callers check running afterwards.
        try { Thread.sleep(ms); } catch (Throwable ignored) {
        }
    }

    private static long parseLong(String s, long def) {
        if (s == null) return def;
        // Trims the header before parsing; null or non-numeric input gives def.
        try { return Long.parseLong(s.trim()); } catch (Throwable ignored) { return def; }
    }

    // Content-Range: bytes 1048576-9999999/10000000
    private static long rangeStart(String header) {
        if (header == null) return -1;
        // Example: "bytes 1048576-9999999/10000000" gives 1048576; a header without a start gives
        // -1.
        Matcher m = Pattern.compile("(?i)bytes\\s+(\\d+)-").matcher(header);
        if (m.find()) return parseLong(m.group(1), -1L);
        return -1;
    }

    private static long rangeTotal(String header) {
        if (header == null) return -1;
        // Same example gives 10000000; an unknown total "*" fails to parse and gives -1, leaving
        // the stored size unchanged.
        Matcher m = Pattern.compile("(?i)bytes\\s+\\d+-\\d+/(\\d+|\\*)").matcher(header);
        if (m.find()) return parseLong(m.group(1), -1L);
        return -1;
    }

    private static String message(Throwable t) {
        String msg = t == null ? null : t.getMessage();
        // Falls back to the exception's class name, and to a fixed text when there is no
        // exception.
        if (msg == null || msg.length() == 0) msg = t == null ? "Error desconocido" : t.getClass().getSimpleName();
        return msg;
    }
}
