/*
 * Swaps a view's background between two drawables on focus change and gives it a 1.5% scale bump.
 * Only on gaining focus does it also run an optional SyncAction callback.
 */
package app.animation;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.dialog.action.SyncAction;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
   public final SyncAction callback;
   public final GradientDrawable focusedBackground;
   public final GradientDrawable unfocusedBackground;

   public FocusBackgroundListener(GradientDrawable focusedBackground, GradientDrawable unfocusedBackground, SyncAction callback) {
      this.focusedBackground = focusedBackground;
      this.unfocusedBackground = unfocusedBackground;
      this.callback = callback;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      view.setBackground(hasFocus ? this.focusedBackground : this.unfocusedBackground);
      float endScale = hasFocus ? 1.015F : 1.0F;
      // Cancelling first stops any running scale, so the 140 ms animation starts from where the
      // view is now.
      view.animate().cancel();
      view.animate().scaleX(endScale).scaleY(endScale).setDuration(140L).setInterpolator(AnimationUtils.emphasizedInterpolator).start();

      // The callback fires only on focus gain and is skipped when null.
      if (hasFocus) {
         SyncAction callback = this.callback;
         if (callback != null) {
            callback.invoke();
         }
      }

   }
}
