package unnamed;

/**
 * Where one photo of a scrapbook template sits: its size and offset in the template's units (3060
 * for the full frame, scaled to frameSize pixels; a frameSize of 0 means the values are already
 * pixels), the padding added after scaling, and the rotation in degrees.
 */
public class StickerLayout {

    private final int width;
    private final int height;
    private final int translateX;
    private final int translateY;
    private final float rotation;
    private final int frameSize;
    private final int paddingWidth;
    private final int paddingHeight;

    public StickerLayout(int width, int height, int translateX, int translateY, float rotation,
                         int frameSize, int paddingWidth, int paddingHeight) {
        this.width = width;
        this.height = height;
        this.translateX = translateX;
        this.translateY = translateY;
        this.rotation = rotation;
        this.frameSize = frameSize;
        this.paddingWidth = paddingWidth;
        this.paddingHeight = paddingHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    public float getRotation() {
        return rotation;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public int getPaddingWidth() {
        return paddingWidth;
    }

    public int getPaddingHeight() {
        return paddingHeight;
    }
}
