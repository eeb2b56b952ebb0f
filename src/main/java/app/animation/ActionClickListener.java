/*
 * Adapts a Kotlin no-argument function to a view click listener: every click runs the function,
 * whichever view was clicked.
 */
package app.animation;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
   public final Function0 action;
   public final int kind;

   public ActionClickListener(Function0 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public void onClick(View view) {
      this.action.invoke();
   }
}
