package app.home;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.tv.CardDensity;
import app.tv.CornerStyle;
import app.tv.ThemeColors;
import databinding.AppItemBinding;
import kotlinx.coroutines.Job;

public final class AppViewHolder extends ViewHolder {
    public static final int DEFAULT_INDEX = 0;

    public final AppAdapter adapter;
    public final AppItemBinding binding;
    public Job loadJob;
    /**
     * The styling last applied to this holder. These fields are null until the first bind, so that
     * bind always styles the tile.
     */
    public ThemeColors theme;
    public CornerStyle cornerStyle;
    public CardDensity density;

    public AppViewHolder(AppAdapter adapter, AppItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * A banner image replaces the placeholder, and the label is shown only when the adapter's
     * showBannerLabels is set. Any other image goes to icon, with the placeholder shown and the banner
     * and label hidden.
     */
    public final void showImage(Bitmap image, boolean isBanner) {
        if (isBanner) {
            binding.banner.setImageBitmap(image);
            binding.banner.setVisibility(View.VISIBLE);
            binding.label.setVisibility(adapter.showBannerLabels ? View.VISIBLE : View.GONE);
            binding.placeholder.setVisibility(View.GONE);
        } else {
            binding.icon.setImageBitmap(image);
            binding.placeholder.setVisibility(View.VISIBLE);
            binding.banner.setVisibility(View.GONE);
            binding.label.setVisibility(View.GONE);
        }
    }
}
