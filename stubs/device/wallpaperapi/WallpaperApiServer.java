// Stand-in for the online wallpaper API (search and image hosts) that WallpaperCache names; see below.
package wallpaperapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the online wallpaper API the app's WallpaperCache names (a wallpaper site's search
 * API and its image hosts), which can't be reached here. Listens on 127.0.0.1 (an ephemeral port)
 * and serves the same request and response shapes:
 *   GET /api/v1/search?q=TERM  -> {"data":[{"id","category","resolution","path","thumbs":{"large","small"}}],
 *                                   "meta":{"query","total"}}, the wallpapers whose tags contain TERM
 *   GET /lg/XX/ID.jpg          -> the wallpaper's large thumbnail (JPEG), XX = first two letters of ID
 *   GET /full/XX/ID.jpg        -> the full picture (JPEG)
 * Anything else answers 404. The pictures are drawn here: a solid colour of the wallpaper's own with a
 * soft light in the top-right quarter (so the bottom-left quarter is the plain colour).
 */
public final class WallpaperApiServer implements AutoCloseable {
    /** One wallpaper the server holds. */
    public static final class Wallpaper {
        public final String id;
        public final String category;
        public final List<String> tags;
        public final int color;

        Wallpaper(String id, String category, int color, String... tags) {
            this.id = id;
            this.category = category;
            this.color = color;
            this.tags = Arrays.asList(tags);
        }

        String dir() {
            return id.substring(0, 2);
        }
    }

    /** What the server holds. */
    public final List<Wallpaper> wallpapers = Arrays.asList(
            new Wallpaper("2yjp6x", "general", 0xD2463C, "linux", "code"),
            new Wallpaper("jexovp", "general", 0x3CB450, "linux", "terminal"),
            new Wallpaper("85pjk1", "general", 0x3C64D2, "server", "network"),
            new Wallpaper("eo2qzo", "general", 0xD2B43C, "circuit", "electronics"),
            new Wallpaper("3zgz2y", "general", 0x28C8A0, "code", "matrix"),
            new Wallpaper("jxyopy", "general", 0x50D23C, "matrix"),
            new Wallpaper("8oky1j", "general", 0xC83CC8, "cyberpunk", "city"),
            new Wallpaper("r7x2rj", "general", 0x963CD2, "hacker", "cyberpunk"),
            new Wallpaper("13xrv3", "general", 0x8C8C96, "hacker"),
            new Wallpaper("9mjoy1", "anime", 0xF07828, "anime", "cyberpunk"),
            new Wallpaper("k7q2v1", "general", 0x3CA0F0, "server", "datacenter"),
            new Wallpaper("p8m3x9", "general", 0xF03C8C, "circuit", "board"),
            new Wallpaper("w4t6n2", "general", 0x78D2F0, "linux", "penguin"));

    private final HttpServer server;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /** The last search term asked for. */
    public volatile String lastQuery;

    private WallpaperApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WallpaperApiServer start() {
        try {
            return new WallpaperApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL, e.g. http://127.0.0.1:41234 */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests came for this path (e.g. "/api/v1/search", "/lg/2y/2yjp6x.jpg"). */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public Wallpaper byId(String id) {
        for (Wallpaper w : wallpapers) if (w.id.equals(id)) return w;
        return null;
    }

    private boolean closed;

    @Override
    public synchronized void close() {
        if (!closed) server.stop(0);
        closed = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else if (path.equals("/api/v1/search")) {
                send(exchange, 200, "application/json", search(query(exchange, "q")).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/(lg|full)/[a-z0-9]{2}/[a-z0-9]+\\.jpg")) {
                String[] parts = path.split("/");
                Wallpaper w = byId(parts[3].substring(0, parts[3].length() - 4));
                if (w == null || !w.dir().equals(parts[2])) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    boolean large = parts[1].equals("lg");
                    send(exchange, 200, "image/jpeg", pictures.computeIfAbsent(path,
                            p -> draw(w.color, large ? 640 : 1280, large ? 360 : 720)));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private String search(String q) {
        String term = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        lastQuery = term;
        StringBuilder data = new StringBuilder();
        int total = 0;
        for (Wallpaper w : wallpapers) {
            boolean match = term.isEmpty();
            for (String tag : w.tags) match |= tag.contains(term);
            if (!match) continue;
            String large = base() + "/lg/" + w.dir() + "/" + w.id + ".jpg";
            data.append(total++ == 0 ? "" : ",")
                    .append("{\"id\":\"").append(w.id).append("\",\"category\":\"").append(w.category)
                    .append("\",\"resolution\":\"1280x720\",\"path\":\"").append(base()).append("/full/").append(w.dir())
                    .append('/').append(w.id).append(".jpg\",\"thumbs\":{\"large\":\"").append(large)
                    .append("\",\"small\":\"").append(large).append("\"}}");
        }
        // The query is echoed without anything but letters, digits and spaces, so it needs no escaping.
        return "{\"data\":[" + data + "],\"meta\":{\"query\":\"" + term.replaceAll("[^a-z0-9 ]", "")
                + "\",\"total\":" + total + "}}";
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A JPEG of the colour with a soft light in the top-right quarter. */
    private static byte[] draw(int rgb, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setPaint(new RadialGradientPaint(w * 0.75f, h * 0.25f, h * 0.5f, new float[] {0f, 1f},
                new Color[] {new Color(255, 255, 255, 90), new Color(255, 255, 255, 0)}));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
