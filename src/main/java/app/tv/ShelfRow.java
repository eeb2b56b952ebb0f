/*
 * Common base for shelf rows, each giving a row id and a title.
 */
package app.tv;

public abstract class ShelfRow {
    public abstract String getCustomTitle();

    public abstract String getRowId();
}
