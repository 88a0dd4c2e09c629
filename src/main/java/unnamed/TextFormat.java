package unnamed;

/**
 * How the letters of a text are cased when it is shown. NORMAL keeps the text as typed.
 */
public enum TextFormat {
    NORMAL,
    UPPER_CASE,
    LOWER_CASE,
    CAPITAL_FIRST_LETTER
}
