/*
 * Builds and refreshes the launcher's side-panel dialogs: launchers and inputs, a PIN keypad,
 * cleanup, search, tabbed settings, system details, wallpapers, a regional app catalog, a text
 * prompt and a QR card. Most panels come from createSideDialog, which returns a Dialog paired with
 * its DialogBinding. The populate methods then clear and refill the binding's header and content
 * from one ShelfController state snapshot. Tab and region choices live in Ref holders that each
 * populate method writes, and the same holders and binding are handed to every chip and row action
 * it creates. The app catalog waits up to 1200 ms on a background fetch and keeps the JSON in
 * preferences and static fields.
 */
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
import android.view.Gravity;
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
import io.github.teltaro.velotv.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mostly static helpers; the show methods that are not static pass this to createDefaultDialog.
 * The static fields below keep the catalog fetch state between calls, so it survives the dialog
 * being closed and reopened.
 */
public final class TvSettingsDialogs {
    public static boolean onboardingShown;
    /**
     * Latest catalog JSON from the fetch thread, or null. fetchRemoteCatalog clears it before
     * starting a new thread and reads it after join. Because the field is volatile, a write made
     * on another thread is seen by that read.
     */
    public static volatile String fetchedJson;
    /**
     * Wall-clock millis of the last catalog attempt that got past the early cache check, whether
     * it succeeded or not. A value of 0 means no attempt yet or an invalidated cache. A value
     * under 300000 ms old lets fetchRemoteCatalog try the preference cache before any network
     * wait.
     */
    public static long lastFetchTime;
    /**
     * The current or most recent fetch thread. A new thread is started only when this is null or
     * the old thread is no longer alive, so calls made while a fetch is still running wait on that
     * same thread instead of starting another one.
     */
    public static Thread fetchThread;
    /**
     * The single shared instance that callers use for the show methods that are not static.
     */
    public static final TvSettingsDialogs instance = new TvSettingsDialogs();

