package app.dialog.action;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Cola persistente de descargas de Netxxus.
 * Los registros viven en memoria (un solo objeto por id, compartido entre el hilo del servicio y
 * la UI) y se guardan como un arreglo JSON en las preferencias "netxxus_downloads".
 */
public final class NetxxusStore {

    private static final String PREFS = "netxxus_downloads";
    private static final String KEY = "items";

    private static List<Item> items;
    private static Runnable listener;

    private NetxxusStore() {
    }

    /**
     * Un registro de descarga. state: 0 en cola/pausada, 1 activa, 2 esperando reintento,
     * 3 completa, 4 error/cancelada.
     */
    public static final class Item {
        public long id;
        public String input = "";
        public String url = "";
        public String referer = "";
        public String cookie = "";
        public String name = "";
        public String mime = "";
        public String error = "";
        public String note = "";
        public String etag = "";
        public String lastModified = "";
        public String path = "";
        public String uri = "";
        public String dest = "";
        public String pkg = "";
        public String versionName = "";
        public String label = "";
        public long size;
        public volatile long done;
        public long versionCode;
        public volatile int state;
        public volatile boolean cancel;
        public boolean installed;

        // 0..100, or -1 while the size is unknown (indeterminate bar).
        public int progress() {
            long s = size;
            if (s <= 0) return -1;
            long p = done * 100L / s;
            return (int) Math.max(0L, Math.min(100L, p));
        }

        public String displayName() {
            if (label != null && label.length() > 0) return label;
            if (name != null && name.length() > 0) return name;
            return input;
        }

        JSONObject toJson() throws Exception {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("input", input);
            o.put("url", url);
            o.put("referer", referer);
            o.put("cookie", cookie);
            o.put("name", name);
            o.put("mime", mime);
            o.put("error", error);
            o.put("note", note);
            o.put("etag", etag);
            o.put("lastModified", lastModified);
            o.put("path", path);
            o.put("uri", uri);
            o.put("dest", dest);
            o.put("pkg", pkg);
            o.put("versionName", versionName);
            o.put("label", label);
            o.put("size", size);
            o.put("done", done);
            o.put("versionCode", versionCode);
            o.put("state", state);
            o.put("cancel", cancel);
            o.put("installed", installed);
            return o;
        }

        static Item fromJson(JSONObject o) {
            Item it = new Item();
            it.id = o.optLong("id");
            it.input = o.optString("input");
            it.url = o.optString("url");
            it.referer = o.optString("referer");
            it.cookie = o.optString("cookie");
            it.name = o.optString("name");
            it.mime = o.optString("mime");
            it.error = o.optString("error");
            it.note = o.optString("note");
            it.etag = o.optString("etag");
            it.lastModified = o.optString("lastModified");
            it.path = o.optString("path");
            it.uri = o.optString("uri");
            it.dest = o.optString("dest");
            it.pkg = o.optString("pkg");
            it.versionName = o.optString("versionName");
            it.label = o.optString("label");
            it.size = o.optLong("size");
            it.done = o.optLong("done");
            it.versionCode = o.optLong("versionCode");
            it.state = o.optInt("state");
            it.cancel = o.optBoolean("cancel");
            it.installed = o.optBoolean("installed");
            return it;
        }
    }

    /** Carga la cola guardada una sola vez por proceso. */
    public static synchronized void init(Context ctx) {
        if (items != null) return;
        items = new ArrayList<Item>();
        try {
            String json = prefs(ctx).getString(KEY, null);
            if (json == null) return;
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                Item it = Item.fromJson(arr.getJSONObject(i));
                // A download left active by a killed process is queued again, so it resumes from
                // its part file.
                if (it.state == 1 || it.state == 2) {
                    it.state = 0;
                    it.note = "";
                }
                items.add(it);
            }
        } catch (Throwable ignore) {
        }
    }

    /** Guarda la cola de forma síncrona y avisa al oyente. */
    public static void saveNow(Context ctx) {
        Runnable toNotify;
        synchronized (NetxxusStore.class) {
            init(ctx);
            try {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < items.size(); i++) arr.put(items.get(i).toJson());
                prefs(ctx).edit().putString(KEY, arr.toString()).commit();
            } catch (Throwable ignore) {
            }
            toNotify = listener;
        }
        if (toNotify != null) toNotify.run();
    }

    /** Oyente llamado tras cada guardado, en el hilo que guarda. */
    public static synchronized void setListener(Runnable onSave) {
        listener = onSave;
    }

    public static synchronized boolean hasQueued(Context ctx) {
        return nextQueued(ctx) != null;
    }

    public static synchronized Item nextQueued(Context ctx) {
        init(ctx);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).state == 0) return items.get(i);
        }
        return null;
    }

    /** True when the item is flagged for cancel or no longer in the queue. */
    public static synchronized boolean isCancelled(Context ctx, long id) {
        Item it = get(ctx, id);
        return it == null || it.cancel;
    }

    public static void markInstalled(Context ctx, long id) {
        Item it = get(ctx, id);
        if (it == null) return;
        it.installed = true;
        saveNow(ctx);
    }

    public static void markInstalledByPackage(Context ctx, String pkg) {
        boolean changed = false;
        synchronized (NetxxusStore.class) {
            init(ctx);
            for (int i = 0; i < items.size(); i++) {
                Item it = items.get(i);
                if (pkg.equals(it.pkg)) {
                    it.installed = true;
                    changed = true;
                }
            }
        }
        if (changed) saveNow(ctx);
    }

    public static synchronized Item get(Context ctx, long id) {
        init(ctx);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) return items.get(i);
        }
        return null;
    }

    /** A snapshot of the queue, oldest first. */
    public static synchronized List<Item> list(Context ctx) {
        init(ctx);
        return new ArrayList<Item>(items);
    }

    /**
     * Encola lo que escribió el usuario (un código o un link) y arranca el servicio.
     * @return el registro nuevo, o null si la entrada no parece válida.
     */
    public static Item enqueue(Context ctx, String input) {
        if (!NetxxusResolver.looksValid(input)) return null;
        Item it = new Item();
        it.input = input.trim();
        synchronized (NetxxusStore.class) {
            init(ctx);
            // Ids are never 0 (the receiver reads 0 as no record) and never reused, so an old part
            // file cannot be taken for a new download.
            long id = System.currentTimeMillis();
            for (int i = 0; i < items.size(); i++) id = Math.max(id, items.get(i).id + 1);
            it.id = id;
            items.add(it);
        }
        saveNow(ctx);
        startService(ctx);
        return it;
    }

    public static void startService(Context ctx) {
        Intent intent = new Intent(ctx, NetxxusDownloadService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
