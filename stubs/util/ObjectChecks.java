package util;

/**
 * Stand-in for the check R8 leaves where a value is cast to a type that the shrunk build never
 * creates: such a value can only be null, so only null passes.
 */
public final class ObjectChecks {
    public static void check(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }
}
