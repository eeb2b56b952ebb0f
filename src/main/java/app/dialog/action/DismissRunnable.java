/*
 * Wraps a dialog dismissal as a Function0 for APIs that take a callback. PackageInfoDialog builds
 * one with kind 1 as the action of its close button, tied to the source dialog it creates. Both
 * kind values dismiss the same dialog.
 */
package app.dialog.action;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissRunnable implements Function0 {
    public final int kind;
    public final Dialog dialog;

    public DismissRunnable(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /*
     * Dismiss the dialog.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
