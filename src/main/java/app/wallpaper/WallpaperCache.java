/*
 * Supplies wallpaper lists and screen-sized bitmaps from two places: a JSON manifest of images
 * packed in the app's assets, and online images whose URLs come from a search request plus a fixed
 * curated list. loadWallpaperIndex builds the online list and writes it to indexFile, which
 * loadOnlineIndex reads back on later runs; filterBySource then picks between, or merges, that
 * list and the bundled one for the chosen source. loadBitmap decodes asset images directly, while
 * online images go through downloadToCache, which fetches with downloadBytes, keeps one file per
 * sanitized key and calls trimCache after each write. The list loaders and loadBitmap turn
 * network, parse and decode failures into an empty list or null instead of throwing.
 */
package app.wallpaper;

import app.catalog.ImageSources;

import app.launcher.BitmapSizeCache;

import app.tv.WallpaperItem;

import app.tv.WallpaperSource;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Triple;

import kotlin.collections.CollectionsKt;

import kotlin.collections.builders.ListBuilder;

import kotlin.io.FilesKt;

import kotlin.io.TextStreamsKt;

import kotlin.text.Charsets;

import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages offline bundled wallpapers and the online wallpaper cache.
 *
 * Bundled wallpapers: assets/wallpapers/ — served instantly, no network needed.
 * Online wallpapers: fetched from allowed sources, cached by key in cacheDir,
 *   trimmed once the total exceeds MAX_CACHE_BYTES.
 */
public final class WallpaperCache {

    /**
     * Eviction starts only above 12 MB and stops once the total is at or below TARGET_CACHE_BYTES
     * (9 MB), so the next few writes do not each trigger another trim.
     */
    private static final long MAX_CACHE_BYTES = 12L * 1024 * 1024;
    private static final long TARGET_CACHE_BYTES = 9L * 1024 * 1024;
    /**
     * Caps how many search results fetchWallhavenSearchItems turns into items; it does not limit
     * the curated list.
     */
    private static final int MAX_ONLINE_ITEMS = 12;
    /**
     * Counts requests, not hops: downloadBytes makes at most four requests, so a chain that needs
     * a fourth redirect returns null.
     */
    private static final int MANIFEST_REDIRECT_LIMIT = 4;
    private static final String USER_AGENT = "SampleHome/1.0 (Android TV; https://home.example/contact)";
    private static final String MANIFEST_ASSET = "wallpapers/manifest.json";

    public final Context context;
    public final File cacheDir;
    public final File indexFile;
    public final BitmapSizeCache memCache;

    public WallpaperCache(Context context, ImageSources imageSources) {
        this.context = context;
        // The same directory holds both the downloaded images and the online index file.
        File dir = new File(context.getCacheDir(), "velotv_wallpapers");
        dir.mkdirs();
        this.cacheDir = dir;
        this.indexFile = new File(cacheDir, "online_index.json");
        this.memCache = new BitmapSizeCache(1536, 1);
    }

