/*
 * Draws every stroke with one fixed rainbow gradient shader, which takes the place of the picked
 * colour.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A line through the colours of the rainbow, whatever colour is picked. */
public class RainbowView extends Drawing {
    public RainbowView() {
        super(BrushPreset.ID_RAINBOW);
    }

    @Override
    protected void stylePaint(Paint paint) {
        // The gradient runs diagonally over 300 px in canvas coordinates, with evenly spaced
        // colours, and MIRROR reflects it beyond that span, so a point's hue depends on where it
        // lies on the canvas.
        paint.setShader(new LinearGradient(0f, 0f, 300f, 300f, new int[] {Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA}, null, Shader.TileMode.MIRROR));
    }
}
