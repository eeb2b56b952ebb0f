/*
 * Immutable description of one wallpaper: its id, title, author, license, a WallpaperSource, and
 * an optional asset path and remote URL. The constructor null-checks the first three strings and
 * uses two bits of an extra int to force either optional location to null. equals, hashCode and
 * toString cover all seven fields.
 */
package app.tv;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItem {
    public final String id;
    public final String title;
    public final String author;
    public final String license;
    public final WallpaperSource source;
    public final String assetPath;
    public final String remoteUrl;

    /**
     * defaultMask is not stored. Bit 0x20 discards the assetPath argument and bit 0x40 discards
     * remoteUrl; every other bit has no effect here.
     */
    public WallpaperItem(String id, String title, String author, String license,
            WallpaperSource source, String assetPath, String remoteUrl, int defaultMask) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(author, "author");
        // Example: a mask of 0x60 nulls both locations, 0x20 keeps only remoteUrl, and 0 keeps
        // both arguments as passed.
        String assetPathVal = (defaultMask & 0x20) != 0 ? null : assetPath;
        String remoteUrlVal = (defaultMask & 0x40) != 0 ? null : remoteUrl;
        this.id = id;
        this.title = title;
        this.author = author;
        this.license = license;
        this.source = source;
        this.assetPath = assetPathVal;
        this.remoteUrl = remoteUrlVal;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WallpaperItem)) return false;
        WallpaperItem other = (WallpaperItem) o;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (!Intrinsics.areEqual(this.author, other.author)) return false;
        if (!Intrinsics.areEqual(this.license, other.license)) return false;
        if (this.source != other.source) return false;
        if (!Intrinsics.areEqual(this.assetPath, other.assetPath)) return false;
        return Intrinsics.areEqual(this.remoteUrl, other.remoteUrl);
    }

    @Override
    public final int hashCode() {
        int h = this.id.hashCode() * 31;
        h = HashUtils.combine(this.title, h, 31);
        h = HashUtils.combine(this.author, h, 31);
        h = HashUtils.combine(this.license, h, 31);
        // source.hashCode() is called directly, so a null source can be stored but prevents
        // hashing.
        h = (this.source.hashCode() + h) * 31;
        // A null location contributes 0, so both fields hash safely whether or not they were
        // masked out.
        h = (h + (this.assetPath == null ? 0 : this.assetPath.hashCode())) * 31;
        return h + (this.remoteUrl != null ? this.remoteUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WallpaperItem(id=" + this.id + ", title=" + this.title
                + ", author=" + this.author + ", license=" + this.license
                + ", source=" + this.source + ", assetPath=" + this.assetPath
                + ", remoteUrl=" + this.remoteUrl + ")";
    }
}
