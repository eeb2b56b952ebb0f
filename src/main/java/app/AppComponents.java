package app;

import app.catalog.AppCategorizer;
import app.catalog.ImageSources;
import app.catalog.PackageLists;
import app.catalog.SourceType;
import app.launcher.AppLauncher;
import app.memory.LaunchableApp;
import app.tv.NativeSettingShortcut;
import app.tv.ShortcutGroup;
import app.wallpaper.WallpaperCache;
import app.wrapper.CompatWrapper;
import app.wrapper.RemoteSuggestionRepository;

import device.info.CountryLookup;
import device.info.DeviceInfoProvider;
import device.info.IntentLauncherRegistry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.github.teltaro.velotv.VeloTvApplication;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * This builds and holds the components shared across the app. Every component that takes a Context
 * receives the application context of the given application, not the application itself.
 */
public final class AppComponents {
    public final SourceType sourceType;
    public final CountryLookup countryLookup;
    public final CountryLookup countryLookupFromSource;
    public final CountryLookup countryLookup29;
    public final CountryLookup countryLookup27;
    public final CountryLookup countryLookup25;
    public final CountryLookup countryLookup23;
    public final CountryLookup countryLookup28;
    public final ImageSources imageSources;
    public final CompatWrapper compatWrapper;
    public final AppLauncher launcher;
    public final DeviceInfoProvider deviceInfo;
    public final CompatWrapper settingsStore;
    public final DeviceInfoProvider diagnosticsProvider;
    public final IntentLauncherRegistry launcherRegistry;
    public final RemoteSuggestionRepository remoteSuggestionRepository;
    public final WallpaperCache wallpaperCache;
    public final RemoteSuggestionRepository remoteSuggestions;

