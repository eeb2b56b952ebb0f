/*
 * Runs small posted actions against the home screen's binding, chosen by kind. Kind 1 fades the
 * hint text and slides it down, then passes kind 0 as the animation's end action, so the view is
 * hidden only once the fade finishes. Each branch needs the activity's binding to be set; when it
 * is null the call throws UninitializedPropertyAccessException instead of acting.
 */
package app.home;

import android.view.View;

import databinding.HomeBinding;
import io.github.teltaro.velotv.ui.home.HomeActivity;

/** kind 0 hides the hint, 1 fades it out and then hides it, any other focuses the initial view. */
public final class HomeRunnable implements Runnable {
    public final int kind;
    public final HomeActivity activity;

    public HomeRunnable(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                HomeBinding binding = activity.binding;
                if (binding != null) {
                    // GONE, so the hint also stops taking layout space.
                    binding.toastText.setVisibility(View.GONE);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 1: {
                HomeBinding binding = activity.binding;
                if (binding != null) {
                    // The offset is 8 dp converted with the screen density, for example 16 px at
                    // density 2.0, and the fade lasts 220 ms.
                    binding.toastText.animate()
                            .alpha(0.0f)
                            .translationY(8 * activity.getResources().getDisplayMetrics().density)
                            .setDuration(220L)
                            .withEndAction(new HomeRunnable(activity, 0))
                            .start();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            default: {
                HomeBinding binding = activity.binding;
                if (binding != null) {
                    binding.rowList.requestFocus();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
        }
    }
}
