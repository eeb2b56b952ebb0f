/*
 * Scales a view up when it gains focus and back down when it loses focus, delegating to
 * AnimationUtils.animateFocusScale.
 */
package app.animation;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
   public final int kind;

   public FocusAnimationListener(int kind) {
      this.kind = kind;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // Every kind value takes the same path, so kind does not change the behaviour; checkNotNull
      // throws if a null view is passed.
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNull(view);
            AnimationUtils.animateFocusScale(view, hasFocus);
            return;
         case 1:
            Intrinsics.checkNotNull(view);
            AnimationUtils.animateFocusScale(view, hasFocus);
            return;
         default:
            Intrinsics.checkNotNull(view);
            AnimationUtils.animateFocusScale(view, hasFocus);
            return;
      }
   }
}