    /**
     * Maps a row or category id to its localised title. The comparison is exact and case-sensitive
     * through Intrinsics.areEqual, which also accepts null. Any id outside the seven listed, null
     * included, gets the cat_all string; for example "Games" with a capital G falls through to
     * cat_all, and so does the id of a custom category.
     */
    public static String categoryLabel(Context context, String id) {
        String label;
        if (Intrinsics.areEqual(id, "favorites")) {
            label = context.getString(R.string.cat_favorites);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else if (Intrinsics.areEqual(id, "smart_shelf")) {
            label = context.getString(R.string.cat_smart_shelf);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else if (Intrinsics.areEqual(id, "tv_inputs")) {
            label = context.getString(R.string.cat_tv_inputs);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else if (Intrinsics.areEqual(id, "streaming")) {
            label = context.getString(R.string.cat_streaming);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else if (Intrinsics.areEqual(id, "media_web")) {
            label = context.getString(R.string.cat_media_web);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else if (Intrinsics.areEqual(id, "games")) {
            label = context.getString(R.string.cat_games);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else if (Intrinsics.areEqual(id, "tools")) {
            label = context.getString(R.string.cat_tools);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        } else {
            label = context.getString(R.string.cat_all);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        return label;
    }

    /**
     * Inflates the side-panel layout and binds its required views. The panel is widthDp dp wide and
     * fills the screen height, and is docked to the trailing edge. Returns the dialog paired with
     * its binding. If any required view is absent, throws a NullPointerException naming the first
     * missing id.
     */
    public static Pair createSideDialog(Context context, ThemeColors themeColors, int widthDp, CornerStyle cornerStyle) {
        Dialog dialog = new Dialog(context, R.style.Theme_VeloSidePanel);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_side_panel, null, false);
        // missingId tracks the view id being looked up so a missing one can be reported
        int missingId = R.id.dlg_side_content;
        LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dlg_side_content);
        if (content != null) {
            missingId = R.id.dlg_side_divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, R.id.dlg_side_divider_top);
            if (dividerTop != null) {
                missingId = R.id.dlg_side_divider_bottom;
                View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.dlg_side_divider_bottom);
                if (dividerBottom != null) {
                    FrameLayout root = (FrameLayout) rootView;
                    missingId = R.id.dlg_side_panel;
                    LinearLayout panel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dlg_side_panel);
                    if (panel != null) {
                        missingId = R.id.dlg_side_header;
                        LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dlg_side_header);
                        if (header != null) {
                            missingId = R.id.dlg_side_footer;
                            TextView footer = (TextView) ViewBindings.findChildViewById(rootView, R.id.dlg_side_footer);
                            if (footer != null) {
                                missingId = R.id.dlg_side_subtitle;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dlg_side_subtitle);
                                if (subtitle != null) {
                                    missingId = R.id.dlg_side_title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.dlg_side_title);
                                    if (title != null) {
                                        DialogBinding dialogBinding = new DialogBinding(root, content, dividerTop, dividerBottom, root, panel, header, footer, subtitle, title);
                                        // The content view and the window are given the same width
                                        // separately, because the dialog window keeps its own size
                                        // unless setLayout is called. Both use MATCH_PARENT for
                                        // the height.
                                        root.setLayoutParams(new FrameLayout.LayoutParams(ThemedViewFactory.dpToPx(context, widthDp), ViewGroup.LayoutParams.MATCH_PARENT));
                                        // The panel gets the themed surface background and clips
                                        // its content to that outline, so rows scrolled to the
                                        // edge are cut at the rounded corners that cornerStyle
                                        // sets.
                                        panel.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
                                        panel.setClipToOutline(true);
                                        int dividerColor = themeColors.divider;
                                        // Both dividers use the theme divider colour at alpha 150,
                                        // and the text views take the primary and secondary text
                                        // colours. populateSettings applies the same colours again
                                        // on each redraw.
                                        dividerBottom.setBackgroundColor(ThemedViewFactory.withAlpha(dividerColor, 150));
                                        dividerTop.setBackgroundColor(ThemedViewFactory.withAlpha(dividerColor, 150));
                                        title.setTextColor(themeColors.textPrimary);
                                        int secondaryColor = themeColors.textSecondary;
                                        subtitle.setTextColor(secondaryColor);
                                        footer.setTextColor(secondaryColor);
                                        footer.setText(context.getString(R.string.cue_back_to_close));
                                        // The content view is set before the window is configured.
                                        // getWindow can return null, and then the window keeps its
                                        // default gravity and size, although the root still
                                        // carries the widthDp layout params.
                                        dialog.setContentView(root);
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            // Gravity.END puts the panel on the
                                            // right in left-to-right layouts and on the left in
                                            // right-to-left ones.
                                            window.setGravity(Gravity.END);
                                            window.setLayout(ThemedViewFactory.dpToPx(context, widthDp), ViewGroup.LayoutParams.MATCH_PARENT);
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
        // missingId still holds the id of the lookup that failed, so the message names the first view
        // that was not found.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Used by the non-static show methods. It always passes CornerStyle.SOFT rather than the
     * user's corner setting, unlike showChannelsDialog, which passes launcherSettings.cornerStyle.
     * getClass() throws NullPointerException when the given instance is null, so a null receiver
     * fails here before any view is inflated.
     */
    public static Pair createDefaultDialog(TvSettingsDialogs tvSettingsDialogs, Context context, ThemeColors themeColors, int widthDp) {
        CornerStyle cornerStyle = CornerStyle.SOFT;
        tvSettingsDialogs.getClass();
        return createSideDialog(context, themeColors, widthDp, cornerStyle);
    }

    /**
     * defaults is a bit mask of the arguments to replace with defaults. Bit 32 drops subtitle and
     * bit 64 drops value, both becoming null. Bit 128 sets the flag given to DismissAfterTask. For
     * example, defaults = 96 adds a row with neither subtitle nor value, and the flag false.
     */
    public static void addMenuItem(DialogBinding dialogBinding, Context context, ThemeColors themeColors, Dialog dialog, String title, String subtitle, String value, Function0 action, int defaults) {
        // Only bits 32, 64 and 128 are read, and any other bits in defaults are ignored. With
        // defaults = 128 both texts are kept and only the flag becomes true; with defaults = 0 the
        // row shows subtitle and value as given.
        String shownSubtitle = (defaults & 32) != 0 ? null : subtitle;
        String shownValue = (defaults & 64) != 0 ? null : value;
        boolean dismissOnDone = (defaults & 128) != 0;
        // The row's boolean argument is always true here. 64 is passed last, as in every
        // createSettingItem call in this class, and DismissAfterTask receives the action, the flag
        // and the dialog together.
        dialogBinding.content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, shownSubtitle, shownValue, true, new DismissAfterTask(action, dismissOnDone, dialog), 64));
    }

    /**
     * Rebuilds the app catalog panel for countryCode: region chips in the header, then catalog
     * rows in content. The catalog is the built-in list below or a remote list from
     * fetchRemoteCatalog. It is filtered to countryCode, each entry is flagged as installed and as
     * supported by this Android version, the list is sorted, and an installed store entry is moved
     * to the top. The fetchRemoteCatalog call can block the calling thread for up to about 1.2
     * seconds.
     */
    public static final void populateStreamingApps(Ref.ObjectRef selectedRegion, Dialog dialog, Context context, AppComponents appComponents, DialogBinding dialogBinding, LauncherSettings launcherSettings, ThemeColors themeColors, CatalogRegion countryCode, ShelfController vm) {
        selectedRegion.element = countryCode;
        dialogBinding.header.removeAllViews();
        LinearLayout chips = new LinearLayout(context);
        chips.setOrientation(LinearLayout.HORIZONTAL);
        // Five fixed chips. Each chip's SubmitRunnable is built with that chip's own region plus
        // the same selectedRegion holder, dialog, binding, settings and vm as this call. A chip is
        // drawn as selected when its region equals the holder's value, which was just set to
        // countryCode.
        Pair[] regionChips = new Pair[5];
        regionChips[0] = new Pair(CatalogRegion.ARGENTINA, "AR");
        regionChips[1] = new Pair(CatalogRegion.LATAM, "LATAM");
        regionChips[2] = new Pair(CatalogRegion.USA, "USA");
        regionChips[3] = new Pair(CatalogRegion.EUROPE, "EU");
        regionChips[4] = new Pair(CatalogRegion.ASIA, "ASIA");
        for (Pair chip : ArraysKt.asList(regionChips)) {
            CatalogRegion chipRegion = (CatalogRegion) chip.getFirst();
            String label = (String) chip.getSecond();
            boolean selected = chipRegion == selectedRegion.element;
            SubmitRunnable regionSelectAction = new SubmitRunnable(selectedRegion, dialog, context, appComponents, dialogBinding, launcherSettings, themeColors, chipRegion, vm);
            chips.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, label, selected, regionSelectAction));
        }
        dialogBinding.header.addView(chips);
        ViewGroup content = dialogBinding.content;
        content.removeAllViews();
        vm.getClass();
        Intrinsics.checkNotNullParameter(countryCode, "region");
        // installedPackages holds the package names from vm.getRawApps(), and duplicates collapse
        // in the set. Membership in this set is the only test for installed used below, so an app
        // missing from the raw list shows as not installed.
        Iterable apps = vm.getRawApps();
        ArrayList packageNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(apps, 10));
        for (TvApp tvApp : (Iterable<TvApp>) apps) {
            packageNames.add(tvApp.packageName);
        }
        Set installedPackages = CollectionsKt.toSet(packageNames);
        AppComponents components = vm.container;
        RegionsAndCaches regionSets = components.regionsAndCaches;
        regionSets.getClass();
        // Built-in catalog of 32 entries. Each entry carries an id, title, package name, region
        // set, category, minimum API level, source type, an optional download url (openSourceUrl),
        // the lightweight boolean and a trailing int. The entries that use
        // regionSets.globalRegions all share that same Set object.
        RegionalAppEntry[] builtIn = new RegionalAppEntry[32];
        builtIn[0] = new RegionalAppEntry("xuper_hydra", "Xuper Hydra 1080p \u00b7 C\u00f3d. Downloader: 3209960", "com.xuper.netxxus", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, "http://aftv.news/3209960", true, 1536);
        builtIn[1] =
                new RegionalAppEntry("smarttube", "SmartTube (Open YouTube)", "org.smarttube.stable", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, "https://github.com/devone/SmartTube/releases", true, 1536);
        builtIn[2] =
                new RegionalAppEntry("smarttwitch", "SmartTwitchTV", "com.devtwo.twitch", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, "https://github.com/devtwo/SmartTwitchTV/releases", true, 1536);
        builtIn[3] =
                new RegionalAppEntry("vlc", "VLC Media Player", "org.videolan.vlc", (Set) regionSets.globalRegions, AppCategory.MEDIA_WEB, 21, AppSource.PLAY_STORE, "https://get.videolan.org/vlc-android/", true, 1536);
        builtIn[4] =
                new RegionalAppEntry("localsend", "LocalSend (Wi-Fi Files)", "org.localsend.localsend_app", (Set) regionSets.globalRegions, AppCategory.TOOLS, 21, AppSource.OPEN_SOURCE, "https://github.com/localsend/localsend/releases", true, 1536);
        builtIn[5] =
                new RegionalAppEntry("stremio", "Stremio", "com.stremio.one", (Set) regionSets.globalRegions, AppCategory.MEDIA_WEB, 24, AppSource.PLAY_STORE, null, true, 1664);
        builtIn[6] =
                new RegionalAppEntry("jellyfin", "Jellyfin TV", "org.jellyfin.androidtv", (Set) regionSets.globalRegions, AppCategory.MEDIA_WEB, 21, AppSource.PLAY_STORE, "https://github.com/jellyfin/jellyfin-androidtv/releases", true, 1536);
        builtIn[7] =
                new RegionalAppEntry("kodi", "Kodi", "org.xbmc.kodi", (Set) regionSets.globalRegions, AppCategory.MEDIA_WEB, 21, AppSource.PLAY_STORE, null, false, 1664);
        builtIn[8] =
                new RegionalAppEntry("playstore", "Google Play Store", "com.android.vending", (Set) regionSets.globalRegions, AppCategory.TOOLS, 21, AppSource.PLAY_STORE, null, true, 1664);
        builtIn[9] =
                new RegionalAppEntry("brave", "Brave Browser (Android 10+)", "com.brave.browser", (Set) regionSets.globalRegions, AppCategory.MEDIA_WEB, 29, AppSource.OPEN_SOURCE, "https://github.com/brave/brave-browser/releases", false, 1536);
        builtIn[10] =
                new RegionalAppEntry("chrome", "Google Chrome (Android 10+)", "com.android.chrome", (Set) regionSets.globalRegions, AppCategory.MEDIA_WEB, 29, AppSource.PLAY_STORE, null, false, 1664);
        builtIn[11] =
                new RegionalAppEntry("netflix", "Netflix", "com.netflix.ninja", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[12] =
                new RegionalAppEntry("disney", "Disney+", "com.disney.disneyplus", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[13] =
                new RegionalAppEntry("prime", "Prime Video", "com.amazon.amazonvideo.livingroom", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[14] =
                new RegionalAppEntry("youtube", "YouTube", "com.google.android.youtube.tv", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[15] =
                new RegionalAppEntry("spotify", "Spotify", "com.spotify.tv.android", (Set) regionSets.globalRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        // Region sets built with SetsKt.setOf belong to one entry each. An entry appears only
        // under the regions in its own set, so making an app appear in another region means adding
        // that region to its set here.
        CatalogRegion[] fourRegions = new CatalogRegion[4];
        fourRegions[0] = CatalogRegion.ARGENTINA;
        fourRegions[1] = CatalogRegion.LATAM;
        fourRegions[2] = CatalogRegion.USA;
        fourRegions[3] = CatalogRegion.EUROPE;
        builtIn[16] =
                new RegionalAppEntry("max", "Max (HBO)", "com.wbd.stream", SetsKt.setOf(fourRegions), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[17] =
                new RegionalAppEntry("paramount", "Paramount+", "com.cbs.ca", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.ARGENTINA, CatalogRegion.LATAM, CatalogRegion.USA, CatalogRegion.EUROPE}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[18] =
                new RegionalAppEntry("plutotv", "Pluto TV (Gratis)", "tv.pluto.android", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.ARGENTINA, CatalogRegion.LATAM, CatalogRegion.USA, CatalogRegion.EUROPE}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[19] =
                new RegionalAppEntry("mercadoplay", "Mercado Play (Gratis)", "com.mercadolibre.play", (Set) regionSets.latamRegions, AppCategory.STREAMING, 24, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[20] =
                new RegionalAppEntry("flow", "Flow (Personal)", "com.telecom.flow", (Set) regionSets.arRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[21] =
                new RegionalAppEntry("dgo", "DGO (DirecTV)", "com.att.tv.dgo", (Set) regionSets.latamRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[22] =
                new RegionalAppEntry("cinear", "CINE.AR PLAY", "ar.gob.incaa.cinear", (Set) regionSets.arRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[23] =
                new RegionalAppEntry("vix", "ViX", "com.univision.prendetv", (Set) regionSets.latamRegions, AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[24] =
                new RegionalAppEntry("hulu", "Hulu", "com.hulu.livingroomplus", SetsKt.setOf(CatalogRegion.USA), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[25] =
                new RegionalAppEntry("tubi", "Tubi (Free)", "com.tubitv", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.USA, CatalogRegion.LATAM}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[26] =
                new RegionalAppEntry("peacock", "Peacock TV", "com.peacocktv.peacockandroid", SetsKt.setOf(CatalogRegion.USA), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[27] =
                new RegionalAppEntry("arte", "ARTE TV (Free)", "tv.arte.plus7", SetsKt.setOf(CatalogRegion.EUROPE), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[28] =
                new RegionalAppEntry("skyshowtime", "SkyShowtime", "com.skyshowtime.skyshowtime.google", SetsKt.setOf(CatalogRegion.EUROPE), AppCategory.STREAMING, 24, AppSource.PLAY_STORE, null, false, 1920);
        CatalogRegion[] fiveRegions = new CatalogRegion[5];
        fiveRegions[0] = CatalogRegion.ASIA;
        fiveRegions[1] = CatalogRegion.USA;
        fiveRegions[2] = CatalogRegion.EUROPE;
        fiveRegions[3] = CatalogRegion.LATAM;
        fiveRegions[4] = CatalogRegion.ARGENTINA;
        builtIn[29] =
                new RegionalAppEntry("crunchyroll", "Crunchyroll", "com.crunchyroll.crunchyroid", SetsKt.setOf(fiveRegions), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[30] =
                new RegionalAppEntry("viki", "Rakuten Viki", "com.viki.android", SetsKt.setOf(new CatalogRegion[]{CatalogRegion.ASIA, CatalogRegion.USA, CatalogRegion.LATAM, CatalogRegion.ARGENTINA}), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        builtIn[31] =
                new RegionalAppEntry("abema", "ABEMA", "tv.abema", SetsKt.setOf(CatalogRegion.ASIA), AppCategory.STREAMING, 21, AppSource.PLAY_STORE, null, false, 1920);
        // fetchRemoteCatalog returns either the built-in list or a parsed remote list, never a
        // merge of the two. When a remote or cached catalog parses, none of these built-in entries
        // is shown, and every remote entry takes the regions of builtIn[0], which here is
        // regionSets.globalRegions.
        Iterable catalog = fetchRemoteCatalog(context, ArraysKt.asList(builtIn));
        // On a device with API 28, entries with minSdk 29 get supported false, while those with
        // minSdk 21 or 24 get true.
        int sdk = Build.VERSION.SDK_INT;
        ArrayList inRegion = new ArrayList<>();
        // Keeps entries whose region set contains countryCode and drops the rest. An entry whose
        // region set is empty never appears in any region.
        for (Object entry : catalog) {
            if (((RegionalAppEntry) entry).regions.contains(countryCode)) {
                inRegion.add(entry);
            }
        }
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inRegion, 10));
        for (RegionalAppEntry regionalAppEntry : (ArrayList<RegionalAppEntry>) inRegion) {
            boolean installed = installedPackages.contains(regionalAppEntry.packageName);
            int minSdk = regionalAppEntry.minSdk;
            boolean supported = sdk >= minSdk;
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
            // Each entry is copied through the eleven-argument constructor to add the installed
            // and supported flags, which are read back below as isInstalled and
            // isCompatibleWithDevice. The trailing int of the ten-argument form is not passed
            // here.
            entries.add(new RegionalAppEntry(id, title, packageName, regions, category, minSdk, sourceType, regionalAppEntry.openSourceUrl, regionalAppEntry.lightweight, installed, supported));
        }
        // sortedWith returns a new list and leaves entries as it is. The SortComparator chain
        // around SortKeySelector(10) decides the order; Kotlin's sortedWith is stable, so entries
        // with equal keys keep their catalog order.
        Iterable sortedEntries = CollectionsKt.sortedWith(entries, new SortComparator(new SortComparator(new SortComparator(new SortKeySelector(10), 2), 4), 3));
        Iterator iterator = sortedEntries.iterator();
        Object found;
        // Finds the first sorted entry whose package is com.android.vending and that is installed;
        // when none matches, found ends as null. A store entry that is not installed is not picked
        // here, so it stays in the general list below with its own status.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((RegionalAppEntry) found).packageName, "com.android.vending") || !((RegionalAppEntry) found).isInstalled);
        RegionalAppEntry playStoreEntry = (RegionalAppEntry) found;
        if (playStoreEntry != null) {
            String openLabel = context.getString(R.string.action_open);
            // The top row uses DialogActionTask built with mode 1 and this entry. Its title and
            // subtitle come from the entry's title and package name, and its value reads
            // action_open.
            DialogActionTask dialogActionTask = new DialogActionTask(appComponents, playStoreEntry, dialog, 1);
            content.addView(ThemedViewFactory.createSettingItem(context, themeColors, playStoreEntry.title, playStoreEntry.packageName, openLabel, true, dialogActionTask, 64));
        }
        // the installed Play Store entry is already shown at the top
        ArrayList others = new ArrayList<>();
        for (Object entry : sortedEntries) {
            RegionalAppEntry regionalAppEntry = (RegionalAppEntry) entry;
            // When the installed store entry was placed on top, every entry with the store package
            // is skipped so it is not listed twice. When playStoreEntry is null, every sorted
            // entry remains.
            if (playStoreEntry != null && Intrinsics.areEqual(regionalAppEntry.packageName, "com.android.vending")) {
                continue;
            }
            others.add(entry);
        }
        for (RegionalAppEntry regionalAppEntry : (ArrayList<RegionalAppEntry>) others) {
            boolean installed = regionalAppEntry.isInstalled;
            boolean supported = regionalAppEntry.isCompatibleWithDevice;
            // Status precedence is installed, then too old an Android version, then open-source
            // source, then available. For example, an entry that is neither installed nor
            // supported shows get_needs_newer_android even when its source type is OPEN_SOURCE.
            String status;
            if (installed) {
                status = context.getString(R.string.get_installed);
            } else if (!supported) {
                status = context.getString(R.string.get_needs_newer_android);
            } else if (regionalAppEntry.sourceType == AppSource.OPEN_SOURCE) {
                status = context.getString(R.string.get_open_source);
            } else {
                status = context.getString(R.string.get_available);
            }
            Intrinsics.checkNotNull(status);
            // canInstall goes into the row's boolean argument, so an installed or unsupported
            // entry gets false. Every entry still gets a PackageInfoDialog action built with the
            // entry, components, dialog, theme and settings.
            boolean canInstall = !regionalAppEntry.isInstalled && supported;
            PackageInfoDialog entryAction = new PackageInfoDialog(regionalAppEntry, appComponents, dialog, context, themeColors, launcherSettings);
            content.addView(ThemedViewFactory.createSettingItem(context, themeColors, regionalAppEntry.title, regionalAppEntry.packageName, status, canInstall, entryAction, 64));
        }
        // Focuses the first content row: the store row when present, otherwise the first catalog
        // row. The chips live in the header, not in content. With no rows getChildAt returns null
        // and nothing is focused.
        View childAt = content.getChildAt(0);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * Adds a title-only row, with null subtitle and value and false as the boolean argument.
     * DismissAndRun wraps the action together with the dialog.
     */
    public static void addSimpleItem(DialogBinding dialogBinding, Context context, ThemeColors themeColors, Dialog dialog, String title, Function0 action) {
        dialogBinding.content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, null, false, new DismissAndRun(action, dialog), 64));
    }

    /**
     * Opens a 540 dp side panel listing the current launcher, alternative launchers, visible TV
     * inputs and two screen tools, all read from a single HomeUiState snapshot. Unlike the
     * instance show methods, it passes the user's cornerStyle to createSideDialog.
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
        dialogBinding.title.setText(context.getString(R.string.launchers_title));
        String dialogSubtitle = context.getString(R.string.launchers_subtitle);
        dialogBinding.subtitle.setText(dialogSubtitle);
        String launchersHeader = context.getString(R.string.launcher_header);
        Intrinsics.checkNotNullExpressionValue(launchersHeader, "getString(...)");
        LinearLayout sectionHeader = ThemedViewFactory.createSectionHeader(context, themeColors, launchersHeader);
        LinearLayout content = dialogBinding.content;
        // The section header is built before this statement and handed to resolveLabel, so it is
        // created before the current-launcher row. That row uses DismissRunnable with mode 0 and
        // the dialog.
        content.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, sectionHeader, context, R.string.brand_launcher, "getString(...)"), context.getString(R.string.launcher_current_desc), context.getString(R.string.launcher_current), true, new DismissRunnable(dialog, 0), 64));
        for (TvApp tvApp : (List<TvApp>) homeUiState.alternativeLaunchers) {
            // Only the package com.google.android.tvlauncher gets the launcher_stock_google
            // subtitle; every other alternative launcher gets launcher_alternative. Each row uses
            // DialogActionTask with the dialog, components and app.
            String subtitle = Intrinsics.areEqual(tvApp.packageName, "com.google.android.tvlauncher") ? context.getString(R.string.launcher_stock_google) : context.getString(R.string.launcher_alternative);
            Intrinsics.checkNotNull(subtitle);
            String openLabel = context.getString(R.string.action_open);
            DialogActionTask dialogActionTask = new DialogActionTask(dialog, appComponents, tvApp);
            content.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvApp.label, subtitle, openLabel, true, dialogActionTask, 64));
        }
        List inputs = homeUiState.allInputs;
        // The inputs header depends on allInputs being non-empty before hidden inputs are removed.
        // When every input is hidden, the header still appears with no input rows below it.
        if (!inputs.isEmpty()) {
            String inputsHeader = context.getString(R.string.cat_tv_inputs);
            Intrinsics.checkNotNullExpressionValue(inputsHeader, "getString(...)");
            content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, inputsHeader));
            ArrayList shownInputs = new ArrayList<>();
            Iterator it = inputs.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (!((TvInputSource) next).isHidden) {
                    shownInputs.add(next);
                }
            }
            for (TvInputSource tvInputSource : (ArrayList<TvInputSource>) shownInputs) {
                String connection = context.getString(tvInputSource.isConnected ? R.string.home_input_connected : R.string.home_input_not_configured);
                Intrinsics.checkNotNullExpressionValue(connection, "getString(...)");
                // The subtitle is the input type's enum name() as written in code, not a localised
                // string, then a middle dot, then the connected or not-configured text.
                String subtitle = tvInputSource.type.name() + " \u00b7 " + connection;
                boolean connected = tvInputSource.isConnected;
                // Only connected inputs get the filled-dot value and a true boolean argument;
                // other inputs get a null value and false. Each row's DismissSubmitTask gets the
                // dialog, components and input.
                String dot = connected ? "\u25cf" : null;
                DismissSubmitTask inputSelectAction = new DismissSubmitTask(dialog, appComponents, tvInputSource);
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvInputSource.label, subtitle, dot, connected, inputSelectAction, 64));
            }
        }
        String toolsHeader = context.getString(R.string.section_screen_tools);
        Intrinsics.checkNotNullExpressionValue(toolsHeader, "getString(...)");
        // Java evaluates the nested arguments first: the screen-tools header, then the ambient
        // clock row (OpenSettingsAction mode 2, value OLED, boolean true), then the calibration
        // row (mode 3, value 4K / HDR, boolean false).
        content.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSectionHeader(context, themeColors, toolsHeader), context, R.string.tool_ambient_clock, "getString(...)"), context.getString(R.string.tool_ambient_clock_desc), "OLED", true, new OpenSettingsAction(dialog, context, 2), 64), context, R.string.tool_calibration, "getString(...)"), context.getString(R.string.tool_calibration_desc), "4K / HDR", false, new OpenSettingsAction(dialog, context, 3), 64));
        dialog.show();
        // Focus is requested after show() and goes to index 1, not 0. When content has fewer than
        // two children, getChildAt returns null and no focus is requested.
        View childAt = content.getChildAt(1);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * PIN keypad dialog. setup chooses the title and is handed to every key's PinEntryTask, together
     * with the shared digit buffer, the dialog and the action. Throws a NullPointerException
     * naming the first required view that is missing.
     */
    public static void showPinDialog(Context context, boolean setup, ShelfController vm, Function0 action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(vm, "vm");
        LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
        Dialog dialog = new Dialog(context, R.style.Theme_VeloTV_Dialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pin, null, false);
        int missingId = R.id.dlg_pin_grid;
        GridLayout grid = (GridLayout) ViewBindings.findChildViewById(rootView, R.id.dlg_pin_grid);
        if (grid != null) {
            LinearLayout root = (LinearLayout) rootView;
            missingId = R.id.dlg_pin_dots;
            TextView dots = (TextView) ViewBindings.findChildViewById(rootView, R.id.dlg_pin_dots);
            if (dots != null) {
                missingId = R.id.dlg_pin_title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.dlg_pin_title);
                if (title != null) {
                    // PinHolder carries the keypad grid and the dots view. Every PinEntryTask
                    // receives this same holder, so all key handlers reach the same two views.
                    PinHolder pinHolder = new PinHolder();
                    pinHolder.keypad = grid;
                    pinHolder.digitsView = dots;
                    ThemeColors themeColors = launcherSettings.theme;
                    CornerStyle cornerStyle = launcherSettings.cornerStyle;
                    root.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
                    int textColor = themeColors.textPrimary;
                    title.setTextColor(textColor);
                    int accentColor = themeColors.accent;
                    dots.setTextColor(accentColor);
                    dialog.setContentView(root);
                    title.setText(context.getString(setup ? R.string.pin_create_title : R.string.pin_enter_title));
                    // digits is the one buffer all twelve keys share. It starts empty each time
                    // the dialog opens, so nothing typed in an earlier dialog carries over.
                    StringBuilder digits = new StringBuilder();
                    // Twelve labels in keypad order: 1 to 9, then the erase symbol, 0 and OK. The
                    // grid's column count comes from the dialog_pin layout, not from this code.
                    Iterable keys = ArraysKt.asList(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "\u232b", "0", "OK"});
                    int keyWidth = ThemedViewFactory.dpToPx(context, 78);
                    int keyHeight = ThemedViewFactory.dpToPx(context, 52);
                    int keyMargin = ThemedViewFactory.dpToPx(context, 5);
                    Iterator it = keys.iterator();
                    ViewGroup keypad;
                    // keypad is read from pinHolder.keypad before the hasNext test, so it is set
                    // after the loop even if the key list were empty.
                    while (true) {
                        boolean hasNext = it.hasNext();
                        keypad = (GridLayout) pinHolder.keypad;
                        if (!hasNext) {
                            break;
                        }
                        String key = (String) it.next();
                        PinEntryTask pinEntryTask = new PinEntryTask(key, digits, setup, vm, dialog, action, pinHolder, context);
                        // createChipView gives each key false as its selected flag. Text size,
                        // background, text colour and layout params set below replace what it
                        // applied.
                        TextView keyView = ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, key, false, pinEntryTask);
                        keyView.setTextSize(18.0f);
                        float cornerRadius = ThemedViewFactory.dpToPxFloat(context, cornerStyle.radiusDp);
                        int borderWidth = ThemedViewFactory.dpToPx(context, 1);
                        // The focus stroke is 2.2 dp truncated to whole pixels, with a 2 px floor.
                        // At density 0.75 this gives 1.65, truncated to 1 and raised to 2; at
                        // density 2 it gives 4.4, truncated to 4.
                        int focusStroke = (int) ThemedViewFactory.dpToPxFloat(context, 2.2f);
                        if (focusStroke < 2) {
                            focusStroke = 2;
                        }
                        GradientDrawable focusedBackground = new GradientDrawable();
                        focusedBackground.setShape(GradientDrawable.RECTANGLE);
                        focusedBackground.setCornerRadius(cornerRadius);
                        focusedBackground.setColor(themeColors.surface);
                        focusedBackground.setStroke(focusStroke, accentColor);
                        GradientDrawable normalBackground = new GradientDrawable();
                        normalBackground.setShape(GradientDrawable.RECTANGLE);
                        normalBackground.setCornerRadius(cornerRadius);
                        normalBackground.setColor(ThemedViewFactory.withAlpha(themeColors.surface, 220));
                        normalBackground.setStroke(borderWidth, ThemedViewFactory.withAlpha(textColor, 28));
                        // StateListDrawable uses the first entry whose states match, so the empty
                        // state set must come last or it would match every time. Focused and
                        // selected both map to the accent-stroked background.
                        StateListDrawable background = new StateListDrawable();
                        background.addState(new int[]{android.R.attr.state_focused}, focusedBackground);
                        background.addState(new int[]{android.R.attr.state_selected}, focusedBackground);
                        background.addState(new int[0], normalBackground);
                        keyView.setBackground(background);
                        keyView.setTextColor(textColor);
                        // Every key has a fixed size of 78 by 52 dp with a 5 dp margin on all four
                        // sides.
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.width = keyWidth;
                        layoutParams.height = keyHeight;
                        layoutParams.setMargins(keyMargin, keyMargin, keyMargin, keyMargin);
                        keyView.setLayoutParams(layoutParams);
                        keypad.addView(keyView);
                    }
                    ((TextView) pinHolder.digitsView).setText(CollectionsKt.joinToString(new IntRange(0, 3), " ", "", "", -1, "...", new DialogEvent(0, digits)));
                    dialog.show();
                    // Focus starts on the first key, the one labelled 1. No focus is requested
                    // when the grid has no children.
                    View childAt = keypad.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                    return;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds the cleanup dialog's content. There is a diagnostics section when diagnostics exist,
     * a row for lastResult's text when it is not blank, and four action rows.
     */
    public static final void populateCleanup(LifecycleCoroutineScope scope, ShelfController vm, Ref.ObjectRef lastResult, DialogBinding dialogBinding, Context context, ThemeColors themeColors, Dialog dialog) {
        // Content is cleared first, so each call rebuilds the panel instead of appending a second
        // copy of the rows.
        dialogBinding.content.removeAllViews();
        SystemDiagnostics systemDiagnostics = vm.getStateHolder().getValue().diagnostics;
        LinearLayout content = dialogBinding.content;
        if (systemDiagnostics != null) {
            String storageHeader = context.getString(R.string.section_storage);
            Intrinsics.checkNotNullExpressionValue(storageHeader, "getString(...)");
            content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, storageHeader));
            // Free RAM is shown as 100 minus usedRamPercent. For example, 900 MB free of 2000 MB
            // with usedRamPercent 55 shows 900 MB libre / 2000 MB (45%).
            content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "RAM", systemDiagnostics.availableRamMb + " MB libre / " + systemDiagnostics.totalRamMb + " MB (" + (100 - systemDiagnostics.usedRamPercent) + "%)"));
            // Locale.US keeps a dot as the decimal separator whatever the device language. Values
            // 3.456 and 16.0 format as 3.5 GB libre / 16.0 GB.
            content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "/data", String.format(Locale.US, "%.1f GB libre / %.1f GB", Arrays.copyOf(new Object[]{Float.valueOf(systemDiagnostics.dataFreeGb), Float.valueOf(systemDiagnostics.dataTotalGb)}, 2))));
        }
        CharSequence lastText = (CharSequence) lastResult.element;
        // A null or blank value adds no row. The holder starts empty when the dialog opens from
        // showCleanupDialog.
        if (lastText != null && !StringsKt.isBlank(lastText)) {
            String lastResultLabel = context.getString(R.string.clean_last_result);
            Intrinsics.checkNotNullExpressionValue(lastResultLabel, "getString(...)");
            Object text = lastResult.element;
            Intrinsics.checkNotNull(text);
            content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, lastResultLabel, (String) text));
        }
        String actionsHeader = context.getString(R.string.clean_section_actions);
        Intrinsics.checkNotNullExpressionValue(actionsHeader, "getString(...)");
        // The innermost call runs first: the actions header, the boost row (CacheResetTask with
        // scope, vm, lastResult and binding), the storage row (StorageResetTask mode 0), the apps
        // row (mode 1, boolean false), then the drop-caches row with no value and a CacheResetTask
        // built with a different argument order. Both CacheResetTask actions receive the same
        // lastResult holder and binding that this method reads.
        content.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSectionHeader(context, themeColors, actionsHeader), context, R.string.clean_action_boost, "getString(...)"), context.getString(R.string.clean_action_boost_desc), "1 CLIC", true, new CacheResetTask(scope, vm, lastResult, dialogBinding, context, themeColors, dialog), 64), context, R.string.clean_action_storage, "getString(...)"), context.getString(R.string.clean_action_storage_desc), context.getString(R.string.action_open), true, new StorageResetTask(dialog, vm, 0), 64), context, R.string.clean_action_apps, "getString(...)"), context.getString(R.string.clean_action_apps_desc), context.getString(R.string.action_open), false, new StorageResetTask(dialog, vm, 1), 64), context, R.string.drop_caches, "getString(...)"), context.getString(R.string.drop_caches_desc), null, false, new CacheResetTask(vm, context, dialogBinding, themeColors, lastResult, scope, dialog), 64));
        // focus the first focusable row
        int childCount = content.getChildCount();
        // Scans indexes 0 to childCount - 1 and stops at the first child whose isFocusable is
        // true. For example, if the first four children report false and the fifth reports true,
        // focus goes to index 4. With no focusable child, nothing is focused.
        Iterator iterator = RangesKt.until(0, childCount).iterator();
        Object index;
        do {
            IntProgressionIterator intProgressionIterator = (IntProgressionIterator) iterator;
            if (!intProgressionIterator.hasNext()) {
                index = null;
                break;
            }
            index = intProgressionIterator.next();
        } while (!content.getChildAt(((Number) index).intValue()).isFocusable());
        Integer firstFocusable = (Integer) index;
        if (firstFocusable != null) {
            View childAt = content.getChildAt(firstFocusable);
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    /**
     * Rebuilds the search results for query. The query is trimmed and lower-cased, and an empty
     * query lists every app and input.
     */
    public static final void populateSearchResults(DialogBinding dialogBinding, ShelfController vm, Context context, ThemeColors themeColors, AppComponents appComponents, Dialog dialog, String query) {
        dialogBinding.content.removeAllViews();
        // A code or a link the downloader takes gets one row on top that queues it.
        if (NetxxusResolver.looksValid(query)) {
            // The row shows the trimmed query, but the lambda passes the untrimmed query to
            // NetxxusStore.enqueue. DismissAndRun wraps that call with the dialog.
            dialogBinding.content.addView(ThemedViewFactory.createSettingItem(context, themeColors, context.getString(R.string.search_download), query.trim(), null, true, new DismissAndRun(() -> NetxxusStore.enqueue(context, query), dialog), 64));
        }
        vm.getClass();
        // Apps come from the AppsRow whose rowId is all_apps, otherwise from vm.getRawApps().
        // Inputs come from the first InputsRow, otherwise from vm.getRawInputs(). Search therefore
        // sees what the home rows hold when those rows exist.
        Iterable rows = vm.getStateHolder().getValue().rows;
        ArrayList appsRows = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof AppsRow) {
                appsRows.add(row);
            }
        }
        Iterator it = appsRows.iterator();
        Object found;
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
        } while (!((AppsRow) found).rowId.equals("all_apps"));
        AppsRow appsRow = (AppsRow) found;
        List apps;
        if (appsRow != null) {
            apps = appsRow.apps;
        } else {
            apps = vm.getRawApps();
        }
        ArrayList inputsRows = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof InputsRow) {
                inputsRows.add(row);
            }
        }
        InputsRow inputsRow = (InputsRow) (inputsRows.isEmpty() ? null : inputsRows.get(0));
        List inputs;
        if (inputsRow != null) {
            inputs = inputsRow.inputs;
        } else {
            inputs = vm.getRawInputs();
        }
        Intrinsics.checkNotNullParameter(apps, "apps");
        Intrinsics.checkNotNullParameter(inputs, "inputs");
        // Lower-casing with Locale.ROOT avoids locale-specific rules such as the Turkish dotless
        // i, so the same query matches the same apps in every device language. The app and input
        // fields below are lower-cased the same way.
        String lowerQuery = StringsKt.trim(query).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
        SearchResult searchResult;
        // An empty trimmed query, including one made only of spaces, lists every app sorted by
        // SortKeySelector(11) and every input in source order.
        if (lowerQuery.length() == 0) {
            searchResult = new SearchResult(CollectionsKt.sortedWith(apps, new SortKeySelector(11)), inputs);
        } else {
            ArrayList matchedApps = new ArrayList<>();
            Iterator it2 = apps.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                TvApp tvApp = (TvApp) next;
                Locale locale = Locale.ROOT;
                String label = tvApp.label.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(label, "toLowerCase(...)");
                // An app matches when its label, defaultLabel or packageName contains the query as
                // a substring. For example, the query "tube" matches a package named
                // org.example.tube even if the app's label does not contain it. The contains calls
                // pass ignoreCase false because both sides are already lower case.
                if (!StringsKt.contains(label, lowerQuery, false)) {
                    String defaultLabel = tvApp.defaultLabel.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(defaultLabel, "toLowerCase(...)");
                    if (!StringsKt.contains(defaultLabel, lowerQuery, false)) {
                        String packageName = tvApp.packageName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(packageName, "toLowerCase(...)");
                        if (!StringsKt.contains(packageName, lowerQuery, false)) {
                            continue;
                        }
                    }
                }
                matchedApps.add(next);
            }
            // Matched apps are sorted with SortKeySelector(12), while matched inputs keep their
            // source order.
            List sortedApps = CollectionsKt.sortedWith(matchedApps, new SortKeySelector(12));
            ArrayList matchedInputs = new ArrayList<>();
            Iterator it3 = inputs.iterator();
            while (it3.hasNext()) {
                Object next = it3.next();
                TvInputSource tvInputSource = (TvInputSource) next;
                Locale locale = Locale.ROOT;
                String inputLabel = tvInputSource.label.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(inputLabel, "toLowerCase(...)");
                // An input matches on its label or its id.
                if (!StringsKt.contains(inputLabel, lowerQuery, false)) {
                    String inputId = tvInputSource.id.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(inputId, "toLowerCase(...)");
                    if (!StringsKt.contains(inputId, lowerQuery, false)) {
                        continue;
                    }
                }
                matchedInputs.add(next);
            }
            searchResult = new SearchResult(sortedApps, matchedInputs);
        }
        List foundInputs = searchResult.inputs;
        boolean empty = foundInputs.isEmpty();
        ViewGroup content = dialogBinding.content;
        // Inputs are listed before apps. Every input row gets the fixed value HDMI/TV and a true
        // boolean, whatever the input's type, and DismissSubmitTask is built with the components,
        // input and dialog.
        if (!empty) {
            String inputsHeader = context.getString(R.string.cat_tv_inputs);
            Intrinsics.checkNotNullExpressionValue(inputsHeader, "getString(...)");
            content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, inputsHeader));
            for (TvInputSource tvInputSource : (List<TvInputSource>) foundInputs) {
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvInputSource.label, context.getString(tvInputSource.isConnected ? R.string.home_input_connected : R.string.home_input_not_configured), "HDMI/TV", true, new DismissSubmitTask(appComponents, tvInputSource, dialog), 64));
            }
        }
        List foundApps = searchResult.apps;
        if (!foundApps.isEmpty()) {
            String appsHeader = context.getString(R.string.cat_all);
            Intrinsics.checkNotNullExpressionValue(appsHeader, "getString(...)");
            content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, appsHeader));
            for (TvApp tvApp : (List<TvApp>) foundApps) {
                // The subtitle is found_on_home for the home launcher app, otherwise its category
                // title from categoryLabel.
                String subtitle = tvApp.isHomeLauncher ? context.getString(R.string.found_on_home) : categoryLabel(context, tvApp.categoryId);
                Intrinsics.checkNotNull(subtitle);
                boolean onHome = tvApp.isHomeLauncher;
                boolean favorite = tvApp.isFavorite;
                // FAV takes priority over HOME, so an app that is both favourite and home launcher
                // shows FAV. The boolean argument is true when either is set.
                String badge = favorite ? "FAV" : onHome ? "HOME" : null;
                boolean marked = favorite || onHome;
                AppActionTask appAction = new AppActionTask(tvApp, appComponents, vm, dialog);
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, tvApp.label, subtitle, badge, marked, appAction, 64));
            }
        }
        // The empty message appears only when both lists are empty. A download row added at the
        // top stays above it.
        if (foundApps.isEmpty() && foundInputs.isEmpty()) {
            TextView emptyText = new TextView(context);
            emptyText.setText(context.getString(R.string.search_empty));
            emptyText.setTextColor(themeColors.textSecondary);
            emptyText.setTextSize(14.0f);
            // 24 dp is converted by hand using the display density. At density 2.0 the top padding
            // is 48 px; fractions are truncated toward zero.
            emptyText.setPadding(0, (int) (24 * context.getResources().getDisplayMetrics().density), 0, 0);
            content.addView(emptyText);
        }
    }

    /**
     * Rebuilds the settings panel on tab page (held in selectedTab) and focuses child focusIndex. It
     * is clamped into range, so any value is allowed. Tabs are numbered 0 to 4; any other value
     * leaves the content empty. Colours are re-applied on each call, so a theme change shows up on
     * the next redraw.
     */
    public static final void populateSettings(int page, int focusIndex, Function0 openWallpapers, Function0 restart, Function0 openLinks, Ref.IntRef selectedTab, Dialog dialog, Context context, DialogBinding dialogBinding, ShelfController vm) {
        // page is written into selectedTab first, and both the tab chips and the page switch read
        // selectedTab, so they always agree with page.
        selectedTab.element = page;
        LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
        View panel = dialogBinding.panel;
        ThemeColors themeColors = launcherSettings.theme;
        CornerStyle cornerStyle = launcherSettings.cornerStyle;
        panel.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
        int dividerColor = themeColors.divider;
        dialogBinding.dividerBottom.setBackgroundColor(ThemedViewFactory.withAlpha(dividerColor, 150));
        dialogBinding.dividerTop.setBackgroundColor(ThemedViewFactory.withAlpha(dividerColor, 150));
        dialogBinding.title.setTextColor(themeColors.textPrimary);
        TextView subtitle = dialogBinding.subtitle;
        int secondaryColor = themeColors.textSecondary;
        subtitle.setTextColor(secondaryColor);
        dialogBinding.footer.setTextColor(secondaryColor);
        ViewGroup header = dialogBinding.header;
        header.removeAllViews();
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        Pair[] tabChips = new Pair[5];
        tabChips[0] = new Pair(0, context.getString(R.string.tab_appearance));
        tabChips[1] = new Pair(1, context.getString(R.string.tab_rows));
        tabChips[2] = new Pair(2, context.getString(R.string.tab_remote));
        tabChips[3] = new Pair(3, context.getString(R.string.tab_parental));
        tabChips[4] = new Pair(4, context.getString(R.string.tab_general));
        for (Pair chip : ArraysKt.asList(tabChips)) {
            int tab = ((Number) chip.getFirst()).intValue();
            Object second = chip.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            String label = (String) second;
            // The chip for the tab held in selectedTab is drawn as selected.
            boolean current = tab == selectedTab.element;
            // Each ChoiceAction carries the chip's tab number, mode 1, and every reference this
            // method received.
            ChoiceAction settingsTabAction = new ChoiceAction(tab, 1, openWallpapers, restart, openLinks, selectedTab, dialog, context, dialogBinding, vm);
            tabs.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, label, current, settingsTabAction));
        }
        header.addView(tabs);
        LinearLayout content = dialogBinding.content;
        content.removeAllViews();
        // onLabel is shown for a setting that is on and offLabel for one that is off. Every on/off
        // row below uses this pair.
        String onLabel = context.getString(R.string.state_on);
        Intrinsics.checkNotNullExpressionValue(onLabel, "getString(...)");
        String offLabel = context.getString(R.string.state_off);
        Intrinsics.checkNotNullExpressionValue(offLabel, "getString(...)");
        int selected = selectedTab.element;
        ViewGroup pageContent;
        if (selected == 0) {
            pageContent = content;
            String wallpaperTitle = context.getString(R.string.wallpaper_dialog_title);
            Intrinsics.checkNotNullExpressionValue(wallpaperTitle, "getString(...)");
            // The wallpaper row's subtitle joins sourceLabel and intervalLabel with a middle dot.
            // DismissAndRun in mode 1 wraps openWallpapers together with the dialog.
            pageContent.addView(ThemedViewFactory.createSettingItem(context, themeColors, wallpaperTitle, sourceLabel(context, launcherSettings.wallpaperSource) + " \u00b7 " + intervalLabel(context, launcherSettings.wallpaperInterval), context.getString(R.string.action_open), true, new DismissAndRun(dialog, openWallpapers, 1), 64));
            String themeTitle = context.getString(R.string.setting_theme);
            String themeName;
            // themeColors is an enum, and its ordinal picks one of seven theme names. A new
            // constant without a case here reaches the default branch and throws
            // NoWhenBranchMatchedException.
            switch (themeColors.ordinal()) {
                case 0:
                    themeName = context.getString(R.string.theme_cinema_lounge);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 1:
                    themeName = context.getString(R.string.theme_graphite_blue);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 2:
                    themeName = context.getString(R.string.theme_midnight_teal);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 3:
                    themeName = context.getString(R.string.theme_retro_crt);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 4:
                    themeName = context.getString(R.string.theme_sunset_neon);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 5:
                    themeName = context.getString(R.string.theme_nordic_frost);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                case 6:
                    themeName = context.getString(R.string.theme_paper_light);
                    Intrinsics.checkNotNullExpressionValue(themeName, "getString(...)");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // All SettingsRowAction rows share the same state references. Only the trailing int
            // differs from row to row.
            MenuItem themeItem = new MenuItem(themeTitle, themeName, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 22));
            String cornerTitle = context.getString(R.string.setting_corners);
            String cornerId = cornerStyle.key;
            String cornerName;
            // Corner and density names match on the style's key string. Any corner key other than
            // sharp or soft reads as rounded, and any density key other than compact or large
            // reads as normal.
            if (cornerId.equals("sharp")) {
                cornerName = context.getString(R.string.corner_sharp);
                Intrinsics.checkNotNullExpressionValue(cornerName, "getString(...)");
            } else if (cornerId.equals("soft")) {
                cornerName = context.getString(R.string.corner_soft);
                Intrinsics.checkNotNullExpressionValue(cornerName, "getString(...)");
            } else {
                cornerName = context.getString(R.string.corner_rounded);
                Intrinsics.checkNotNullExpressionValue(cornerName, "getString(...)");
            }
            MenuItem cornerItem = new MenuItem(cornerTitle, cornerName, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 24));
            String densityTitle = context.getString(R.string.setting_density);
            String densityId = launcherSettings.cardDensity.key;
            String densityName;
            if (densityId.equals("compact")) {
                densityName = context.getString(R.string.density_compact);
                Intrinsics.checkNotNullExpressionValue(densityName, "getString(...)");
            } else if (densityId.equals("large")) {
                densityName = context.getString(R.string.density_large);
                Intrinsics.checkNotNullExpressionValue(densityName, "getString(...)");
            } else {
                densityName = context.getString(R.string.density_normal);
                Intrinsics.checkNotNullExpressionValue(densityName, "getString(...)");
            }
            MenuItem densityItem = new MenuItem(densityTitle, densityName, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 25));
            // Ten appearance rows in fixed order. The value of each on/off row reflects the
            // current LauncherSettings field, and the SettingsRowAction code for each row is
            // fixed.
            MenuItem[] menuItemArr = new MenuItem[10];
            menuItemArr[0] = themeItem;
            menuItemArr[1] = cornerItem;
            menuItemArr[2] = densityItem;
            menuItemArr[3] = new MenuItem(context.getString(R.string.setting_banner_labels), launcherSettings.showBannerLabels ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 26));
            menuItemArr[4] = new MenuItem(context.getString(R.string.setting_focus_bar), launcherSettings.showHeroFocusBar ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 27));
            menuItemArr[5] = new MenuItem(context.getString(R.string.setting_clock_seconds), launcherSettings.showSeconds ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 28));
            menuItemArr[6] = new MenuItem(context.getString(R.string.setting_clock), launcherSettings.showClock ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 29));
            menuItemArr[7] = new MenuItem(context.getString(R.string.setting_clock_24h), launcherSettings.use24HourClock ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 0));
            menuItemArr[8] = new MenuItem(context.getString(R.string.setting_smart_shelf), launcherSettings.showSmartShelf ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 5));
            menuItemArr[9] = new MenuItem(context.getString(R.string.setting_show_hints), launcherSettings.showBottomHints ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 6));
            // Every row on this page gets a null subtitle and true as its boolean argument.
            for (MenuItem menuItem : ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                pageContent.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
        } else if (selected == 1) {
            String addTitle = context.getString(R.string.row_add);
            Intrinsics.checkNotNullExpressionValue(addTitle, "getString(...)");
            String addSubtitle = context.getString(R.string.row_add_desc);
            pageContent = content;
            // The add-row entry comes first. It uses ConfirmDialogAction with the theme, settings
            // and all the shared references.
            pageContent.addView(ThemedViewFactory.createSettingItem(context, themeColors, addTitle, addSubtitle, "+", true, new ConfirmDialogAction(context, themeColors, launcherSettings, vm, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks), 64));
            Iterable customCategories = launcherSettings.customCategories;
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(customCategories, 10));
            // Maps custom category id to title. mapCapacity sizes the map with a floor of 16, and
            // a later duplicate id overwrites the earlier title.
            LinkedHashMap customNames = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (CustomCategory customCategory : (Iterable<CustomCategory>) customCategories) {
                customNames.put(customCategory.categoryId, customCategory.title);
            }
            // Row ids in display order: saved rowOrder first, then DEFAULT_ROW_ORDER, then custom
            // ids. LinkedHashSet drops repeats and keeps each id at its first position. With
            // rowOrder [games, favorites] and defaults [favorites, streaming, games], the result
            // is [games, favorites, streaming], and unseen custom ids are appended after that.
            AbstractCollection rowIds = new LinkedHashSet<>();
            rowIds.addAll(launcherSettings.rowOrder);
            rowIds.addAll(LauncherSettings.DEFAULT_ROW_ORDER);
            ArrayList customIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customCategories, 10));
            for (CustomCategory customCategory : (Iterable<CustomCategory>) customCategories) {
                customIds.add(customCategory.categoryId);
            }
            rowIds.addAll(customIds);
            Iterable rows = CollectionsKt.toList(rowIds);
            String rowsHeader = context.getString(R.string.section_tv_rows);
            Intrinsics.checkNotNullExpressionValue(rowsHeader, "getString(...)");
            pageContent.addView(ThemedViewFactory.createSectionHeader(context, themeColors, rowsHeader));
            int index = 0;
            for (Object row : rows) {
                int nextIndex = index + 1;
                // index becomes negative only if it overflows past Integer.MAX_VALUE. The check
                // throws instead of passing a wrong position to the row action.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                String rowId = (String) row;
                // A custom title wins over the built-in label. An id that is neither custom nor
                // one of the known categories falls back to cat_all through categoryLabel.
                String rowLabel = (String) customNames.get(rowId);
                if (rowLabel == null) {
                    rowLabel = categoryLabel(context, rowId);
                }
                boolean hidden = launcherSettings.hiddenRows.contains(rowId);
                // Hidden rows show state_hidden and get false as the boolean argument.
                // OptionsDialogBuilder receives the row's position in this list, its id, label,
                // hidden state and the custom-name map, plus the shared references.
                pageContent.addView(ThemedViewFactory.createSettingItem(context, themeColors, rowLabel, context.getString(R.string.row_actions_hint), context.getString(hidden ? R.string.state_hidden : R.string.state_visible), !hidden, new OptionsDialogBuilder(context, themeColors, rowLabel, rowId, customNames, hidden, vm, index, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks), 64));
                index = nextIndex;
            }
        } else if (selected == 2) {
            String remoteHeader = context.getString(R.string.section_remote);
            Intrinsics.checkNotNullExpressionValue(remoteHeader, "getString(...)");
            content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, remoteHeader));
            MenuItem[] menuItemArr = new MenuItem[6];
            menuItemArr[0] = new MenuItem(context.getString(R.string.setting_speed_dial), launcherSettings.remoteSpeedDialEnabled ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 7));
            menuItemArr[1] = new MenuItem(context.getString(R.string.setting_night_mode), launcherSettings.nightModeEnabled ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 8));
            menuItemArr[2] = new MenuItem(context.getString(R.string.setting_night_auto), launcherSettings.nightModeAutoSchedule ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 9));
            menuItemArr[3] = new MenuItem(context.getString(R.string.setting_auto_clean), launcherSettings.autoCleanLowRam ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 10));
            menuItemArr[4] = new MenuItem(context.getString(R.string.setting_system_stats), launcherSettings.showSystemStats ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 11));
            menuItemArr[5] = new MenuItem(context.getString(R.string.setting_alt_launchers), launcherSettings.includeAlternativeLaunchers ? onLabel : offLabel, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 12));
            for (MenuItem menuItem : ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
            String keysHeader = context.getString(R.string.section_shortcut_keys);
            Intrinsics.checkNotNullExpressionValue(keysHeader, "getString(...)");
            // The shortcut-key rows are built innermost first: header, the 1 – 9 digits row, then
            // green, yellow and blue. Each resolveLabel result becomes the key text of the next
            // row out. Red and Play / Pause follow below.
            String greenKey = LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, "1 \u2013 9", LabelHelper.resolveLabel(content, ThemedViewFactory.createSectionHeader(context, themeColors, keysHeader), context, R.string.shortcut_digits, "getString(...)")), context, R.string.shortcut_key_green, "getString(...)");
            String greenAction = context.getString(R.string.shortcut_green);
            Intrinsics.checkNotNullExpressionValue(greenAction, "getString(...)");
            String yellowKey = LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, greenKey, greenAction), context, R.string.shortcut_key_yellow, "getString(...)");
            String yellowAction = context.getString(R.string.shortcut_yellow);
            Intrinsics.checkNotNullExpressionValue(yellowAction, "getString(...)");
            String blueKey = LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, yellowKey, yellowAction), context, R.string.shortcut_key_blue, "getString(...)");
            String blueAction = context.getString(R.string.shortcut_blue);
            Intrinsics.checkNotNullExpressionValue(blueAction, "getString(...)");
            String redKey = LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, blueKey, blueAction), context, R.string.shortcut_key_red, "getString(...)");
            String redAction = context.getString(R.string.shortcut_red);
            Intrinsics.checkNotNullExpressionValue(redAction, "getString(...)");
            content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "Play / Pause", LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, redKey, redAction), context, R.string.shortcut_resume, "getString(...)")));
            pageContent = content;
        } else if (selected == 3) {
            // The title and the value both depend on whether a parental PIN is set right now, not
            // on a stored toggle.
            String pinTitle = context.getString(vm.isPinSet() ? R.string.setting_pin_remove : R.string.setting_pin_set);
            String pinValue = vm.isPinSet() ? onLabel : offLabel;
            MenuItem pinItem = new MenuItem(pinTitle, pinValue, new SettingsRowAction(vm, context, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks, 13));
            MenuItem lockSettingsItem = new MenuItem(context.getString(R.string.setting_lock_settings), launcherSettings.lockSettingsWithPin ? onLabel : offLabel, new SettingsRowAction(vm, context, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks, 14));
            String lockDeveloperTitle = context.getString(R.string.setting_lock_developer);
            String lockDeveloperValue = launcherSettings.lockDeveloperWithPin ? onLabel : offLabel;
            pageContent = content;
            MenuItem lockDeveloperItem = new MenuItem(lockDeveloperTitle, lockDeveloperValue, new SettingsRowAction(vm, context, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks, 15));
            MenuItem scheduleItem = new MenuItem(context.getString(R.string.setting_parental_schedule), launcherSettings.parentalScheduleEnabled ? onLabel : offLabel, new SettingsRowAction(vm, context, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks, 16));
            String startTitle = context.getString(R.string.setting_parental_start);
            Locale locale = Locale.US;
            // Hours are formatted with two digits under Locale.US, so 7 shows as 07:00 and 22 as
            // 22:00, always with ASCII digits.
            String startHour = String.format(locale, "%02d:00", Arrays.copyOf(new Object[]{Integer.valueOf(launcherSettings.parentalStartHour)}, 1));
            MenuItem startItem = new MenuItem(startTitle, startHour, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 17));
            String endTitle = context.getString(R.string.setting_parental_end);
            String endHour = String.format(locale, "%02d:00", Arrays.copyOf(new Object[]{Integer.valueOf(launcherSettings.parentalEndHour)}, 1));
            MenuItem[] menuItemArr = new MenuItem[6];
            MenuItem endItem = new MenuItem(endTitle, endHour, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 18));
            menuItemArr[0] = pinItem;
            menuItemArr[1] = lockSettingsItem;
            menuItemArr[2] = lockDeveloperItem;
            menuItemArr[3] = scheduleItem;
            menuItemArr[4] = startItem;
            menuItemArr[5] = endItem;
            for (MenuItem menuItem : ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                pageContent.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
        } else if (selected != 4) {
            pageContent = content;
        } else {
            String languageTitle = context.getString(R.string.setting_language);
            Intrinsics.checkNotNullExpressionValue(languageTitle, "getString(...)");
            // Built innermost first: the language row (DialogActionTask mode 3 with restart, value
            // the language's displayName), then the show-hidden-apps toggle (code 19), then the
            // show-inputs-row toggle (code 20).
            content.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, languageTitle, context.getString(R.string.setting_language_desc), launcherSettings.language.displayName, true, new DialogActionTask(vm, dialog, restart, 3), 64), context, R.string.setting_show_hidden_apps, "getString(...)"), null, launcherSettings.showHiddenApps ? onLabel : offLabel, true, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 19), 64), context, R.string.setting_show_inputs_row, "getString(...)"), null, !launcherSettings.showTvInputsRow ? offLabel : onLabel, true, new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 20), 64));
            String autoLaunchTarget = launcherSettings.autoLaunchTarget;
            // The boot-launch row appears only when autoLaunchTarget is neither null nor blank.
            // Its subtitle is the raw target string, and its action is SettingsRowAction code 21.
            if (autoLaunchTarget != null && !StringsKt.isBlank(autoLaunchTarget)) {
                String bootLaunchTitle = context.getString(R.string.setting_boot_launch);
                Intrinsics.checkNotNullExpressionValue(bootLaunchTitle, "getString(...)");
                String clearLabel = context.getString(R.string.action_clear);
                SettingsRowAction clearAction = new SettingsRowAction(vm, selectedTab, dialogBinding, context, dialog, openWallpapers, restart, openLinks, 21);
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, bootLaunchTitle, launcherSettings.autoLaunchTarget, clearLabel, true, clearAction, 64));
            }
            String exportTitle = context.getString(R.string.setting_backup_export);
            Intrinsics.checkNotNullExpressionValue(exportTitle, "getString(...)");
            // Built innermost first: the export row (BackupRestoreAction mode 2), the import row
            // (SettingsRowAction code 23), then the QR row, which runs openLinks through
            // DismissAndRun mode 2.
            content.addView(ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, exportTitle, null, "JSON", false, new BackupRestoreAction(vm, context, 2), 64), context, R.string.setting_backup_import, "getString(...)"), null, "JSON", false, new SettingsRowAction(vm, context, selectedTab, dialogBinding, dialog, openWallpapers, restart, openLinks, 23), 64), context, R.string.setting_telegram_qr, "getString(...)"), context.getString(R.string.credits_qr_subtitle), "QR", true, new DismissAndRun(dialog, openLinks, 2), 64));
            pageContent = content;
        }
        // focusIndex is clamped into the child range. With 12 children, focusIndex = 50 focuses index
        // 11, and a negative focusIndex focuses index 0.
        if (pageContent.getChildCount() > 0) {
            View childAt = pageContent.getChildAt(RangesKt.coerceIn(focusIndex, 0, pageContent.getChildCount() - 1));
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    /**
     * Shows donationChannel on the card. Nothing happens if the holder already holds its id, so
     * the QR bitmap is not regenerated and the fade is not replayed. When fade is true, the QR image
     * fades from 0.45 to full opacity over 180 ms.
     */
    public static final void bindCard(Ref.ObjectRef shownChannelId, LinksDialogBinding binding, DonationChannel donationChannel, boolean fade) {
        if (Intrinsics.areEqual(shownChannelId.element, donationChannel.channelId)) {
            return;
        }
        shownChannelId.element = donationChannel.channelId;
        binding.title.setText(donationChannel.channelTitle);
        binding.description.setText(donationChannel.subtitle);
        TextView urlView = binding.url;
        String url = donationChannel.url;
        urlView.setText(url);
        // The URL text and the QR bitmap both come from donationChannel.url, so the printed
        // address matches the encoded one.
        Bitmap qr = QrCodes.createQrBitmap(url, 400);
        ImageView imageView = binding.qrImage;
        imageView.setImageBitmap(qr);
        if (fade) {
            imageView.setAlpha(0.45f);
            imageView.animate().alpha(1.0f).setDuration(180L).start();
        }
    }

    /**
     * Rebuilds the system dialog on the given tab, which is stored in selectedTab. shortcuts holds the
     * shortcuts that resolve on this device, split by group. Tab 0 shows developer details with
     * DEVELOPER and HARDWARE shortcuts. Tab 1 shows maintenance rows with SYSTEM shortcuts. Tab 2
     * shows device details.
     */
    public static final void populateDiagnostics(int tab, Ref.IntRef selectedTab, Dialog dialog, Context context, LifecycleCoroutineScope scope, DialogBinding dialogBinding, ArrayList shortcuts, LauncherSettings launcherSettings, ThemeColors themeColors, ShelfController vm) {
        // The tab is stored before the chips are drawn, so the right chip is marked. Each chip's
        // DeferredLoadAction gets its own tab number and the same shortcuts list, holders, scope
        // and binding.
        selectedTab.element = tab;
        dialogBinding.header.removeAllViews();
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        Pair[] tabChips = new Pair[3];
        tabChips[0] = new Pair(0, context.getString(R.string.tab_developer));
        tabChips[1] = new Pair(1, context.getString(R.string.tab_tools));
        tabChips[2] = new Pair(2, context.getString(R.string.tab_device));
        for (Pair chip : ArraysKt.asList(tabChips)) {
            int chipTab = ((Number) chip.getFirst()).intValue();
            Object second = chip.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            String label = (String) second;
            boolean current = chipTab == selectedTab.element;
            DeferredLoadAction diagnosticsTabAction = new DeferredLoadAction(chipTab, selectedTab, dialog, context, scope, dialogBinding, shortcuts, launcherSettings, themeColors, vm);
            tabs.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, label, current, diagnosticsTabAction));
        }
        dialogBinding.header.addView(tabs);
        LinearLayout content = dialogBinding.content;
        content.removeAllViews();
        SystemDiagnostics systemDiagnostics = vm.getStateHolder().getValue().diagnostics;
        String onLabel = context.getString(R.string.state_on);
        Intrinsics.checkNotNullExpressionValue(onLabel, "getString(...)");
        String offLabel = context.getString(R.string.state_off);
        Intrinsics.checkNotNullExpressionValue(offLabel, "getString(...)");
        int selected = selectedTab.element;
        if (selected != 0) {
            if (selected != 1) {
                // Tab 2 with null diagnostics shows nothing under the chips. So does any tab
                // number above 2 or below 0.
                if (selected == 2 && systemDiagnostics != null) {
                    String deviceHeader = context.getString(R.string.section_dev_info);
                    Intrinsics.checkNotNullExpressionValue(deviceHeader, "getString(...)");
                    // Evaluated innermost first: device header, maker and model, board and
                    // platform, Android version with API level (for example Android 11 (API 30)),
                    // security patch, build id, kernel with ABI, WebView version and display. The
                    // outermost call adds the storage header last.
                    content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSectionHeader(context, themeColors, deviceHeader), context, R.string.diag_device_maker, "getString(...)"), systemDiagnostics.manufacturer + " " + systemDiagnostics.model), context, R.string.diag_board, "getString(...)"), systemDiagnostics.board + " \u00b7 " + systemDiagnostics.platform), context, R.string.diag_android, "getString(...)"), "Android " + systemDiagnostics.androidVersion + " (API " + systemDiagnostics.apiLevel + ")"), context, R.string.diag_security_patch, "getString(...)"), systemDiagnostics.securityPatch), context, R.string.diag_os_build, "getString(...)"), systemDiagnostics.buildId), context, R.string.diag_kernel, "getString(...)"), systemDiagnostics.kernelVersion + " (" + systemDiagnostics.cpuAbi + ")"), context, R.string.diag_webview, "getString(...)"), systemDiagnostics.webviewVersion), context, R.string.diag_display, "getString(...)"), systemDiagnostics.displayResolution + " @ " + systemDiagnostics.refreshRateHz + " Hz"), context, R.string.section_storage, "getString(...)")));
                    content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "RAM", systemDiagnostics.availableRamMb + " MB libre / " + systemDiagnostics.totalRamMb + " MB (" + (100 - systemDiagnostics.usedRamPercent) + "%)"));
                    content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, "/data", String.format(Locale.US, "%.1f GB libre / %.1f GB", Arrays.copyOf(new Object[]{Float.valueOf(systemDiagnostics.dataFreeGb), Float.valueOf(systemDiagnostics.dataTotalGb)}, 2))));
                    // Continues innermost first with /system free and total in MB, the LAN row
                    // with network label and local IP, then uptime.
                    content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, "/system", systemDiagnostics.systemFreeMb + " MB libre / " + systemDiagnostics.systemTotalMb + " MB"), context, R.string.diag_lan, "getString(...)"), systemDiagnostics.networkLabel + " \u00b7 " + systemDiagnostics.localIp), context, R.string.diag_uptime, "getString(...)"), systemDiagnostics.uptimeLabel));
                    // The bootloader row prints the raw field values after lock= and treble=. The
                    // remark label is then resolved for the final note row.
                    String noteLabel = LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, "Bootloader / Treble", "lock=" + systemDiagnostics.bootloaderLocked + " \u00b7 treble=" + systemDiagnostics.trebleEnabled), context, R.string.diag_remark, "getString(...)");
                    String noteValue = context.getString(R.string.report_note);
                    Intrinsics.checkNotNullExpressionValue(noteValue, "getString(...)");
                    content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, noteLabel, noteValue));
                }
            } else {
                String toolsHeader = context.getString(R.string.section_screen_tools);
                Intrinsics.checkNotNullExpressionValue(toolsHeader, "getString(...)");
                // Innermost first: the tools header, the cleanup row (AppActionTask with the
                // scope), calibration (OpenSettingsAction mode 0), ambient clock (mode 1), drop
                // caches (BackupRestoreAction mode 0, boolean false), then the native-settings
                // header.
                content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSettingItem(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSectionHeader(context, themeColors, toolsHeader), context, R.string.clean_dialog_title, "getString(...)"), context.getString(R.string.clean_dialog_subtitle), "RAM / CACH\u00c9", true, new AppActionTask(dialog, context, vm, scope), 64), context, R.string.tool_calibration, "getString(...)"), context.getString(R.string.tool_calibration_desc), "4K / HDR", true, new OpenSettingsAction(dialog, context, 0), 64), context, R.string.tool_ambient_clock, "getString(...)"), context.getString(R.string.tool_ambient_clock_desc), "OLED", true, new OpenSettingsAction(dialog, context, 1), 64), context, R.string.drop_caches, "getString(...)"), context.getString(R.string.drop_caches_desc), null, false, new BackupRestoreAction(vm, context, 0), 64), context, R.string.section_native_settings, "getString(...)")));
                ArrayList systemShortcuts = new ArrayList<>();
                // Only SYSTEM shortcuts appear on this tab, in the order of the shortcuts list.
                // Each one gets ActionRunner mode 2 and a false boolean.
                for (Object next : shortcuts) {
                    if (((NativeSettingShortcut) next).group == ShortcutGroup.SYSTEM) {
                        systemShortcuts.add(next);
                    }
                }
                for (NativeSettingShortcut shortcut : (ArrayList<NativeSettingShortcut>) systemShortcuts) {
                    String title = context.getString(shortcut.titleRes);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, context.getString(shortcut.subtitleRes), context.getString(R.string.action_open), false, new ActionRunner(vm, shortcut, 2), 64));
                }
            }
        } else {
            if (systemDiagnostics != null) {
                String debugHeader = context.getString(R.string.section_debug_status);
                Intrinsics.checkNotNullExpressionValue(debugHeader, "getString(...)");
                // The debug block is skipped when diagnostics are null, but the shortcut sections
                // below still appear. When ADB is on the row shows the on label followed by "
                // (5555)". The animation row joins the three scales with slashes, for example 1.0
                // / 1.0 / 0.5.
                content.addView(ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createKeyValueRow(context, themeColors, LabelHelper.resolveLabel(content, ThemedViewFactory.createSectionHeader(context, themeColors, debugHeader), context, R.string.diag_adb, "getString(...)"), systemDiagnostics.adbEnabled ? onLabel.concat(" (5555)") : offLabel), context, R.string.diag_debug_usb, "getString(...)"), systemDiagnostics.developmentEnabled ? onLabel : offLabel), context, R.string.diag_sideload, "getString(...)"), !systemDiagnostics.unknownSourcesEnabled ? offLabel : onLabel), context, R.string.diag_animation, "getString(...)"), systemDiagnostics.animWindowScale + " / " + systemDiagnostics.animTransitionScale + " / " + systemDiagnostics.animDurationScale));
            }
            ArrayList developerShortcuts = new ArrayList<>();
            for (Object next : shortcuts) {
                if (((NativeSettingShortcut) next).group == ShortcutGroup.DEVELOPER) {
                    developerShortcuts.add(next);
                }
            }
            // A section header appears only when its group has at least one shortcut. DEVELOPER
            // rows use ActionRunner mode 0 and a true boolean.
            if (!developerShortcuts.isEmpty()) {
                String developerHeader = context.getString(R.string.section_dev_shortcuts);
                Intrinsics.checkNotNullExpressionValue(developerHeader, "getString(...)");
                content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, developerHeader));
                for (NativeSettingShortcut shortcut : (ArrayList<NativeSettingShortcut>) developerShortcuts) {
                    String title = context.getString(shortcut.titleRes);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, context.getString(shortcut.subtitleRes), context.getString(R.string.action_open), true, new ActionRunner(vm, shortcut, 0), 64));
                }
            }
            ArrayList hardwareShortcuts = new ArrayList<>();
            for (Object next : shortcuts) {
                if (((NativeSettingShortcut) next).group == ShortcutGroup.HARDWARE) {
                    hardwareShortcuts.add(next);
                }
            }
            if (!hardwareShortcuts.isEmpty()) {
                String oemHeader = context.getString(R.string.section_oem);
                Intrinsics.checkNotNullExpressionValue(oemHeader, "getString(...)");
                content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, oemHeader));
                for (NativeSettingShortcut shortcut : (ArrayList<NativeSettingShortcut>) hardwareShortcuts) {
                    String title = context.getString(shortcut.titleRes);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String subtitle = context.getString(shortcut.subtitleRes);
                    String value;
                    // A HARDWARE shortcut marked requiresCaution shows the value OEM and passes
                    // true. Other HARDWARE shortcuts show action_open and pass false. All of them
                    // use ActionRunner mode 1.
                    if (shortcut.requiresCaution) {
                        value = "OEM";
                    } else {
                        value = context.getString(R.string.action_open);
                        Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                    }
                    ActionRunner shortcutLaunchAction = new ActionRunner(vm, shortcut, 1);
                    content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, subtitle, value, shortcut.requiresCaution, shortcutLaunchAction, 64));
                }
            }
        }
    }

    /**
     * Modal text prompt with title and initial text initialText. The cursor is placed at the end of
     * initialText, so initialText must not be null. The button hands the field and the dialog to
     * InputConfirmListener.
     */
    public static void showTextInputDialog(Context context, ThemeColors themeColors, CornerStyle cornerStyle, String title, String initialText, Function1 onConfirm) {
        Dialog dialog = new Dialog(context, R.style.Theme_VeloTV_Dialog);
        int padding = ThemedViewFactory.dpToPx(context, 28);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(ThemedViewFactory.createSurfaceBackground(context, themeColors, cornerStyle));
        root.setPadding(padding, padding, padding, padding);
        // 460 dp wide, with WRAP_CONTENT height.
        root.setLayoutParams(new LinearLayout.LayoutParams(ThemedViewFactory.dpToPx(context, 460), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(21.0f);
        titleView.setTypeface(ResourcesCompat.getFont(context, R.font.rajdhani_semibold));
        int textPrimary = themeColors.textPrimary;
        titleView.setTextColor(textPrimary);
        root.addView(titleView);
        EditText editText = new EditText(context);
        editText.setText(initialText);
        // For example, an initial text of 5 characters puts the cursor at index 5, after its last
        // character.
        editText.setSelection(initialText.length());
        editText.setTextColor(textPrimary);
        editText.setHintTextColor(themeColors.textSecondary);
        editText.setSingleLine(true);
        editText.setTextSize(15.0f);
        int fieldPaddingX = ThemedViewFactory.dpToPx(context, 12);
        int fieldPaddingY = ThemedViewFactory.dpToPx(context, 10);
        editText.setPadding(fieldPaddingX, fieldPaddingY, fieldPaddingX, fieldPaddingY);
        GradientDrawable fieldBackground = new GradientDrawable();
        fieldBackground.setColor(themeColors.background);
        fieldBackground.setStroke(ThemedViewFactory.dpToPx(context, 1), themeColors.divider);
        int radiusDp = cornerStyle.radiusDp;
        // The field's corner radius follows cornerStyle but never exceeds 8 dp: radiusDp 12 gives
        // 8, and radiusDp 4 gives 4.
        fieldBackground.setCornerRadius(ThemedViewFactory.dpToPxFloat(context, radiusDp > 8 ? 8 : radiusDp));
        editText.setBackground(fieldBackground);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ThemedViewFactory.dpToPx(context, 16);
        layoutParams.bottomMargin = ThemedViewFactory.dpToPx(context, 18);
        editText.setLayoutParams(layoutParams);
        root.addView(editText);
        TextView button = new TextView(context);
        button.setText(context.getString(R.string.action_save));
        button.setTextSize(15.0f);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setClickable(true);
        button.setTypeface(ResourcesCompat.getFont(context, R.font.rajdhani_semibold));
        button.setBackground(ThemedViewFactory.createButtonBackground(context, themeColors, cornerStyle));
        button.setTextColor(themeColors.onAccent);
        button.setPadding(ThemedViewFactory.dpToPx(context, 24), ThemedViewFactory.dpToPx(context, 10), ThemedViewFactory.dpToPx(context, 24), ThemedViewFactory.dpToPx(context, 10));
        button.setOnFocusChangeListener(new FocusAnimationListener(2));
        // InputConfirmListener is given the callback, the field and the dialog.
        button.setOnClickListener(new InputConfirmListener(onConfirm, editText, dialog));
        root.addView(button);
        dialog.setContentView(root);
        dialog.show();
        // Focus goes to the text field rather than the save button once the dialog is shown.
        editText.requestFocus();
    }

    /**
     * Rebuilds the wallpaper panel on the given tab (held in selectedTab) and focuses child focusIndex,
     * clamped into range. Tab 0 shows the mode row and the gallery, and any other value shows the
     * options list.
     */
    public static final void populateWallpaperPanel(Ref.IntRef selectedTab, ShelfController vm, Context context, DialogBinding dialogBinding, AppComponents appComponents, CoroutineScope taskScope, Function1 onWallpaperFocused, int tab, int focusIndex) {
        selectedTab.element = tab;
        HomeUiState homeUiState = vm.getStateHolder().getValue();
        LauncherSettings launcherSettings = homeUiState.settings;
        String onLabel = context.getString(R.string.state_on);
        Intrinsics.checkNotNullExpressionValue(onLabel, "getString(...)");
        String offLabel = context.getString(R.string.state_off);
        Intrinsics.checkNotNullExpressionValue(offLabel, "getString(...)");
        dialogBinding.header.removeAllViews();
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        Pair[] tabChips = new Pair[2];
        tabChips[0] = new Pair(0, context.getString(R.string.wallpaper_tab_gallery));
        tabChips[1] = new Pair(1, context.getString(R.string.wallpaper_tab_options));
        Iterator iterator = ArraysKt.asList(tabChips).iterator();
        ThemeColors themeColors;
        // themeColors is assigned inside the loop before the break, so it holds
        // launcherSettings.theme after the loop even if no chips were built.
        while (true) {
            boolean hasNext = iterator.hasNext();
            themeColors = launcherSettings.theme;
            if (!hasNext) {
                break;
            }
            Pair chip = (Pair) iterator.next();
            int chipTab = ((Number) chip.getFirst()).intValue();
            Object second = chip.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            String label = (String) second;
            boolean current = chipTab == selectedTab.element;
            // Each tab chip's ReloadAction gets its own tab number plus the shared holder, scope,
            // binding and focus callback.
            ReloadAction tabAction = new ReloadAction(chipTab, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm);
            tabs.addView(ThemedViewFactory.createChipView(context, themeColors, launcherSettings.cornerStyle, label, current, tabAction));
        }
        dialogBinding.header.addView(tabs);
        ViewGroup content = dialogBinding.content;
        content.removeAllViews();
        int selected = selectedTab.element;
        WallpaperSource wallpaperSource = launcherSettings.wallpaperSource;
        WallpaperInterval wallpaperInterval = launcherSettings.wallpaperInterval;
        if (selected == 0) {
            String pinnedId = launcherSettings.pinnedWallpaperId;
            boolean rotating;
            // Rotation counts as on only when no wallpaper is pinned and the interval is not
            // MANUAL. For example, a null pinnedId with a 15-minute interval is rotating, while
            // any pinned id, or MANUAL, is not.
            if (pinnedId == null && wallpaperInterval != WallpaperInterval.MANUAL) {
                rotating = true;
            } else {
                rotating = false;
            }
            String rotationTitle = context.getString(rotating ? R.string.wallpaper_mode_rotating : R.string.wallpaper_rotation_off);
            Intrinsics.checkNotNull(rotationTitle);
            String subtitle;
            if (rotating) {
                subtitle = sourceLabel(context, wallpaperSource) + " \u00b7 " + intervalLabel(context, wallpaperInterval);
            } else {
                subtitle = context.getString(R.string.wallpaper_locked_desc);
                Intrinsics.checkNotNull(subtitle);
            }
            // The mode row's value is wallpaper_advance while rotating and wallpaper_pinned
            // otherwise. PinEntryTask here receives the rotating flag and the panel references.
            content.addView(ThemedViewFactory.createSettingItem(context, themeColors, rotationTitle, subtitle, rotating ? context.getString(R.string.wallpaper_advance) : context.getString(R.string.wallpaper_pinned), true, new PinEntryTask(rotating, vm, selectedTab, context, dialogBinding, appComponents, taskScope, onWallpaperFocused), 64));
            List wallpapers = homeUiState.wallpaperPool;
            // An empty wallpaperPool falls back to the bundled manifest from the wallpaper cache,
            // so the gallery lists the bundled items before any pool is loaded.
            if (wallpapers.isEmpty()) {
                wallpapers = appComponents.wallpaperCache.loadBundledManifest();
            }
            // The header shows the gallery title with the item count in parentheses, for example
            // (12) for twelve wallpapers.
            content.addView(ThemedViewFactory.createSectionHeader(context, themeColors, context.getString(R.string.wallpaper_section_gallery) + " (" + wallpapers.size() + ")"));
            GridLayout gallery = new GridLayout(context);
            // Two columns. Each card is 266 by 146 dp with an 8 dp gap only on its right and
            // bottom edges.
            gallery.setColumnCount(2);
            gallery.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int cardWidth = ThemedViewFactory.dpToPx(context, 266);
            int cardHeight = ThemedViewFactory.dpToPx(context, 146);
            int cardGap = ThemedViewFactory.dpToPx(context, 8);
            for (WallpaperItem wallpaperItem : (List<WallpaperItem>) wallpapers) {
                // pinned compares against the saved pinned id, and isCurrent against the active
                // wallpaper's id. A null active wallpaper gives a null currentId, so isCurrent is
                // false.
                boolean pinned = Intrinsics.areEqual(pinnedId, wallpaperItem.id);
                WallpaperItem currentWallpaper = homeUiState.activeWallpaper;
                String currentId = currentWallpaper != null ? currentWallpaper.id : null;
                String id = wallpaperItem.id;
                boolean isCurrent = Intrinsics.areEqual(currentId, id);
                FrameLayout card = new FrameLayout(context);
                card.setFocusable(true);
                card.setClickable(true);
                card.setClipToOutline(true);
                card.setElevation(ThemedViewFactory.dpToPxFloat(context, 2.0f));
                CornerStyle cornerStyle = launcherSettings.cornerStyle;
                card.setBackground(ThemedViewFactory.createCardBackground(context, themeColors, cornerStyle));
                card.setForeground(ThemedViewFactory.createOutlinedStateBackground(context, themeColors, cornerStyle));
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                layoutParams.setMargins(0, 0, cardGap, cardGap);
                card.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                card.addView(imageView);
                LinearLayout caption = new LinearLayout(context);
                caption.setOrientation(LinearLayout.VERTICAL);
                caption.setBackgroundColor(ThemedViewFactory.withAlpha(themeColors.background, 206));
                int captionPaddingX = ThemedViewFactory.dpToPx(context, 10);
                int captionPaddingY = ThemedViewFactory.dpToPx(context, 6);
                caption.setPadding(captionPaddingX, captionPaddingY, captionPaddingX, captionPaddingY);
                // Gravity.BOTTOM pins the caption strip to the bottom of the card.
                caption.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                TextView titleView = new TextView(context);
                titleView.setText(wallpaperItem.title);
                titleView.setTextSize(12.5f);
                titleView.setMaxLines(1);
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                titleView.setEllipsize(truncateAt);
                titleView.setTypeface(ResourcesCompat.getFont(context, R.font.fraunces_variable));
                titleView.setTextColor(themeColors.textPrimary);
                caption.addView(titleView);
                TextView creditView = new TextView(context);
                creditView.setText(wallpaperItem.author + " \u00b7 " + wallpaperItem.license);
                creditView.setTextSize(10.5f);
                creditView.setMaxLines(1);
                creditView.setEllipsize(truncateAt);
                creditView.setTypeface(ResourcesCompat.getFont(context, R.font.inter_variable));
                creditView.setTextColor(themeColors.textSecondary);
                caption.addView(creditView);
                card.addView(caption);
                // A card that is both pinned and current shows wallpaper_pinned.
                if (pinned || isCurrent) {
                    TextView badge = new TextView(context);
                    badge.setText(pinned ? context.getString(R.string.wallpaper_pinned) : context.getString(R.string.state_current));
                    badge.setTextSize(10.0f);
                    badge.setTypeface(ResourcesCompat.getFont(context, R.font.rajdhani_semibold));
                    badge.setTextColor(themeColors.onAccent);
                    badge.setBackgroundColor(themeColors.accent);
                    int badgePaddingX = ThemedViewFactory.dpToPx(context, 6);
                    int badgePaddingY = ThemedViewFactory.dpToPx(context, 2);
                    badge.setPadding(badgePaddingX, badgePaddingY, badgePaddingX, badgePaddingY);
                    // Gravity.TOP | Gravity.END puts the badge in the top
                    // trailing corner.
                    ViewGroup.MarginLayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                    int badgeMargin = ThemedViewFactory.dpToPx(context, 6);
                    badgeParams.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
                    badge.setLayoutParams(badgeParams);
                    card.addView(badge);
                }
                WallpaperCache wallpaperCache = appComponents.wallpaperCache;
                wallpaperCache.getClass();
                Intrinsics.checkNotNullParameter(id, "id");
                // A bitmap already in memCache is shown at once. Otherwise a coroutine in
                // taskScope loads it into this imageView through LoadWallpaperContinuation, so the
                // card first appears without an image.
                Bitmap bitmap = (Bitmap) wallpaperCache.memCache.get(id);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadWallpaperContinuation(appComponents, wallpaperItem, imageView));
                }
                // Focus changes report this wallpaper to onWallpaperFocused through
                // FocusHighlightListener mode 0. A click runs ApplyItemAction with the same panel
                // references.
                card.setOnFocusChangeListener(new FocusHighlightListener(onWallpaperFocused, 0, wallpaperItem));
                card.setOnClickListener(new ApplyItemAction(vm, wallpaperItem, context, selectedTab, dialogBinding, appComponents, taskScope, onWallpaperFocused));
                gallery.addView(card);
            }
            content.addView(gallery);
        } else {
            // The options tab has six rows whose CycleAction numbers 0 to 5 follow their order
            // here. Dim is shown as its percent value, for example 40%.
            MenuItem sourceItem = new MenuItem(context.getString(R.string.wallpaper_setting_source), sourceLabel(context, wallpaperSource), new CycleAction(0, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm));
            MenuItem intervalItem = new MenuItem(context.getString(R.string.wallpaper_setting_interval), intervalLabel(context, wallpaperInterval), new CycleAction(1, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm));
            MenuItem dimItem = new MenuItem(context.getString(R.string.wallpaper_setting_dim), launcherSettings.wallpaperDimPercent + "%", new CycleAction(2, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm));
            MenuItem kenBurnsItem = new MenuItem(context.getString(R.string.wallpaper_setting_ken_burns), launcherSettings.wallpaperKenBurns ? onLabel : offLabel, new CycleAction(3, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm));
            MenuItem glowItem = new MenuItem(context.getString(R.string.wallpaper_setting_ambient_glow), launcherSettings.ambientAppColorGlow ? onLabel : offLabel, new CycleAction(4, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm));
            String offlineTitle = context.getString(R.string.wallpaper_setting_offline);
            boolean offline = launcherSettings.wallpaperOfflineOnly;
            String offlineValue = offline ? onLabel : offLabel;
            MenuItem[] menuItemArr = new MenuItem[6];
            MenuItem offlineItem = new MenuItem(offlineTitle, offlineValue, new CycleAction(5, onWallpaperFocused, selectedTab, taskScope, context, appComponents, dialogBinding, vm));
            menuItemArr[0] = sourceItem;
            menuItemArr[1] = intervalItem;
            menuItemArr[2] = dimItem;
            menuItemArr[3] = kenBurnsItem;
            menuItemArr[4] = glowItem;
            menuItemArr[5] = offlineItem;
            for (MenuItem menuItem : ArraysKt.asList(menuItemArr)) {
                String title = menuItem.title;
                Function0 itemAction = (Function0) menuItem.action;
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, title, null, menuItem.value, true, itemAction, 64));
            }
            // The refresh row appears only when offline-only is off. It uses BackupRestoreAction
            // mode 1 and shows the value HTTPS.
            if (!offline) {
                String refreshTitle = context.getString(R.string.wallpaper_refresh);
                Intrinsics.checkNotNullExpressionValue(refreshTitle, "getString(...)");
                content.addView(ThemedViewFactory.createSettingItem(context, themeColors, refreshTitle, context.getString(R.string.wallpaper_refresh_desc), "HTTPS", true, new BackupRestoreAction(vm, context, 1), 64));
            }
        }
        // The same clamping as the settings panel. A negative focusIndex focuses the first child.
        if (content.getChildCount() > 0) {
            View childAt = content.getChildAt(RangesKt.coerceIn(focusIndex, 0, content.getChildCount() - 1));
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    /**
     * Maps ordinals 0 to 5 to the 1m, 5m, 15m, 30m, on-resume and manual labels; for example,
     * ordinal 2 gives wallpaper_interval_15m. Any other ordinal, which only a newly added enum
     * constant could produce, throws NoWhenBranchMatchedException.
     */
    public static String intervalLabel(Context context, WallpaperInterval wallpaperInterval) {
        int ordinal = wallpaperInterval.ordinal();
        String label;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            }
                            label = context.getString(R.string.wallpaper_interval_manual);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        } else {
                            label = context.getString(R.string.wallpaper_interval_on_resume);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        }
                    } else {
                        label = context.getString(R.string.wallpaper_interval_30m);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                    }
                } else {
                    label = context.getString(R.string.wallpaper_interval_15m);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                }
            } else {
                label = context.getString(R.string.wallpaper_interval_5m);
                Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            }
        } else {
            label = context.getString(R.string.wallpaper_interval_1m);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        return label;
    }

    /**
     * Maps ordinals 0 to 5 to the auto-mix, Wikimedia, picsum/unsplash, bundled-offline,
     * dynamic-ambient and solid-minimal labels. A seventh constant without a branch here would
     * throw NoWhenBranchMatchedException.
     */
    public static String sourceLabel(Context context, WallpaperSource wallpaperSource) {
        int ordinal = wallpaperSource.ordinal();
        String label;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            }
                            label = context.getString(R.string.wallpaper_source_solid_minimal);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        } else {
                            label = context.getString(R.string.wallpaper_source_dynamic_ambient);
                            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        }
                    } else {
                        label = context.getString(R.string.wallpaper_source_bundled_offline);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                    }
                } else {
                    label = context.getString(R.string.wallpaper_source_picsum_unsplash);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                }
            } else {
                label = context.getString(R.string.wallpaper_source_wikimedia);
                Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            }
        } else {
            label = context.getString(R.string.wallpaper_source_auto_mix);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        return label;
    }

    /**
     * Cleanup and memory dialog, 560 dp wide. publishStatus runs before the theme is read, and the
     * content is built from a single state snapshot.
     */
    public final void showCleanupDialog(Context context, ShelfController vm, LifecycleCoroutineScope scope) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        vm.publishStatus();
        ThemeColors themeColors = vm.getStateHolder().getValue().settings.theme;
        // The panel is 560 dp wide with SOFT corners, through createDefaultDialog, and uses the
        // theme read after publishStatus.
        Pair dialogAndBinding = createDefaultDialog(this, context, themeColors, 560);
        Dialog dialog = (Dialog) dialogAndBinding.getFirst();
        DialogBinding dialogBinding = (DialogBinding) dialogAndBinding.getSecond();
        dialogBinding.title.setText(context.getString(R.string.clean_dialog_title));
        String subtitle = context.getString(R.string.clean_dialog_subtitle);
        dialogBinding.subtitle.setText(subtitle);
        // A fresh, empty Ref.ObjectRef means the text row stays hidden until an action fills it
        // in and redraws.
        populateCleanup(scope, vm, new Ref.ObjectRef(), dialogBinding, context, themeColors, dialog);
        dialog.show();
    }

    /**
     * Opens a 540 dp search panel with a query field in the header. InputTextWatcher is built with
     * the same binding, vm, theme, components and dialog that populateSearchResults takes.
     */
    public final void showSearchDialog(Context context, ShelfController vm, AppComponents appComponents) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        ThemeColors themeColors = vm.getStateHolder().getValue().settings.theme;
        Pair dialogAndBinding = createDefaultDialog(this, context, themeColors, 540);
        Dialog dialog = (Dialog) dialogAndBinding.getFirst();
        DialogBinding dialogBinding = (DialogBinding) dialogAndBinding.getSecond();
        dialogBinding.title.setText(context.getString(R.string.search_title));
        String subtitle = context.getString(R.string.search_subtitle);
        dialogBinding.subtitle.setText(subtitle);
        LinearLayout header = dialogBinding.header;
        // The header is made visible here because createSideDialog leaves its visibility as the
        // layout defines it.
        header.setVisibility(View.VISIBLE);
        EditText editText = new EditText(context);
        editText.setHint(context.getString(R.string.search_hint));
        editText.setHintTextColor(themeColors.textSecondary);
        editText.setTextColor(themeColors.textPrimary);
        editText.setTextSize(15.0f);
        editText.setSingleLine(true);
        editText.setTypeface(ResourcesCompat.getFont(context, R.font.inter_variable));
        int paddingX = ThemedViewFactory.dpToPx(context, 14);
        int paddingY = ThemedViewFactory.dpToPx(context, 10);
        editText.setPadding(paddingX, paddingY, paddingX, paddingY);
        GradientDrawable fieldBackground = new GradientDrawable();
        fieldBackground.setColor(themeColors.background);
        fieldBackground.setStroke(ThemedViewFactory.dpToPx(context, 1), themeColors.divider);
        fieldBackground.setCornerRadius(ThemedViewFactory.dpToPxFloat(context, 12.0f));
        editText.setBackground(fieldBackground);
        header.addView(editText);
        editText.addTextChangedListener(new InputTextWatcher(dialogBinding, vm, context, themeColors, appComponents, dialog));
        // Called once before show() with an empty string, so the list starts with every app,
        // sorted, and every input.
        populateSearchResults(dialogBinding, vm, context, themeColors, appComponents, dialog, "");
        dialog.show();
        editText.requestFocus();
    }

    /**
     * Opens a 600 dp system panel on tab 0. Shortcuts are resolved once here, and the resulting
     * list is reused by every later tab redraw.
     */
    public final void showSystemDialog(Context context, ShelfController vm, LifecycleCoroutineScope scope) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        vm.publishStatus();
        LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
        ThemeColors themeColors = launcherSettings.theme;
        Pair dialogAndBinding = createDefaultDialog(this, context, themeColors, 600);
        Dialog dialog = (Dialog) dialogAndBinding.getFirst();
        DialogBinding dialogBinding = (DialogBinding) dialogAndBinding.getSecond();
        dialogBinding.title.setText(context.getString(R.string.sys_dialog_title));
        String subtitle = context.getString(R.string.sys_dialog_subtitle);
        dialogBinding.subtitle.setText(subtitle);
        View header = dialogBinding.header;
        header.setVisibility(View.VISIBLE);
        Ref.IntRef selectedTab = new Ref.IntRef();
        IntentLauncherRegistry shortcutSources = vm.container.launcherRegistry;
        PackageManager packageManager = shortcutSources.context.getPackageManager();
        ArrayList shortcuts = new ArrayList<>();
        // keep only shortcuts with at least one intent that resolves on this device
        for (LaunchableShortcut launchableApp : (List<LaunchableShortcut>) shortcutSources.launchables) {
            List intents = launchableApp.intents;
            NativeSettingShortcut shortcut = null;
            if (!intents.isEmpty()) {
                Iterator it = intents.iterator();
                while (it.hasNext()) {
                    Intent intent = (Intent) it.next();
                    Object resolved;
                    try {
                        // Intents are tried in order with flags 0, and the first one that resolves
                        // keeps the shortcut. An exception from resolveActivity is caught and
                        // counted as not resolving, and a shortcut with an empty intent list is
                        // dropped.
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
                shortcuts.add(shortcut);
            }
        }
        populateDiagnostics(0, selectedTab, dialog, context, scope, dialogBinding, shortcuts, launcherSettings, themeColors, vm);
        dialog.show();
        // After show(), focus goes to content index 1, or to the header when content has fewer
        // than two children.
        View childAt = dialogBinding.content.getChildAt(1);
        if (childAt != null) {
            childAt.requestFocus();
        } else {
            header.requestFocus();
        }
    }

    /**
     * Side dialog 620 dp wide, opened on wallpaper tab 0 with focus on the first child.
     * DismissCacheListener runs when the dialog closes.
     */
    public final void showWallpaperDialog(Context context, ShelfController vm, AppComponents appComponents, LifecycleCoroutineScope scope, Function1 onWallpaperFocused) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        // A fresh IntRef starts at 0, which matches the tab 0 passed to populateWallpaperPanel
        // below.
        Ref.IntRef selectedTab = new Ref.IntRef();
        Pair dialogAndBinding = createDefaultDialog(this, context, vm.getStateHolder().getValue().settings.theme, 620);
        Dialog dialog = (Dialog) dialogAndBinding.getFirst();
        DialogBinding dialogBinding = (DialogBinding) dialogAndBinding.getSecond();
        dialogBinding.title.setText(context.getString(R.string.wallpaper_dialog_title));
        String subtitle = context.getString(R.string.wallpaper_dialog_subtitle);
        dialogBinding.subtitle.setText(subtitle);
        dialogBinding.header.setVisibility(View.VISIBLE);
        dialog.setOnDismissListener(new DismissCacheListener(appComponents));
        populateWallpaperPanel(selectedTab, vm, context, dialogBinding, appComponents, scope, onWallpaperFocused, 0, 0);
        dialog.show();
    }

    /**
     * Returns a catalog list, trying these sources in order: the preference cache when the last
     * attempt was under five minutes ago, a fresh fetch waited on for up to 1200 ms, the
     * preference cache again, and finally builtIn. Any exception also leads to builtIn.
     * lastFetchTime is updated on every path except the early cache hit, so a fallback result also
     * starts a new five-minute window.
     */
    public static List fetchRemoteCatalog(Context context, List builtIn) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("velotv_prefs_v2", Context.MODE_PRIVATE);
            long fetchedAt = lastFetchTime;
            // a catalog fetched within the last five minutes is served from the cache
            if (fetchedAt != 0L && System.currentTimeMillis() - fetchedAt < 300000L) {
                List cached = readCachedCatalog(sharedPreferences, builtIn);
                // An empty parsed cache is not returned. Control falls through to the fetch even
                // inside the five-minute window.
                if (!cached.isEmpty()) {
                    return cached;
                }
            }
            Thread running = fetchThread;
            // A thread still alive from an earlier call is reused and waited on again, and
            // fetchedJson is left as it is. Only a new thread clears it first.
            if (running == null || !running.isAlive()) {
                fetchedJson = null;
                Thread fetcher = new Thread(new NetxxusCatalogFetcher());
                fetchThread = fetcher;
                fetcher.start();
            }
            // Waits at most 1200 ms on the calling thread. If the fetch has not finished,
            // fetchedJson may still be null; the cache or builtIn is then used, while the thread
            // keeps running for a later call.
            fetchThread.join(1200L);
            String json = fetchedJson;
            if (json != null) {
                List parsed = parseRemoteCatalog(json, builtIn);
                if (!parsed.isEmpty()) {
                    // Only JSON that parses into at least one entry is stored under the preference
                    // key and restarts the five-minute window.
                    sharedPreferences.edit().putString("netxxus_catalog_json", json).apply();
                    lastFetchTime = System.currentTimeMillis();
                    return parsed;
                }
            }
            // Reached when the fetch gave nothing usable in time. The last stored JSON is parsed
            // again against builtIn.
            List cachedFallback = readCachedCatalog(sharedPreferences, builtIn);
            if (!cachedFallback.isEmpty()) {
                lastFetchTime = System.currentTimeMillis();
                return cachedFallback;
            }
        } catch (Throwable unused) {
            // fall back to the built-in list
        }
        lastFetchTime = System.currentTimeMillis();
        return builtIn;
    }

    /**
     * Resetting to 0 makes the next fetchRemoteCatalog skip the early cache check and go on to the
     * fetch step. The stored JSON stays in preferences for the fallback.
     */
    public static void invalidateCatalogCache() {
        lastFetchTime = 0L;
    }

    /**
     * Every remote entry gets the same fixed fields: STREAMING category, minimum API 21,
     * OPEN_SOURCE source, the url as openSourceUrl, true for lightweight and the trailing int
     * 1536. Only id, title, package, url and regions vary.
     */
    public static RegionalAppEntry makeRemoteItem(String id, String title, String packageName, String url, Set regions) {
        return new RegionalAppEntry(id, title, packageName, regions, AppCategory.STREAMING, 21, AppSource.OPEN_SOURCE, url, true, 1536);
    }

    /**
     * Parses a JSON array of objects with id, title, package and url into catalog entries. It
     * never throws: any failure clears the list and returns it empty, which discards entries
     * already parsed.
     */
    public static List parseRemoteCatalog(String json, List builtIn) {
        ArrayList entries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            if (length <= 0) {
                return entries;
            }
            // Every remote entry borrows the regions of builtIn.get(0), so an empty built-in list
            // yields no entries even when the JSON is valid.
            if (builtIn.isEmpty()) {
                return entries;
            }
            // remote entries take the regions of the first built-in entry
            Set regions = ((RegionalAppEntry) builtIn.get(0)).regions;
            // Reads at most the first 100 array slots. Slots that are not objects are skipped but
            // still count toward the 100.
            for (int i = 0; i < length && i < 100; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    // optString returns an empty string for a missing key, so id and package may
                    // be empty. Only title and url are checked below.
                    String id = item.optString("id").trim();
                    String title = item.optString("title").trim();
                    String packageName = item.optString("package").trim();
                    String url = item.optString("url").trim();
                    int titleLength = title.length();
                    // After trimming, the title must be 1 to 200 characters and the url 1 to 2048
                    // characters.
                    if (titleLength > 0 && titleLength <= 200) {
                        int urlLength = url.length();
                        if (urlLength > 0 && urlLength <= 2048) {
                            if (url.startsWith("http://")) {
                                url = "https://" + url.substring(7);
                            }
                            if (url.startsWith("https://") || url.startsWith("market://")) {
                                entries.add(makeRemoteItem(id, title, packageName, url, regions));
                            }
                        }
                    }
                }
            }
            return entries;
        } catch (Throwable th) {
            entries.clear();
            return entries;
        }
    }

    /**
     * Reads the stored JSON and parses it against builtIn. When nothing is stored the result is an
     * empty list, which callers treat as no cache.
     */
    public static List readCachedCatalog(SharedPreferences sharedPreferences, List builtIn) {
        String json = sharedPreferences.getString("netxxus_catalog_json", null);
        return json != null ? parseRemoteCatalog(json, builtIn) : new ArrayList();
    }
}
