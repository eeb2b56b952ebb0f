package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.teltaro.velotv.R;

/**
 * Views of the links dialog layout (dialog_links.xml). The header, list and footer are themed by
 * HomeDialogSupplier; the card (title, description, url, qrImage) is filled by
 * TvSettingsDialogs.bindCard for the selected channel.
 */
public final class LinksDialogBinding {
    public final FrameLayout root;
    /** The card holding every other view; gets the card background. */
    public final LinearLayout container;
    public final TextView introText;
    public final TextView version;
    public final View viewDividerTop;
    /** One row per channel. */
    public final LinearLayout innerList;
    public final ImageView qrImage;
    public final TextView title;
    public final TextView description;
    public final TextView url;
    public final TextView itemBadge;
    public final TextView itemSummary;
    public final TextView actionRow;

    private LinksDialogBinding(FrameLayout root) {
        this.root = root;
        this.container = root.findViewById(R.id.linksContainer);
        this.introText = root.findViewById(R.id.linksIntroText);
        this.version = root.findViewById(R.id.linksVersion);
        this.viewDividerTop = root.findViewById(R.id.linksDividerTop);
        this.innerList = root.findViewById(R.id.linksInnerList);
        this.qrImage = root.findViewById(R.id.linksQrImage);
        this.title = root.findViewById(R.id.linksTitle);
        this.description = root.findViewById(R.id.linksDescription);
        this.url = root.findViewById(R.id.linksUrl);
        this.itemBadge = root.findViewById(R.id.linksItemBadge);
        this.itemSummary = root.findViewById(R.id.linksItemSummary);
        this.actionRow = root.findViewById(R.id.linksActionRow);
    }

    public static LinksDialogBinding inflate(LayoutInflater inflater) {
        return new LinksDialogBinding((FrameLayout) inflater.inflate(R.layout.dialog_links, null, false));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
