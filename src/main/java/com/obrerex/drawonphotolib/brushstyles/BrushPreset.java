package com.obrerex.drawonphotolib.brushstyles;

/**
 * The brush styles of the drawing library: the id a brush carries (Drawing.getBrushType) and the
 * name the brush picker shows for it, in the picker's order.
 */
public class BrushPreset {
    public static final int ID_BASIC_1 = 0;
    public static final int ID_BASIC_2 = 1;
    public static final int ID_BASIC_3 = 2;
    public static final int ID_BASIC_4 = 3;
    public static final int ID_BASIC_5 = 4;
    public static final int ID_DASH = 5;
    public static final int ID_NEON = 6;
    public static final int ID_GRADIENT = 7;
    public static final int ID_RAINBOW = 8;
    public static final int ID_THICK_BRUSH = 9;
    public static final int ID_SLICED_BRUSH = 10;
    public static final int ID_MULTIPLE_STROKE_BRUSH = 11;
    public static final int ID_CIRCLE = 12;
    public static final int ID_STAR = 13;
    public static final int ID_HEART = 14;
    public static final int ID_TRIANGLE = 15;
    public static final int ID_TRIANGLE_RANDOM = 16;
    public static final int ID_SPECIAL_2 = 17;

    /** Picker labels, indexed by id. */
    public static final String[] NAMES = {
            "Basic", "Soft", "Emboss", "Outline", "Sketch", "Dash", "Neon", "Gradient", "Rainbow",
            "Thick", "Sliced", "Multi", "Circles", "Stars", "Hearts", "Triangles", "Random triangles",
            "Special"
    };
}
