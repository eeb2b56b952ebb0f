package state;

/**
 * Holds the views of the PIN dialog for its key tasks: keypad is the key grid and digitsView the
 * TextView that shows the entered digits as dots.
 */
public final class PinHolder {
    public Object keypad;
    public Object digitsView;
}
