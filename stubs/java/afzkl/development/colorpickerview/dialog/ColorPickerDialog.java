// Stand-in for afzkl.development.colorpickerview.dialog.ColorPickerDialog (danielnilsson9's
// colorpickerview, not to be had here). An AlertDialog holding a small picker: a saturation/value
// square over a hue strip, and a swatch of the picked colour. getColor() returns the colour picked,
// or the initial one.
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerDialog extends AlertDialog {
    private final float[] hsv = new float[3];
    private int alpha;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        Color.colorToHSV(initialColor, hsv);
        alpha = Color.alpha(initialColor);
        setView(new PickerView(context));
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** Top part: saturation left to right, value top to bottom; then the hue strip; then a swatch. */
    private final class PickerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF square = new RectF();
        private final RectF hueStrip = new RectF();
        private final RectF swatch = new RectF();
        private final float density;

        PickerView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            marker.setStyle(Paint.Style.STROKE);
            marker.setStrokeWidth(2 * density);
            marker.setColor(Color.WHITE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = (int) (280 * density);
            }
            setMeasuredDimension(width, (int) (width * 0.75f + 80 * density));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float pad = 16 * density;
            square.set(pad, pad, w - pad, w * 0.75f);
            hueStrip.set(pad, square.bottom + 12 * density, w - pad, square.bottom + 36 * density);
            swatch.set(pad, hueStrip.bottom + 12 * density, w - pad, h - 8 * density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int pureHue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
            Shader saturation = new LinearGradient(square.left, 0, square.right, 0,
                    Color.WHITE, pureHue, Shader.TileMode.CLAMP);
            Shader value = new LinearGradient(0, square.top, 0, square.bottom,
                    Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
            canvas.drawRect(square, paint);

            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
            }
            paint.setShader(new LinearGradient(hueStrip.left, 0, hueStrip.right, 0, hues, null,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(hueStrip, paint);

            paint.setShader(null);
            paint.setColor(getColor());
            canvas.drawRect(swatch, paint);

            float x = square.left + hsv[1] * square.width();
            float y = square.top + (1f - hsv[2]) * square.height();
            canvas.drawCircle(x, y, 6 * density, marker);
            float hx = hueStrip.left + hsv[0] / 360f * hueStrip.width();
            canvas.drawRect(hx - 2 * density, hueStrip.top, hx + 2 * density, hueStrip.bottom, marker);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (y <= square.bottom + 6 * density) {
                hsv[1] = clamp((x - square.left) / square.width());
                hsv[2] = 1f - clamp((y - square.top) / square.height());
            } else if (y <= hueStrip.bottom + 6 * density) {
                hsv[0] = clamp((x - hueStrip.left) / hueStrip.width()) * 359.9f;
            }
            invalidate();
            return true;
        }

        private float clamp(float f) {
            return Math.max(0f, Math.min(1f, f));
        }
    }
}
