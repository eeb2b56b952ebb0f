package layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the input tile layout (R.layout.item_input), bound by InputAdapter. The root
 * LinearLayout is also the tile.
 */
public final class InputItemBinding {
    public final LinearLayout root;
    /** Circular frame around the icon. */
    public final FrameLayout frame;
    public final LinearLayout tile;
    public final ImageView icon;
    /** Connection status dot. */
    public final View dot;
    public final TextView label;
    public final TextView status;

    public InputItemBinding(LinearLayout root, FrameLayout frame, LinearLayout tile, ImageView icon,
            View dot, TextView label, TextView status) {
        this.root = root;
        this.frame = frame;
        this.tile = tile;
        this.icon = icon;
        this.dot = dot;
        this.label = label;
        this.status = status;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
