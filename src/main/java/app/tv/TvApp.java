/*
 * Immutable record of one installed app as the TV side sees it: package name, current and default
 * label, category, six per-app flags and an ordering number. Value equality and hashing cover all
 * eleven fields. getPackageName and isHomeLauncher expose two of the already public fields through
 * methods.
 */
package app.tv;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TvApp {
    public final String packageName;
    public final String label;
    public final String defaultLabel;
    public final String categoryId;
    public final boolean isLeanback;
    public final boolean isSystemApp;
    public final boolean isHomeLauncher;
    public final boolean isFavorite;
    public final boolean isHidden;
    public final boolean isLocked;
    /**
     * Stored as given; no range or uniqueness is enforced here.
     */
    public final int customOrder;

    public TvApp(String packageName, String label, String defaultLabel, String categoryId,
            boolean isLeanback, boolean isSystemApp, boolean isHomeLauncher, boolean isFavorite,
            boolean isHidden, boolean isLocked, int customOrder) {
        // Only packageName and defaultLabel go through Intrinsics.checkNotNullParameter. label and
        // categoryId are stored as given.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(defaultLabel, "defaultLabel");
        this.packageName = packageName;
        this.label = label;
        this.defaultLabel = defaultLabel;
        this.categoryId = categoryId;
        this.isLeanback = isLeanback;
        this.isSystemApp = isSystemApp;
        this.isHomeLauncher = isHomeLauncher;
        this.isFavorite = isFavorite;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.customOrder = customOrder;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TvApp)) return false;
        TvApp other = (TvApp) o;
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) return false;
        if (!Intrinsics.areEqual(this.label, other.label)) return false;
        if (!Intrinsics.areEqual(this.defaultLabel, other.defaultLabel)) return false;
        if (!Intrinsics.areEqual(this.categoryId, other.categoryId)) return false;
        if (this.isLeanback != other.isLeanback) return false;
        if (this.isSystemApp != other.isSystemApp) return false;
        if (this.isHomeLauncher != other.isHomeLauncher) return false;
        if (this.isFavorite != other.isFavorite) return false;
        if (this.isHidden != other.isHidden) return false;
        if (this.isLocked != other.isLocked) return false;
        return this.customOrder == other.customOrder;
    }

    @Override
    public final int hashCode() {
        // packageName is null-checked in the constructor, so its hashCode is called directly.
        // label and categoryId, which may be null, go through HashUtils.combine instead.
        int h = this.packageName.hashCode() * 31;
        h = HashUtils.combine(this.label, h, 31);
        h = HashUtils.combine(this.defaultLabel, h, 31);
        h = HashUtils.combine(this.categoryId, h, 31);
        h = HashUtils.combineBoolean(h, 31, this.isLeanback);
        h = HashUtils.combineBoolean(h, 31, this.isSystemApp);
        h = HashUtils.combineBoolean(h, 31, this.isHomeLauncher);
        h = HashUtils.combineBoolean(h, 31, this.isFavorite);
        h = HashUtils.combineBoolean(h, 31, this.isHidden);
        h = HashUtils.combineBoolean(h, 31, this.isLocked);
        // Integer.hashCode returns the int itself. The final term is added without the trailing
        // multiply by 31 that every earlier step applies.
        return Integer.hashCode(this.customOrder) + h;
    }

    @Override
    public final String toString() {
        return "TvApp(packageName=" + this.packageName
                + ", label=" + this.label + ", defaultLabel=" + this.defaultLabel
                + ", categoryId=" + this.categoryId + ", isLeanback=" + this.isLeanback
                + ", isSystemApp=" + this.isSystemApp + ", isHomeLauncher=" + this.isHomeLauncher
                + ", isFavorite=" + this.isFavorite + ", isHidden=" + this.isHidden
                + ", isLocked=" + this.isLocked + ", customOrder=" + this.customOrder + ")";
    }

    /**
     * Returns the same value as the public field; both forms stay in step because the field is
     * final.
     */
    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean isHomeLauncher() {
        return this.isHomeLauncher;
    }
}
