/*
 * Binds the tiles of the TV inputs row. Each tile's background, foreground and text colours are
 * cached per holder and rebuilt only when the adapter's theme or corner style object changes. The
 * status text, icon, icon tint, ring and dot are recomputed on every bind from the input's
 * connection, lock and type flags. This adapter never sets a tile size, so there is no density
 * check. Long-click and menu-key listeners are built with kind 1, which sends them to
 * onInputLongClick.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;
import app.animation.ThemedViewFactory;
import app.dialog.action.ClickHandler;
import app.dialog.action.FocusHighlightListener;
import app.tv.CornerStyle;
import app.tv.ThemeColors;
import app.tv.TvInputSource;
import app.tv.TvInputType;
import layout.InputItemBinding;
import io.github.teltaro.velotv.R;

/** Adapter for the TV inputs row. */
public final class InputAdapter extends ListAdapter<TvInputSource, ViewHolder> {
    /**
     * Kind 2 falls to the callback's default branch, which matches inputs by id and compares their
     * contents with full equality.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(2);

    public final HomeEventHandler onInputFocused;
    public final HomeEventHandler onInputClick;
    public final ItemActionHandler onInputLongClick;
    /**
     * RowAdapter updates these two fields and calls notifyDataSetChanged; the holders' copies are
     * checked against them by reference.
     */
    public ThemeColors theme;
    public CornerStyle cornerStyle;

    public InputAdapter(
            ThemeColors theme,
            CornerStyle cornerStyle,
            HomeEventHandler onInputFocused,
            HomeEventHandler onInputClick,
            ItemActionHandler onInputLongClick) {
        super(DIFF_CALLBACK);
        this.theme = theme;
        this.cornerStyle = cornerStyle;
        this.onInputFocused = onInputFocused;
        this.onInputClick = onInputClick;
        this.onInputLongClick = onInputLongClick;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input, parent, false);
        // Id reported when a required child view is missing
        int missingId = R.id.input_tile_frame;
        // As in the app tiles, missingId advances before each lookup so the exception names the
        // first child not found. The root is cast to LinearLayout only after the frame exists.
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.input_tile_frame);
        if (frame != null) {
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.input_tile_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.input_tile_icon);
            if (icon != null) {
                missingId = R.id.input_tile_dot;
                View dot = ViewBindings.findChildViewById(view, R.id.input_tile_dot);
                if (dot != null) {
                    missingId = R.id.input_tile_label;
                    TextView label = (TextView) ViewBindings.findChildViewById(view, R.id.input_tile_label);
                    if (label != null) {
                        missingId = R.id.input_tile_status;
                        TextView status = (TextView) ViewBindings.findChildViewById(view, R.id.input_tile_status);
                        if (status != null) {
                            // The LinearLayout root fills both the first and the third binding
                            // slots.
                            InputItemBinding binding =
                                    new InputItemBinding(root, frame, root, icon, dot, label, status);
                            return new InputViewHolder(this, binding);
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
        InputViewHolder viewHolder = (InputViewHolder) holder;
        TvInputSource item = getItem(position);

        InputItemBinding binding = viewHolder.binding;
        Context context = binding.root.getContext();
        InputAdapter adapter = viewHolder.adapter;
        TextView statusView = binding.status;
        TextView labelView = binding.label;
        View tile = binding.tile;
        // The holder's copies start null, so a new holder is styled on its first bind.
        if (viewHolder.theme != adapter.theme
                || viewHolder.cornerStyle != adapter.cornerStyle) {
            viewHolder.theme = adapter.theme;
            viewHolder.cornerStyle = adapter.cornerStyle;
            tile.setBackground(
                    ThemedViewFactory.createFilledStateBackground(
                            context,
                            adapter.theme,
                            adapter.cornerStyle));
            tile.setForeground(
                    ThemedViewFactory.createOutlinedStateBackground(
                            context,
                            adapter.theme,
                            adapter.cornerStyle));
            tile.setClipToOutline(true);
            labelView.setTextColor(adapter.theme.textPrimary);
            statusView.setTextColor(adapter.theme.textSecondary);
        }

        // Hidden inputs stay in the row, drawn at 0.45 opacity.
        tile.setAlpha(item.isHidden ? 0.45f : 1f);
        labelView.setText(item.label);
        
        // Connected or standby status text
        String status = context.getString(item.isConnected 
                ? R.string.home_input_connected 
                : R.string.home_input_not_configured);
        // A connected, locked input shows the connected string followed by " · PIN"; an
        // unconnected, unlocked one shows only the not-configured string.
        if (item.isLocked) {
            status += " · PIN";
        }
        statusView.setText(status);
        
        // Only HDMI inputs get the HDMI icon; every other type shares one generic icon.
        int iconRes = item.type == TvInputType.HDMI 
                ? R.drawable.ic_input_hdmi 
                : R.drawable.ic_input_other;
        ImageView icon = binding.icon;
        icon.setImageResource(iconRes);
        
        // Coloración semántica de estado
        icon.setColorFilter(item.isConnected ? adapter.theme.accent : adapter.theme.textMuted);
        
        // Fondo circular del marco según el estado de conexión
        GradientDrawable frameBg = new GradientDrawable();
        // A fresh drawable is built on each bind because its colours depend on this input's state,
        // unlike the cached tile background.
        frameBg.setShape(GradientDrawable.OVAL);
        frameBg.setColor(item.isConnected 
                ? ThemedViewFactory.withAlpha(adapter.theme.accent, 38) 
                : ThemedViewFactory.withAlpha(adapter.theme.background, 210));
        
        // The stroke is clamped to at least 1 px so the ring stays visible when the dp conversion
        // yields 0.
        int strokePx = ThemedViewFactory.dpToPx(context, 1);
        frameBg.setStroke(strokePx < 1 ? 1 : strokePx, 
                item.isConnected 
                        ? ThemedViewFactory.withAlpha(adapter.theme.accent, 110) 
                        : ThemedViewFactory.withAlpha(adapter.theme.textPrimary, 24));
        binding.frame.setBackground(frameBg);
        
        // Connected inputs get the fixed status_green resource colour whatever the theme; the
        // others use a translucent secondary text colour.
        int dotColor = item.isConnected 
                ? context.getColor(R.color.status_green) 
                : ThemedViewFactory.withAlpha(adapter.theme.textSecondary, 150);
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(dotColor);
        binding.dot.setBackground(dotDrawable);
        // Listeners are replaced on every bind so a recycled tile reports its current input.
        tile.setOnFocusChangeListener(
                new FocusHighlightListener(adapter, 3, item));
        tile.setOnClickListener(
                new ClickHandler(adapter, 2, item));
        tile.setOnLongClickListener(new ItemLongClickListener(adapter, item, 1));
        tile.setOnKeyListener(new ItemKeyListener(adapter, item, 1));
    }
}
