package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the side-panel dialog layout (R.layout.dialog_side_panel), bound by
 * TvSettingsDialogs.createSideDialog. The root FrameLayout is passed twice, as the binding root and
 * as the id'd root view.
 */
public final class DialogBinding {
    public final FrameLayout rootView;
    /** Rows of the dialog (inside a ScrollView). */
    public final LinearLayout content;
    public final View dividerTop;
    public final View dividerBottom;
    public final FrameLayout root;
    /** The visible panel holding every other view; gets the surface background. */
    public final LinearLayout panel;
    /** Horizontal strip under the title for tab chips or a search field; GONE until shown. */
    public final LinearLayout header;
    public final TextView footer;
    public final TextView subtitle;
    public final TextView title;

    public DialogBinding(FrameLayout rootView, LinearLayout content, View dividerTop, View dividerBottom, FrameLayout root, LinearLayout panel, LinearLayout header, TextView footer, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.root = root;
        this.panel = panel;
        this.header = header;
        this.footer = footer;
        this.subtitle = subtitle;
        this.title = title;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
