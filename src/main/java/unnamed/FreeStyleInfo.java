package unnamed;

/**
 * A free-style template slot: the box a photo is fitted into, as fractions of the canvas size
 * (left, top, width, height), and the angle the photo is turned to.
 */
public final class FreeStyleInfo {
    public final float leftRatio;
    public final float topRatio;
    public final float widthRatio;
    public final float heightRatio;
    public final float angle;

    public FreeStyleInfo(float leftRatio, float topRatio, float widthRatio, float heightRatio, float angle) {
        this.leftRatio = leftRatio;
        this.topRatio = topRatio;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.angle = angle;
    }

    public float getLeftRatio() {
        return leftRatio;
    }

    public float getTopRatio() {
        return topRatio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getAngle() {
        return angle;
    }
}
