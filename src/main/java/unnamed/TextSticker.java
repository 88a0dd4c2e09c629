package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.model.ColorGradient;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * A text sticker drawn from its TextStickerModel: one line per line break, each line aligned in
 * the box, with an optional rounded label behind, a glow (neon), an outline (stroke) and the fill
 * on top. A curve bends every line into an arc. The box is the widest line by the lines' height,
 * with padding around that leaves room for the outline and glow.
 */
public class TextSticker extends StickerItem {
    public static final float DEFAULT_TEXT_SIZE_SP = 32f;
    /** Space around the text, as a fraction of the text size. */
    public static final float PADDING = 0.4f;
    /** Corner radius of the label, as a fraction of the text size. */
    public static final float LABEL_CORNER = 0.25f;

    public final Context context;
    public TextStickerModel model;
    public final TextPaint textPaint;
    public final TextPaint strokePaint;
    public final TextPaint neonPaint;
    public final Paint labelPaint;
    public final List<String> lines = new ArrayList<>();
    public float textHeight;
    public float textDescent;
    public float lineSpacing;
    /** Path of the first line's baseline; bendMatrix moves it down to each next line. */
    public final Path bendPath = new Path();
    public final Matrix bendMatrix = new Matrix();
    public float width;
    public float height;
    public float textWidth;
    public float padding;
    public float bendHeight;
    public int containerWidth;
    public int containerHeight;
    public String fontPath;

