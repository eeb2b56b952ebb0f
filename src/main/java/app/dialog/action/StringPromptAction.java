package app.dialog.action;

import android.content.Context;

import app.R;
import app.home.ShelfController;
import app.rename.RenameAction;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.tv.TvApp;
import app.tv.TvInputSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the text prompt for renaming an app or an input source.
 */
public final class StringPromptAction implements Function0 {

    public final int kind;
    public final Context context;
    public final ThemeColors colors;
    public final LauncherSettings settings;
    /**
     * Its runtime type must match kind: TvApp for 0 and TvInputSource for any other value.
     * Otherwise the cast throws ClassCastException.
     */
    public final Object target;
    public final ShelfController store;

    public StringPromptAction(
            Context context,
            ThemeColors colors,
            LauncherSettings settings,
            Object target,
            ShelfController store,
            int kind
    ) {
        this.kind = kind;
        this.context = context;
        this.colors = colors;
        this.settings = settings;
        this.target = target;
        this.store = store;
    }

    @Override
    public Object invoke() {
        // Both branches use the same prompt text and prefill the target's current label. They
        // differ only in the cast and in the RenameAction mode, which is 1 for an app and 2 for
        // an input source.
        switch (this.kind) {
            case 0:
                String prompt = this.context.getString(R.string.rename_prompt_title);
                TvApp tvApp = (TvApp) this.target;
                String appLabel = tvApp.label;
                // The settings supply only the corner style, and the colors are passed through as the
                // theme colors.
                TvSettingsDialogs.showTextInputDialog(this.context, this.colors, this.settings.cornerStyle, prompt, appLabel, new RenameAction(this.store, 1, tvApp));
                return Unit.INSTANCE;
            default:
                String prompt2 = this.context.getString(R.string.rename_prompt_title);
                TvInputSource tvInputSource = (TvInputSource) this.target;
                String inputLabel = tvInputSource.label;
                TvSettingsDialogs.showTextInputDialog(this.context, this.colors, this.settings.cornerStyle, prompt2, inputLabel, new RenameAction(this.store, 2, tvInputSource));
                return Unit.INSTANCE;
        }
    }
}
