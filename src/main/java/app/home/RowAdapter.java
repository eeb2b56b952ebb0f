/*
 * Binds the home screen's vertical list of shelf rows, each holding its own horizontal
 * RecyclerView. A row is an AppsRow or an InputsRow. The holder gets a nested AppAdapter or
 * InputAdapter on the first bind of that kind and keeps it, and later binds only push changed
 * settings and submit the new list. Theme, corner style, density and label visibility live here as
 * mutable fields and flow down to the nested adapters on each bind. App rows share one
 * recycled-view pool so tile views can be reused across rows, and any other ShelfRow subtype makes
 * binding throw.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;
import app.launcher.AppLauncher;
import app.tv.AppsRow;
import app.tv.CardDensity;
import app.tv.CornerStyle;
import app.tv.InputsRow;
import app.tv.ShelfRow;
import app.tv.ThemeColors;
import device.info.RowBinding;
import io.github.teltaro.velotv.ui.common.SmoothTvLayoutManager;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import io.github.teltaro.velotv.R;

public final class RowAdapter extends ListAdapter<ShelfRow, ViewHolder> {
    /**
     * Kind 1 matches rows by row id and compares them with full equality, so a row whose apps
     * changed is rebound in place rather than removed and re-added.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);
    /**
     * Starts false and is copied into each nested AppAdapter on bind.
     */
    public boolean showBannerLabels;
    public final AppLauncher launcher;
    public final LifecycleCoroutineScope scope;
    public final ItemActionHandler onAppFocused;
    public final HomeEventHandler onAppClick;
    public final ItemActionHandler onAppLongClick;
    public final HomeEventHandler onInputFocused;
    public final HomeEventHandler onInputClick;
    public final ItemActionHandler onInputLongClick;
    /**
     * One pool is shared by every app-row recycler.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool =
            new RecyclerView.RecycledViewPool();
    public ThemeColors theme;
    public CornerStyle cornerStyle;
    public CardDensity density;

    public RowAdapter(
            AppLauncher launcher,
            LifecycleCoroutineScope scope,
            ItemActionHandler onAppFocused,
            HomeEventHandler onAppClick,
            ItemActionHandler onAppLongClick,
            HomeEventHandler onInputFocused,
            HomeEventHandler onInputClick,
            ItemActionHandler onInputLongClick) {
        super(DIFF_CALLBACK);
        this.launcher = launcher;
        this.scope = scope;
        this.onAppFocused = onAppFocused;
        this.onAppClick = onAppClick;
        this.onAppLongClick = onAppLongClick;
        this.onInputFocused = onInputFocused;
        this.onInputClick = onInputClick;
        this.onInputLongClick = onInputLongClick;
        // Keep up to 24 recycled item views of type 0 in the shared pool
        // The cap is set first, then any scrap already above 24 is trimmed from the end, so the
        // pool starts within the new limit.
        recycledViewPool.setMaxRecycledViews(0, 24);
        // These defaults let the non-null checks in onBindViewHolder pass before any settings are
        // pushed in.
        this.theme = ThemeColors.CINEMA_LOUNGE;
        this.cornerStyle = CornerStyle.SOFT;
        this.density = CardDensity.NORMAL;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        // Id reported when a required child view is missing
        int missingId = R.id.row_recycler;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.row_recycler);
        if (recycler != null) {
            missingId = R.id.row_count;
            TextView count = (TextView) ViewBindings.findChildViewById(view, R.id.row_count);
            if (count != null) {
                missingId = R.id.row_title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.row_title);
                if (title != null) {
                    LinearLayout root = (LinearLayout) view;
                    RowBinding binding = new RowBinding(root, recycler, count, title);
                    recycler.setLayoutManager(
                            new SmoothTvLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, 96));
                    // With no item animator, submitted list changes appear at once instead of
                    // animating.
                    recycler.setItemAnimator(null);
                    // Tells the RecyclerView that content changes do not alter its own size, so
                    // updates skip relayout of the row itself.
                    recycler.setHasFixedSize(true);
                    // Up to 6 off-screen tiles are kept for quick return without rebinding.
                    recycler.setItemViewCacheSize(6);
                    return new RowViewHolder(this, binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        RowViewHolder viewHolder = (RowViewHolder) holder;
        ShelfRow row = getItem(position);

        Context context = viewHolder.binding.root.getContext();
        RowAdapter adapter = viewHolder.adapter;
        TextView titleView = viewHolder.binding.title;
        // Colours are reapplied on every bind, since this holder keeps no cached style.
        titleView.setTextColor(adapter.theme.textPrimary);
        TextView countView = viewHolder.binding.count;
        countView.setTextColor(adapter.theme.textMuted);
        // A custom title takes precedence. Otherwise the row id picks a built-in string, and any
        // unknown or null id, such as "my_row", falls back to cat_all.
        String title = row.getCustomTitle();
        if (title == null) {
            // Default title for the built-in row ids
            String id = row.getRowId();
            int res = R.string.cat_all;
            if (Intrinsics.areEqual(id, "favorites")) {
                res = R.string.cat_favorites;
            } else if (Intrinsics.areEqual(id, "smart_shelf")) {
                res = R.string.cat_smart_shelf;
            } else if (Intrinsics.areEqual(id, "tv_inputs")) {
                res = R.string.cat_tv_inputs;
            } else if (Intrinsics.areEqual(id, "streaming")) {
                res = R.string.cat_streaming;
            } else if (Intrinsics.areEqual(id, "media_web")) {
                res = R.string.cat_media_web;
            } else if (Intrinsics.areEqual(id, "games")) {
                res = R.string.cat_games;
            } else if (Intrinsics.areEqual(id, "tools")) {
                res = R.string.cat_tools;
            }
            title = context.getString(res);
            // Fails fast if getString returned null.
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        titleView.setText(title);

        RecyclerView recycler = viewHolder.binding.recycler;
        if (row instanceof AppsRow) {
            List apps = ((AppsRow) row).apps;
            // The count shows the list size, for example "12" for a row of twelve apps.
            countView.setText(String.valueOf(apps.size()));
            // Reused across binds, so the same holder keeps one AppAdapter while it moves between
            // app rows.
            AppAdapter appAdapter = viewHolder.appAdapter;
            if (appAdapter != null) {
                ThemeColors newTheme = adapter.theme;
                CornerStyle newCorner = adapter.cornerStyle;
                CardDensity newDensity = adapter.density;
                boolean showBannerLabels = adapter.showBannerLabels;
                Intrinsics.checkNotNullParameter(newTheme, "newTheme");
                Intrinsics.checkNotNullParameter(newCorner, "newCorner");
                Intrinsics.checkNotNullParameter(newDensity, "newDensity");
                // The nested adapter's settings are replaced, and notifyDataSetChanged() is called, only when one
                // of them differs. Rebinding a row whose content alone changed skips this step.
                if (appAdapter.theme != newTheme
                        || appAdapter.cornerStyle != newCorner
                        || appAdapter.density != newDensity
                        || appAdapter.showBannerLabels != showBannerLabels) {
                    appAdapter.theme = newTheme;
                    appAdapter.cornerStyle = newCorner;
                    appAdapter.density = newDensity;
                    appAdapter.showBannerLabels = showBannerLabels;
                    appAdapter.notifyDataSetChanged();
                }
            } else {
                // Created lazily with the row adapter's current settings and callbacks, so no
                // notify is needed on this path.
                viewHolder.appAdapter = new AppAdapter(
                        adapter.launcher,
                        adapter.scope,
                        adapter.theme,
                        adapter.cornerStyle,
                        adapter.density,
                        adapter.showBannerLabels,
                        adapter.onAppFocused,
                        adapter.onAppClick,
                        adapter.onAppLongClick);
                appAdapter = viewHolder.appAdapter;
            }
            // setAdapter is skipped when the adapter is already attached, because swapping
            // recycles every view the recycler currently holds.
            if (recycler.getAdapter() != appAdapter) {
                recycler.setAdapter(appAdapter);
            }
            // Only app rows join the shared pool.
            // It is set after the swap, so the input tiles that the swap recycles never land in it.
            recycler.setRecycledViewPool(adapter.recycledViewPool);
            // submitList diffs the new list against the previous one with the kind 0 callback, off
            // the main thread, and then applies only the changes.
            appAdapter.submitList(apps);
        } else if (row instanceof InputsRow) {
            List inputs = ((InputsRow) row).inputs;
            countView.setText(String.valueOf(inputs.size()));
            // Mirrors the app branch but carries only theme and corner style, since InputAdapter
            // has no density or label setting.
            InputAdapter inputAdapter = viewHolder.inputAdapter;
            if (inputAdapter != null) {
                ThemeColors newTheme = adapter.theme;
                CornerStyle newCorner = adapter.cornerStyle;
                Intrinsics.checkNotNullParameter(newTheme, "newTheme");
                Intrinsics.checkNotNullParameter(newCorner, "newCorner");
                if (inputAdapter.theme != newTheme || inputAdapter.cornerStyle != newCorner) {
                    inputAdapter.theme = newTheme;
                    inputAdapter.cornerStyle = newCorner;
                    inputAdapter.notifyDataSetChanged();
                }
            } else {
                viewHolder.inputAdapter = new InputAdapter(
                        adapter.theme,
                        adapter.cornerStyle,
                        adapter.onInputFocused,
                        adapter.onInputClick,
                        adapter.onInputLongClick);
                inputAdapter = viewHolder.inputAdapter;
            }
            if (recycler.getAdapter() != inputAdapter) {
                recycler.setAdapter(inputAdapter);
            }
            // A holder that showed an app row leaves the shared pool for a pool of its own.
            if (recycler.getRecycledViewPool() == adapter.recycledViewPool) recycler.setRecycledViewPool(null);
            inputAdapter.submitList(inputs);
        } else {
            // Reached only for a ShelfRow that is neither an AppsRow nor an InputsRow.
            throw new NoWhenBranchMatchedException();
        }
    }
}
