/*
 * Renders a text sticker. applyModel copies a TextStickerModel and its optional preset into the
 * text size, paints, alignment and a bounds rectangle. layoutText then shrinks the font until the
 * wrapped text fits the bounds height, cuts it with an ellipsis as a last resort, and caches a
 * StaticLayout. draw paints the preset bitmap or a solid background rectangle, and each visual
 * line in three passes (blurred neon, stroke, fill), ordered by the preset's text-above-background
 * flag. The three TextPaints share text size, letter spacing and typeface, and the typeface
 * arrives asynchronously and triggers another layout; no text is drawn until a layout has been
 * cached.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.model.ColorGradient;
import com.xiaopo.flying.sticker.model.PresetModel;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Sticker drawable that supports multi-line text, alignment, shadows, strokes, fills, and optional preset backgrounds.
 */
public final class TextStickerDrawable extends StickerItem {

    /**
     * Stateless companion instance; it carries no members beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Used to convert sp sizes to pixels and to load fonts.
     */
    public final Context context;

    /** Paints used for fill/stroke/shadow rendering. */
    public final TextPaint fillPaint;
    /**
     * Outlines each line; applyStrokeGradient resets its color, shader and width for every line
     * that is drawn.
     */
    public final TextPaint strokePaint;
    /**
     * Draws the neon glow pass; drawLines replaces its mask filter on every line, so the 2px blur
     * set in the constructor is only a starting value.
     */
    public final TextPaint blurPaint;
    /**
     * Draws the preset bitmap; applyColors sets its tint filter and alpha.
     */
    public Paint bitmapPaint;
    /**
     * Fills the bounds when there is no bitmap and the model has a background color.
     */
    public Paint backgroundPaint;
    /**
     * Used only by drawDashedBorder.
     */
    public final Paint dashedBorderPaint;

    /** Dimensions and layout metadata. */
    public final Rect bounds;
    /**
     * Rebuilt from bounds on every drawLines call, then offset or inset to place the text block.
     */
    public final Rect contentRect;
    /**
     * Output of layoutLine: the baseline point where the current line is drawn.
     */
    public PointF textPosition;
    /**
     * Alignment passed to the cached StaticLayout; applyModel derives it from the model's text
     * alignment.
     */
    public Layout.Alignment alignment;
    /**
     * Preset background image; while it is non-null it sets getWidth/getHeight and enables the
     * dashed border.
     */
    public Bitmap bitmap;
    /**
     * Spacing factors read by createStaticLayout for every layout, both measuring and final.
     */
    public float lineSpacingMultiplier;
    public float lineSpacingAdd;
    /**
     * Lower bound, in pixels, for the shrink loop in layoutText.
     */
    public float minTextSize;
    /**
     * Starting size, in pixels, for the shrink loop; layoutText writes the fitted size to the
     * paints and model, not back here.
     */
    public float textSize;

    /** Model + cached layout. */
    public TextStickerModel stickerModel;
    /**
     * Built at the end of layoutText and read by drawLines; stays null until text is non-empty and
     * bounds are positive.
     */
    public StaticLayout textLayout;

    /** Sub-pixel offsets used during custom text drawing. */
    public float offsetX;
    public float offsetY;

    // --------------------------------------------------------------------------------------------
    // Construction
    // --------------------------------------------------------------------------------------------

