package app.home;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.animation.ThemedViewFactory;
import app.databinding.LinksDialogBinding;
import app.tv.CornerStyle;
import app.tv.DonationChannel;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.dialog.action.SyncAction;
import app.dialog.action.TvSettingsDialogs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.github.teltaro.velotv.R;

/**
 * Deferred action run through invoke(). Action 0 shows settings, 1 recreates the activity, and any
 * other value builds the links dialog. Every branch returns Unit.
 */
public final class HomeDialogSupplier implements Function0 {
    public final int action;
    public final HomeActivity activity;

    public HomeDialogSupplier(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                {
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity homeActivity = this.activity;
                    ShelfController vm = homeActivity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    new HomeDialogLauncher(homeActivity, vm.container, 0).invoke();
                    return unit;
                }
            case 1:
                this.activity.recreate();
                return unit;
            default:
                {
                    HomeActivity homeActivity2 = this.activity;
                    ShelfController vm = homeActivity2.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
                    Dialog dialog = new Dialog(homeActivity2, R.style.Theme_VeloTV_Dialog);
                    LinksDialogBinding binding = LinksDialogBinding.inflate(LayoutInflater.from(homeActivity2));
                    CornerStyle cornerStyle = launcherSettings.cornerStyle;
                    ThemeColors themeColors = launcherSettings.theme;
                    // The card background follows the current theme and corner style from
                    // settings.
                    GradientDrawable background = ThemedViewFactory.createCardBackground(homeActivity2, themeColors, cornerStyle);
                    binding.container.setBackground(background);
                    View viewDividerTop = binding.viewDividerTop;
                    viewDividerTop.setBackgroundColor(themeColors.divider);
                    TextView title = binding.title;
                    title.setTextColor(themeColors.textPrimary);
                    TextView version = binding.version;
                    version.setTextColor(themeColors.textSecondary);
                    TextView introText = binding.introText;
                    introText.setTextColor(themeColors.textMuted);
                    TextView itemBadge = binding.itemBadge;
                    itemBadge.setTextColor(themeColors.textPrimary);
                    TextView itemSummary = binding.itemSummary;
                    itemSummary.setTextColor(themeColors.textMuted);
                    TextView actionRow = binding.actionRow;
                    actionRow.setTextColor(themeColors.textMuted);
                    // Content is set before rows are added. The rows go into binding views that
                    // are already part of that content.
                    dialog.setContentView(binding.root);
                    Collection collection = vm.buildTelegramChannels();
                    String repoTitle = homeActivity2.getString(R.string.sw_repo_title);
                    String repoSummary = homeActivity2.getString(R.string.sw_repo_summary);
                    DonationChannel donationChannel = new DonationChannel("github_repo", repoTitle, repoSummary, "https://t.me/demo_channel", "MIT", false);
                    // Capacity is the channel count plus one for the fixed entry appended last.
                    // The list is therefore never empty and the fixed entry is always last; for
                    // example, 3 channels give 4 rows.
                    ArrayList arrayList = new ArrayList(collection.size() + 1);
                    arrayList.addAll(collection);
                    arrayList.add(donationChannel);
                    // One shared holder is passed to every row's actions and to bindCard, so all
                    // of them update the same card state.
                    Ref.ObjectRef ref = new Ref.ObjectRef();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        DonationChannel donationChannel2 = (DonationChannel) it.next();
                        String channelTitle = donationChannel2.channelTitle;
                        // Each row gets two actions built from the same channel, one with mode 0
                        // and one with mode 1.
                        SyncAction act = new SyncAction(donationChannel2, ref, binding, 0);
                        SyncAction actionDestructive = new SyncAction(donationChannel2, ref, binding, 1);
                        ViewGroup innerList = binding.innerList;
                        innerList.addView(ThemedViewFactory.createSettingItem(homeActivity2, themeColors, channelTitle, null, donationChannel2.badge, donationChannel2.isPrimaryForRegion, act, actionDestructive));
                    }
                    // The card is bound once from arrayList, before the dialog is shown.
                    TvSettingsDialogs.bindCard(ref, binding, (DonationChannel) CollectionsKt.first(arrayList), false);
                    dialog.show();
                    // getWindow() can return null, so the layout is set only when a window exists,
                    // and only after show().
                    Window window = dialog.getWindow();
                    if (window != null) {
                        float density = homeActivity2.getResources().getDisplayMetrics().density;
                        // Width is 780 dp in pixels and height -2 is WRAP_CONTENT. At density 2.0
                        // that is 1560 px wide. The cast truncates fractions, so 780 × 1.33 =
                        // 1037.4 becomes 1037.
                        window.setLayout((int) (780 * density), -2);
                    }
                    ViewGroup innerList2 = binding.innerList;
                    // getChildAt(0) is null when innerList has no children. Focus is requested
                    // after show() and lands on the first row, so navigation starts inside the
                    // list.
                    View firstChildView = innerList2.getChildAt(0);
                    if (firstChildView != null) {
                        firstChildView.requestFocus();
                    }
                    return unit;
                }
        }
    }
}
