/*
 * Wraps one launch of a TV setting shortcut as a no-argument Kotlin function, so it can be passed
 * around as a callback; each kind asks the ShelfController to launch the entry intents for the
 * shortcut's id.
 */
package app.dialog.action;

import app.home.ShelfController;
import app.tv.NativeSettingShortcut;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final ShelfController store;
    public final NativeSettingShortcut shortcut;
    public final int kind;

    public ActionRunner(ShelfController store, NativeSettingShortcut shortcut, int kind) {
        this.kind = kind;
        this.store = store;
        this.shortcut = shortcut;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.store.launchEntryIntents(this.shortcut.id);
                break;
            case 1:
                this.store.launchEntryIntents(this.shortcut.id);
                break;
            default:
                this.store.launchEntryIntents(this.shortcut.id);
                break;
        }
        // Returns Unit because the Function0 interface needs an Object result.
        return Unit.INSTANCE;
    }
}
