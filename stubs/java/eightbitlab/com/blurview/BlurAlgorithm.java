// Stand-in for the BlurView library (com.github.Dimezis:BlurView, not to be had here): the way a
// BlurView blurs its snapshot.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Returns a blurred copy of bitmap; radius is in pixels of that bitmap. */
    Bitmap blur(Bitmap bitmap, float radius);
}
