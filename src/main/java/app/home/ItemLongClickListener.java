/*
 * Routes a tile's long press to onAppLongClick for kind 0, or to onInputLongClick for any other
 * kind, with the item captured at bind time.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.tv.TvApp;
import app.tv.TvInputSource;

/**
 * Pulsación larga sobre un ítem de una fila; kind 0 es una app, cualquier otro una entrada.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ListAdapter target;
    public final Object item;

    public ItemLongClickListener(ListAdapter target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                ((AppAdapter) this.target).onAppLongClick.invoke((TvApp) item);
                // Returning true marks the long press as handled, so Android does not also deliver
                // a click on release.
                return true;
            default:
                ((InputAdapter) this.target).onInputLongClick.invoke((TvInputSource) item);
                return true;
        }
    }
}
