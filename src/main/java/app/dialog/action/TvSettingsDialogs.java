package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.databinding.LinksDialogBinding;
import core.MenuItem;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.viewbinding.ViewBindings;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.catalog.SearchResult;
import sort.SortKeySelector;
import app.memory.LaunchableShortcut;
import tvinput.SortComparator;
import device.info.IntentLauncherRegistry;
import state.PinHolder;
import app.wrapper.RegionsAndCaches;
import app.tv.AppCategory;
import app.tv.AppSource;
import app.tv.AppsRow;
import app.tv.CornerStyle;
import app.tv.CatalogRegion;
import app.tv.CustomCategory;
import app.tv.DonationChannel;
import app.tv.InputsRow;
import app.tv.LauncherSettings;
import app.tv.NativeSettingShortcut;
import app.tv.RegionalAppEntry;
import app.tv.ShortcutGroup;
import app.tv.SystemDiagnostics;
import app.tv.ThemeColors;
import app.tv.TvApp;
import app.tv.TvInputSource;
import app.tv.WallpaperInterval;
import app.tv.WallpaperItem;
import app.tv.WallpaperSource;
import app.animation.FocusAnimationListener;
import app.animation.ThemedViewFactory;
import app.util.QrCodes;
import views.LabelHelper;
import app.wallpaper.WallpaperCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the launcher's side-panel dialogs. Each populate* method clears and rebuilds the header
 * and content of a shared DialogBinding, so the tab and region actions can call the method again
 * to redraw in place. The static fields hold catalog-fetch state shared by all dialogs.
 */
public final class TvSettingsDialogs {
    public static boolean onboardingShown;
    /**
     * Declared volatile so that a value written on the fetch thread is seen by the thread that
     * reads it after join(), with no lock needed.
     */
    public static volatile String fetchedJson;
    /**
     * Time of the last fetch outcome in epoch milliseconds. Zero means there is no cached result
     * to trust.
     */
    public static long lastFetchTime;
    /**
     * Tracks the current catalog fetch thread so a second call can reuse a live fetch instead of
     * starting another.
     */
    public static Thread fetchThread;
    public static final TvSettingsDialogs instance = new TvSettingsDialogs();

