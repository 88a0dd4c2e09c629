package com.xiaopo.flying.sticker.model;

import android.graphics.Bitmap;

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
