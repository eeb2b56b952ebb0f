/*
 * Builds, in one constructor, the object graph the application shares: hashers, image and
 * wallpaper sources, a launcher, device-info providers, wrapper and cache objects, and a registry
 * of settings shortcuts. The constructor reads the application context once and passes that one
 * context to each component that takes a context. Several objects are made early because later
 * constructors take them as arguments, so the order of construction matters. Everything kept lives
 * in public final fields that are set once here and never replaced; two getters also expose the
 * launcher and the first hasher.
 */
package app;

import app.catalog.AppCategorizer;
import app.catalog.ImageSources;
import app.catalog.PackageLists;
import app.catalog.SourceType;
import app.launcher.AppLauncher;
import app.memory.LaunchableShortcut;
import app.tv.NativeSettingShortcut;
import app.tv.ShortcutGroup;
import app.wallpaper.WallpaperCache;
import app.wrapper.CompatWrapper;
import app.wrapper.RegionsAndCaches;

import device.info.PinHasher;
import device.info.DeviceInfoProvider;
import device.info.IntentLauncherRegistry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.VeloTvApplication;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds one instance of each shared component; callers reach them through the public fields
 * directly or through the two getters at the end.
 */
public final class AppComponents {
    /**
     * Kept as a field as well as passed into pinHasherFromSource, so that hasher and any reader of
     * this field share the same instance.
     */
    public final SourceType sourceType;
    /**
     * The hasher built from 26; it is the only one getPinHasher returns.
     */
    public final PinHasher pinHasher;
    public final PinHasher pinHasherFromSource;
    /**
     * Each numbered hasher is named after the number it is built with; pinHasher is the one built
     * from 26 without the number in its name.
     */
    public final PinHasher pinHasher29;
    public final PinHasher pinHasher27;
    public final PinHasher pinHasher25;
    public final PinHasher pinHasher23;
    public final PinHasher pinHasher28;
    public final ImageSources imageSources;
    /**
     * Built through the numeric CompatWrapper constructor; it is a different object from
     * settingsStore even though both have the same type.
     */
    public final CompatWrapper bitmapCache;
    public final AppLauncher launcher;
    /**
     * deviceInfo and diagnosticsProvider are built with identical arguments but are two separate
     * objects.
     */
    public final DeviceInfoProvider deviceInfo;
    public final CompatWrapper settingsStore;
    public final DeviceInfoProvider diagnosticsProvider;
    public final IntentLauncherRegistry launcherRegistry;
    /**
     * Built with the no-argument constructor, unlike regionsAndCaches, which receives the context,
     * packageLists and two caches.
     */
    public final RegionsAndCaches regions;
    public final WallpaperCache wallpaperCache;
    public final RegionsAndCaches regionsAndCaches;

