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

    public final int kind;
    public final ShelfController store;
    public final TvApp packageInfo;

    public PackageNameAction(
            ShelfController store,
            TvApp packageInfo,
            int kind
    ) {
        this.kind = kind;
        this.store = store;
        this.packageInfo = packageInfo;
    }

    @Override
    public Object invoke() {
        // Every branch sends exactly one event for this app's package name and returns without
        // touching any dialog.
        switch (this.kind) {
            case 0:
                String packageName = this.packageInfo.packageName;
                this.store.updateSettings(new RowEvent(packageName, 0));
                return Unit.INSTANCE;
            case 1:
                String str = this.packageInfo.packageName;
                // The move is -1 here and +1 in the next case. The third argument is 1, while
                // RowDismissAction sends 0 to the same event type.
                this.store.updateSettings(new RowMoveEvent(str, -1, 1));
                return Unit.INSTANCE;
            case 2:
                String str2 = this.packageInfo.packageName;
                ShelfController shelfController = this.store;
                shelfController.updateSettings(new RowMoveEvent(str2, 1, 1));
                return Unit.INSTANCE;
            case 3:
                String str3 = this.packageInfo.packageName;
                this.store.updateSettings(new RowEvent(str3, 4));
                return Unit.INSTANCE;
            // Any kind other than 0 to 3 sends code 6.
            default:
                TvApp tvApp = this.packageInfo;
                ShelfController store = this.store;
                String str4 = tvApp.packageName;
                store.updateSettings(new RowEvent(str4, 6));
                return Unit.INSTANCE;
        }
    }
}
