package device.info;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the shelf row layout (R.layout.item_row), bound by RowAdapter.
 */
public final class RowBinding {
    public final LinearLayout root;
    /** Horizontal list of the row's tiles. */
    public final RecyclerView recycler;
    public final TextView count;
    public final TextView title;

    public RowBinding(LinearLayout root, RecyclerView recycler, TextView count, TextView title) {
        this.root = root;
        this.recycler = recycler;
        this.count = count;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
