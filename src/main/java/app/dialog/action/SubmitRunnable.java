package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.CatalogRegion;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Holds the arguments for populateStreamingApps and passes them on unchanged on each invoke, so
 * the list can be rebuilt later with the values captured here.
 */
public final class SubmitRunnable implements Function0 {
    public final CatalogRegion info;
    public final Ref.ObjectRef helper;
    public final DialogBinding cache;
    public final Context context;
    public final ShelfController store;
    public final ThemeColors prefs;
    public final LauncherSettings item;
    public final AppComponents state;
    public final Dialog dialog;

    /**
     * The argument order differs from the field order. The call in invoke uses the same order as
     * this constructor.
     */
    public SubmitRunnable(Ref.ObjectRef helper, Dialog dialog, Context context, AppComponents state, DialogBinding cache, LauncherSettings item, ThemeColors prefs, CatalogRegion info, ShelfController store) {
        this.info = info;
        this.helper = helper;
        this.cache = cache;
        this.context = context;
        this.store = store;
        this.prefs = prefs;
        this.item = item;
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        TvSettingsDialogs.populateStreamingApps(
                this.helper,
                this.dialog, 
                this.context, 
                this.state, 
                this.cache, 
                this.item, 
                this.prefs, 
                this.info, 
                this.store);

        return Unit.INSTANCE;
    }
}
