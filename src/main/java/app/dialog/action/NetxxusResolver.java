/*
 * Resolves what a user types (a numeric short code, a bare host/path or a URL) into a URL that
 * serves the file itself, plus the referer and cookies needed to fetch it. resolve runs up to
 * eight hops: each hop rewrites the URL for known hosts, may ask the GitHub releases API for an
 * APK asset, fetches the page through request, and then either accepts the response as a file or
 * mines its HTML for the next link. request follows up to fifteen HTTP redirects by itself within
 * one hop. One Session per resolve call shares cookies across every request and records visited
 * URLs so loops end. Results are reported through Result.type codes and Spanish messages, not
 * through exceptions.
 */
package app.dialog.action;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utilidad de conexiones hacia los enlaces de descarga.
 *
 * Toma lo que escribe el usuario (código numérico, link acortado, link directo de
 * Mediafire/Dropbox/Drive/OneDrive o un repositorio de GitHub) y devuelve un enlace final
 * descargable junto con el referer y las cookies de la sesión.
 *
 * Mantiene una sesión simple de cookies entre redirecciones.
 */
public final class NetxxusResolver {

    /**
     * Sent as the User-Agent header on every connection that request opens.
     */
    private static final String UA =
            "Mozilla/5.0 (Linux; Android 10; Netxxus) AppleWebKit/537.36 " +
            "(KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";

    /**
     * Codes for Result.type. resolve sets FILE on success, and on any other outcome sets
     * NOT_FOUND, BLOCKED, PRIVATE or ERROR together with a message.
     */
    public static final int FILE = 0;
    public static final int PAGE = 1;
    public static final int NOT_FOUND = 2;
    public static final int BLOCKED = 3;
    public static final int PRIVATE = 4;
    public static final int ERROR = 5;

    /**
     * Settings (system properties): when set, they replace the base the code builds for a short
     * code (the code is appended) and the origin of the GitHub releases API (the path is kept).
     */
    public static final String SHORT_LINK_PROPERTY = "netxxus.shortlink.base";
    public static final String API_PROPERTY = "netxxus.api.base";

    /**
     * Outcome of resolve. For FILE, url, mime, name, size, referer and cookie are filled and
     * message stays empty. For the other types only message is set. size is -1 when Content-Length
     * is missing or cannot be parsed.
     */
    public static final class Result {
        public int type = ERROR;
        public String url = "";
        public String name = "";
        public String mime = "";
        public String referer = "";
        public String cookie = "";
        public long size;
        public String message = "";
    }

    /**
     * One final, non-redirect response as built by request. finalUrl is the URL after redirects.
     * disposition, etag and lastModified come from getHeaderField and may be null despite their
     * defaults. text stays null unless a body was read.
     */
    private static final class Resp {
        int code;
        String finalUrl = "";
        String contentType = "";
        String disposition = "";
        String etag = "";
        String lastModified = "";
        long length = -1L;
        String text;
    }

    /**
     * State for a single resolve call. visited holds fragment-free URLs already fetched as hops.
     * cookies maps a cookie name to its latest value and is not split by domain, so every stored
     * cookie goes out with every later request, whatever the host.
     */
    private static final class Session {
        final Set<String> visited = new HashSet<String>();
        final Map<String, String> cookies = new HashMap<String, String>();

