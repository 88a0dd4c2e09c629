package unnamed;

/**
 * String helpers of the app that the Kotlin standard library has no counterpart for.
 */
public final class StringUtils {
    /** Analytics parameter values may be at most this long. */
    private static final int MAX_SAFE_NAME_LENGTH = 100;

    private StringUtils() {
    }

    /**
     * A name fit to be logged as an analytics value: surrounding blanks dropped, every character
     * other than a letter, digit or underscore turned into '_', at most 100 characters. Example:
     * " Love & Heart 2 " gives "Love___Heart_2".
     */
    public static String toSafeName(String name) {
        String safe = name.trim().replaceAll("[^A-Za-z0-9_]", "_");
        return safe.length() > MAX_SAFE_NAME_LENGTH ? safe.substring(0, MAX_SAFE_NAME_LENGTH) : safe;
    }

    /** The last segment of a path or uri: "/a/b/saving_1.jpg" gives "saving_1.jpg". */
    public static String fileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