    public TextStickerDrawable(Context context) {
        super();
        // Throws right away on a null context instead of failing later during font or unit
        // lookups.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        TextPaint fillPaintInstance = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaintInstance.setStyle(Paint.Style.FILL);
        this.fillPaint = fillPaintInstance;

        TextPaint strokePaintInstance = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaintInstance.setStyle(Paint.Style.STROKE);
        this.strokePaint = strokePaintInstance;

        TextPaint blurPaintInstance = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Initial blur of 2px; replaced per line during drawing.
        blurPaintInstance.setMaskFilter(new BlurMaskFilter(2f, BlurMaskFilter.Blur.NORMAL));
        this.blurPaint = blurPaintInstance;

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setAntiAlias(true);

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.backgroundPaint.setColor(Color.RED);

        Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(-65536);
        dashedPaint.setStrokeWidth(3f);
        // Dashes 20px long separated by 20px gaps, starting at phase 0.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{20f, 20f}, 0f));
        this.dashedBorderPaint = dashedPaint;

        this.bounds = new Rect();
        this.contentRect = new Rect();
        this.textPosition = new PointF();
        // Defaults in effect until applyModel supplies model and preset values.
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.lineSpacingMultiplier = 1f;
        // Converted with the current display metrics; at a scaled density of 2, 16sp becomes 32px.
        this.minTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16f,
                context.getResources().getDisplayMetrics());
        // Starting size of 100sp; at a scaled density of 2 the shrink loop would begin at 200px.
        this.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                100f,
                context.getResources().getDisplayMetrics());

        // Applies base-class defaults after every field above is set.
        initDefaults();
    }

    // --------------------------------------------------------------------------------------------
    // Getters / accessors
    // --------------------------------------------------------------------------------------------

    public final Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final TextPaint getBlurPaint() {
        return blurPaint;
    }

    public final Paint getBitmapPaint() {
        return bitmapPaint;
    }

    public final TextPaint getStrokePaint() {
        return strokePaint;
    }

    public final TextPaint getFillPaint() {
        return fillPaint;
    }

    public final Rect getBounds() {
        return bounds;
    }

    /**
     * Null until layoutText has produced a layout.
     */
    public final StaticLayout getLayout() {
        return textLayout;
    }

    public final TextStickerModel getModel() {
        return stickerModel;
    }

    // --------------------------------------------------------------------------------------------
    // Sticker item overrides and border drawing
    // --------------------------------------------------------------------------------------------

    @Override
    public void release() {
        // The bitmap is the object taken from the preset in applyModel, so recycling it here
        // affects that same object; the field is cleared so size and drawing fall back to the
        // model.
        Bitmap currentBitmap = bitmap;
        if (currentBitmap != null) {
            currentBitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Layer order depends on the preset: with text above background, the background goes first and
     * the text second; otherwise the text is drawn first and the background over it. The
     * canvas.save before drawLines is paired with the restore at the end of drawLines.
     */
    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        TextStickerModel currentModel = stickerModel;
        Bitmap currentBitmap;
        // A missing model or preset takes the else branch.
        if (currentModel != null && currentModel.getPreset() != null && currentModel.getPreset().isTextAboveBackground()) {
            currentBitmap = bitmap;
            if (currentBitmap != null) {
                // The bitmap gets the sticker matrix passed directly; drawBackground applies its
                // own save/concat/restore.
                canvas.drawBitmap(currentBitmap, getMatrix(), bitmapPaint);
            } else {
                drawBackground(canvas);
            }
            canvas.save();
            canvas.concat(getMatrix());
            drawLines(canvas);
        } else {
            canvas.save();
            canvas.concat(getMatrix());
            drawLines(canvas);
            currentBitmap = bitmap;
            if (currentBitmap != null) {
                canvas.drawBitmap(currentBitmap, getMatrix(), bitmapPaint);
            } else {
                drawBackground(canvas);
            }
        }
        // Base-class drawing runs last, on top of text and background.
        super.draw(canvas);
    }

    /**
     * Shown only when a preset bitmap exists; it outlines the text area (bounds) in sticker space.
     */
    public final void drawDashedBorder(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (bitmap != null) {
            canvas.save();
            canvas.concat(getMatrix());
            canvas.drawRect(bounds, dashedBorderPaint);
            canvas.restore();
        }
    }

    /**
     * Bitmap width when a preset bitmap is set, otherwise the model width, otherwise 0.
     */
    @Override
    public float getWidth() {
        Bitmap currentBitmap = bitmap;
        return currentBitmap == null ? (stickerModel != null ? stickerModel.getWidth() : 0f) : currentBitmap.getWidth();
    }

    @Override
    public float getHeight() {
        Bitmap currentBitmap = bitmap;
        return currentBitmap == null ? (stickerModel != null ? stickerModel.getHeight() : 0f) : currentBitmap.getHeight();
    }

    // --------------------------------------------------------------------------------------------
    // Model handling & layout
    // --------------------------------------------------------------------------------------------

    public final void applyModel(TextStickerModel model) {
        // bounds first span the full size from getWidth/getHeight, which read the bitmap field as
        // it stands before this call's preset is examined; a preset bitmap then narrows bounds to
        // its text area.
        this.stickerModel = model;
        this.bounds.set(0, 0, (int) getWidth(), (int) getHeight());

        if (stickerModel != null) {
            PresetModel presetModel = stickerModel.getPreset();
            if (presetModel != null) {
                Bitmap presetBitmap = presetModel.getBitmap();
                if (presetBitmap != null) {
                    bitmap = presetBitmap;
                    // The preset gives the text area as fractions of the bitmap; a 400x200 bitmap
                    // with left 0.1, top 0.25, width 0.8 and height 0.5 yields bounds (40, 50,
                    // 360, 150).
                    float left = presetModel.getTextLeft() * presetBitmap.getWidth();
                    float top = presetModel.getTextTop() * presetBitmap.getHeight();
                    float right = left + presetModel.getTextWidth() * presetBitmap.getWidth();
                    float bottom = top + presetModel.getTextHeight() * presetBitmap.getHeight();
                    bounds.set((int) left, (int) top, (int) right, (int) bottom);
                }

                // Preset sizes are in sp and are converted to pixels like the constructor
                // defaults.
                textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        presetModel.getTextSize(),
                        context.getResources().getDisplayMetrics());
                minTextSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        presetModel.getMinTextSize(),
                        context.getResources().getDisplayMetrics());
                // A minimum above the start size would stop the shrink loop at once; it is clamped
                // to a third, so a 60px start with a 90px minimum gives a 20px minimum.
                if (minTextSize > textSize) {
                    minTextSize = textSize / 3;
                }

                // All three paints share one size so the neon, stroke and fill passes line up
                // glyph for glyph.
                fillPaint.setTextSize(textSize);
                strokePaint.setTextSize(textSize);
                blurPaint.setTextSize(textSize);
                if (stickerModel != null) {
                    stickerModel.setTextSize(textSize);
                }

                fillPaint.setLetterSpacing(presetModel.getLetterSpacing());
                strokePaint.setLetterSpacing(presetModel.getLetterSpacing());
                blurPaint.setLetterSpacing(presetModel.getLetterSpacing());

                // Both spacing fields feed createStaticLayout; lineSpacingAdd takes the preset's
                // letter-spacing value.
                lineSpacingMultiplier = presetModel.getLineSpacing();
                lineSpacingAdd = presetModel.getLetterSpacing();
            }
        }

        TextStickerModel sticker = stickerModel;
        TextAlignment textAlignment = sticker != null ? sticker.getTextAlign() : null;
        // Center alignments map to ALIGN_CENTER, left ones to ALIGN_NORMAL, and every other value,
        // including a null model or alignment, to ALIGN_OPPOSITE.
        Layout.Alignment alignmentValue = Layout.Alignment.ALIGN_OPPOSITE;
        if (textAlignment != null) {
            switch (textAlignment) {
                case ALIGN_CENTER_CENTER:
                case ALIGN_CENTER_BOTTOM:
                case ALIGN_CENTER_TOP:
                    alignmentValue = Layout.Alignment.ALIGN_CENTER;
                    break;
                case ALIGN_LEFT_CENTER:
                case ALIGN_LEFT_BOTTOM:
                case ALIGN_LEFT_TOP:
                    alignmentValue = Layout.Alignment.ALIGN_NORMAL;
                    break;
                default:
                    alignmentValue = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
            }
        }
        alignment = alignmentValue;

        // Colors first, then a font request that may finish later, then a synchronous layout with
        // the current typeface; the font callback lays out again.
        applyColors();
        applyTypeface();
        layoutText();
    }

    public final void applyTypeface() {
        // A null model or font path is requested as an empty path.
        Context context = this.context;
        TextStickerModel sticker = stickerModel;
        String fontPath = sticker != null ? sticker.getFontPath() : null;
        if (fontPath == null) {
            fontPath = "";
        }

        // Captured so the callback can tell whether the model still wants this font when it
        // arrives.
        final String requestedPath = fontPath;
        FontLoader.loadAsync(context, fontPath, new Function1() {
            @Override
            public Object invoke(Object arg) {
                // A typeface that arrives after the model moved to another font is dropped.
                TextStickerModel current = stickerModel;
                String currentPath = current != null ? current.getFontPath() : null;
                if (TextUtils.equals(requestedPath, currentPath == null ? "" : currentPath)) {
                    applyTypeface((Typeface) arg);
                }
                return Unit.INSTANCE;
            }

            // Setting the typeface on all three paints changes glyph widths, so the text is laid
            // out again.
            public final void applyTypeface(Typeface typeface) {
                Intrinsics.checkNotNullParameter(typeface, "typeface");
                getFillPaint().setTypeface(typeface);
                getStrokePaint().setTypeface(typeface);
                getBlurPaint().setTypeface(typeface);
                layoutText();
            }
        }, null);
    }

    /**
     * Text comes from the model, or else from the preset with literal backslash-n sequences turned
     * into real newlines; it is then case-formatted, fitted to bounds, and cached in textLayout.
     */
    public final void layoutText() {
        String rawText;
        int widthPx = bounds.width();
        int heightPx = bounds.height();

        TextStickerModel current = stickerModel;
        if (current == null || (rawText = current.getText()) == null) {
            rawText = null;
            if (stickerModel != null && stickerModel.getPreset() != null) {
                String textModel = stickerModel.getPreset().getText();
                if (textModel != null) {
                    // Replaces the two-character sequence of a backslash followed by n with a
                    // newline character.
                    rawText = StringsKt.replace(textModel, "\\n", "\n", false);
                } else {
                    rawText = null;
                }
            }
        }

        String displayText = rawText;
        if (stickerModel != null) {
            // Case changes use the default locale; any other format leaves the text unchanged.
            switch (stickerModel.getTextFormat()) {
                case UPPER_CASE:
                    if (rawText != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        displayText = rawText.toUpperCase(locale);
                        Intrinsics.checkNotNullExpressionValue(displayText, "this as java.lang.String).toUpperCase(locale)");
                    }
                    break;
                case LOWER_CASE:
                    if (rawText != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        displayText = rawText.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(displayText, "this as java.lang.String).toLowerCase(locale)");
                    }
                    break;
                // Lowercases everything and then uppercases only the first character, so "hELLO
                // wORLD" becomes "Hello world".
                case CAPITAL_FIRST_LETTER:
                    if (rawText != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lower = rawText.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lower, "this as java.lang.String).toLowerCase(locale)");
                        displayText = lower;
                        if (displayText != null && displayText.length() > 0) {
                            String first = String.valueOf(Character.toUpperCase(displayText.charAt(0)));
                            String rest = displayText.substring(1);
                            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                            displayText = first + rest;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Null or empty text, or a zero or negative bounds size, leaves textLayout as it was.
        if (displayText != null && displayText.length() != 0 && heightPx > 0 && widthPx > 0) {
            float targetTextSize = textSize;
            // A non-positive start size also leaves the previous layout in place.
            if (targetTextSize <= 0f) {
                return;
            }

            // Shrink the text one step at a time until it fits or reaches the minimum size
            int measuredHeight = measureTextHeight(displayText, widthPx, targetTextSize);
            // Steps down one pixel at a time; with a 100px start, a 32px minimum and a 150px box,
            // it stops at the first size whose layout height is 150 or less, or at 32.
            while (measuredHeight > heightPx && targetTextSize > minTextSize) {
                // Math.max makes the last step land exactly on minTextSize, so the equality test
                // below is reliable; at 33 with a minimum of 32.4, the next trial is 32.4.
                targetTextSize = Math.max(targetTextSize - 1, minTextSize);
                measuredHeight = measureTextHeight(displayText, widthPx, targetTextSize);
            }

            // Still too tall at the minimum size: cut the text and end it with an ellipsis
            if (targetTextSize == minTextSize && measuredHeight > heightPx) {
                // A copy, so measuring for the cut leaves fillPaint's state alone.
                TextPaint fillPaintCopy = new TextPaint(fillPaint);
                fillPaintCopy.setTextSize(targetTextSize);

                // Mask 8 forces ALIGN_NORMAL, and with bit 0x10 clear the padding flag stays
                // false.
                StaticLayout tempLayout = createStaticLayoutDefault(this, displayText, fillPaintCopy, widthPx, null, false, 8, null);
                if (tempLayout.getLineCount() > 0) {
                    int lastLineIndex = tempLayout.getLineForVertical(heightPx) - 1;
                    if (lastLineIndex < 0 && stickerModel != null && stickerModel.isKeepFirstLine() && tempLayout.getLineCount() > 1) {
                        lastLineIndex = 0;
                    }
                    if (lastLineIndex >= 0) {
                        int start = tempLayout.getLineStart(lastLineIndex);
                        int end = tempLayout.getLineEnd(lastLineIndex);
                        float lineWidth = tempLayout.getLineWidth(lastLineIndex);
                        float ellipsisWidth = fillPaintCopy.measureText("\u2026");

                        // Drops characters from the end of the kept line until the line plus the
                        // ellipsis fits the width, always keeping at least one character.
                        while (widthPx < lineWidth + ellipsisWidth && start < end - 1) {
                            end--;
                            CharSequence segment = displayText.subSequence(start, end);
                            lineWidth = fillPaintCopy.measureText(segment.toString());
                        }
                        // Keeps every character up to the cut point, dropping all later lines,
                        // then appends the ellipsis.
                        CharSequence truncated = displayText.subSequence(0, end);
                        displayText = truncated + "\u2026";
                    }
                }
            }

            // Commits the fitted size to all paints and to the model.
            fillPaint.setTextSize(targetTextSize);
            strokePaint.setTextSize(targetTextSize);
            blurPaint.setTextSize(targetTextSize);
            if (stickerModel != null) {
                stickerModel.setTextSize(targetTextSize);
            }

            // Mask 16 forces font padding on while keeping the computed alignment; the width is
            // the bounds width.
            textLayout = createStaticLayoutDefault(this, displayText, fillPaint, bounds.width(), alignment, false, 16, null);
        }
    }

    /**
     * The background color becomes a SRC_IN tint on the bitmap and the fill color for the plain
     * background; without a color, the tint is removed and backgroundPaint keeps its previous
     * color.
     */
    public final void applyColors() {
        TextStickerModel sticker = stickerModel;
        if (sticker != null) {
            String labelColor = sticker.getBackgroundGradient() != null ? sticker.getBackgroundGradient().getColor() : null;
            List<String> gradients = sticker.getBackgroundGradient() != null ? sticker.getBackgroundGradient().getGradients() : null;
            int color = 0;
            boolean hasColor = false;
            if (labelColor != null) {
                color = ColorParser.parseColor(labelColor);
                bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                backgroundPaint.setColor(color);
                hasColor = true;
            }
            if (!hasColor) {
                bitmapPaint.setColorFilter(null);
            }
            // Opacity is scaled from 0..1 to 0..255 and truncated, so 0.5 gives 127; set after the
            // color so it overrides the color's own alpha.
            bitmapPaint.setAlpha((int) (sticker.getBackgroundOpacity() * 255));
            backgroundPaint.setAlpha((int) (sticker.getBackgroundOpacity() * 255));
        }
    }

    // --------------------------------------------------------------------------------------------
    // Drawing routines
    // --------------------------------------------------------------------------------------------

    public final void drawBackground(Canvas canvas) {
        // Draws only when the model has a background color string; with a preset bitmap set, draw
        // shows the bitmap instead.
        if ((stickerModel != null && stickerModel.getBackgroundGradient() != null ? stickerModel.getBackgroundGradient().getColor() : null) != null) {
            canvas.save();
            canvas.concat(getMatrix());
            canvas.drawRect(bounds, backgroundPaint);
            canvas.restore();
        }
    }

    /**
     * Rebuilds the text as one string per visual line, measures the ink bounds of the whole block,
     * places the block inside bounds by alignment, and then draws each line in neon, stroke and
     * fill passes. It always ends with the restore that pairs with the save in draw.
     */
    private final void drawLines(Canvas canvas) {
        StaticLayout staticLayout = textLayout;
        if (staticLayout != null) {
            int rowCount = staticLayout.getLineCount();
            CharSequence sequence = staticLayout.getText();
            ArrayList<String> compactedLines = new ArrayList<>();

            StringBuilder builder = new StringBuilder();
            if (rowCount > 0) {
                for (int i = 0; i < rowCount; i++) {
                    int firstIndex = staticLayout.getLineStart(i);
                    int lastIndex = staticLayout.getLineEnd(i);
                    try {
                        Intrinsics.checkNotNullExpressionValue(sequence, "text");
                        builder.append(sequence.subSequence(firstIndex, lastIndex).toString());
                        // Lines ending in a hard break already carry a newline, so only soft wraps
                        // get one; "Hello big world" wrapped after "Hello " becomes "Hello \nbig
                        // world".
                        if (i != rowCount - 1) {
                            CharSequence substring = sequence.subSequence(lastIndex - 1, lastIndex);
                            if (!TextUtils.equals(substring.toString(), "\n")) {
                                builder.append("\n");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Splitting on newline gives one entry per visual line; the loop below uses each
            // entry's position as a layout line index.
            compactedLines.addAll(StringsKt.split(builder, new String[]{"\n"}, false, 0));

            Rect firstLineRect = new Rect();
            Rect lastLineRect = new Rect();

            Intrinsics.checkNotNullExpressionValue(sequence, "text");
            // Ink bounds of the first line in layout coordinates, shifted by its baseline.
            measureLineBounds(staticLayout, 0, firstLineRect, sequence);

            int combinedHeight = firstLineRect.height();
            float extraSpacing = 0f;

            if (rowCount > 1) {
                measureLineBounds(staticLayout, rowCount - 1, lastLineRect, sequence);

                int offset;
                // firstLineRect is stretched to end at the last line's bottom; when the last
                // line's top rises above the first line's bottom, the overlap is added.
                if (lastLineRect.top < firstLineRect.bottom) {
                    offset = firstLineRect.bottom - lastLineRect.top;
                    firstLineRect.bottom = lastLineRect.bottom + offset;
                } else {
                    firstLineRect.bottom = lastLineRect.bottom;
                }

                // combinedHeight sums each line's own ink height, while left and right widen to
                // the widest ink extent.
                for (int index = 1; index < rowCount; index++) {
                    measureLineBounds(staticLayout, index, lastLineRect, sequence);
                    combinedHeight += lastLineRect.height();
                    if (lastLineRect.left < firstLineRect.left) {
                        firstLineRect.left = lastLineRect.left;
                    }
                    if (lastLineRect.right > firstLineRect.right) {
                        firstLineRect.right = lastLineRect.right;
                    }
                }

                // The gap between lines is the union height minus the summed ink heights; union
                // 300, sum 240, 3 rows, multiplier 1 and add 0 give 60 / 2 = 30px per line.
                float heightDiff = firstLineRect.height() - combinedHeight;
                extraSpacing = heightDiff * staticLayout.getSpacingMultiplier() / (rowCount - 1) + staticLayout.getSpacingAdd();
            }

            // Starts from bounds on every draw, so earlier offsets do not accumulate.
            contentRect.set(bounds);
            // An odd leftover can't be halved in whole pixels, so half a pixel is added; bounds
            // width 301 with a 200-wide block leaves 101, giving 0.5.
            offsetX = (bounds.width() - firstLineRect.width()) % 2 == 0 ? 0f : 0.5f;
            offsetY = (bounds.height() - firstLineRect.height()) % 2 == 0 ? 0f : 0.5f;

            TextAlignment sticker = stickerModel == null ? null : stickerModel.getTextAlign();
            TextAlignment textAlignment = sticker;
            if (sticker != null) {
                switch (textAlignment) {
                    case ALIGN_LEFT_TOP:
                    case ALIGN_LEFT_CENTER:
                    case ALIGN_LEFT_BOTTOM:
                        // Left, right, and unknown alignments only center the block vertically;
                        // the top, center, and bottom variants all behave the same here.
                        contentRect.offset(0, (bounds.height() - firstLineRect.height()) / 2);
                        break;

                    case ALIGN_CENTER_TOP:
                    case ALIGN_CENTER_CENTER:
                    case ALIGN_CENTER_BOTTOM:
                        // Shrinks contentRect to the block size centered in bounds; a 400x200
                        // bounds with a 300x100 block insets by 50 on each side.
                        contentRect.inset(
                                (bounds.width() - firstLineRect.width()) / 2,
                                (bounds.height() - firstLineRect.height()) / 2
                        );
                        break;

                    default:
                        contentRect.offset(0, (bounds.height() - firstLineRect.height()) / 2);
                        break;
                }
            } else {
                contentRect.offset(0, (bounds.height() - firstLineRect.height()) / 2);
            }

            // Pen position of the first line; each later line starts from the previous baseline.
            float currentX = contentRect.left + offsetX;
            float currentY = contentRect.top + offsetY;

            int lineIndex = 0;
            for (Object objectLine : compactedLines) {
                int loopIndex = lineIndex + 1;
                // Guards the counter against int overflow, as a Kotlin indexed loop does.
                if (lineIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                String line = (String) objectLine;
                measureLineBounds(staticLayout, lineIndex, lastLineRect, sequence);
                // Uses the smaller of the layout's advance width and the ink width, so the side
                // bearings don't push lines out of alignment.
                float adjustedLineWidth = Math.min(staticLayout.getLineWidth(lineIndex), lastLineRect.width());

                TextAlignment alignmentModel = stickerModel == null ? null : stickerModel.getTextAlign();
                float horizontalOffset;
                if (alignmentModel == null) {
                    // A null alignment falls back to right alignment: the line sits flush with
                    // contentRect's right edge.
                    horizontalOffset = contentRect.width() - adjustedLineWidth;
                } else {
                    switch (alignmentModel) {
                        case ALIGN_LEFT_CENTER:
                        case ALIGN_LEFT_TOP:
                        case ALIGN_LEFT_BOTTOM:
                            horizontalOffset = 0f;
                            break;

                        case ALIGN_CENTER_TOP:
                        case ALIGN_CENTER_CENTER:
                        case ALIGN_CENTER_BOTTOM:
                            horizontalOffset = (contentRect.width() - adjustedLineWidth) / 2f;
                            break;

                        default:
                            horizontalOffset = contentRect.width() - adjustedLineWidth;
                            break;
                    }
                }

                float drawX = currentX + horizontalOffset;
                int rectWidth = Math.abs(lastLineRect.width());
                int rectHeight = Math.abs(lastLineRect.height());

                float extraAscent = 0f;
                // Only the first line of a multi-line layout with a non-unit multiplier gets this
                // shift; a 50px size, multiplier 1.5, 3 rows and a 30px gap give 25 - 30 = -5.
                if (staticLayout.getSpacingMultiplier() != 1.0f && lineIndex == 0 && rowCount > 1) {
                    extraAscent = fillPaint.getTextSize() * staticLayout.getSpacingMultiplier() / rowCount - extraSpacing;
                }

                // Fills textPosition with the baseline point and lastLineRect with this line's
                // box.
                layoutLine(fillPaint, line, drawX, currentY, textPosition, lastLineRect, extraAscent);

                // The neon color or gradient is applied on every line, because a gradient spans
                // the current line's box.
                applyFillShadowGradient(rectWidth, rectHeight);
                if ((stickerModel == null ? null : stickerModel.getNeonColor()) != null) {
                    float shadowRadius = 0f;
                    if (stickerModel != null && stickerModel.getPreset() != null) {
                        shadowRadius = stickerModel.getPreset().getShadowRadius();
                    }

                    String shadowStyle = null;
                    if (stickerModel != null && stickerModel.getPreset() != null) {
                        shadowStyle = stickerModel.getPreset().getShadowStyle();
                    }

                    float dx;
                    float dy;
                    BlurMaskFilter.Blur blurStyle;

                    if (shadowStyle != null) {
                        // The hash narrows the choice and equals confirms it; an unknown or
                        // mismatched name falls back to NORMAL blur offset diagonally by
                        // shadowRadius.
                        switch (shadowStyle.hashCode()) {
                            case 79081099:
                                if (shadowStyle.equals("SOLID")) {
                                    blurStyle = BlurMaskFilter.Blur.SOLID;
                                    dx = 0f;
                                    dy = 0f;
                                    break;
                                }
                                blurStyle = BlurMaskFilter.Blur.NORMAL;
                                dx = shadowRadius;
                                dy = shadowRadius;
                                break;

                            case 69817910:
                                if (shadowStyle.equals("INNER")) {
                                    blurStyle = BlurMaskFilter.Blur.INNER;
                                    dx = 0f;
                                    dy = 0f;
                                    break;
                                }
                                blurStyle = BlurMaskFilter.Blur.NORMAL;
                                dx = shadowRadius;
                                dy = shadowRadius;
                                break;

                            case 75573339:
                                if (shadowStyle.equals("OUTER")) {
                                    blurStyle = BlurMaskFilter.Blur.OUTER;
                                    dx = 0f;
                                    dy = 0f;
                                    break;
                                }
                                blurStyle = BlurMaskFilter.Blur.NORMAL;
                                dx = shadowRadius;
                                dy = shadowRadius;
                                break;

                            default:
                                blurStyle = BlurMaskFilter.Blur.NORMAL;
                                dx = shadowRadius;
                                dy = shadowRadius;
                                break;
                        }
                    } else {
                        blurStyle = BlurMaskFilter.Blur.NORMAL;
                        dx = shadowRadius;
                        dy = shadowRadius;
                    }

                    // A zero radius gives a wide 15px glow with no offset; a non-zero radius gives
                    // a tight 2px blur offset by that radius.
                    blurPaint.setMaskFilter(shadowRadius == 0f
                            ? new BlurMaskFilter(15f, blurStyle)
                            : new BlurMaskFilter(2f, blurStyle));

                    canvas.drawText(line, textPosition.x + dx, textPosition.y + dy, blurPaint);
                }

                // The stroke is drawn before the fill, so the fill covers the inner half of the
                // outline.
                applyStrokeGradient(rectWidth, rectHeight);
                if ((stickerModel == null ? null : stickerModel.getStrokeColor()) != null) {
                    canvas.drawText(line, textPosition.x, textPosition.y, strokePaint);
                }

                // The fill is drawn last, so it sits on top of the glow and outline.
                applyFillGradient(rectWidth, rectHeight);
                canvas.drawText(line, textPosition.x, textPosition.y, fillPaint);

                // The next line's top is this line's baseline plus the spacing gap computed above.
                currentY = textPosition.y + extraSpacing;
                lineIndex = loopIndex;
            }
        }
        // Pairs with the save made in draw just before drawLines.
        canvas.restore();
    }

    // --------------------------------------------------------------------------------------------
    // Paint helpers & gradient builders
    // --------------------------------------------------------------------------------------------

    public final void applyStrokeGradient(float width, float height) {
        // A solid color clears the shader; gradients are applied afterwards, so they win when both
        // exist. The stroke width changes only when a preset exists.
        if (stickerModel != null) {
            ColorGradient stroke = stickerModel.getStrokeColor();
            if (stroke != null) {
                String color = stroke.getColor();
                List<String> gradients = stroke.getGradients();
                if (color != null) {
                    strokePaint.setShader(null);
                    strokePaint.setColor(ColorParser.parseColor(color));
                }
                if (gradients != null) {
                    strokePaint.setShader(createGradientShader(
                            gradients,
                            stickerModel.getPreset() != null ? stickerModel.getPreset().getStrokeStops() : null,
                            stickerModel.getPreset() != null && stickerModel.getPreset().isStrokeGradientVertical(),
                            width,
                            height
                    ));
                }
            }
        }
        if (stickerModel != null && stickerModel.getPreset() != null) {
            strokePaint.setStrokeWidth(stickerModel.getPreset().getStrokeWidth());
        }
    }

    /**
     * Same color-then-gradient precedence as the stroke; alpha comes from textOpacity and is set
     * last, so it replaces the parsed color's alpha.
     */
    public final void applyFillGradient(float width, float height) {
        if (stickerModel != null) {
            String color = stickerModel.getTextColor().getColor();
            List<String> gradients = stickerModel.getTextColor().getGradients();
            if (color != null) {
                fillPaint.setShader(null);
                fillPaint.setColor(ColorParser.parseColor(color));
            }
            if (gradients != null) {
                fillPaint.setShader(createGradientShader(
                        gradients,
                        stickerModel.getPreset() != null ? stickerModel.getPreset().getColorStops() : null,
                        stickerModel.getPreset() != null && stickerModel.getPreset().isFillGradientVertical(),
                        width,
                        height
                ));
            }
            fillPaint.setAlpha((int) (stickerModel.getTextOpacity() * 255));
        }
    }

    /** Calls {@link #createGradientShader} with the defaults selected by the bits of {@code mask}. */
    public static Shader createGradientShaderDefault(
            TextStickerDrawable instance,
            List<String> colors,
            float[] positions,
            boolean vertical,
            float width,
            float height,
            int mask,
            Object extra
    ) {
        // Bit 8 sets the gradient width to 100, bit 0x10 sets the height to 100, bit 2 drops
        // positions, and bit 4 forces a horizontal gradient; the last argument is not used.
        float gradientWidth = (mask & 8) != 0 ? 100f : width;
        float gradientHeight = (mask & 0x10) != 0 ? 100f : height;
        float[] effectivePositions = (mask & 2) != 0 ? null : positions;
        boolean effectiveVertical = (mask & 4) != 0 ? false : vertical;
        return instance.createGradientShader(colors, effectivePositions, effectiveVertical, gradientWidth, gradientHeight);
    }

    /**
     * Sets up blurPaint for the neon pass; nothing changes when the model has no neon color.
     */
    public final void applyFillShadowGradient(float width, float height) {
        if (stickerModel == null) {
            return;
        }
        ColorGradient neon = stickerModel.getNeonColor();
        if (neon != null) {
            String color = neon.getColor();
            List<String> gradients = neon.getGradients();
            if (color != null) {
                blurPaint.setShader(null);
                blurPaint.setColor(ColorParser.parseColor(color));
            }
            if (gradients != null) {
                // Mask 2 drops color stops, so the neon gradient colors are spread evenly.
                blurPaint.setShader(createGradientShaderDefault(
                        this,
                        gradients,
                        null,
                        stickerModel.getPreset() != null && stickerModel.getPreset().isNeonGradientVertical(),
                        width,
                        height,
                        2,
                        null
                ));
            }
        }
    }

    /**
     * Parses every color string in order; a vertical gradient runs from 0 to height with MIRROR
     * tiling, and a horizontal one from 0 to width with CLAMP. Null positions spread the colors
     * evenly.
     */
    public final Shader createGradientShader(List<String> colors, float[] positions, boolean vertical, float width, float height) {
        Collection<Integer> parsedColors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
        for (String colorString : colors) {
            parsedColors.add(ColorParser.parseColor(colorString));
        }
        int[] mappedColors = CollectionsKt.toIntArray(parsedColors);

        return vertical
                ? new LinearGradient(0f, 0f, 0f, height, mappedColors, positions, Shader.TileMode.MIRROR)
                : new LinearGradient(0f, 0f, width, 0f, mappedColors, positions, Shader.TileMode.CLAMP);
    }

    // --------------------------------------------------------------------------------------------
    // Layout helpers
    // --------------------------------------------------------------------------------------------

    public final int measureTextHeight(CharSequence content, int width, float textSize) {
        // Changes fillPaint's size and the model's text size as a side effect; the shrink loop
        // relies on this, and layoutText sets the final size again afterwards.
        fillPaint.setTextSize(textSize);
        if (stickerModel != null) {
            stickerModel.setTextSize(textSize);
        }
        // Mask 24 forces ALIGN_NORMAL and font padding on; only the layout height is returned.
        return createStaticLayoutDefault(this, content, fillPaint, width, null, false, 24, null).getHeight();
    }

    /** Calls {@link #createStaticLayout} with the defaults selected by the bits of {@code mask}. */
    public static StaticLayout createStaticLayoutDefault(
            TextStickerDrawable instance,
            CharSequence content,
            TextPaint paint,
            int width,
            Layout.Alignment alignment,
            boolean includeFontPadding,
            int mask,
            Object extra
    ) {
        // Bit 8 replaces the alignment with ALIGN_NORMAL and bit 0x10 forces padding on; the last
        // argument is not used.
        Layout.Alignment effectiveAlignment = (mask & 8) != 0 ? Layout.Alignment.ALIGN_NORMAL : alignment;
        boolean effectiveIncludePad = (mask & 0x10) != 0 ? true : includeFontPadding;
        return instance.createStaticLayout(content, paint, width, effectiveAlignment, effectiveIncludePad);
    }

    public final StaticLayout createStaticLayout(CharSequence content, TextPaint paint, int width, Layout.Alignment alignment, boolean includeFontPadding) {
        // API 23+ uses the builder, where setLineSpacing takes (add, multiplier); the older
        // constructor takes them in the opposite order, and both read the same fields.
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout build = StaticLayout.Builder
                    .obtain(content, 0, content.length(), paint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
                    .setIncludePad(includeFontPadding)
                    .build();
            Intrinsics.checkNotNullExpressionValue(build, "{\n            StaticLayo\u2026       .build()\n        }");
            return build;
        }

        return new StaticLayout(
                content,
                paint,
                width,
                alignment,
                lineSpacingMultiplier,
                lineSpacingAdd,
                includeFontPadding
        );
    }

    /**
     * Places one line at a top-left pen point: the baseline is startY minus the ink top, so glyph
     * tops touch startY; with startY 50 and an ink top of -40, the baseline is 90. outBounds.right
     * holds the rounded advance width, not an absolute coordinate, and x is shifted one pixel
     * right.
     */
    public final void layoutLine(Paint paint, String text, float startX, float startY, PointF outPosition, Rect outBounds, float extraOffset) {
        paint.getTextBounds(text, 0, text.length(), outBounds);
        outBounds.left = (int) startX;
        outBounds.right = (int) (paint.measureText(text) + 0.5d);
        float adjustedY = startY - outBounds.top;
        outBounds.top = (int) startY;
        outBounds.bottom = outBounds.height();
        outPosition.x = 1 + startX;
        outPosition.y = adjustedY + extraOffset;
    }

    /**
     * Ink bounds of a line's visible characters, with trailing whitespace excluded, moved from
     * baseline-relative to layout coordinates; a top of -40 and bottom of 10 on baseline 120
     * become 80 and 130.
     */
    public final void measureLineBounds(android.text.Layout layout, int lineIndex, Rect outRect, CharSequence text) {
        int start = layout.getLineStart(lineIndex);
        int visibleEnd = layout.getLineVisibleEnd(lineIndex);
        CharSequence line = text.subSequence(start, visibleEnd);
        // API 29 adds a getTextBounds overload that takes a CharSequence; older versions need a
        // String.
        if (Build.VERSION.SDK_INT >= 29) {
            fillPaint.getTextBounds(line, 0, line.length(), outRect);
        } else {
            fillPaint.getTextBounds(line.toString(), 0, line.length(), outRect);
        }
        int baseline = layout.getLineBaseline(lineIndex);
        outRect.top += baseline;
        outRect.bottom += baseline;
    }

    /**
     * Sets base-class defaults; called once from the constructor.
     */
    public final void initDefaults() {
        setLabelOpacity(0.3f);
        setAngleDefault(6f);
    }

    /**
     * Holds no members; the marker constructor delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
