/*
 * Describes one catalog app: identity strings, the regions and category it belongs to, a minimum
 * SDK, its source type, an optional open-source URL, and flags for lightweight, installed and
 * device-compatible. The ten-argument constructor applies defaults through a bit mask and
 * delegates to the full constructor, which null-checks the six required references. equals and
 * hashCode cover all eleven fields, and four getters expose selected ones.
 */
package app.tv;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RegionalAppEntry {
    public final String id;
    public final String title;
    public final String packageName;
    public final Set<CatalogRegion> regions;
    public final AppCategory category;
    public final int minSdk;
    public final AppSource sourceType;
    public final String openSourceUrl;
    public final boolean lightweight;
    public final boolean isInstalled;
    public final boolean isCompatibleWithDevice;

    /**
     * Uses defaults for openSourceUrl (null) and lightweight (true) when their mask bits are set;
     * the entry starts as not installed and compatible.
     */
    public RegionalAppEntry(String id, String title, String packageName, Set<CatalogRegion> regions, AppCategory category,
                            int minSdk, AppSource sourceType, String openSourceUrl, boolean lightweight,
                            int defaultsMask) {
        // Only bits 0x80 (128) and 0x100 (256) are tested. Example: defaultsMask 0x180 gives a
        // null URL and lightweight true whatever was passed; 0x80 alone nulls the URL but keeps
        // the lightweight argument; 0 keeps both arguments.
        this(id, title, packageName, regions, category, minSdk, sourceType,
                (defaultsMask & 0x80) != 0 ? null : openSourceUrl, (defaultsMask & 0x100) != 0 ? true : lightweight,
                false, true);
    }

    /**
     * id, title, packageName, regions, category and sourceType must be non-null and are rejected
     * here at once; openSourceUrl may be null, and minSdk is stored unchecked.
     */
    public RegionalAppEntry(String id, String title, String packageName, Set<CatalogRegion> regions, AppCategory category,
                            int minSdk, AppSource sourceType, String openSourceUrl, boolean lightweight,
                            boolean isInstalled, boolean isCompatibleWithDevice) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(regions, "regions");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.id = id;
        this.title = title;
        this.packageName = packageName;
        this.regions = regions;
        this.category = category;
        this.minSdk = minSdk;
        this.sourceType = sourceType;
        this.openSourceUrl = openSourceUrl;
        this.lightweight = lightweight;
        this.isInstalled = isInstalled;
        this.isCompatibleWithDevice = isCompatibleWithDevice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionalAppEntry)) {
            return false;
        }
        RegionalAppEntry that = (RegionalAppEntry) other;
        // Field-by-field comparison in declaration order; regions compares as a Set, so the order
        // in which regions were added never matters.
        return Intrinsics.areEqual(id, that.id)
                && Intrinsics.areEqual(title, that.title)
                && Intrinsics.areEqual(packageName, that.packageName)
                && Intrinsics.areEqual(regions, that.regions)
                && category == that.category
                && minSdk == that.minSdk
                && sourceType == that.sourceType
                && Intrinsics.areEqual(openSourceUrl, that.openSourceUrl)
                && lightweight == that.lightweight
                && isInstalled == that.isInstalled
                && isCompatibleWithDevice == that.isCompatibleWithDevice;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + packageName.hashCode();
        result = result * 31 + regions.hashCode();
        result = result * 31 + category.hashCode();
        result = result * 31 + Integer.hashCode(minSdk);
        result = result * 31 + sourceType.hashCode();
        // The fold just continues under a new local; the arithmetic is the same 31-multiplier
        // step, and openSourceUrl is the only field that may be null, contributing 0 when it is.
        int urlHash = (result * 31) + (openSourceUrl == null ? 0 : openSourceUrl.hashCode());
        urlHash = urlHash * 31 + Boolean.hashCode(lightweight);
        urlHash = urlHash * 31 + Boolean.hashCode(isInstalled);
        return urlHash * 31 + Boolean.hashCode(isCompatibleWithDevice);
    }

    @Override
    public final String toString() {
        // Prints all eleven fields in declaration order; a missing URL shows as null.
        return "RegionalAppEntry(id=" + id + ", title=" + title + ", packageName=" + packageName + ", regions="
                + regions + ", category=" + category + ", minSdk=" + minSdk + ", sourceType=" + sourceType
                + ", openSourceUrl=" + openSourceUrl + ", lightweight=" + lightweight + ", isInstalled=" + isInstalled
                + ", isCompatibleWithDevice=" + isCompatibleWithDevice + ")";
    }

    /**
     * Accessors for four of the public fields, returning them unchanged.
     */
    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean isInstalled() {
        return this.isInstalled;
    }

    public final AppSource getSourceType() {
        return this.sourceType;
    }

    public final String getOpenSourceUrl() {
        return this.openSourceUrl;
    }
}
