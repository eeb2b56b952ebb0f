package app.animation;

import android.view.View;

import D0.a_2;

/**
 * Forwards each click to action; the clicked view is not passed along.
 */
public final class ActionClickListener implements View.OnClickListener {
   public final a_2 action;
   public final int kind;

   public ActionClickListener(a_2 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public void onClick(View view) {
      this.action.a();
   }
}
