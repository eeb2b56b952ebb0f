/*
 * Sends the system an intent for one package, chosen by a kind that the caller passes in. Kind 0
 * opens the app details settings screen. Kind 1 launches the app through the AppLauncher. Any
 * other kind starts the DELETE action, which asks the system to uninstall that package. Both
 * intent paths catch every Throwable, wrap it as a Kotlin Result failure and return Unit whether
 * or not the activity started.
 */
package app.dialog.action;

import android.content.Intent;
import android.net.Uri;

import app.AppComponents;
import app.launcher.AppLauncher;
import app.tv.TvApp;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the system details screen, launches the app or asks to uninstall it, depending on {@code kind}.
 */
public final class AppSettingsTask implements Function0 {
    public final int kind;
    public final AppComponents components;
    public final TvApp app;

    /**
     * Any int is accepted for kind; only 0 and 1 have their own branch, and every other value
     * takes the uninstall path.
     */
    public AppSettingsTask(AppComponents components, TvApp app, int kind) {
        this.kind = kind;
        this.components = components;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                AppComponents components = this.components;
                String packageName = this.app.getPackageName();
                AppLauncher launcher = components.getLauncher();
                launcher.getClass();
                // Throws if the app reports a null package name, before any intent is built.
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a URI of the form package:<name>, which both the details
                // and the delete actions expect.
                intent.setData(Uri.fromParts("package", packageName, null));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when launcher.context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Object result;
                // A missing handler, such as an ActivityNotFoundException, is caught here rather
                // than crashing the caller.
                try {
                    launcher.context.startActivity(intent);
                    result = Boolean.TRUE;
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                Boolean fallback = Boolean.FALSE;
                // The result becomes TRUE on success and FALSE on failure; either way invoke
                // returns Unit.
                Boolean launched = (Boolean) (result instanceof Result.Failure ? fallback : result);
                return Unit.INSTANCE;
            }
            case 1:
            {
                AppComponents components = this.components;
                String packageName = this.app.getPackageName();
                // No intent or error wrapping is used here; this relies on launchApp alone.
                components.getLauncher().launchApp(packageName);
                return Unit.INSTANCE;
            }
            default:
            {
                AppComponents components = this.components;
                String packageName = this.app.getPackageName();
                AppLauncher launcher = components.getLauncher();
                launcher.getClass();
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                // ACTION_DELETE with a package URI makes the system show its uninstall prompt for
                // that app.
                Intent intent = new Intent("android.intent.action.DELETE");
                intent.setData(Uri.fromParts("package", packageName, null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Object result;
                try {
                    // As in kind 0, any Throwable from startActivity is caught and turned into a
                    // Result failure.
                    launcher.context.startActivity(intent);
                    result = Boolean.TRUE;
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                Boolean fallback = Boolean.FALSE;
                Boolean launched = (Boolean) (result instanceof Result.Failure ? fallback : result);
                return Unit.INSTANCE;
            }
        }
    }
}
