/*
 * Closes the settings dialog and starts one of two tool activities from the dialog's context. Kind
 * 1 or 2 opens AmbientClockActivity, and kind 0 or any other value opens CalibrationActivity.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;
import io.github.teltaro.velotv.ui.tools.CalibrationActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenSettingsAction implements Function0 {
    public final Dialog dialog;
    public final Context context;
    /**
     * Picks the activity; any value other than 0, 1 or 2 behaves like 0.
     */
    public final int kind;

    public OpenSettingsAction(Dialog dialog, Context context, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each branch dismisses first, so the dialog is not left open behind the started
                // activity.
                this.dialog.dismiss();
                this.context.startActivity(new Intent(this.context, CalibrationActivity.class));
                break;
            case 1:
                this.dialog.dismiss();
                this.context.startActivity(new Intent(this.context, AmbientClockActivity.class));
                break;
            case 2:
                this.dialog.dismiss();
                this.context.startActivity(new Intent(this.context, AmbientClockActivity.class));
                break;
            default:
                this.dialog.dismiss();
                this.context.startActivity(new Intent(this.context, CalibrationActivity.class));
                break;
        }
        return Unit.INSTANCE;
    }
}
