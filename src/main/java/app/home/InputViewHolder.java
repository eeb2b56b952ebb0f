/*
 * Holds one input item's view binding and its owning adapter for a RecyclerView, passing the
 * binding's root view to the ViewHolder base.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.tv.CornerStyle;
import app.tv.ThemeColors;
import layout.InputItemBinding;

public final class InputViewHolder extends ViewHolder {
    public final InputAdapter adapter;
    public final InputItemBinding binding;
    /**
     * Null until assigned after construction, since the constructor sets neither theme nor
     * cornerStyle.
     */
    public ThemeColors theme;
    public CornerStyle cornerStyle;

    public InputViewHolder(InputAdapter adapter, InputItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
