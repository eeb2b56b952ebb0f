/*
 * Sends one ShelfController.updateSettings event for the package name of the held TvApp. The kind
 * field chooses a RowEvent or a RowMoveEvent and its numeric arguments. Unlike the settings
 * actions, this one neither redraws nor dismisses a dialog.
 */
package app.dialog.action;

import app.home.RowEvent;
import app.home.RowMoveEvent;
import app.home.ShelfController;
import app.tv.TvApp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Per-app menu action; {@code kind} selects the update applied to the app.
 */
public final class PackageNameAction implements Function0 {

    /**
     * Read only by invoke, and fixed when the action is constructed.
     */
    public final int kind;
    public final ShelfController store;
    public final TvApp app;

    public PackageNameAction(
            ShelfController store,
            TvApp app,
            int kind
    ) {
        this.kind = kind;
        this.store = store;
        this.app = app;
    }

    @Override
    public Object invoke() {
        // Kind 0, kind 3 and any other value send RowEvent with 0, 4 and 6. Kinds 1 and 2 send
        // RowMoveEvent with -1 and 1, and each uses a third argument of 1.
        switch (this.kind) {
            case 0:
                String packageName = this.app.packageName;
                this.store.updateSettings(new RowEvent(packageName, 0));
                return Unit.INSTANCE;
            case 1:
                String upPackage = this.app.packageName;
                // Moving up and moving down differ only in the sign of the second argument.
                this.store.updateSettings(new RowMoveEvent(upPackage, -1, 1));
                return Unit.INSTANCE;
            case 2:
                String downPackage = this.app.packageName;
                this.store.updateSettings(new RowMoveEvent(downPackage, 1, 1));
                return Unit.INSTANCE;
            case 3:
                String lockPackage = this.app.packageName;
                this.store.updateSettings(new RowEvent(lockPackage, 4));
                return Unit.INSTANCE;
            // A kind of 4, 9 or -1 lands here and sends RowEvent with 6.
            default:
                TvApp tvApp = this.app;
                ShelfController store = this.store;
                String hidePackage = tvApp.packageName;
                store.updateSettings(new RowEvent(hidePackage, 6));
                return Unit.INSTANCE;
        }
    }
}
