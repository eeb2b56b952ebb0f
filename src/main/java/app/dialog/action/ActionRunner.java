package app.dialog.action;

import app.home.ShelfController;
import app.tv.NativeSettingShortcut;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launches the entry intents for the captured shortcut's id.
 */
public final class ActionRunner implements Function0 {
    public final ShelfController viewModel;
    public final NativeSettingShortcut request;
    public final int kind;

    public ActionRunner(ShelfController shelfController, NativeSettingShortcut nativeSettingShortcut, int i) {
        this.kind = i;
        this.viewModel = shelfController;
        this.request = nativeSettingShortcut;
    }

    @Override
    public final Object invoke() {
        // Every kind, including unknown values, takes the same path, so kind does not change the
        // outcome.
        switch (this.kind) {
            case 0:
                this.viewModel.launchEntryIntents(this.request.id);
                break;
            case 1:
                this.viewModel.launchEntryIntents(this.request.id);
                break;
            default:
                this.viewModel.launchEntryIntents(this.request.id);
                break;
        }
        return Unit.INSTANCE;
    }
}
