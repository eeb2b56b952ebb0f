/*
 * Supplies the work behind deferred home-screen actions as a Function0, chosen by an integer code,
 * and every branch returns Unit. Code 0 opens the settings launcher built from the view model's
 * container, code 1 recreates the activity, and any other code builds and shows a themed links
 * dialog. That dialog lists the view model's region channels followed by one fixed repository
 * entry, binds its card to the first entry, sizes the window and focuses the first row.
 * HomeMenuClickListener passes code 0 as the callback of its PIN dialog.
 */
package app.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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

public final class HomeDialogSupplier implements Function0 {
    public final int action;
    public final HomeActivity activity;

    public HomeDialogSupplier(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                {
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // This is the same launch the unlocked settings path in HomeMenuClickListener
                    // performs, so a PIN-gated open ends in the same dialog.
                    new HomeDialogLauncher(activity, vm.container, 0).invoke();
                    return unit;
                }
            case 1:
                this.activity.recreate();
                return unit;
            default:
                {
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
                    Dialog dialog = new Dialog(activity, R.style.Theme_VeloTV_Dialog);
                    LinksDialogBinding binding = LinksDialogBinding.inflate(LayoutInflater.from(activity));
                    CornerStyle cornerStyle = launcherSettings.cornerStyle;
                    ThemeColors themeColors = launcherSettings.theme;
                    // The background uses both the theme and the corner style, and every colour
                    // below comes from the theme read when the dialog opens.
                    binding.container.setBackground(ThemedViewFactory.createCardBackground(activity, themeColors, cornerStyle));
                    binding.viewDividerTop.setBackgroundColor(themeColors.divider);
                    binding.title.setTextColor(themeColors.textPrimary);
                    binding.version.setTextColor(themeColors.textSecondary);
                    binding.introText.setTextColor(themeColors.textMuted);
                    binding.itemBadge.setTextColor(themeColors.textPrimary);
                    binding.itemSummary.setTextColor(themeColors.textMuted);
                    binding.actionRow.setTextColor(themeColors.textMuted);
                    dialog.setContentView(binding.root);
                    Collection regionChannels = vm.buildTelegramChannels();
                    String repoTitle = activity.getString(R.string.sw_repo_title);
                    String repoSummary = activity.getString(R.string.sw_repo_summary);
                    // A fixed repository entry built from string resources; it is always appended
                    // after the region channels.
                    DonationChannel donationChannel = new DonationChannel("github_repo", repoTitle, repoSummary, "https://t.me/demo_channel", "MIT", false);
                    // Capacity is one more than the region channels, to fit the repository entry;
                    // three region channels give a list of four with the repository entry at index
                    // 3.
                    ArrayList channels = new ArrayList(regionChannels.size() + 1);
                    channels.addAll(regionChannels);
                    channels.add(donationChannel);
                    // One holder is passed to every SyncAction and to bindCard, so all of them
                    // share a single selection.
                    Ref.ObjectRef selectedChannel = new Ref.ObjectRef();
                    Iterator it = channels.iterator();
                    while (it.hasNext()) {
                        DonationChannel channel = (DonationChannel) it.next();
                        String channelTitle = channel.channelTitle;
                        // The two SyncActions for a row differ only by their code, 0 or 1.
                        SyncAction showOnFocus = new SyncAction(channel, selectedChannel, binding, 0);
                        SyncAction showOnClick = new SyncAction(channel, selectedChannel, binding, 1);
                        ViewGroup innerList = binding.innerList;
                        innerList.addView(ThemedViewFactory.createSettingItem(activity, themeColors, channelTitle, null, channel.badge, channel.isPrimaryForRegion, showOnFocus, showOnClick));
                    }
                    // The card is bound once from channels, before the dialog is shown.
                    TvSettingsDialogs.bindCard(selectedChannel, binding, (DonationChannel) CollectionsKt.first(channels), false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        float density = activity.getResources().getDisplayMetrics().density;
                        // Width is 780 density-independent pixels converted to pixels and
                        // truncated by the int cast, e.g. 780 × 1.5 = 1170 px, while height wraps
                        // the content.
                        window.setLayout((int) (780 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    ViewGroup innerList = binding.innerList;
                    // getChildAt returns null when the list has no children, hence the check;
                    // otherwise focus starts on the first row.
                    View firstChildView = innerList.getChildAt(0);
                    if (firstChildView != null) {
                        firstChildView.requestFocus();
                    }
                    return unit;
                }
        }
    }
}
