/*
 * Holds one immutable snapshot of everything the home screen draws: shelf rows, app and input
 * lists, usage stats, settings, diagnostics, detected location and wallpaper data. The class
 * behaves as a value type, and equals, hashCode and toString cover all eleven fields. Since every
 * field is final, a change means building a new instance through copy. copy takes a bit mask that
 * says which fields to keep from the source, so callers only supply the fields they replace.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;
import app.tv.CatalogRegion;
import app.tv.AppUsageStat;
import app.tv.LauncherSettings;
import app.tv.ShelfRow;
import app.tv.SystemDiagnostics;
import app.tv.TvApp;
import app.tv.TvInputSource;
import app.tv.WallpaperItem;
import app.util.HashUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeUiState {
    public final List<ShelfRow> rows;
    public final List<TvApp> allApps;
    public final List<TvInputSource> allInputs;
    public final List<TvApp> alternativeLaunchers;
    public final Map<String, AppUsageStat> usageStats;
    public final LauncherSettings settings;
    /**
     * May be null. The constructor does not check it, and hashCode counts null as 0.
     */
    public final SystemDiagnostics diagnostics;
    /**
     * Not checked for null in the constructor, and copy never changes it.
     */
    public final String detectedCountry;
    public final CatalogRegion detectedRegion;
    /**
     * May be null, and hashCode counts a null as 0.
     */
    public final WallpaperItem activeWallpaper;
    public final List<WallpaperItem> wallpaperPool;

    /**
     * Seven of the eleven parameters are checked for null and throw with the parameter's name.
     * settings, diagnostics, detectedCountry and activeWallpaper are stored without a check.
     */
    public HomeUiState(List<ShelfRow> rows, List<TvApp> allApps, List<TvInputSource> allInputs, List<TvApp> alternativeLaunchers, Map<String, AppUsageStat> usageStats, LauncherSettings settings, SystemDiagnostics diagnostics, String detectedCountry, CatalogRegion detectedRegion, WallpaperItem activeWallpaper, List<WallpaperItem> wallpaperPool) {
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(allApps, "allApps");
        Intrinsics.checkNotNullParameter(allInputs, "allInputs");
        Intrinsics.checkNotNullParameter(alternativeLaunchers, "alternativeLaunchers");
        Intrinsics.checkNotNullParameter(usageStats, "usageStats");
        Intrinsics.checkNotNullParameter(detectedRegion, "detectedRegion");
        Intrinsics.checkNotNullParameter(wallpaperPool, "wallpaperPool");
        this.rows = rows;
        this.allApps = allApps;
        this.allInputs = allInputs;
        this.alternativeLaunchers = alternativeLaunchers;
        this.usageStats = usageStats;
        this.settings = settings;
        this.diagnostics = diagnostics;
        this.detectedCountry = detectedCountry;
        this.detectedRegion = detectedRegion;
        this.activeWallpaper = activeWallpaper;
        this.wallpaperPool = wallpaperPool;
    }

    /**
     * Each set bit in mask keeps the source's value for one field, and each clear bit takes the
     * matching new argument: 1 rows, 2 allApps, 4 allInputs, 8 alternativeLaunchers, 16
     * usageStats, 32 settings, 64 diagnostics, 512 activeWallpaper, 1024 wallpaperPool. For
     * example, mask 2015 (2047 minus 32) keeps everything except settings. Only newSettings is
     * read, and the other new arguments may be null.
     */
    public static HomeUiState copy(HomeUiState source, List<ShelfRow> newRows, List<TvApp> newAllApps, List<TvInputSource> newAllInputs, List<TvApp> newAlternativeLaunchers, Map<String, AppUsageStat> newUsageStats, LauncherSettings newSettings, SystemDiagnostics newDiagnostics, WallpaperItem newActiveWallpaper, List<WallpaperItem> newWallpaperPool, int mask) {
        List rows;
        if ((mask & 1) != 0) {
            rows = source.rows;
        } else {
            rows = newRows;
        }

        List allApps;
        if ((mask & 2) != 0) {
            allApps = source.allApps;
        } else {
            allApps = newAllApps;
        }

        List allInputs;
        if ((mask & 4) != 0) {
            allInputs = source.allInputs;
        } else {
            allInputs = newAllInputs;
        }

        List alternativeLaunchers;
        if ((mask & 8) != 0) {
            alternativeLaunchers = source.alternativeLaunchers;
        } else {
            alternativeLaunchers = newAlternativeLaunchers;
        }

        Map usageStats;
        if ((mask & 16) != 0) {
            usageStats = source.usageStats;
        } else {
            usageStats = newUsageStats;
        }

        LauncherSettings settings = (mask & 32) != 0 ? source.settings : newSettings;
        SystemDiagnostics diagnostics = (mask & 64) != 0 ? source.diagnostics : newDiagnostics;
        // Bits 128 and 256 are never read. detectedCountry and detectedRegion always come from the
        // source and cannot be changed through copy.
        String detectedCountry = source.detectedCountry;
        
        CatalogRegion detectedRegion = source.detectedRegion;
        WallpaperItem activeWallpaper = (mask & 512) != 0 ? source.activeWallpaper : newActiveWallpaper;

        List wallpaperPool;
        if ((mask & 1024) != 0) {
            wallpaperPool = source.wallpaperPool;
        } else {
            wallpaperPool = newWallpaperPool;
        }

        source.getClass();
        
        // A cleared bit paired with a null argument for a checked field fails here, before the
        // constructor repeats the same checks.
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(allApps, "allApps");
        Intrinsics.checkNotNullParameter(allInputs, "allInputs");
        Intrinsics.checkNotNullParameter(alternativeLaunchers, "alternativeLaunchers");
        Intrinsics.checkNotNullParameter(usageStats, "usageStats");
        Intrinsics.checkNotNullParameter(detectedRegion, "detectedRegion");
        Intrinsics.checkNotNullParameter(wallpaperPool, "wallpaperPool");
        
        return new HomeUiState(rows, allApps, allInputs, alternativeLaunchers, usageStats, settings, diagnostics, detectedCountry, detectedRegion, activeWallpaper, wallpaperPool);
    }

    /**
     * Compares the fields in declaration order and returns false at the first difference.
     * detectedRegion is compared by reference; the other fields use Intrinsics.areEqual, which
     * treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object element) {
        if (this == element) {
            return true;
        }
        if (!(element instanceof HomeUiState)) {
            return false;
        }
        
        HomeUiState other = (HomeUiState) element;
        List thisRows = this.rows;
        List otherRows = other.rows;
        
        if (!Intrinsics.areEqual(thisRows, otherRows)) {
            return false;
        } else if (!Intrinsics.areEqual(this.allApps, other.allApps)) {
            return false;
        } else if (!Intrinsics.areEqual(this.allInputs, other.allInputs)) {
            return false;
        } else if (!Intrinsics.areEqual(this.alternativeLaunchers, other.alternativeLaunchers)) {
            return false;
        } else if (!Intrinsics.areEqual(this.usageStats, other.usageStats)) {
            return false;
        } else if (!Intrinsics.areEqual(this.settings, other.settings)) {
            return false;
        } else if (!Intrinsics.areEqual(this.diagnostics, other.diagnostics)) {
            return false;
        } else if (!Intrinsics.areEqual(this.detectedCountry, other.detectedCountry)) {
            return false;
        } else if (this.detectedRegion != other.detectedRegion) {
            return false;
        } else if (!Intrinsics.areEqual(this.activeWallpaper, other.activeWallpaper)) {
            return false;
        } else {
            List otherPool = other.wallpaperPool;
            List thisPool = this.wallpaperPool;
            if (!Intrinsics.areEqual(thisPool, otherPool)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Folds the fields in the same order as equals, with multiplier 31, so equal states give equal
     * hashes. A null diagnostics or activeWallpaper adds 0, while settings is hashed without a
     * null check.
     */
    @Override
    public final int hashCode() {
        int rowsHash = this.rows.hashCode() * 31;
        int appsHash = this.allApps.hashCode() + rowsHash;
        
        int inputsHash = (appsHash * 31) + this.allInputs.hashCode();
        int launchersHash = (inputsHash * 31) + this.alternativeLaunchers.hashCode();
        int statsHash = (launchersHash * 31) + this.usageStats.hashCode();
        int settingsHash = (statsHash * 31) + this.settings.hashCode();
        
        SystemDiagnostics diagnostics = this.diagnostics;
        int diagnosticsHash = 0;
        
        if (diagnostics != null) {
            diagnosticsHash = diagnostics.hashCode();
        }
        
        int beforeCountry = ((settingsHash * 31) + diagnosticsHash) * 31;
        // detectedCountry is mixed in through HashUtils.combine with the running value and
        // multiplier 31, and then the hash of detectedRegion is added.
        int regionHash = HashUtils.combine(this.detectedCountry, beforeCountry, 31) + this.detectedRegion.hashCode();
        int beforeWallpaper = regionHash * 31;
        
        WallpaperItem wallpaper = this.activeWallpaper;
        int wallpaperHash = 0;
        
        if (wallpaper != null) {
            wallpaperHash = wallpaper.hashCode();
        }
        
        // The last field, wallpaperPool, is added without a further multiply by 31.
        return this.wallpaperPool.hashCode() + ((beforeWallpaper + wallpaperHash) * 31);
    }

    /**
     * Prints every field as name=value in declaration order, wrapped in HomeUiState(...).
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HomeUiState(rows=");
        sb.append(this.rows);
        sb.append(", allApps=");
        sb.append(this.allApps);
        sb.append(", allInputs=");
        sb.append(this.allInputs);
        sb.append(", alternativeLaunchers=");
        sb.append(this.alternativeLaunchers);
        sb.append(", usageStats=");
        sb.append(this.usageStats);
        sb.append(", settings=");
        sb.append(this.settings);
        sb.append(", diagnostics=");
        sb.append(this.diagnostics);
        sb.append(", detectedCountry=");
        sb.append(this.detectedCountry);
        sb.append(", detectedRegion=");
        sb.append(this.detectedRegion);
        sb.append(", activeWallpaper=");
        sb.append(this.activeWallpaper);
        sb.append(", wallpaperPool=");
        sb.append(this.wallpaperPool);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Plain accessor. The value may be null, because the constructor does not check settings.
     */
    public final LauncherSettings getSettings() {
        return this.settings;
    }
}
