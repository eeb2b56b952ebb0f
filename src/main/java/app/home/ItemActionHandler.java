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

/**
 * Callback shared by several home-screen actions. `kind` selects the behaviour and also the input
 * type cast below: 0 and 1 expect a WallpaperItem, 2 and 3 a TvApp, and any other value a
 * TvInputSource. A mismatched input fails with ClassCastException at the cast.
 */
public final class ItemActionHandler implements Function1<Object, Object> {
    public final int kind;
    public final HomeActivity activity;
    public final AppComponents context;

    public ItemActionHandler(HomeActivity activity, AppComponents context, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        HomeActivity activity = this.activity;
        AppComponents context = this.context;
        switch (this.kind) {
            // Kinds 0 and 1 take the same path: apply the chosen wallpaper.
            case 0: {
                WallpaperItem item = (WallpaperItem) input;
                Intrinsics.checkNotNullParameter(item, "item");
                
                activity.applyWallpaper(item, context, true);
                return unit;
            }
                
            case 1: {
                WallpaperItem item = (WallpaperItem) input;
                Intrinsics.checkNotNullParameter(item, "item");
                
                activity.applyWallpaper(item, context, true);
                return unit;
            }
                
            // Kind 2 builds the focus info line for an app, as a category label optionally joined
            // by " · " with a status word. It then retints the glow when ambient colouring is
            // active.
            case 2: {
                TvApp tvApp = (TvApp) input;
                Intrinsics.checkNotNullParameter(tvApp, "app");

                // Category label precedence: the home-launcher flag wins over categoryId. The four
                // built-in ids map to fixed strings, and any other id is looked up among custom
                // categories. If nothing matches, or the match has a null title, the channel-input
                // string is used.
                String catLabel;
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
                            // vm is late-initialised, so reading it before it is set throws
                            // instead of yielding null. The same check guards every later read of
                            // vm and b.
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        List<CustomCategory> categories = ((HomeUiState) categoryVm.getStateHolder().getValue()).settings.customCategories;
                        // If two custom categories share an id, the first one in list order wins.
                        Iterator it = categories.iterator();
                        Object next = null;
                        while (it.hasNext()) {
                            Object candidate = it.next();
                            if (Intrinsics.areEqual(((CustomCategory) candidate).categoryId, cid)) {
                                next = candidate;
                                break;
                            }
                        }
                        CustomCategory customCategory = (CustomCategory) next;
                        if (customCategory == null || customCategory.title == null) {
                            // Same default label as an unknown row id in RowAdapter.
                            String string_b = activity.getString(R.string.cat_all);
                            Intrinsics.checkNotNullExpressionValue(string_b, "getString(...)");
                            catLabel = string_b;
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
                List shelves = ((HomeUiState) favoritesVm.getStateHolder().getValue()).rows;
                String packageName = tvApp.packageName;
                // indexOf is zero-based and gives -1 when the package is not a favorite.
                // It counts within the favorites row as shown, the list the digit keys launch
                // from, so hidden or uninstalled favorites do not shift the number.
                int indexOf = -1;
                for (Object shelf : shelves) {
                    if (shelf instanceof AppsRow && Intrinsics.areEqual(((AppsRow) shelf).rowId, "favorites")) {
                        List<TvApp> favoriteApps = ((AppsRow) shelf).apps;
                        for (int i = 0; i < favoriteApps.size() && indexOf < 0; i++) {
                            if (Intrinsics.areEqual(favoriteApps.get(i).packageName, packageName)) {
                                indexOf = i;
                            }
                        }
                    }
                }

                // Status precedence: a launcher shows the default star. A favorite in the first
                // nine slots shows its speed-dial number, but only while remote speed dial is on.
                // Otherwise the favorite flag applies, then a "launches" marker for apps launched
                // at least once, else no status. Example: third in favorites with speed dial on
                // gives "<fav> · #3".
                String string = null;
                if (tvApp.isHomeLauncher) {
                    string = activity.getString(R.string.star_default);
                } else {
                    if (indexOf >= 0) {
                        if (indexOf < 9) {
                            ShelfController speedDialVm = activity.viewModel;
                            if (speedDialVm == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            if (((HomeUiState) speedDialVm.getStateHolder().getValue()).settings.remoteSpeedDialEnabled) {
                                string = activity.getString(R.string.star_fav) + " · #" + (indexOf + 1);
                            }
                        }
                    }
                    if (string == null) {
                        if (tvApp.isFavorite) {
                            string = activity.getString(R.string.star_fav);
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
                            // status.
                            int totalLaunches = appUsageStat != null ? appUsageStat.totalLaunches : 0;
                            if (totalLaunches > 0) {
                                string = activity.getString(R.string.star_launches);
                            }
                        }
                    }
                }
                
                String sublabel_detailed;
                if (string != null) {
                    sublabel_detailed = catLabel + " · " + string;
                } else {
                    sublabel_detailed = catLabel;
                }
                
                // The "app:" prefix keeps app ids apart from other media ids passed to
                // showFocusInfo.
                String mediaId = "app:" + packageName;
                activity.showFocusInfo(mediaId, tvApp.label, sublabel_detailed);
                
                ShelfController settingsVm = activity.viewModel;
                if (settingsVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                LauncherSettings settings = ((HomeUiState) settingsVm.getStateHolder().getValue()).settings;
                
                // The glow colour is only derived when ambient app glow is on or the wallpaper
                // source is DYNAMIC_AMBIENT; otherwise the glow is left as it was. The theme
                // accent colour is the fallback.
                if (settings.ambientAppColorGlow || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT) {
                    int color = settings.theme.accent;
                    AppLauncher launcher = context.launcher;
                    launcher.getClass();
                    Intrinsics.checkNotNullParameter(packageName, "packageName");

                    // Colours derived per package are cached in launcher.glowColors. A hit skips bitmap
                    // sampling entirely.
                    ConcurrentHashMap glowColors = launcher.glowColors;
                    Integer num = (Integer) glowColors.get(packageName);
                    if (num != null) {
                        color = num.intValue();
                    } else {
                        Pair cached = launcher.getCachedBanner(packageName);
                        if (cached != null) {
                            Bitmap bitmap = (Bitmap) cached.getFirst();
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                // A zero-sized banner, a missing bitmap or no cached banner stores
                                // nothing, so the next focus tries again.
                                if (width > 0 && height > 0) {
                                    // Sample an 8x6 grid of the banner and average the opaque, mid-luma,
                                    // saturated pixels, weighted by their saturation.
                                    int columns = 8;
                                    int rows = 6;
                                    int sampleIndex = 0;
                                    // 48 = 8 columns × 6 rows. The array size must change with
                                    // either count.
                                    int[] px = new int[48];
                                    for (int row = 0; row < rows; row++) {
                                        // Samples sit at cell centres: y = (row + 0.5) * height /
                                        // 6. For height 90, row 0 gives y 7 and row 5 gives y 82.
                                        // The clamp keeps the index inside the bitmap.
                                        int y = RangesKt.coerceIn((int) (((float) row + 0.5f) * ((float) height) / ((float) rows)), 0, height - 1);
                                        for (int column = 0; column < columns; column++) {
                                            px[sampleIndex++] = bitmap.getPixel(RangesKt.coerceIn((int) (((float) column + 0.5f) * ((float) width) / ((float) columns)), 0, width - 1), y);
                                        }
                                    }
                                    long redSum = 0L;
                                    long greenSum = 0L;
                                    long weightSum = 0L;
                                    long blueSum = 0L;
                                    for (int index = 0; index < 48; index++) {
                                        int pixel = px[index];
                                        // Unsigned shift and mask extract the alpha byte; pixels
                                        // with alpha below 180 are ignored.
                                        int alpha = (pixel >>> 24) & 0xFF;
                                        
                                        if (alpha >= 180) {
                                            int r = (pixel >>> 16) & 0xFF;
                                            int g = (pixel >>> 8) & 0xFF;
                                            int b = pixel & 0xFF;
                                            int maxC = Math.max(r, Math.max(g, b));
                                            int minC = Math.min(r, Math.min(g, b));
                                            int saturation = maxC - minC;
                                            // Integer luma with 30/59/11 percent weights. Example:
                                            // pure red (255,0,0) gives 76.
                                            int luma = (((b * 11) + ((g * 59) + (r * 30))) / 100);
                                            
                                            // Only mid-luma (24..235) pixels with saturation of at
                                            // least 24 count. Near-black, near-white and grey
                                            // pixels therefore cannot pull the average.
                                            if (luma >= 24 && luma <= 235) {
                                                if (saturation >= 24) {
                                                    // Weight 16 + saturation: saturation 24 weighs 40
                                                    // and saturation 255 weighs 271, so vivid pixels
                                                    // count almost seven times more.
                                                    long weight = (long) (16 + saturation);
                                                    redSum += (long) r * weight;
                                                    greenSum += (long) g * weight;
                                                    blueSum += (long) b * weight;
                                                    weightSum += weight;
                                                }
                                            }
                                        }
                                    }

                                    // If no pixel qualified, the accent colour stays.
                                    if (weightSum > 0) {
                                        int ra = RangesKt.coerceIn((int) (redSum / weightSum), 0, 255);
                                        int ga = RangesKt.coerceIn((int) (greenSum / weightSum), 0, 255);
                                        int ba = RangesKt.coerceIn((int) (blueSum / weightSum), 0, 255);
                                        // -16777216 is 0xFF000000 and forces full opacity.
                                        // Example: averages (200,40,10) give 0xFFC8280A.
                                        color = (ra << 16) | (-16777216) | (ga << 8) | ba;
                                    }
                                    // The result is cached even when no pixel qualified. Such a
                                    // banner then keeps the accent colour that was current at this
                                    // moment, without being resampled.
                                    glowColors.put(packageName, color);
                                }
                            }
                        }
                    }

                    HomeBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.dynamicBackground.setAccentGlow(color);
                }
                return unit;
            }
                
            // Kind 3 opens the options dialog for an app. Entries are added in display order:
            // info, favorite toggle, move up/down (favorites only), label, category section, then
            // actions section.
            case 3: {
                TvApp tvApp = (TvApp) input;
                Intrinsics.checkNotNullParameter(tvApp, "app");

                HomeActivity activity2 = this.activity;

                ShelfController appVm = activity2.viewModel;
                if (appVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                LauncherSettings st = ((HomeUiState) appVm.getStateHolder().getValue()).settings;

                ThemeColors drawCol = st.theme;
                Pair dialogPair = TvSettingsDialogs.createDefaultDialog(dialogs, activity2, drawCol, 480);
                Dialog dialog = (Dialog) dialogPair.getFirst();
                DialogBinding binding = (DialogBinding) dialogPair.getSecond();

                binding.title.setText(tvApp.label);
                binding.subtitle.setText(tvApp.packageName);

                String info = activity2.getString(R.string.info_apptitle);
                Intrinsics.checkNotNullExpressionValue(info, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, info, null, null, new AppSettingsTask(context, tvApp, 1), 224);

                // The favorite label flips with the current flag; the same PackageNameAction kind 0
                // backs both texts.
                String fav = activity2.getString(tvApp.isFavorite ? R.string.unpinchan : R.string.fav);
                Intrinsics.checkNotNullExpressionValue(fav, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, fav, null, null, new PackageNameAction(appVm, tvApp, 0), 224);

                if (tvApp.isFavorite) {
                    String mv_up = activity2.getString(R.string.mv_up);
                    Intrinsics.checkNotNullExpressionValue(mv_up, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, mv_up, null, null, new PackageNameAction(appVm, tvApp, 1), 96);

                    String mv_down = activity2.getString(R.string.mv_down);
                    Intrinsics.checkNotNullExpressionValue(mv_down, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, mv_down, null, null, new PackageNameAction(appVm, tvApp, 2), 96);
                }

                String lbl_order = activity2.getString(R.string.lbl_order);
                Intrinsics.checkNotNullExpressionValue(lbl_order, "getString(...)");
                StringPromptAction promptAction = new StringPromptAction(activity2, drawCol, st, tvApp, appVm, 0);
                TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, lbl_order, tvApp.defaultLabel, null, promptAction, 192);

                String cat_hdr = activity2.getString(R.string.hdr_category);
                Intrinsics.checkNotNullExpressionValue(cat_hdr, "getString(...)");
                LinearLayout row = ThemedViewFactory.createSectionHeader(activity2, drawCol, cat_hdr);
                ViewGroup container = binding.content;
                container.addView(row);

                String streamingLabel = activity2.getString(R.string.cat_streaming);
                Pair[] pairs = {
                    new Pair("streaming", streamingLabel),
                    new Pair("media_web", activity2.getString(R.string.cat_media_web)),
                    new Pair("games", activity2.getString(R.string.cat_games)),
                    new Pair("tools", activity2.getString(R.string.cat_tools))
                };
                // Built-in categories come first in fixed order, then custom ones in stored order.
                // The entry equal to the app's category gets the "selected" hint.
                List builtIn = CollectionsKt.listOf(pairs);

                Iterable list = st.customCategories;
                ArrayList<Pair> custom = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CustomCategory cc = (CustomCategory) it.next();
                    custom.add(new Pair(cc.categoryId, cc.title));
                }

                Iterable all_cats = CollectionsKt.plus(builtIn, custom);
                Iterator it2 = all_cats.iterator();
                while (it2.hasNext()) {
                    Pair pair = (Pair) it2.next();
                    String cid = (String) pair.getFirst();
                    Object label = pair.getSecond();
                    Intrinsics.checkNotNullExpressionValue(label, "component2(...)");
                    String l_cat = (String) label;
                    String hint = Intrinsics.areEqual(tvApp.categoryId, cid) ? activity2.getString(R.string.selected) : null;
                    DialogActionTask catAction = new DialogActionTask(appVm, tvApp, cid, 0);
                    TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, l_cat, null, hint, catAction, 128);
                }

                String act_hdr = activity2.getString(R.string.hdr_actions);
                Intrinsics.checkNotNullExpressionValue(act_hdr, "getString(...)");
                View header2 = ThemedViewFactory.createSectionHeader(activity2, drawCol, act_hdr);
                container.addView(header2);

                // The lock entry only appears when the controller reports lock support.
                if (appVm.isPinSet()) {
                    int actStr = tvApp.isLocked ? R.string.pinchan : R.string.lock;
                    String l_act = activity2.getString(actStr);
                    Intrinsics.checkNotNullExpressionValue(l_act, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, l_act, null, null, new PackageNameAction(appVm, tvApp, 3), 224);
                }

                int hideStr = tvApp.isHidden ? R.string.show : R.string.hide;
                String l_hide = activity2.getString(hideStr);
                Intrinsics.checkNotNullExpressionValue(l_hide, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, l_hide, null, null, new PackageNameAction(appVm, tvApp, 4), 224);

                // The "pkg:" prefix separates app targets from "input:" targets. The label shows
                // remove when settings.targetKey already equals this id, and add otherwise.
                String targetId = "pkg:" + tvApp.packageName;
                int tgtStr = Intrinsics.areEqual(st.autoLaunchTarget, targetId) ? R.string.delfromtv : R.string.addtotv;
                String l_tgt = activity2.getString(tgtStr);
                Intrinsics.checkNotNullExpressionValue(l_tgt, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, l_tgt, null, null, new TargetKeyTask(appVm, targetId, 0), 224);

                String cfg = activity2.getString(R.string.cfg);
                Intrinsics.checkNotNullExpressionValue(cfg, "getString(...)");
                TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, cfg, activity2.getString(R.string.about), null, new AppSettingsTask(context, tvApp, 0), 192);

                // System apps get no uninstall entry.
                if (!tvApp.isSystemApp) {
                    String uninst = activity2.getString(R.string.uninst);
                    Intrinsics.checkNotNullExpressionValue(uninst, "getString(...)");
                    TvSettingsDialogs.addMenuItem(binding, activity2, drawCol, dialog, uninst, null, null, new AppSettingsTask(context, tvApp, 2), 224);
                }
                // The dialog is shown before focus is requested. The first child of the items
                // container, if any, takes focus.
                dialog.show();

                View firstItem = container.getChildAt(0);
                if (firstItem != null) {
                    firstItem.requestFocus();
                }
                return unit;
            }
                
            // Any other kind opens the options dialog for a TV input. It offers no favorite or
            // category entries.
            default: {
                TvInputSource inputSource = (TvInputSource) input;
                Intrinsics.checkNotNullParameter(inputSource, "input");
                
                HomeActivity activity3 = this.activity;
                
                ShelfController inputVm = activity3.viewModel;
                if (inputVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                LauncherSettings st2 = ((HomeUiState) inputVm.getStateHolder().getValue()).settings;
                
                ThemeColors drawCol3 = st2.theme;
                Pair inputDialogPair = TvSettingsDialogs.createDefaultDialog(dialogs, activity3, drawCol3, 460);
                Dialog dialog3 = (Dialog) inputDialogPair.getFirst();
                DialogBinding binding3 = (DialogBinding) inputDialogPair.getSecond();
                
                binding3.title.setText(inputSource.label);
                binding3.subtitle.setText(inputSource.id);
                
                String info_1 = activity3.getString(R.string.info_apptitle);
                Intrinsics.checkNotNullExpressionValue(info_1, "getString(...)");
                TvSettingsDialogs.addSimpleItem(binding3, activity3, drawCol3, dialog3, info_1, new ItemSubmitTask(context, inputSource, 0));
                
                String l_act3 = activity3.getString(R.string.lbl_order);
                Intrinsics.checkNotNullExpressionValue(l_act3, "getString(...)");
                View itemView = ThemedViewFactory.createSettingItem(activity3, drawCol3, l_act3, inputSource.defaultLabel, null, false, new DismissAndRun(new StringPromptAction(activity3, drawCol3, st2, inputSource, inputVm, 1), dialog3), 64);
                ViewGroup container2 = binding3.content;
                container2.addView(itemView);
                
                if (inputVm.isPinSet()) {
                    int str2 = inputSource.isLocked ? R.string.pinchan : R.string.lock;
                    String l_lock = activity3.getString(str2);
                    Intrinsics.checkNotNullExpressionValue(l_lock, "getString(...)");
                    TvSettingsDialogs.addSimpleItem(binding3, activity3, drawCol3, dialog3, l_lock, new StateChangeTask(inputVm, inputSource, 0));
                }
                
                int str3 = inputSource.isHidden ? R.string.show : R.string.hide;
                String l_hide2 = activity3.getString(str3);
                Intrinsics.checkNotNullExpressionValue(l_hide2, "getString(...)");
                TvSettingsDialogs.addSimpleItem(binding3, activity3, drawCol3, dialog3, l_hide2, new StateChangeTask(inputVm, inputSource, 1));
                
                // The "input:" prefix keeps input target ids distinct from "pkg:" app ids.
                String targetId2 = "input:".concat(inputSource.id);
                int tgtStr2 = Intrinsics.areEqual(st2.autoLaunchTarget, targetId2) ? R.string.delfromtv : R.string.addtotv;
                String l_tgt2 = activity3.getString(tgtStr2);
                Intrinsics.checkNotNullExpressionValue(l_tgt2, "getString(...)");
                TvSettingsDialogs.addSimpleItem(binding3, activity3, drawCol3, dialog3, l_tgt2, new TargetKeyTask(inputVm, targetId2, 1));
                
                dialog3.show();
                // The first child of the items container, if any, takes focus after showing.
                View firstItem2 = container2.getChildAt(0);
                if (firstItem2 != null) {
                    firstItem2.requestFocus();
                }
                return unit;
            }
        }
    }
}
