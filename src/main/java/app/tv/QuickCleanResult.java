/*
 * Immutable result of one cleanup run: RAM before and after in megabytes, megabytes reclaimed,
 * packages processed and cache cleared in kilobytes, compared and hashed field by field.
 */
package app.tv;

public final class QuickCleanResult {
    public final long ramBeforeMb;
    public final long ramAfterMb;
    public final long reclaimedMb;
    public final int processedPackages;
    public final long clearedCacheKb;

    /**
     * reclaimedMb is stored as given, not computed as ramBeforeMb minus ramAfterMb, so the three
     * values may disagree.
     */
    public QuickCleanResult(long ramBeforeMb, long ramAfterMb, long reclaimedMb, int processedPackages, long clearedCacheKb) {
        this.ramBeforeMb = ramBeforeMb;
        this.ramAfterMb = ramAfterMb;
        this.reclaimedMb = reclaimedMb;
        this.processedPackages = processedPackages;
        this.clearedCacheKb = clearedCacheKb;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuickCleanResult)) {
            return false;
        }
        QuickCleanResult that = (QuickCleanResult) other;
        return ramBeforeMb == that.ramBeforeMb
                && ramAfterMb == that.ramAfterMb
                && reclaimedMb == that.reclaimedMb
                && processedPackages == that.processedPackages
                && clearedCacheKb == that.clearedCacheKb;
    }

    /**
     * Long.hashCode XORs the high and low 32 bits, so non-negative values below 2^31 hash to
     * themselves. Example: ramBeforeMb = 2 with all else 0 steps through 2, 62, 1922, 59582 and
     * ends at 1847042.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(ramBeforeMb);
        result = result * 31 + Long.hashCode(ramAfterMb);
        result = result * 31 + Long.hashCode(reclaimedMb);
        result = result * 31 + Integer.hashCode(processedPackages);
        result = result * 31 + Long.hashCode(clearedCacheKb);
        return result;
    }

    @Override
    public final String toString() {
        return "QuickCleanResult(ramBeforeMb=" + ramBeforeMb + ", ramAfterMb=" + ramAfterMb + ", reclaimedMb="
                + reclaimedMb + ", processedPackages=" + processedPackages + ", clearedCacheKb=" + clearedCacheKb
                + ")";
    }
}
