/*
 * Runs one of two actions, chosen by kind, which each constructor fixes. Kind 0 launches a TV app
 * and then dismisses the dialog. Kind 1 dismisses the dialog and then asks TvSettingsDialogs to
 * show the cleanup dialog with the stored context, controller and scope. The item and state fields
 * hold different types per kind, and invoke casts them to match.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;
import app.AppComponents;
import app.home.ShelfController;
import app.tv.TvApp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launches an app and dismisses the dialog, or dismisses it and reopens the main settings dialog.
 */
public final class AppActionTask implements Function0 {
    public final int kind;
    public final Dialog dialog;
    /**
     * Holds the TvApp for kind 0 or the Context for kind 1, so the casts in invoke depend on which
     * constructor built the task.
     */
    public final Object item;
    public final ShelfController store;
    /**
     * Holds AppComponents for kind 0 or the LifecycleCoroutineScope for kind 1.
     */
    public final Object state;

    public AppActionTask(Dialog dialog, Context context, ShelfController store, LifecycleCoroutineScope scope) {
        this.kind = 1;
        this.dialog = dialog;
        this.item = context;
        this.store = store;
        this.state = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                TvApp entry = (TvApp)this.item;
                boolean isHome = entry.isHomeLauncher();
                AppComponents components = (AppComponents)this.state;
                String pkgName = entry.getPackageName();
                // A home launcher goes through launchHomeActivity and its use is not recorded; any
                // other app is first recorded with recordUsage and then launched.
                if (isHome)
                    components.getLauncher().launchHomeActivity(pkgName);
                else {
                    this.store.recordUsage(pkgName);
                    components.getLauncher().launchApp(pkgName);
                }
                // The dialog closes only after the launch call returns, so a throw from the
                // launcher leaves it showing.
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            default:
            {
                // Here the dismiss comes first, so the old dialog is gone before the cleanup
                // dialog is built.
                this.dialog.dismiss();
                TvSettingsDialogs instance = TvSettingsDialogs.instance;
                Context context = (Context)this.item;
                LifecycleCoroutineScope scope = (LifecycleCoroutineScope)this.state;
                ShelfController store = this.store;

                instance.showCleanupDialog(context, store, scope);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Same field set as the first constructor in a different parameter order; only this order
     * selects kind 0.
     */
    public AppActionTask(TvApp app, AppComponents components, ShelfController store, Dialog dialog) {
        this.kind = 0;
        this.item = app;
        this.state = components;
        this.store = store;
        this.dialog = dialog;
    }
}
