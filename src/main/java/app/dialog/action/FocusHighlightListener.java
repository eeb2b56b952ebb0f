/*
 * Reacts to focus changes on dialog and home items. Every kind runs a scale animation with the
 * focus flag, and only on gaining focus does it report the focused item. The kind decides how
 * target and payload are cast, so both must match their kind.
 */
package app.dialog.action;

import android.view.View;

import app.animation.AnimationUtils;
import app.home.AppAdapter;
import app.home.InputAdapter;
import app.tv.TvApp;
import app.tv.TvInputSource;
import app.tv.WallpaperItem;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    /**
     * Its type depends on kind: a Function1 for 0, an AppAdapter for 1, a HomeActivity for 2, and
     * an InputAdapter for any other value; a mismatch throws ClassCastException on focus.
     */
    public final Object target;
    /**
     * The item that matches the kind: a WallpaperItem, a TvApp, a Pair of two string resource ids,
     * or a TvInputSource.
     */
    public final Object payload;
    public final int kind;

    public FocusHighlightListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                AnimationUtils.animateScale(view, 1.035f, 8.0f, hasFocus);
                if (hasFocus) {
                    ((Function1) this.target).invoke((WallpaperItem) this.payload);
                    break;
                }
                break;
            case 1:
                AnimationUtils.animateScale(view, 1.09f, 16.0f, hasFocus);
                if (hasFocus) {
                    ((AppAdapter) this.target).onAppFocused.invoke((TvApp) this.payload);
                    break;
                }
                break;
            case 2:
                AnimationUtils.animateFocusScale(view, hasFocus);
                if (hasFocus) {
                    // The key joins a fixed prefix with the view id; a view with id 42 gives
                    // "nav:42".
                    String focusKey = "nav:" + view.getId();
                    Pair pair = (Pair) this.payload;
                    int intValue = ((Number) pair.getFirst()).intValue();
                    HomeActivity activity = (HomeActivity) this.target;
                    String title = activity.getString(intValue);
                    String description = activity.getString(((Number) pair.getSecond()).intValue());
                    activity.showFocusInfo(focusKey, title, description);
                    break;
                }
                break;
            default:
                AnimationUtils.animateScale(view, 1.07f, 14.0f, hasFocus);
                if (hasFocus) {
                    ((InputAdapter) this.target).onInputFocused.invoke((TvInputSource) this.payload);
                    break;
                }
                break;
        }
    }
}
