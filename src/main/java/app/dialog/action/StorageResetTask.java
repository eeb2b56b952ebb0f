/*
 * Closes a dialog and then asks the controller to launch the intents for one entry key. Kind 0
 * sends "storage_reset" and any other kind sends "apps_manage".
 */
package app.dialog.action;

import android.app.Dialog;

import app.home.ShelfController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Represents settings dialog action.
 */
public final class StorageResetTask implements Function0 {
    public final int kind;
    public final Dialog dialog;
    public final ShelfController store;

    /**
     * The caller chooses kind; only 0 maps to storage_reset.
     */
    public StorageResetTask(Dialog dialog, ShelfController store, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.store = store;
    }

    /*
     * Dismiss the dialog, then pass the entry key for this kind to the controller.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                this.dialog.dismiss();
                // The dismiss comes first, so a throw from launchEntryIntents still leaves the
                // dialog closed.
                this.store.launchEntryIntents("storage_reset");
                return Unit.INSTANCE;
            }
            default:
            {
                this.dialog.dismiss();
                this.store.launchEntryIntents("apps_manage");
                return Unit.INSTANCE;
            }
        }
    }
}
