package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.teltaro.velotv.R;

/**
 * Views of the open-source app dialog layout (dialog_package_info.xml), filled by
 * PackageInfoDialog: the download link as a QR code and as text, and a row for the close button.
 */
public final class PackageInfoDialogBinding {
    public final FrameLayout root;
    /** The panel holding every other view; gets the surface background. */
    public final LinearLayout panel;
    public final TextView title;
    public final TextView subtitle;
    public final View divider;
    public final ImageView image;
    public final TextView appName;
    public final TextView sourceLabel;
    public final TextView sourceUrl;
    public final TextView caption;
    public final LinearLayout buttonRow;

    private PackageInfoDialogBinding(FrameLayout root) {
        this.root = root;
        this.panel = root.findViewById(R.id.packageInfoPanel);
        this.title = root.findViewById(R.id.packageInfoTitle);
        this.subtitle = root.findViewById(R.id.packageInfoSubtitle);
        this.divider = root.findViewById(R.id.packageInfoDivider);
        this.image = root.findViewById(R.id.packageInfoImage);
        this.appName = root.findViewById(R.id.packageInfoAppName);
        this.sourceLabel = root.findViewById(R.id.packageInfoSourceLabel);
        this.sourceUrl = root.findViewById(R.id.packageInfoSourceUrl);
        this.caption = root.findViewById(R.id.packageInfoCaption);
        this.buttonRow = root.findViewById(R.id.packageInfoButtonRow);
    }

    public static PackageInfoDialogBinding inflate(LayoutInflater inflater) {
        return new PackageInfoDialogBinding((FrameLayout) inflater.inflate(R.layout.dialog_package_info, null, false));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