    public AppComponents(VeloTvApplication application) {
        // Taken once and reused for every component below instead of passing the application
        // object itself.
        Context applicationContext = application.getApplicationContext();
        // Kept only as a local: its sole use is as an argument to AppLauncher.
        AppCategorizer appCategorizer = new AppCategorizer();
        this.sourceType = new SourceType();
        // Each of these hashers gets its own number. pinHasherFromSource is built from
        // sourceType instead, so sourceType must be created first.
        this.pinHasher = new PinHasher(26);
        this.pinHasherFromSource = new PinHasher(this.sourceType);
        this.pinHasher29 = new PinHasher(29);
        this.pinHasher27 = new PinHasher(27);
        this.pinHasher25 = new PinHasher(25);
        this.pinHasher23 = new PinHasher(23);
        this.pinHasher28 = new PinHasher(28);
        this.imageSources = new ImageSources();
        // Also local; only regionsAndCaches receives it, as the last step of the constructor.
        PackageLists packageLists = new PackageLists();
        // This wrapper is built from a number rather than the context. The same instance is passed
        // to appLauncher and regionsAndCaches, so it must exist before both.
        this.bitmapCache = new CompatWrapper(15);
        // Needs applicationContext, appCategorizer and bitmapCache, all of which are set by this
        // point.
        this.launcher = new AppLauncher(applicationContext, appCategorizer, this.bitmapCache);
        this.deviceInfo = new DeviceInfoProvider(applicationContext, false);
        // Same type as bitmapCache but built from the context instead of a number.
        this.settingsStore = new CompatWrapper(applicationContext);
        this.diagnosticsProvider = new DeviceInfoProvider(applicationContext, false);
        // The registry is filled field by field: context first, launchables at the end. It is
        // assigned to launcherRegistry only once both are set.
        IntentLauncherRegistry registry = new IntentLauncherRegistry();
        registry.context = applicationContext;
        // Each shortcut lists its intents in the order they are tried
        ShortcutGroup developerGroup = ShortcutGroup.DEVELOPER;
        // Every shortcut is built from an id string, a title and a description string resource,
        // its group, and a boolean; the boolean is false for every entry except the factory
        // shortcut further down.
        NativeSettingShortcut devOptionsShortcut = new NativeSettingShortcut("dev_options", R.string.dev_options, R.string.dev_options_desc, developerGroup, false);
        List devOptionsIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.development.DevelopmentActivity"))});
        LaunchableShortcut devOptionsLaunchable = new LaunchableShortcut(devOptionsShortcut, devOptionsIntents);
        NativeSettingShortcut unknownSourcesShortcut = new NativeSettingShortcut("unknown_sources", R.string.dev_unknown_sources, R.string.dev_unknown_sources_desc, developerGroup, false);
        List unknownSourcesIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.apps.specialaccess.ManageExternalSourcesActivity"))});
        LaunchableShortcut unknownSourcesLaunchable = new LaunchableShortcut(unknownSourcesShortcut, unknownSourcesIntents);
        NativeSettingShortcut aboutDeviceShortcut = new NativeSettingShortcut("about_device", R.string.dev_about, R.string.dev_about_desc, developerGroup, false);
        List aboutDeviceIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.DEVICE_INFO_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.about.AboutActivity"))});
        LaunchableShortcut aboutDeviceLaunchable = new LaunchableShortcut(aboutDeviceShortcut, aboutDeviceIntents);
        NativeSettingShortcut deviceStatusShortcut = new NativeSettingShortcut("device_status", R.string.dev_device_status, R.string.dev_device_status_desc, developerGroup, false);
        // A single-element list, so if this one intent cannot be used there is no second intent to
        // fall back to.
        List deviceStatusIntents = Collections.singletonList(new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.about.StatusActivity")));
        LaunchableShortcut deviceStatusLaunchable = new LaunchableShortcut(deviceStatusShortcut, deviceStatusIntents);
        NativeSettingShortcut appsManageShortcut = new NativeSettingShortcut("apps_manage", R.string.dev_apps, R.string.dev_apps_desc, developerGroup, false);
        List appsManageIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.APPLICATION_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.apps.AppsActivity"))});
        LaunchableShortcut appsManageLaunchable = new LaunchableShortcut(appsManageShortcut, appsManageIntents);
        NativeSettingShortcut storageResetShortcut = new NativeSettingShortcut("storage_reset", R.string.dev_storage_reset, R.string.dev_storage_reset_desc, developerGroup, false);
        List storageResetIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.StorageResetActivity"))});
        LaunchableShortcut storageResetLaunchable = new LaunchableShortcut(storageResetShortcut, storageResetIntents);
        NativeSettingShortcut privacyShortcut = new NativeSettingShortcut("privacy", R.string.dev_privacy, R.string.dev_privacy_desc, developerGroup, false);
        List privacyIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.PRIVACY_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.privacy.PrivacyActivity"))});
        LaunchableShortcut privacyLaunchable = new LaunchableShortcut(privacyShortcut, privacyIntents);
        NativeSettingShortcut securityShortcut = new NativeSettingShortcut("security", R.string.dev_security, R.string.dev_security_desc, developerGroup, false);
        List securityIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.SECURITY_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.SecurityActivity"))});
        LaunchableShortcut securityLaunchable = new LaunchableShortcut(securityShortcut, securityIntents);
        NativeSettingShortcut locationShortcut = new NativeSettingShortcut("location", R.string.dev_location, R.string.dev_location_desc, developerGroup, false);
        // Only the generic location action, with no explicit activity fallback.
        List locationIntents = Collections.singletonList(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        LaunchableShortcut locationLaunchable = new LaunchableShortcut(locationShortcut, locationIntents);
        // System entries with two intents reverse the developer pattern: the explicit TV settings
        // activity comes first and the generic action second.
        ShortcutGroup systemGroup = ShortcutGroup.SYSTEM;
        NativeSettingShortcut networkShortcut = new NativeSettingShortcut("network", R.string.sys_network, R.string.sys_network_desc, systemGroup, false);
        List networkIntents = CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity")), new Intent("android.settings.WIFI_SETTINGS")});
        LaunchableShortcut networkLaunchable = new LaunchableShortcut(networkShortcut, networkIntents);
        NativeSettingShortcut bluetoothShortcut = new NativeSettingShortcut("bluetooth", R.string.sys_bluetooth, R.string.sys_bluetooth_desc, systemGroup, false);
        List bluetoothIntents = CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.accessories.AddAccessoryActivity")), new Intent("android.settings.BLUETOOTH_SETTINGS")});
        LaunchableShortcut bluetoothLaunchable = new LaunchableShortcut(bluetoothShortcut, bluetoothIntents);
        NativeSettingShortcut soundShortcut = new NativeSettingShortcut("sound", R.string.sys_sound, R.string.sys_sound_desc, systemGroup, false);
        List soundIntents = Collections.singletonList(new Intent("android.settings.SOUND_SETTINGS"));
        LaunchableShortcut soundLaunchable = new LaunchableShortcut(soundShortcut, soundIntents);
        NativeSettingShortcut languageShortcut = new NativeSettingShortcut("language", R.string.sys_language, R.string.sys_language_desc, systemGroup, false);
        List languageIntents = CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.LanguageActivity")), new Intent("android.settings.LOCALE_SETTINGS")});
        LaunchableShortcut languageLaunchable = new LaunchableShortcut(languageShortcut, languageIntents);
        NativeSettingShortcut keyboardShortcut = new NativeSettingShortcut("keyboard", R.string.sys_keyboard, R.string.sys_keyboard_desc, systemGroup, false);
        List keyboardIntents = Collections.singletonList(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
        LaunchableShortcut keyboardLaunchable = new LaunchableShortcut(keyboardShortcut, keyboardIntents);
        NativeSettingShortcut datetimeShortcut = new NativeSettingShortcut("datetime", R.string.sys_datetime, R.string.sys_datetime_desc, systemGroup, false);
        // Built through an explicit two-slot array instead of an inline one; the list has the same
        // shape as the other two-intent system entries, activity at index 0 and action at index 1.
        Intent[] dateTimeIntentArray = new Intent[2];
        dateTimeIntentArray[0] = new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.DateTimeActivity"));
        dateTimeIntentArray[1] = new Intent("android.settings.DATE_SETTINGS");
        List datetimeIntents = CollectionsKt.listOf(dateTimeIntentArray);
        LaunchableShortcut datetimeLaunchable = new LaunchableShortcut(datetimeShortcut, datetimeIntents);
        NativeSettingShortcut captionsShortcut = new NativeSettingShortcut("captions", R.string.sys_captions, R.string.sys_captions_desc, systemGroup, false);
        Intent[] captionsIntentArray = new Intent[2];
        captionsIntentArray[0] = new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.CaptionSetupActivity"));
        captionsIntentArray[1] = new Intent("android.settings.CAPTIONING_SETTINGS");
        List captionsIntents = CollectionsKt.listOf(captionsIntentArray);
        LaunchableShortcut captionsLaunchable = new LaunchableShortcut(captionsShortcut, captionsIntents);
        NativeSettingShortcut accessibilityShortcut = new NativeSettingShortcut("accessibility", R.string.sys_accessibility, R.string.sys_accessibility_desc, systemGroup, false);
        List accessibilityIntents = Collections.singletonList(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        LaunchableShortcut accessibilityLaunchable = new LaunchableShortcut(accessibilityShortcut, accessibilityIntents);
        NativeSettingShortcut accountsShortcut = new NativeSettingShortcut("accounts", R.string.sys_accounts, R.string.sys_accounts_desc, systemGroup, false);
        List accountsIntents = Collections.singletonList(new Intent("android.settings.SYNC_SETTINGS"));
        LaunchableShortcut accountsLaunchable = new LaunchableShortcut(accountsShortcut, accountsIntents);
        NativeSettingShortcut deviceNameShortcut = new NativeSettingShortcut("device_name", R.string.sys_device_name, R.string.sys_device_name_desc, systemGroup, false);
        List deviceNameIntents = Collections.singletonList(new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.name.DeviceNameSettingsActivity")));
        LaunchableShortcut deviceNameLaunchable = new LaunchableShortcut(deviceNameShortcut, deviceNameIntents);
        NativeSettingShortcut allSettingsShortcut = new NativeSettingShortcut("all_settings", R.string.sys_all_settings, R.string.sys_all_settings_desc, systemGroup, false);
        // Placed last of the system entries, at index 19, after the more specific settings
        // screens.
        List allSettingsIntents = Collections.singletonList(new Intent("android.settings.SETTINGS"));
        LaunchableShortcut allSettingsLaunchable = new LaunchableShortcut(allSettingsShortcut, allSettingsIntents);
        // Hardware entries point at an activity or action outside the TV settings package, and
        // each has a single intent.
        ShortcutGroup hardwareGroup = ShortcutGroup.HARDWARE;
        NativeSettingShortcut mtkLiveTvShortcut = new NativeSettingShortcut("mtk_live_tv", R.string.hardware_live_tv, R.string.hardware_live_tv_desc, hardwareGroup, false);
        // If this component is not present on the device, the list holds no other intent to try.
        List mtkLiveTvIntents = Collections.singletonList(new Intent().setComponent(new ComponentName("com.mediatek.wwtv.setting", "com.mediatek.wwtv.setting.LiveTvSetting")));
        LaunchableShortcut mtkLiveTvLaunchable = new LaunchableShortcut(mtkLiveTvShortcut, mtkLiveTvIntents);
        // Sized for exactly 22 entries: 9 developer, 11 system and 2 hardware. Adding a shortcut
        // means growing this size and assigning its index; an unassigned slot leaves a null in the
        // list, and an index past the end throws.
        LaunchableShortcut[] launchables = new LaunchableShortcut[22];
        launchables[0] = devOptionsLaunchable;

        // Created after slot 0 is filled but stored in slot 21, so the array index, not the
        // creation order, decides where it appears in the list.
        NativeSettingShortcut skyworthFactoryShortcut = new NativeSettingShortcut("skyworth_factory", R.string.hardware_factory, R.string.hardware_factory_desc, hardwareGroup, true);
        List skyworthFactoryIntents = Collections.singletonList(new Intent("skyworth.intent.action.FACTORY"));
        LaunchableShortcut skyworthFactoryLaunchable = new LaunchableShortcut(skyworthFactoryShortcut, skyworthFactoryIntents);
        // Slots 1 to 19 follow the order the shortcuts were built in: the rest of the developer
        // group, then the system group.
        launchables[1] = unknownSourcesLaunchable;
        launchables[2] = aboutDeviceLaunchable;
        launchables[3] = deviceStatusLaunchable;
        launchables[4] = appsManageLaunchable;
        launchables[5] = storageResetLaunchable;
        launchables[6] = privacyLaunchable;
        launchables[7] = securityLaunchable;
        launchables[8] = locationLaunchable;
        launchables[9] = networkLaunchable;
        launchables[10] = bluetoothLaunchable;
        launchables[11] = soundLaunchable;
        launchables[12] = languageLaunchable;
        launchables[13] = keyboardLaunchable;
        launchables[14] = datetimeLaunchable;
        launchables[15] = captionsLaunchable;
        launchables[16] = accessibilityLaunchable;
        launchables[17] = accountsLaunchable;
        launchables[18] = deviceNameLaunchable;
        launchables[19] = allSettingsLaunchable;
        launchables[20] = mtkLiveTvLaunchable;
        launchables[21] = skyworthFactoryLaunchable;
        // The list is built from the whole array, so every slot must already be assigned before
        // this line.
        registry.launchables = CollectionsKt.listOf(launchables);
        this.launcherRegistry = registry;
        // This no-argument instance and the one built below are separate instances held in
        // separate fields.
        this.regions = new RegionsAndCaches();
        // This is built after imageSources, which it takes, and before
        // regionsAndCaches, which takes it.
        this.wallpaperCache = new WallpaperCache(applicationContext, this.imageSources);
        // This takes packageLists, the shared bitmapCache and wallpaperCache, so all three must
        // already exist at this point.
        this.regionsAndCaches = new RegionsAndCaches(applicationContext, packageLists, this.bitmapCache, this.wallpaperCache);
    }

    /**
     * Returns the instance built in the constructor; every call yields the same object as reading
     * the launcher field.
     */
    public final AppLauncher getLauncher() {
        return this.launcher;
    }

    /**
     * Returns only the hasher built from 26; the numbered and source-based hashers are reachable
     * only through their fields.
     */
    public final PinHasher getPinHasher() {
        return this.pinHasher;
    }
}
