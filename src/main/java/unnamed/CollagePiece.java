package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;


/**
 * A piece of the V1 collage canvas (SquarePuzzleView): the photo it shows, the unfiltered photo it
 * was given (bitmapResource), and the preset filter and the three adjustments (brightness,
 * contrast, tone) chosen for it, each with its seek bar progress (0..100, 50 is neutral).
 */
public class CollagePiece extends ImageTransformer {
    public Bitmap bitmapResource;
    public FilterType filterType = FilterType.NONE;
    public int filterProgress = 100;
    public boolean brightnessEnabled;
    public int brightnessProgress = 50;
    public boolean contrastEnabled;
    public int contrastProgress = 50;
    public boolean toneEnabled;
    public int toneProgress = 50;

    public CollagePiece(Context context, Area area, Bitmap bitmapResource) {
        super(context, area, new Matrix());
        this.bitmapResource = bitmapResource;
    }

    /** The shown photo as a drawable. */
    public Drawable getDrawable() {
        return new BitmapDrawable(context.getResources(), getBitmap());
    }

    /** Shows the drawable's photo in place of the current one; the piece keeps its position. */
    public void setDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            setBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            setBitmap(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null));
        }
    }
}
