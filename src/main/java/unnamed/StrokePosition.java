package unnamed;

/**
 * Top-left corner of a stamp, before it is turned and scaled.
 */
public final class StrokePosition {
    private final float x;
    private final float y;

    public StrokePosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }
}
