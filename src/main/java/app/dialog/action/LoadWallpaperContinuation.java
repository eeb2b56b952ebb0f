package app.dialog.action;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

import app.AppComponents;
import app.animation.ThemedViewFactory;
import app.tv.WallpaperItem;
import app.wallpaper.WallpaperCache;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine body that loads the thumbnail of one gallery card: it decodes the wallpaper at the
 * card's size on the IO dispatcher, keeps it in the wallpaper memory cache under the item id (where
 * the gallery looks first on the next redraw) and shows it on the card's ImageView.
 */
public final class LoadWallpaperContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppComponents components;
    public final WallpaperItem item;
    public final ImageView imageView;

    public LoadWallpaperContinuation(AppComponents components, WallpaperItem item, ImageView imageView) {
        this.components = components;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (ioScope, ioContinuation) -> {
            WallpaperCache cache = this.components.wallpaperCache;
            // The card is 266 x 146 dp, so the decode is sampled down to about that size.
            int width = ThemedViewFactory.dpToPx(this.imageView.getContext(), 266);
            int height = ThemedViewFactory.dpToPx(this.imageView.getContext(), 146);
            Bitmap bitmap = null;
            try {
                if (this.item.assetPath != null) {
                    bitmap = WallpaperCache.decodeAssetBitmap(cache, "wallpapers/" + this.item.assetPath, width, height);
                } else if (this.item.remoteUrl != null) {
                    File file = WallpaperCache.downloadToCache(cache, this.item.id, this.item.remoteUrl);
                    if (file != null) {
                        bitmap = WallpaperCache.decodeFileBitmap(cache, file, width, height);
                    }
                }
            } catch (Throwable ignored) {
                // A failed download leaves the card without an image.
            }
            if (bitmap != null) {
                Bitmap thumbnail = bitmap;
                cache.memCache.put(this.item.id, thumbnail);
                // Views are touched on the main thread only.
                this.imageView.post(() -> this.imageView.setImageBitmap(thumbnail));
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
