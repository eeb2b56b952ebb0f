/*
 * Sends the controller a RowEvent with selector 5 for one target key. Both kind values take the
 * same path.
 */
package app.dialog.action;

import app.home.RowEvent;
import app.home.ShelfController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TargetKeyTask implements Function0 {
    public final int kind;
    public final ShelfController store;
    public final String key;

    public TargetKeyTask(ShelfController store, String key, int kind) {
        this.kind = kind;
        this.store = store;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                ShelfController controller = this.store;
                controller.getClass();
                String key = this.key;
                // Throws if key is null, before any event reaches the controller.
                Intrinsics.checkNotNullParameter(key, "targetKey");
                controller.updateSettings(new RowEvent(key, 5));
                return Unit.INSTANCE;
            }
            default:
            {
                ShelfController controller = this.store;
                controller.getClass();
                String key = this.key;
                Intrinsics.checkNotNullParameter(key, "targetKey");
                // Same event as kind 0: the key with selector 5.
                controller.updateSettings(new RowEvent(key, 5));
                return Unit.INSTANCE;
            }
        }
    }
}
