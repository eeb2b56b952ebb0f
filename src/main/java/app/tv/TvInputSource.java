/*
 * Immutable record of one TV input: an id, current and default label, a TvInputType and four
 * flags. equals and hashCode cover all eight fields, and getId exposes the id through a method.
 */
package app.tv;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TvInputSource {
    public final String id;
    public final String label;
    public final String defaultLabel;
    public final TvInputType type;
    public final boolean isConnected;
    public final boolean isPassthrough;
    public final boolean isHidden;
    public final boolean isLocked;

    /**
     * Performs no null checks. hashCode, however, calls id.hashCode() and type.hashCode()
     * directly, so an instance can be hashed only when both of those are non-null.
     */
    public TvInputSource(String id, String label, String defaultLabel, TvInputType type,
            boolean isConnected, boolean isPassthrough, boolean isHidden, boolean isLocked) {
        this.id = id;
        this.label = label;
        this.defaultLabel = defaultLabel;
        this.type = type;
        this.isConnected = isConnected;
        this.isPassthrough = isPassthrough;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TvInputSource)) return false;
        TvInputSource other = (TvInputSource) o;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        if (!Intrinsics.areEqual(this.label, other.label)) return false;
        if (!Intrinsics.areEqual(this.defaultLabel, other.defaultLabel)) return false;
        if (this.type != other.type) return false;
        if (this.isConnected != other.isConnected) return false;
        if (this.isPassthrough != other.isPassthrough) return false;
        if (this.isHidden != other.isHidden) return false;
        return this.isLocked == other.isLocked;
    }

    @Override
    public final int hashCode() {
        int res = this.id.hashCode() * 31;
        res = HashUtils.combine(this.label, res, 31);
        res = HashUtils.combine(this.defaultLabel, res, 31);
        res = (this.type.hashCode() + res) * 31;
        res = HashUtils.combineBoolean(res, 31, this.isConnected);
        res = HashUtils.combineBoolean(res, 31, this.isPassthrough);
        res = HashUtils.combineBoolean(res, 31, this.isHidden);
        // Boolean.hashCode gives 1231 for true and 1237 for false. That value is added last,
        // without a further multiply.
        return Boolean.hashCode(this.isLocked) + res;
    }

    @Override
    public final String toString() {
        return "TvInputSource(id=" + this.id + ", label=" + this.label
                + ", defaultLabel=" + this.defaultLabel + ", type=" + this.type
                + ", isConnected=" + this.isConnected + ", isPassthrough=" + this.isPassthrough
                + ", isHidden=" + this.isHidden + ", isLocked=" + this.isLocked + ")";
    }

    public final String getId() {
        return this.id;
    }
}
