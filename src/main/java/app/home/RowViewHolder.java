package app.home;

import S.n0_2;

import android.widget.LinearLayout;

import device.info.RowBinding;

public final class RowViewHolder extends n0_2 {
    public final RowAdapter adapter;
    public final RowBinding binding;
    /**
     * Each child adapter is created on the first bind of its row kind and reused across later
     * rebinds of this holder.
     */
    public AppAdapter appAdapter;
    public InputAdapter inputAdapter;

    public RowViewHolder(RowAdapter adapter, RowBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
