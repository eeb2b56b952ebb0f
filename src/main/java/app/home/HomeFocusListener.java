/*
 * Reacts to focus on two home navigation items, chosen by an integer code: every focus change
 * scales the view, and on gaining focus the activity's info area shows that item's label and hint.
 * Code 0 also recolours the clean item's label and icon from the current theme.
 */
package app.home;

import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import app.animation.AnimationUtils;
import databinding.HomeBinding;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;

import kotlin.jvm.internal.Intrinsics;
import io.github.teltaro.velotv.R;

public final class HomeFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final HomeActivity activity;

    public HomeFocusListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.action) {
            case 0:
                AnimationUtils.animateFocusScale(view, hasFocus);
                ShelfController vm = this.activity.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                // The theme is read on every focus change, so a changed theme applies the next
                // time focus moves.
                LauncherSettings launcherSettings = vm.getStateHolder().getValue().settings;
                HomeBinding homeBinding = this.activity.binding;
                if (homeBinding == null) {
                    // Fails the same way as the view-model check if the activity's binding is not
                    // yet set.
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ThemeColors themeColors = launcherSettings.theme;
                // When focused, both label and icon use accent; when unfocused, the label uses
                // textSecondary but the icon uses textMuted.
                homeBinding.cleanLabel.setTextColor(hasFocus ? themeColors.accent : themeColors.textSecondary);
                HomeBinding homeBinding2 = this.activity.binding;
                if (homeBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                homeBinding2.cleanIcon.setColorFilter(hasFocus ? themeColors.accent : themeColors.textMuted);
                if (hasFocus) {
                    HomeActivity activity = this.activity;
                    // Info is shown only when focus arrives; losing focus leaves the info area as
                    // it was.
                    activity.showFocusInfo("nav:clean", activity.getString(R.string.clean_label), this.activity.getString(R.string.clean_hint));
                }
                break;
            // Any code other than 0 is treated as the clock item, which has no colour change.
            default:
                AnimationUtils.animateFocusScale(view, hasFocus);
                if (hasFocus) {
                    HomeActivity activity = this.activity;
                    activity.showFocusInfo("nav:clock", activity.getString(R.string.tool_ambient_clock), this.activity.getString(R.string.fullscreen_clock_hint));
                }
                break;
        }
    }
}
