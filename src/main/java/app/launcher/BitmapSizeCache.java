package app.launcher;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapSizeCache extends LruCache {
    public final int kind;

    /**
     * The maximum size i is in kilobytes, the same unit sizeOf returns.
     */
    public BitmapSizeCache(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    // Entry size in kilobytes
    @Override
    public final int sizeOf(Object obj, Object obj2) {
        String str = (String) obj;
        Bitmap bitmap = (Bitmap) obj2;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                // Integer division means a bitmap under 1024 bytes counts as 0.
                return bitmap.getByteCount() / 1024;
            default:
                Intrinsics.checkNotNullParameter(str, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                return bitmap.getByteCount() / 1024;
        }
    }
}
