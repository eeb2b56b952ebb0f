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
    /**
     * Kind 0 toggles and then dismisses; kind 1 dismisses and then toggles. The constructor that
     * is used sets it.
     */
    public final int kind;
    public final Dialog dialog;
    public final AppComponents state;
    public final TvInputSource item;

    /**
     * This argument order (dialog first) selects kind 1, which dismisses before toggling.
     */
    public DismissSubmitTask(Dialog dialog, AppComponents state, TvInputSource item) {
        this.kind = 1;
        this.dialog = dialog;
        this.state = state;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                this.state.diagnosticsProvider.openTvChannel(item);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            default:
            {
                this.dialog.dismiss();
                this.state.diagnosticsProvider.openTvChannel(item);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This argument order (state first) selects kind 0, which toggles before dismissing.
     */
    public DismissSubmitTask(AppComponents state, TvInputSource item, Dialog dialog) {
        this.kind = 0;
        this.state = state;
        this.item = item;
        this.dialog = dialog;
    }
}
