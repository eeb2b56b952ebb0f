/*
 * Holds one immutable snapshot of device, build, memory, storage, display, network and settings
 * values in public final fields that the constructor sets once and nothing changes afterwards. No
 * value is computed or converted here; every field arrives ready-made from the caller. equals
 * compares all the fields in declaration order, hashCode folds the same fields in the same order,
 * and toString prints each one by name. Any field added later has to be added to all three methods
 * and to the constructor, or equal snapshots could hash differently.
 */
package app.tv;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SystemDiagnostics {
    public final String manufacturer;
    public final String model;
    public final String board;
    public final String platform;
    public final String androidVersion;
    public final int apiLevel;
    public final String securityPatch;
    public final String buildId;
    public final String kernelVersion;
    public final String cpuAbi;
    public final String webviewVersion;
    public final long totalRamMb;
    public final long availableRamMb;
    /**
     * Stored exactly as passed; nothing here checks that it agrees with totalRamMb and
     * availableRamMb.
     */
    public final int usedRamPercent;
    /**
     * The two storage figures are floats, so equals compares them with Float.compare rather than
     * with the == operator.
     */
    public final float dataFreeGb;
    public final float dataTotalGb;
    public final long systemFreeMb;
    public final long systemTotalMb;
    public final String displayResolution;
    public final int refreshRateHz;
    public final String networkLabel;
    public final boolean isConnected;
    public final String localIp;
    public final String uptimeLabel;
    public final boolean adbEnabled;
    public final boolean developmentEnabled;
    public final boolean unknownSourcesEnabled;
    /**
     * bootloaderLocked and trebleEnabled are Strings, not booleans, so they carry whatever text
     * the caller supplies and are compared with String.equals.
     */
    public final String bootloaderLocked;
    public final String trebleEnabled;
    /**
     * The three animation scales are kept as text; they are among the five arguments the
     * constructor null-checks.
     */
    public final String animWindowScale;
    public final String animTransitionScale;
    public final String animDurationScale;

    /**
     * Assigns each argument to the field of the same name in the order declared, with no
     * conversion or range checking. A null in one of the five checked arguments makes construction
     * fail before any field is set.
     */
    public SystemDiagnostics(String manufacturer, String model, String board, String platform,
            String androidVersion, int apiLevel, String securityPatch, String buildId,
            String kernelVersion, String cpuAbi, String webviewVersion,
            long totalRamMb, long availableRamMb, int usedRamPercent,
            float dataFreeGb, float dataTotalGb,
            long systemFreeMb, long systemTotalMb,
            String displayResolution, int refreshRateHz,
            String networkLabel, boolean isConnected, String localIp, String uptimeLabel,
            boolean adbEnabled, boolean developmentEnabled, boolean unknownSourcesEnabled,
            String bootloaderLocked, String trebleEnabled,
            String animWindowScale, String animTransitionScale, String animDurationScale) {
        // Only these five arguments are passed to Intrinsics.checkNotNullParameter with their own
        // names. The other reference arguments are stored as given, yet equals and hashCode call
        // methods on most of them directly, so callers must supply non-null values throughout.
        Intrinsics.checkNotNullParameter(displayResolution, "displayResolution");
        Intrinsics.checkNotNullParameter(networkLabel, "networkLabel");
        Intrinsics.checkNotNullParameter(animWindowScale, "animWindowScale");
        Intrinsics.checkNotNullParameter(animTransitionScale, "animTransitionScale");
        Intrinsics.checkNotNullParameter(animDurationScale, "animDurationScale");
        this.manufacturer = manufacturer;
        this.model = model;
        this.board = board;
        this.platform = platform;
        this.androidVersion = androidVersion;
        this.apiLevel = apiLevel;
        this.securityPatch = securityPatch;
        this.buildId = buildId;
        this.kernelVersion = kernelVersion;
        this.cpuAbi = cpuAbi;
        this.webviewVersion = webviewVersion;
        this.totalRamMb = totalRamMb;
        this.availableRamMb = availableRamMb;
        this.usedRamPercent = usedRamPercent;
        this.dataFreeGb = dataFreeGb;
        this.dataTotalGb = dataTotalGb;
        this.systemFreeMb = systemFreeMb;
        this.systemTotalMb = systemTotalMb;
        this.displayResolution = displayResolution;
        this.refreshRateHz = refreshRateHz;
        this.networkLabel = networkLabel;
        this.isConnected = isConnected;
        this.localIp = localIp;
        this.uptimeLabel = uptimeLabel;
        this.adbEnabled = adbEnabled;
        this.developmentEnabled = developmentEnabled;
        this.unknownSourcesEnabled = unknownSourcesEnabled;
        this.bootloaderLocked = bootloaderLocked;
        this.trebleEnabled = trebleEnabled;
        this.animWindowScale = animWindowScale;
        this.animTransitionScale = animTransitionScale;
        this.animDurationScale = animDurationScale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SystemDiagnostics)) return false;
        SystemDiagnostics other = (SystemDiagnostics) o;
        if (!this.manufacturer.equals(other.manufacturer)) return false;
        if (!this.model.equals(other.model)) return false;
        if (!this.board.equals(other.board)) return false;
        if (!this.platform.equals(other.platform)) return false;
        if (!this.androidVersion.equals(other.androidVersion)) return false;
        if (this.apiLevel != other.apiLevel) return false;
        if (!this.securityPatch.equals(other.securityPatch)) return false;
        if (!this.buildId.equals(other.buildId)) return false;
        if (!this.kernelVersion.equals(other.kernelVersion)) return false;
        if (!this.cpuAbi.equals(other.cpuAbi)) return false;
        if (!this.webviewVersion.equals(other.webviewVersion)) return false;
        if (this.totalRamMb != other.totalRamMb) return false;
        if (this.availableRamMb != other.availableRamMb) return false;
        if (this.usedRamPercent != other.usedRamPercent) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode on the hashCode side and keeps equal objects hashing alike.
        if (Float.compare(this.dataFreeGb, other.dataFreeGb) != 0) return false;
        if (Float.compare(this.dataTotalGb, other.dataTotalGb) != 0) return false;
        if (this.systemFreeMb != other.systemFreeMb) return false;
        if (this.systemTotalMb != other.systemTotalMb) return false;
        if (!Intrinsics.areEqual(this.displayResolution, other.displayResolution)) return false;
        if (this.refreshRateHz != other.refreshRateHz) return false;
        if (!Intrinsics.areEqual(this.networkLabel, other.networkLabel)) return false;
        if (this.isConnected != other.isConnected) return false;
        if (!this.localIp.equals(other.localIp)) return false;
        if (!this.uptimeLabel.equals(other.uptimeLabel)) return false;
        if (this.adbEnabled != other.adbEnabled) return false;
        if (this.developmentEnabled != other.developmentEnabled) return false;
        if (this.unknownSourcesEnabled != other.unknownSourcesEnabled) return false;
        if (!this.bootloaderLocked.equals(other.bootloaderLocked)) return false;
        if (!this.trebleEnabled.equals(other.trebleEnabled)) return false;
        if (!Intrinsics.areEqual(this.animWindowScale, other.animWindowScale)) return false;
        if (!Intrinsics.areEqual(this.animTransitionScale, other.animTransitionScale)) return false;
        return Intrinsics.areEqual(this.animDurationScale, other.animDurationScale);
    }

    @Override
    public final int hashCode() {
        int h = this.manufacturer.hashCode() * 31;
        h = HashUtils.combine(this.model, h, 31);
        h = HashUtils.combine(this.board, h, 31);
        h = HashUtils.combine(this.platform, h, 31);
        h = HashUtils.combine(this.androidVersion, h, 31);
        h = (Integer.hashCode(this.apiLevel) + h) * 31;
        h = HashUtils.combine(this.securityPatch, h, 31);
        h = HashUtils.combine(this.buildId, h, 31);
        h = HashUtils.combine(this.kernelVersion, h, 31);
        h = HashUtils.combine(this.cpuAbi, h, 31);
        h = HashUtils.combine(this.webviewVersion, h, 31);
        // Long.hashCode XORs the high and low 32 bits. For a value below 2^31, such as 4096 MB,
        // the result is the value itself.
        h = (Long.hashCode(this.totalRamMb) + h) * 31;
        h = (Long.hashCode(this.availableRamMb) + h) * 31;
        h = (Integer.hashCode(this.usedRamPercent) + h) * 31;
        h = (Float.hashCode(this.dataFreeGb) + h) * 31;
        h = (Float.hashCode(this.dataTotalGb) + h) * 31;
        h = (Long.hashCode(this.systemFreeMb) + h) * 31;
        h = (Long.hashCode(this.systemTotalMb) + h) * 31;
        h = HashUtils.combine(this.displayResolution, h, 31);
        h = (Integer.hashCode(this.refreshRateHz) + h) * 31;
        h = HashUtils.combine(this.networkLabel, h, 31);
        // combineBoolean takes the running hash first and the flag last, unlike combine, which
        // takes the value first.
        h = HashUtils.combineBoolean(h, 31, this.isConnected);
        h = HashUtils.combine(this.localIp, h, 31);
        h = HashUtils.combine(this.uptimeLabel, h, 31);
        h = HashUtils.combineBoolean(h, 31, this.adbEnabled);
        h = HashUtils.combineBoolean(h, 31, this.developmentEnabled);
        h = HashUtils.combineBoolean(h, 31, this.unknownSourcesEnabled);
        h = HashUtils.combine(this.bootloaderLocked, h, 31);
        h = HashUtils.combine(this.trebleEnabled, h, 31);
        h = HashUtils.combine(this.animWindowScale, h, 31);
        h = HashUtils.combine(this.animTransitionScale, h, 31);
        // The last field is added without a trailing multiply. animDurationScale is non-null by
        // the constructor check, so calling hashCode on it directly cannot fail.
        return this.animDurationScale.hashCode() + h;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order. String concatenation renders a
        // null field as "null" and a float such as 3.5f as 3.5.
        return "SystemDiagnostics(manufacturer=" + this.manufacturer
                + ", model=" + this.model + ", board=" + this.board + ", platform=" + this.platform
                + ", androidVersion=" + this.androidVersion + ", apiLevel=" + this.apiLevel
                + ", securityPatch=" + this.securityPatch + ", buildId=" + this.buildId
                + ", kernelVersion=" + this.kernelVersion + ", cpuAbi=" + this.cpuAbi
                + ", webviewVersion=" + this.webviewVersion + ", totalRamMb=" + this.totalRamMb
                + ", availableRamMb=" + this.availableRamMb + ", usedRamPercent=" + this.usedRamPercent
                + ", dataFreeGb=" + this.dataFreeGb + ", dataTotalGb=" + this.dataTotalGb
                + ", systemFreeMb=" + this.systemFreeMb + ", systemTotalMb=" + this.systemTotalMb
                + ", displayResolution=" + this.displayResolution + ", refreshRateHz=" + this.refreshRateHz
                + ", networkLabel=" + this.networkLabel + ", isConnected=" + this.isConnected
                + ", localIp=" + this.localIp + ", uptimeLabel=" + this.uptimeLabel
                + ", adbEnabled=" + this.adbEnabled + ", developmentEnabled=" + this.developmentEnabled
                + ", unknownSourcesEnabled=" + this.unknownSourcesEnabled
                + ", bootloaderLocked=" + this.bootloaderLocked + ", trebleEnabled=" + this.trebleEnabled
                + ", animWindowScale=" + this.animWindowScale + ", animTransitionScale=" + this.animTransitionScale
                + ", animDurationScale=" + this.animDurationScale + ")";
    }
}
