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
    /**
     * The first constructor sets 0, and the one that starts with the controller sets 1.
     */
    public final int kind;
    public final LifecycleCoroutineScope owner;
    public final ShelfController store;
    public final Ref.ObjectRef helper;
    public final DialogBinding cache;
    public final Context context;
    public final ThemeColors repo;
    public final Dialog dialog;

    public CacheResetTask(LifecycleCoroutineScope owner, ShelfController store, Ref.ObjectRef helper, DialogBinding cache, Context context, ThemeColors repo, Dialog dialog) {
        this.kind = 0;
        this.owner = owner;
        this.store = store;
        this.helper = helper;
        this.cache = cache;
        this.context = context;
        this.repo = repo;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                Ref.ObjectRef items = this.helper;
                Context context = this.context;
                LifecycleCoroutineScope scope = this.owner;
                Dialog dialog = this.dialog;
                ShelfController store = this.store;
                DialogBinding chain = this.cache;
                ThemeColors uiState = this.repo;
                // Hands the reset to CacheResetCoroutine with the owner's scope. This branch
                // clears nothing itself.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheResetCoroutine(store, items, chain, context, uiState, scope, dialog, null));
                return Unit.INSTANCE;
            }
            default:
            {
                ShelfController controller = this.store;
                AppComponents components = controller.container;
                ((BitmapSizeCache) components.bitmapCache.delegate).evictAll();
                components.wallpaperCache.memCache.evictAll();
                controller.publishStatus();
                Context context2 = this.context;
                Toast.makeText(context2, 2131624237, 0).show();
                Ref.ObjectRef helper = this.helper;
                LifecycleCoroutineScope scope = this.owner;
                Dialog dialog = this.dialog;
                DialogBinding binding = this.cache;
                ThemeColors repo = this.repo;
                TvSettingsDialogs.populateDeviceInfo(scope, controller, helper, binding, context2, repo, dialog);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The argument order differs from the kind 0 constructor. Swapping them selects the other
     * branch, with no error.
     */
    public CacheResetTask(ShelfController store, Context context, DialogBinding cache, ThemeColors repo, Ref.ObjectRef helper, LifecycleCoroutineScope owner, Dialog dialog) {
        this.kind = 1;
        this.store = store;
        this.context = context;
        this.cache = cache;
        this.repo = repo;
        this.helper = helper;
        this.owner = owner;
        this.dialog = dialog;
    }
}