        /**
         * Keeps only the name=value part of each Set-Cookie header and drops attributes. For
         * example, "sid=abc; Path=/; HttpOnly" stores sid -> abc. A later cookie with the same
         * name overwrites the earlier one. Values without '=' or with an empty name are skipped.
         * Errors are swallowed, so cookie parsing never aborts a request.
         */
        void readCookies(HttpURLConnection c) {
            try {
                Map<String, List<String>> hs = c.getHeaderFields();
                if (hs == null) return;
                for (Map.Entry<String, List<String>> e : hs.entrySet()) {
                    String key = e.getKey();
                    // The status line shows up under a null key in getHeaderFields. Header names
                    // are compared case-insensitively because servers vary in casing.
                    if (key == null || !"set-cookie".equalsIgnoreCase(key) || e.getValue() == null) continue;
                    for (int i = 0; i < e.getValue().size(); i++) {
                        String v = e.getValue().get(i);
                        if (v == null) continue;
                        int semi = v.indexOf(';');
                        if (semi > 0) v = v.substring(0, semi);
                        int eq = v.indexOf('=');
                        if (eq > 0) {
                            String name = v.substring(0, eq).trim();
                            String val = v.substring(eq + 1).trim();
                            if (name.length() > 0) cookies.put(name, val);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Builds a header value such as "a=1; b=2" in HashMap iteration order. It returns "" when
         * there are no cookies, and request then omits the Cookie header.
         */
        String cookieHeader() {
            if (cookies.isEmpty()) return "";
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) {
                if (sb.length() > 0) sb.append("; ");
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return sb.toString();
        }
    }

    /**
     * Static-only utility; never instantiated.
     */
    private NetxxusResolver() {
    }

    public static boolean looksValid(String input) {
        if (input == null) return false;
        String s = input.trim();
        if (s.matches("\\d{3,10}")) return true;
        if (s.matches("(?i)^https?://\\S+$")) return true;
        return s.matches("(?i)^[a-z0-9][a-z0-9.-]*\\.[a-z]{2,}(:\\d+)?(/\\S*)?$");
    }

    /**
     * Blocks on network I/O, so on Android it must be called off the main thread. Each hop ends in
     * one of four ways: return with a result, continue with a new current URL, break on an empty
     * or already visited URL, or (after eight hops) falling through to the generic NOT_FOUND at
     * the end.
     */
    public static Result resolve(Context context, String input) {
        Result r = new Result();
        String current;
        String start = startUrl(input);
        if (start == null) {
            r.type = ERROR;
            r.message = "Ingresá un código numérico o un link válido.";
            return r;
        }
        current = start;
        String referer = null;
        Session session = new Session();
        // Only API detours and links mined from pages use up hops. HTTP redirects are handled
        // inside request and do not count.
        for (int hop = 0; hop < 8; hop++) {
            // normalize already cleans its input. Cleaning its output again trims URLs it has
            // rewritten and keeps a null result null for the check below.
            String url = normalize(current);
            url = clean(url);
            if (url == null || url.length() == 0) break;
            // The fragment is ignored, so "x#a" and "x#b" count as the same page. A repeat breaks
            // the loop into the generic NOT_FOUND.
            String visitedKey = fragmentless(url);
            if (!session.visited.add(visitedKey)) break;

            String host = hostOf(url);
            // Rejected before any request is sent, so no connection is opened to these hosts.
            if (host.endsWith("mega.nz") || host.endsWith("mega.co.nz")) {
                r.type = BLOCKED;
                r.message = "MEGA no permite descarga directa desde el launcher.";
                return r;
            }

            try {
                String apiUrl = githubApiUrl(url);
                if (apiUrl != null && System.getProperty(API_PROPERTY) != null) apiUrl = System.getProperty(API_PROPERTY) + new URL(apiUrl).getFile();
                if (apiUrl != null) {
                    // The API status is not checked here. If no APK asset comes out of the
                    // response, the hop falls through and fetches the GitHub page itself.
                    Resp release = request(session, apiUrl, null);
                    String asset = release.text == null ? null : pickGithubAsset(release.text);
                    if (asset != null) {
                        current = asset;
                        referer = "https://github.com/";
                        continue;
                    }
                }

                Resp page = request(session, url, referer);
                // From here on url is the post-redirect location, so isFile, fileName and the
                // returned url all describe where the file actually lives.
                if (page.finalUrl != null && page.finalUrl.length() > 0) url = page.finalUrl;

                // For 401/403, request has already read a text-like error body of up to 128 KiB.
                // That body is what lets an access-request page be reported as PRIVATE instead of
                // BLOCKED.
                if (page.code == 401 || page.code == 403) {
                    if (page.text != null && looksPrivate(page.text)) {
                        r.type = PRIVATE;
                        r.message = "El link pide una cuenta o permiso privado de Google.";
                        return r;
                    }
                    r.type = BLOCKED;
                    r.message = "El servidor bloqueó la descarga (HTTP " + page.code + ").";
                    return r;
                }
                if (page.code == 404 || page.code == 410) {
                    r.type = NOT_FOUND;
                    r.message = "El link ya no existe (HTTP " + page.code + ").";
                    return r;
                }
                // Covers 5xx and any other code outside 200 to 399. A 3xx without a Location
                // header is not followed by request and gets past this check as a page.
                if (page.code < 200 || page.code >= 400) {
                    r.type = NOT_FOUND;
                    r.message = "El servidor respondió HTTP " + page.code + '.';
                    return r;
                }

                // fileName runs before the mime fallback below, so it sees the empty Content-Type
                // mime rather than the guessed one. The cookie header includes every cookie
                // collected across all hops and redirects.
                if (isFile(page, url)) {
                    r.type = FILE;
                    r.url = url;
                    r.mime = cleanMime(page.contentType);
                    r.size = page.length;
                    r.name = fileName(page.disposition, url, r.mime);
                    if (r.mime.length() == 0) {
                        r.mime = isApkUrl(url) ? "application/vnd.android.package-archive"
                                : "application/octet-stream";
                    }
                    r.referer = referer == null ? "" : referer;
                    r.cookie = session.cookieHeader();
                    return r;
                }

                // A non-file response whose body was not read (non-text type) or came back empty
                // cannot yield a next link.
                if (page.text == null || page.text.length() <= 0) {
                    r.type = NOT_FOUND;
                    r.message = "El link no devolvió un archivo descargable.";
                    return r;
                }

                // Checked before link mining, so a short-code "does not exist" page is not
                // searched for links.
                if (looksMissingCode(page.text)) {
                    r.type = NOT_FOUND;
                    r.message = "El código no existe. Revisá el número e intentá de nuevo.";
                    return r;
                }

                // The fetched page may itself be release JSON, for example when an API URL was
                // given directly.
                String asset = pickGithubAsset(page.text);
                if (asset != null) {
                    current = asset;
                    referer = page.finalUrl;
                    continue;
                }

                // When nothing is found, the order matters: a page that matches both the sign-in
                // phrases and the challenge markers is reported as PRIVATE.
                String next = nextFromHtml(page.text, page.finalUrl);
                if (next == null) {
                    if (looksPrivate(page.text)) {
                        r.type = PRIVATE;
                        r.message = "El link pide una cuenta o permiso privado de Google.";
                        return r;
                    }
                    if (looksCaptcha(page.text)) {
                        r.type = NOT_FOUND;
                        r.message = "La página pide captcha o verificación del navegador.";
                        return r;
                    }
                    r.type = NOT_FOUND;
                    r.message = "No se encontró un APK en la página. Probá con otro código o link.";
                    return r;
                }
                current = next;
                referer = page.finalUrl;
            } catch (Throwable ex) {
                r.type = ERROR;
                r.message = message(ex);
                return r;
            }
        }
        // Reached after eight hops, an empty URL, or a URL visited twice.
        r.type = NOT_FOUND;
        r.message = "No encontramos una descarga con ese código o link. " +
                "Verificá el dato e intentá otra vez.";
        return r;
    }

    private static String startUrl(String input) {
        String v = input == null ? "" : input.trim();
        if (v.matches("\\d{3,10}") && System.getProperty(SHORT_LINK_PROPERTY) != null) return System.getProperty(SHORT_LINK_PROPERTY) + v;
        if (v.matches("\\d{3,10}")) return "https://go.aftvnews.com/" + v;
        if (v.matches("(?i)^https?://\\S+$")) return v;
        if (v.matches("(?i)^[a-z0-9][a-z0-9.-]*\\.[a-z]{2,}(:\\d+)?(/\\S*)?$")) {
            return "https://" + v;
        }
        return null;
    }

    private static String normalize(String raw) {
        String url = clean(raw);
        if (url == null || url.length() == 0) return null;
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("//")) {
            url = "https:" + url;
            lower = url.toLowerCase(Locale.US);
        }
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            url = "https://" + url;
            lower = url.toLowerCase(Locale.US);
        }

        Matcher m = Pattern.compile("(?i)^https?://drive\\.google\\.com/file/d/([^/?#]+)")
                .matcher(url);
        if (m.find()) {
            return "https://drive.usercontent.google.com/download?id=" + m.group(1) +
                    "&export=download&confirm=t";
        }
        // Matches id= anywhere in the query of open or uc links, such as uc?export=view&id=ABC,
        // and rewrites to the same download form.
        m = Pattern.compile("(?i)^https?://drive\\.google\\.com/(?:open|uc)\\?(?:[^#]*&)?id=([^&#]+)")
                .matcher(url);
        if (m.find()) {
            return "https://drive.usercontent.google.com/download?id=" + m.group(1) +
                    "&export=download&confirm=t";
        }
        // For example, github.com/o/r/blob/main/app/x.apk becomes
        // raw.githubusercontent.com/o/r/main/app/x.apk, which serves the file bytes instead of the
        // viewer page.
        m = Pattern.compile("(?i)^https?://github\\.com/([^/]+)/([^/]+)/blob/([^/]+)/(.+)$")
                .matcher(url);
        if (m.find()) {
            return "https://raw.githubusercontent.com/" + m.group(1) + '/' + m.group(2) + '/' +
                    m.group(3) + '/' + m.group(4);
        }
        if (lower.contains("dropbox.com") && !lower.contains("dl=1")) {
            // Appends with '&' when a query already exists, otherwise with '?'.
            url = url + (url.indexOf('?') >= 0 ? '&' : '?') + "dl=1";
            lower = url.toLowerCase(Locale.US);
        }
        // Short links become a sharing token: "u!" followed by the whole URL in URL-safe Base64
        // without padding or line breaks, placed under the shares API.
        if (lower.contains("1drv.ms")) {
            return "https://api.onedrive.com/v1.0/shares/u!" +
                    Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING |
                            Base64.NO_WRAP) + "/root/content";
        }
        if (lower.contains("onedrive.live.com")) {
            // lower is not recomputed after this replace. That does not matter here, because
            // replacing "/embed" cannot introduce "download=1".
            if (lower.contains("/embed")) url = url.replace("/embed", "/download");
            if (!lower.contains("download=1")) {
                url = url + (url.indexOf('?') >= 0 ? '&' : '?') + "download=1";
            }
        }
        if (lower.contains("sharepoint.com") && !lower.contains("download=1")) {
            url = url + (url.indexOf('?') >= 0 ? '&' : '?') + "download=1";
        }
        return url;
    }

    /**
     * Follows redirects by hand for up to fifteen responses. Every attempt sends the session
     * cookies and the current referer, and after each redirect the previous URL becomes the
     * referer. Location values are resolved against the current URL, so relative redirects work.
     * Exceeding fifteen throws IOException.
     */
    private static Resp request(Session session, String url, String referer) throws IOException {
        String current = url;
        String ref = referer;
        for (int i = 0; i < 15; i++) {
            URL u = new URL(current);
            String proto = u.getProtocol();
            // Only http and https are opened. Any other scheme, whether from input or from a
            // Location header, aborts the whole resolve with ERROR.
            if (!"http".equalsIgnoreCase(proto) && !"https".equalsIgnoreCase(proto)) {
                throw new IOException("protocolo no soportado");
            }
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            // Redirects are followed manually so that cookies set on each intermediate response
            // are captured and sent onward. HttpURLConnection also does not follow http/https
            // cross-protocol redirects on its own.
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(20000);
            c.setReadTimeout(30000);
            c.setRequestProperty("User-Agent", UA);
            c.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/json," +
                    "application/vnd.android.package-archive,*/*");
            c.setRequestProperty("Accept-Language", "es-AR,es;q=0.9,en;q=0.8");
            // Asks for an uncompressed body, so Content-Length, when present, is the byte size of
            // the content and becomes Result.size.
            c.setRequestProperty("Accept-Encoding", "identity");
            if (ref != null && ref.length() > 0) c.setRequestProperty("Referer", ref);
            String ck = session.cookieHeader();
            if (ck.length() > 0) c.setRequestProperty("Cookie", ck);

            int code;
            // The connection is closed before rethrowing so a failed attempt does not leave it
            // open.
            try {
                code = c.getResponseCode();
            } catch (IOException ex) {
                c.disconnect();
                throw ex;
            }
            // Cookies are read from every response, redirects included, before deciding whether to
            // follow.
            session.readCookies(c);
            String loc = c.getHeaderField("Location");
            // Only these five codes with a Location header are followed. Other 3xx codes, or a
            // redirect without Location, are returned to the caller as they are.
            if ((code == 301 || code == 302 || code == 303 || code == 307 || code == 308)
                    && loc != null) {
                c.disconnect();
                current = new URL(u, loc).toString();
                ref = u.toString();
                continue;
            }

            Resp r = new Resp();
            r.code = code;
            r.finalUrl = current;
            r.contentType = c.getContentType() == null ? "" : c.getContentType();
            r.disposition = c.getHeaderField("Content-Disposition");
            r.etag = c.getHeaderField("ETag");
            r.lastModified = c.getHeaderField("Last-Modified");
            r.length = parseLong(c.getHeaderField("Content-Length"), -1L);
            boolean text = isText(r.contentType);
            // A response with no Content-Type is treated as text unless its path has a known file
            // extension. That way typeless pages can still be mined, while a typeless .apk is
            // never buffered.
            if (!text && r.contentType.length() == 0 && !isFileUrl(current)) text = true;

            // A 2xx text body is capped at 2 MiB (2,097,152 bytes). A non-2xx body is read only
            // for a text type, up to 128 KiB. Binary bodies are never read, so the file itself is
            // not downloaded here.
            if (code >= 200 && code < 300) {
                if (text) {
                    r.text = readText(c, 2 * 1024 * 1024);
                    if (r.length < 0) r.length = -1;
                }
            } else if (isText(r.contentType)) {
                r.text = readText(c, 128 * 1024);
            }
            c.disconnect();
            return r;
        }
        throw new IOException("demasiadas redirecciones");
    }

