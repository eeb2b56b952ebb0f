/*
 * Holds one immutable snapshot of every launcher preference: appearance, clock and row visibility,
 * app and input lists, parental PIN and schedule, and wallpaper options. The no-argument
 * constructor builds the defaults, using DEFAULT_ROW_ORDER for the row list, and the full
 * constructor stores each argument as a final public field. Changes go through copy, which takes
 * an existing instance, replacement values and two bit masks that choose which fields to keep, and
 * returns a new instance. equals and hashCode cover all 47 instance fields, so any change to any
 * field makes two snapshots unequal.
 */
package app.tv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LauncherSettings {
    /**
     * Eight row keys in display order; the no-argument constructor hands this very list to
     * rowOrder, so every default instance shares one list object.
     */
    public static final List<String> DEFAULT_ROW_ORDER;
    /**
     * theme, cornerStyle, cardDensity and language are compared with == in equals, so two settings
     * match only when they hold the very same constant objects.
     */
    public final ThemeColors theme;
    public final CornerStyle cornerStyle;
    public final CardDensity cardDensity;
    public final Language language;
    /**
     * The seventeen flags from here to onboardingCompleted keep this order in the constructor, in
     * the copy masks (bits 4 to 20) and in hashCode; adding a field in between means shifting
     * every later mask bit in copy and in its callers.
     */
    public final boolean use24HourClock;
    public final boolean showSeconds;
    public final boolean showClock;
    /**
     * Only the full constructor can give this flag a chosen value: copy has no argument for it,
     * and mask bit 128, its position, is never tested.
     */
    public final boolean showTopBar;
    public final boolean showHeroFocusBar;
    public final boolean showSystemStats;
    public final boolean showBannerLabels;
    public final boolean showTvInputsRow;
    public final boolean showBottomHints;
    public final boolean showHiddenApps;
    public final boolean showSmartShelf;
    public final boolean nightModeEnabled;
    public final boolean nightModeAutoSchedule;
    public final boolean autoCleanLowRam;
    public final boolean remoteSpeedDialEnabled;
    public final boolean includeAlternativeLaunchers;
    /**
     * False in the defaults; copy has no argument for it either, so copy can only carry over the
     * source's value or produce true.
     */
    public final boolean onboardingCompleted;
    /**
     * Order-sensitive: as a List, [a, b] and [b, a] differ in both equals and hashCode, unlike the
     * Set and Map fields that follow, which compare by content alone under the collection
     * contracts.
     */
    public final List<String> favoritePackages;
    public final Set<String> hiddenPackages;
    public final Set<String> hiddenInputIds;
    /**
     * Map equality needs the same keys mapped to the same values, so changing a single label makes
     * two settings unequal.
     */
    public final Map<String, String> customAppLabels;
    public final Map<String, String> customInputLabels;
    public final List<CustomCategory> customCategories;
    public final Map<String, String> categoryOverrides;
    public final List<String> rowOrder;
    public final Set<String> hiddenRows;
    /**
     * One of four nullable String fields, with parentalPinHash, parentalPinSalt and
     * pinnedWallpaperId; hashCode maps null to 0 and equals treats two nulls as equal.
     */
    public final String autoLaunchTarget;
    /**
     * Stored exactly as given together with the salt; no hashing or checking of a PIN happens in
     * this class, and toString prints both values.
     */
    public final String parentalPinHash;
    public final String parentalPinSalt;
    public final boolean lockSettingsWithPin;
    public final boolean lockDeveloperWithPin;
    public final Set<String> lockedPackages;
    public final Set<String> lockedInputIds;
    public final boolean parentalScheduleEnabled;
    /**
     * Plain ints with no range check anywhere in this class; the defaults are 22 for the start and
     * 7 for the end, so the start may be greater than the end.
     */
    public final int parentalStartHour;
    public final int parentalEndHour;
    public final WallpaperSource wallpaperSource;
    public final WallpaperInterval wallpaperInterval;
    public final String pinnedWallpaperId;
    /**
     * Stored unclamped: the default is 56, and the full constructor and copy both accept any int,
     * negatives and values over 100 included.
     */
    public final int wallpaperDimPercent;
    public final boolean wallpaperKenBurns;
    public final boolean wallpaperOfflineOnly;
    public final boolean ambientAppColorGlow;

    static {
        // Built once when the class loads, before any default instance can exist; "favorites"
        // comes first and "all_apps" last.
        DEFAULT_ROW_ORDER = CollectionsKt.listOf(new String[]{
                "favorites",

                "smart_shelf",
                "tv_inputs",
                "streaming",
                "media_web",
                "games",
                "tools",
                "all_apps"
        });
    }

    /**
     * Parameters follow field declaration order exactly, and both the no-argument constructor and
     * copy pass their values by position, so swapping two parameters of the same type, such as
     * adjacent booleans, would silently exchange those settings.
     */
    public LauncherSettings(ThemeColors theme, CornerStyle cornerStyle, CardDensity cardDensity, Language language,
                            boolean use24HourClock, boolean showSeconds, boolean showClock, boolean showTopBar,
                            boolean showHeroFocusBar, boolean showSystemStats, boolean showBannerLabels,
                            boolean showTvInputsRow, boolean showBottomHints, boolean showHiddenApps,
                            boolean showSmartShelf, boolean nightModeEnabled, boolean nightModeAutoSchedule,
                            boolean autoCleanLowRam, boolean remoteSpeedDialEnabled, boolean includeAlternativeLaunchers,
                            boolean onboardingCompleted, List<String> favoritePackages, Set<String> hiddenPackages,
                            Set<String> hiddenInputIds, Map<String, String> customAppLabels,
                            Map<String, String> customInputLabels, List<CustomCategory> customCategories,
                            Map<String, String> categoryOverrides, List<String> rowOrder, Set<String> hiddenRows,
                            String autoLaunchTarget, String parentalPinHash, String parentalPinSalt,
                            boolean lockSettingsWithPin, boolean lockDeveloperWithPin, Set<String> lockedPackages,
                            Set<String> lockedInputIds, boolean parentalScheduleEnabled, int parentalStartHour,
                            int parentalEndHour, WallpaperSource wallpaperSource, WallpaperInterval wallpaperInterval,
                            String pinnedWallpaperId, int wallpaperDimPercent, boolean wallpaperKenBurns,
                            boolean wallpaperOfflineOnly, boolean ambientAppColorGlow) {
        // Only these three collections go through Intrinsics.checkNotNullParameter here. The other
        // collections and enums reach the fields unchecked, although hashCode still needs them to
        // be non-null.
        Intrinsics.checkNotNullParameter(favoritePackages, "favoritePackages");
        Intrinsics.checkNotNullParameter(customCategories, "customCategories");
        Intrinsics.checkNotNullParameter(rowOrder, "rowOrder");
        // Every argument is stored by reference; if a caller keeps and later changes a mutable
        // collection it passed in, this object's contents, equality and hash change with it.
        this.theme = theme;
        this.cornerStyle = cornerStyle;
        this.cardDensity = cardDensity;
        this.language = language;
        this.use24HourClock = use24HourClock;
        this.showSeconds = showSeconds;
        this.showClock = showClock;
        this.showTopBar = showTopBar;
        this.showHeroFocusBar = showHeroFocusBar;
        this.showSystemStats = showSystemStats;
        this.showBannerLabels = showBannerLabels;
        this.showTvInputsRow = showTvInputsRow;
        this.showBottomHints = showBottomHints;
        this.showHiddenApps = showHiddenApps;
        this.showSmartShelf = showSmartShelf;
        this.nightModeEnabled = nightModeEnabled;
        this.nightModeAutoSchedule = nightModeAutoSchedule;
        this.autoCleanLowRam = autoCleanLowRam;
        this.remoteSpeedDialEnabled = remoteSpeedDialEnabled;
        this.includeAlternativeLaunchers = includeAlternativeLaunchers;
        this.onboardingCompleted = onboardingCompleted;
        this.favoritePackages = favoritePackages;
        this.hiddenPackages = hiddenPackages;
        this.hiddenInputIds = hiddenInputIds;
        this.customAppLabels = customAppLabels;
        this.customInputLabels = customInputLabels;
        this.customCategories = customCategories;
        this.categoryOverrides = categoryOverrides;
        this.rowOrder = rowOrder;
        this.hiddenRows = hiddenRows;
        this.autoLaunchTarget = autoLaunchTarget;
        this.parentalPinHash = parentalPinHash;
        this.parentalPinSalt = parentalPinSalt;
        this.lockSettingsWithPin = lockSettingsWithPin;
        this.lockDeveloperWithPin = lockDeveloperWithPin;
        this.lockedPackages = lockedPackages;
        this.lockedInputIds = lockedInputIds;
        this.parentalScheduleEnabled = parentalScheduleEnabled;
        this.parentalStartHour = parentalStartHour;
        this.parentalEndHour = parentalEndHour;
        this.wallpaperSource = wallpaperSource;
        this.wallpaperInterval = wallpaperInterval;
        this.pinnedWallpaperId = pinnedWallpaperId;
        this.wallpaperDimPercent = wallpaperDimPercent;
        this.wallpaperKenBurns = wallpaperKenBurns;
        this.wallpaperOfflineOnly = wallpaperOfflineOnly;
        this.ambientAppColorGlow = ambientAppColorGlow;
    }

    /** Default settings. */
    public LauncherSettings() {
        // Positional defaults in field order: use24HourClock true, showSeconds false, showClock,
        // showTopBar, showHeroFocusBar and showSystemStats true, showBannerLabels false,
        // showTvInputsRow true, showBottomHints and showHiddenApps false, showSmartShelf true,
        // nightModeEnabled false, nightModeAutoSchedule, autoCleanLowRam, remoteSpeedDialEnabled
        // and includeAlternativeLaunchers true, onboardingCompleted false; every collection empty
        // except rowOrder; the four nullable strings null; both PIN locks and the parental
        // schedule off with start hour 22 and end hour 7; AUTO_MIX and FIVE_MIN for the wallpaper,
        // wallpaperDimPercent 56, wallpaperKenBurns true, wallpaperOfflineOnly false,
        // ambientAppColorGlow true.
        this(ThemeColors.CINEMA_LOUNGE, CornerStyle.SOFT, CardDensity.NORMAL, Language.SYSTEM,
                true, false, true, true, true, true, false, true, false, false, true, false, true, true,
                true, true, false, CollectionsKt.emptyList(), SetsKt.emptySet(), SetsKt.emptySet(), MapsKt.emptyMap(), MapsKt.emptyMap(), CollectionsKt.emptyList(), MapsKt.emptyMap(),
                DEFAULT_ROW_ORDER, SetsKt.emptySet(), null, null, null, false, false, SetsKt.emptySet(), SetsKt.emptySet(), false, 22,
                7, WallpaperSource.AUTO_MIX, WallpaperInterval.FIVE_MIN, null, 56, true, false, true);
    }

    /**
     * Copies the settings; each bit set in the masks keeps the current value of the matching field.
     */
    public static LauncherSettings copy(LauncherSettings launcherSettings, ThemeColors newTheme,
                                        CornerStyle newCornerStyle, CardDensity newCardDensity, Language newLanguage,
                                        boolean newUse24HourClock, boolean newShowSeconds, boolean newShowClock,
                                        boolean newShowHeroFocusBar, boolean newShowSystemStats,
                                        boolean newShowBannerLabels, boolean newShowTvInputsRow,
                                        boolean newShowBottomHints, boolean newShowHiddenApps,
                                        boolean newShowSmartShelf, boolean newNightModeEnabled,
                                        boolean newNightModeAutoSchedule, boolean newAutoCleanLowRam,
                                        boolean newRemoteSpeedDialEnabled, boolean newIncludeAlternativeLaunchers,
                                        ArrayList newFavoritePackages, Set newHiddenPackages, Set newHiddenInputIds,
                                        Map newCustomAppLabels, Map newCustomInputLabels,
                                        ArrayList newCustomCategories, Map newCategoryOverrides,
                                        ArrayList newRowOrder, Set newHiddenRows, String newAutoLaunchTarget,
                                        String newParentalPinHash, String newParentalPinSalt,
                                        boolean newLockSettingsWithPin, boolean newLockDeveloperWithPin,
                                        Set newLockedPackages, Set newLockedInputIds,
                                        boolean newParentalScheduleEnabled, int newParentalStartHour,
                                        int newParentalEndHour, WallpaperSource newWallpaperSource,
                                        WallpaperInterval newWallpaperInterval, String newPinnedWallpaperId,
                                        int newWallpaperDimPercent, boolean newWallpaperKenBurns,
                                        boolean newWallpaperOfflineOnly, boolean newAmbientAppColorGlow,
                                        int mask, int mask2) {
        // launcherSettings is read unconditionally for showTopBar, so it must be non-null even
        // when every mask bit is clear.
        ThemeColors theme;
        CornerStyle cornerStyle;
        CardDensity cardDensity;
        Language language;
        boolean use24HourClock;
        boolean showSeconds;
        boolean showClock;
        boolean showTopBar;
        boolean showHeroFocusBar;
        boolean showSystemStats;
        boolean showBannerLabels;
        boolean showTvInputsRow;
        boolean showBottomHints;
        boolean showHiddenApps;
        boolean showSmartShelf;
        boolean nightModeEnabled;
        boolean nightModeAutoSchedule;
        boolean autoCleanLowRam;
        boolean remoteSpeedDialEnabled;
        boolean includeAlternativeLaunchers;
        boolean onboardingCompleted;
        List favoritePackages;
        Set hiddenPackages;
        Set hiddenInputIds;
        Map customAppLabels;
        Map customInputLabels;
        List customCategories;
        Map categoryOverrides;
        List rowOrder;
        Set hiddenRows;
        String autoLaunchTarget;
        String parentalPinHash;
        String parentalPinSalt;
        boolean lockSettingsWithPin;
        boolean lockDeveloperWithPin;
        Set lockedPackages;
        Set lockedInputIds;
        boolean parentalScheduleEnabled;
        int parentalStartHour;
        int parentalEndHour;
        WallpaperSource wallpaperSource;
        WallpaperInterval wallpaperInterval;
        String pinnedWallpaperId;
        int wallpaperDimPercent;
        boolean wallpaperKenBurns;
        boolean wallpaperOfflineOnly;
        boolean ambientAppColorGlow;
        // Bit n of mask stands for the field at position n in declaration order, from theme at bit
        // 0 (value 1) to parentalPinHash at bit 31, and mask2 continues with parentalPinSalt at
        // its bit 0. Example: mask = 1 | 8 = 9 keeps theme and language and takes the other fields
        // governed by mask from the arguments, apart from the two handled specially below.
        if ((mask & 1) != 0) {
            theme = launcherSettings.theme;
        } else {
            theme = newTheme;
        }
        if ((mask & 2) != 0) {
            cornerStyle = launcherSettings.cornerStyle;
        } else {
            cornerStyle = newCornerStyle;
        }
        if ((mask & 4) != 0) {
            cardDensity = launcherSettings.cardDensity;
        } else {
            cardDensity = newCardDensity;
        }
        if ((mask & 8) != 0) {
            language = launcherSettings.language;
        } else {
            language = newLanguage;
        }
        // use24HourClock is bit 4 (16). To toggle only this flag, pass mask = -1 with that bit
        // cleared, which is -17, together with mask2 = 32767, so every other field is kept.
        if ((mask & 16) != 0) {
            use24HourClock = launcherSettings.use24HourClock;
        } else {
            use24HourClock = newUse24HourClock;
        }
        if ((mask & 32) != 0) {
            showSeconds = launcherSettings.showSeconds;
        } else {
            showSeconds = newShowSeconds;
        }
        if ((mask & 64) != 0) {
            showClock = launcherSettings.showClock;
        } else {
            showClock = newShowClock;
        }
        // The top bar setting is always carried over.
        showTopBar = launcherSettings.showTopBar;
        // The step from 64 to 256 skips bit 128, the position of showTopBar; setting or clearing
        // that bit changes nothing.
        if ((mask & 256) != 0) {
            showHeroFocusBar = launcherSettings.showHeroFocusBar;
        } else {
            showHeroFocusBar = newShowHeroFocusBar;
        }
        if ((mask & 512) != 0) {
            showSystemStats = launcherSettings.showSystemStats;
        } else {
            showSystemStats = newShowSystemStats;
        }
        if ((mask & 1024) != 0) {
            showBannerLabels = launcherSettings.showBannerLabels;
        } else {
            showBannerLabels = newShowBannerLabels;
        }
        if ((mask & 2048) != 0) {
            showTvInputsRow = launcherSettings.showTvInputsRow;
        } else {
            showTvInputsRow = newShowTvInputsRow;
        }
        if ((mask & 4096) != 0) {
            showBottomHints = launcherSettings.showBottomHints;
        } else {
            showBottomHints = newShowBottomHints;
        }
        if ((mask & 8192) != 0) {
            showHiddenApps = launcherSettings.showHiddenApps;
        } else {
            showHiddenApps = newShowHiddenApps;
        }
        if ((mask & 16384) != 0) {
            showSmartShelf = launcherSettings.showSmartShelf;
        } else {
            showSmartShelf = newShowSmartShelf;
        }
        // Bits 15 and 16 (32768 and 65536) keep nightModeEnabled and nightModeAutoSchedule
        // independently, so one can be replaced while the other is kept.
        if ((mask & 32768) != 0) {
            nightModeEnabled = launcherSettings.nightModeEnabled;
        } else {
            nightModeEnabled = newNightModeEnabled;
        }
        if ((mask & 65536) != 0) {
            nightModeAutoSchedule = launcherSettings.nightModeAutoSchedule;
        } else {
            nightModeAutoSchedule = newNightModeAutoSchedule;
        }
        if ((mask & 131072) != 0) {
            autoCleanLowRam = launcherSettings.autoCleanLowRam;
        } else {
            autoCleanLowRam = newAutoCleanLowRam;
        }
        if ((mask & 262144) != 0) {
            remoteSpeedDialEnabled = launcherSettings.remoteSpeedDialEnabled;
        } else {
            remoteSpeedDialEnabled = newRemoteSpeedDialEnabled;
        }
        if ((mask & 524288) != 0) {
            includeAlternativeLaunchers = launcherSettings.includeAlternativeLaunchers;
        } else {
            includeAlternativeLaunchers = newIncludeAlternativeLaunchers;
        }
        // Unless kept, onboarding is marked as completed.
        if ((mask & 1048576) != 0) {
            onboardingCompleted = launcherSettings.onboardingCompleted;
        } else {
            onboardingCompleted = true;
        }
        // From bit 21 (2097152) on, the mask governs the collections; the keep branch reuses the
        // source's instance, so source and result then share one list, set or map.
        if ((mask & 2097152) != 0) {
            favoritePackages = launcherSettings.favoritePackages;
        } else {
            // newFavoritePackages, like newCustomCategories and newRowOrder, is declared as
            // ArrayList, so a replacement must be that concrete class while a kept value may be
            // any List.
            favoritePackages = newFavoritePackages;
        }
        if ((mask & 4194304) != 0) {
            hiddenPackages = launcherSettings.hiddenPackages;
        } else {
            hiddenPackages = newHiddenPackages;
        }
        if ((mask & 8388608) != 0) {
            hiddenInputIds = launcherSettings.hiddenInputIds;
        } else {
            hiddenInputIds = newHiddenInputIds;
        }
        if ((mask & 16777216) != 0) {
            customAppLabels = launcherSettings.customAppLabels;
        } else {
            customAppLabels = newCustomAppLabels;
        }
        if ((mask & 33554432) != 0) {
            customInputLabels = launcherSettings.customInputLabels;
        } else {
            customInputLabels = newCustomInputLabels;
        }
        if ((mask & 67108864) != 0) {
            customCategories = launcherSettings.customCategories;
        } else {
            customCategories = newCustomCategories;
        }
        if ((mask & 134217728) != 0) {
            categoryOverrides = launcherSettings.categoryOverrides;
        } else {
            categoryOverrides = newCategoryOverrides;
        }
        // rowOrder is bit 28 (268435456) and hiddenRows bit 29; nothing here cross-checks them, so
        // replacing one but not the other can leave hiddenRows naming rows that rowOrder lacks.
        if ((mask & 268435456) != 0) {
            rowOrder = launcherSettings.rowOrder;
        } else {
            rowOrder = newRowOrder;
        }
        if ((mask & 536870912) != 0) {
            hiddenRows = launcherSettings.hiddenRows;
        } else {
            hiddenRows = newHiddenRows;
        }
        // Bit 30 (1073741824); autoLaunchTarget is never null-checked, so null is accepted as a
        // replacement.
        if ((1073741824 & mask) != 0) {
            autoLaunchTarget = launcherSettings.autoLaunchTarget;
        } else {
            autoLaunchTarget = newAutoLaunchTarget;
        }
        // Integer.MIN_VALUE is bit 31, the sign bit, so any negative mask keeps parentalPinHash;
        // replacing the hash needs a non-negative mask, and the salt is governed separately by bit
        // 0 of mask2.
        if ((mask & Integer.MIN_VALUE) != 0) {
            parentalPinHash = launcherSettings.parentalPinHash;
        } else {
            parentalPinHash = newParentalPinHash;
        }
        // mask2 covers the remaining 15 fields in bits 0 to 14 (values 1 to 16384); higher bits
        // are never tested, and mask2 = 32767 keeps all fifteen.
        if ((mask2 & 1) != 0) {
            parentalPinSalt = launcherSettings.parentalPinSalt;
        } else {
            parentalPinSalt = newParentalPinSalt;
        }
        if ((mask2 & 2) != 0) {
            lockSettingsWithPin = launcherSettings.lockSettingsWithPin;
        } else {
            lockSettingsWithPin = newLockSettingsWithPin;
        }
        if ((mask2 & 4) != 0) {
            lockDeveloperWithPin = launcherSettings.lockDeveloperWithPin;
        } else {
            lockDeveloperWithPin = newLockDeveloperWithPin;
        }
        if ((mask2 & 8) != 0) {
            lockedPackages = launcherSettings.lockedPackages;
        } else {
            lockedPackages = newLockedPackages;
        }
        if ((mask2 & 16) != 0) {
            lockedInputIds = launcherSettings.lockedInputIds;
        } else {
            lockedInputIds = newLockedInputIds;
        }
        if ((mask2 & 32) != 0) {
            parentalScheduleEnabled = launcherSettings.parentalScheduleEnabled;
        } else {
            parentalScheduleEnabled = newParentalScheduleEnabled;
        }
        if ((mask2 & 64) != 0) {
            parentalStartHour = launcherSettings.parentalStartHour;
        } else {
            parentalStartHour = newParentalStartHour;
        }
        if ((mask2 & 128) != 0) {
            parentalEndHour = launcherSettings.parentalEndHour;
        } else {
            parentalEndHour = newParentalEndHour;
        }
        // wallpaperSource and wallpaperInterval (bits 8 and 9, values 256 and 512) are
        // null-checked after selection, so replacing either with null throws.
        if ((mask2 & 256) != 0) {
            wallpaperSource = launcherSettings.wallpaperSource;
        } else {
            wallpaperSource = newWallpaperSource;
        }
        if ((mask2 & 512) != 0) {
            wallpaperInterval = launcherSettings.wallpaperInterval;
        } else {
            wallpaperInterval = newWallpaperInterval;
        }
        // pinnedWallpaperId (bit 10, 1024) has no null check, so null is an accepted replacement.
        if ((mask2 & 1024) != 0) {
            pinnedWallpaperId = launcherSettings.pinnedWallpaperId;
        } else {
            pinnedWallpaperId = newPinnedWallpaperId;
        }
        if ((mask2 & 2048) != 0) {
            wallpaperDimPercent = launcherSettings.wallpaperDimPercent;
        } else {
            wallpaperDimPercent = newWallpaperDimPercent;
        }
        if ((mask2 & 4096) != 0) {
            wallpaperKenBurns = launcherSettings.wallpaperKenBurns;
        } else {
            wallpaperKenBurns = newWallpaperKenBurns;
        }
        if ((mask2 & 8192) != 0) {
            wallpaperOfflineOnly = launcherSettings.wallpaperOfflineOnly;
        } else {
            wallpaperOfflineOnly = newWallpaperOfflineOnly;
        }
        if ((mask2 & 16384) != 0) {
            ambientAppColorGlow = launcherSettings.ambientAppColorGlow;
        } else {
            ambientAppColorGlow = newAmbientAppColorGlow;
        }
        // The checks run on the chosen values, not on the arguments: a null newTheme with mask bit
        // 0 set passes as long as the source's theme is non-null, while the same null with bit 0
        // clear throws here before any object is built. The four nullable String fields are not
        // checked.
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(cornerStyle, "cornerStyle");
        Intrinsics.checkNotNullParameter(cardDensity, "cardDensity");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(favoritePackages, "favoritePackages");
        Intrinsics.checkNotNullParameter(hiddenPackages, "hiddenPackages");
        Intrinsics.checkNotNullParameter(hiddenInputIds, "hiddenInputIds");
        Intrinsics.checkNotNullParameter(customAppLabels, "customAppLabels");
        Intrinsics.checkNotNullParameter(customInputLabels, "customInputLabels");
        Intrinsics.checkNotNullParameter(customCategories, "customCategories");
        Intrinsics.checkNotNullParameter(categoryOverrides, "categoryOverrides");
        Intrinsics.checkNotNullParameter(rowOrder, "rowOrder");
        Intrinsics.checkNotNullParameter(hiddenRows, "hiddenRows");
        Intrinsics.checkNotNullParameter(lockedPackages, "lockedPackages");
        Intrinsics.checkNotNullParameter(lockedInputIds, "lockedInputIds");
        Intrinsics.checkNotNullParameter(wallpaperSource, "wallpaperSource");
        Intrinsics.checkNotNullParameter(wallpaperInterval, "wallpaperInterval");
        // showTopBar goes in from the source and onboardingCompleted from the rule above; the
        // source itself is left unchanged because every field is final.
        return new LauncherSettings(theme, cornerStyle, cardDensity, language,
                use24HourClock, showSeconds, showClock, showTopBar, showHeroFocusBar, showSystemStats,
                showBannerLabels, showTvInputsRow, showBottomHints, showHiddenApps, showSmartShelf,
                nightModeEnabled, nightModeAutoSchedule, autoCleanLowRam, remoteSpeedDialEnabled,
                includeAlternativeLaunchers, onboardingCompleted, favoritePackages, hiddenPackages,
                hiddenInputIds, customAppLabels, customInputLabels, customCategories, categoryOverrides,
                rowOrder, hiddenRows, autoLaunchTarget, parentalPinHash, parentalPinSalt,
                lockSettingsWithPin, lockDeveloperWithPin, lockedPackages, lockedInputIds,
                parentalScheduleEnabled, parentalStartHour, parentalEndHour, wallpaperSource,
                wallpaperInterval, pinnedWallpaperId, wallpaperDimPercent, wallpaperKenBurns,
                wallpaperOfflineOnly, ambientAppColorGlow);
    }

    /**
     * Compares all 47 fields: == covers primitives and the style, language and wallpaper values,
     * while Intrinsics.areEqual handles collections and nullable strings, treating two nulls as
     * equal and otherwise calling equals on the left value.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LauncherSettings)) {
            return false;
        }
        LauncherSettings that = (LauncherSettings) other;
        // The && chain stops at the first mismatch, so two instances that differ in theme are
        // rejected before any collection is compared.
        return theme == that.theme
                && cornerStyle == that.cornerStyle
                && cardDensity == that.cardDensity
                && language == that.language
                && use24HourClock == that.use24HourClock
                && showSeconds == that.showSeconds
                && showClock == that.showClock
                && showTopBar == that.showTopBar
                && showHeroFocusBar == that.showHeroFocusBar
                && showSystemStats == that.showSystemStats
                && showBannerLabels == that.showBannerLabels
                && showTvInputsRow == that.showTvInputsRow
                && showBottomHints == that.showBottomHints
                && showHiddenApps == that.showHiddenApps
                && showSmartShelf == that.showSmartShelf
                && nightModeEnabled == that.nightModeEnabled
                && nightModeAutoSchedule == that.nightModeAutoSchedule
                && autoCleanLowRam == that.autoCleanLowRam
                && remoteSpeedDialEnabled == that.remoteSpeedDialEnabled
                && includeAlternativeLaunchers == that.includeAlternativeLaunchers
                && onboardingCompleted == that.onboardingCompleted
                && Intrinsics.areEqual(favoritePackages, that.favoritePackages)
                && Intrinsics.areEqual(hiddenPackages, that.hiddenPackages)
                && Intrinsics.areEqual(hiddenInputIds, that.hiddenInputIds)
                && Intrinsics.areEqual(customAppLabels, that.customAppLabels)
                && Intrinsics.areEqual(customInputLabels, that.customInputLabels)
                && Intrinsics.areEqual(customCategories, that.customCategories)
                && Intrinsics.areEqual(categoryOverrides, that.categoryOverrides)
                && Intrinsics.areEqual(rowOrder, that.rowOrder)
                && Intrinsics.areEqual(hiddenRows, that.hiddenRows)
                && Intrinsics.areEqual(autoLaunchTarget, that.autoLaunchTarget)
                && Intrinsics.areEqual(parentalPinHash, that.parentalPinHash)
                && Intrinsics.areEqual(parentalPinSalt, that.parentalPinSalt)
                && lockSettingsWithPin == that.lockSettingsWithPin
                && lockDeveloperWithPin == that.lockDeveloperWithPin
                && Intrinsics.areEqual(lockedPackages, that.lockedPackages)
                && Intrinsics.areEqual(lockedInputIds, that.lockedInputIds)
                && parentalScheduleEnabled == that.parentalScheduleEnabled
                && parentalStartHour == that.parentalStartHour
                && parentalEndHour == that.parentalEndHour
                && wallpaperSource == that.wallpaperSource
                && wallpaperInterval == that.wallpaperInterval
                && Intrinsics.areEqual(pinnedWallpaperId, that.pinnedWallpaperId)
                && wallpaperDimPercent == that.wallpaperDimPercent
                && wallpaperKenBurns == that.wallpaperKenBurns
                && wallpaperOfflineOnly == that.wallpaperOfflineOnly
                && ambientAppColorGlow == that.ambientAppColorGlow;
    }

    /**
     * A 31-multiplier fold over the same 47 fields in declaration order, with silent int overflow;
     * Boolean.hashCode gives 1231 for true and 1237 for false. Example: if result were 1 before a
     * flag, true gives 31 + 1231 = 1262 and false gives 31 + 1237 = 1268.
     */
    @Override
    public final int hashCode() {
        int result = theme.hashCode();
        result = result * 31 + cornerStyle.hashCode();
        result = result * 31 + cardDensity.hashCode();
        result = result * 31 + language.hashCode();
        result = result * 31 + Boolean.hashCode(use24HourClock);
        result = result * 31 + Boolean.hashCode(showSeconds);
        result = result * 31 + Boolean.hashCode(showClock);
        result = result * 31 + Boolean.hashCode(showTopBar);
        result = result * 31 + Boolean.hashCode(showHeroFocusBar);
        result = result * 31 + Boolean.hashCode(showSystemStats);
        result = result * 31 + Boolean.hashCode(showBannerLabels);
        result = result * 31 + Boolean.hashCode(showTvInputsRow);
        result = result * 31 + Boolean.hashCode(showBottomHints);
        result = result * 31 + Boolean.hashCode(showHiddenApps);
        result = result * 31 + Boolean.hashCode(showSmartShelf);
        result = result * 31 + Boolean.hashCode(nightModeEnabled);
        result = result * 31 + Boolean.hashCode(nightModeAutoSchedule);
        result = result * 31 + Boolean.hashCode(autoCleanLowRam);
        result = result * 31 + Boolean.hashCode(remoteSpeedDialEnabled);
        result = result * 31 + Boolean.hashCode(includeAlternativeLaunchers);
        result = result * 31 + Boolean.hashCode(onboardingCompleted);
        result = result * 31 + favoritePackages.hashCode();
        result = result * 31 + hiddenPackages.hashCode();
        result = result * 31 + hiddenInputIds.hashCode();
        result = result * 31 + customAppLabels.hashCode();
        result = result * 31 + customInputLabels.hashCode();
        result = result * 31 + customCategories.hashCode();
        result = result * 31 + categoryOverrides.hashCode();
        result = result * 31 + rowOrder.hashCode();
        result = result * 31 + hiddenRows.hashCode();
        // A null string contributes 0, in line with equals treating two nulls as equal.
        result = result * 31 + (autoLaunchTarget == null ? 0 : autoLaunchTarget.hashCode());
        result = result * 31 + (parentalPinHash == null ? 0 : parentalPinHash.hashCode());
        result = result * 31 + (parentalPinSalt == null ? 0 : parentalPinSalt.hashCode());
        result = result * 31 + Boolean.hashCode(lockSettingsWithPin);
        result = result * 31 + Boolean.hashCode(lockDeveloperWithPin);
        result = result * 31 + lockedPackages.hashCode();
        result = result * 31 + lockedInputIds.hashCode();
        result = result * 31 + Boolean.hashCode(parentalScheduleEnabled);
        // Integer.hashCode returns the int itself, so the default start hour 22 adds exactly 22
        // after the multiply.
        result = result * 31 + Integer.hashCode(parentalStartHour);
        result = result * 31 + Integer.hashCode(parentalEndHour);
        result = result * 31 + wallpaperSource.hashCode();
        result = result * 31 + wallpaperInterval.hashCode();
        result = result * 31 + (pinnedWallpaperId == null ? 0 : pinnedWallpaperId.hashCode());
        result = result * 31 + Integer.hashCode(wallpaperDimPercent);
        result = result * 31 + Boolean.hashCode(wallpaperKenBurns);
        result = result * 31 + Boolean.hashCode(wallpaperOfflineOnly);
        result = result * 31 + Boolean.hashCode(ambientAppColorGlow);
        return result;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order as name=value, collections through their own
        // toString; parentalPinHash and parentalPinSalt appear as stored.
        return "LauncherSettings(theme=" + theme + ", cornerStyle=" + cornerStyle + ", cardDensity=" + cardDensity
                + ", language=" + language + ", use24HourClock=" + use24HourClock + ", showSeconds=" + showSeconds
                + ", showClock=" + showClock + ", showTopBar=" + showTopBar + ", showHeroFocusBar=" + showHeroFocusBar
                + ", showSystemStats=" + showSystemStats + ", showBannerLabels=" + showBannerLabels
                + ", showTvInputsRow=" + showTvInputsRow + ", showBottomHints=" + showBottomHints
                + ", showHiddenApps=" + showHiddenApps + ", showSmartShelf=" + showSmartShelf
                + ", nightModeEnabled=" + nightModeEnabled + ", nightModeAutoSchedule=" + nightModeAutoSchedule
                + ", autoCleanLowRam=" + autoCleanLowRam + ", remoteSpeedDialEnabled=" + remoteSpeedDialEnabled
                + ", includeAlternativeLaunchers=" + includeAlternativeLaunchers
                + ", onboardingCompleted=" + onboardingCompleted + ", favoritePackages=" + favoritePackages
                + ", hiddenPackages=" + hiddenPackages + ", hiddenInputIds=" + hiddenInputIds
                + ", customAppLabels=" + customAppLabels + ", customInputLabels=" + customInputLabels
                + ", customCategories=" + customCategories + ", categoryOverrides=" + categoryOverrides
                + ", rowOrder=" + rowOrder + ", hiddenRows=" + hiddenRows + ", autoLaunchTarget=" + autoLaunchTarget
                + ", parentalPinHash=" + parentalPinHash + ", parentalPinSalt=" + parentalPinSalt
                + ", lockSettingsWithPin=" + lockSettingsWithPin + ", lockDeveloperWithPin=" + lockDeveloperWithPin
                + ", lockedPackages=" + lockedPackages + ", lockedInputIds=" + lockedInputIds
                + ", parentalScheduleEnabled=" + parentalScheduleEnabled + ", parentalStartHour=" + parentalStartHour
                + ", parentalEndHour=" + parentalEndHour + ", wallpaperSource=" + wallpaperSource
                + ", wallpaperInterval=" + wallpaperInterval + ", pinnedWallpaperId=" + pinnedWallpaperId
                + ", wallpaperDimPercent=" + wallpaperDimPercent + ", wallpaperKenBurns=" + wallpaperKenBurns
                + ", wallpaperOfflineOnly=" + wallpaperOfflineOnly + ", ambientAppColorGlow=" + ambientAppColorGlow
                + ")";
    }

    /**
     * Getters for three of the public fields; each returns the same value as a direct field read.
     */
    public final String getParentalPinHash() {
        return this.parentalPinHash;
    }

    public final String getParentalPinSalt() {
        return this.parentalPinSalt;
    }

    public final Language getLanguage() {
        return this.language;
    }
}
