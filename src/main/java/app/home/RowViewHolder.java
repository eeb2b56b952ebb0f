/*
 * Holds one row's binding and its nested adapters. Each is created on the first bind of its row
 * kind and then kept, so a holder can carry both.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import device.info.RowBinding;

public final class RowViewHolder extends ViewHolder {
    public final RowAdapter adapter;
    public final RowBinding binding;
    public AppAdapter appAdapter;
    public InputAdapter inputAdapter;

    public RowViewHolder(RowAdapter adapter, RowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
