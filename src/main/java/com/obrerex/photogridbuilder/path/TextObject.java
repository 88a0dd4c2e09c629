package com.obrerex.photogridbuilder.path;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A text on the free-grid and PIP canvases: its words, colour, font (an asset path) and size,
 * and the box (view pixels) it is placed in, upright. A saved collage draws it last,
 * over the texture.
 */
public class TextObject {
    public String text;
    public int color;
    private final String font;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box;

    public TextObject(String text, String font, int color, float textSize, RectF box) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.box = box;
        paint.setTextSize(textSize);
        paint.setColor(color);
    }

    public String getFont() {
        return font;
    }

    public Paint getPaint() {
        return paint;
    }

    /** In radians, as the pictures' angles. */
    public float getAngle() {
        return 0f;
    }

    public float getMinX() {
        return box.left;
    }

    public float getMaxX() {
        return box.right;
    }

    public float getMinY() {
        return box.top;
    }

    public float getMaxY() {
        return box.bottom;
    }
}
