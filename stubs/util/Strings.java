package util;

/**
 * Stand-in for R8's string-concatenation outline that the app's shrunk build shares between
 * callers (it is not in any library): the text followed by the number.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(int value, String text) {
        return text + value;
    }
}