    /**
     * Maps a row or category id to its label. Any id not listed, custom ids included, gets the
     * default label.
     */
    public static String categoryLabel(Context context, String str) {
        String string;
        if (Intrinsics.areEqual(str, "favorites")) {
            string = context.getString(2131623996);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (Intrinsics.areEqual(str, "smart_shelf")) {
            string = context.getString(2131623999);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (Intrinsics.areEqual(str, "tv_inputs")) {
            string = context.getString(2131624002);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (Intrinsics.areEqual(str, "streaming")) {
            string = context.getString(2131624000);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (Intrinsics.areEqual(str, "media_web")) {
            string = context.getString(2131623998);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (Intrinsics.areEqual(str, "games")) {
            string = context.getString(2131623997);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (Intrinsics.areEqual(str, "tools")) {
            string = context.getString(2131624001);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else {
            string = context.getString(2131623995);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        return string;
    }

    /**
     * Inflates the side-panel layout and binds its required views. The panel is i dp wide and
     * fills the screen height, and is docked to the trailing edge. Returns the dialog paired with
     * its binding. If any required view is absent, throws a NullPointerException naming the first
     * missing id.
     */
    public static Pair createSideDialog(Context context, ThemeColors themeColors, int i, CornerStyle cornerStyle) {
        Dialog dialog = new Dialog(context, 2131689749);
        View inflate = LayoutInflater.from(context).inflate(2131492897, (ViewGroup) null, false);
        // i2 tracks the view id being looked up so a missing one can be reported
        int i2 = 2131296409;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296409);
        if (linearLayout != null) {
            i2 = 2131296410;
            View findRequiredView = ViewBindings.findChildViewById(inflate, 2131296410);
            if (findRequiredView != null) {
                i2 = 2131296411;
                View findRequiredView2 = ViewBindings.findChildViewById(inflate, 2131296411);
                if (findRequiredView2 != null) {
                    // The layout root must be a FrameLayout. It is passed to the binding twice, as
                    // root and as the panel container.
                    FrameLayout frameLayout = (FrameLayout) inflate;
                    i2 = 2131296413;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296413);
                    if (linearLayout2 != null) {
                        i2 = 2131296414;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296414);
                        if (linearLayout3 != null) {
                            i2 = 2131296610;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296610);
                            if (textView != null) {
                                i2 = 2131296611;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131296611);
                                if (textView2 != null) {
                                    i2 = 2131296612;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131296612);
                                    if (textView3 != null) {
                                        DialogBinding dialogBinding = new DialogBinding(frameLayout, linearLayout, findRequiredView, findRequiredView2, frameLayout, linearLayout2, linearLayout3, textView, textView2, textView3);
                                        // The content view and the window are given the same width
                                        // separately, because the dialog window keeps its own size
                                        // unless setLayout is called. The -1 is MATCH_PARENT for
                                        // the height.
                                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ThemedViewFactory.dpToPx(context, i), -1));
                                        linearLayout2.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
                                        // Clipping to the outline keeps the children inside the
                                        // rounded corners of the surface background.
                                        linearLayout2.setClipToOutline(true);
                                        int i4 = themeColors.divider;
                                        // Both dividers use the border colour at alpha 150 of 255.
                                        findRequiredView2.setBackgroundColor(ThemedViewFactory.withAlpha(i4, 150));
                                        findRequiredView.setBackgroundColor(ThemedViewFactory.withAlpha(i4, 150));
                                        textView3.setTextColor(themeColors.textPrimary);
                                        int color = themeColors.textSecondary;
                                        textView2.setTextColor(color);
                                        textView.setTextColor(color);
                                        textView.setText(context.getString(2131624023));
                                        dialog.setContentView(frameLayout);
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            // 8388613 is Gravity.END, which puts the panel on the
                                            // right in left-to-right layouts and on the left in
                                            // right-to-left ones.
                                            window.setGravity(8388613);
                                            window.setLayout(ThemedViewFactory.dpToPx(context, i), -1);
                                        }
                                        return new Pair(dialog, dialogBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i2 still holds the id of the lookup that failed, so the message names the first view
        // that was not found.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A side dialog with SOFT corners, used by the main, search, system and settings dialogs.
     */
    public static Pair createDefaultDialog(TvSettingsDialogs tvSettingsDialogs, Context context, ThemeColors themeColors, int i) {
        CornerStyle cornerStyle = CornerStyle.SOFT;
        tvSettingsDialogs.getClass();
        return createSideDialog(context, themeColors, i, cornerStyle);
    }

    /**
     * i is a bit mask of the arguments to replace with defaults. Bit 32 drops str2 and bit 64
     * drops str3, both becoming null. Bit 128 sets the flag given to DismissAfterTask. For
     * example, i = 96 adds a row with neither subtitle nor value, and the flag false.
     */
    public static void addMenuItem(DialogBinding dialogBinding, Context context, ThemeColors themeColors, Dialog dialog, String str, String str2, String str3, Function0 action, int i) {
        String str4 = (i & 32) != 0 ? null : str2;
        String str5 = (i & 64) != 0 ? null : str3;
        boolean z = (i & 128) != 0;
        dialogBinding.content.addView(ThemedViewFactory.createSettingItem(context, themeColors, str, str4, str5, true, new DismissAfterTask(action, z, dialog), 64));
    }

    /**
     * Redraws the region chips and the app list for countryCode. The catalog comes from
     * fetchRemoteCatalog, so this can block for up to 1200 ms.
     */
    public static final void populateStreamingApps(Ref.ObjectRef selectionHolder, Dialog dialog, Context context, AppComponents appComponents, DialogBinding dialogBinding, LauncherSettings launcherSettings, ThemeColors themeColors, CatalogRegion countryCode, ShelfController intentLauncherRegistry) {
        // Must be stored before the chips are built, because each chip compares its region against
        // this value to decide whether it is highlighted.
        selectionHolder.element = countryCode;
        dialogBinding.header.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        Pair[] intPairArr = new Pair[5];
        intPairArr[0] = new Pair(CatalogRegion.ARGENTINA, "AR");
        intPairArr[1] = new Pair(CatalogRegion.LATAM, "LATAM");
        intPairArr[2] = new Pair(CatalogRegion.USA, "USA");
        intPairArr[3] = new Pair(CatalogRegion.EUROPE, "EU");
        intPairArr[4] = new Pair(CatalogRegion.ASIA, "ASIA");
        for (Pair intPair : (List<Pair>) ArraysKt.asList(intPairArr)) {
            CatalogRegion countryCode2 = (CatalogRegion) intPair.getFirst();
            String str = (String) intPair.getSecond();
            boolean z = countryCode2 == selectionHolder.element;
            SubmitRunnable regionSelectAction = new SubmitRunnable(selectionHolder, dialog, context, appComponents, dialogBinding, launcherSettings, themeColors, countryCode2, intentLauncherRegistry);
            linearLayout.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, str, z, regionSelectAction));
        }
        dialogBinding.header.addView(linearLayout);
        ViewGroup viewGroup = dialogBinding.content;
        viewGroup.removeAllViews();
        intentLauncherRegistry.getClass();
        Intrinsics.checkNotNullParameter(countryCode, "region");
        Iterable iterable = intentLauncherRegistry.getRawApps();
        // The package names of launchable apps, gathered into a set so each catalog entry's
        // installed check is a single lookup.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (TvApp tvApp : (Iterable<TvApp>) iterable) {
            arrayList.add(tvApp.packageName);
        }
        Set installedPackages = CollectionsKt.toSet(arrayList);
        AppComponents components = intentLauncherRegistry.container;
        RegionsAndCaches remoteSuggestionRepository = components.regionsAndCaches;
        remoteSuggestionRepository.getClass();
        RegionalAppEntry[] regionalAppEntryArr = new RegionalAppEntry[32];
        regionalAppEntryArr[0] = new RegionalAppEntry("xuper_hydra", "Xuper Hydra 1080p \u00b7 C\u00f3d. Downloader: 3209960", "com.xuper.netxxus", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, "http://aftv.news/3209960", true, 1536);
        regionalAppEntryArr[1] =
                new RegionalAppEntry("smarttube", "SmartTube (Open YouTube)", "org.smarttube.stable", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, "https://github.com/devone/SmartTube/releases", true, 1536);
        regionalAppEntryArr[2] =
                new RegionalAppEntry("smarttwitch", "SmartTwitchTV", "com.devtwo.twitch", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, "https://github.com/devtwo/SmartTwitchTV/releases", true, 1536);
        regionalAppEntryArr[3] =
                new RegionalAppEntry("vlc", "VLC Media Player", "org.videolan.vlc", (Set) remoteSuggestionRepository.globalRegions, AppCategory.MEDIA_WEB, 21, AppSource.PLAY_STORE, "https://get.videolan.org/vlc-android/", true, 1536);
        regionalAppEntryArr[4] =
                new RegionalAppEntry("localsend", "LocalSend (Wi-Fi Files)", "org.localsend.localsend_app", (Set) remoteSuggestionRepository.globalRegions, AppCategory.TOOLS, 21, AppSource.OPEN_SOURCE, "https://github.com/localsend/localsend/releases", true, 1536);
        regionalAppEntryArr[5] =
                new RegionalAppEntry("stremio", "Stremio", "com.stremio.one", (Set) remoteSuggestionRepository.globalRegions, AppCategory.MEDIA_WEB, 24, AppSource.PLAY_STORE, null, true, 1664);
        regionalAppEntryArr[6] =
                new RegionalAppEntry("jellyfin", "Jellyfin TV", "org.jellyfin.androidtv", (Set) remoteSuggestionRepository.globalRegions, AppCategory.MEDIA_WEB, 21, AppSource.PLAY_STORE, "https://github.com/jellyfin/jellyfin-androidtv/releases", true, 1536);
        regionalAppEntryArr[7] =
                new RegionalAppEntry("kodi", "Kodi", "org.xbmc.kodi", (Set) remoteSuggestionRepository.globalRegions, AppCategory.MEDIA_WEB, 21, AppSource.PLAY_STORE, null, false, 1664);
        regionalAppEntryArr[8] =
                new RegionalAppEntry("playstore", "Google Play Store", "com.android.vending", (Set) remoteSuggestionRepository.globalRegions, AppCategory.TOOLS, 21, AppSource.PLAY_STORE, null, true, 1664);
        regionalAppEntryArr[9] =
                new RegionalAppEntry("brave", "Brave Browser (Android 10+)", "com.brave.browser", (Set) remoteSuggestionRepository.globalRegions, AppCategory.MEDIA_WEB, 29, AppSource.OPEN_SOURCE, "https://github.com/brave/brave-browser/releases", false, 1536);
        regionalAppEntryArr[10] =
                new RegionalAppEntry("chrome", "Google Chrome (Android 10+)", "com.android.chrome", (Set) remoteSuggestionRepository.globalRegions, AppCategory.MEDIA_WEB, 29, AppSource.PLAY_STORE, null, false, 1664);
        regionalAppEntryArr[11] =
                new RegionalAppEntry("netflix", "Netflix", "com.netflix.ninja", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[12] =
                new RegionalAppEntry("disney", "Disney+", "com.disney.disneyplus", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[13] =
                new RegionalAppEntry("prime", "Prime Video", "com.amazon.amazonvideo.livingroom", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[14] =
                new RegionalAppEntry("youtube", "YouTube", "com.google.android.youtube.tv", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[15] =
                new RegionalAppEntry("spotify", "Spotify", "com.spotify.tv.android", (Set) remoteSuggestionRepository.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        CatalogRegion[] countryCodeArr = new CatalogRegion[4];
        countryCodeArr[0] = CatalogRegion.ARGENTINA;
        countryCodeArr[1] = CatalogRegion.LATAM;
        countryCodeArr[2] = CatalogRegion.USA;
        countryCodeArr[3] = CatalogRegion.EUROPE;
        regionalAppEntryArr[16] =
                new RegionalAppEntry("max", "Max (HBO)", "com.wbd.stream", SetsKt.setOf(countryCodeArr), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[17] =
                new RegionalAppEntry("paramount", "Paramount+", "com.cbs.ca", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.ARGENTINA, CatalogRegion.LATAM, CatalogRegion.USA, CatalogRegion.EUROPE}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[18] =
                new RegionalAppEntry("plutotv", "Pluto TV (Gratis)", "tv.pluto.android", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.ARGENTINA, CatalogRegion.LATAM, CatalogRegion.USA, CatalogRegion.EUROPE}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[19] =
                new RegionalAppEntry("mercadoplay", "Mercado Play (Gratis)", "com.mercadolibre.play", (Set) remoteSuggestionRepository.latamRegions, AppCategory.STREAMING, 24, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[20] =
                new RegionalAppEntry("flow", "Flow (Personal)", "com.telecom.flow", (Set) remoteSuggestionRepository.arRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[21] =
                new RegionalAppEntry("dgo", "DGO (DirecTV)", "com.att.tv.dgo", (Set) remoteSuggestionRepository.latamRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[22] =
                new RegionalAppEntry("cinear", "CINE.AR PLAY", "ar.gob.incaa.cinear", (Set) remoteSuggestionRepository.arRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[23] =
                new RegionalAppEntry("vix", "ViX", "com.univision.prendetv", (Set) remoteSuggestionRepository.latamRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[24] =
                new RegionalAppEntry("hulu", "Hulu", "com.hulu.livingroomplus", SetsKt.setOf(CatalogRegion.USA), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[25] =
                new RegionalAppEntry("tubi", "Tubi (Free)", "com.tubitv", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.USA, CatalogRegion.LATAM}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[26] =
                new RegionalAppEntry("peacock", "Peacock TV", "com.peacocktv.peacockandroid", SetsKt.setOf(CatalogRegion.USA), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[27] =
                new RegionalAppEntry("arte", "ARTE TV (Free)", "tv.arte.plus7", SetsKt.setOf(CatalogRegion.EUROPE), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[28] =
                new RegionalAppEntry("skyshowtime", "SkyShowtime", "com.skyshowtime.skyshowtime.google", SetsKt.setOf(CatalogRegion.EUROPE), AppCategory.STREAMING, 24, AppSource.PLAY_STORE, null, false, 1920);
        CatalogRegion[] countryCodeArr2 = new CatalogRegion[5];
        countryCodeArr2[0] = CatalogRegion.ASIA;
        countryCodeArr2[1] = CatalogRegion.USA;
        countryCodeArr2[2] = CatalogRegion.EUROPE;
        countryCodeArr2[3] = CatalogRegion.LATAM;
        countryCodeArr2[4] = CatalogRegion.ARGENTINA;
        regionalAppEntryArr[29] =
                new RegionalAppEntry("crunchyroll", "Crunchyroll", "com.crunchyroll.crunchyroid", SetsKt.setOf(countryCodeArr2), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[30] =
                new RegionalAppEntry("viki", "Rakuten Viki", "com.viki.android", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.ASIA, CatalogRegion.USA, CatalogRegion.LATAM, CatalogRegion.ARGENTINA}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        regionalAppEntryArr[31] =
                new RegionalAppEntry("abema", "ABEMA", "tv.abema", SetsKt.setOf(CatalogRegion.ASIA), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        // The network catalog takes the place of the built-in list, and the built-in list is the
        // fallback.
        Iterable catalog = fetchRemoteCatalog(context, ArraysKt.asList(regionalAppEntryArr));
        int i = Build.VERSION.SDK_INT;
        ArrayList arrayList2 = new ArrayList<>();
        for (Object obj : catalog) {
            // Keeps only entries offered in the selected region. An entry whose regions set lacks
            // the region is not shown at all.
            if (((RegionalAppEntry) obj).regions.contains(countryCode)) {
                arrayList2.add(obj);
            }
        }
        ArrayList arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        for (RegionalAppEntry regionalAppEntry : (ArrayList<RegionalAppEntry>) arrayList2) {
            boolean contains = installedPackages.contains(regionalAppEntry.packageName);
            int minSdk = regionalAppEntry.minSdk;
            // An entry counts as supported when the device API level is at least its minSdk. For
            // example, an entry with minSdk 29 is unsupported on API 28.
            boolean supported = i >= minSdk;
            String id = regionalAppEntry.id;
            Intrinsics.checkNotNullParameter(id, "id");
            String title = regionalAppEntry.title;
            Intrinsics.checkNotNullParameter(title, "title");
            String packageName = regionalAppEntry.packageName;
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Set regions = regionalAppEntry.regions;
            Intrinsics.checkNotNullParameter(regions, "regions");
            AppCategory category = regionalAppEntry.category;
            Intrinsics.checkNotNullParameter(category, "category");
            AppSource sourceType = regionalAppEntry.sourceType;
            Intrinsics.checkNotNullParameter(sourceType, "sourceType");
            // The entries are rebuilt because installed and supported are computed per device on
            // each redraw. They are not stored in the catalog.
            arrayList3.add(new RegionalAppEntry(id, title, packageName, regions, category, minSdk, sourceType, regionalAppEntry.openSourceUrl, regionalAppEntry.lightweight, contains, supported));
        }
        Iterable sortedEntries = CollectionsKt.sortedWith(arrayList3, new SortComparator(new SortComparator(new SortComparator(new SortKeySelector(10), 2), 4), 3));
        Iterator iterator = sortedEntries.iterator();
        Object found;
        // Finds the first entry for package com.android.vending that is also installed. If there
        // is none, found ends as null.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((RegionalAppEntry) found).packageName, "com.android.vending") || !((RegionalAppEntry) found).isInstalled);
        RegionalAppEntry playStoreEntry = (RegionalAppEntry) found;
        // An installed com.android.vending entry is pinned above the sorted list with its own
        // action. It is taken from the sorted order so it is not listed twice.
        if (playStoreEntry != null) {
            String string = context.getString(2131623975);
            DialogActionTask dialogActionTask = new DialogActionTask(appComponents, playStoreEntry, dialog, 1);
            viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, playStoreEntry.title, playStoreEntry.packageName, string, true, dialogActionTask, 64));
        }
        // the installed Play Store entry is already shown at the top
        ArrayList arrayList4 = new ArrayList<>();
        for (Object obj : sortedEntries) {
            RegionalAppEntry regionalAppEntry = (RegionalAppEntry) obj;
            // Entries for com.android.vending are removed only when one was pinned. An uninstalled
            // one stays in the normal list with its status label.
            if (playStoreEntry != null && Intrinsics.areEqual(regionalAppEntry.packageName, "com.android.vending")) {
                continue;
            }
            arrayList4.add(obj);
        }
        for (RegionalAppEntry regionalAppEntry : (ArrayList<RegionalAppEntry>) arrayList4) {
            boolean installed = regionalAppEntry.isInstalled;
            boolean supported = regionalAppEntry.isCompatibleWithDevice;
            String string;
            // The status label follows a fixed precedence: installed first, then unsupported on
            // this API level, then open-source source type, then the default.
            if (installed) {
                string = context.getString(2131624077);
            } else if (!supported) {
                string = context.getString(2131624078);
            } else if (regionalAppEntry.sourceType == AppSource.OPEN_SOURCE) {
                string = context.getString(2131624079);
            } else {
                string = context.getString(2131624076);
            }
            Intrinsics.checkNotNull(string);
            // The row flag is true only for entries that are not installed and can run on this
            // device.
            boolean z = !regionalAppEntry.isInstalled && supported;
            PackageInfoDialog dialogBuilder = new PackageInfoDialog(regionalAppEntry, appComponents, dialog, context, themeColors, launcherSettings);
            viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, regionalAppEntry.title, regionalAppEntry.packageName, string, z, dialogBuilder, 64));
        }
        // Focus lands on the first row, which is the pinned com.android.vending entry when there
        // is one.
        View childAt = viewGroup.getChildAt(0);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * A row with only a title. DismissAndRun receives both the action and the dialog.
     */
    public static void addSimpleItem(DialogBinding dialogBinding, Context context, ThemeColors themeColors, Dialog dialog, String str, Function0 action) {
        dialogBinding.content.addView(ThemedViewFactory.createSettingItem(context, themeColors, str, null, null, false, new DismissAndRun(action, dialog), 64));
    }

    /**
     * Side dialog 540 dp wide. It lists the launchers, the TV inputs that are not hidden, and two
     * display-setting rows, all read from one snapshot of the UI state.
     */
    public static void showChannelsDialog(Context context, ShelfController vm, AppComponents appComponents) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        HomeUiState homeUiState = vm.getStateHolder().getValue();
        LauncherSettings launcherSettings = homeUiState.settings;
        CornerStyle cornerStyle = launcherSettings.cornerStyle;
        ThemeColors themeColors = launcherSettings.theme;
        Pair createSideDialog = createSideDialog(context, themeColors, 540, cornerStyle);
        Dialog dialog = (Dialog) createSideDialog.getFirst();
        DialogBinding dialogBinding = (DialogBinding) createSideDialog.getSecond();
        dialogBinding.title.setText(context.getString(2131624095));
        String string = context.getString(2131624094);
        dialogBinding.subtitle.setText(string);
        String string2 = context.getString(2131624092);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        LinearLayout sectionHeader = ThemedViewFactory.createSectionHeader(context, themeColors, string2);
        LinearLayout linearLayout = dialogBinding.content;
        // Java evaluates inner calls first, so the section header is built before the row around
        // it. Any order these views take in the layout follows from that.
        linearLayout.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, sectionHeader, context, 2131623985, "getString(...)"), context.getString(2131624091), context.getString(2131624090), true, new DismissRunnable(dialog, 0), 64));
        for (TvApp tvApp : (List<TvApp>) homeUiState.alternativeLaunchers) {
            // The launcher with package com.google.android.tvlauncher gets its own subtitle. Every
            // other launcher shares one.
            String str = Intrinsics.areEqual(tvApp.packageName, "com.google.android.tvlauncher") ? context.getString(2131624093) : context.getString(2131624089);
            Intrinsics.checkNotNull(str);
            String string3 = context.getString(2131623975);
            DialogActionTask dialogActionTask = new DialogActionTask(dialog, appComponents, tvApp);
            linearLayout.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvApp.label, str, string3, true, dialogActionTask, 64));
        }
        List list = homeUiState.allInputs;
        // The inputs section is added only when the state has inputs.
        if (!list.isEmpty()) {
            String string3 = context.getString(2131624002);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            linearLayout.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string3));
            ArrayList arrayList = new ArrayList<>();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Hidden inputs are left out of the dialog but stay in the state.
                if (!((TvInputSource) next).isHidden) {
                    arrayList.add(next);
                }
            }
            for (TvInputSource tvInputSource : (ArrayList<TvInputSource>) arrayList) {
                String string4 = context.getString(tvInputSource.isConnected ? 2131624087 : 2131624088);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                String str = tvInputSource.type.name() + " \u00b7 " + string4;
                boolean connected = tvInputSource.isConnected;
                // The dot marker and the row flag both follow the connected state. A disconnected
                // input gets no value text.
                String str2 = connected ? "\u25cf" : null;
                DismissSubmitTask inputSelectAction = new DismissSubmitTask(dialog, appComponents, tvInputSource);
                linearLayout.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvInputSource.label, str, str2, connected, inputSelectAction, 64));
            }
        }
        String string3 = context.getString(2131624138);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        linearLayout.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, ThemedViewFactory.createSectionHeader(context, themeColors, string3), context, 2131624240, "getString(...)"), context.getString(2131624241), "OLED", true, new OpenSettingsAction(dialog, context, 2), 64), context, 2131624242, "getString(...)"), context.getString(2131624243), "4K / HDR", false, new OpenSettingsAction(dialog, context, 3), 64));
        // show() comes before requestFocus, so the focus request goes to views that are already in
        // a shown window.
        dialog.show();
        // Focus goes to the second child, not the first.
        View childAt = linearLayout.getChildAt(1);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * PIN keypad dialog. z chooses the title and is handed to every key's PinEntryTask, together
     * with the shared digit buffer, the dialog and the action. Throws a NullPointerException
     * naming the first required view that is missing.
     */
    public static void showPinDialog(Context context, boolean z, ShelfController vm, Function0 action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(vm, "vm");
        LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
        Dialog dialog = new Dialog(context, 2131689751);
        View inflate = LayoutInflater.from(context).inflate(2131492895, (ViewGroup) null, false);
        int i = 2131296506;
        GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(inflate, 2131296506);
        if (gridLayout != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            i = 2131296623;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296623);
            if (textView != null) {
                i = 2131296624;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131296624);
                if (textView2 != null) {
                    PinHolder pinHolder = new PinHolder();
                    // The holder keeps the key grid and the dot display so the key tasks can
                    // update them after the dialog is built.
                    pinHolder.keypad = gridLayout;
                    pinHolder.digitsView = textView;
                    ThemeColors themeColors = launcherSettings.theme;
                    CornerStyle cornerStyle = launcherSettings.cornerStyle;
                    linearLayout.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
                    int i3 = themeColors.textPrimary;
                    textView2.setTextColor(i3);
                    int i4 = themeColors.accent;
                    textView.setTextColor(i4);
                    dialog.setContentView(linearLayout);
                    textView2.setText(context.getString(z ? 2131624111 : 2131624112));
                    // One buffer is shared by all twelve keys, so each press adds to or edits the
                    // same entered PIN.
                    StringBuilder sb = new StringBuilder();
                    // Twelve labels: the digits 1 to 9, a backspace glyph, 0 and OK, added to the
                    // grid in this order.
                    Iterable iterable = ArraysKt.asList(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "\u232b", "0", "OK"});
                    int dpToPx = ThemedViewFactory.dpToPx(context, 78);
                    int dpToPx2 = ThemedViewFactory.dpToPx(context, 52);
                    int dpToPx3 = ThemedViewFactory.dpToPx(context, 5);
                    Iterator it = iterable.iterator();
                    ViewGroup keypad;
                    while (true) {
                        boolean hasNext = it.hasNext();
                        // The grid is read on every pass, including the final one, so keypad is
                        // already set when the loop breaks.
                        keypad = (GridLayout) pinHolder.keypad;
                        if (!hasNext) {
                            break;
                        }
                        String str = (String) it.next();
                        PinEntryTask pinEntryTask = new PinEntryTask(str, sb, z, vm, dialog, action, pinHolder, context);
                        TextView createChipView = ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, str, false, pinEntryTask);
                        createChipView.setTextSize(18.0f);
                        float dpToPxFloat = ThemedViewFactory.dpToPxFloat(context, cornerStyle.radiusDp);
                        int dpToPx4 = ThemedViewFactory.dpToPx(context, 1);
                        // The focus stroke is 2.2 dp truncated to whole pixels, with a floor of 2.
                        // At density 0.75, 2.2 × 0.75 = 1.65 truncates to 1 and is raised to 2.
                        int dpToPxFloat2 = (int) ThemedViewFactory.dpToPxFloat(context, 2.2f);
                        if (dpToPxFloat2 < 2) {
                            dpToPxFloat2 = 2;
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(0);
                        gradientDrawable.setCornerRadius(dpToPxFloat);
                        gradientDrawable.setColor(themeColors.surface);
                        gradientDrawable.setStroke(dpToPxFloat2, i4);
                        GradientDrawable gradientDrawable2 = new GradientDrawable();
                        gradientDrawable2.setShape(0);
                        gradientDrawable2.setCornerRadius(dpToPxFloat);
                        gradientDrawable2.setColor(ThemedViewFactory.withAlpha(themeColors.surface, 220));
                        gradientDrawable2.setStroke(dpToPx4, ThemedViewFactory.withAlpha(i3, 28));
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        // StateListDrawable uses the first state set that matches. The focused and
                        // selected entries must come before the empty default set, which matches
                        // every state.
                        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
                        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
                        stateListDrawable.addState(new int[0], gradientDrawable2);
                        createChipView.setBackground(stateListDrawable);
                        createChipView.setTextColor(i3);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.width = dpToPx;
                        layoutParams.height = dpToPx2;
                        layoutParams.setMargins(dpToPx3, dpToPx3, dpToPx3, dpToPx3);
                        createChipView.setLayoutParams(layoutParams);
                        keypad.addView(createChipView);
                    }
                    ((TextView) pinHolder.digitsView).setText(CollectionsKt.joinToString(new IntRange(0, 3), " ", "", "", -1, "...", new DialogEvent(0, sb)));
                    dialog.show();
                    // Focus starts on the "1" key.
                    View childAt = keypad.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds the device-info content. There is a diagnostics section when diagnostics exist, a
     * row for selectionHolder's text when it is not blank, and four action rows.
     */
    public static final void populateDeviceInfo(LifecycleCoroutineScope lifecycleOwner, ShelfController intentLauncherRegistry, Ref.ObjectRef selectionHolder, DialogBinding dialogBinding, Context context, ThemeColors themeColors, Dialog dialog) {
        dialogBinding.content.removeAllViews();
        SystemDiagnostics systemDiagnostics = intentLauncherRegistry.getStateHolder().getValue().diagnostics;
        LinearLayout linearLayout = dialogBinding.content;
        if (systemDiagnostics != null) {
            String string = context.getString(2131624140);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            linearLayout.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string));
            // Example text: "512 MB libre / 2048 MB (25%)".
            linearLayout.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "RAM", systemDiagnostics.availableRamMb + " MB libre / " + systemDiagnostics.totalRamMb + " MB (" + (100 - systemDiagnostics.usedRamPercent) + "%)"));
            // Locale.US keeps the decimal separator as a period on every device. For example,
            // 3.14159 becomes "3.1".
            linearLayout.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "/data", String.format(Locale.US, "%.1f GB libre / %.1f GB", Arrays.copyOf(new Object[]{Float.valueOf(systemDiagnostics.dataFreeGb), Float.valueOf(systemDiagnostics.dataTotalGb)}, 2))));
        }
        CharSequence charSequence = (CharSequence) selectionHolder.element;
        // A null or blank value adds no row. The holder starts empty when the dialog opens from
        // showMainDialog.
        if (charSequence != null && !StringsKt.isBlank(charSequence)) {
            String string = context.getString(2131624014);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            Object obj = selectionHolder.element;
            Intrinsics.checkNotNull(obj);
            linearLayout.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, string, (String) obj));
        }
        String string = context.getString(2131624016);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The inner calls run first, so the section header and the rows inside them are built
        // before the outermost row.
        linearLayout.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout, ThemedViewFactory.createSectionHeader(context, themeColors, string), context, 2131624005, "getString(...)"), context.getString(2131624006), "1 CLIC", true, new CacheResetTask(lifecycleOwner, intentLauncherRegistry, selectionHolder, dialogBinding, context, themeColors, dialog), 64), context, 2131624007, "getString(...)"), context.getString(2131624008), context.getString(2131623975), true, new StorageResetTask(dialog, intentLauncherRegistry, 0), 64), context, 2131624003, "getString(...)"), context.getString(2131624004), context.getString(2131623975), false, new StorageResetTask(dialog, intentLauncherRegistry, 1), 64), context, 2131624061, "getString(...)"), context.getString(2131624062), null, false, new CacheResetTask(intentLauncherRegistry, context, dialogBinding, themeColors, selectionHolder, lifecycleOwner, dialog), 64));
        // focus the first focusable row
        int childCount = linearLayout.getChildCount();
        // With no children the range is 0..-1 and the loop finds nothing.
        Iterator iterator = RangesKt.until(0, childCount).iterator();
        Object obj;
        do {
            IntProgressionIterator intProgressionIterator = (IntProgressionIterator) iterator;
            if (!intProgressionIterator.hasNext()) {
                obj = null;
                break;
            }
            obj = intProgressionIterator.next();
        } while (!linearLayout.getChildAt(((Number) obj).intValue()).isFocusable());
        Integer num = (Integer) obj;
        if (num != null) {
            View childAt = linearLayout.getChildAt(num);
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    /**
     * Rebuilds the search results for str. The query is trimmed and lower-cased, and an empty
     * query lists every app and input.
     */
    public static final void populateSearchResults(DialogBinding dialogBinding, ShelfController intentLauncherRegistry, Context context, ThemeColors themeColors, AppComponents appComponents, Dialog dialog, String str) {
        dialogBinding.content.removeAllViews();
        // A code or a link the downloader takes gets one row on top that queues it.
        if (NetxxusResolver.looksValid(str)) {
            dialogBinding.content.addView(ThemedViewFactory.createSettingItem(context, themeColors, context.getString(io.github.teltaro.velotv.R.string.search_download), str.trim(), null, true, new DismissAndRun(() -> NetxxusStore.enqueue(context, str), dialog), 64));
        }
        intentLauncherRegistry.getClass();
        Iterable iterable = intentLauncherRegistry.getStateHolder().getValue().rows;
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : iterable) {
            if (obj instanceof AppsRow) {
                arrayList.add(obj);
            }
        }
        // Apps come from the first row with id "all_apps". If the state has no such row, the
        // registry's full app list is used.
        Iterator it = arrayList.iterator();
        Object obj;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (!((AppsRow) obj).rowId.equals("all_apps"));
        AppsRow appsRow = (AppsRow) obj;
        List apps;
        if (appsRow != null) {
            apps = appsRow.apps;
        } else {
            apps = intentLauncherRegistry.getRawApps();
        }
        ArrayList arrayList2 = new ArrayList<>();
        for (Object obj2 : iterable) {
            if (obj2 instanceof InputsRow) {
                arrayList2.add(obj2);
            }
        }
        // Only the first InputsRow is used. With none, the registry's inputs are used.
        InputsRow inputsRow = (InputsRow) (arrayList2.isEmpty() ? null : arrayList2.get(0));
        List inputs;
        if (inputsRow != null) {
            inputs = inputsRow.inputs;
        } else {
            inputs = intentLauncherRegistry.getRawInputs();
        }
        Intrinsics.checkNotNullParameter(apps, "apps");
        Intrinsics.checkNotNullParameter(inputs, "inputs");
        // Locale.ROOT makes matching independent of the device language, so letters such as "I"
        // are not lower-cased in a language-specific way.
        String lowerCase = StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        SearchResult searchResult;
        // An empty query, including one made only of spaces before the trim, returns all apps
        // sorted and the inputs unfiltered and unsorted.
        if (lowerCase.length() == 0) {
            searchResult = new SearchResult(CollectionsKt.sortedWith(apps, new SortKeySelector(11)), inputs);
        } else {
            ArrayList arrayList3 = new ArrayList<>();
            Iterator it2 = apps.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                TvApp tvApp = (TvApp) next;
                Locale locale = Locale.ROOT;
                String lowerCase2 = tvApp.label.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                // An app matches if the query is a substring of its label, class name or package
                // name, all lower-cased.
                if (!StringsKt.contains(lowerCase2, lowerCase, false)) {
                    String lowerCase3 = tvApp.defaultLabel.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                    if (!StringsKt.contains(lowerCase3, lowerCase, false)) {
                        String lowerCase4 = tvApp.packageName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
                        if (!StringsKt.contains(lowerCase4, lowerCase, false)) {
                            continue;
                        }
                    }
                }
                arrayList3.add(next);
            }
            List sortedApps = CollectionsKt.sortedWith(arrayList3, new SortKeySelector(12));
            ArrayList arrayList4 = new ArrayList<>();
            Iterator it3 = inputs.iterator();
            while (it3.hasNext()) {
                Object next = it3.next();
                TvInputSource tvInputSource = (TvInputSource) next;
                Locale locale = Locale.ROOT;
                String lowerCase5 = tvInputSource.label.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
                // An input matches on its label or its input id.
                if (!StringsKt.contains(lowerCase5, lowerCase, false)) {
                    String lowerCase6 = tvInputSource.id.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase6, "toLowerCase(...)");
                    if (!StringsKt.contains(lowerCase6, lowerCase, false)) {
                        continue;
                    }
                }
                arrayList4.add(next);
            }
            searchResult = new SearchResult(sortedApps, arrayList4);
        }
        List foundInputs = searchResult.inputs;
        boolean empty = foundInputs.isEmpty();
        ViewGroup viewGroup = dialogBinding.content;
        // Inputs are listed before apps, and each section appears only when it has results.
        if (!empty) {
            String string = context.getString(2131624002);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            viewGroup.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string));
            for (TvInputSource tvInputSource : (List<TvInputSource>) foundInputs) {
                viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvInputSource.label, context.getString(tvInputSource.isConnected ? 2131624087 : 2131624088), "HDMI/TV", true, new DismissSubmitTask(appComponents, tvInputSource, dialog), 64));
            }
        }
        List foundApps = searchResult.apps;
        if (!foundApps.isEmpty()) {
            String string = context.getString(2131623995);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            viewGroup.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string));
            for (TvApp tvApp : (List<TvApp>) foundApps) {
                // Apps on the home screen show that status as the subtitle in place of their
                // category.
                String str2 = tvApp.isHomeLauncher ? context.getString(2131624063) : categoryLabel(context, tvApp.categoryId);
                Intrinsics.checkNotNull(str2);
                boolean onHome = tvApp.isHomeLauncher;
                boolean favorite = tvApp.isFavorite;
                // FAV takes precedence over HOME as the value text. The row flag is true for
                // either.
                String str3 = favorite ? "FAV" : onHome ? "HOME" : null;
                boolean z = favorite || onHome;
                AppActionTask cacheResetTask = new AppActionTask(tvApp, appComponents, intentLauncherRegistry, dialog);
                viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvApp.label, str2, str3, z, cacheResetTask, 64));
            }
        }
        // The "no results" text appears only when both result lists are empty.
        if (foundApps.isEmpty() && foundInputs.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(context.getString(2131624125));
            textView.setTextColor(themeColors.textSecondary);
            textView.setTextSize(14.0f);
            // 24 dp converted to pixels by hand with the display density, then truncated.
            textView.setPadding(0, (int) (24 * context.getResources().getDisplayMetrics().density), 0, 0);
            viewGroup.addView(textView);
        }
    }

    /**
     * Rebuilds the settings panel on tab i, which is stored in intHolder, and focuses child i2. i2
     * is clamped into range, so any value is allowed. Tabs are numbered 0 to 4; any other value
     * leaves the content empty. Colours are re-applied on each call, so a theme change shows up on
     * the next redraw.
     */
    public static final void populateSettings(int i, int i2, Function0 action, Function0 action2, Function0 action3, Ref.IntRef intHolder, Dialog dialog, Context context, DialogBinding dialogBinding, ShelfController intentLauncherRegistry) {
        intHolder.element = i;
        LauncherSettings launcherSettings = intentLauncherRegistry.getStateHolder().getValue().settings;
        View panel = dialogBinding.panel;
        ThemeColors themeColors = launcherSettings.theme;
        CornerStyle cornerStyle = launcherSettings.cornerStyle;
        panel.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
        int i3 = themeColors.divider;
        dialogBinding.dividerBottom.setBackgroundColor(ThemedViewFactory.withAlpha(i3, 150));
        dialogBinding.dividerTop.setBackgroundColor(ThemedViewFactory.withAlpha(i3, 150));
        dialogBinding.title.setTextColor(themeColors.textPrimary);
        TextView textView = dialogBinding.subtitle;
        int i4 = themeColors.textSecondary;
        textView.setTextColor(i4);
        dialogBinding.footer.setTextColor(i4);
        ViewGroup header = dialogBinding.header;
        header.removeAllViews();
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        Pair[] intPairArr = new Pair[5];
        intPairArr[0] = new Pair(0, context.getString(2131624221));
        intPairArr[1] = new Pair(1, context.getString(2131624227));
        intPairArr[2] = new Pair(2, context.getString(2131624226));
        intPairArr[3] = new Pair(3, context.getString(2131624225));
        intPairArr[4] = new Pair(4, context.getString(2131624224));
        for (Pair intPair : (List<Pair>) ArraysKt.asList(intPairArr)) {
            int intValue = ((Number) intPair.getFirst()).intValue();
            Object second = intPair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            String str = (String) second;
            // The chip for the tab held in intHolder is drawn as selected.
            boolean z = intValue == intHolder.element;
            ChoiceAction settingsTabAction = new ChoiceAction(intValue, 1, action, action2, action3, intHolder, dialog, context, dialogBinding, intentLauncherRegistry);
            linearLayout3.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, str, z, settingsTabAction));
        }
        header.addView(linearLayout3);
        LinearLayout linearLayout4 = dialogBinding.content;
        linearLayout4.removeAllViews();
        // string is shown for a setting that is on and string2 for one that is off. Every on/off
        // row below uses this pair.
        String string = context.getString(2131624189);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = context.getString(2131624188);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        int selected = intHolder.element;
        ViewGroup viewGroup;
        if (selected == 0) {
            viewGroup = linearLayout4;
            String string3 = context.getString(2131624246);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, string3, displayModeLabel(context, launcherSettings.wallpaperSource) + " \u00b7 " + aspectLabel(context, launcherSettings.wallpaperInterval), context.getString(2131623975), true, new DismissAndRun(dialog, action, 1), 64));
            String string4 = context.getString(2131624172);
            String themeName;
            // ThemeColors has seven constants, ordinals 0 to 6. A new constant without a branch
            // here throws when this tab opens.
            switch (themeColors.ordinal()) {
                case 0:
                    themeName = context.getString(2131624229);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 1:
                    themeName = context.getString(2131624230);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 2:
                    themeName = context.getString(2131624231);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 3:
                    themeName = context.getString(2131624234);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 4:
                    themeName = context.getString(2131624235);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 5:
                    themeName = context.getString(2131624232);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 6:
                    themeName = context.getString(2131624233);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // All SettingsToggleAction rows share the same state references. Only the trailing int
            // differs from row to row.
            MenuItem themeItem = new MenuItem(string4, themeName, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 22));
            String string5 = context.getString(2131624151);
            String cornerId = cornerStyle.key;
            String cornerName;
            // Any corner id other than "sharp" or "soft" gets the default label.
            if (cornerId.equals("sharp")) {
                cornerName = context.getString(2131624020);
                Intrinsics.checkNotNullExpressionValue(cornerName, "getString(...)");
            } else if (cornerId.equals("soft")) {
                cornerName = context.getString(2131624021);
                Intrinsics.checkNotNullExpressionValue(cornerName, "getString(...)");
            } else {
                cornerName = context.getString(2131624019);
                Intrinsics.checkNotNullExpressionValue(cornerName, "getString(...)");
            }
            MenuItem cornerItem = new MenuItem(string5, cornerName, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 24));
            String string6 = context.getString(2131624152);
            String densityId = launcherSettings.cardDensity.key;
            String densityName;
            // Any density id other than "compact" or "large" gets the default label.
            if (densityId.equals("compact")) {
                densityName = context.getString(2131624025);
                Intrinsics.checkNotNullExpressionValue(densityName, "getString(...)");
            } else if (densityId.equals("large")) {
                densityName = context.getString(2131624026);
                Intrinsics.checkNotNullExpressionValue(densityName, "getString(...)");
            } else {
                densityName = context.getString(2131624027);
                Intrinsics.checkNotNullExpressionValue(densityName, "getString(...)");
            }
            MenuItem densityItem = new MenuItem(string6, densityName, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 25));
            MenuItem[] menuItemArr = new MenuItem[10];
            menuItemArr[0] = themeItem;
            menuItemArr[1] = cornerItem;
            menuItemArr[2] = densityItem;
            menuItemArr[3] = new MenuItem(context.getString(2131624146), launcherSettings.showBannerLabels ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 26));
            menuItemArr[4] = new MenuItem(context.getString(2131624153), launcherSettings.showHeroFocusBar ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 27));
            menuItemArr[5] = new MenuItem(context.getString(2131624150), launcherSettings.showSeconds ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 28));
            menuItemArr[6] = new MenuItem(context.getString(2131624148), launcherSettings.showClock ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 29));
            menuItemArr[7] = new MenuItem(context.getString(2131624149), launcherSettings.use24HourClock ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 0));
            menuItemArr[8] = new MenuItem(context.getString(2131624168), launcherSettings.showSmartShelf ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 5));
            menuItemArr[9] = new MenuItem(context.getString(2131624166), launcherSettings.showBottomHints ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 6));
            for (MenuItem menuItem : (List<MenuItem>) ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
        } else if (selected == 1) {
            String string3 = context.getString(2131624118);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            String string4 = context.getString(2131624119);
            viewGroup = linearLayout4;
            viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, string3, string4, "+", true, new ConfirmDialogAction(context, themeColors, launcherSettings, intentLauncherRegistry, intHolder, dialogBinding, dialog, action, action2, action3), 64));
            // Custom category names are keyed by id so the row list can show a name in place of
            // the built-in label.
            Iterable iterable = launcherSettings.customCategories;
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // The map is created with a capacity of at least 16, whatever the number of
            // categories.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (CustomCategory customCategory : (Iterable<CustomCategory>) iterable) {
                linkedHashMap.put(customCategory.categoryId, customCategory.title);
            }
            // The LinkedHashSet keeps the first position of each id and drops repeats. The result
            // is the saved order, then default rows not yet listed, then custom ids not yet
            // listed. For example, rowOrder [games, favorites], default rows [favorites,
            // streaming] and custom [c1] give [games, favorites, streaming, c1].
            AbstractCollection linkedHashSet = new LinkedHashSet<>();
            linkedHashSet.addAll(launcherSettings.rowOrder);
            linkedHashSet.addAll(LauncherSettings.DEFAULT_ROW_ORDER);
            ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CustomCategory customCategory : (Iterable<CustomCategory>) iterable) {
                arrayList2.add(customCategory.categoryId);
            }
            linkedHashSet.addAll(arrayList2);
            Iterable rows = CollectionsKt.toList(linkedHashSet);
            String string5 = context.getString(2131624141);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            viewGroup.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string5));
            int index = 0;
            for (Object row : rows) {
                int nextIndex = index + 1;
                // index becomes negative only after Integer.MAX_VALUE rows. The check turns a
                // silent wrap into an exception.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                String str3 = (String) row;
                // A custom category name takes precedence. Any other id goes through
                // categoryLabel, which gives unknown ids the default label.
                String str4 = (String) linkedHashMap.get(str3);
                if (str4 == null) {
                    str4 = categoryLabel(context, str3);
                }
                boolean hidden = launcherSettings.hiddenRows.contains(str3);
                // Hidden rows get a different value label and the flag false. index is the row's
                // position in the merged list, not in the saved rowOrder.
                viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, str4, context.getString(2131624117), context.getString(hidden ? 2131624187 : 2131624190), !hidden, new OptionsDialogBuilder(context, themeColors, str4, str3, linkedHashMap, hidden, intentLauncherRegistry, index, intHolder, dialogBinding, dialog, action, action2, action3), 64));
                index = nextIndex;
            }
        } else if (selected == 2) {
            String string3 = context.getString(2131624137);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            linearLayout4.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string3));
            MenuItem[] menuItemArr = new MenuItem[6];
            menuItemArr[0] = new MenuItem(context.getString(2131624169), launcherSettings.remoteSpeedDialEnabled ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 7));
            menuItemArr[1] = new MenuItem(context.getString(2131624159), launcherSettings.nightModeEnabled ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 8));
            menuItemArr[2] = new MenuItem(context.getString(2131624158), launcherSettings.nightModeAutoSchedule ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 9));
            menuItemArr[3] = new MenuItem(context.getString(2131624143), launcherSettings.autoCleanLowRam ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 10));
            menuItemArr[4] = new MenuItem(context.getString(2131624170), launcherSettings.showSystemStats ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 11));
            menuItemArr[5] = new MenuItem(context.getString(2131624142), launcherSettings.includeAlternativeLaunchers ? string : string2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 12));
            for (MenuItem menuItem : (List<MenuItem>) ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                linearLayout4.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
            String string14 = context.getString(2131624139);
            Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
            String label1 = LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createKeyValueRow(context, themeColors, "1 \u2013 9", LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createSectionHeader(context, themeColors, string14), context, 2131624176, "getString(...)")), context, 2131624179, "getString(...)");
            String string15 = context.getString(2131624177);
            Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
            String label2 = LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createKeyValueRow(context, themeColors, label1, string15), context, 2131624181, "getString(...)");
            String string16 = context.getString(2131624184);
            Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");
            String label3 = LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createKeyValueRow(context, themeColors, label2, string16), context, 2131624178, "getString(...)");
            String string17 = context.getString(2131624175);
            Intrinsics.checkNotNullExpressionValue(string17, "getString(...)");
            String label4 = LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createKeyValueRow(context, themeColors, label3, string17), context, 2131624180, "getString(...)");
            String string18 = context.getString(2131624182);
            Intrinsics.checkNotNullExpressionValue(string18, "getString(...)");
            linearLayout4.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "Play / Pause", LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createKeyValueRow(context, themeColors, label4, string18), context, 2131624183, "getString(...)")));
            viewGroup = linearLayout4;
        } else if (selected == 3) {
            // The title and the value both depend on whether a parental PIN is set right now, not
            // on a stored toggle.
            String string3 = context.getString(intentLauncherRegistry.isCustomValueSet() ? 2131624163 : 2131624164);
            String str = intentLauncherRegistry.isCustomValueSet() ? string : string2;
            MenuItem menuItem1 = new MenuItem(string3, str, new BackupDialogAction(intentLauncherRegistry, context, intHolder, dialogBinding, dialog, action, action2, action3, 13));
            MenuItem menuItem2 = new MenuItem(context.getString(2131624157), launcherSettings.lockSettingsWithPin ? string : string2, new BackupDialogAction(intentLauncherRegistry, context, intHolder, dialogBinding, dialog, action, action2, action3, 14));
            String string9 = context.getString(2131624156);
            String str3 = launcherSettings.lockDeveloperWithPin ? string : string2;
            viewGroup = linearLayout4;
            MenuItem menuItem3 = new MenuItem(string9, str3, new BackupDialogAction(intentLauncherRegistry, context, intHolder, dialogBinding, dialog, action, action2, action3, 15));
            MenuItem menuItem4 = new MenuItem(context.getString(2131624161), launcherSettings.parentalScheduleEnabled ? string : string2, new BackupDialogAction(intentLauncherRegistry, context, intHolder, dialogBinding, dialog, action, action2, action3, 16));
            String string11 = context.getString(2131624162);
            Locale locale = Locale.US;
            // The hour is zero-padded to two digits: 7 gives "07:00" and 22 gives "22:00".
            String format = String.format(locale, "%02d:00", Arrays.copyOf(new Object[]{Integer.valueOf(launcherSettings.parentalStartHour)}, 1));
            MenuItem menuItem5 = new MenuItem(string11, format, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 17));
            String string12 = context.getString(2131624160);
            String format2 = String.format(locale, "%02d:00", Arrays.copyOf(new Object[]{Integer.valueOf(launcherSettings.parentalEndHour)}, 1));
            MenuItem[] menuItemArr = new MenuItem[6];
            MenuItem menuItem6 = new MenuItem(string12, format2, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 18));
            menuItemArr[0] = menuItem1;
            menuItemArr[1] = menuItem2;
            menuItemArr[2] = menuItem3;
            menuItemArr[3] = menuItem4;
            menuItemArr[4] = menuItem5;
            menuItemArr[5] = menuItem6;
            for (MenuItem menuItem : (List<MenuItem>) ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                viewGroup.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
        } else if (selected != 4) {
            viewGroup = linearLayout4;
        } else {
            String string3 = context.getString(2131624154);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            linearLayout4.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createSettingItem(context, themeColors, string3, context.getString(2131624155), launcherSettings.language.displayName, true, new DialogActionTask(intentLauncherRegistry, dialog, action2, 3), 64), context, 2131624165, "getString(...)"), null, launcherSettings.showHiddenApps ? string : string2, true, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 19), 64), context, 2131624167, "getString(...)"), null, !launcherSettings.showTvInputsRow ? string2 : string, true, new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 20), 64));
            String str = launcherSettings.autoLaunchTarget;
            // The account row appears only when an account is stored and not blank.
            if (str != null && !StringsKt.isBlank(str)) {
                String string10 = context.getString(2131624147);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                String string11 = context.getString(2131623968);
                BackupDialogAction settingsToggleAction = new BackupDialogAction(intentLauncherRegistry, intHolder, dialogBinding, context, dialog, action, action2, action3, 21);
                linearLayout4.addView(ThemedViewFactory.createSettingItem(context, themeColors, string10, launcherSettings.autoLaunchTarget, string11, true, settingsToggleAction, 64));
            }
            String string4 = context.getString(2131624144);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            linearLayout4.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout4, ThemedViewFactory.createSettingItem(context, themeColors, string4, null, "JSON", false, new BackupRestoreAction(intentLauncherRegistry, context, 2), 64), context, 2131624145, "getString(...)"), null, "JSON", false, new BackupDialogAction(intentLauncherRegistry, context, intHolder, dialogBinding, dialog, action, action2, action3, 23), 64), context, 2131624171, "getString(...)"), context.getString(2131624022), "QR", true, new DismissAndRun(dialog, action3, 2), 64));
            viewGroup = linearLayout4;
        }
        // i2 is clamped into the child range. With 12 children, i2 = 50 focuses index 11, and a
        // negative i2 focuses index 0.
        if (viewGroup.getChildCount() > 0) {
            View childAt = viewGroup.getChildAt(RangesKt.coerceIn(i2, 0, viewGroup.getChildCount() - 1));
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    /**
     * Shows donationChannel on the card. Nothing happens if the holder already holds its id, so
     * the QR bitmap is not regenerated and the fade is not replayed. When z is true, the QR image
     * fades from 0.45 to full opacity over 180 ms.
     */
    public static final void bindCard(Ref.ObjectRef selectionHolder, LinksDialogBinding itemBinding, DonationChannel donationChannel, boolean z) {
        if (Intrinsics.areEqual(selectionHolder.element, donationChannel.channelId)) {
            return;
        }
        // The id is recorded before the views are filled in, so a repeat call for the same channel
        // returns at the check above.
        selectionHolder.element = donationChannel.channelId;
        itemBinding.title.setText(donationChannel.channelTitle);
        itemBinding.description.setText(donationChannel.subtitle);
        TextView urlView = itemBinding.url;
        String url = donationChannel.url;
        urlView.setText(url);
        Bitmap loadBitmap = QrCodes.createQrBitmap(url, 400);
        ImageView imageView = itemBinding.qrImage;
        imageView.setImageBitmap(loadBitmap);
        if (z) {
            imageView.setAlpha(0.45f);
            imageView.animate().alpha(1.0f).setDuration(180L).start();
        }
    }

    /**
     * Rebuilds the system dialog on tab i, which is stored in intHolder. arrayList holds the
     * shortcuts that resolve on this device, split by group. Tab 0 shows developer details with
     * DEVELOPER and HARDWARE shortcuts. Tab 1 shows maintenance rows with SYSTEM shortcuts. Tab 2
     * shows device details.
     */
    public static final void populateDiagnostics(int i, Ref.IntRef intHolder, Dialog dialog, Context context, LifecycleCoroutineScope lifecycleOwner, DialogBinding dialogBinding, ArrayList arrayList, LauncherSettings launcherSettings, ThemeColors themeColors, ShelfController intentLauncherRegistry) {
        intHolder.element = i;
        dialogBinding.header.removeAllViews();
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        Pair[] intPairArr = new Pair[3];
        intPairArr[0] = new Pair(0, context.getString(2131624222));
        intPairArr[1] = new Pair(1, context.getString(2131624228));
        intPairArr[2] = new Pair(2, context.getString(2131624223));
        for (Pair intPair : (List<Pair>) ArraysKt.asList(intPairArr)) {
            int intValue = ((Number) intPair.getFirst()).intValue();
            Object second = intPair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            String str = (String) second;
            boolean z = intValue == intHolder.element;
            DeferredLoadAction diagnosticsTabAction = new DeferredLoadAction(intValue, intHolder, dialog, context, lifecycleOwner, dialogBinding, arrayList, launcherSettings, themeColors, intentLauncherRegistry);
            linearLayout2.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, str, z, diagnosticsTabAction));
        }
        dialogBinding.header.addView(linearLayout2);
        LinearLayout linearLayout3 = dialogBinding.content;
        linearLayout3.removeAllViews();
        SystemDiagnostics systemDiagnostics = intentLauncherRegistry.getStateHolder().getValue().diagnostics;
        String string = context.getString(2131624189);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = context.getString(2131624188);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        int selected = intHolder.element;
        if (selected != 0) {
            if (selected != 1) {
                // Tab 2 stays empty when diagnostics are not yet available.
                if (selected == 2 && systemDiagnostics != null) {
                    String string3 = context.getString(2131624133);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    linearLayout3.addView(ThemedViewFactory.createSectionHeader(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSectionHeader(context, themeColors, string3), context, 2131624051, "getString(...)"), systemDiagnostics.manufacturer + " " + systemDiagnostics.model), context, 2131624056, "getString(...)"), systemDiagnostics.board + " \u00b7 " + systemDiagnostics.platform), context, 2131624047, "getString(...)"), "Android " + systemDiagnostics.androidVersion + " (API " + systemDiagnostics.apiLevel + ")"), context, 2131624049, "getString(...)"), systemDiagnostics.securityPatch), context, 2131624055, "getString(...)"), systemDiagnostics.buildId), context, 2131624053, "getString(...)"), systemDiagnostics.kernelVersion + " (" + systemDiagnostics.cpuAbi + ")"), context, 2131624060, "getString(...)"), systemDiagnostics.webviewVersion), context, 2131624052, "getString(...)"), systemDiagnostics.displayResolution + " @ " + systemDiagnostics.refreshRateHz + " Hz"), context, 2131624140, "getString(...)")));
                    linearLayout3.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "RAM", systemDiagnostics.availableRamMb + " MB libre / " + systemDiagnostics.totalRamMb + " MB (" + (100 - systemDiagnostics.usedRamPercent) + "%)"));
                    linearLayout3.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "/data", String.format(Locale.US, "%.1f GB libre / %.1f GB", Arrays.copyOf(new Object[]{Float.valueOf(systemDiagnostics.dataFreeGb), Float.valueOf(systemDiagnostics.dataTotalGb)}, 2))));
                    linearLayout3.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, "/system", systemDiagnostics.systemFreeMb + " MB libre / " + systemDiagnostics.systemTotalMb + " MB"), context, 2131624054, "getString(...)"), systemDiagnostics.networkLabel + " \u00b7 " + systemDiagnostics.localIp), context, 2131624059, "getString(...)"), systemDiagnostics.uptimeLabel));
                    String str = LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, "Bootloader / Treble", "lock=" + systemDiagnostics.bootloaderLocked + " \u00b7 treble=" + systemDiagnostics.trebleEnabled), context, 2131624057, "getString(...)");
                    String string4 = context.getString(2131624115);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    linearLayout3.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, str, string4));
                }
            } else {
                String string3 = context.getString(2131624138);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                linearLayout3.addView(ThemedViewFactory.createSectionHeader(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSectionHeader(context, themeColors, string3), context, 2131624010, "getString(...)"), context.getString(2131624009), "RAM / CACH\u00c9", true, new AppActionTask(dialog, context, intentLauncherRegistry, lifecycleOwner), 64), context, 2131624242, "getString(...)"), context.getString(2131624243), "4K / HDR", true, new OpenSettingsAction(dialog, context, 0), 64), context, 2131624240, "getString(...)"), context.getString(2131624241), "OLED", true, new OpenSettingsAction(dialog, context, 1), 64), context, 2131624061, "getString(...)"), context.getString(2131624062), null, false, new BackupRestoreAction(intentLauncherRegistry, context, 0), 64), context, 2131624135, "getString(...)")));
                ArrayList arrayList4 = new ArrayList<>();
                for (Object next : arrayList) {
                    if (((NativeSettingShortcut) next).group == ShortcutGroup.SYSTEM) {
                        arrayList4.add(next);
                    }
                }
                for (NativeSettingShortcut nativeSettingShortcut : (ArrayList<NativeSettingShortcut>) arrayList4) {
                    String string4 = context.getString(nativeSettingShortcut.titleRes);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    linearLayout3.addView(ThemedViewFactory.createSettingItem(context, themeColors, string4, context.getString(nativeSettingShortcut.subtitleRes), context.getString(2131623975), false, new ActionRunner(intentLauncherRegistry, nativeSettingShortcut, 2), 64));
                }
            }
        } else {
            if (systemDiagnostics != null) {
                String string3 = context.getString(2131624132);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                // Network ADB shows the "on" label with " (5555)" added, the port shown to the
                // user. When it is off, only the "off" label is shown.
                linearLayout3.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(linearLayout3, ThemedViewFactory.createSectionHeader(context, themeColors, string3), context, 2131624046, "getString(...)"), systemDiagnostics.adbEnabled ? string.concat(" (5555)") : string2), context, 2131624050, "getString(...)"), systemDiagnostics.developmentEnabled ? string : string2), context, 2131624058, "getString(...)"), !systemDiagnostics.unknownSourcesEnabled ? string2 : string), context, 2131624048, "getString(...)"), systemDiagnostics.animWindowScale + " / " + systemDiagnostics.animTransitionScale + " / " + systemDiagnostics.animDurationScale));
            }
            ArrayList arrayList2 = new ArrayList<>();
            for (Object next : arrayList) {
                if (((NativeSettingShortcut) next).group == ShortcutGroup.DEVELOPER) {
                    arrayList2.add(next);
                }
            }
            // Each shortcut section is added only when its group has shortcuts.
            if (!arrayList2.isEmpty()) {
                String string3 = context.getString(2131624134);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                linearLayout3.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string3));
                for (NativeSettingShortcut nativeSettingShortcut : (ArrayList<NativeSettingShortcut>) arrayList2) {
                    String string4 = context.getString(nativeSettingShortcut.titleRes);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    linearLayout3.addView(ThemedViewFactory.createSettingItem(context, themeColors, string4, context.getString(nativeSettingShortcut.subtitleRes), context.getString(2131623975), true, new ActionRunner(intentLauncherRegistry, nativeSettingShortcut, 0), 64));
                }
            }
            ArrayList arrayList3 = new ArrayList<>();
            for (Object next : arrayList) {
                if (((NativeSettingShortcut) next).group == ShortcutGroup.HARDWARE) {
                    arrayList3.add(next);
                }
            }
            if (!arrayList3.isEmpty()) {
                String string3 = context.getString(2131624136);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                linearLayout3.addView(ThemedViewFactory.createSectionHeader(context, themeColors, string3));
                for (NativeSettingShortcut nativeSettingShortcut : (ArrayList<NativeSettingShortcut>) arrayList3) {
                    String string4 = context.getString(nativeSettingShortcut.titleRes);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    String string5 = context.getString(nativeSettingShortcut.subtitleRes);
                    String str2;
                    // OEM shortcuts show "OEM" and get the flag true. The others share one value
                    // label and get the flag false.
                    if (nativeSettingShortcut.requiresCaution) {
                        str2 = "OEM";
                    } else {
                        str2 = context.getString(2131623975);
                        Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
                    }
                    ActionRunner shortcutLaunchAction = new ActionRunner(intentLauncherRegistry, nativeSettingShortcut, 1);
                    linearLayout3.addView(ThemedViewFactory.createSettingItem(context, themeColors, string4, string5, str2, nativeSettingShortcut.requiresCaution, shortcutLaunchAction, 64));
                }
            }
        }
    }

    /**
     * Modal text prompt with title str and initial text str2. The cursor is placed at the end of
     * str2, so str2 must not be null. The button hands the field and the dialog to
     * TextInputConfirm.
     */
    public static void showTextInputDialog(Context context, ThemeColors themeColors, CornerStyle cornerStyle, String str, String str2, Function1 valueCallback) {
        Dialog dialog = new Dialog(context, 2131689751);
        int dpToPx = ThemedViewFactory.dpToPx(context, 28);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        // 460 dp wide, with -2 (WRAP_CONTENT) height.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ThemedViewFactory.dpToPx(context, 460), -2));
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(21.0f);
        textView.setTypeface(ResourcesCompat.getFont(context, 2131230723));
        int textPrimary = themeColors.textPrimary;
        textView.setTextColor(textPrimary);
        linearLayout.addView(textView);
        EditText editText = new EditText(context);
        editText.setText(str2);
        editText.setSelection(str2.length());
        editText.setTextColor(textPrimary);
        editText.setHintTextColor(themeColors.textSecondary);
        editText.setSingleLine(true);
        editText.setTextSize(15.0f);
        int dpToPx2 = ThemedViewFactory.dpToPx(context, 12);
        int dpToPx3 = ThemedViewFactory.dpToPx(context, 10);
        editText.setPadding(dpToPx2, dpToPx3, dpToPx2, dpToPx3);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(themeColors.background);
        gradientDrawable.setStroke(ThemedViewFactory.dpToPx(context, 1), themeColors.divider);
        int radiusDp = cornerStyle.radiusDp;
        // The field's corner radius is capped at 8 dp. A style with 16 dp corners draws the field
        // with 8 dp.
        gradientDrawable.setCornerRadius(ThemedViewFactory.dpToPxFloat(context, radiusDp > 8 ? 8 : radiusDp));
        editText.setBackground(gradientDrawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ThemedViewFactory.dpToPx(context, 16);
        layoutParams.bottomMargin = ThemedViewFactory.dpToPx(context, 18);
        editText.setLayoutParams(layoutParams);
        linearLayout.addView(editText);
        TextView textView2 = new TextView(context);
        textView2.setText(context.getString(2131623978));
        textView2.setTextSize(15.0f);
        // 17 is Gravity.CENTER.
        textView2.setGravity(17);
        textView2.setFocusable(true);
        textView2.setClickable(true);
        textView2.setTypeface(ResourcesCompat.getFont(context, 2131230723));
        textView2.setBackground(ThemedViewFactory.createButtonBackground(context, themeColors, cornerStyle));
        textView2.setTextColor(themeColors.onAccent);
        textView2.setPadding(ThemedViewFactory.dpToPx(context, 24), ThemedViewFactory.dpToPx(context, 10), ThemedViewFactory.dpToPx(context, 24), ThemedViewFactory.dpToPx(context, 10));
        textView2.setOnFocusChangeListener(new FocusAnimationListener(2));
        textView2.setOnClickListener(new InputConfirmListener(valueCallback, editText, dialog));
        linearLayout.addView(textView2);
        dialog.setContentView(linearLayout);
        dialog.show();
        // Focus is requested after show(), so the field is in a shown window when it asks for
        // focus.
        editText.requestFocus();
    }

    /**
     * Rebuilds the wallpaper panel on tab i, which is stored in intHolder, and focuses child i2,
     * clamped into range. Tab 0 shows the mode row and the gallery, and any other value shows the
     * options list.
     */
    public static final void populateCatalogGrid(Ref.IntRef intHolder, ShelfController intentLauncherRegistry, Context context, DialogBinding dialogBinding, AppComponents appComponents, CoroutineScope taskScope, Function1 valueCallback, int i, int i2) {
        intHolder.element = i;
        HomeUiState homeUiState = intentLauncherRegistry.getStateHolder().getValue();
        LauncherSettings launcherSettings = homeUiState.settings;
        String string = context.getString(2131624189);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = context.getString(2131624188);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        dialogBinding.header.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        Pair[] intPairArr = new Pair[2];
        intPairArr[0] = new Pair(0, context.getString(2131624275));
        intPairArr[1] = new Pair(1, context.getString(2131624276));
        Iterator iterator = ArraysKt.asList(intPairArr).iterator();
        ThemeColors themeColors;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Assigned on every pass, including the final one, so themeColors is set after the
            // loop even if there were no tabs.
            themeColors = launcherSettings.theme;
            if (!hasNext) {
                break;
            }
            Pair intPair = (Pair) iterator.next();
            int intValue = ((Number) intPair.getFirst()).intValue();
            Object second = intPair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            String str = (String) second;
            boolean z = intValue == intHolder.element;
            ReloadAction catalogTabAction = new ReloadAction(intValue, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry);
            linearLayout.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, str, z, catalogTabAction));
        }
        dialogBinding.header.addView(linearLayout);
        ViewGroup linearLayout2 = dialogBinding.content;
        linearLayout2.removeAllViews();
        int selected = intHolder.element;
        WallpaperSource wallpaperSource = launcherSettings.wallpaperSource;
        WallpaperInterval wallpaperInterval = launcherSettings.wallpaperInterval;
        if (selected == 0) {
            String str = launcherSettings.pinnedWallpaperId;
            boolean z;
            // Rotation is on only when no wallpaper is pinned and the interval is not MANUAL. That
            // choice sets the title, the subtitle, the value and the action mode of the first row.
            if (str == null && wallpaperInterval != WallpaperInterval.MANUAL) {
                z = true;
            } else {
                z = false;
            }
            String string4 = context.getString(z ? 2131624254 : 2131624260);
            Intrinsics.checkNotNull(string4);
            String displayModeLabel;
            if (z) {
                displayModeLabel = displayModeLabel(context, wallpaperSource) + " \u00b7 " + aspectLabel(context, wallpaperInterval);
            } else {
                displayModeLabel = context.getString(2131624253);
                Intrinsics.checkNotNull(displayModeLabel);
            }
            linearLayout2.addView(ThemedViewFactory.createSettingItem(context, themeColors, string4, displayModeLabel, z ? context.getString(2131624244) : context.getString(2131624255), true, new PinEntryTask(z, intentLauncherRegistry, intHolder, context, dialogBinding, appComponents, taskScope, valueCallback), 64));
            List list = homeUiState.wallpaperPool;
            // When the state holds no wallpapers, the gallery falls back to the bundled manifest,
            // so the section is filled before any list arrives.
            if (list.isEmpty()) {
                list = appComponents.wallpaperCache.loadBundledManifest();
            }
            linearLayout2.addView(ThemedViewFactory.createSectionHeader(context, themeColors, context.getString(2131624261) + " (" + list.size() + ")"));
            GridLayout gridLayout = new GridLayout(context);
            gridLayout.setColumnCount(2);
            gridLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // Cards are 266 × 146 dp in two columns, with 8 dp gaps on the right and bottom only.
            int dpToPx = ThemedViewFactory.dpToPx(context, 266);
            int dpToPx2 = ThemedViewFactory.dpToPx(context, 146);
            int dpToPx3 = ThemedViewFactory.dpToPx(context, 8);
            for (WallpaperItem wallpaperItem : (List<WallpaperItem>) list) {
                boolean pinned = Intrinsics.areEqual(str, wallpaperItem.id);
                WallpaperItem currentWallpaper = homeUiState.activeWallpaper;
                String currentId = currentWallpaper != null ? currentWallpaper.id : null;
                String id = wallpaperItem.id;
                boolean isCurrent = Intrinsics.areEqual(currentId, id);
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setFocusable(true);
                frameLayout.setClickable(true);
                frameLayout.setClipToOutline(true);
                frameLayout.setElevation(ThemedViewFactory.dpToPxFloat(context, 2.0f));
                CornerStyle cornerStyle = launcherSettings.cornerStyle;
                frameLayout.setBackground(ThemedViewFactory.createCardBackground(context, themeColors, cornerStyle));
                frameLayout.setForeground(ThemedViewFactory.createOutlinedStateBackground(context, themeColors, cornerStyle));
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = dpToPx;
                layoutParams.height = dpToPx2;
                layoutParams.setMargins(0, 0, dpToPx3, dpToPx3);
                frameLayout.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                frameLayout.addView(imageView);
                LinearLayout linearLayout3 = new LinearLayout(context);
                linearLayout3.setOrientation(1);
                // An alpha of 206 out of 255 keeps the caption readable over the image.
                linearLayout3.setBackgroundColor(ThemedViewFactory.withAlpha(themeColors.background, 206));
                int dpToPx4 = ThemedViewFactory.dpToPx(context, 10);
                int dpToPx5 = ThemedViewFactory.dpToPx(context, 6);
                linearLayout3.setPadding(dpToPx4, dpToPx5, dpToPx4, dpToPx5);
                // 80 is Gravity.BOTTOM, which pins the caption strip to the bottom of the card.
                linearLayout3.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 80));
                TextView textView = new TextView(context);
                textView.setText(wallpaperItem.title);
                textView.setTextSize(12.5f);
                textView.setMaxLines(1);
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                textView.setEllipsize(truncateAt);
                textView.setTypeface(ResourcesCompat.getFont(context, 2131230721));
                textView.setTextColor(themeColors.textPrimary);
                linearLayout3.addView(textView);
                TextView textView2 = new TextView(context);
                textView2.setText(wallpaperItem.author + " \u00b7 " + wallpaperItem.license);
                textView2.setTextSize(10.5f);
                textView2.setMaxLines(1);
                textView2.setEllipsize(truncateAt);
                textView2.setTypeface(ResourcesCompat.getFont(context, 2131230722));
                textView2.setTextColor(themeColors.textSecondary);
                linearLayout3.addView(textView2);
                frameLayout.addView(linearLayout3);
                if (pinned || isCurrent) {
                    TextView textView3 = new TextView(context);
                    // A card that is both pinned and current shows the pinned badge.
                    textView3.setText(pinned ? context.getString(2131624255) : context.getString(2131624186));
                    textView3.setTextSize(10.0f);
                    textView3.setTypeface(ResourcesCompat.getFont(context, 2131230723));
                    textView3.setTextColor(themeColors.onAccent);
                    textView3.setBackgroundColor(themeColors.accent);
                    int dpToPx6 = ThemedViewFactory.dpToPx(context, 6);
                    int dpToPx7 = ThemedViewFactory.dpToPx(context, 2);
                    textView3.setPadding(dpToPx6, dpToPx7, dpToPx6, dpToPx7);
                    // 8388661 is Gravity.TOP | Gravity.END, which puts the badge in the top
                    // trailing corner.
                    ViewGroup.MarginLayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, 8388661);
                    int dpToPx8 = ThemedViewFactory.dpToPx(context, 6);
                    layoutParams2.setMargins(dpToPx8, dpToPx8, dpToPx8, dpToPx8);
                    textView3.setLayoutParams(layoutParams2);
                    frameLayout.addView(textView3);
                }
                WallpaperCache wallpaperCache = appComponents.wallpaperCache;
                wallpaperCache.getClass();
                Intrinsics.checkNotNullParameter(id, "id");
                // A cached bitmap is shown at once. Otherwise a loader is launched in taskScope
                // for this card, so a gallery with nothing cached starts one load per card.
                Bitmap bitmap = (Bitmap) wallpaperCache.memCache.get(id);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadWallpaperContinuation(appComponents, wallpaperItem, imageView));
                }
                frameLayout.setOnFocusChangeListener(new FocusHighlightListener(valueCallback, 0, wallpaperItem));
                frameLayout.setOnClickListener(new ApplyItemAction(intentLauncherRegistry, wallpaperItem, context, intHolder, dialogBinding, appComponents, taskScope, valueCallback));
                gridLayout.addView(frameLayout);
            }
            linearLayout2.addView(gridLayout);
        } else {
            MenuItem menuItem1 = new MenuItem(context.getString(2131624267), displayModeLabel(context, wallpaperSource), new CycleAction(0, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry));
            MenuItem menuItem2 = new MenuItem(context.getString(2131624264), aspectLabel(context, wallpaperInterval), new CycleAction(1, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry));
            MenuItem menuItem3 = new MenuItem(context.getString(2131624263), launcherSettings.wallpaperDimPercent + "%", new CycleAction(2, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry));
            MenuItem menuItem4 = new MenuItem(context.getString(2131624265), launcherSettings.wallpaperKenBurns ? string : string2, new CycleAction(3, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry));
            MenuItem menuItem5 = new MenuItem(context.getString(2131624262), launcherSettings.ambientAppColorGlow ? string : string2, new CycleAction(4, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry));
            String string9 = context.getString(2131624266);
            boolean offline = launcherSettings.wallpaperOfflineOnly;
            String str6 = offline ? string : string2;
            MenuItem[] menuItemArr = new MenuItem[6];
            MenuItem menuItem6 = new MenuItem(string9, str6, new CycleAction(5, valueCallback, intHolder, taskScope, context, appComponents, dialogBinding, intentLauncherRegistry));
            menuItemArr[0] = menuItem1;
            menuItemArr[1] = menuItem2;
            menuItemArr[2] = menuItem3;
            menuItemArr[3] = menuItem4;
            menuItemArr[4] = menuItem5;
            menuItemArr[5] = menuItem6;
            for (MenuItem menuItem : (List<MenuItem>) ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                linearLayout2.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
            // The HTTPS row is shown only while offline wallpapers are off.
            if (!offline) {
                String string3 = context.getString(2131624257);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                linearLayout2.addView(ThemedViewFactory.createSettingItem(context, themeColors, string3, context.getString(2131624258), "HTTPS", true, new BackupRestoreAction(intentLauncherRegistry, context, 1), 64));
            }
        }
        // The same clamping as the settings panel. A negative i2 focuses the first child.
        if (linearLayout2.getChildCount() > 0) {
            View childAt = linearLayout2.getChildAt(RangesKt.coerceIn(i2, 0, linearLayout2.getChildCount() - 1));
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    /**
     * Ordinals 0 to 5 each map to one label. A seventh WallpaperInterval constant throws until it
     * gets a branch.
     */
    public static String aspectLabel(Context context, WallpaperInterval wallpaperInterval) {
        int ordinal = wallpaperInterval.ordinal();
        String string;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            }
                            string = context.getString(2131624251);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        } else {
                            string = context.getString(2131624252);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        }
                    } else {
                        string = context.getString(2131624249);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    }
                } else {
                    string = context.getString(2131624247);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                }
            } else {
                string = context.getString(2131624250);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
        } else {
            string = context.getString(2131624248);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        return string;
    }

    /**
     * Ordinals 0 to 5 each map to one label. A seventh WallpaperSource constant throws until it
     * gets a branch.
     */
    public static String displayModeLabel(Context context, WallpaperSource wallpaperSource) {
        int ordinal = wallpaperSource.ordinal();
        String string;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            }
                            string = context.getString(2131624272);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        } else {
                            string = context.getString(2131624270);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        }
                    } else {
                        string = context.getString(2131624269);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    }
                } else {
                    string = context.getString(2131624271);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                }
            } else {
                string = context.getString(2131624273);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
        } else {
            string = context.getString(2131624268);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        return string;
    }

    /**
     * Device-info dialog, 560 dp wide. publishStatus runs before the theme is read, and the
     * content is built from a single state snapshot.
     */
    public final void showMainDialog(Context context, ShelfController vm, LifecycleCoroutineScope lifecycleOwner) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        vm.publishStatus();
        ThemeColors themeColors = vm.getStateHolder().getValue().settings.theme;
        Pair createDefaultDialog = createDefaultDialog(this, context, themeColors, 560);
        Dialog dialog = (Dialog) createDefaultDialog.getFirst();
        DialogBinding dialogBinding = (DialogBinding) createDefaultDialog.getSecond();
        dialogBinding.title.setText(context.getString(2131624010));
        String string = context.getString(2131624009);
        dialogBinding.subtitle.setText(string);
        // A fresh, empty SelectionHolder means the text row stays hidden until an action fills it
        // in and redraws.
        populateDeviceInfo(lifecycleOwner, vm, new Ref.ObjectRef(), dialogBinding, context, themeColors, dialog);
        dialog.show();
    }

    /**
     * Search dialog, 540 dp wide. The header is made visible to hold the query field, and each
     * text change rebuilds the results through InputTextWatcher.
     */
    public final void showSearchDialog(Context context, ShelfController vm, AppComponents appComponents) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        ThemeColors themeColors = vm.getStateHolder().getValue().settings.theme;
        Pair createDefaultDialog = createDefaultDialog(this, context, themeColors, 540);
        Dialog dialog = (Dialog) createDefaultDialog.getFirst();
        DialogBinding dialogBinding = (DialogBinding) createDefaultDialog.getSecond();
        dialogBinding.title.setText(context.getString(2131624129));
        String string = context.getString(2131624128);
        dialogBinding.subtitle.setText(string);
        LinearLayout header = dialogBinding.header;
        header.setVisibility(0);
        EditText editText = new EditText(context);
        editText.setHint(context.getString(2131624126));
        editText.setHintTextColor(themeColors.textSecondary);
        editText.setTextColor(themeColors.textPrimary);
        editText.setTextSize(15.0f);
        editText.setSingleLine(true);
        editText.setTypeface(ResourcesCompat.getFont(context, 2131230722));
        int dpToPx = ThemedViewFactory.dpToPx(context, 14);
        int dpToPx2 = ThemedViewFactory.dpToPx(context, 10);
        editText.setPadding(dpToPx, dpToPx2, dpToPx, dpToPx2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(themeColors.background);
        gradientDrawable.setStroke(ThemedViewFactory.dpToPx(context, 1), themeColors.divider);
        gradientDrawable.setCornerRadius(ThemedViewFactory.dpToPxFloat(context, 12.0f));
        editText.setBackground(gradientDrawable);
        header.addView(editText);
        editText.addTextChangedListener(new InputTextWatcher(dialogBinding, vm, context, themeColors, appComponents, dialog));
        // An empty query lists every app and input before anything is typed.
        populateSearchResults(dialogBinding, vm, context, themeColors, appComponents, dialog, "");
        dialog.show();
        editText.requestFocus();
    }

    /**
     * System dialog, 600 dp wide, opened on tab 0 with the shortcuts that resolve on this device.
     */
    public final void showSystemDialog(Context context, ShelfController vm, LifecycleCoroutineScope lifecycleOwner) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        vm.publishStatus();
        LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
        ThemeColors themeColors = launcherSettings.theme;
        Pair createDefaultDialog = createDefaultDialog(this, context, themeColors, 600);
        Dialog dialog = (Dialog) createDefaultDialog.getFirst();
        DialogBinding dialogBinding = (DialogBinding) createDefaultDialog.getSecond();
        dialogBinding.title.setText(context.getString(2131624212));
        String string = context.getString(2131624211);
        dialogBinding.subtitle.setText(string);
        View header = dialogBinding.header;
        header.setVisibility(0);
        Ref.IntRef intHolder = new Ref.IntRef();
        IntentLauncherRegistry shortcutSources = vm.container.launcherRegistry;
        PackageManager packageManager = shortcutSources.context.getPackageManager();
        ArrayList arrayList = new ArrayList<>();
        // keep only shortcuts with at least one intent that resolves on this device
        for (LaunchableShortcut launchableApp : (List<LaunchableShortcut>) shortcutSources.launchables) {
            List intents = launchableApp.intents;
            NativeSettingShortcut shortcut = null;
            // Apps with no intents never contribute a shortcut.
            if (!intents.isEmpty()) {
                Iterator it = intents.iterator();
                while (it.hasNext()) {
                    Intent intent = (Intent) it.next();
                    Object resolved;
                    try {
                        // A shortcut is kept as soon as one of its intents resolves. An exception
                        // from resolveActivity counts as not resolvable rather than ending the
                        // scan.
                        resolved = packageManager.resolveActivity(intent, 0) != null;
                    } catch (Throwable th) {
                        resolved = ResultKt.createFailure(th);
                    }
                    if (resolved instanceof Result.Failure) {
                        resolved = Boolean.FALSE;
                    }
                    if ((Boolean) resolved) {
                        shortcut = launchableApp.shortcut;
                        break;
                    }
                }
            }
            if (shortcut != null) {
                arrayList.add(shortcut);
            }
        }
        populateDiagnostics(0, intHolder, dialog, context, lifecycleOwner, dialogBinding, arrayList, launcherSettings, themeColors, vm);
        dialog.show();
        // The second child is focused when there is one. Otherwise focus goes to the header so the
        // tab chips can be reached.
        View childAt = dialogBinding.content.getChildAt(1);
        if (childAt != null) {
            childAt.requestFocus();
        } else {
            header.requestFocus();
        }
    }

    /**
     * Side dialog 620 dp wide, opened on wallpaper tab 0 with focus on the first child.
     * SettingsDismissListener runs when the dialog closes.
     */
    public final void showSettingsDialog(Context context, ShelfController vm, AppComponents appComponents, LifecycleCoroutineScope lifecycleOwner, Function1 valueCallback) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        Ref.IntRef intHolder = new Ref.IntRef();
        Pair createDefaultDialog = createDefaultDialog(this, context, vm.getStateHolder().getValue().settings.theme, 620);
        Dialog dialog = (Dialog) createDefaultDialog.getFirst();
        DialogBinding dialogBinding = (DialogBinding) createDefaultDialog.getSecond();
        dialogBinding.title.setText(context.getString(2131624246));
        String string = context.getString(2131624245);
        dialogBinding.subtitle.setText(string);
        dialogBinding.header.setVisibility(0);
        dialog.setOnDismissListener(new DismissCacheListener(appComponents));
        populateCatalogGrid(intHolder, vm, context, dialogBinding, appComponents, lifecycleOwner, valueCallback, 0, 0);
        dialog.show();
    }

    /**
     * Returns the catalog to list, trying four sources in order: a cache read while the last fetch
     * is under five minutes old, a fresh network payload, any cached payload, and finally the
     * built-in list passed in. Any Throwable along the way skips to the built-in list. The call
     * can block the calling thread for up to 1200 ms while it waits on the fetch thread.
     */
    public static List fetchRemoteCatalog(Context context, List list) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("velotv_prefs_v2", 0);
            long fetchedAt = lastFetchTime;
            // a catalog fetched within the last five minutes is served from the cache
            if (fetchedAt != 0L && System.currentTimeMillis() - fetchedAt < 300000L) {
                List readCachedCatalog = readCachedCatalog(sharedPreferences, list);
                if (!readCachedCatalog.isEmpty()) {
                    return readCachedCatalog;
                }
            }
            Thread thread = fetchThread;
            // At most one fetch thread runs at a time. If an earlier thread is still alive it is
            // joined again rather than duplicated, and fetchedJson is left alone so whatever it
            // sets can still be read here.
            if (thread == null || !thread.isAlive()) {
                // Cleared only when a new thread starts, so a payload left over from an earlier
                // fetch is never parsed as the result of this one.
                fetchedJson = null;
                Thread thread2 = new Thread(new NetxxusCatalogFetcher());
                fetchThread = thread2;
                thread2.start();
            }
            // The join waits at most 1200 ms and does not stop the thread. A fetch that finishes
            // later is picked up by a later call while the thread is still tracked in fetchThread.
            fetchThread.join(1200L);
            String str = fetchedJson;
            if (str != null) {
                List parseRemoteCatalog = parseRemoteCatalog(str, list);
                // An empty parse result, from bad JSON or from no entry passing the filters, is
                // treated as no data. It is never cached, so it cannot replace an older good
                // payload.
                if (!parseRemoteCatalog.isEmpty()) {
                    // The raw JSON is stored rather than the parsed entries, so the same filtering
                    // runs again when it is read back. apply() writes asynchronously.
                    sharedPreferences.edit().putString("netxxus_catalog_json", str).apply();
                    lastFetchTime = System.currentTimeMillis();
                    return parseRemoteCatalog;
                }
            }
            List readCachedCatalog2 = readCachedCatalog(sharedPreferences, list);
            if (!readCachedCatalog2.isEmpty()) {
                // The timestamp is refreshed on a cache fallback too, which makes the cached
                // payload the answer for the next five minutes.
                lastFetchTime = System.currentTimeMillis();
                return readCachedCatalog2;
            }
        } catch (Throwable unused) {
            // fall back to the built-in list
        }
        // This is reached when every other source failed or threw. The built-in list is returned
        // as given. A later call within five minutes still fetches again, because the cache-window
        // branch needs a non-empty cached result.
        lastFetchTime = System.currentTimeMillis();
        return list;
    }

    /**
     * Setting 0 makes the next fetchRemoteCatalog call skip the five-minute window check.
     */
    public static void invalidateCatalogCache() {
        lastFetchTime = 0L;
    }

    /**
     * Every remote entry gets the same fixed category, minimum SDK 21, source type, featured flag
     * and trailing int. Only the id, title, package, url and regions come from the JSON and the
     * built-in list.
     */
    public static RegionalAppEntry makeRemoteItem(String str, String str2, String str3, String str4, Set set) {
        return new RegionalAppEntry(str, str2, str3, set, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, str4, true, 1536);
    }

    public static List parseRemoteCatalog(String str, List list) {
        ArrayList arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            int length = jSONArray.length();
            if (length <= 0) {
                return arrayList;
            }
            // Every remote entry borrows the regions of list.get(0), so an empty built-in list
            // yields no entries even when the JSON is valid.
            if (list.isEmpty()) {
                return arrayList;
            }
            // remote entries take the regions of the first built-in entry
            Set regions = ((RegionalAppEntry) list.get(0)).regions;
            for (int i = 0; i < length && i < 100; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    // optString gives "" for a missing key. That rejects entries with no title or
                    // url, but lets id and package through empty.
                    String id = optJSONObject.optString("id").trim();
                    String title = optJSONObject.optString("title").trim();
                    String packageName = optJSONObject.optString("package").trim();
                    String url = optJSONObject.optString("url").trim();
                    int titleLength = title.length();
                    // The trim happens before the length check, so a title made only of spaces
                    // counts as length 0 and is dropped.
                    if (titleLength > 0 && titleLength <= 200) {
                        int urlLength = url.length();
                        if (urlLength > 0 && urlLength <= 2048) {
                            if (url.startsWith("http://")) {
                                url = "https://" + url.substring(7);
                            }
                            // Any other scheme is dropped silently, including a url with no scheme
                            // at all.
                            if (url.startsWith("https://") || url.startsWith("market://")) {
                                arrayList.add(makeRemoteItem(id, title, packageName, url, regions));
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (Throwable th) {
            // Entries added before the exception are discarded, so callers see either a fully
            // parsed list or an empty one.
            arrayList.clear();
            return arrayList;
        }
    }

    /**
     * Reads back the raw JSON stored by fetchRemoteCatalog and parses it again against the current
     * built-in list. With no stored value it returns an empty list, which callers treat as a cache
     * miss.
     */
    public static List readCachedCatalog(SharedPreferences sharedPreferences, List list) {
        String string = sharedPreferences.getString("netxxus_catalog_json", null);
        return string != null ? parseRemoteCatalog(string, list) : new ArrayList();
    }
}
