// Stand-in for the servers the downloader and the streaming catalog reach (the short-link service,
// GitHub's releases API, the file hosts and the catalog URL), which can't be had here: one HTTP
// server on 127.0.0.1 (an ephemeral port). It serves the files it holds under /files/<path> with
// ETag and Range/If-Range, lists the files held under <owner>/<repo>/ as that repository's release
// in the releases API's JSON shape, and redirects /s/<code> to the file a code is mapped to, with a
// session cookie. The app reaches it through its settings: properties(base) gives their values.
package filehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileHost implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> files = Collections.synchronizedMap(new TreeMap<>());
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Every request as "path" plus " Range=...", " If-Range=..." and " Cookie=..." when sent. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int failSkip;
    private int failCount;
    private int failStatus;
    private String failLocation;
    private int cutSkip;
    private long cutAfter = -1;

    private FileHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static FileHost start() throws IOException {
        return new FileHost();
    }

    /** http://127.0.0.1:port/ followed by path. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** The app's settings (system property -> value) that point it at this server. */
    public Map<String, String> properties() {
        Map<String, String> p = new TreeMap<>();
        p.put("netxxus.shortlink.base", url("s/"));
        p.put("netxxus.api.base", url("").replaceAll("/$", ""));
        p.put("netxxus.catalog.url", url("files/catalog.json"));
        return p;
    }

    public void put(String path, byte[] data) {
        files.put(path, data);
    }

    public void put(String path, String text) {
        put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Maps a short code to a held file. */
    public void code(String code, String path) {
        codes.put(code, path);
    }

    /** After skip more file requests, the next times ones are answered with status and no body. */
    public synchronized void failNext(int skip, int times, int status) {
        failSkip = skip;
        failCount = times;
        failStatus = status;
        failLocation = null;
    }

    /** After skip more file requests, the next one is redirected to location (a file host moving it). */
    public synchronized void redirectNext(int skip, String location) {
        failNext(skip, 1, 302);
        failLocation = location;
    }

    /** After skip more file requests, the next response announces its length but stops after bytes. */
    public synchronized void cutNext(int skip, long bytes) {
        cutSkip = skip;
        cutAfter = bytes;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String range = ex.getRequestHeaders().getFirst("Range");
            String ifRange = ex.getRequestHeaders().getFirst("If-Range");
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            requests.add(path + (range != null ? " Range=" + range : "") + (ifRange != null ? " If-Range=" + ifRange : "")
                    + (cookie != null ? " Cookie=" + cookie : ""));
            if (path.startsWith("files/")) {
                file(ex, path.substring(6), range, ifRange);
            } else if (path.startsWith("s/")) {
                String target = codes.get(path.substring(2));
                if (target == null) {
                    send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Error</h1><p>This short URL does not exist.</p></body></html>");
                } else {
                    ex.getResponseHeaders().set("Location", "/files/" + target);
                    ex.getResponseHeaders().set("Set-Cookie", "sid=" + path.substring(2) + "; Path=/");
                    ex.sendResponseHeaders(302, -1);
                }
            } else if (path.startsWith("repos/")) {
                release(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (IOException | JSONException e) {
            // The client went away (the resolver reads only a file's headers).
        } finally {
            ex.close();
        }
    }

    /** GET /repos/{owner}/{repo}/releases/latest or /releases/tags/{tag}: the files under owner/repo/. */
    private void release(HttpExchange ex, String path) throws IOException, JSONException {
        Matcher m = Pattern.compile("repos/([^/]+)/([^/]+)/releases/(latest|tags/([^/]+))").matcher(path);
        JSONArray assets = new JSONArray();
        String prefix = m.matches() ? m.group(1) + "/" + m.group(2) + "/" : null;
        synchronized (files) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                if (prefix == null || !e.getKey().startsWith(prefix)) continue;
                JSONObject a = new JSONObject();
                a.put("name", e.getKey().substring(prefix.length()));
                a.put("size", e.getValue().length);
                a.put("browser_download_url", url("files/" + e.getKey()));
                assets.put(a);
            }
        }
        if (assets.length() == 0) {
            send(ex, 404, "application/json", "{\"message\":\"Not Found\"}");
            return;
        }
        JSONObject rel = new JSONObject();
        rel.put("tag_name", m.group(4) != null ? m.group(4) : "latest");
        rel.put("assets", assets);
        send(ex, 200, "application/json; charset=utf-8", rel.toString());
    }

    private void file(HttpExchange ex, String path, String range, String ifRange) throws IOException {
        long cut;
        synchronized (this) {
            if (failSkip > 0) {
                failSkip--;
            } else if (failCount > 0) {
                failCount--;
                if (failLocation != null) ex.getResponseHeaders().set("Location", failLocation);
                ex.sendResponseHeaders(failStatus, -1);
                return;
            }
            cut = -1;
            if (cutAfter >= 0 && cutSkip-- <= 0) {
                cut = cutAfter;
                cutAfter = -1;
            }
        }
        byte[] data = files.get(path);
        if (data == null) {
            send(ex, 404, "text/html", "<html><body>Not found</body></html>");
            return;
        }
        String etag = "\"" + data.length + "-" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"";
        ex.getResponseHeaders().set("Content-Type", type(path));
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int status = 200;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
        // A Range is served only while If-Range (when sent) still names this file's ETag.
        if (m != null && m.find() && (ifRange == null || ifRange.equals(etag))) {
            from = Integer.parseInt(m.group(1));
            if (from >= data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        int length = data.length - from;
        ex.sendResponseHeaders(status, length);
        OutputStream out = ex.getResponseBody();
        out.write(data, from, cut >= 0 ? (int) Math.min(cut, length) : length);
        out.flush();
        if (cut >= 0) throw new IOException("cut");
    }

    private static String type(String path) {
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.endsWith(".json")) return "application/json; charset=utf-8";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