    public TextSticker(Context context, TextStickerModel model) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        this.context = context;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        neonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        neonPaint.setStyle(Paint.Style.FILL);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        updateModel(model);
        resetLayout(true);
    }

    public TextStickerModel getModel() {
        return model;
    }

    public void setModel(TextStickerModel model) {
        this.model = model;
    }

    /**
     * Applies the model's paint settings: size, spacing, colors, outline, glow and font. The box
     * is measured again only by resetLayout; a font that finishes loading later does that itself.
     */
    public void updateModel(TextStickerModel model) {
        this.model = model;
        float size = textSize();
        for (TextPaint paint : new TextPaint[]{textPaint, strokePaint, neonPaint}) {
            paint.setTextSize(size);
            paint.setLetterSpacing(model.getLetterSpacing());
        }
        strokePaint.setStrokeWidth(model.getStrokeSize() * size);
        neonPaint.setMaskFilter(new BlurMaskFilter(Math.max(1f, model.getNeonAlpha() * size), BlurMaskFilter.Blur.NORMAL));
        applyColors();
        String path = model.getFontPath();
        if (!TextUtils.equals(path, fontPath)) {
            fontPath = path;
            FontLoader.loadAsync(context, path == null ? "" : path, typeface -> {
                if (!TextUtils.equals(path, fontPath)) {
                    return Unit.INSTANCE;
                }
                textPaint.setTypeface(typeface);
                strokePaint.setTypeface(typeface);
                neonPaint.setTypeface(typeface);
                resetLayout(false);
                return Unit.INSTANCE;
            }, null);
        }
    }

    /**
     * Splits and measures the text again and rebuilds the box. resetTransform puts the sticker
     * back at the origin; otherwise its center stays where it was.
     */
    public void resetLayout(boolean resetTransform) {
        PointF oldCenter = width > 0f ? getMappedCenter() : null;
        lines.clear();
        lines.addAll(Arrays.asList(displayText().split("\n", -1)));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textHeight = metrics.descent - metrics.ascent;
        textDescent = metrics.descent;
        lineSpacing = textHeight * model.getLineSpacing();
        textWidth = 0f;
        for (String line : lines) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        padding = textPaint.getTextSize() * PADDING;
        bendHeight = Math.abs(model.getCurve()) * textWidth / 2f;
        width = textWidth + 2f * padding;
        height = lines.size() * textHeight + (lines.size() - 1) * lineSpacing + bendHeight + 2f * padding;
        buildBend(metrics);
        applyColors();
        if (resetTransform) {
            resetTransform(false);
        } else if (oldCenter != null) {
            PointF center = getMappedCenter();
            translate(oldCenter.x - center.x, oldCenter.y - center.y);
        }
    }

    /** Tells the sticker the canvas size, which its scale limits follow. */
    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
        updateScaleLimits();
    }

    /**
     * With a known canvas, the text can shrink to a tenth of its own size (or of the size that
     * fills the canvas, if smaller) and grow to twice the size that fills the canvas.
     */
    @Override
    public void updateScaleLimits() {
        if (containerWidth <= 0 || containerHeight <= 0 || width <= 0f || height <= 0f) {
            super.updateScaleLimits();
            return;
        }
        float fit = Math.min(containerWidth / width, containerHeight / height);
        minScale = Math.min(fit, 1f) / 10f;
        maxScale = Math.max(fit, 1f) * 2f;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (model.getBackgroundGradient() != null) {
            float corner = textPaint.getTextSize() * LABEL_CORNER;
            canvas.drawRoundRect(0f, 0f, width, height, corner, corner, labelPaint);
        }
        Path linePath = new Path(bendPath);
        float baseline = firstBaseline(textPaint.getFontMetrics());
        for (String line : lines) {
            float x = alignOffset(textPaint.measureText(line));
            if (model.getCurve() == 0f) {
                drawLine(canvas, line, padding + x, baseline);
            } else {
                drawLineOnPath(canvas, line, linePath, x);
                linePath.transform(bendMatrix);
            }
            baseline += textHeight + lineSpacing;
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, String line, float x, float y) {
        if (model.getNeonColor() != null) {
            canvas.drawText(line, x, y, neonPaint);
        }
        if (model.getStrokeColor() != null && model.getStrokeSize() > 0f) {
            canvas.drawText(line, x, y, strokePaint);
        }
        canvas.drawText(line, x, y, textPaint);
    }

    private void drawLineOnPath(Canvas canvas, String line, Path path, float offset) {
        if (model.getNeonColor() != null) {
            canvas.drawTextOnPath(line, path, offset, 0f, neonPaint);
        }
        if (model.getStrokeColor() != null && model.getStrokeSize() > 0f) {
            canvas.drawTextOnPath(line, path, offset, 0f, strokePaint);
        }
        canvas.drawTextOnPath(line, path, offset, 0f, textPaint);
    }

    /** Where a line of lineWidth starts inside the text width, by the model's alignment. */
    private float alignOffset(float lineWidth) {
        TextAlignment align = model.getTextAlign();
        if (align == null) {
            return (textWidth - lineWidth) / 2f;
        }
        switch (align) {
            case ALIGN_LEFT_TOP:
            case ALIGN_LEFT_CENTER:
            case ALIGN_LEFT_BOTTOM:
                return 0f;
            case ALIGN_RIGHT_TOP:
            case ALIGN_RIGHT_CENTER:
            case ALIGN_RIGHT_BOTTOM:
                return textWidth - lineWidth;
            default:
                return (textWidth - lineWidth) / 2f;
        }
    }

    /** An upward curve raises the middle of each line, so the first line starts lower by the bend. */
    private float firstBaseline(Paint.FontMetrics metrics) {
        return padding - metrics.ascent + (model.getCurve() > 0f ? bendHeight : 0f);
    }

    /** The first baseline as an arc whose middle is curve × half the text width off the straight line. */
    private void buildBend(Paint.FontMetrics metrics) {
        float baseline = firstBaseline(metrics);
        float sag = model.getCurve() * textWidth / 2f;
        bendPath.reset();
        bendPath.moveTo(padding, baseline);
        bendPath.quadTo(padding + textWidth / 2f, baseline - 2f * sag, padding + textWidth, baseline);
        bendMatrix.setTranslate(0f, textHeight + lineSpacing);
    }

    private String displayText() {
        String text = model.getText();
        if (TextUtils.isEmpty(text)) {
            text = model.getHint();
        }
        if (text == null) {
            return "";
        }
        TextFormat format = model.getTextFormat();
        if (format == null) {
            return text;
        }
        switch (format) {
            case UPPER_CASE:
                return text.toUpperCase(Locale.getDefault());
            case LOWER_CASE:
                return text.toLowerCase(Locale.getDefault());
            case CAPITAL_FIRST_LETTER:
                String lower = text.toLowerCase(Locale.getDefault());
                return lower.isEmpty() ? lower : Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
            default:
                return text;
        }
    }

    private float textSize() {
        if (model.getTextSize() > 0f) {
            return model.getTextSize();
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    private void applyColors() {
        applyColor(textPaint, model.getTextColor(), model.getTextOpacity());
        applyColor(strokePaint, model.getStrokeColor(), model.getTextOpacity());
        applyColor(neonPaint, model.getNeonColor(), model.getNeonOpacity());
        applyColor(labelPaint, model.getBackgroundGradient(), model.getBackgroundOpacity());
    }

    /** Several gradient colors give a left-to-right gradient across the box; else the single color. */
    private void applyColor(Paint paint, ColorGradient gradient, float opacity) {
        if (gradient == null) {
            return;
        }
        List<?> colors = gradient.getGradients();
        if (colors != null && colors.size() > 1 && width > 0f) {
            int[] parsed = new int[colors.size()];
            for (int i = 0; i < parsed.length; i++) {
                parsed[i] = ColorParser.parseColor(String.valueOf(colors.get(i)));
            }
            paint.setColor(Color.BLACK);
            paint.setShader(new LinearGradient(0f, 0f, width, 0f, parsed, null, Shader.TileMode.CLAMP));
        } else {
            String color = gradient.getColor();
            if (color == null && colors != null && !colors.isEmpty()) {
                color = String.valueOf(colors.get(0));
            }
            paint.setShader(null);
            paint.setColor(ColorParser.parseColor(color));
        }
        paint.setAlpha((int) (opacity * 255));
    }

    public List<String> getLines() {
        return lines;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public float getTextDescent() {
        return textDescent;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public TextPaint getNeonPaint() {
        return neonPaint;
    }

    public TextPaint getStrokePaint() {
        return strokePaint;
    }

    public Matrix getBendMatrix() {
        return bendMatrix;
    }

    public Path getBendPath() {
        return bendPath;
    }
}
