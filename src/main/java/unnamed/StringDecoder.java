package unnamed;

/**
 * Stand-in for the app's decoder of hidden strings: it decodes nothing and returns its input
 * unchanged. The hidden strings stay as they are; the content server's address reaches
 * ServiceGenerator through the photoframe.api.url setting instead.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
