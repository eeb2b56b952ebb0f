/*
 * Applies one update, chosen by kind, to the row named by rowId through
 * ShelfController.updateSettings. It then dismisses the given dialog and runs the stored
 * ChoiceAction, which redraws the settings dialog through TvSettingsDialogs.populateSettings.
 * Every branch keeps this order: update first, dismiss second, redraw last.
 */
package app.dialog.action;

import android.app.Dialog;

import app.home.RowEvent;
import app.home.RowMoveEvent;
import app.home.ShelfController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Row or category menu action; updates the row, dismisses the dialog and
 * reopens the settings page.
 */
public final class RowDismissAction implements Function0 {

    /**
     * Kinds 0 and 1 send RowMoveEvent with -1 and 1. Kind 2 sends RowEvent 2, and any other kind
     * sends RowEvent 1, so a kind of 7 behaves like 3.
     */
    public final int kind;
    public final ShelfController store;
    public final String rowId;
    public final Dialog dialog;
    /**
     * Runs synchronously through invoke after the dismiss, so its redraw always sees the update
     * already sent.
     */
    public final ChoiceAction choice;

    public RowDismissAction(
            ShelfController store,
            String rowId,
            Dialog dialog,
            ChoiceAction choice,
            int kind
    ) {
        this.kind = kind;
        this.store = store;
        this.rowId = rowId;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // The third RowMoveEvent argument is 0 here, where PackageNameAction passes 1 for
                // package names.
                this.store.updateSettings(new RowMoveEvent(this.rowId, -1, 0));
                this.dialog.dismiss();
                this.choice.invoke();
                return Unit.INSTANCE;
            case 1:
                this.store.updateSettings(new RowMoveEvent(this.rowId, 1, 0));
                this.dialog.dismiss();
                this.choice.invoke();
                return Unit.INSTANCE;
            case 2:
                this.store.updateSettings(new RowEvent(this.rowId, 2));
                this.dialog.dismiss();
                this.choice.invoke();
                return Unit.INSTANCE;
            default:
                this.store.updateSettings(new RowEvent(this.rowId, 1));
                this.dialog.dismiss();
                this.choice.invoke();
                return Unit.INSTANCE;
        }
    }
}
