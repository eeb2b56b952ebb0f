/*
 * Runs when a row entry is chosen for editing. It creates a new dialog through TvSettingsDialogs,
 * fills its content list with action rows, shows it and puts focus on the first child. All rows
 * share one ChoiceAction built from the row index. Each RowDismissAction also gets the store, the
 * row id and the new options dialog, so the handlers are tied to this entry and to the options
 * dialog rather than to the parent one.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;

import app.animation.ThemedViewFactory;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.ThemeColors;
import io.github.teltaro.velotv.R;
import views.LabelHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Builds and shows a second options dialog for the entry keyed by rowId. It has three rows, or
 * four if the entry is in customNames. Each row is wired to RowDismissAction with its own index from
 * 0 to 3.
 */
public final class OptionsDialogBuilder implements Function0 {
    public final Context context;
    public final ThemeColors colors;
    public final String title;
    public final String rowId;
    /**
     * Keys are row ids; whether rowId is among them decides if the delete row is added.
     */
    public final LinkedHashMap customNames;
    /**
     * Whether the row is currently hidden; it picks the show or the hide label.
     */
    public final boolean hidden;
    public final ShelfController store;
    public final int rowIndex;
    public final Ref.IntRef selectedTab;
    public final DialogBinding binding;
    public final Dialog dialog;
    public final Function0 openWallpapers;
    public final Function0 restart;
    public final Function0 openLinks;

    public OptionsDialogBuilder(Context context, ThemeColors colors, String title, String rowId, LinkedHashMap customNames, boolean hidden, ShelfController store, int rowIndex, Ref.IntRef selectedTab, DialogBinding binding, Dialog dialog, Function0 openWallpapers, Function0 restart, Function0 openLinks) {
        this.context = context;
        this.colors = colors;
        this.title = title;
        this.rowId = rowId;
        this.customNames = customNames;
        this.hidden = hidden;
        this.store = store;
        this.rowIndex = rowIndex;
        this.selectedTab = selectedTab;
        this.binding = binding;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    @Override
    public final Object invoke() {
        // The shared instance is needed only as the first argument to createDefaultDialog.
        TvSettingsDialogs tvSettingsDialogs = TvSettingsDialogs.instance;
        LinkedHashMap customNames = this.customNames;
        String rowId = this.rowId;
        // Checked once, before any view is built, so the row count stays fixed for this dialog
        // even if customNames changes later.
        boolean isCustom = customNames.containsKey(rowId);
        Function0 restart = this.restart;
        Function0 openLinks = this.openLinks;
        int rowIndex = this.rowIndex;
        Ref.IntRef selectedTab = this.selectedTab;
        ShelfController store = this.store;
        DialogBinding binding = this.binding;
        Context context = this.context;
        Dialog dialog = this.dialog;
        Function0 openWallpapers = this.openWallpapers;
        // One ChoiceAction serves every row; it is built with the row index and 0, and each
        // RowDismissAction receives it together with its own index.
        ChoiceAction choiceAction = new ChoiceAction(rowIndex, 0, openWallpapers, restart, openLinks, selectedTab, dialog, context, binding, store);
        ThemeColors colors = this.colors;
        // createDefaultDialog returns the new dialog and its binding as a Pair, which the next two
        // lines unpack.
        Pair createDefaultDialog = TvSettingsDialogs.createDefaultDialog(tvSettingsDialogs, context, colors, 420);
        Dialog optionsDialog = (Dialog) createDefaultDialog.getFirst();
        DialogBinding optionsBinding = (DialogBinding) createDefaultDialog.getSecond();
        optionsBinding.title.setText(this.title);
        optionsBinding.subtitle.setText(context.getString(R.string.section_tv_rows));
        String moveUpLabel = context.getString(R.string.row_move_up);
        // The move-up row is built here but not added to rows directly; it is handed, with rows,
        // to LabelHelper.resolveLabel, whose result is used as the move-down label.
        LinearLayout moveUpRow = ThemedViewFactory.createSettingItem(context, colors, moveUpLabel, null, null, false, new RowDismissAction(store, rowId, optionsDialog, choiceAction, 0), 120);
        LinearLayout rows = optionsBinding.content;
        rows.addView(ThemedViewFactory.createSettingItem(context, colors, LabelHelper.resolveLabel(rows, moveUpRow, context, R.string.row_move_down, "getString(...)"), null, null, false, new RowDismissAction(store, rowId, optionsDialog, choiceAction, 1), 120));
        // The third row's label depends on hidden.
        String visibilityLabel = context.getString(this.hidden ? R.string.row_show : R.string.row_hide);
        rows.addView(ThemedViewFactory.createSettingItem(context, colors, visibilityLabel, null, null, false, new RowDismissAction(store, rowId, optionsDialog, choiceAction, 2), 120));
        // The fourth row exists only for keys already in customNames. Its index 3 stays fixed whether
        // or not it is shown.
        if (isCustom) {
            String deleteLabel = context.getString(R.string.row_delete);
            rows.addView(ThemedViewFactory.createSettingItem(context, colors, deleteLabel, null, null, false, new RowDismissAction(store, rowId, optionsDialog, choiceAction, 3), 120));
        }
        optionsDialog.show();
        View childAt = rows.getChildAt(0);
        // The null check covers a content list with no children, in which case no focus is
        // requested.
        if (childAt != null) {
            childAt.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
