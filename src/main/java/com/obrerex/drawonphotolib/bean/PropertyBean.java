/*
 * Holds five brush settings (colour, stroke width, radius, alpha and brush style) as plain ints
 * with paired getters and setters. None of the setters checks its value, and every field stays at
 * zero until it is set.
 */
package com.obrerex.drawonphotolib.bean;

/**
 * The current brush's settings, handed to the brush picker so that it opens on them.
 */
public class PropertyBean {
    private int color;
    private int stokewidth;
    private int radius;
    private int alpha;
    private int brushStyle;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStokewidth() {
        return stokewidth;
    }

    public void setStokewidth(int stokewidth) {
        this.stokewidth = stokewidth;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int brushStyle) {
        this.brushStyle = brushStyle;
    }
}
