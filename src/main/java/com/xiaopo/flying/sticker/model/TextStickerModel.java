package com.xiaopo.flying.sticker.model;

import unnamed.TextAlignment;
import unnamed.TextFormat;

/**
 * Everything a text sticker shows: the text, its font, colors, outline, glow, label, alignment,
 * case, size and spacing, and where it is placed. copy() gives an independent model, so an editor
 * can change its copy without touching the sticker's.
 */
public final class TextStickerModel {
    /** The text as typed. */
    public String text;
    /** Shown in place of an empty text. */
    public String hint;
    /** Font file or asset path; empty or null uses the default typeface. */
    public String fontPath;
    /** Fill color or gradient of the letters. */
    public ColorGradient textColor = new ColorGradient("#FFFFFF");
    public float textOpacity = 1.0f;
    /** Color of the label behind the text; null draws no label. */
    public ColorGradient backgroundGradient;
    public float backgroundOpacity = 1.0f;
    /** Outline color; null draws no outline. */
    public ColorGradient strokeColor;
    /** Outline width as a fraction of the text size. */
    public float strokeSize;
    /** Glow color; null draws no glow. */
    public ColorGradient neonColor;
    /** Glow strength: the blur radius as a fraction of the text size. */
    public float neonAlpha = 0.5f;
    public float neonOpacity = 1.0f;
    public TextAlignment textAlign = TextAlignment.ALIGN_CENTER_CENTER;
    public TextFormat textFormat = TextFormat.NORMAL;
    /** In pixels; 0 lets the sticker use its default size. */
    public float textSize;
    /** In ems. */
    public float letterSpacing;
    /** Extra space between lines as a fraction of the line height. */
    public float lineSpacing;
    /** Bend of each line, -1 (arched down) to 1 (arched up); 0 is straight. */
    public float curve;
    /** Shift from the canvas center where a new sticker is placed. */
    public float offsetX;
    public float offsetY;
    /** Where a template (preset) text is placed. */
    public float positionX;
    public float positionY;
    /** Starting angle of a template text, in degrees. */
    public float angle;
    /** Size of the text box of a preset text drawable. */
    public float width;
    public float height;
    /** True for a text that belongs to the template. */
    public boolean preset;
    /** Keeps the first line, ellipsized, when even it does not fit the box. */
    public boolean keepFirstLine;
    /** The style preset applied to this text, if any. */
    public PresetModel presetModel;

    public TextStickerModel() {
    }

    public TextStickerModel copy() {
        TextStickerModel copy = new TextStickerModel();
        copy.text = text;
        copy.hint = hint;
        copy.fontPath = fontPath;
        copy.textColor = copyOf(textColor);
        copy.textOpacity = textOpacity;
        copy.backgroundGradient = copyOf(backgroundGradient);
        copy.backgroundOpacity = backgroundOpacity;
        copy.strokeColor = copyOf(strokeColor);
        copy.strokeSize = strokeSize;
        copy.neonColor = copyOf(neonColor);
        copy.neonAlpha = neonAlpha;
        copy.neonOpacity = neonOpacity;
        copy.textAlign = textAlign;
        copy.textFormat = textFormat;
        copy.textSize = textSize;
        copy.letterSpacing = letterSpacing;
        copy.lineSpacing = lineSpacing;
        copy.curve = curve;
        copy.offsetX = offsetX;
        copy.offsetY = offsetY;
        copy.positionX = positionX;
        copy.positionY = positionY;
        copy.angle = angle;
        copy.width = width;
        copy.height = height;
        copy.preset = preset;
        copy.keepFirstLine = keepFirstLine;
        copy.presetModel = presetModel;
        return copy;
    }

    private static ColorGradient copyOf(ColorGradient gradient) {
        return gradient == null ? null : gradient.copy(gradient.getColor(), gradient.getGradients());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public ColorGradient getTextColor() {
        return textColor;
    }

    public void setTextColor(ColorGradient textColor) {
        this.textColor = textColor;
    }

    public float getTextOpacity() {
        return textOpacity;
    }

    public void setTextOpacity(float textOpacity) {
        this.textOpacity = textOpacity;
    }

    public ColorGradient getBackgroundGradient() {
        return backgroundGradient;
    }

    public void setBackgroundGradient(ColorGradient backgroundGradient) {
        this.backgroundGradient = backgroundGradient;
    }

    public float getBackgroundOpacity() {
        return backgroundOpacity;
    }

    public void setBackgroundOpacity(float backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
    }

    public ColorGradient getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(ColorGradient strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeSize() {
        return strokeSize;
    }

    public void setStrokeSize(float strokeSize) {
        this.strokeSize = strokeSize;
    }

    public ColorGradient getNeonColor() {
        return neonColor;
    }

    public void setNeonColor(ColorGradient neonColor) {
        this.neonColor = neonColor;
    }

    public float getNeonAlpha() {
        return neonAlpha;
    }

    public void setNeonAlpha(float neonAlpha) {
        this.neonAlpha = neonAlpha;
    }

    public float getNeonOpacity() {
        return neonOpacity;
    }

    public void setNeonOpacity(float neonOpacity) {
        this.neonOpacity = neonOpacity;
    }

    public TextAlignment getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(TextAlignment textAlign) {
        this.textAlign = textAlign;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    public void setTextFormat(TextFormat textFormat) {
        this.textFormat = textFormat;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getCurve() {
        return curve;
    }

    public void setCurve(float curve) {
        this.curve = curve;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public boolean isKeepFirstLine() {
        return keepFirstLine;
    }

    public void setKeepFirstLine(boolean keepFirstLine) {
        this.keepFirstLine = keepFirstLine;
    }

    public PresetModel getPreset() {
        return presetModel;
    }

    public void setPreset(PresetModel presetModel) {
        this.presetModel = presetModel;
    }
}
