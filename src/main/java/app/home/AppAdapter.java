/*
 * Binds the tiles of one horizontal app row. It inflates each tile, styles it from the adapter's
 * current theme, corner style and density, fills in the title, badge and image, and wires focus,
 * click, long-click and menu-key listeners for the bound app. Styling is cached per holder and
 * redone only when one of those three settings is a different object, so RowAdapter can change the
 * public settings and call notifyDataSetChanged to restyle. Images come from the launcher's cache
 * when present. Otherwise a coroutine in the lifecycle scope loads them, and each holder keeps at
 * most one such job, cancelled on rebind and on recycling.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;
import app.animation.ThemedViewFactory;
import app.dialog.action.ClickHandler;
import app.dialog.action.FocusHighlightListener;
import app.launcher.AppLauncher;
import app.tv.CardDensity;
import app.tv.CornerStyle;
import app.tv.ThemeColors;
import app.tv.TvApp;
import databinding.AppItemBinding;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;
import io.github.teltaro.velotv.R;

public final class AppAdapter extends ListAdapter<TvApp, ViewHolder> {
    /**
     * Kind 0 makes the callback treat two TvApp entries as the same tile when their package names
     * match, and as unchanged only when they are fully equal.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(0);

    public final ItemActionHandler onAppFocused;
    public final HomeEventHandler onAppClick;
    public final ItemActionHandler onAppLongClick;
    public final AppLauncher launcher;
    /**
     * Load jobs are launched here, so they also end when the owning lifecycle is destroyed.
     */
    public final LifecycleCoroutineScope scope;
    /**
     * These are mutable so the parent row adapter can push new settings; holders compare their own
     * copies with these values by reference in onBindViewHolder.
     */
    public ThemeColors theme;
    public CornerStyle cornerStyle;
    public CardDensity density;
    /**
     * Only AppViewHolder.showImage reads this, so a change shows up on a tile when its image is
     * shown again.
     */
    public boolean showBannerLabels;

    public AppAdapter(
            AppLauncher launcher,
            LifecycleCoroutineScope scope,
            ThemeColors theme,
            CornerStyle cornerStyle,
            CardDensity density,
            boolean showBannerLabels,
            ItemActionHandler onAppFocused,
            HomeEventHandler onAppClick,
            ItemActionHandler onAppLongClick) {
        super(DIFF_CALLBACK);
        this.launcher = launcher;
        this.scope = scope;
        this.theme = theme;
        this.cornerStyle = cornerStyle;
        this.density = density;
        this.showBannerLabels = showBannerLabels;
        this.onAppFocused = onAppFocused;
        this.onAppClick = onAppClick;
        this.onAppLongClick = onAppLongClick;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        // The layout root must be a FrameLayout; any other root type fails this cast with
        // ClassCastException.
        FrameLayout root = (FrameLayout) view;
        // Id reported when a required child view is missing
        int missingId = R.id.app_tile_placeholder;
        // missingId moves forward before each lookup, so the exception names the first child that
        // could not be found. For example, with the placeholder and banner present but no icon,
        // the message names app_tile_icon.
        LinearLayout placeholder = (LinearLayout) ViewBindings.findChildViewById(view, R.id.app_tile_placeholder);
        if (placeholder != null) {
            missingId = R.id.app_tile_banner;
            ImageView banner = (ImageView) ViewBindings.findChildViewById(view, R.id.app_tile_banner);
            if (banner != null) {
                missingId = R.id.app_tile_icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.app_tile_icon);
                if (icon != null) {
                    missingId = R.id.app_tile_badge;
                    TextView badge = (TextView) ViewBindings.findChildViewById(view, R.id.app_tile_badge);
                    if (badge != null) {
                        missingId = R.id.app_tile_label;
                        TextView label = (TextView) ViewBindings.findChildViewById(view, R.id.app_tile_label);
                        if (label != null) {
                            missingId = R.id.app_tile_title;
                            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.app_tile_title);
                            if (title != null) {
                                // The inflated FrameLayout fills both of the first two binding
                                // slots.
                                AppItemBinding binding = new AppItemBinding(
                                        root, root, placeholder, banner, icon, badge, label, title);
                                return new AppViewHolder(this, binding);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        TvApp item = getItem(position);

        // Any job started by this holder's previous bind is cancelled and cleared first. This
        // way loadJob only ever refers to the job for the current item.
        Job previousJob = viewHolder.loadJob;
        if (previousJob != null) {
            previousJob.cancel((CancellationException) null);
        }
        viewHolder.loadJob = null;

        AppAdapter adapter = viewHolder.adapter;
        // The holder's copies start null, so its first bind styles the tile. Later binds restyle
        // only after the adapter gets a different theme, corner style or density object, which
        // keeps routine binds down to text, badge and image.
        if (viewHolder.theme != adapter.theme
                || viewHolder.cornerStyle != adapter.cornerStyle
                || viewHolder.density != adapter.density) {
            viewHolder.theme = adapter.theme;
            viewHolder.cornerStyle = adapter.cornerStyle;
            viewHolder.density = adapter.density;
            View view = viewHolder.binding.tile;
            Context context = view.getContext();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int targetWidth = ThemedViewFactory.dpToPx(context, adapter.density.widthDp);
            int targetHeight = ThemedViewFactory.dpToPx(context, adapter.density.heightDp);
            // Layout params are written back only on a real size change, because setLayoutParams
            // requests a new layout pass.
            if (params.width != targetWidth || params.height != targetHeight) {
                params.width = targetWidth;
                params.height = targetHeight;
                view.setLayoutParams(params);
            }
            view.setBackground(ThemedViewFactory.createFilledStateBackground(
                    context,
                    adapter.theme,
                    adapter.cornerStyle));
            view.setForeground(ThemedViewFactory.createOutlinedStateBackground(
                    context,
                    adapter.theme,
                    adapter.cornerStyle));
            // Clipping to the outline keeps child images inside the shape that the background
            // drawable provides.
            view.setClipToOutline(true);
            viewHolder.binding.title.setTextColor(adapter.theme.textPrimary);
            viewHolder.binding.label.setTextColor(adapter.theme.textPrimary);
            viewHolder.binding.label.setBackgroundColor(
                    ThemedViewFactory.withAlpha(adapter.theme.surface, 214));
            // Rounded, outlined badge background
            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setShape(GradientDrawable.RECTANGLE);
            badgeBackground.setCornerRadius(ThemedViewFactory.dpToPxFloat(context, 8.0f));
            badgeBackground.setColor(ThemedViewFactory.withAlpha(adapter.theme.surface, 224));
            int strokePx = ThemedViewFactory.dpToPx(context, 1);
            // The stroke is clamped to at least 1 px, so the badge keeps a visible outline even
            // when the dp conversion yields 0.
            badgeBackground.setStroke(strokePx >= 1 ? strokePx : 1,
                    ThemedViewFactory.withAlpha(adapter.theme.textPrimary, 36));
            viewHolder.binding.badge.setBackground(badgeBackground);
            viewHolder.binding.badge.setTextColor(adapter.theme.accent);
        }

        // Hidden apps stay in the row but are drawn faded at 0.45 opacity.
        viewHolder.binding.tile.setAlpha(item.isHidden ? 0.45f : 1f);
        viewHolder.binding.title.setText(item.label);
        // Both text views get the app label; showImage decides whether the label is shown over a
        // banner.
        viewHolder.binding.label.setText(item.label);

        // The first matching flag wins, so an app that is both locked and hidden shows "PIN". An
        // app with none of the three flags keeps an empty text, which sets the badge to GONE so it
        // takes no space.
        String badgeText = "";
        if (item.isLocked) {
            badgeText = "PIN";
        } else if (item.isHidden) {
            badgeText = "OCULTA";
        } else if (item.isHomeLauncher) {
            badgeText = "HOME";
        }
        if (badgeText.length() > 0) {
            viewHolder.binding.badge.setText(badgeText);
            viewHolder.binding.badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.badge.setVisibility(View.GONE);
        }

        String pkg = item.packageName;
        // Cached image and whether it is a banner
        Pair cached = adapter.launcher.getCachedBanner(pkg);
        // A cache hit shows the image at once and starts no job. cached.getSecond() is unboxed, so it must
        // be non-null.
        if (cached != null) {
            viewHolder.showImage((Bitmap) cached.getFirst(), (Boolean) cached.getSecond());
        } else {
            // On a miss, the previous item's image is cleared and the placeholder is shown until
            // BannerLoader delivers a result.
            viewHolder.binding.banner.setVisibility(View.GONE);
            viewHolder.binding.label.setVisibility(View.GONE);
            viewHolder.binding.placeholder.setVisibility(View.VISIBLE);
            viewHolder.binding.icon.setImageDrawable(null);

            // The job is kept on the holder so the next bind or onViewRecycled can cancel it.
            viewHolder.loadJob = BuildersKt.launch(
                    adapter.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) ->
                            new BannerLoader(adapter.launcher, item, viewHolder).load(continuation));
        }

        // Listeners are replaced on every bind so they hold the current item; without this a
        // recycled tile would report the app it showed before. The long-click and key listeners
        // get kind 0, which routes them to this adapter's onAppLongClick.
        viewHolder.binding.tile.setOnFocusChangeListener(
                new FocusHighlightListener(adapter, 1, item));
        viewHolder.binding.tile.setOnClickListener(
                new ClickHandler(adapter, 1, item));
        viewHolder.binding.tile.setOnLongClickListener(new ItemLongClickListener(adapter, item, 0));
        viewHolder.binding.tile.setOnKeyListener(new ItemKeyListener(adapter, item, 0));
    }

    /**
     * Drops the holder's pending load job, the same way onBindViewHolder does before rebinding.
     */
    @Override
    public final void onViewRecycled(ViewHolder holder) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        Job loadJob = viewHolder.loadJob;
        if (loadJob != null) {
            loadJob.cancel((CancellationException) null);
        }
        viewHolder.loadJob = null;
    }
}
