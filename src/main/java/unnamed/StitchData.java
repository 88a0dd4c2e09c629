package unnamed;

import android.util.Size;

import java.util.List;

/**
 * What a stitch layout is built from: the size of every image, how many frames to make and
 * whether the images are stacked top to bottom (vertical) or placed side by side.
 */
public final class StitchData {
    public final List<Size> sizes;
    public final int count;
    public final boolean vertical;

    public StitchData(List<Size> sizes, int count, boolean vertical) {
        this.sizes = sizes;
        this.count = count;
        this.vertical = vertical;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public int getCount() {
        return count;
    }

    public boolean isVertical() {
        return vertical;
    }
}
