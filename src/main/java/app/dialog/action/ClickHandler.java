/*
 * A single click listener whose kind fixes how target and payload are cast. Kind 0 clears the
 * onboarding flag, sends StepEvent(2) to a ShelfController and dismisses a Dialog. Kind 1 hands a
 * TvApp to an AppAdapter's onAppClick. Any other kind hands a TvInputSource to an InputAdapter's
 * onInputClick.
 */
package app.dialog.action;

import android.app.Dialog;
import android.view.View;

import app.home.AppAdapter;
import app.home.InputAdapter;
import app.home.ShelfController;
import app.tv.TvApp;
import app.tv.TvInputSource;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The caller must pair kind with matching target and payload types; a mismatch shows up only
     * on click, as a ClassCastException.
     */
    public ClickHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
            {
                TvSettingsDialogs.onboardingShown = false;
                StepEvent event = new StepEvent(2);
                ((ShelfController)this.target).updateSettings(event);
                ((Dialog)this.payload).dismiss();
                return;
            }
            case 1:
            {
                ((AppAdapter)this.target).onAppClick.invoke(
                        (TvApp)this.payload);
                return;
            }
            default:
            {
                ((InputAdapter)this.target).onInputClick.invoke(
                        (TvInputSource)this.payload);
                return;
            }
        }
    }
}