    /**
     * Uses the error stream when getInputStream throws, which it does for non-2xx responses. It
     * decodes with the Content-Type charset, or UTF-8 when none is given. Any failure, including
     * an unknown charset name, yields "".
     */
    private static String readText(HttpURLConnection c, int max) {
        InputStream in = null;
        try {
            in = c.getInputStream();
        } catch (Throwable ignored) {
            try {
                in = c.getErrorStream();
            } catch (Throwable ignored2) {
            }
        }
        if (in == null) return "";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int total = 0;
            int n;
            // Example of the cap: with max 10 and reads of 8 and 8 bytes, total reaches 16 and
            // only 8 - (16 - 10) = 2 bytes of the second read are kept, giving exactly 10 bytes.
            while ((n = in.read(buf)) > 0) {
                total += n;
                if (total > max) {
                    out.write(buf, 0, n - (total - max));
                    break;
                }
                out.write(buf, 0, n);
            }
            return out.toString(charsetOf(c.getContentType()));
        } catch (Throwable ignored) {
            return "";
        } finally {
            try {
                in.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Takes the charset token, optionally quoted. For example, text/html; charset="ISO-8859-1"
     * gives ISO-8859-1.
     */
    private static String charsetOf(String ct) {
        if (ct != null) {
            Matcher m = Pattern.compile("(?i)charset\\s*=\\s*\"?([a-zA-Z0-9._-]+)").matcher(ct);
            if (m.find()) {
                try {
                    return m.group(1);
                } catch (Throwable ignored) {
                }
            }
        }
        return "UTF-8";
    }

    /**
     * Checked in order: an attachment disposition; an APK, octet-stream or zip content type; or a
     * known file extension in the path when the response is not HTML. For example, text/plain at
     * .../app.apk counts as a file, while text/html at the same path does not.
     */
    private static boolean isFile(Resp r, String url) {
        String ct = r.contentType == null ? "" : r.contentType.toLowerCase(Locale.US);
        String cd = r.disposition == null ? "" : r.disposition.toLowerCase(Locale.US);
        if (cd.contains("attachment")) return true;
        if (ct.contains("android.package-archive")) return true;
        if (ct.contains("octet-stream")) return true;
        if (ct.contains("application/zip") || ct.contains("x-zip")) return true;
        if (isFileUrl(url) && !isHtml(ct)) return true;
        return false;
    }

    private static boolean isFileUrl(String url) {
        String lower = lowerPath(url);
        return lower.endsWith(".apk") || lower.endsWith(".xapk") || lower.endsWith(".apks") ||
                lower.endsWith(".apkm") || lower.endsWith(".zip") || lower.endsWith(".rar") ||
                lower.endsWith(".7z") || lower.endsWith(".obb");
    }

    private static boolean isApkUrl(String url) {
        String lower = lowerPath(url);
        return lower.endsWith(".apk");
    }

    /**
     * Lowercases the whole URL and cuts it at the first '?' and then at the first '#'.
     */
    private static String lowerPath(String url) {
        if (url == null) return "";
        String lower = url.toLowerCase(Locale.US);
        int q = lower.indexOf('?');
        if (q >= 0) lower = lower.substring(0, q);
        int hash = lower.indexOf('#');
        if (hash >= 0) lower = lower.substring(0, hash);
        return lower;
    }

    /**
     * A substring test, so types such as application/xhtml+xml and application/javascript also
     * count as text.
     */
    private static boolean isText(String ct) {
        if (ct == null) return false;
        String v = ct.toLowerCase(Locale.US);
        return v.contains("text/") || v.contains("html") || v.contains("json") ||
                v.contains("xml") || v.contains("javascript");
    }

    private static boolean isHtml(String ct) {
        if (ct == null) return false;
        String v = ct.toLowerCase(Locale.US);
        return v.contains("text/html") || v.contains("xhtml");
    }

    /**
     * Drops parameters. For example, "application/zip; charset=binary" becomes "application/zip".
     */
    private static String cleanMime(String ct) {
        if (ct == null) return "";
        int semi = ct.indexOf(';');
        return (semi >= 0 ? ct.substring(0, semi) : ct).trim();
    }

    /**
     * The first extractor to return a value wins, so this order sets the priority among page
     * styles. All except genericTarget return raw values, which absolute resolves against the page
     * URL.
     */
    private static String nextFromHtml(String html, String base) {
        String v;
        if ((v = mediafireTarget(html)) != null) return absolute(base, v);
        if ((v = aftvTarget(html)) != null) return absolute(base, v);
        if ((v = driveTarget(html)) != null) return absolute(base, v);
        if ((v = metaRefresh(html)) != null) return absolute(base, v);
        if ((v = windowLocation(html)) != null) return absolute(base, v);
        if ((v = firstApk(html)) != null) return absolute(base, v);
        // genericTarget ya devuelve el enlace absoluto
        return genericTarget(html, base);
    }

    /**
     * Tries, in order: the href of the element with id downloadButton; a data-scrambled-url
     * attribute, Base64-decoded and accepted only if the result starts with "http"; then the first
     * bare download-server URL in the text. That last pattern stops at a backslash, so escaped
     * text inside scripts ends cleanly.
     */
    private static String mediafireTarget(String html) {
        String button = anchorHrefById(html, "downloadButton");
        if (button != null && button.length() > 0) return button;

        Matcher m = Pattern.compile("(?is)data-scrambled-url\\s*=\\s*[\"']([^\"']+)[\"']")
                .matcher(html);
        if (m.find()) {
            String decoded = b64(m.group(1));
            if (decoded != null && decoded.startsWith("http")) return decoded;
        }
        m = Pattern.compile("(?i)(?:https?:)?//download[0-9]*\\.mediafire\\.com/[^\"'\\s<>\\\\]+")
                .matcher(html);
        if (m.find()) return m.group();
        return null;
    }

    /**
     * Finds id="x" or id='x' case-insensitively, walks back to the nearest preceding "<a", and
     * reads href from that whole tag. If the id sits on some other element, the closest earlier
     * anchor is used instead.
     */
    private static String anchorHrefById(String html, String id) {
        if (html == null || id == null) return null;
        String lower = html.toLowerCase(Locale.US);
        String key = "id=\"" + id.toLowerCase(Locale.US) + '"';
        int idx = lower.indexOf(key);
        if (idx < 0) idx = lower.indexOf("id='" + id.toLowerCase(Locale.US) + '\'');
        if (idx < 0) return null;
        int a = lower.lastIndexOf("<a", idx);
        if (a < 0) return null;
        int end = tagEnd(html, a);
        if (end < 0) return null;
        String tag = html.substring(a, end + 1);
        return attr(tag, "href");
    }

    /**
     * Returns the index of the first '>' outside quotes, or -1 if the tag never closes. For
     * example, in <a title="a>b" href=x>, the '>' inside the title is skipped.
     */
    private static int tagEnd(String s, int from) {
        char quote = 0;
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (quote != 0) {
                if (c == quote) quote = 0;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks inside each redirect block up to its first closing div. Only the first anchor of each
     * block is checked, and it is skipped when it points back to the default short-link host.
     */
    private static String aftvTarget(String html) {
        String[] ids = {"redirect_message", "redirect_noscript"};
        for (int j = 0; j < ids.length; j++) {
            Matcher m = Pattern.compile("(?is)id\\s*=\\s*[\"']" + ids[j] +
                    "[\"'][^>]*>(.*?)</div>").matcher(html);
            if (!m.find()) continue;
            Matcher a = Pattern.compile("(?is)<a[^>]+href\\s*=\\s*[\"']([^\"']+)[\"']")
                    .matcher(m.group(1));
            if (a.find()) {
                String href = a.group(1);
                if (href == null) continue;
                String lower = href.toLowerCase(Locale.US);
                if (!lower.contains("go.aftvnews.com")) return href;
            }
        }
        return null;
    }

    private static String driveTarget(String html) {
        Matcher form = Pattern.compile("(?is)<form[^>]*action\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>(.*?)</form>")
                .matcher(html);
        while (form.find()) {
            String action = decodeEntities(form.group(1));
            String body = form.group(2);
            String lower = action.toLowerCase(Locale.US);
            if (!lower.contains("drive") && !lower.contains("download")) continue;
            StringBuilder sb = new StringBuilder(action);
            // If the action already has a query, the fields are joined with '&' from the start.
            boolean first = action.indexOf('?') < 0;
            Matcher inputs = Pattern.compile("(?is)<input[^>]*>").matcher(body);
            while (inputs.find()) {
                String tag = inputs.group();
                String name = attr(tag, "name");
                String value = attr(tag, "value");
                if (name == null || name.length() == 0) continue;
                sb.append(first ? '?' : '&');
                try {
                    sb.append(URLEncoder.encode(name, "UTF-8")).append('=')
                            .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
                } catch (Throwable ignored) {
                }
                first = false;
            }
            return sb.toString();
        }

        Matcher m = Pattern.compile("(?i)https?://drive\\.usercontent\\.google\\.com/download\\?[^\"'\\s<>]+")
                .matcher(html);
        if (m.find()) return m.group();
        m = Pattern.compile("(?i)https?://drive\\.google\\.com/uc\\?[^\"'\\s<>]+").matcher(html);
        if (m.find()) return m.group();
        return null;
    }

    private static String metaRefresh(String html) {
        Matcher m = Pattern.compile("(?is)<meta[^>]+>").matcher(html);
        while (m.find()) {
            String tag = m.group();
            String equiv = attr(tag, "http-equiv");
            if (equiv == null || !"refresh".equalsIgnoreCase(equiv.trim())) continue;
            String content = attr(tag, "content");
            if (content == null) continue;
            Matcher u = Pattern.compile("(?i)url\\s*=\\s*([^\\s\"'>]+)").matcher(content);
            if (u.find()) return u.group(1);
        }
        return null;
    }

    /**
     * Returns the first script redirect such as window.location = "...", location.href='...' or
     * location.replace("..."), whether it is relative or absolute.
     */
    private static String windowLocation(String html) {
        Matcher m = Pattern.compile("(?i)(?:window\\.)?location(?:\\.href)?(?:\\s*=\\s*|\\.replace\\s*\\(\\s*)[\"']([^\"']+)[\"']")
                .matcher(html);
        if (m.find()) return m.group(1);
        return null;
    }

    /**
     * The lazy match ends at the first ".apk", plus an optional query. Absolute and
     * protocol-relative URLs on the short-link site are skipped.
     */
    private static String firstApk(String html) {
        Matcher m = Pattern.compile("(?i)(?:https?:)?//[^\"'\\s<>]+?\\.apk(?:\\?[^\"'\\s<>]*)?")
                .matcher(html);
        while (m.find()) {
            String href = m.group();
            if (!href.toLowerCase(Locale.US).contains("aftvnews.com")) return href;
        }
        return null;
    }

    /**
     * Scores every anchor and ignores script, fragment, mailto and empty hrefs, as well as
     * account, legal, payment and short-link pages. Only the first tier that matches counts. The
     * text tier applies only when the href itself matched nothing. For example, an anchor with
     * text "Descargar" and href "/get?id=5" scores 50.
     */
    private static String genericTarget(String html, String base) {
        Matcher m = Pattern.compile("(?is)<a[^>]+href\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>(.*?)</a>")
                .matcher(html);
        String best = null;
        int bestScore = 0;
        while (m.find()) {
            String href = decodeEntities(m.group(1)).trim();
            String text = stripTags(m.group(2)).toLowerCase(Locale.US);
            String lower = href.toLowerCase(Locale.US);
            if (lower.startsWith("javascript:") || lower.startsWith("#") ||
                    lower.startsWith("mailto:") || lower.length() == 0) continue;
            if (lower.contains("login") || lower.contains("signin") || lower.contains("privacy") ||
                    lower.contains("terms") || lower.contains("faq") ||
                    lower.contains("go.aftvnews.com") || lower.contains("get_plan") ||
                    lower.contains("upgrade") || lower.contains("premium") ||
                    lower.contains("checkout") || lower.contains("register") ||
                    lower.contains("signup") || lower.contains("cart") ||
                    lower.contains("donate")) continue;
            int score = 0;
            if (lower.contains(".apk")) score = 120;
            else if (lower.contains(".xapk") || lower.contains(".apks") || lower.contains(".apkm")) score = 110;
            else if (lower.contains("download.") || lower.contains("objects.") ||
                    lower.contains("release-assets")) score = 95;
            else if (lower.contains("mediafire.com/file/") || lower.contains("/download/")) score = 90;
            else if (lower.contains("mediafire") || lower.contains("dl=")) score = 70;
            else if (lower.contains(".zip") || lower.contains(".rar") || lower.contains(".7z")) score = 60;
            else if (text.contains("download") || text.contains("descargar") || text.contains("bajar")) {
                score = 50;
            }
            // The strict comparison keeps the earliest anchor among those with equal scores.
            if (score > bestScore) {
                bestScore = score;
                best = href;
            }
        }
        // Every non-zero score is at least 50, so the threshold only rules out the case where
        // nothing scored at all.
        return best == null || bestScore < 40 ? null : absolute(base, best);
    }

    private static String absolute(String base, String value) {
        String v = clean(value);
        if (v == null || v.length() == 0) return null;
        String lower = v.toLowerCase(Locale.US);
        if (lower.startsWith("//")) return "https:" + v;
        if (lower.startsWith("http://") || lower.startsWith("https://")) return v;
        try {
            return new URL(new URL(base), v).toString();
        } catch (Throwable ignored) {
            return v;
        }
    }

    /**
     * Returns the first quoted value of the attribute, with entities decoded, or null when there
     * is none.
     */
    private static String attr(String tag, String name) {
        if (tag == null || name == null) return null;
        Matcher m = Pattern.compile("(?i)" + Pattern.quote(name) + "\\s*=\\s*[\"']([^\"']*)[\"']")
                .matcher(tag);
        if (!m.find()) return null;
        return decodeEntities(m.group(1));
    }

    /**
     * Tags become spaces, so words on either side stay separate for the text checks in
     * genericTarget.
     */
    private static String stripTags(String s) {
        if (s == null) return "";
        return s.replaceAll("(?is)<[^>]+>", " ").replace("&nbsp;", " ").trim();
    }

    /**
     * Tries standard Base64 first and then URL-safe Base64, reading the bytes as UTF-8. Returns
     * null only when both decodes fail.
     */
    private static String b64(String value) {
        if (value == null) return null;
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), "UTF-8");
        } catch (Throwable ignored) {
            try {
                return new String(Base64.decode(value, Base64.NO_WRAP | Base64.URL_SAFE), "UTF-8");
            } catch (Throwable ignored2) {
                return null;
            }
        }
    }

    private static String clean(String s) {
        if (s == null) return null;
        String v = decodeEntities(s.trim()).replace("\\/", "/").replace("\\u0026", "&");
        while (v.length() > 0) {
            char c = v.charAt(0);
            if (c == '"' || c == '\'' || c == '<' || c == ' ') v = v.substring(1);
            else break;
        }
        while (v.length() > 0) {
            char c = v.charAt(v.length() - 1);
            if (c == '"' || c == '\'' || c == ';' || c == '\\' || c == '>' || c == ' ') {
                v = v.substring(0, v.length() - 1);
            } else {
                break;
            }
        }
        int sp = v.indexOf(' ');
        if (sp > 0) v = v.substring(0, sp);
        // Si hay un segundo "http(s)://" pegado, se corta ahí salvo que la primera parte lleve query
        int secondHttp = secondProtocol(v);
        if (secondHttp > 0) {
            String first = v.substring(0, secondHttp);
            if (first.indexOf('?') < 0 || isFileUrl(first)) v = first;
        }
        return v.trim();
    }

    /**
     * Searching from index 1 skips the URL's own scheme. Returns the earlier of the two matches,
     * or -1 if there is none.
     */
    private static int secondProtocol(String v) {
        int a = v.indexOf("http://", 1);
        int b = v.indexOf("https://", 1);
        if (a < 0) return b;
        if (b < 0) return a;
        return Math.min(a, b);
    }

    /**
     * Handles only this fixed list. Other named or numeric entities pass through unchanged.
     */
    private static String decodeEntities(String s) {
        if (s == null) return null;
        return s.replace("&amp;", "&")
                .replace("&#38;", "&")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&nbsp;", " ");
    }

    /**
     * Tries, in order: the extended filename*=charset''value form, decoded with its own charset
     * (kept raw if that fails); then plain filename=, URL-decoded as UTF-8; then the last path
     * segment of the URL. For example, filename*=UTF-8''my%20app.apk gives "my app.apk".
     */
    private static String fileName(String cd, String url, String mime) {
        String name = null;
        if (cd != null) {
            Matcher m = Pattern.compile("(?i)filename\\*\\s*=\\s*([^']*)''([^;]+)").matcher(cd);
            if (m.find()) {
                try {
                    name = URLDecoder.decode(m.group(2).trim(), m.group(1).trim());
                } catch (Throwable ignored) {
                    name = m.group(2).trim();
                }
            }
            if (name == null || name.length() == 0) {
                m = Pattern.compile("(?i)filename\\s*=\\s*\"?([^\";]+)\"?").matcher(cd);
                if (m.find()) {
                    name = m.group(1).trim();
                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        if (name == null || name.length() == 0) {
            try {
                String path = new URL(url).getPath();
                int slash = path.lastIndexOf('/');
                name = slash >= 0 ? path.substring(slash + 1) : path;
                name = URLDecoder.decode(name, "UTF-8");
            } catch (Throwable ignored) {
            }
        }
        name = sanitize(name);
        // An empty name after sanitizing falls back to a fixed default, so callers never get an
        // empty name.
        if (name.length() == 0) name = "netxxus.apk";
        String lower = name.toLowerCase(Locale.US);
        if (mime != null && mime.toLowerCase(Locale.US).contains("android.package-archive") &&
                !lower.endsWith(".apk")) {
            name += ".apk";
        }
        // Covers the case where the server gave no APK type but the path ends in .apk and the name
        // has no extension.
        if (name.indexOf('.') < 0 && isApkUrl(url)) name += ".apk";
        return name;
    }

    /**
     * Replaces path separators, reserved characters and tabs or line breaks with '_', strips
     * leading dots, and caps the result at 100 characters. For example, "../x" becomes ".._x" and
     * then "_x". Returns "" for null.
     */
    public static String sanitize(String s) {
        if (s == null) return "";
        String v = s.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_").trim();
        while (v.startsWith(".")) v = v.substring(1);
        if (v.length() > 100) v = v.substring(0, 100);
        return v.trim();
    }

    /**
     * Case-insensitive checks for access-request or sign-in wording, or a Google sign-in URL.
     */
    private static boolean looksPrivate(String html) {
        if (html == null) return false;
        String lower = html.toLowerCase(Locale.US);
        return lower.contains("you need access") || lower.contains("request access") ||
                lower.contains("sign in to continue") || lower.contains("accounts.google.com/servicelogin");
    }

    private static boolean looksMissingCode(String html) {
        if (html == null) return false;
        String lower = html.toLowerCase(Locale.US);
        // Both phrases must appear, so a page that contains only one of them is still searched for
        // links.
        return lower.contains("does not exist") && lower.contains("short url");
    }

    /**
     * Case-insensitive checks for browser-challenge markers. resolve uses these only after no next
     * link was found.
     */
    private static boolean looksCaptcha(String html) {
        if (html == null) return false;
        String lower = html.toLowerCase(Locale.US);
        return lower.contains("cf-challenge") || lower.contains("checking your browser") ||
                lower.contains("just a moment...") || lower.contains("cf_chl_opt");
    }

    /**
     * Accepts only the exact host github.com. "/o/r" and "/o/r/" split into three parts and map to
     * releases/latest. "/o/r/releases/tag/v1" maps to releases/tags/v1. Other release paths map to
     * latest, and any other path returns null.
     */
    private static String githubApiUrl(String url) {
        try {
            URL u = new URL(url);
            if (!"github.com".equalsIgnoreCase(u.getHost())) return null;
            String path = u.getPath();
            String[] parts = path.split("/");
            if (parts.length < 3 || parts[1].length() == 0 || parts[2].length() == 0) return null;
            if (parts.length == 3) {
                return "https://api.github.com/repos/" + parts[1] + '/' + parts[2] + "/releases/latest";
            }
            if ("releases".equals(parts[3])) {
                if (parts.length >= 6 && "tag".equals(parts[4])) {
                    return "https://api.github.com/repos/" + parts[1] + '/' + parts[2] +
                            "/releases/tags/" + parts[5];
                }
                return "https://api.github.com/repos/" + parts[1] + '/' + parts[2] + "/releases/latest";
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Only .apk assets are considered. The first one whose name contains "universal" or "all" is
     * returned at once. Otherwise the result is the first asset, in array order, that matches any
     * ABI the device supports, or else the first APK. Text that is not JSON or has no assets gives
     * null.
     */
    private static String pickGithubAsset(String json) {
        if (json == null || json.indexOf("\"assets\"") < 0) return null;
        try {
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.optJSONArray("assets");
            if (arr == null || arr.length() == 0) return null;
            String[] abis = Build.SUPPORTED_ABIS;
            String best = null;
            String fallback = null;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject a = arr.optJSONObject(i);
                if (a == null) continue;
                String name = a.optString("name", "").toLowerCase(Locale.US);
                String url = a.optString("browser_download_url", "");
                if (url.length() == 0 || !name.endsWith(".apk")) continue;
                if (fallback == null) fallback = url;
                if (name.contains("universal") || name.contains("all")) return url;
                if (best == null) {
                    for (int j = 0; j < abis.length; j++) {
                        String abi = abis[j].toLowerCase(Locale.US);
                        // ABI names are reduced to tokens found in asset names: arm64-v8a becomes
                        // arm64 (aarch64 also matches) and armeabi-v7a becomes armeabi (armv7 also
                        // matches).
                        if (abi.contains("arm64")) abi = "arm64";
                        else if (abi.contains("armeabi")) abi = "armeabi";
                        else if (abi.equals("x86_64")) abi = "x86_64";
                        // A 32-bit x86 device cannot install the x86_64 APK that its name also matches.
                        if (abi.equals("x86") && name.contains("x86_64")) continue;
                        if (name.contains(abi) ||
                                (abi.equals("armeabi") && name.contains("armv7")) ||
                                (abi.equals("arm64") && name.contains("aarch64"))) {
                            best = url;
                            break;
                        }
                    }
                }
            }
            return best == null ? fallback : best;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Lowercased host, or "" when the URL cannot be parsed, so the MEGA check never throws.
     */
    private static String hostOf(String url) {
        try {
            String h = new URL(url).getHost();
            return h == null ? "" : h.toLowerCase(Locale.US);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Cuts everything from the first '#' on.
     */
    private static String fragmentless(String url) {
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }

    /**
     * Returns def for null or for text that does not parse as a long, such as a header with a
     * comma.
     */
    private static long parseLong(String s, long def) {
        if (s == null) return def;
        try {
            return Long.parseLong(s.trim());
        } catch (Throwable ignored) {
            return def;
        }
    }

    /**
     * Falls back to the exception's class name when it has no message. For example, an
     * UnknownHostException without text gives "No se pudo resolver el link: UnknownHostException".
     */
    private static String message(Throwable t) {
        String m = t == null ? null : t.getMessage();
        if (m == null || m.length() == 0) m = t == null ? "Error desconocido" : t.getClass().getSimpleName();
        return "No se pudo resolver el link: " + m;
    }
}
