package unnamed;

/**
 * Turns raw touch points into a smooth line: each new point adds the quadratic curve from the
 * previous midpoint to the new midpoint, bent towards the previous touch point, sampled about every
 * minSpacing. On the lift (mode 1 of the output buffer) the line is carried on to the touch point.
 */
public final class PathSmoother {
    private boolean started;
    private float lastX;
    private float lastY;
    private float midX;
    private float midY;
    private float minSpacing = 1.0f;

    public final void reset() {
        this.started = false;
    }

    public final void setMinSpacing(float minSpacing) {
        this.minSpacing = Math.max(0.5f, minSpacing);
    }

    public final void smooth(float x, float y, PointBuffer out) {
        if (!this.started) {
            this.started = true;
            this.lastX = x;
            this.lastY = y;
            this.midX = x;
            this.midY = y;
            out.add(x, y);
            return;
        }
        float newMidX = (this.lastX + x) / 2;
        float newMidY = (this.lastY + y) / 2;
        float length = (float) (Math.hypot(this.lastX - this.midX, this.lastY - this.midY)
                + Math.hypot(newMidX - this.lastX, newMidY - this.lastY));
        int steps = Math.max(1, (int) (length / this.minSpacing));
        for (int i = 1; i <= steps; i++) {
            float t = i / (float) steps;
            float u = 1 - t;
            out.add(u * u * this.midX + 2 * u * t * this.lastX + t * t * newMidX,
                    u * u * this.midY + 2 * u * t * this.lastY + t * t * newMidY);
        }
        if (out.getMode() == 1) {
            out.add(x, y);
        }
        this.midX = newMidX;
        this.midY = newMidY;
        this.lastX = x;
        this.lastY = y;
    }
}
