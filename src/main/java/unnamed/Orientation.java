package unnamed;

/**
 * Holds the directions a layout line can move in.
 */
public final class Orientation {

    private Orientation() {
    }

    /**
     * HORIZONTAL lines move along x, VERTICAL lines move along y.
     */
    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }
}
