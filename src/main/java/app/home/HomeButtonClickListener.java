/*
 * Routes clicks on home-screen buttons to dialogs or actions, choosing the branch by an integer
 * code fixed at construction, so one class serves several buttons. Each branch reads the
 * activity's view model at click time and hands the activity, view model and shared components to
 * TvSettingsDialogs or a handler it builds. Code 0 opens the wallpaper dialog, 1 the
 * streaming-apps dialog, 2 runs a pending item action behind a PIN prompt when one is required,
 * and 3 opens search. Any other code opens the channels dialog.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.tv.CatalogRegion;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.dialog.action.TvSettingsDialogs;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.github.teltaro.velotv.R;

public final class HomeButtonClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; values outside 0 to 3 fall to the default branch.
     */
    public final int action;
    public final HomeActivity activity;
    /**
     * Handed on unchanged to the dialog or handler each branch creates.
     */
    public final AppComponents components;

    public HomeButtonClickListener(HomeActivity activity, AppComponents components, int action) {
        this.action = action;
        this.activity = activity;
        this.components = components;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch reads activity.viewModel at click time, not at construction. The listener can be
        // created before vm is assigned, but it must not be clicked before then.
        switch (this.action) {
            case 0:
                {
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached; it only marks for Java that the branch cannot
                    // fall through. The same pattern repeats in every branch.
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // The lifecycle scope belongs to the activity, so coroutines the wallpaper
                    // dialog starts in it are cancelled when the activity is destroyed.
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                    AppComponents components = this.components;
                    // ItemActionHandler with code 0 is passed as the dialog's callback, built with
                    // the same activity and components.
                    dialogs.showWallpaperDialog(activity, vm, components, scope, new ItemActionHandler(activity, components, 0));
                    return;
                }
            case 1:
                {
                    // The catalog cache is invalidated first, before any state is read or the
                    // dialog is built.
                    TvSettingsDialogs.invalidateCatalogCache();
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    AppComponents components = this.components;
                    // Settings are read once from the current state value, and this same object
                    // and its theme are passed to populateStreamingApps.
                    LauncherSettings settings = vm.getStateHolder().getValue().settings;
                    ThemeColors theme = settings.theme;
                    // createDefaultDialog returns a Pair whose first element is the Dialog and
                    // whose second is its DialogBinding; both casts below depend on that order.
                    Pair dialogAndBinding = TvSettingsDialogs.createDefaultDialog(dialogs, activity, theme, 600);
                    Dialog dialog = (Dialog) dialogAndBinding.getFirst();
                    DialogBinding binding = (DialogBinding) dialogAndBinding.getSecond();
                    binding.title.setText(activity.getString(R.string.get_streaming_title));
                    binding.subtitle.setText(activity.getString(R.string.get_streaming_subtitle));
                    // Progress shows from the moment the dialog opens.
                    binding.header.setVisibility(View.VISIBLE);
                    // This mutable holder is seeded with the detected region, so
                    // populateStreamingApps can replace the selection from its callbacks.
                    Ref.ObjectRef selectedRegion = new Ref.ObjectRef();
                    CatalogRegion detectedRegion = vm.getStateHolder().getValue().detectedRegion;
                    selectedRegion.element = detectedRegion;
                    // Both the holder and the unchanged detectedRegion local are passed, so the
                    // callee keeps the starting region even after the holder's element is
                    // replaced.
                    TvSettingsDialogs.populateStreamingApps(selectedRegion, dialog, activity, components, binding, settings, theme, detectedRegion, vm);
                    dialog.show();
                    return;
                }
            case 2:
                {
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LauncherSettings settings = vm.getStateHolder().getValue().settings;
                    AppComponents components = this.components;
                    // The pending action is built up front, so the direct run and the PIN-gated
                    // path below use the same instance.
                    PendingItemAction pending = new PendingItemAction(activity, components, 0);
                    // The unlock prompt appears only when both the lockDeveloperWithPin setting and the
                    // view model's lock are on. Otherwise pending runs straight away.
                    if (settings.lockDeveloperWithPin) {
                        ShelfController vm2 = activity.viewModel;
                        if (vm2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        if (vm2.isPinSet()) {
                            ShelfController vm3 = activity.viewModel;
                            if (vm3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            // RunnableAction with code 2 wraps pending as the PIN dialog's
                            // callback; the branch returns here without running pending itself.
                            TvSettingsDialogs.showPinDialog(activity, false, vm3, new RunnableAction(2, pending));
                            return;
                        }
                    }
                    // Reached when lockDeveloperWithPin is off or no PIN is set.
                    pending.run();
                    return;
                }
            case 3:
                {
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    dialogs.showSearchDialog(activity, vm, this.components);
                    return;
                }
            // Every code other than 0 to 3, negatives included, lands here.
            default:
                {
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    TvSettingsDialogs.showChannelsDialog(activity, vm, this.components);
                    return;
                }
        }
    }
}
