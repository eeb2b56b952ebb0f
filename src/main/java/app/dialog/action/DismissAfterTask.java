/*
 * Wraps another callback so that a dialog can close after it runs. The callback always runs first.
 * The dialog is dismissed only when dismissOnDone is set and the callback returns normally; if the
 * callback throws, the dialog stays open.
 */
package app.dialog.action;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the callback, then dismisses the dialog if {@code dismissOnDone} is set.
 */
public final class DismissAfterTask implements Function0 {
    public final Function0 callback;
    public final boolean dismissOnDone;
    public final Dialog dialog;

    public DismissAfterTask(Function0 callback, boolean dismissOnDone, Dialog dialog) {
        this.callback = callback;
        this.dismissOnDone = dismissOnDone;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke();
        if(dismissOnDone)
            this.dialog.dismiss();

        return Unit.INSTANCE;
    }
}
