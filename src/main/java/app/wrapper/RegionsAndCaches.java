package app.wrapper;

import android.content.Context;

import app.catalog.PackageLists;
import app.tv.CatalogRegion;
import app.wallpaper.WallpaperCache;

import java.io.File;
import java.util.EnumSet;
import java.util.Set;

/**
 * The region sets of the app catalog, and (when built from a context) the caches that a memory
 * clean empties: bitmapCache is the shared bitmap cache, wallpaperCache the wallpaper cache.
 */
public final class RegionsAndCaches {
    /** Every region, the Latin American ones (Argentina included) and Argentina alone. */
    public final Set<CatalogRegion> globalRegions = EnumSet.allOf(CatalogRegion.class);
    public final Set<CatalogRegion> latamRegions = EnumSet.of(CatalogRegion.LATAM, CatalogRegion.ARGENTINA);
    public final Set<CatalogRegion> arRegions = EnumSet.of(CatalogRegion.ARGENTINA);
    public final Context context;
    public final PackageLists packageLists;
    public final CompatWrapper bitmapCache;
    public final WallpaperCache wallpaperCache;

    public RegionsAndCaches() {
        this(null, null, null, null);
    }

    public RegionsAndCaches(Context context, PackageLists packageLists, CompatWrapper bitmapCache, WallpaperCache wallpaperCache) {
        this.context = context;
        this.packageLists = packageLists;
        this.bitmapCache = bitmapCache;
        this.wallpaperCache = wallpaperCache;
    }

    /**
     * Deletes every file under dir and returns the bytes freed. The folders themselves are kept,
     * so code that writes into a cache folder later still finds it.
     */
    public static long clearDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return 0L;
        }
        long freed = 0L;
        for (File child : children) {
            if (child.isDirectory()) {
                freed += clearDirectory(child);
            } else {
                long size = child.length();
                if (child.delete()) {
                    freed += size;
                }
            }
        }
        return freed;
    }
}