    public AppComponents(VeloTvApplication application) {
        Context applicationContext = application.getApplicationContext();
        // appCategorizer and packageLists are not kept as fields. Only the components built from
        // them hold them.
        AppCategorizer appCategorizer = new AppCategorizer();
        this.sourceType = new SourceType();
        // Each of these lookups gets its own number. countryLookupFromSource is built from
        // sourceType instead, so sourceType must be created first.
        this.countryLookup = new CountryLookup(26);
        this.countryLookupFromSource = new CountryLookup(this.sourceType);
        this.countryLookup29 = new CountryLookup(29);
        this.countryLookup27 = new CountryLookup(27);
        this.countryLookup25 = new CountryLookup(25);
        this.countryLookup23 = new CountryLookup(23);
        this.countryLookup28 = new CountryLookup(28);
        this.imageSources = new ImageSources();
        PackageLists packageLists = new PackageLists();
        // This wrapper is built from a number rather than the context. The same instance is passed
        // to appLauncher and contextualRemoteSuggestionRepository, so it must exist before both.
        this.compatWrapper = new CompatWrapper(15);
        Object obj = AppLauncher.excludedPackages;
        this.launcher = new AppLauncher(applicationContext, appCategorizer, this.compatWrapper);
        this.deviceInfo = new DeviceInfoProvider(applicationContext, false);
        // This is a second wrapper, built from the context. It is not the instance passed to
        // appLauncher.
        this.settingsStore = new CompatWrapper(applicationContext);
        this.diagnosticsProvider = new DeviceInfoProvider(applicationContext, false);
        // The registry is filled field by field: context first, launchables at the end. It is
        // assigned to intentLauncherRegistry only once both are set.
        IntentLauncherRegistry registry = new IntentLauncherRegistry();
        registry.context = applicationContext;
        // Each shortcut lists its intents in the order they are tried
        ShortcutGroup developerGroup = ShortcutGroup.DEVELOPER;
        NativeSettingShortcut devOptionsShortcut = new NativeSettingShortcut("dev_options", 2131624036, 2131624037, developerGroup, false);
        // Developer-group entries with two intents try the public settings action first and fall
        // back to an explicit activity in com.android.tv.settings.
        List devOptionsIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.development.DevelopmentActivity"))});
        LaunchableApp devOptionsApp = new LaunchableApp(devOptionsShortcut, devOptionsIntents);
        NativeSettingShortcut unknownSourcesShortcut = new NativeSettingShortcut("unknown_sources", 2131624044, 2131624045, developerGroup, false);
        List unknownSourcesIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.apps.specialaccess.ManageExternalSourcesActivity"))});
        LaunchableApp unknownSourcesApp = new LaunchableApp(unknownSourcesShortcut, unknownSourcesIntents);
        NativeSettingShortcut aboutDeviceShortcut = new NativeSettingShortcut("about_device", 2131624028, 2131624029, developerGroup, false);
        List aboutDeviceIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.DEVICE_INFO_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.about.AboutActivity"))});
        LaunchableApp aboutDeviceApp = new LaunchableApp(aboutDeviceShortcut, aboutDeviceIntents);
        NativeSettingShortcut deviceStatusShortcut = new NativeSettingShortcut("device_status", 2131624032, 2131624033, developerGroup, false);
        // Only an explicit activity is listed here, so this shortcut has no fallback intent.
        List deviceStatusIntents = Collections.singletonList(new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.about.StatusActivity")));
        LaunchableApp deviceStatusApp = new LaunchableApp(deviceStatusShortcut, deviceStatusIntents);
        NativeSettingShortcut appsManageShortcut = new NativeSettingShortcut("apps_manage", 2131624030, 2131624031, developerGroup, false);
        List appsManageIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.APPLICATION_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.apps.AppsActivity"))});
        LaunchableApp appsManageApp = new LaunchableApp(appsManageShortcut, appsManageIntents);
        NativeSettingShortcut storageResetShortcut = new NativeSettingShortcut("storage_reset", 2131624042, 2131624043, developerGroup, false);
        List storageResetIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.StorageResetActivity"))});
        LaunchableApp storageResetApp = new LaunchableApp(storageResetShortcut, storageResetIntents);
        NativeSettingShortcut privacyShortcut = new NativeSettingShortcut("privacy", 2131624038, 2131624039, developerGroup, false);
        List privacyIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.PRIVACY_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.device.privacy.PrivacyActivity"))});
        LaunchableApp privacyApp = new LaunchableApp(privacyShortcut, privacyIntents);
        NativeSettingShortcut securityShortcut = new NativeSettingShortcut("security", 2131624040, 2131624041, developerGroup, false);
        List securityIntents = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.SECURITY_SETTINGS"), new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.SecurityActivity"))});
        LaunchableApp securityApp = new LaunchableApp(securityShortcut, securityIntents);
        NativeSettingShortcut locationShortcut = new NativeSettingShortcut("location", 2131624034, 2131624035, developerGroup, false);
        // This has a single action intent with no explicit activity to fall back on.
        List locationIntents = Collections.singletonList(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        LaunchableApp locationApp = new LaunchableApp(locationShortcut, locationIntents);
        ShortcutGroup systemGroup = ShortcutGroup.SYSTEM;
        NativeSettingShortcut networkShortcut = new NativeSettingShortcut("network", 2131624217, 2131624218, systemGroup, false);
        // System-group entries with two intents reverse the developer order, putting the explicit
        // com.android.tv.settings activity first and the generic action second.
        List networkIntents = CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity")), new Intent("android.settings.WIFI_SETTINGS")});
        LaunchableApp networkApp = new LaunchableApp(networkShortcut, networkIntents);
        NativeSettingShortcut bluetoothShortcut = new NativeSettingShortcut("bluetooth", 2131624203, 2131624204, systemGroup, false);
        List bluetoothIntents = CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.accessories.AddAccessoryActivity")), new Intent("android.settings.BLUETOOTH_SETTINGS")});
        LaunchableApp bluetoothApp = new LaunchableApp(bluetoothShortcut, bluetoothIntents);
        NativeSettingShortcut soundShortcut = new NativeSettingShortcut("sound", 2131624219, 2131624220, systemGroup, false);
        List soundIntents = Collections.singletonList(new Intent("android.settings.SOUND_SETTINGS"));
        LaunchableApp soundApp = new LaunchableApp(soundShortcut, soundIntents);
        NativeSettingShortcut languageShortcut = new NativeSettingShortcut("language", 2131624215, 2131624216, systemGroup, false);
        List languageIntents = CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.LanguageActivity")), new Intent("android.settings.LOCALE_SETTINGS")});
        LaunchableApp languageApp = new LaunchableApp(languageShortcut, languageIntents);
        NativeSettingShortcut keyboardShortcut = new NativeSettingShortcut("keyboard", 2131624213, 2131624214, systemGroup, false);
        List keyboardIntents = Collections.singletonList(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
        LaunchableApp keyboardApp = new LaunchableApp(keyboardShortcut, keyboardIntents);
        NativeSettingShortcut datetimeShortcut = new NativeSettingShortcut("datetime", 2131624207, 2131624208, systemGroup, false);
        // This is built through an array but keeps the same order as the other system entries:
        // explicit activity, then action.
        Intent[] dateTimeIntentArray = new Intent[2];
        dateTimeIntentArray[0] = new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.DateTimeActivity"));
        dateTimeIntentArray[1] = new Intent("android.settings.DATE_SETTINGS");
        List datetimeIntents = CollectionsKt.listOf(dateTimeIntentArray);
        LaunchableApp datetimeApp = new LaunchableApp(datetimeShortcut, datetimeIntents);
        NativeSettingShortcut captionsShortcut = new NativeSettingShortcut("captions", 2131624205, 2131624206, systemGroup, false);
        Intent[] captionsIntentArray = new Intent[2];
        captionsIntentArray[0] = new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.system.CaptionSetupActivity"));
        captionsIntentArray[1] = new Intent("android.settings.CAPTIONING_SETTINGS");
        List captionsIntents = CollectionsKt.listOf(captionsIntentArray);
        LaunchableApp captionsApp = new LaunchableApp(captionsShortcut, captionsIntents);
        NativeSettingShortcut accessibilityShortcut = new NativeSettingShortcut("accessibility", 2131624197, 2131624198, systemGroup, false);
        List accessibilityIntents = Collections.singletonList(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        LaunchableApp accessibilityApp = new LaunchableApp(accessibilityShortcut, accessibilityIntents);
        NativeSettingShortcut accountsShortcut = new NativeSettingShortcut("accounts", 2131624199, 2131624200, systemGroup, false);
        List accountsIntents = Collections.singletonList(new Intent("android.settings.SYNC_SETTINGS"));
        LaunchableApp accountsApp = new LaunchableApp(accountsShortcut, accountsIntents);
        NativeSettingShortcut deviceNameShortcut = new NativeSettingShortcut("device_name", 2131624209, 2131624210, systemGroup, false);
        List deviceNameIntents = Collections.singletonList(new Intent().setComponent(new ComponentName("com.android.tv.settings", "com.android.tv.settings.name.DeviceNameSettingsActivity")));
        LaunchableApp deviceNameApp = new LaunchableApp(deviceNameShortcut, deviceNameIntents);
        NativeSettingShortcut allSettingsShortcut = new NativeSettingShortcut("all_settings", 2131624201, 2131624202, systemGroup, false);
        List allSettingsIntents = Collections.singletonList(new Intent("android.settings.SETTINGS"));
        LaunchableApp allSettingsApp = new LaunchableApp(allSettingsShortcut, allSettingsIntents);
        // Each entry in this group has a single intent outside com.android.tv.settings and the
        // platform settings actions, so none has a fallback.
        ShortcutGroup skyworthGroup = ShortcutGroup.HARDWARE;
        NativeSettingShortcut mtkLiveTvShortcut = new NativeSettingShortcut("mtk_live_tv", 2131624085, 2131624086, skyworthGroup, false);
        List mtkLiveTvIntents = Collections.singletonList(new Intent().setComponent(new ComponentName("com.mediatek.wwtv.setting", "com.mediatek.wwtv.setting.LiveTvSetting")));
        LaunchableApp mtkLiveTvApp = new LaunchableApp(mtkLiveTvShortcut, mtkLiveTvIntents);
        // The array length must equal the number of shortcuts. An extra index throws
        // ArrayIndexOutOfBoundsException, and an unfilled slot stays null. The index, not the
        // order of construction, fixes the list order.
        LaunchableApp[] launchables = new LaunchableApp[22];
        launchables[0] = devOptionsApp;

        // Only this shortcut passes true as the last argument. Every other one passes false.
        NativeSettingShortcut skyworthFactoryShortcut = new NativeSettingShortcut("skyworth_factory", 2131624083, 2131624084, skyworthGroup, true);
        List skyworthFactoryIntents = Collections.singletonList(new Intent("skyworth.intent.action.FACTORY"));
        LaunchableApp skyworthFactoryApp = new LaunchableApp(skyworthFactoryShortcut, skyworthFactoryIntents);
        launchables[1] = unknownSourcesApp;
        launchables[2] = aboutDeviceApp;
        launchables[3] = deviceStatusApp;
        launchables[4] = appsManageApp;
        launchables[5] = storageResetApp;
        launchables[6] = privacyApp;
        launchables[7] = securityApp;
        launchables[8] = locationApp;
        launchables[9] = networkApp;
        launchables[10] = bluetoothApp;
        launchables[11] = soundApp;
        launchables[12] = languageApp;
        launchables[13] = keyboardApp;
        launchables[14] = datetimeApp;
        launchables[15] = captionsApp;
        launchables[16] = accessibilityApp;
        launchables[17] = accountsApp;
        launchables[18] = deviceNameApp;
        launchables[19] = allSettingsApp;
        launchables[20] = mtkLiveTvApp;
        launchables[21] = skyworthFactoryApp;
        registry.launchables = CollectionsKt.listOf(launchables);
        this.launcherRegistry = registry;
        // This no-argument repository and the one built below are separate instances held in
        // separate fields.
        this.remoteSuggestionRepository = new RemoteSuggestionRepository();
        // This is built after imageSources, which it takes, and before
        // contextualRemoteSuggestionRepository, which takes it.
        this.wallpaperCache = new WallpaperCache(applicationContext, this.imageSources);
        // This takes packageLists, the shared compatWrapper and wallpaperCache, so all three must
        // already exist at this point.
        this.remoteSuggestions = new RemoteSuggestionRepository(applicationContext, packageLists, this.compatWrapper, this.wallpaperCache);
    }

    public final AppLauncher getLauncher() {
        return this.launcher;
    }

    public final CountryLookup getCountryLookup() {
        return this.countryLookup;
    }
}
