/*
 * Holds several dialog and launcher actions, with the kind choosing among them. The three Object
 * fields change type per kind, and invoke casts them. Kinds 0 and 3 update controller settings.
 * Kinds 1, 2 and 4 launch an app or a home activity, and kinds 1 to 3 also dismiss a dialog. The
 * typed constructors fix kinds 2 and 4, and the generic constructor takes any kind, so a wrong
 * pairing of kind and argument types fails only when invoke runs.
 */
package app.dialog.action;

import android.app.Dialog;

import app.AppComponents;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.home.StateUpdater;
import app.tv.Language;
import app.tv.RegionalAppEntry;
import app.tv.TvApp;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog and launcher actions; {@code kind} selects which one {@link #invoke()} runs.
 */
public final class DialogActionTask implements Function0 {
    public final int kind;
    /**
     * Per kind: ShelfController for 0 and 3, AppComponents for 1, Dialog for 2, HomeActivity for
     * 4.
     */
    public final Object owner;
    public final Object state;
    public final Object data;

    /**
     * Builds kind 2: dismiss the dialog, then start the app's home activity.
     */
    public DialogActionTask(Dialog owner, AppComponents state, TvApp data) {
        this.kind = 2;
        this.owner = owner;
        this.state = state;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object ownerRef = this.owner;
        Object stateRef = this.state;
        Object dataRef = this.data;
        switch (this.kind) {
            case 0:
                // Kind 0: owner is the controller, state a category id String and data the TvApp;
                // both ids are null-checked before the StateUpdater is sent.
                String pkg = ((TvApp) dataRef).getPackageName();
                ShelfController controller = (ShelfController) ownerRef;
                controller.getClass();
                Intrinsics.checkNotNullParameter(pkg, "packageName");
                String categoryId = (String) stateRef;
                Intrinsics.checkNotNullParameter(categoryId, "categoryId");
                // The 0 is StateUpdater's own selector; its meaning lives in that class.
                controller.updateSettings(new StateUpdater(pkg, 0, categoryId));
                return unit;
            case 1:
                ((AppComponents) ownerRef).launcher.launchApp(((RegionalAppEntry) dataRef).packageName);
                ((Dialog) stateRef).dismiss();
                return unit;
            case 2:
                ((Dialog) ownerRef).dismiss();
                ((AppComponents) stateRef).launcher.launchHomeActivity(((TvApp) dataRef).packageName);
                return unit;
            case 3:
                // Switches to the next language, wrapping around at the end of the list.
                ShelfController languageController = (ShelfController) ownerRef;
                languageController.getClass();
                Language[] languages = Language.values();
                Language current = ((HomeUiState) languageController.getStateHolder().getValue()).settings.language;
                // Example: with 3 languages and the current ordinal 2, (2 + 1) % 3 = 0 picks the
                // first one; with ordinal 0 it picks ordinal 1.
                Language nextLanguage = languages[(current.ordinal() + 1) % languages.length];
                // The new language is sent first; the dialog is then dismissed and the state
                // callback runs last, after the update has been queued.
                languageController.updateSettings(new DialogEvent(1, nextLanguage));
                ((Dialog) dataRef).dismiss();
                ((Function0) stateRef).invoke();
                return unit;
            default:
                // Reached by kind 4 and by any other kind not listed, for example a kind of 5
                // given to the generic constructor.
                TvApp tvApp = (TvApp) dataRef;

                boolean isHome = tvApp.isHomeLauncher();
                AppComponents component = (AppComponents) stateRef;
                String pkgName = tvApp.getPackageName();
                if (!isHome) {
                    HomeActivity homeActivity = (HomeActivity) ownerRef;
                    ShelfController viewModel = homeActivity.viewModel;
                    // The activity's view model is a late-init property; if it is unset, this
                    // throws naming vm before any app launches.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // Usage is recorded only for apps that are not home launchers, and before the
                    // launch.
                    viewModel.recordUsage(pkgName);
                    component.getLauncher().launchApp(pkgName);
                } else {
                    component.getLauncher().launchHomeActivity(pkgName);
                }
                return unit;
        }
    }

    /**
     * Parameters come as owner, data, state, unlike the field order; kind 0 takes controller,
     * TvApp and category String, kind 1 takes AppComponents, RegionalAppEntry and Dialog, kind 3
     * takes controller, Dialog and Function0.
     */
    public DialogActionTask(Object owner, Object data, Object state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.state = state;
    }

    /**
     * Builds kind 4, the launch path used from HomeActivity.
     */
    public DialogActionTask(TvApp data, HomeActivity owner, AppComponents state) {
        this.kind = 4;
        this.data = data;
        this.owner = owner;
        this.state = state;
    }
}
