package app.dialog.action;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

/**
 * Hands the typed text to the callback, then closes the dialog.
 */
public final class InputConfirmListener implements View.OnClickListener {
    public final Function1 callback;
    public final EditText input;
    public final Dialog dialog;

    public InputConfirmListener(Function1 function1, EditText editText, Dialog dialog) {
        this.callback = function1;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String trim = this.input.getText().toString();
        // The callback runs before dismiss, so it runs while the dialog is still open.
        this.callback.invoke(trim);
        this.dialog.dismiss();
    }
}
