package app.dialog.action;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Closes the dialog, then runs the action (a row that opens something else, such as the rename
 * prompt or another dialog). TvSettingsDialogs passes a kind with the (dialog, action) form; every
 * kind does the same.
 */
public final class DismissAndRun implements Function0 {
    public final int kind;
    public final Function0 action;
    public final Dialog dialog;

    public DismissAndRun(Function0 action, Dialog dialog) {
        this.kind = 0;
        this.action = action;
        this.dialog = dialog;
    }

    public DismissAndRun(Dialog dialog, Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.dismiss();
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
