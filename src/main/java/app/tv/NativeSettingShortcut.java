/*
 * Immutable value that pairs a String id with two int fields, a ShortcutGroup and a caution flag,
 * with equals, hashCode and toString over all five fields.
 */
package app.tv;

import kotlin.jvm.internal.Intrinsics;

public final class NativeSettingShortcut {
    public final String id;
    public final int titleRes;
    public final int subtitleRes;
    public final ShortcutGroup group;
    public final boolean requiresCaution;

    /**
     * Nothing is checked here; every argument is stored as given.
     */
    public NativeSettingShortcut(String id, int titleRes, int subtitleRes, ShortcutGroup group, boolean requiresCaution) {
        this.id = id;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.group = group;
        this.requiresCaution = requiresCaution;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NativeSettingShortcut)) {
            return false;
        }
        NativeSettingShortcut that = (NativeSettingShortcut) other;
        return Intrinsics.areEqual(id, that.id)
                && titleRes == that.titleRes
                && subtitleRes == that.subtitleRes
                && group == that.group
                && requiresCaution == that.requiresCaution;
    }

    /**
     * id and group are dereferenced without a guard, so a null in either throws here, although
     * equals tolerates a null id through Intrinsics.areEqual. group is an enum constant, whose
     * hash is identity-based and can differ from one run to the next.
     */
    @Override
    public final int hashCode() {
        int result = id.hashCode();
        result = result * 31 + Integer.hashCode(titleRes);
        result = result * 31 + Integer.hashCode(subtitleRes);
        result = result * 31 + group.hashCode();
        result = result * 31 + Boolean.hashCode(requiresCaution);
        return result;
    }

    @Override
    public final String toString() {
        return "NativeSettingShortcut(id=" + id + ", titleRes=" + titleRes + ", subtitleRes=" + subtitleRes
                + ", group=" + group + ", requiresCaution=" + requiresCaution + ")";
    }
}
