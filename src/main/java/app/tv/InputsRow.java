/*
 * Shelf row listing input sources under a rowId. It never has a custom title. Equality and hashing
 * cover the id and the input list.
 */
package app.tv;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InputsRow extends ShelfRow {
    public final List<TvInputSource> inputs;
    public final String rowId;

    public InputsRow(String rowId, List<TvInputSource> inputs) {
        this.rowId = rowId;
        this.inputs = inputs;
    }

    @Override // app.tv.ShelfRow
    public final String getCustomTitle() {
        // Returns null for every instance; toString prints this as a fixed "customTitle=null".
        return null;
    }

    @Override // app.tv.ShelfRow
    public final String getRowId() {
        return this.rowId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputsRow)) {
            return false;
        }
        InputsRow inputsRow = (InputsRow) obj;
        // Calling rowId.equals directly requires rowId to be non-null. Otherwise this throws,
        // where AppsRow's areEqual comparison would not.
        if (!this.rowId.equals(inputsRow.rowId)) {
            return false;
        }
        return this.inputs.equals(inputsRow.inputs);
    }

    @Override
    public final int hashCode() {
        // 961 is 31 * 31, which mirrors AppsRow's hash with a null title. Equal ids and equal
        // lists therefore hash alike across both types, but equals still separates them by type.
        return this.inputs.hashCode() + (this.rowId.hashCode() * 961);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InputsRow(rowId=");
        sb.append(this.rowId);
        sb.append(", customTitle=null, inputs=");
        sb.append(this.inputs);
        sb.append(")");
        return sb.toString();
    }
}
