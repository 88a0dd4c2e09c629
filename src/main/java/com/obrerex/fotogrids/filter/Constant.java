/*
 * Gathers shared string keys, file names and suffixes, two type codes, and the filter catalogue.
 * The catalogue appears three times in parallel: effects_names1 holds display names, filtersList
 * holds the enum constants, and FILTERS declares them, all with 68 entries in the same order, so
 * one index names the same filter in each. For example, index 17 is "EarlyBird",
 * FILTERS.EarlyBird, whose ordinal is 17, and index 29 is DXeffect1. Two static lists hold mutable
 * state shared by every user in the process.
 */
package com.obrerex.fotogrids.filter;

import java.util.ArrayList;

public class Constant {

    /**
     * These keys are matched as exact text, so the side that stores a value and the side that
     * reads it must use the same constant; renaming the string breaks lookups of values stored
     * under the old text.
     */
    public final static String EXTRA_IS_CALLED_FROM_COLLAGE_ACTIVITY = "called_from_collage_activity";
    public static final String EXTRA_IS_LAUNCHED_FROM_CHOOSER_ACTIVITY = "launched_from_chooser_activity";

    public final static String EXTRA_INPUT_PATH = "inputpath";

    public final static String EXTRA_OUTPUT = "savepath";

    public static final String EXTRA_OUT_BITMAP_CHANGED = "bitmapchanged";

    /**
     * The file name and the two suffixes are joined with other text by callers; the suffixes
     * already include the leading dot.
     */
    public static final String JSON_FILE = "frames.txt";
    public static final String FRAME_FILE_FORMATE = ".png";
    public static final String THUMB_FILE_FORMATE = ".jpg";

    /**
     * Two int type codes compared by value, so they must stay different from each other.
     */
    public static final int TYPE_SHAPE = 102;
    public static final int TYPE_IRREGULAR = 103;

