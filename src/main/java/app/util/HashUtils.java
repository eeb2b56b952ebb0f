package app.util;

/**
 * Shared steps of the model classes' hashCode methods.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** One hashCode step: (h + hash of value, 0 for null) * multiplier. */
    public static int combine(Object value, int h, int multiplier) {
        return (h + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** One hashCode step for a boolean: (h + Boolean.hashCode(value)) * multiplier. */
    public static int combineBoolean(int h, int multiplier, boolean value) {
        return (h + Boolean.hashCode(value)) * multiplier;
    }
}
