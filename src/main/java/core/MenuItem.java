package core;

/**
 * One settings row: its title, the value text shown at the end of the row (may be null), and the
 * action run when the row is clicked.
 */
public final class MenuItem {
    public final String title;
    public final String value;
    public final Object action;

    public MenuItem(String title, String value, Object action) {
        this.title = title;
        this.value = value;
        this.action = action;
    }
}