    public static final String CIRLCE_SHAPE = "circle";
    /**
     * Each name here equals the matching enum constant's name, so
     * FILTERS.valueOf(effects_names1[i]) gives filtersList[i]. The field is not final, so the
     * array can be replaced as well as edited.
     */
    public static String[] effects_names1 = {
            "Original", "Sepia", "Saturate", "Contrast", "Sharpen", "Blur", "Gama", "Posterize",
            "Invert", "Alpha", "Brighten", "BoostRed", "Adjust", "Slumber", "Perpeta", "Greenish",
            "Expose", "EarlyBird", "Lomo", "Bluegreen", "Sepia2", "Pop1", "Pop2", "RedScale",
            "Anna1", "Anna2", "EarlyBird2", "Gray", "Toster",
            "DXeffect1", "DXeffect2", "DXeffect3", "DXeffect4", "DXeffect5", "DXeffect6", "DXeffect7",
            "DXeffect8", "DXeffect9", "DXeffect10", "DXeffect11", "DXeffect12", "DXeffect13",
            "DXeffect14", "DXeffect15", "DXeffect16", "DXeffect17", "DXeffect18", "DXeffect19",
            "DXeffect20", "DXeffect21", "DXeffect22", "DXeffect23", "DXeffect24", "DXeffect25",
            "DXeffect26", "DXeffect27", "DXeffect28", "DXeffect29", "DXeffect30", "DXeffect31",
            "DXeffect32", "DXeffect33", "DXeffect34", "DXeffect35", "DXeffect36", "DXeffect37",
            "DXeffect38", "DXeffect39"
    };
    /**
     * The order matches the enum declaration, so filtersList[i] is the constant whose ordinal is
     * i.
     */
    public final static Constant.FILTERS[] filtersList = {
            FILTERS.Original,
            FILTERS.Sepia,
            FILTERS.Saturate,
            FILTERS.Contrast,
            FILTERS.Sharpen,
            FILTERS.Blur,
            FILTERS.Gama,
            FILTERS.Posterize,
            FILTERS.Invert,
            FILTERS.Alpha,
            FILTERS.Brighten,
            FILTERS.BoostRed,
            FILTERS.Adjust,
            FILTERS.Slumber,
            FILTERS.Perpeta,
            FILTERS.Greenish,
            FILTERS.Expose,
            FILTERS.EarlyBird,
            FILTERS.Lomo,
            FILTERS.Bluegreen,
            FILTERS.Sepia2,
            FILTERS.Pop1,
            FILTERS.Pop2,
            FILTERS.RedScale,
            FILTERS.Anna1,
            FILTERS.Anna2,
            FILTERS.EarlyBird2,
            FILTERS.Gray,
            FILTERS.Toster,
            FILTERS.DXeffect1,
            FILTERS.DXeffect2,
            FILTERS.DXeffect3,
            FILTERS.DXeffect4,
            FILTERS.DXeffect5,
            FILTERS.DXeffect6,
            FILTERS.DXeffect7,
            FILTERS.DXeffect8,
            FILTERS.DXeffect9,
            FILTERS.DXeffect10,
            FILTERS.DXeffect11,
            FILTERS.DXeffect12,
            FILTERS.DXeffect13,
            FILTERS.DXeffect14,
            FILTERS.DXeffect15,
            FILTERS.DXeffect16,
            FILTERS.DXeffect17,
            FILTERS.DXeffect18,
            FILTERS.DXeffect19,
            FILTERS.DXeffect20,
            FILTERS.DXeffect21,
            FILTERS.DXeffect22,
            FILTERS.DXeffect23,
            FILTERS.DXeffect24,
            FILTERS.DXeffect25,
            FILTERS.DXeffect26,
            FILTERS.DXeffect27,
            FILTERS.DXeffect28,
            FILTERS.DXeffect29,
            FILTERS.DXeffect30,
            FILTERS.DXeffect31,
            FILTERS.DXeffect32,
            FILTERS.DXeffect33,
            FILTERS.DXeffect34,
            FILTERS.DXeffect35,
            FILTERS.DXeffect36,
            FILTERS.DXeffect37,
            FILTERS.DXeffect38,
            FILTERS.DXeffect39

    };
    /**
     * Elements are typed as Object, so any kind of value can be stored and readers must cast; as a
     * static list its contents persist until cleared.
     */
    public static ArrayList<Object> STICKERS_IMAGE_TEXT_LIST = new ArrayList<Object>();
    /**
     * A single static list shared across the process; entries added anywhere are seen everywhere
     * until removed.
     */
    public static ArrayList<String> pathList = new ArrayList<String>();


    /**
     * To add a filter, insert it in the same position here, in filtersList and in effects_names1,
     * or the shared indexes fall out of step.
     */
    public static enum FILTERS {

        Original, Sepia, Saturate, Contrast, Sharpen, Blur, Gama, Posterize, Invert, Alpha, Brighten, BoostRed, Adjust, Slumber, Perpeta, Greenish,
        Expose, EarlyBird, Lomo, Bluegreen, Sepia2, Pop1, Pop2, RedScale, Anna1, Anna2, EarlyBird2, Gray, Toster,
        DXeffect1, DXeffect2, DXeffect3, DXeffect4, DXeffect5, DXeffect6, DXeffect7, DXeffect8, DXeffect9, DXeffect10, DXeffect11,
        DXeffect12, DXeffect13, DXeffect14, DXeffect15, DXeffect16, DXeffect17, DXeffect18, DXeffect19, DXeffect20, DXeffect21, DXeffect22,
        DXeffect23, DXeffect24, DXeffect25, DXeffect26, DXeffect27, DXeffect28, DXeffect29, DXeffect30, DXeffect31, DXeffect32, DXeffect33,
        DXeffect34, DXeffect35, DXeffect36, DXeffect37, DXeffect38, DXeffect39

    }


}
