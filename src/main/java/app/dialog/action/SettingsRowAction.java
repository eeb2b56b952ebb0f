/*
 * Implements a no-argument Kotlin function whose caseIndex picks one settings change, sent to
 * ShelfController.updateSettings as a StateEvent or a SettingsChange. The change is followed by a
 * redraw of the dialog through TvSettingsDialogs.populateSettings with a fixed pair of leading
 * arguments. The callbacks, tab holder, dialog, context and binding are only carried along for
 * that redraw and for building further instances. Cases 13 to 16 put their change behind the PIN
 * dialog and hand it a new instance as the callback, so cases 1 to 4 also act as the steps that
 * run after a PIN is entered. Case 23 restores settings from a JSON backup file instead.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import java.io.File;

import app.R;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.state.StateEvent;
import app.tv.LauncherSettings;
import app.databinding.DialogBinding;
import app.wrapper.CompatWrapper;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

/**
 * Settings dialog action; {@code caseIndex} selects the setting that is changed
 * and the settings page that is shown afterwards.
 */
public final class SettingsRowAction implements Function0 {

    /**
     * Read only by invoke. Any value outside 0 to 28 takes the default branch.
     */
    public final int caseIndex;
    public final Context context;
    /**
     * The Ref.IntRef object itself is passed on, not its value, so every redraw and every nested
     * instance built here share one holder.
     */
    public final Ref.IntRef selectedTab;
    public final ShelfController store;
    public final DialogBinding binding;
    public final Dialog dialog;
    public final Function0 openWallpapers;
    public final Function0 restart;
    public final Function0 openLinks;

