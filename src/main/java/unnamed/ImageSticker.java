package unnamed;

import android.graphics.Bitmap;

/**
 * A picture sticker from the sticker library or the gallery: the bitmap with its source path, and
 * the library id of the sticker it came from (-1 for a gallery picture).
 */
public class ImageSticker extends BitmapPathPair {
    public int stickerId = -1;

    public ImageSticker(Bitmap bitmap) {
        this(bitmap, "");
    }

    public ImageSticker(Bitmap bitmap, String path) {
        super(bitmap, path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }
}
