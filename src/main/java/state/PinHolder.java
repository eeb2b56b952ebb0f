package state;

/**
 * Holds the views of the PIN dialog for its key tasks: primary is the key grid and secondary the
 * TextView that shows the entered digits as dots.
 */
public final class PinHolder {
    public Object primary;
    public Object secondary;
}
