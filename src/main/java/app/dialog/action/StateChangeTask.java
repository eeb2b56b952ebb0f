/*
 * Sends the controller a RowEvent keyed by one input source's id. Kind 0 uses selector 7 and any
 * other kind uses selector 3; what each selector does lives in RowEvent.
 */
package app.dialog.action;

import app.home.RowEvent;
import app.home.ShelfController;
import app.tv.TvInputSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dispatches a row event for a TV input source.
 */
public final class StateChangeTask implements Function0 {
    public final int kind;
    public final ShelfController store;
    public final TvInputSource item;

    public StateChangeTask(ShelfController store, TvInputSource item, int kind) {
        this.kind = kind;
        this.store = store;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                // The id is read when invoke runs, not when the task is built.
                String inputId = this.item.getId();
                ShelfController controller = this.store;
                controller.getClass();
                controller.updateSettings(new RowEvent(inputId, 7));
                return Unit.INSTANCE;
            }
            default:
            {
                String inputId = this.item.getId();
                ShelfController controller = this.store;
                controller.getClass();
                controller.updateSettings(new RowEvent(inputId, 3));
                return Unit.INSTANCE;
            }
        }
    }
}
