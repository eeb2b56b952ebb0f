/*
 * Supplies DiffUtil's two comparisons for the three list types, picked by kind: 0 for apps, 1 for
 * shelf rows, anything else for inputs. Items count as the same entry when their key matches, and
 * as unchanged only when they are fully equal. Each adapter must pass the kind that matches its
 * list, since a mismatch fails the casts.
 */
package app.home;

import androidx.recyclerview.widget.DiffUtil;

import app.tv.ShelfRow;
import app.tv.TvApp;
import app.tv.TvInputSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * DiffUtil.ItemCallback unificado y parametrizado por tipo de elemento.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    /** Full equality of both items. */
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return ((TvApp) oldItem).equals((TvApp) newItem);
            case 1:
                return ((ShelfRow) oldItem).equals((ShelfRow) newItem);
            default:
                return ((TvInputSource) oldItem).equals((TvInputSource) newItem);
        }
    }

    /** Equality of the identifying key only. */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Package name and row id are compared null-safely, while the input id is dereferenced, so
        // it must be non-null.
        switch (kind) {
            case 0: {
                TvApp oldTv = (TvApp) oldItem;
                TvApp newTv = (TvApp) newItem;
                return Intrinsics.areEqual(oldTv.packageName, newTv.packageName);
            }
            case 1: {
                ShelfRow oldShelf = (ShelfRow) oldItem;
                ShelfRow newShelf = (ShelfRow) newItem;
                return Intrinsics.areEqual(oldShelf.getRowId(), newShelf.getRowId());
            }
            default: {
                TvInputSource oldInput = (TvInputSource) oldItem;
                TvInputSource newInput = (TvInputSource) newItem;
                return oldInput.id.equals(newInput.id);
            }
        }
    }
}
