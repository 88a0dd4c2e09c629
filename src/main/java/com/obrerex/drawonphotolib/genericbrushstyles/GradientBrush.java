package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A line fading from the colour to a faint copy of it and back, every 200 px. */
public class GradientBrush extends Drawing {
    public GradientBrush() {
        super(BrushPreset.ID_GRADIENT);
    }

    @Override
    protected void stylePaint(Paint paint) {
        int color = paint.getColor();
        paint.setShader(new LinearGradient(0f, 0f, 200f, 200f, color, (color & 0x00FFFFFF) | 0x40000000,
                Shader.TileMode.MIRROR));
    }
}