    /** Load bundled wallpaper list from assets/ (no network needed). */
    public final List<WallpaperItem> loadBundledManifest() {
        // Because the field is read once into a local, a concurrent write between the check and
        // the return cannot change what this call returns.
        List<WallpaperItem> cached = manifestCache;
        if (cached != null) return cached;
        List<WallpaperItem> parsed;
        try {
            String text;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(MANIFEST_ASSET), Charsets.UTF_8), 8192)) {
                text = TextStreamsKt.readText(reader);
            }
            JSONArray arr = new JSONArray(text);
            ListBuilder<WallpaperItem> out = new ListBuilder<>(10);
            int n = arr.length();
            for (int i = 0; i < n; i++) {
                JSONObject obj = arr.getJSONObject(i);
                // getString throws when a key is missing, so one incomplete entry sends the whole
                // manifest into the catch and yields an empty list.
                out.add(new WallpaperItem(obj.getString("id"), obj.getString("title"), obj.getString("author"), obj.getString("license"),
                    WallpaperSource.BUNDLED_OFFLINE, obj.getString("file"), null, 64));
            }
            parsed = CollectionsKt.build(out);
        } catch (Throwable parseError) { parsed = CollectionsKt.emptyList(); }
        // Failures are cached too: after an unreadable manifest the empty list is stored, and
        // later calls return it without retrying.
        manifestCache = parsed;
        return parsed;
    }

    /**
     * Holds the parsed bundled manifest after the first call; volatile so a list stored by one
     * thread is seen by others.
     */
    public volatile List<WallpaperItem> manifestCache;

    /** Load wallpaper URLs from the latest online index. */
    public final List<WallpaperItem> loadOnlineIndex() {
        // No index is written until loadWallpaperIndex has succeeded once, so a first start reads
        // nothing here.
        if (!indexFile.exists()) return CollectionsKt.emptyList();
        List<WallpaperItem> parsed;
        try {
            JSONArray arr = new JSONArray(FilesKt.readText(indexFile, Charsets.UTF_8));
            ListBuilder<WallpaperItem> out = new ListBuilder<>(10);
            int n = arr.length();
            for (int i = 0; i < n; i++) {
                JSONObject obj = arr.getJSONObject(i);
                // optString gives an empty string for a missing key, which the URL check is relied
                // on to reject; entries with disallowed URLs are dropped, not failed.
                String url = obj.optString("remoteUrl");
                if (ImageSources.isAllowedImageUrl(url)) {
                    String id = obj.getString("id");
                    String title = obj.getString("title");
                    String author = obj.getString("author");
                    String license = obj.getString("license");
                    WallpaperSource source = WallpaperSource.fromKey(obj.optString("source"));
                    // Online items carry no asset path, which is what makes loadBitmap take the
                    // download branch for them.
                    out.add(new WallpaperItem(id, title, author, license, source, null, url, 32));
                }
            }
            parsed = CollectionsKt.build(out);
        } catch (Throwable parseError) { parsed = CollectionsKt.emptyList(); }
        return parsed;
    }

    /**
     * Load a wallpaper at screen size: bundled items from assets, online items through the file
     * cache. Returns null when the image cannot be fetched or decoded.
     */
    public final Bitmap loadBitmap(WallpaperItem item) {
        // assetPath wins over remoteUrl, so an item with both set is never downloaded.
        if (item.assetPath != null) return decodeAssetBitmap(this, "wallpapers/" + item.assetPath, 1920, 1080);
        if (item.remoteUrl == null) return null;
        try {
            // The item id is the cache key, so the same id always maps to the same file, even if
            // its URL changes.
            File file = downloadToCache(this, item.id, item.remoteUrl);
            return file == null ? null : decodeFileBitmap(this, file, 1920, 1080);
        } catch (Throwable networkError) {
            return null;
        }
    }

    /**
     * Fetch the online wallpaper list for a dynamic source and save it as the online index read by
     * loadOnlineIndex. Offline mode and the sources without online photos give an empty list.
     */
    public static final List<WallpaperItem> loadWallpaperIndex(boolean offline, WallpaperSource source, WallpaperCache cache) {
        // Only the first three sources, by declaration order, have online photos; the same
        // ordinals 0 to 2 are the ones filterBySource can serve from online items.
        if (offline || source.ordinal() > 2) return CollectionsKt.emptyList();
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // The curated list needs no request, so only PICSUM_UNSPLASH skips the search.
        if (source != WallpaperSource.PICSUM_UNSPLASH) {
            try {
                items.addAll(fetchWallhavenSearchItems(cache));
            } catch (Throwable networkError) {
                // A failed search leaves the curated items, and filterBySource then falls back to
                // the bundled ones for WIKIMEDIA.
            }
        }
        // Curated items are appended after the search results, so they come last in the saved
        // index and in the lists filterBySource builds.
        items.addAll(curatedWallhavenItems(cache));
        try {
            JSONArray arr = new JSONArray();
            for (WallpaperItem item : items) {
                arr.put(new JSONObject().put("id", item.id).put("title", item.title).put("author", item.author)
                    .put("license", item.license).put("source", item.source.key).put("remoteUrl", item.remoteUrl));
            }
            // Overwrites the previous index entirely; the file always mirrors the most recent list
            // built here.
            FilesKt.writeText(cache.indexFile, arr.toString(), Charsets.UTF_8);
        } catch (Throwable writeError) {
            // Unsaved, the list still serves this session; the next start reads the older index.
        }
        return items;
    }

    /** Download Wallhaven search results as online wallpaper items. */
    public static final List<WallpaperItem> fetchWallhavenSearchItems(WallpaperCache cache) throws IOException, JSONException {
        List<String> terms = CollectionsKt.listOf("cyberpunk", "linux", "circuit", "server");
        // The search term changes daily. Day 45 gives 45 % 4 = 1, which is "linux".
        String term = terms.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % terms.size());
        String url = "https://wallhaven.cc/api/v1/search?q=" + term
            + "&categories=110&purity=100&atleast=1280x720&ratios=16x9&sorting=favorites";
        url = ImageSources.rebase(url);
        // The 512 KB cap bounds the JSON response; a disallowed rebased URL, a non-200 reply or an
        // oversized body all come back as null and give an empty list.
        byte[] bytes = cache.downloadBytes(url, 512 * 1024);
        if (bytes == null) {
            return CollectionsKt.emptyList();
        }
        JSONArray data = new JSONObject(new String(bytes, Charsets.UTF_8)).optJSONArray("data");
        if (data == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList<WallpaperItem> out = new ArrayList<>();
        int i = 0, n = data.length();
        // Stops at MAX_ONLINE_ITEMS accepted items; skipped entries still advance i, so with 30
        // results and 5 unusable ones the loop can still reach 12.
        while (i < n && out.size() < MAX_ONLINE_ITEMS) {
            JSONObject obj = data.optJSONObject(i++);
            if (obj != null) {
                String wallId = obj.optString("id");
                if (!StringsKt.isBlank(wallId)) {
                    JSONObject thumbs = obj.optJSONObject("thumbs");
                    // The large thumbnail is preferred and the full path is used only when no
                    // thumbs object exists; a thumbs object without "large" yields a blank URL and
                    // the entry is skipped.
                    String imgUrl = thumbs != null ? thumbs.optString("large") : obj.optString("path");
                    if (!StringsKt.isBlank(imgUrl)) {
                        String category = obj.optString("category");
                        // The "wh_" prefix keeps these ids apart from the curated "wh_cur_" ids,
                        // so the id-based dedupe in filterBySource and the cache file names do not
                        // collide.
                        out.add(new WallpaperItem("wh_" + wallId,
                            "Wallhaven · " + (StringsKt.isBlank(category) ? "Wallhaven" : category),
                            "Wallhaven", "Wallhaven.cc", WallpaperSource.WIKIMEDIA, null, imgUrl, 32));
                    }
                }
            }
        }
        return out;
    }

    /** Builds items for the fixed list of curated Wallhaven thumbnails whose URLs are allowed. */
    public static final ArrayList<WallpaperItem> curatedWallhavenItems(WallpaperCache cache) {
        // Each triple is (path fragment, title, author); the fragment becomes both part of the
        // image URL and part of the item id.
        List<Triple<String, String, String>> curated = CollectionsKt.listOf(
            new Triple<>("2y/2yjp6x", "Linux & C\u00f3digo", "Wallhaven"),
            new Triple<>("je/jexovp", "Terminal Oscura", "Wallhaven"),
            new Triple<>("85/85pjk1", "Servidores & Red", "Wallhaven"),
            new Triple<>("eo/eo2qzo", "Circuito Digital", "Wallhaven"),
            new Triple<>("3z/3zgz2y", "Matrix C\u00f3digo Verde", "Wallhaven"),
            new Triple<>("jx/jxyopy", "Matrix Digital", "Wallhaven"),
            new Triple<>("8o/8oky1j", "Ciudad Cyberpunk", "Wallhaven"),
            new Triple<>("r7/r7x2rj", "Mr. Robot / Hack", "Wallhaven"),
            new Triple<>("13/13xrv3", "Anonymous Dark", "Wallhaven"),
            new Triple<>("9m/9mjoy1", "Anime Tech", "Wallhaven"));
        ArrayList<WallpaperItem> out = new ArrayList<>();
        for (Triple<String, String, String> entry : curated) {
            String path = entry.getFirst();
            String author = entry.getThird();
            String imgUrl = "https://th.wallhaven.cc/lg/" + path + ".jpg";
            imgUrl = ImageSources.rebase(imgUrl);
            WallpaperItem item;
            // Entries whose rebased URL fails the allow check are left out rather than kept with
            // an unusable URL.
            if (!ImageSources.isAllowedImageUrl(imgUrl)) {
                item = null;
            } else {
                // The id keeps the slash from the path fragment; downloadToCache later replaces
                // it, so a fragment like "ab/cd" is cached as "wh_cur_ab_cd.img".
                item = new WallpaperItem("wh_cur_" + path, entry.getSecond(), author.concat(" \u00b7 Unsplash"),
                    "Unsplash License", WallpaperSource.PICSUM_UNSPLASH, null, imgUrl, 32);
            }
            if (item != null) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Filter items by source, falling back to the bundled wallpapers
     * when a source has no online items.
     */
    public final List<WallpaperItem> filterBySource(WallpaperSource source, boolean offlineOnly, List<WallpaperItem> onlineItems) {
        List<WallpaperItem> bundled = loadBundledManifest();
        // offlineOnly returns the bundled list whatever the source.
        if (offlineOnly) return bundled;
        // Cases follow the declaration order of WallpaperSource.
        switch (source.ordinal()) {
            case 0: {
                // Bundled items come first, so when an online item shares an id with a bundled
                // one, the bundled copy is kept.
                List<WallpaperItem> combined = CollectionsKt.<WallpaperItem>plus(bundled, onlineItems);
                HashSet<String> seen = new HashSet<>();
                ArrayList<WallpaperItem> unique = new ArrayList<>();
                for (WallpaperItem item : combined) {
                    // HashSet.add returns false for an id already seen, so only the first
                    // occurrence of each id survives, in the original order.
                    if (seen.add(item.id)) unique.add(item);
                }
                return unique;
            }
            case 1: {
                ArrayList<WallpaperItem> wiki = new ArrayList<>();
                for (WallpaperItem item : onlineItems) {
                    if (item.source == WallpaperSource.WIKIMEDIA) wiki.add(item);
                }
                // An empty filter result falls back to the bundled list rather than showing
                // nothing.
                return wiki.isEmpty() ? bundled : wiki;
            }
            case 2: {
                ArrayList<WallpaperItem> curated = new ArrayList<>();
                for (WallpaperItem item : onlineItems) {
                    if (item.source == WallpaperSource.PICSUM_UNSPLASH) curated.add(item);
                }
                return curated.isEmpty() ? bundled : curated;
            }
            case 3:
                return bundled;
            case 4:
            case 5:
                // Sources 4 and 5 get no wallpapers at all, not even the bundled ones.
                return CollectionsKt.emptyList();
            default:
                // Reached only if WallpaperSource gains constants beyond ordinal 5.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Download bytes following up to four redirects; returns null when the URL is not allowed,
     * the response is not OK or the body exceeds maxBytes.
     */
    public final byte[] downloadBytes(String address, int maxBytes) throws IOException {
        int redirects = 0;
        String current = address;
        while (redirects < MANIFEST_REDIRECT_LIMIT) {
            // Checked on every pass, so a redirect that points outside the allowed URLs ends the
            // download with null.
            if (!ImageSources.isAllowedImageUrl(current)) return null;
            URL url = new URL(current);
            URLConnection connection = url.openConnection();
            HttpURLConnection conn = connection instanceof HttpURLConnection ? (HttpURLConnection)connection : null;
            // Non-HTTP schemes such as file: produce a different connection type and are refused
            // here.
            if (conn == null) return null;
            try {
                // Redirects are followed by hand so that each hop's URL passes isAllowedImageUrl again
                // before it is fetched.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(8000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", USER_AGENT);
                conn.setRequestProperty("Accept", "image/webp,image/jpeg,application/json");
                int code = conn.getResponseCode();
                // The range 301 to 308 also covers 304, 305 and 306; any of these without a
                // Location header returns null.
                if (301 <= code && code < 309) {
                    String loc = conn.getHeaderField("Location");
                    if (loc == null) return null;
                    // Resolving against the current URL lets relative Location values such as
                    // "/img/a.jpg" work.
                    current = new URL(url, loc).toString();
                    redirects++;
                    continue;
                }
                if (code != 200) return null;
                // getContentLength is -1 when the server sends no length, which passes this check;
                // the running total below still enforces the cap.
                if (conn.getContentLength() > maxBytes) return null;
                try (InputStream s = conn.getInputStream()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int total = 0, n;
                    while ((n = s.read(buf)) > 0) {
                        total += n;
                        // Aborts as soon as the running total passes maxBytes, so an oversized
                        // body without a declared length is never fully buffered.
                        if (total > maxBytes) return null;
                        bos.write(buf, 0, n);
                    }
                    return bos.toByteArray();
                }
            } finally { conn.disconnect(); }
        }
        return null;
    }

    /** Downloads a URL to the local cache; returns the local File, or null when the download or write fails. */
    public static final File downloadToCache(WallpaperCache cache, String key, String url) throws IOException {
        // Any character outside letters, digits, underscore and hyphen becomes an underscore, so
        // keys cannot introduce path separators into the file name.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9_-]");
        String safe = pattern.matcher(key).replaceAll("_") + ".img";
        File dest = new File(cache.cacheDir, safe);
        // A file of 1 KB or less is treated as incomplete and downloaded again; a hit has its
        // timestamp refreshed so trimCache sees it as recently used.
        if (dest.exists() && dest.length() > 1024L) {
            dest.setLastModified(System.currentTimeMillis());
            return dest;
        }
        byte[] bytes = cache.downloadBytes(url, 4 * 1024 * 1024); // 4 MB cap
        if (bytes == null) return null;
        // Writing to a side file first means a failed write never leaves a partial file under the
        // final name that the size check above could accept.
        File tmp = new File(cache.cacheDir, safe + ".tmp");
        try {
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(bytes);
            }
            if (dest.exists()) dest.delete();
            tmp.renameTo(dest);
            // Trimming runs after the new file is in place, and since that file has the newest
            // timestamp it is evicted last.
            cache.trimCache();
            return dest;
        } catch (Throwable writeError) {
            tmp.delete();
            return null;
        }
    }

    /** Load a downsampled bitmap from assets. */
    public static final Bitmap decodeAssetBitmap(WallpaperCache cache, String assetFile, int reqWidth, int reqHeight) {
        Context context = cache.context;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass decodes only the dimensions into outWidth and outHeight, allocating
            // no pixels.
            opts.inJustDecodeBounds = true;
            // The asset is opened twice because the first decode consumes the stream.
            try (InputStream s = context.getAssets().open(assetFile)) {
                BitmapFactory.decodeStream(s, null, opts);
            }
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = calculateSampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for
            // opaque wallpapers.
            opts2.inPreferredConfig = Bitmap.Config.RGB_565;
            try (InputStream s = context.getAssets().open(assetFile)) {
                return BitmapFactory.decodeStream(s, null, opts2);
            }
        } catch (Throwable decodeError) {
            return null;
        }
    }

    /** Load a downsampled bitmap from a local file. */
    public static final Bitmap decodeFileBitmap(WallpaperCache cache, File file, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // If the file cannot be read as an image, the sizes stay at -1, calculateSampleSize
            // returns 1 and the second decode returns null.
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = calculateSampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
            opts2.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), opts2);
        } catch (Throwable decodeError) {
            return null;
        }
    }

    /** Evict the oldest cache entries once the cache grows past MAX_CACHE_BYTES. */
    public final void trimCache() {
        // Only files passing CacheFileFilter are counted and deleted.
        File[] files = cacheDir.listFiles(new CacheFileFilter());
        if (files == null) return;
        long total = 0L;
        for (File f : files) total += f.length();
        if (total <= MAX_CACHE_BYTES) return;
        File[] sorted = files.clone();
        // Oldest first by last-modified time, which downloadToCache refreshes on every hit, so
        // this behaves as least-recently-used.
        Arrays.sort(sorted, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : sorted) {
            // With 13 MB cached and the oldest files at 2, 1 and 1.5 MB, the total drops to 11, 10
            // and then 8.5 MB, and eviction stops there.
            if (total <= TARGET_CACHE_BYTES) return;
            total -= f.length();
            f.delete();
        }
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size; for 3840x2160 into 1920x1080, halves are 1920 and 1080, sample becomes 2, then 960
     * fails, so 2 is returned and the result is exactly 1920x1080.
     */
    public static int calculateSampleSize(int w, int h, int reqWidth, int reqHeight) {
        int sample = 1;
        // Images already within the request are never downsampled; this also covers the -1 sizes
        // of a failed bounds pass.
        if (w <= reqWidth && h <= reqHeight) return 1;
        int halfW = w / 2, halfH = h / 2;
        while (halfW / sample >= reqWidth && halfH / sample >= reqHeight) sample *= 2;
        return Math.max(1, sample);
    }
}
