package views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * The add-a-row-then-read-a-label step of the settings dialogs.
 */
public final class LabelHelper {
    private LabelHelper() {
    }

    /** Adds child to parent and returns the string resId, which must be non-null (msg names it). */
    public static String resolveLabel(ViewGroup parent, View child, Context context, int resId, String msg) {
        parent.addView(child);
        String label = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(label, msg);
        return label;
    }
}
