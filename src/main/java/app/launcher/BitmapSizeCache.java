/*
 * LruCache from String keys to Bitmaps whose capacity counts kilobytes of pixel data rather than
 * the number of entries.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapSizeCache extends LruCache {
    public final int kind;

    /**
     * The maximum size maxSizeKb is in kilobytes, the same unit sizeOf returns.
     */
    public BitmapSizeCache(int maxSizeKb, int kind) {
        // LruCache evicts least recently used entries once the sum of sizeOf values exceeds
        // maxSizeKb.
        super(maxSizeKb);
        this.kind = kind;
    }

    // Entry size in kilobytes
    @Override
    public final int sizeOf(Object rawKey, Object rawValue) {
        String key = (String) rawKey;
        Bitmap bitmap = (Bitmap) rawValue;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                // Integer division: a 320 by 180 bitmap at 4 bytes per pixel is 230400 bytes,
                // counted as 225, and a bitmap under 1024 bytes counts as 0.
                return bitmap.getByteCount() / 1024;
            default:
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                return bitmap.getByteCount() / 1024;
        }
    }
}
