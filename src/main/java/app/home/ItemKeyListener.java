/*
 * Maps the menu key to the same long-press callbacks that ItemLongClickListener uses, dispatching
 * on kind to the app or the input adapter.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.tv.TvApp;
import app.tv.TvInputSource;

/**
 * Al soltar la tecla de menú (82) sobre un ítem actúa como una pulsación larga;
 * kind 0 es una app, cualquier otro una entrada.
 */
public final class ItemKeyListener implements View.OnKeyListener {
    public final int kind;
    public final ListAdapter target;
    public final Object item;

    public ItemKeyListener(ListAdapter target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                // Only the key-up half fires, so one press calls the handler once. The menu
                // key-down and every other key return false, leaving D-pad movement and select to
                // the view's normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
                    ((AppAdapter) this.target).onAppLongClick.invoke((TvApp) item);
                    // Returning true consumes the release.
                    return true;
                }
                return false;
            default:
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
                    ((InputAdapter) this.target).onInputLongClick.invoke((TvInputSource) item);
                    return true;
                }
                return false;
        }
    }
}
