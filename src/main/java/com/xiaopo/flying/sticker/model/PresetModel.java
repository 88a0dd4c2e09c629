package com.xiaopo.flying.sticker.model;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A text style preset: an optional label bitmap with the box its text goes in (fractions of the
 * bitmap size), the text sizes and spacings, the shadow and the gradient settings. Movable and
 * rotation-locked decide how a preset text reacts to touch.
 */
public final class PresetModel {
    public final String id;
    public final String name;
    public final Bitmap bitmap;
    public final String text;
    public final float textLeft;
    public final float textTop;
    public final float textWidth;
    public final float textHeight;
    public final float textSize;
    public final float minTextSize;
    public final float letterSpacing;
    public final float lineSpacing;
    public final float strokeWidth;
    public final float[] colorStops;
    public final float[] strokeStops;
    public final boolean fillGradientVertical;
    public final boolean strokeGradientVertical;
    public final boolean neonGradientVertical;
    public final float shadowRadius;
    /** SOLID, INNER, OUTER, or null for a normal shadow offset by its radius. */
    public final String shadowStyle;
    /** True draws the label first and the text over it. */
    public final boolean textAboveBackground;
    public final boolean movable;
    public final boolean rotationLocked;

    public PresetModel(String id, String name, Bitmap bitmap, String text,
                       float textLeft, float textTop, float textWidth, float textHeight,
                       float textSize, float minTextSize, float letterSpacing, float lineSpacing,
                       float strokeWidth, float[] colorStops, float[] strokeStops,
                       boolean fillGradientVertical, boolean strokeGradientVertical, boolean neonGradientVertical,
                       float shadowRadius, String shadowStyle, boolean textAboveBackground,
                       boolean movable, boolean rotationLocked) {
        this.id = id;
        this.name = name;
        this.bitmap = bitmap;
        this.text = text;
        this.textLeft = textLeft;
        this.textTop = textTop;
        this.textWidth = textWidth;
        this.textHeight = textHeight;
        this.textSize = textSize;
        this.minTextSize = minTextSize;
        this.letterSpacing = letterSpacing;
        this.lineSpacing = lineSpacing;
        this.strokeWidth = strokeWidth;
        this.colorStops = colorStops;
        this.strokeStops = strokeStops;
        this.fillGradientVertical = fillGradientVertical;
        this.strokeGradientVertical = strokeGradientVertical;
        this.neonGradientVertical = neonGradientVertical;
        this.shadowRadius = shadowRadius;
        this.shadowStyle = shadowStyle;
        this.textAboveBackground = textAboveBackground;
        this.movable = movable;
        this.rotationLocked = rotationLocked;
    }

    /**
     * A preset as the text editor builds it from a preset's style. The label paddings are
     * fractions of the label picture and leave the text box between them; the text may shrink to a
     * third of its size (the drawable's own rule) and keeps single line spacing. The shadow colour,
     * offsets, opacity, label colour and the bold/italic/underline/strikethrough flags have no place
     * in this model and are not kept. Mask bits 2^21, 2^22 and 2^23 give movable (true),
     * rotationLocked (false) and letterSpacing (0) their defaults.
     */
    public PresetModel(String id, String name, Bitmap bitmap, float[] colorStops, float[] strokeStops,
                       float textSize, String shadowColor, float shadowRadius, float shadowDx, float shadowDy,
                       float shadowOpacity, float shadowBlur, String labelColor,
                       float labelPaddingLeft, float labelPaddingTop, float labelPaddingRight, float labelPaddingBottom,
                       boolean bold, boolean italic, boolean underline, boolean strikethrough,
                       boolean movable, boolean rotationLocked, float letterSpacing,
                       int mask, DefaultConstructorMarker marker) {
        this(id, name, bitmap, null,
                labelPaddingLeft, labelPaddingTop,
                1f - labelPaddingLeft - labelPaddingRight, 1f - labelPaddingTop - labelPaddingBottom,
                textSize, textSize / 3, (mask & (1 << 23)) != 0 ? 0f : letterSpacing, 1f, 0f,
                colorStops, strokeStops, false, false, false,
                shadowRadius, null, false,
                (mask & (1 << 21)) != 0 || movable, (mask & (1 << 22)) == 0 && rotationLocked);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public float getTextLeft() {
        return textLeft;
    }

    public float getTextTop() {
        return textTop;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float[] getColorStops() {
        return colorStops;
    }

    public float[] getStrokeStops() {
        return strokeStops;
    }

    public boolean isFillGradientVertical() {
        return fillGradientVertical;
    }

    public boolean isStrokeGradientVertical() {
        return strokeGradientVertical;
    }

    public boolean isNeonGradientVertical() {
        return neonGradientVertical;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public String getShadowStyle() {
        return shadowStyle;
    }

    public boolean isTextAboveBackground() {
        return textAboveBackground;
    }

    public boolean isMovable() {
        return movable;
    }

    public boolean isRotationLocked() {
        return rotationLocked;
    }
}
