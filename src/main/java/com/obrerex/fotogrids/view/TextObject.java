package com.obrerex.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A text on the collage canvas, rendered to a bitmap, and placed, moved and drawn as a sticker.
 */
public class TextObject extends ImageObject {

    public TextObject(Bitmap textBitmap, Resources resources) {
        super(textBitmap, resources);
    }

    /** Places the text at the centre of screenRect, at its own size. */
    public void load(Resources resources, RectF screenRect) {
        load(resources, screenRect.centerX(), screenRect.centerY(), 1f);
    }
}
