/*
 * Handles one action on a home-screen item, as a one-argument Kotlin function whose branch is
 * picked by kind. Kinds 0 and 1 apply a picked wallpaper. Kind 2 runs when an app is focused: it
 * writes the app's label, category and status to the focus info area and, when enabled, tints the
 * background glow with a colour sampled from the app's banner. Kind 3 builds and shows an options
 * dialog for an app, and any other kind builds one for a TV input source. The non-wallpaper
 * branches read current settings from the activity's view model, which must be initialized, and
 * sampled glow colours are shared per package through the launcher's glowColors map.
 */
package app.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.animation.ThemedViewFactory;
import app.AppComponents;
import app.databinding.DialogBinding;
import databinding.HomeBinding;
import app.dialog.action.AppSettingsTask;
import app.dialog.action.DialogActionTask;
import app.dialog.action.DismissAndRun;
import app.dialog.action.ItemSubmitTask;
import app.dialog.action.PackageNameAction;
import app.dialog.action.StateChangeTask;
import app.dialog.action.StringPromptAction;
import app.dialog.action.TargetKeyTask;
import app.dialog.action.TvSettingsDialogs;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.launcher.AppLauncher;
import kotlin.ranges.RangesKt;
import app.tv.AppUsageStat;
import app.tv.AppsRow;
import app.tv.CustomCategory;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.tv.TvApp;
import app.tv.TvInputSource;
import app.tv.WallpaperItem;
import app.tv.WallpaperSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ItemActionHandler implements Function1<Object, Object> {
    /**
     * Picks both the branch in invoke and the type the input is cast to: WallpaperItem for 0 and
     * 1, TvApp for 2 and 3, TvInputSource otherwise. An argument of the wrong type throws
     * ClassCastException.
     */
    public final int kind;
    public final HomeActivity activity;
    public final AppComponents components;

    public ItemActionHandler(HomeActivity activity, AppComponents components, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.components = components;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        HomeActivity activity = this.activity;
        AppComponents components = this.components;
        switch (this.kind) {
            case 0: {
                WallpaperItem item = (WallpaperItem) input;
                Intrinsics.checkNotNullParameter(item, "item");
                
                activity.applyWallpaper(item, components, true);
                return unit;
            }
                
            // Identical to kind 0: both apply the item with the final flag true.
            case 1: {
                WallpaperItem item = (WallpaperItem) input;
                Intrinsics.checkNotNullParameter(item, "item");
                
                activity.applyWallpaper(item, components, true);
                return unit;
            }
                
            case 2: {
                TvApp tvApp = (TvApp) input;
                Intrinsics.checkNotNullParameter(tvApp, "app");

                String catLabel;
                // Label precedence: home launchers get lbl_launchers, and the four built-in ids
                // get their fixed strings. Any other id is looked up among the custom categories,
                // with cat_all as the fallback.
                if (tvApp.isHomeLauncher) {
                    catLabel = activity.getString(R.string.lbl_launchers);
                } else {
                    String cid = tvApp.categoryId;
                    if (Intrinsics.areEqual(cid, "streaming")) {
                        catLabel = activity.getString(R.string.cat_streaming);
                    } else if (Intrinsics.areEqual(cid, "media_web")) {
                        catLabel = activity.getString(R.string.cat_media_web);
                    } else if (Intrinsics.areEqual(cid, "games")) {
                        catLabel = activity.getString(R.string.cat_games);
                    } else if (Intrinsics.areEqual(cid, "tools")) {
                        catLabel = activity.getString(R.string.cat_tools);
                    } else {
                        ShelfController categoryVm = activity.viewModel;
                        if (categoryVm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        List<CustomCategory> categories = categoryVm.getStateHolder().getValue().settings.customCategories;
                        Iterator it = categories.iterator();
                        Object next = null;
                        // Linear scan that keeps the first custom category whose id equals cid. A
                        // null cid matches only a category with a null id.
                        while (it.hasNext()) {
                            Object candidate = it.next();
                            if (Intrinsics.areEqual(((CustomCategory) candidate).categoryId, cid)) {
                                next = candidate;
                                break;
                            }
                        }
                        CustomCategory customCategory = (CustomCategory) next;
                        // A matching category with a null title is treated the same as no match.
                        if (customCategory == null || customCategory.title == null) {
                            // Same default label as an unknown row id in RowAdapter.
                            String defaultLabel = activity.getString(R.string.cat_all);
                            Intrinsics.checkNotNullExpressionValue(defaultLabel, "getString(...)");
                            catLabel = defaultLabel;
                        } else {
                            catLabel = customCategory.title;
                        }
                    }
                }
                Intrinsics.checkNotNull(catLabel);

                ShelfController favoritesVm = activity.viewModel;
                if (favoritesVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                List shelves = favoritesVm.getStateHolder().getValue().rows;
                String packageName = tvApp.packageName;
                // favoriteIndex is zero-based and gives -1 when the package is not a favorite.
                // It counts within the favorites row as shown, the list the digit keys launch
                // from, so hidden or uninstalled favorites do not shift the number.
                int favoriteIndex = -1;
                // If several rows carry the favorites id, the first match wins, because the inner
                // loop stops once favoriteIndex has been set.
                for (Object shelf : shelves) {
                    if (shelf instanceof AppsRow && Intrinsics.areEqual(((AppsRow) shelf).rowId, "favorites")) {
                        List<TvApp> favoriteApps = ((AppsRow) shelf).apps;
                        for (int i = 0; i < favoriteApps.size() && favoriteIndex < 0; i++) {
                            if (Intrinsics.areEqual(favoriteApps.get(i).packageName, packageName)) {
                                favoriteIndex = i;
                            }
                        }
                    }
                }

                // Status precedence: star_default for a home launcher, then star_fav with a
                // speed-dial number, then plain star_fav, then star_launches for an app launched
                // at least once. If none of these applies, there is no status.
                String status = null;
                if (tvApp.isHomeLauncher) {
                    status = activity.getString(R.string.star_default);
                } else {
                    if (favoriteIndex >= 0) {
                        // Only the first nine favourites get a number, shown one-based. Index 2
                        // with remoteSpeedDialEnabled on gives star_fav followed by " · #3". Index
                        // 9 or higher, or speed dial turned off, leaves status null for the checks
                        // below.
                        if (favoriteIndex < 9) {
                            ShelfController speedDialVm = activity.viewModel;
                            if (speedDialVm == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            if (speedDialVm.getStateHolder().getValue().settings.remoteSpeedDialEnabled) {
                                status = activity.getString(R.string.star_fav) + " · #" + (favoriteIndex + 1);
                            }
                        }
                    }
                    if (status == null) {
                        if (tvApp.isFavorite) {
                            status = activity.getString(R.string.star_fav);
                        } else {
                            ShelfController usageVm = activity.viewModel;
                            if (usageVm == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            Intrinsics.checkNotNullParameter(packageName, "packageName");
                            Map usageStats = usageVm.usageStats;
                            AppUsageStat appUsageStat = (AppUsageStat) usageStats.get(packageName);
                            // A package with no usage entry counts as zero launches and gets no
                            // status from this step.
                            int totalLaunches = appUsageStat != null ? appUsageStat.totalLaunches : 0;
                            if (totalLaunches > 0) {
                                status = activity.getString(R.string.star_launches);
                            }
                        }
                    }
                }
                
                // Parts are joined with " · ", for example the games label, then star_fav, then
                // "#3" gives "<games> · <fav> · #3". Without a status, only the category label is
                // shown.
                String meta;
                if (status != null) {
                    meta = catLabel + " · " + status;
                } else {
                    meta = catLabel;
                }
                
                // The focus key is the package name prefixed with "app:", and the title shown is
                // the app's label.
                activity.showFocusInfo("app:" + packageName, tvApp.label, meta);
                
                ShelfController settingsVm = activity.viewModel;
                if (settingsVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                LauncherSettings settings = settingsVm.getStateHolder().getValue().settings;
                
                // The glow is touched only when ambient colour glow is on or the wallpaper source
                // is DYNAMIC_AMBIENT. Otherwise this branch ends without calling setAccentGlow.
                if (settings.ambientAppColorGlow || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT) {
                    // The theme accent is the fallback colour when there is no cached colour, no
                    // banner bitmap, or no pixel that passes the filters below.
                    int color = settings.theme.accent;
                    AppLauncher launcher = components.launcher;
                    launcher.getClass();
                    Intrinsics.checkNotNullParameter(packageName, "packageName");

                    // Colours derived per package are cached in launcher.glowColors. A hit skips bitmap
                    // sampling entirely.
                    ConcurrentHashMap glowColors = launcher.glowColors;
                    Integer cachedColor = (Integer) glowColors.get(packageName);
                    if (cachedColor != null) {
                        color = cachedColor.intValue();
                    } else {
                        // With no banner pair, no bitmap or a zero-sized bitmap, nothing is
                        // cached, so sampling is tried again on the next focus.
                        Pair cached = launcher.getCachedBanner(packageName);
                        if (cached != null) {
                            Bitmap bitmap = (Bitmap) cached.getFirst();
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                if (width > 0 && height > 0) {
                                    // Sample an 8x6 grid of the banner and average the opaque, mid-luma,
                                    // saturated pixels, weighted by their saturation.
                                    int columns = 8;
                                    int rows = 6;
                                    int sampleIndex = 0;
                                    int[] pixels = new int[48];
                                    for (int row = 0; row < rows; row++) {
                                        // Each sample sits at the centre of its grid cell, clamped
                                        // inside the bitmap. For a height of 90, the rows fall at
                                        // y = 7, 22, 37, 52, 67 and 82.
                                        int y = RangesKt.coerceIn((int) (((float) row + 0.5f) * ((float) height) / ((float) rows)), 0, height - 1);
                                        for (int column = 0; column < columns; column++) {
                                            pixels[sampleIndex++] = bitmap.getPixel(RangesKt.coerceIn((int) (((float) column + 0.5f) * ((float) width) / ((float) columns)), 0, width - 1), y);
                                        }
                                    }
                                    long redSum = 0L;
                                    long greenSum = 0L;
                                    long weightSum = 0L;
                                    long blueSum = 0L;
                                    for (int index = 0; index < 48; index++) {
                                        int pixel = pixels[index];
                                        // Pixels are ARGB ints. Samples with alpha below 180 are
                                        // skipped.
                                        int alpha = (pixel >>> 24) & 0xFF;
                                        
                                        if (alpha >= 180) {
                                            int r = (pixel >>> 16) & 0xFF;
                                            int g = (pixel >>> 8) & 0xFF;
                                            int b = pixel & 0xFF;
                                            int maxC = Math.max(r, Math.max(g, b));
                                            int minC = Math.min(r, Math.min(g, b));
                                            int saturation = maxC - minC;
                                            // Integer luma with weights of 30, 59 and 11 percent.
                                            // For a pixel (200, 40, 40), saturation is 160 and
                                            // luma is (440 + 2360 + 6000) / 100 = 88, so the pixel
                                            // passes both filters and counts with weight 176.
                                            int luma = (((b * 11) + ((g * 59) + (r * 30))) / 100);
                                            
                                            if (luma >= 24 && luma <= 235) {
                                                if (saturation >= 24) {
                                                    // The weight grows with saturation, from 40 at the
                                                    // smallest accepted spread of 24 up to 271 at a
                                                    // spread of 255.
                                                    long weight = (long) (16 + saturation);
                                                    redSum += (long) r * weight;
                                                    greenSum += (long) g * weight;
                                                    blueSum += (long) b * weight;
                                                    weightSum += weight;
                                                }
                                            }
                                        }
                                    }

                                    // With no qualifying sample, the accent stays. Each weighted
                                    // mean already lies in 0..255, and the clamps keep it there.
                                    if (weightSum > 0) {
                                        int red = RangesKt.coerceIn((int) (redSum / weightSum), 0, 255);
                                        int green = RangesKt.coerceIn((int) (greenSum / weightSum), 0, 255);
                                        int blue = RangesKt.coerceIn((int) (blueSum / weightSum), 0, 255);
                                        // -16777216 is 0xFF000000, which makes the colour fully
                                        // opaque. Averages of (200, 40, 40) give 0xFFC82828.
                                        color = (red << 16) | (-16777216) | (green << 8) | blue;
                                    }
                                    // The result is cached even when no sample qualified, so that
                                    // package keeps the accent chosen here on later focuses.
                                    glowColors.put(packageName, color);
                                }
                            }
                        }
                    }

                    // The activity's binding must also be initialized. The glow colour goes to its
                    // dynamic background view.
                    HomeBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.dynamicBackground.setAccentGlow(color);
                }
                return unit;
            }
                
            // Builds the app options dialog in this order: open, favourite toggle, reordering for
            // favourites, rename prompt, a category section and an actions section. It then shows
            // the dialog and focuses its first item.
            case 3: {
                TvApp tvApp = (TvApp) input;
                Intrinsics.checkNotNullParameter(tvApp, "app");

                ShelfController appVm = activity.viewModel;
                if (appVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                // This one settings snapshot decides every toggle label and the category list
                // below.
                LauncherSettings settings = appVm.getStateHolder().getValue().settings;

                ThemeColors theme = settings.theme;
                Pair dialogPair = TvSettingsDialogs.createDefaultDialog(dialogs, activity, theme, 480);
                Dialog dialog = (Dialog) dialogPair.getFirst();
                DialogBinding binding = (DialogBinding) dialogPair.getSecond();

                binding.title.setText(tvApp.label);
                binding.subtitle.setText(tvApp.packageName);

                String openLabel = activity.getString(R.string.info_apptitle);
                Intrinsics.checkNotNullExpressionValue(openLabel, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, openLabel, null, null, new AppSettingsTask(components, tvApp, 1), 224);

                // The favorite label flips with the current flag; the same PackageNameAction kind 0
                // backs both texts.
                String favoriteLabel = activity.getString(tvApp.isFavorite ? R.string.unpinchan : R.string.fav);
                Intrinsics.checkNotNullExpressionValue(favoriteLabel, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, favoriteLabel, null, null, new PackageNameAction(appVm, tvApp, 0), 224);

                // Move up and move down are offered only for favourites.
                if (tvApp.isFavorite) {
                    String moveUpLabel = activity.getString(R.string.mv_up);
                    Intrinsics.checkNotNullExpressionValue(moveUpLabel, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, moveUpLabel, null, null, new PackageNameAction(appVm, tvApp, 1), 96);

                    String moveDownLabel = activity.getString(R.string.mv_down);
                    Intrinsics.checkNotNullExpressionValue(moveDownLabel, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, moveDownLabel, null, null, new PackageNameAction(appVm, tvApp, 2), 96);
                }

                String renameLabel = activity.getString(R.string.lbl_order);
                Intrinsics.checkNotNullExpressionValue(renameLabel, "getString(...)");
                // StringPromptAction kind 0 is built with the app and the view model. The
                // input-source branch uses kind 1 with the input source instead.
                StringPromptAction promptAction = new StringPromptAction(activity, theme, settings, tvApp, appVm, 0);
                TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, renameLabel, tvApp.defaultLabel, null, promptAction, 192);

                String categoryTitle = activity.getString(R.string.hdr_category);
                Intrinsics.checkNotNullExpressionValue(categoryTitle, "getString(...)");
                LinearLayout categoryHeader = ThemedViewFactory.createSectionHeader(activity, theme, categoryTitle);
                ViewGroup container = binding.content;
                container.addView(categoryHeader);

                String streamingLabel = activity.getString(R.string.cat_streaming);
                // The four built-in categories are listed first, in this fixed order, and the
                // custom ones follow in settings order.
                Pair[] pairs = {
                    new Pair("streaming", streamingLabel),
                    new Pair("media_web", activity.getString(R.string.cat_media_web)),
                    new Pair("games", activity.getString(R.string.cat_games)),
                    new Pair("tools", activity.getString(R.string.cat_tools))
                };
                List builtIn = CollectionsKt.listOf(pairs);

                Iterable list = settings.customCategories;
                // collectionSizeOrDefault sizes the list from the source collection, or uses 10
                // when the size is not known.
                ArrayList<Pair> custom = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CustomCategory category = (CustomCategory) it.next();
                    custom.add(new Pair(category.categoryId, category.title));
                }

                Iterable allCategories = CollectionsKt.plus(builtIn, custom);
                Iterator categoryIterator = allCategories.iterator();
                while (categoryIterator.hasNext()) {
                    Pair pair = (Pair) categoryIterator.next();
                    String cid = (String) pair.getFirst();
                    Object label = pair.getSecond();
                    // A custom category with a null title fails this check and throws.
                    Intrinsics.checkNotNullExpressionValue(label, "component2(...)");
                    String categoryLabel = (String) label;
                    // Only the entry for the app's current category gets the "selected" hint;
                    // every other entry gets none.
                    String hint = Intrinsics.areEqual(tvApp.categoryId, cid) ? activity.getString(R.string.selected) : null;
                    // Each entry passes its own category id to DialogActionTask kind 0.
                    DialogActionTask catAction = new DialogActionTask(appVm, tvApp, cid, 0);
                    TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, categoryLabel, null, hint, catAction, 128);
                }

                String actionsTitle = activity.getString(R.string.hdr_actions);
                Intrinsics.checkNotNullExpressionValue(actionsTitle, "getString(...)");
                View actionsHeader = ThemedViewFactory.createSectionHeader(activity, theme, actionsTitle);
                container.addView(actionsHeader);

                // The lock toggle appears only when a PIN is set.
                if (appVm.isPinSet()) {
                    int lockRes = tvApp.isLocked ? R.string.pinchan : R.string.lock;
                    String lockLabel = activity.getString(lockRes);
                    Intrinsics.checkNotNullExpressionValue(lockLabel, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, lockLabel, null, null, new PackageNameAction(appVm, tvApp, 3), 224);
                }

                int hideRes = tvApp.isHidden ? R.string.show : R.string.hide;
                String hideLabel = activity.getString(hideRes);
                Intrinsics.checkNotNullExpressionValue(hideLabel, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, hideLabel, null, null, new PackageNameAction(appVm, tvApp, 4), 224);

                // Auto-launch targets are prefixed ids. The label offers removal when this app is
                // the current target, and adding otherwise.
                String targetId = "pkg:" + tvApp.packageName;
                int targetRes = Intrinsics.areEqual(settings.autoLaunchTarget, targetId) ? R.string.delfromtv : R.string.addtotv;
                String targetLabel = activity.getString(targetRes);
                Intrinsics.checkNotNullExpressionValue(targetLabel, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, targetLabel, null, null, new TargetKeyTask(appVm, targetId, 0), 224);

                String settingsLabel = activity.getString(R.string.cfg);
                Intrinsics.checkNotNullExpressionValue(settingsLabel, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, settingsLabel, activity.getString(R.string.about), null, new AppSettingsTask(components, tvApp, 0), 192);

                // System apps get no uninstall entry.
                if (!tvApp.isSystemApp) {
                    String uninstallLabel = activity.getString(R.string.uninst);
                    Intrinsics.checkNotNullExpressionValue(uninstallLabel, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity, theme, dialog, uninstallLabel, null, null, new AppSettingsTask(components, tvApp, 2), 224);
                }
                dialog.show();

                // After show, focus moves to the first child of the content view, if there is one.
                View firstItem = container.getChildAt(0);
                if (firstItem != null) {
                    firstItem.requestFocus();
                }
                return unit;
            }
                
            // Same pattern for a TV input source, with fewer entries: open, rename, an optional
            // lock, a hide toggle and the auto-launch target.
            default: {
                TvInputSource inputSource = (TvInputSource) input;
                Intrinsics.checkNotNullParameter(inputSource, "input");
                
                ShelfController inputVm = activity.viewModel;
                if (inputVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                LauncherSettings settings = inputVm.getStateHolder().getValue().settings;
                
                ThemeColors theme = settings.theme;
                Pair dialogPair = TvSettingsDialogs.createDefaultDialog(dialogs, activity, theme, 460);
                Dialog dialog = (Dialog) dialogPair.getFirst();
                DialogBinding binding = (DialogBinding) dialogPair.getSecond();
                
                binding.title.setText(inputSource.label);
                binding.subtitle.setText(inputSource.id);
                
                String openLabel = activity.getString(R.string.info_apptitle);
                Intrinsics.checkNotNullExpressionValue(openLabel, "getString(...)");
                TvSettingsDialogs.addSimpleItem(binding, activity, theme, dialog, openLabel, new ItemSubmitTask(components, inputSource, 0));
                
                String renameLabel = activity.getString(R.string.lbl_order);
                Intrinsics.checkNotNullExpressionValue(renameLabel, "getString(...)");
                // Rename is built directly with createSettingItem, passing
                // inputSource.defaultLabel. Its action wraps StringPromptAction kind 1 in
                // DismissAndRun, together with this dialog.
                View renameItem = ThemedViewFactory.createSettingItem(activity, theme, renameLabel, inputSource.defaultLabel, null, false, new DismissAndRun(new StringPromptAction(activity, theme, settings, inputSource, inputVm, 1), dialog), 64);
                ViewGroup container = binding.content;
                container.addView(renameItem);
                
                if (inputVm.isPinSet()) {
                    int lockRes = inputSource.isLocked ? R.string.pinchan : R.string.lock;
                    String lockLabel = activity.getString(lockRes);
                    Intrinsics.checkNotNullExpressionValue(lockLabel, "getString(...)");
                    TvSettingsDialogs.addSimpleItem(binding, activity, theme, dialog, lockLabel, new StateChangeTask(inputVm, inputSource, 0));
                }
                
                int hideRes = inputSource.isHidden ? R.string.show : R.string.hide;
                String hideLabel = activity.getString(hideRes);
                Intrinsics.checkNotNullExpressionValue(hideLabel, "getString(...)");
                TvSettingsDialogs.addSimpleItem(binding, activity, theme, dialog, hideLabel, new StateChangeTask(inputVm, inputSource, 1));
                
                // Input targets use the "input:" prefix, so they can never equal an app's "pkg:"
                // target in the same autoLaunchTarget setting.
                String targetId = "input:".concat(inputSource.id);
                int targetRes = Intrinsics.areEqual(settings.autoLaunchTarget, targetId) ? R.string.delfromtv : R.string.addtotv;
                String targetLabel = activity.getString(targetRes);
                Intrinsics.checkNotNullExpressionValue(targetLabel, "getString(...)");
                TvSettingsDialogs.addSimpleItem(binding, activity, theme, dialog, targetLabel, new TargetKeyTask(inputVm, targetId, 1));
                
                dialog.show();
                // As in the app dialog, focus goes to the first child of content when one exists.
                View firstItem = container.getChildAt(0);
                if (firstItem != null) {
                    firstItem.requestFocus();
                }
                return unit;
            }
        }
    }
}
