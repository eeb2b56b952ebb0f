package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import app.AppComponents;
import app.launcher.BitmapSizeCache;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 starts the reset coroutine; otherwise clears the image caches and refreshes the device info view.
 */
public final class CacheResetTask implements Function0 {
    /**
     * The first constructor sets 0, and the one that starts with the controller sets 1.
     */
    public final int kind;
    public final androidx.lifecycle.m_2 owner;
    public final ShelfController store;
    public final E0.k_2 helper;
    public final DialogBinding cache;
    public final Context context;
    public final ThemeColors repo;
    public final Dialog dialog;

    public CacheResetTask(androidx.lifecycle.m_2 owner, ShelfController store, E0.k_2 helper, DialogBinding cache, Context context, ThemeColors repo, Dialog dialog) {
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
                E0.k_2 items = this.helper;
                Context context = this.context;
                androidx.lifecycle.m_2 scope = this.owner;
                Dialog dialog = this.dialog;
                ShelfController store = this.store;
                DialogBinding chain = this.cache;
                ThemeColors uiState = this.repo;
                // Hands the reset to CacheResetCoroutine with the owner's scope. This branch
                // clears nothing itself.
                J0.v_2.j(scope, null, null, new CacheResetCoroutine(store, items, chain, context, uiState, scope, dialog, null), 3);
                return Unit.INSTANCE;
            }
            default:
            {
                ShelfController controller = this.store;
                AppComponents components = controller.container;
                ((BitmapSizeCache) components.getBitmapHolder().cache).evictAll();
                components.getThumbnailHolder().cache.evictAll();
                controller.publishStatus();
                Context context2 = this.context;
                Toast.makeText(context2, 2131624237, 0).show();
                E0.k_2 helper = this.helper;
                androidx.lifecycle.m_2 scope = this.owner;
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
    public CacheResetTask(ShelfController store, Context context, DialogBinding cache, ThemeColors repo, E0.k_2 helper, androidx.lifecycle.m_2 owner, Dialog dialog) {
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
