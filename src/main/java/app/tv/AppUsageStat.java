/*
 * Holds one package's last-used time and launch counters as an immutable value. Equality and
 * hashing cover all six fields, so two records match only when every count and the timestamp
 * agree.
 */
package app.tv;

import kotlin.jvm.internal.Intrinsics;

public final class AppUsageStat {
    public final String packageName;
    public final long lastUsedMs;
    public final int totalLaunches;
    public final int morningLaunches;
    public final int afternoonLaunches;
    public final int eveningLaunches;

    public AppUsageStat(String packageName, long lastUsedMs, int totalLaunches, int morningLaunches, int afternoonLaunches, int eveningLaunches) {
        // packageName is the only argument checked for null, and a null throws here. hashCode
        // depends on this because it calls packageName.hashCode() without a null guard.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.lastUsedMs = lastUsedMs;
        this.totalLaunches = totalLaunches;
        this.morningLaunches = morningLaunches;
        this.afternoonLaunches = afternoonLaunches;
        this.eveningLaunches = eveningLaunches;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUsageStat)) {
            return false;
        }
        AppUsageStat that = (AppUsageStat) obj;
        // Intrinsics.areEqual tolerates null. packageName can never be null, because the
        // constructor rejects it.
        return Intrinsics.areEqual(packageName, that.packageName) && lastUsedMs == that.lastUsedMs && totalLaunches == that.totalLaunches && morningLaunches == that.morningLaunches && afternoonLaunches == that.afternoonLaunches && eveningLaunches == that.eveningLaunches;
    }

    public final int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, so field order matters and
        // int overflow simply wraps. For example, when every numeric field is zero, the result is
        // packageName.hashCode() * 31^5.
        int result = packageName.hashCode() * 31;
        result = (Long.hashCode(lastUsedMs) + result) * 31;
        result = (Integer.hashCode(totalLaunches) + result) * 31;
        result = (Integer.hashCode(morningLaunches) + result) * 31;
        result = (Integer.hashCode(afternoonLaunches) + result) * 31;
        return Integer.hashCode(eveningLaunches) + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AppUsageStat(packageName=");
        sb.append(packageName);
        sb.append(", lastUsedMs=");
        sb.append(lastUsedMs);
        sb.append(", totalLaunches=");
        sb.append(totalLaunches);
        sb.append(", morningLaunches=");
        sb.append(morningLaunches);
        sb.append(", afternoonLaunches=");
        sb.append(afternoonLaunches);
        sb.append(", eveningLaunches=");
        sb.append(eveningLaunches);
        sb.append(")");
        return sb.toString();
    }
}
