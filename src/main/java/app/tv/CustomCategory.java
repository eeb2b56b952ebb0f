/*
 * Value type pairing a category id with a display title, both required non-null. Equality and
 * hashing use both fields.
 */
package app.tv;

import kotlin.jvm.internal.Intrinsics;

public final class CustomCategory {
    public final String categoryId;
    public final String title;

    public CustomCategory(String categoryId, String title) {
        // The null-check message and toString label this field "id", not categoryId.
        Intrinsics.checkNotNullParameter(categoryId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.categoryId = categoryId;
        this.title = title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomCategory)) {
            return false;
        }
        CustomCategory that = (CustomCategory) obj;
        return Intrinsics.areEqual(categoryId, that.categoryId) && Intrinsics.areEqual(title, that.title);
    }

    public final int hashCode() {
        // Neither field can be null here, since the constructor checks both.
        return title.hashCode() + (categoryId.hashCode() * 31);
    }

    public final String toString() {
        return "CustomCategory(id=" + categoryId + ", title=" + title + ")";
    }
}
