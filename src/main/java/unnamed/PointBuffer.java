package unnamed;

/**
 * Growable list of x,y pairs (points holds x0, y0, x1, y1, ...; size counts floats), with the
 * touch mode of the event that produced them (0 down, 2 move, 1 up).
 */
public final class PointBuffer {
    public float[] points = new float[32];
    private int size;
    private int mode;

    public final int size() {
        return this.size;
    }

    public final void clear() {
        this.size = 0;
    }

    public final void add(float x, float y) {
        if (this.size + 2 > this.points.length) {
            float[] grown = new float[this.points.length * 2];
            System.arraycopy(this.points, 0, grown, 0, this.size);
            this.points = grown;
        }
        this.points[this.size++] = x;
        this.points[this.size++] = y;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
