/*
 * Backs two cache actions of the cleanup dialog. Both constructors take the same seven values in
 * different orders, and the order alone sets kind. Kind 0 launches CacheResetCoroutine on the
 * lifecycle scope and returns at once, without waiting for the coroutine. Kind 1 works
 * synchronously on the main caller: it clears the bitmap and wallpaper memory caches, publishes
 * the controller status, shows a toast and rebuilds the cleanup contents. Both kinds pass along
 * the same lastResult box, so every closure built from these values shares one mutable result.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import app.AppComponents;
import app.launcher.BitmapSizeCache;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.ThemeColors;
import io.github.teltaro.velotv.R;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind 0 starts the reset coroutine; otherwise clears the image caches and refreshes the device info view.
 */
public final class CacheResetTask implements Function0 {
    public final int kind;
    public final LifecycleCoroutineScope scope;
    public final ShelfController store;
    /**
     * A Kotlin Ref box shared with other closures of the dialog; writes through it are seen by
     * every holder.
     */
    public final Ref.ObjectRef lastResult;
    public final DialogBinding binding;
    public final Context context;
    public final ThemeColors colors;
    public final Dialog dialog;

    /**
     * Builds kind 0; the parameter order is the only thing that tells it apart from the kind-1
     * constructor.
     */
    public CacheResetTask(LifecycleCoroutineScope scope, ShelfController store, Ref.ObjectRef lastResult, DialogBinding binding, Context context, ThemeColors colors, Dialog dialog) {
        this.kind = 0;
        this.scope = scope;
        this.store = store;
        this.lastResult = lastResult;
        this.binding = binding;
        this.context = context;
        this.colors = colors;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                Ref.ObjectRef lastResult = this.lastResult;
                Context context = this.context;
                LifecycleCoroutineScope scope = this.scope;
                Dialog dialog = this.dialog;
                ShelfController store = this.store;
                DialogBinding binding = this.binding;
                ThemeColors colors = this.colors;
                // launch with EmptyCoroutineContext and CoroutineStart.DEFAULT schedules the
                // coroutine on the scope's own dispatcher; it is cancelled with the scope's
                // lifecycle.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheResetCoroutine(store, lastResult, binding, context, colors, scope, dialog, null));
                return Unit.INSTANCE;
            }
            default:
            {
                ShelfController controller = this.store;
                // The caches are reached through the controller's container, not through a
                // separate AppComponents field.
                AppComponents components = controller.container;
                ((BitmapSizeCache) components.bitmapCache.delegate).evictAll();
                // Both memory caches are emptied before publishStatus, so the status is published
                // after the eviction.
                components.wallpaperCache.memCache.evictAll();
                controller.publishStatus();
                Context context = this.context;
                // Toast.makeText with a resource id resolves the string from this context.
                Toast.makeText(context, R.string.toast_caches_cleared, Toast.LENGTH_SHORT).show();
                Ref.ObjectRef lastResult = this.lastResult;
                LifecycleCoroutineScope scope = this.scope;
                Dialog dialog = this.dialog;
                DialogBinding binding = this.binding;
                ThemeColors colors = this.colors;
                // Rebuilds the cleanup panel with the same shared references, so later actions on
                // the rebuilt panel keep using the same lastResult box and dialog.
                TvSettingsDialogs.populateCleanup(scope, controller, lastResult, binding, context, colors, dialog);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds kind 1 from the same values as the first constructor, in another order.
     */
    public CacheResetTask(ShelfController store, Context context, DialogBinding binding, ThemeColors colors, Ref.ObjectRef lastResult, LifecycleCoroutineScope scope, Dialog dialog) {
        this.kind = 1;
        this.store = store;
        this.context = context;
        this.binding = binding;
        this.colors = colors;
        this.lastResult = lastResult;
        this.scope = scope;
        this.dialog = dialog;
    }
}
