/*
 * Chooses and configures the BrushPattern for a PenType through the singleton INSTANCE. Dash and
 * eraser reuse PenPathDrawer with one change to its main Paint: a dash effect or a CLEAR transfer
 * mode. Neon adds a blurred border paint next to a white main paint and sizes both from the
 * current width, both between strokes and while replaying a recorded stroke. Calligraphy and drop
 * shadow map to their own classes, glitter and shape to a BrushMultiBitmapPattern built from the
 * given image list, and every other type to a plain PenPathDrawer.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Builds the brush for a pen type. Normal, dash, neon and eraser are the path pen with another
 * paint; glitter stamps the chosen bitmaps, shape stamps SVG images tinted with the colour.
 */
public final class BrushPatternFactory {
    public static final BrushPatternFactory INSTANCE = new BrushPatternFactory();

    private BrushPatternFactory() {
    }

    /**
     * Null for a glitter or shape brush with no image to stamp.
     */
    public final BrushPattern create(boolean sequential, PenType type, Context context, List items) {
        // type must not be null, because switching on a null enum throws NullPointerException.
        switch (type) {
            case DASH:
                return new TypedPen(PenType.DASH);
            case NEON:
                return new NeonPen();
            case ERASER:
                return new TypedPen(PenType.ERASER);
            case CALLIGRAPHY:
                return new CalligraphyBrush();
            case DROP_SHADOW:
                return new ShadowLoaderView();
            case GLITTER:
            case SHAPE:
                // Callers must handle a null brush for these two types. sequential is passed
                // through, and the shape flag is true only for SHAPE.
                if (items == null || items.isEmpty()) {
                    return null;
                }
                return new BrushMultiBitmapPattern(context, items, type == PenType.SHAPE, sequential);
            default:
                return new PenPathDrawer();
        }
    }

    /**
     * The path pen drawing dashes, or clearing what is under the stroke.
     */
    static class TypedPen extends PenPathDrawer {
        private final PenType type;

        TypedPen(PenType type) {
            this.type = type;
            if (type == PenType.DASH) {
                // The dash length is taken once, at construction. For a maximum width of 100,
                // dashes are 25 long with gaps of 37.5.
                float dash = getMaxStrokeWidth() / 4;
                getPaint().setPathEffect(new DashPathEffect(new float[]{dash, dash * 1.5f}, 0.0f));
            } else if (type == PenType.ERASER) {
                // CLEAR turns the pixels under the stroke transparent instead of painting colour
                // over them.
                getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
        }

        @Override
        public PenType getPenType() {
            return this.type;
        }
    }

    /**
     * A white core with a blurred glow of the chosen colour around it.
     */
    static final class NeonPen extends TypedPen {
        NeonPen() {
            super(PenType.NEON);
            // The glow is copied from the main paint before that paint is turned white, then given
            // a blur radius of a sixth of the maximum width (about 16.7 for 100).
            Paint glow = new Paint(getPaint());
            glow.setMaskFilter(new BlurMaskFilter(getMaxStrokeWidth() / 6, BlurMaskFilter.Blur.NORMAL));
            glow.setColor(getCurrentColor());
            setBorderPaint(glow);
            getPaint().setColor(Color.WHITE);
        }

        @Override
        public void setColor(int value) {
            super.setColor(value);
            // Paints change only between strokes (mode 1), so a stroke in progress keeps one
            // colour. The core is set back to white after super.setColor, so only the glow carries
            // the colour.
            if (getMode() == 1) {
                getBorderPaint().setColor(value);
                getPaint().setColor(Color.WHITE);
            }
        }

        @Override
        public void setStrokeWidth(float value) {
            super.setStrokeWidth(value);
            if (getMode() == 1) {
                // The glow is 1.6 times the current width and the core half of it: a width of 20
                // gives a glow of 32 and a core of 10.
                getBorderPaint().setStrokeWidth(getCurrentStrokeWidth() * 1.6f);
                getPaint().setStrokeWidth(getCurrentStrokeWidth() / 2);
            }
        }

        @Override
        public void drawStroke(StrokeRecord record, float alpha, Function0 onDraw) {
            // The paints take the recorded stroke's colour and width before onDraw draws it.
            // Afterwards they are set back from the current values, so the next live stroke is not
            // drawn with the replayed stroke's look; the core stays white throughout.
            getBorderPaint().setColor(record.getColor());
            getBorderPaint().setStrokeWidth(record.getStrokeWidth() * 1.6f);
            getPaint().setStrokeWidth(record.getStrokeWidth() / 2);
            onDraw.invoke();
            getBorderPaint().setColor(getCurrentColor());
            getBorderPaint().setStrokeWidth(getCurrentStrokeWidth() * 1.6f);
            getPaint().setStrokeWidth(getCurrentStrokeWidth() / 2);
        }
    }
}
