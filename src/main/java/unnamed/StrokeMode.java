package unnamed;

/**
 * The touch event a stamp was made on.
 */
public enum StrokeMode {
    START,
    MOVE
}