    /**
     * Fixes caseIndex at 2, the branch that only shows the PIN-created toast and redraws at (3,
     * 0). Case 13 uses this constructor for its callback when no PIN is set yet.
     */
    public SettingsRowAction(
            Function0 openWallpapers,
            Function0 restart,
            Function0 openLinks,
            Ref.IntRef selectedTab,
            Dialog dialog,
            Context context,
            DialogBinding binding,
            ShelfController store
    ) {
        this.caseIndex = 2;
        this.context = context;
        this.selectedTab = selectedTab;
        this.store = store;
        this.binding = binding;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    /**
     * Takes selectedTab before context, while the next constructor takes context first. Both store
     * the same fields. Cases 14 to 16 build their callbacks with this one.
     */
    public SettingsRowAction(
            ShelfController store,
            Ref.IntRef selectedTab,
            DialogBinding binding,
            Context context,
            Dialog dialog,
            Function0 openWallpapers,
            Function0 restart,
            Function0 openLinks,
            int caseIndex
    ) {
        this.caseIndex = caseIndex;
        this.store = store;
        this.selectedTab = selectedTab;
        this.binding = binding;
        this.context = context;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    /**
     * Same fields as the previous constructor, with context and selectedTab swapped in the
     * parameter list.
     */
    public SettingsRowAction(
            ShelfController store,
            Context context,
            Ref.IntRef selectedTab,
            DialogBinding binding,
            Dialog dialog,
            Function0 openWallpapers,
            Function0 restart,
            Function0 openLinks,
            int caseIndex
    ) {
        this.caseIndex = caseIndex;
        this.store = store;
        this.context = context;
        this.selectedTab = selectedTab;
        this.binding = binding;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    @Override
    public Object invoke() {
        // Most branches send one event and only then redraw, so the page is built after
        // updateSettings has been called. Each branch returns Unit.INSTANCE, as a Function0 invoke
        // must.
        switch (this.caseIndex) {
            case 0:
                // Case 0 redraws at (0, 8). Cases 5, 6, 22, 24 to 28 and the default also use
                // first argument 0, with seconds 9, 10, 1, 2 to 6 and 7.
                this.store.updateSettings(new StateEvent(23));
                TvSettingsDialogs.populateSettings(0, 8, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 1:
                // Case 14 hands this instance to the PIN dialog as its callback when no PIN is
                // set. It sends SettingsChange(0), not the StateEvent(19) that case 14 sends when
                // a PIN exists, yet it redraws at the same (3, 1).
                this.store.updateSettings(new SettingsChange(0));
                TvSettingsDialogs.populateSettings(3, 1, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 2:
                // This branch changes no setting.
                Toast.makeText(this.context, R.string.toast_pin_created, Toast.LENGTH_SHORT).show();
                // The redraw at (3, 0) matches the one in the PIN-set path of case 13.
                TvSettingsDialogs.populateSettings(3, 0, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 3:
                // Case 15 uses this as its callback when no PIN is set. It sends StateEvent(28),
                // against StateEvent(22) with a PIN set, and both redraw at (3, 2).
                this.store.updateSettings(new StateEvent(28));
                TvSettingsDialogs.populateSettings(3, 2, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 4:
                // Case 16 uses this as its callback when no PIN is set. It sends StateEvent(29),
                // against StateEvent(26) with a PIN set, and both redraw at (3, 3).
                this.store.updateSettings(new StateEvent(29));
                TvSettingsDialogs.populateSettings(3, 3, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 5:
                this.store.updateSettings(new StateEvent(15));
                TvSettingsDialogs.populateSettings(0, 9, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 6:
                this.store.updateSettings(new StateEvent(12));
                TvSettingsDialogs.populateSettings(0, 10, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 7:
                this.store.updateSettings(new StateEvent(18));
                // Cases 7 to 12 step the second argument from 1 to 6 on first argument 2.
                TvSettingsDialogs.populateSettings(2, 1, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 8:
                this.store.updateSettings(new StateEvent(11));
                TvSettingsDialogs.populateSettings(2, 2, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 9:
                this.store.updateSettings(new StateEvent(17));
                TvSettingsDialogs.populateSettings(2, 3, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 10:
                this.store.updateSettings(new StateEvent(5));
                TvSettingsDialogs.populateSettings(2, 4, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 11:
                this.store.updateSettings(new StateEvent(27));
                TvSettingsDialogs.populateSettings(2, 5, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 12:
                this.store.updateSettings(new StateEvent(25));
                // The refresh job starts after StateEvent(25) is sent and before the redraw. This
                // is the only branch that calls launchRefreshJob.
                this.store.launchRefreshJob();
                TvSettingsDialogs.populateSettings(2, 6, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 13:
                // With a PIN set, it is cleared once that PIN is entered. Otherwise the PIN dialog
                // opens and the callback decides what happens later.
                if (this.store.isPinSet()) {
                    // This call passes false, where the no-PIN calls in cases 13 to 16 pass true.
                    // The lambda sends SettingsChange(7) and redraws at (3, 0).
                    TvSettingsDialogs.showPinDialog(this.context, false, this.store, () -> {
                        this.store.updateSettings(new SettingsChange(7));
                        TvSettingsDialogs.populateSettings(3, 0, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                        return Unit.INSTANCE;
                    });
                } else {
                    // The callback is the fixed caseIndex 2 instance, so the toast and the redraw
                    // happen only when the PIN dialog runs it.
                    TvSettingsDialogs.showPinDialog(this.context, true, this.store, new SettingsRowAction(this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store));
                }
                return Unit.INSTANCE;
            case 14:
                // Cases 14 to 16 share one shape. With a PIN set, the event is sent at once.
                // Without one, the PIN dialog gets an instance with caseIndex 1, 3 or 4, which
                // sends a different event but redraws at the same (3, 1), (3, 2) or (3, 3).
                if (this.store.isPinSet()) {
                    this.store.updateSettings(new StateEvent(19));
                    TvSettingsDialogs.populateSettings(3, 1, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                } else {
                    TvSettingsDialogs.showPinDialog(this.context, true, this.store, new SettingsRowAction(this.store, this.selectedTab, this.binding, this.context, this.dialog, this.openWallpapers, this.restart, this.openLinks, 1));
                }
                return Unit.INSTANCE;
            case 15:
                if (this.store.isPinSet()) {
                    this.store.updateSettings(new StateEvent(22));
                    TvSettingsDialogs.populateSettings(3, 2, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                } else {
                    TvSettingsDialogs.showPinDialog(this.context, true, this.store, new SettingsRowAction(this.store, this.selectedTab, this.binding, this.context, this.dialog, this.openWallpapers, this.restart, this.openLinks, 3));
                }
                return Unit.INSTANCE;
            case 16:
                if (this.store.isPinSet()) {
                    this.store.updateSettings(new StateEvent(26));
                    TvSettingsDialogs.populateSettings(3, 3, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                } else {
                    TvSettingsDialogs.showPinDialog(this.context, true, this.store, new SettingsRowAction(this.store, this.selectedTab, this.binding, this.context, this.dialog, this.openWallpapers, this.restart, this.openLinks, 4));
                }
                return Unit.INSTANCE;
            case 17:
                // Cases 17 and 18 continue the first-argument-3 page at seconds 4 and 5, with no
                // PIN check.
                this.store.updateSettings(new StateEvent(10));
                TvSettingsDialogs.populateSettings(3, 4, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 18:
                this.store.updateSettings(new StateEvent(16));
                TvSettingsDialogs.populateSettings(3, 5, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 19:
                // Cases 19 to 21 redraw at (4, 1) to (4, 3). Second argument 0 on that page is
                // used only after a successful restore in case 23.
                this.store.updateSettings(new StateEvent(4));
                TvSettingsDialogs.populateSettings(4, 1, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 20:
                this.store.updateSettings(new StateEvent(24));
                TvSettingsDialogs.populateSettings(4, 2, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 21:
                this.store.updateSettings(new StateEvent(6));
                TvSettingsDialogs.populateSettings(4, 3, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 22:
                this.store.updateSettings(new SettingsChange(3));
                TvSettingsDialogs.populateSettings(0, 1, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 23:
                {
                    // Restore the settings from the backup file in app storage
                    Context context = this.context;
                    // The backup is looked up only in the app's internal files directory, under
                    // this fixed name. A missing file skips the read and counts as a failure.
                    File backupFile = new File(context.getFilesDir(), "velotv_backup_v3.json");

                    boolean success;
                    if (!backupFile.exists()) {
                        success = false;
                    } else {
                        Object outcome;
                        try {
                            // Anything thrown from here to the end of the try, including a failed
                            // read, is caught and handed to kotlin.ResultKt.createFailure.
                            String backupJson = FilesKt.readText(backupFile, Charsets.UTF_8);
                            CompatWrapper settingsStore = this.store.container.settingsStore;
                            // The parse result is either a kotlin.Result.Failure or the
                            // LauncherSettings value itself. That is why each use checks
                            // instanceof Failure before casting.
                            Object parseResult = CompatWrapper.parseSettings(backupJson);
                            // A kotlin.Result.Failure parse result skips both saving and applying, so the
                            // current settings stay as they are.
                            if (!(parseResult instanceof Result.Failure)) {
                                // Saving happens before the shelves are rebuilt. If buildShelves
                                // or refreshWallpapers throws, the catch below reports a failure,
                                // but the parsed settings have already been saved.
                                settingsStore.saveSettings((LauncherSettings) parseResult);
                            }

                            if (!(parseResult instanceof Result.Failure)) {
                                LauncherSettings restoredSettings = (LauncherSettings) parseResult;
                                // The shelves are rebuilt from the restored settings plus the
                                // diagnostics of the current HomeUiState, read from the state
                                // holder at this moment.
                                this.store.buildShelves(restoredSettings, ((HomeUiState) this.store.getStateHolder().getValue()).diagnostics);
                                this.store.refreshWallpapers(restoredSettings);
                            }

                            // The outcome is true after a parse that succeeded and false after a
                            // Failure parse, in which case nothing was saved or applied.
                            outcome = !(parseResult instanceof Result.Failure);
                        } catch (Throwable th) {
                            outcome = ResultKt.createFailure(th);
                        }
                        // A kotlin.Result.Failure outcome becomes false. Any other outcome is cast to Boolean.
                        success = (Boolean) (outcome instanceof Result.Failure ? Boolean.FALSE : outcome);
                    }

                    // A missing file, a failed read, a failed parse and any caught exception all
                    // produce the same false flag, so each shows toast_restore_failed.
                    Toast.makeText(context, success ? R.string.toast_backup_restored : R.string.toast_restore_failed, Toast.LENGTH_SHORT).show();
                    if (success) {
                        // Only a successful restore redraws, at (4, 0). On failure this branch
                        // leaves the dialog untouched.
                        TvSettingsDialogs.populateSettings(4, 0, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, context, this.binding, this.store);
                        // The focus goes back to this row, the second to last of the page.
                        this.binding.content.getChildAt(this.binding.content.getChildCount() - 2).requestFocus();
                    }
                    return Unit.INSTANCE;
                }
            case 24:
                this.store.updateSettings(new SettingsChange(5));
                TvSettingsDialogs.populateSettings(0, 2, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 25:
                this.store.updateSettings(new SettingsChange(6));
                TvSettingsDialogs.populateSettings(0, 3, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 26:
                this.store.updateSettings(new StateEvent(9));
                TvSettingsDialogs.populateSettings(0, 4, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 27:
                this.store.updateSettings(new StateEvent(13));
                TvSettingsDialogs.populateSettings(0, 5, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            case 28:
                this.store.updateSettings(new StateEvent(20));
                TvSettingsDialogs.populateSettings(0, 6, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            default:
                // Any caseIndex above 28 or below 0 ends here, sends StateEvent(7) and redraws at
                // (0, 7).
                this.store.updateSettings(new StateEvent(7));
                TvSettingsDialogs.populateSettings(0, 7, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
        }
    }
}
