package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the app tile layout (R.layout.item_app), bound by AppAdapter. The root FrameLayout is
 * also the tile.
 */
public final class AppItemBinding {
    public final FrameLayout root;
    public final FrameLayout tile;
    /** Icon and title shown while no banner is available. */
    public final LinearLayout placeholder;
    public final ImageView banner;
    public final ImageView icon;
    public final TextView badge;
    /** Caption drawn over the banner. */
    public final TextView label;
    /** Title under the placeholder icon. */
    public final TextView title;

    public AppItemBinding(FrameLayout root, FrameLayout tile, LinearLayout placeholder, ImageView banner,
            ImageView icon, TextView badge, TextView label, TextView title) {
        this.root = root;
        this.tile = tile;
        this.placeholder = placeholder;
        this.banner = banner;
        this.icon = icon;
        this.badge = badge;
        this.label = label;
        this.title = title;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
