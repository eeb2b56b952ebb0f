/*
 * Shelf row that carries an app list and an optional custom title, keyed by rowId. Equality and
 * hashing cover the id, the title and the list.
 */
package app.tv;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppsRow extends ShelfRow {
    public final List<TvApp> apps;
    public final String customTitle;
    public final String rowId;

    /**
     * No argument is null-checked. hashCode dereferences rowId and apps, so both must be non-null;
     * customTitle may be null.
     */
    public AppsRow(String rowId, String customTitle, List apps) {
        this.rowId = rowId;
        this.customTitle = customTitle;
        // The list is stored as passed. Later changes to it alter this row's equality and hash.
        this.apps = apps;
    }

    @Override // app.tv.ShelfRow
    public final String getCustomTitle() {
        return this.customTitle;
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
        if (!(obj instanceof AppsRow)) {
            return false;
        }
        AppsRow appsRow = (AppsRow) obj;
        // List equality is order-sensitive, so the same apps in a different order make the rows
        // unequal.
        return Intrinsics.areEqual(this.rowId, appsRow.rowId) && Intrinsics.areEqual(this.customTitle, appsRow.customTitle) && Intrinsics.areEqual(this.apps, appsRow.apps);
    }

    @Override
    public final int hashCode() {
        // A null title contributes 0. That case yields rowId.hashCode() * 961 + apps.hashCode().
        int h = (this.rowId.hashCode() * 31 + (this.customTitle == null ? 0 : this.customTitle.hashCode())) * 31;
        return this.apps.hashCode() + h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppsRow(rowId=");
        sb.append(this.rowId);
        sb.append(", customTitle=");
        sb.append(this.customTitle);
        sb.append(", apps=");
        sb.append(this.apps);
        sb.append(")");
        return sb.toString();
    }
}
