// Stand-in for the BlurView library's eightbitlab.com.blurview.RenderEffectBlur (the library is not
// to be had here): blurs with the CPU box blur instead of a RenderEffect.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {}

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        return BoxBlur.blur(bitmap, radius);
    }
}
