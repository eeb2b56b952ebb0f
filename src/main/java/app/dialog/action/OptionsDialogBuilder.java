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
 * Builds and shows a second options dialog for the entry keyed by subtitle. It has three rows, or
 * four if the entry is in selected. Each row is wired to RowDismissAction with its own index from
 * 0 to 3.
 */
public final class OptionsDialogBuilder implements Function0 {
    public final Context context;
    public final ThemeColors settings;
    public final String title;
    public final String subtitle;
    public final LinkedHashMap selected;
    public final boolean enabled;
    public final ShelfController viewModel;
    public final int position;
    public final Ref.IntRef scope;
    public final DialogBinding binding;
    public final Dialog dialog;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    public OptionsDialogBuilder(Context context, ThemeColors colors, String str, String str2, LinkedHashMap linkedHashMap, boolean z, ShelfController shelfController, int i, Ref.IntRef coroutineScope, DialogBinding dialogBinding, Dialog dialog, Function0 action, Function0 action2, Function0 action3) {
        this.context = context;
        this.settings = colors;
        this.title = str;
        this.subtitle = str2;
        this.selected = linkedHashMap;
        this.enabled = z;
        this.viewModel = shelfController;
        this.position = i;
        this.scope = coroutineScope;
        this.binding = dialogBinding;
        this.dialog = dialog;
        this.firstAction = action;
        this.secondAction = action2;
        this.thirdAction = action3;
    }

    @Override
    public final Object invoke() {
        TvSettingsDialogs tvSettingsDialogs = TvSettingsDialogs.instance;
        LinkedHashMap linkedHashMap = this.selected;
        String str = this.subtitle;
        // Membership is checked once, before building. Later changes to the map are not reflected
        // in this dialog.
        boolean containsKey = linkedHashMap.containsKey(str);
        Function0 action = this.secondAction;
        Function0 action2 = this.thirdAction;
        int i = this.position;
        Ref.IntRef coroutineScope = this.scope;
        ShelfController shelfController = this.viewModel;
        DialogBinding dialogBinding = this.binding;
        Context context = this.context;
        Dialog dialog = this.dialog;
        Function0 action3 = this.firstAction;
        // ChoiceAction receives the outer dialog, while every row's RowDismissAction receives the
        // newly created one.
        ChoiceAction choiceAction = new ChoiceAction(i, 0, action3, action, action2, coroutineScope, dialog, context, dialogBinding, shelfController);
        ThemeColors colors = this.settings;
        Pair createDefaultDialog = TvSettingsDialogs.createDefaultDialog(tvSettingsDialogs, context, colors, 420);
        Dialog dialog2 = (Dialog) createDefaultDialog.getFirst();
        DialogBinding dialogBinding2 = (DialogBinding) createDefaultDialog.getSecond();
        dialogBinding2.title.setText(this.title);
        dialogBinding2.subtitle.setText(context.getString(R.string.section_tv_rows));
        String string = context.getString(R.string.row_move_up);
        LinearLayout linearLayout = ThemedViewFactory.createSettingItem(context, colors, string, null, null, false, new RowDismissAction(shelfController, str, dialog2, choiceAction, 0), 120);
        LinearLayout linearLayout2 = dialogBinding2.content;
        linearLayout2.addView(ThemedViewFactory.createSettingItem(context, colors, LabelHelper.resolveLabel(linearLayout2, linearLayout, context, R.string.row_move_down, "getString(...)"), null, null, false, new RowDismissAction(shelfController, str, dialog2, choiceAction, 1), 120));
        // The third row's label depends on enabled.
        String string3 = context.getString(this.enabled ? R.string.row_show : R.string.row_hide);
        linearLayout2.addView(ThemedViewFactory.createSettingItem(context, colors, string3, null, null, false, new RowDismissAction(shelfController, str, dialog2, choiceAction, 2), 120));
        // The fourth row exists only for keys already in selected. Its index 3 stays fixed whether
        // or not it is shown.
        if (containsKey) {
            String string4 = context.getString(R.string.row_delete);
            linearLayout2.addView(ThemedViewFactory.createSettingItem(context, colors, string4, null, null, false, new RowDismissAction(shelfController, str, dialog2, choiceAction, 3), 120));
        }
        // Focus is requested after show, on the root's first child, so key navigation starts on a
        // row. With no children nothing gets focus.
        dialog2.show();
        View childAt = linearLayout2.getChildAt(0);
        if (childAt != null) {
            childAt.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
