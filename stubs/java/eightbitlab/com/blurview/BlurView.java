// Stand-in for the BlurView library's eightbitlab.com.blurview.BlurView (the library is not to be
// had here). A FrameLayout that, once set up with a root view, draws a blurred copy of what the root
// shows behind it: the root is drawn into a bitmap downscaled by DOWNSCALE, box-blurred, and drawn
// back scaled up, under this view's own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final float DOWNSCALE = 8f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private ViewGroup root;
    private BlurAlgorithm algorithm;
    private float radius = 16f;
    /** True while the root is drawn into the snapshot, so this view leaves itself out. */
    private boolean snapshotting;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm blurAlgorithm) {
        this.root = rootView;
        this.algorithm = blurAlgorithm;
        setWillNotDraw(false);
        invalidate();
        return new BlurViewFacade() {
            @Override
            public BlurViewFacade setBlurRadius(float blurRadius) {
                radius = blurRadius;
                invalidate();
                return this;
            }
        };
    }

    @Override
    public void draw(Canvas canvas) {
        if (snapshotting) {
            return;
        }
        Bitmap blurred = blurredBackground();
        if (blurred != null) {
            canvas.save();
            canvas.scale(DOWNSCALE, DOWNSCALE);
            canvas.drawBitmap(blurred, 0f, 0f, paint);
            canvas.restore();
        }
        super.draw(canvas);
    }

    private Bitmap blurredBackground() {
        if (root == null || algorithm == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        int width = (int) Math.ceil(getWidth() / DOWNSCALE);
        int height = (int) Math.ceil(getHeight() / DOWNSCALE);
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        root.getLocationOnScreen(rootLocation);
        getLocationOnScreen(ownLocation);
        canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        canvas.translate(rootLocation[0] - ownLocation[0], rootLocation[1] - ownLocation[1]);
        snapshotting = true;
        try {
            root.draw(canvas);
        } finally {
            snapshotting = false;
        }
        // As in the library, the radius counts pixels of the downscaled snapshot.
        return algorithm.blur(snapshot, radius);
    }
}
