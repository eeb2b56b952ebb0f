/*
 * Passes one TV input source to diagnosticsProvider.openTvChannel on the shared AppComponents and
 * returns Unit. The caller supplies kind, and both branches make that same call. No dialog is
 * involved, unlike DismissSubmitTask, which wraps the same call with a dismiss.
 */
package app.dialog.action;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import app.AppComponents;
import app.tv.TvInputSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Toggles a TV input source in the input store.
 */
public final class ItemSubmitTask implements Function0 {
    public final int kind;
    public final AppComponents components;
    public final TvInputSource input;

    public ItemSubmitTask(AppComponents components, TvInputSource input, int kind) {
        this.kind = kind;
        this.components = components;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TvInputSource source = this.input;
        AppComponents components = this.components;
        switch (this.kind) {
            case 0:
                components.diagnosticsProvider.openTvChannel(source);
                return unit;
            default:
                components.diagnosticsProvider.openTvChannel(source);
                return unit;
        }
    }
}
