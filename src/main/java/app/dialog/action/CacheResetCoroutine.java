/*
 * A two-state suspend lambda: invoke makes a fresh instance through create, carrying every
 * captured value, and runs it from label 0. Label 0 calls quickClean and returns the suspension
 * marker if that call suspends; the resume re-enters at label 1 with the result. Both paths then
 * fall through to the same formatting and redraw.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.QuickCleanResult;
import app.tv.ThemeColors;
import io.github.teltaro.velotv.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Coroutine body of the quick clean row: runs the memory boost, stores the result line in the
 * holder (shown by the device info page as the last result) and redraws that page.
 */
public final class CacheResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before quickClean is called, 1 once it has been called; any other value means resume came
     * before invoke and throws.
     */
    public int label;
    public final ShelfController store;
    public final Ref.ObjectRef lastResult;
    public final DialogBinding binding;
    public final Context context;
    public final ThemeColors theme;
    public final LifecycleCoroutineScope scope;
    public final Dialog dialog;

    public CacheResetCoroutine(ShelfController store, Ref.ObjectRef lastResult, DialogBinding binding, Context context, ThemeColors theme, LifecycleCoroutineScope scope, Dialog dialog, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.lastResult = lastResult;
        this.binding = binding;
        this.context = context;
        this.theme = theme;
        this.scope = scope;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on its own copy, so label always starts at 0 there.
        return ((CacheResetCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheResetCoroutine(this.store, this.lastResult, this.binding, this.context, this.theme, this.scope, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                // Rethrows a failure passed in at start, before any work.
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // The boost runs on the IO dispatcher and refreshes the diagnostics before it
                // returns, so the redrawn page shows the new free RAM.
                obj = this.store.quickClean(this);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed quickClean is rethrown here, so the holder and page are left unchanged.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        QuickCleanResult result = (QuickCleanResult) obj;
        // For example, reclaimedMb 120 picks the reclaimed line with three arguments (RAM after,
        // 120, package count); reclaimedMb 0 or less picks the current-state line with only RAM
        // after and the package count.
        this.lastResult.element = result.reclaimedMb > 0
                ? this.context.getString(R.string.cache_clean_reclaimed, result.ramAfterMb, result.reclaimedMb, result.processedPackages)
                : this.context.getString(R.string.cache_clean_current, result.ramAfterMb, result.processedPackages);
        // The redraw gets the same holder, so the page shows the line just stored.
        TvSettingsDialogs.populateCleanup(this.scope, this.store, this.lastResult, this.binding, this.context, this.theme, this.dialog);
        return Unit.INSTANCE;
    }
}
