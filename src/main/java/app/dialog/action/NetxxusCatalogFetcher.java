package app.dialog.action;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Descarga el JSON del catálogo remoto en TvSettingsDialogs.fetchedJson.
 * La URL es la propiedad de sistema "netxxus.catalog.url"; sin ella no se descarga nada y
 * fetchedJson queda en null, así el catálogo usa la caché o la lista incorporada.
 */
public final class NetxxusCatalogFetcher implements Runnable {

    public static final String URL_PROPERTY = "netxxus.catalog.url";
    private static final int MAX_BYTES = 1048576;

    @Override
    public void run() {
        String target = System.getProperty(URL_PROPERTY);
        if (target == null || target.trim().length() == 0) return;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(target.trim()).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "identity");
            int code = conn.getResponseCode();
            // Only a 2xx body is a payload; anything else leaves fetchedJson null.
            if (code < 200 || code > 299) return;
            in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
                if (body.size() > MAX_BYTES) return;
            }
            TvSettingsDialogs.fetchedJson = body.toString("UTF-8");
        } catch (Throwable ignore) {
        } finally {
            if (in != null) try { in.close(); } catch (Throwable ignore) {}
            if (conn != null) try { conn.disconnect(); } catch (Throwable ignore) {}
        }
    }
}
