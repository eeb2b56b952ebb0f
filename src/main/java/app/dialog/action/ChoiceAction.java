package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.home.ShelfController;
import app.databinding.DialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Reopens the settings dialog; {@code mode} selects the page and section shown.
 */
public final class ChoiceAction implements Function0 {

    public final int mode;
    /**
     * The constructor takes index before mode, which is the reverse of the field order.
     */
    public final int index;
    public final Ref.IntRef host;
    public final ShelfController store;
    public final DialogBinding navigator;
    public final Context context;
    public final Dialog dialog;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;

    public ChoiceAction(
            int index,
            int mode,
            Function0 onFirst,
            Function0 onSecond,
            Function0 onThird,
            Ref.IntRef host,
            Dialog dialog,
            Context context,
            DialogBinding navigator,
            ShelfController store
    ) {
        this.mode = mode;
        this.index = index;
        this.host = host;
        this.store = store;
        this.navigator = navigator;
        this.context = context;
        this.dialog = dialog;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }

    @Override
    public Object invoke() {
        // Mode 0 keeps page 1 and offsets the section by two. For example, index 0 opens section 2
        // and index 3 opens section 5. Any other mode treats index as the page and opens section
        // 0.
        switch (this.mode) {
            case 0:
                TvSettingsDialogs.populateSettings(1, this.index + 2, this.onFirst, this.onSecond, this.onThird, this.host, this.dialog, this.context, this.navigator, this.store);
                return Unit.INSTANCE;
            default:
                TvSettingsDialogs.populateSettings(this.index, 0, this.onFirst, this.onSecond, this.onThird, this.host, this.dialog, this.context, this.navigator, this.store);
                return Unit.INSTANCE;
        }
    }
}
