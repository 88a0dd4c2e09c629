// Stand-in for the BlurView library's eightbitlab.com.blurview.RenderScriptBlur (the library is not
// to be had here): blurs with the CPU box blur instead of RenderScript.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {}

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        return BoxBlur.blur(bitmap, radius);
    }

    /** The box blur holds no native context, so there is nothing to release. */
    public void destroy() {}
}
