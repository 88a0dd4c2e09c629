/*
 * Draws a bitmap tiled across the whole view. setBitmap puts a repeating BitmapShader on the paint
 * and invalidates, and onDraw fills the view's rectangle with that paint.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills its bounds with a bitmap repeated as tiles: the template background for pattern
 * (shader) backgrounds.
 */
public class BackgroundShaderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public BackgroundShaderView(Context context) {
        super(context);
    }

    public BackgroundShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundShaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap clears the shader. onDraw then skips the fill and shows only what View
        // itself draws.
        paint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Tiles start at the view's top-left corner because the shader has no local matrix.
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
        }
    }
}
