package app.dialog.action;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

/**
 * Confirms a text-input dialog: the typed text is passed to the callback as a String, and then the
 * dialog is dismissed.
 */
public final class InputConfirmListener implements View.OnClickListener {
    public final Function1 callback;
    public final EditText input;
    public final Dialog dialog;

    public InputConfirmListener(Function1 callback, EditText input, Dialog dialog) {
        this.callback = callback;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String text = this.input.getText().toString();
        // The callback runs before dismiss, so the dialog is still showing when it is called.
        this.callback.invoke(text);
        this.dialog.dismiss();
    }
}
