/*
 * Opens a TV channel for one input through the diagnostics provider and dismisses the dialog. The
 * constructor chosen sets kind. (dialog, components, input) gives kind 1, which dismisses before
 * opening. (components, input, dialog) gives kind 0, which opens first and dismisses after.
 */
package app.dialog.action;

import android.app.Dialog;

import app.AppComponents;
import app.tv.TvInputSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Toggles a TV input source and dismisses the dialog; {@code kind} sets the order.
 */
public final class DismissSubmitTask implements Function0 {
    public final int kind;
    public final Dialog dialog;
    public final AppComponents components;
    public final TvInputSource input;

    public DismissSubmitTask(Dialog dialog, AppComponents components, TvInputSource input) {
        this.kind = 1;
        this.dialog = dialog;
        this.components = components;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                // In kind 0, a throw from openTvChannel skips the dismiss and leaves the dialog
                // showing.
                this.components.diagnosticsProvider.openTvChannel(input);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            default:
            {
                // In this order the dialog is gone even if openTvChannel then throws.
                this.dialog.dismiss();
                this.components.diagnosticsProvider.openTvChannel(input);
                return Unit.INSTANCE;
            }
        }
    }

    public DismissSubmitTask(AppComponents components, TvInputSource input, Dialog dialog) {
        this.kind = 0;
        this.components = components;
        this.input = input;
        this.dialog = dialog;
    }
}
