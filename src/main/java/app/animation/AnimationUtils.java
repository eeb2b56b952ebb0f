/*
 * Animates a view's scale, and optionally its Z elevation, toward a focused or resting state using
 * one shared curve that starts fast and settles slowly.
 */
package app.animation;

import android.view.View;
import android.view.animation.PathInterpolator;

import kotlin.jvm.internal.Intrinsics;

public abstract class AnimationUtils {
   public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.16F, 1.0F, 0.3F, 1.0F);

   public static final void animateScale(View view, float scale, float elevation, boolean isFocused) {
      float density = view.getResources().getDisplayMetrics().density;
      float targetScale = isFocused ? scale : 1.0F;
      // Elevation is given in dp and converted to pixels, so 4 at density 2.0 gives translationZ 8
      // when focused, and 0 otherwise.
      float targetZ = isFocused ? elevation * density : 0.0F;
      long duration = isFocused ? 205L : 155L;
      // Cancelling first stops a half-finished animation, so the new one starts from the view's
      // current scale.
      view.animate().cancel();
      view.animate().scaleX(targetScale).scaleY(targetScale).translationZ(targetZ).setDuration(duration).setInterpolator(emphasizedInterpolator).start();
   }

   public static final void animateFocusScale(View view, boolean isFocused) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Focused views grow by 8%, so a 100px view becomes 108px.
      float targetScale = isFocused ? 1.08F : 1.0F;
      view.animate().cancel();
      view.animate().scaleX(targetScale).scaleY(targetScale).setDuration(165L).setInterpolator(emphasizedInterpolator).start();
   }
}
