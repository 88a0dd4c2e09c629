/*
 * Holds the static tables that drive the collage and effects screens: drawable id arrays for
 * thumbnails, templates, textures, effects and mirrors; name arrays that pair with them by index;
 * and large float tables of cell shapes and add-button points for each layout. The coordinate
 * tables are built once in a static initializer and published through static fields. The lookup
 * methods turn a drawable id into the matching entry with a switch and return null for ids they do
 * not list. Because the fields are public, static and mostly mutable, every screen reads and can
 * change the same objects.
 */
package com.obrerex.photogridbuilder.bean;

import android.os.Environment;
import android.util.Log;

import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.stickers.CategoryItem;
import com.obrerex.photogridbuilder.stickers.SubCategoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Everything here is static, so there is no instance state. The first read of a member that is not
 * a compile-time constant runs every static initializer in textual order. That includes the
 * storage path lookups and the construction of all the coordinate tables. Reads of plain int and
 * String constants such as MODE_BLUR or EXTRA_OUTPUT are inlined by the compiler and do not start
 * that initialization.
 */
public class Constant {

    /**
     * Holds twelve thumbnail ids, grouped by photo count (3, 4, 5, 6) with three variants each.
     * The position of an id matters: getAddButtonForSVGPath maps the id at index i to
     * ARRAY_SVG_ADD_BUTTON[i]. For example, thumb_grid_4_photo_2_normal sits at index 4 and gets a
     * row of four points. Inserting or reordering here without doing the same in that table and in
     * SVG_FRAME_ARRAY breaks the pairing. The elements are boxed Integers, so compare them with
     * equals or intValue rather than ==.
     */
    public static final Integer[] THUMB_ARRAY = new Integer[] {
            R.drawable.thumb_grid_3_photo_1_normal,
            R.drawable.thumb_grid_3_photo_2_normal,
            R.drawable.thumb_grid_3_photo_3_normal,
            R.drawable.thumb_grid_4_photo_1_normal,
            R.drawable.thumb_grid_4_photo_2_normal,
            R.drawable.thumb_grid_4_photo_3_normal,
            R.drawable.thumb_grid_5_photo_1_normal,
            R.drawable.thumb_grid_5_photo_2_normal,
            R.drawable.thumb_grid_5_photo_3_normal,
            R.drawable.thumb_grid_6_photo_1_normal,
            R.drawable.thumb_grid_6_photo_2_normal,
            R.drawable.thumb_grid_6_photo_3_normal, };
    /**
     * Pairs with THUMB_ARRAY entry by entry: index i here has the same photo count and variant in
     * its name as index i there. Both arrays hold twelve ids, and they must stay the same length
     * so that one index can serve both.
     */
    public static final int[] SVG_FRAME_ARRAY = new int[] {
            R.drawable.grid_3_photo_1,
            R.drawable.grid_3_photo_2,
            R.drawable.grid_3_photo_3,
            R.drawable.grid_4_photo_1,
            R.drawable.grid_4_photo_2,
            R.drawable.grid_4_photo_3,
            R.drawable.grid_5_photo_1,
            R.drawable.grid_5_photo_2,
            R.drawable.grid_5_photo_3,
            R.drawable.grid_6_photo_1,
            R.drawable.grid_6_photo_2,
            R.drawable.grid_6_photo_3, };

    /**
     * Lists all 68 FILTERS constants in declaration order, so filtersList[i].ordinal() equals i.
     * For example, filtersList[29] is DXeffect1. It also lines up with effects_names1, where index
     * i holds the name() text of filtersList[i]. Adding a filter means adding it at the same
     * position in the enum, in this array and in effects_names1.
     */
    public static final FILTERS[] filtersList = new FILTERS[] { FILTERS.Original,
            FILTERS.Sepia, FILTERS.Saturate, FILTERS.Contrast, FILTERS.Sharpen,
            FILTERS.Blur, FILTERS.Gama, FILTERS.Posterize, FILTERS.Invert,
            FILTERS.Alpha, FILTERS.Brighten, FILTERS.BoostRed,
            FILTERS.Adjust, FILTERS.Slumber, FILTERS.Perpeta,
            FILTERS.Greenish, FILTERS.Expose, FILTERS.EarlyBird,
            FILTERS.Lomo, FILTERS.Bluegreen, FILTERS.Sepia2, FILTERS.Pop1,
            FILTERS.Pop2, FILTERS.RedScale, FILTERS.Anna1, FILTERS.Anna2,
            FILTERS.EarlyBird2, FILTERS.Gray, FILTERS.Toster,
            FILTERS.DXeffect1, FILTERS.DXeffect2, FILTERS.DXeffect3,
            FILTERS.DXeffect4, FILTERS.DXeffect5, FILTERS.DXeffect6,
            FILTERS.DXeffect7, FILTERS.DXeffect8, FILTERS.DXeffect9,
            FILTERS.DXeffect10, FILTERS.DXeffect11, FILTERS.DXeffect12,
            FILTERS.DXeffect13, FILTERS.DXeffect14, FILTERS.DXeffect15,
            FILTERS.DXeffect16, FILTERS.DXeffect17, FILTERS.DXeffect18,
            FILTERS.DXeffect19, FILTERS.DXeffect20, FILTERS.DXeffect21,
            FILTERS.DXeffect22, FILTERS.DXeffect23, FILTERS.DXeffect24,
            FILTERS.DXeffect25, FILTERS.DXeffect26, FILTERS.DXeffect27,
            FILTERS.DXeffect28, FILTERS.DXeffect29, FILTERS.DXeffect30,
            FILTERS.DXeffect31, FILTERS.DXeffect32, FILTERS.DXeffect33,
            FILTERS.DXeffect34, FILTERS.DXeffect35, FILTERS.DXeffect36,
            FILTERS.DXeffect37, FILTERS.DXeffect38, FILTERS.DXeffect39, };

    /**
     * Display strings that run parallel to filtersList, 68 entries. Each string matches the enum
     * constant's name exactly: index 0 is "Original" and index 67 is "DXeffect39". The array is
     * public and mutable, so a write to one slot changes the label every reader sees.
     */
    public static final String[] effects_names1 = new String[] {
    "Original", "Sepia", "Saturate", "Contrast", "Sharpen",
    "Blur", "Gama", "Posterize", "Invert", "Alpha",
    "Brighten", "BoostRed", "Adjust", "Slumber",
    "Perpeta", "Greenish", "Expose", "EarlyBird",
    "Lomo", "Bluegreen", "Sepia2", "Pop1", "Pop2",
    "RedScale", "Anna1", "Anna2", "EarlyBird2",
    "Gray", "Toster", "DXeffect1", "DXeffect2",
    "DXeffect3", "DXeffect4", "DXeffect5",
    "DXeffect6", "DXeffect7", "DXeffect8",
    "DXeffect9", "DXeffect10", "DXeffect11",
    "DXeffect12", "DXeffect13", "DXeffect14",
    "DXeffect15", "DXeffect16", "DXeffect17",
    "DXeffect18", "DXeffect19", "DXeffect20",
    "DXeffect21", "DXeffect22", "DXeffect23",
    "DXeffect24", "DXeffect25", "DXeffect26",
    "DXeffect27", "DXeffect28", "DXeffect29",
    "DXeffect30", "DXeffect31", "DXeffect32",
    "DXeffect33", "DXeffect34", "DXeffect35",
    "DXeffect36", "DXeffect37", "DXeffect38",
    "DXeffect39" };

    /**
     * Computed once, during class initialization, from the public DCIM directory of external
     * storage plus a separator and "Effects". The result has no trailing separator, so a caller
     * must add File.separator before a file name. TEMP, by contrast, already ends with one.
     * Because this is not a compile-time constant, the first read of EFFECTS is one of the reads
     * that triggers the whole static setup of the class.
     */
    public static final String EFFECTS =
    android.os.Environment.getExternalStoragePublicDirectory
    (android.os.Environment.DIRECTORY_DCIM)
    + File.separator + "Effects";
    /**
     * Built from the external storage root as root, sampleapps, collagephoto and cache, joined by
     * File.separator and ending with a separator. TEMP + "x.png" therefore yields a path directly
     * inside the cache folder. Nothing here creates that directory, so the code that writes to it
     * must make sure it exists.
     */
    public static final String TEMP =
    android.os.Environment.getExternalStorageDirectory() + File.separator
    + "sampleapps" + File.separator + "collagephoto" + File.separator + "cache"
    + File.separator;

    /**
     * Left without an initializer and filled by the static block below, which runs after the
     * effects_resources initializer. It is not final, so any code can swap in a different array
     * for all readers.
     */
    public static String[] effects_names;
    /**
     * Five selector drawables that pair by index with effects_names. For example, index 1,
     * selector_effect_blackwhite, is labelled "GrayScale". Both arrays must keep the same length
     * and order.
     */
    public static int[] effects_resources = new int[] {
            R.drawable.selector_effect_sepia,
            R.drawable.selector_effect_blackwhite,
            R.drawable.selector_effect_blue,
            R.drawable.selector_effect_green,
            R.drawable.selector_effect_red };

    static {
            // Runs during class initialization in textual order. A static initializer placed later
            // that reassigned effects_names would win over this one.
            effects_names = new String[] { "Retro", "GrayScale", "Blue", "Green",
            "Red" };
    }


    /**
     * Four selector ids that pair by index with mirror_effects_names: left, right, top, bottom.
     * For example, index 2 uses selector_top_mirror with the label "Top". Keep both arrays the
     * same length.
     */
    public static int[] mirror_effects_resources = new int[] {
        R.drawable.selector_left_mirror, R.drawable.selector_right_mirror,
        R.drawable.selector_top_mirror, R.drawable.selector_bottom_mirror };
    public static String[] mirror_effects_names = new String[] { "Left",
    "Right", "Top", "Bottom" };


    /**
     * Keys for passing values between components. Sender and receiver must use the same string, so
     * changing a literal here changes the key for every user that refers to the constant. These
     * are compile-time constants and are inlined into the classes that use them.
     */
    public static final String EXTRA_ORIGINAL_IMAGE_PATH = "original_image_path";
    public static final String EXTRA_INPUT_PATH = "inputpath";
    public static final String EXTRA_OUTPUT = "savepath";
    public static final String EXTRA_OUT_BITMAP_CHANGED = "bitmapchanged";


    /**
     * Layout-kind codes that only need to be distinct from each other. Because they are
     * compile-time int constants, their values are copied into the code that uses them.
     */
    public static final int TYPE_REGULAR = 101;
    public static final int TYPE_IRREGULAR = 102;
    public static final int TYPE_SHAPE = 103;


    public static final int TYPE_FREE_GRIDS = 105;

    public static final int TYPE_CIRCULAR_GRIDS = 106;



    // sticker ********
    public static ArrayList<CategoryItem> mStickerCategoryList = new ArrayList<CategoryItem>();
    /**
     * Static, initially empty collections shared by every reader for as long as the class stays
     * loaded. Each element of subCategoryValue maps a String key to a list of SubCategoryItem.
     * ArrayList and HashMap are not synchronized, so adding to them from more than one thread
     * needs outside coordination. Entries are never cleared here.
     */
    public static ArrayList<HashMap<String, ArrayList<SubCategoryItem>>> subCategoryValue = new ArrayList<HashMap<String, ArrayList<SubCategoryItem>>>();




    /**
     * Editing-mode codes that only need to be distinct. They are compile-time constants inlined
     * into callers, so code that switches on them keeps working as long as no two share a value.
     */
    public static final int MODE_BLUR = 1;
    public static final int MODE_COLOR = 2;
    public static final int MODE_DRAW = 3;
    public static final int MODE_TEXT = 4;
    public static final int MODE_NOMAR = 6;

    /**
     * An Android ARGB color int: alpha FF (fully opaque), red 00, green FF, blue 00, which gives
     * pure green.
     */
    public static final int DEFAULT_DRAW_COLOR = 0xFF00FF00;

    /**
     * The default size of 10 lies within the maximum of 50, but nothing in this class clamps a
     * value against MAX_BRUSH_SIZE. Any limit is up to the code that reads these constants.
     */
    public static final int DEFAULT_BRUSH_SIZE = 10;
    public static final int MAX_BRUSH_SIZE = 50;

    /**
     * A zero-length array, so a loop over it runs no times and any index into it throws
     * ArrayIndexOutOfBoundsException. The same holds for array_gride_shapes.
     */
    public static int[] array_irregular_shapes = {};

    public static int[] array_gride_shapes =  {};

    /**
     * Ten free-grid ids, grid_1 to grid_10. The order must match the switches in
     * getAddButtonForRect and getPathForRectLayout, which map grid_k to row k - 1 of
     * ARRAY_RECT_ADD_BUTTON and PATH_ARRAY_GRID. For example, grid_6 is index 5 in both tables.
     */
    public static Integer[] array_free_grids_shapes = {
        R.drawable.grid_1,
        R.drawable.grid_2,
        R.drawable.grid_3,
        R.drawable.grid_4,
        R.drawable.grid_5,
        R.drawable.grid_6,
        R.drawable.grid_7,
        R.drawable.grid_8,
        R.drawable.grid_9,
        R.drawable.grid_10,
    };

    /**
     * Thirty picker icons that pair by index with array_regular_template. Index 0 is
     * gridstyle_three_photo_3 and gridtemplate_three_photo_3, and index 29 is the five-photo
     * variant 6 in both. The two arrays must be reordered together.
     */
    public static Integer[] array_regular_icons = new Integer[] {
            R.drawable.gridstyle_three_photo_3_normal,
            R.drawable.gridstyle_one_photo_1_normal,
            R.drawable.gridstyle_two_photo_1_normal,
            R.drawable.gridstyle_two_photo_6_normal,
            R.drawable.gridstyle_four_photo_7_normal,
            R.drawable.gridstyle_three_photo_6_normal,
            R.drawable.gridstyle_two_photo_2_normal,
            R.drawable.gridstyle_two_photo_3_normal,
            R.drawable.gridstyle_two_photo_4_normal,
            R.drawable.gridstyle_two_photo_5_normal,
            R.drawable.gridstyle_three_photo_1_normal,
            R.drawable.gridstyle_three_photo_2_normal,
            R.drawable.gridstyle_three_photo_4_normal,
            R.drawable.gridstyle_three_photo_5_normal,
            R.drawable.gridstyle_three_photo_7_normal,
            R.drawable.gridstyle_three_photo_8_normal,
            R.drawable.gridstyle_three_photo_9_normal,
            R.drawable.gridstyle_four_photo_1_normal,
            R.drawable.gridstyle_four_photo_2_normal,
            R.drawable.gridstyle_four_photo_3_normal,
            R.drawable.gridstyle_four_photo_4_normal,
            R.drawable.gridstyle_four_photo_5_normal,
            R.drawable.gridstyle_four_photo_6_normal,
            R.drawable.gridstyle_four_photo_8_normal,
            R.drawable.gridstyle_five_photo_1_normal,
            R.drawable.gridstyle_five_photo_2_normal,
            R.drawable.gridstyle_five_photo_3_normal,
            R.drawable.gridstyle_five_photo_4_normal,
            R.drawable.gridstyle_five_photo_5_normal,
            R.drawable.gridstyle_five_photo_6_normal, };

    /**
     * Each id here is a case in getArrayForLayout. Index i pairs with array_regular_icons[i], so
     * picking icon i and passing array_regular_template[i] to that method gives the frame rows for
     * that template.
     */
    public static Integer[] array_regular_template = new Integer[] {
            R.drawable.gridtemplate_three_photo_3,
            R.drawable.gridtemplate_one_photo_1,
            R.drawable.gridtemplate_two_photo_1,
            R.drawable.gridtemplate_two_photo_6,
            R.drawable.gridtemplate_four_photo_7,
            R.drawable.gridtemplate_three_photo_6,
            R.drawable.gridtemplate_two_photo_2,
            R.drawable.gridtemplate_two_photo_3,
            R.drawable.gridtemplate_two_photo_4,
            R.drawable.gridtemplate_two_photo_5,
            R.drawable.gridtemplate_three_photo_1,
            R.drawable.gridtemplate_three_photo_2,
            R.drawable.gridtemplate_three_photo_4,
            R.drawable.gridtemplate_three_photo_5,
            R.drawable.gridtemplate_three_photo_7,
            R.drawable.gridtemplate_three_photo_8,
            R.drawable.gridtemplate_three_photo_9,
            R.drawable.gridtemplate_four_photo_1,
            R.drawable.gridtemplate_four_photo_2,
            R.drawable.gridtemplate_four_photo_3,
            R.drawable.gridtemplate_four_photo_4,
            R.drawable.gridtemplate_four_photo_5,
            R.drawable.gridtemplate_four_photo_6,
            R.drawable.gridtemplate_four_photo_8,
            R.drawable.gridtemplate_five_photo_1,
            R.drawable.gridtemplate_five_photo_2,
            R.drawable.gridtemplate_five_photo_3,
            R.drawable.gridtemplate_five_photo_4,
            R.drawable.gridtemplate_five_photo_5,
            R.drawable.gridtemplate_five_photo_6, };

    /**
     * An empty array, as is array_irregular_icon below. Code that walks it gets nothing back.
     */
    public static Integer[] array_grid_icon = new Integer[] {};

    public static Integer[] array_irregular_icon = new Integer[] {};



    /**
     * The initializer sets 0, and the static block just below then sets 480, because field
     * initializers and static blocks run in the order they are written. Moving that block above
     * these declarations would leave the values at 0. The fields are public and not final, so any
     * later write changes them for every reader.
     */
    static public int BASE_WIDTH = 0;
    static public int BASE_HEIGHT = 0;
    static{
            BASE_WIDTH = 480;
            BASE_HEIGHT = 480;
    }

    /**
     * Twenty texture ids, texture_1 to texture_20 in order. An index chosen from this array stays
     * valid as long as entries are only appended.
     */
    public static int[] textures_resources = new int[] {
    R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3,
    R.drawable.texture_4, R.drawable.texture_5, R.drawable.texture_6,
    R.drawable.texture_7, R.drawable.texture_8, R.drawable.texture_9,
    R.drawable.texture_10, R.drawable.texture_11, R.drawable.texture_12,
    R.drawable.texture_13, R.drawable.texture_14, R.drawable.texture_15,
    R.drawable.texture_16, R.drawable.texture_17, R.drawable.texture_18,
    R.drawable.texture_19, R.drawable.texture_20 };


    /**
     * Starts as null and is replaced by the static block further down. The block is written after
     * these declarations, so its assignments run after the null initializers. If the block were
     * moved above these lines, the null would overwrite the tables.
     */
    public static float[][][][] PATH_ARRAY_FRAME_IRREGULAR = null;
    public static float[][][][] PATH_ARRAY_SHAPE_GRID = null;
    public static float[][][][] PATH_ARRAY_GRID = null;

    /**
     * Public, like the PATH_ARRAY fields above, while the next three are package-private. Outside
     * code reaches those three only through the getters below, all of which return the shared
     * arrays themselves.
     */
    public static float[][][] ARRAY_IRREGULAR_ADD_BUTTON = null;
    static float[][][] ARRAY_RECT_ADD_BUTTON = null;
    static float[][][] ARRAY_SHAPE_ADD_BUTTON = null;
    static float[][][] ARRAY_SVG_ADD_BUTTON = null;

    /**
     * Maps a regular template id from array_regular_template to its frame entry: one or more rows
     * of four floats. The frame table follows the photo count in the resource name.
     * gridtemplate_one_photo_1 uses frame2[0], and gridtemplate_two_photo_k uses frame2[k]. The
     * three- to six-photo templates use frame3..frame6 at index k - 1. For example,
     * gridtemplate_three_photo_3 (the first entry of array_regular_template) returns frame3[2],
     * {{199, 274, 367, 548}}. Any other id returns null. The case labels compile only because
     * the R.drawable ids are compile-time constants.
     */
    public static float[][] getArrayForLayout(int layout){
        // Stays null when no case matches, so an id that is not listed returns null instead of
        // throwing.
        float[][] arr = null;
        // There is no default branch, so an unmatched id falls through with arr still null. Every
        // case ends in break, so the order of the case labels does not matter. For example,
        // gridtemplate_four_photo_6 returns frame4[5], which has two rows: {127, 136, 205, 140}
        // and {276, 412, 234, 160}.
        switch(layout){
            case R.drawable.gridtemplate_one_photo_1:{
                arr = frame2[0];
                break;
            }
            case R.drawable.gridtemplate_two_photo_1:{
                arr = frame2[1];
                break;
            }
            case R.drawable.gridtemplate_two_photo_2:{
                arr = frame2[2];
                break;
            }
            case R.drawable.gridtemplate_two_photo_3:{
                arr = frame2[3];
                break;
            }
            case R.drawable.gridtemplate_two_photo_4:{
                arr = frame2[4];
                break;
            }
            case R.drawable.gridtemplate_two_photo_5:{
                arr = frame2[5];
                break;
            }
            case R.drawable.gridtemplate_two_photo_6:{
                arr = frame2[6];
                break;
            }
            case R.drawable.gridtemplate_three_photo_1:{
                arr = frame3[0];
                break;
            }
            case R.drawable.gridtemplate_three_photo_2:{
                arr = frame3[1];
                break;
            }
            case R.drawable.gridtemplate_three_photo_3:{
                arr = frame3[2];
                break;
            }
            case R.drawable.gridtemplate_three_photo_4:{
                arr = frame3[3];
                break;
            }
            case R.drawable.gridtemplate_three_photo_5:{
                arr = frame3[4];
                break;
            }
            case R.drawable.gridtemplate_three_photo_6:{
                arr = frame3[5];
                break;
            }
            case R.drawable.gridtemplate_three_photo_7:{
                arr = frame3[6];
                break;
            }
            case R.drawable.gridtemplate_three_photo_8:{
                arr = frame3[7];
                break;
            }
            case R.drawable.gridtemplate_three_photo_9:{
                arr = frame3[8];
                break;
            }
            case R.drawable.gridtemplate_four_photo_1:{
                arr = frame4[0];
                break;
            }
            case R.drawable.gridtemplate_four_photo_2:{
                arr = frame4[1];
                break;
            }
            case R.drawable.gridtemplate_four_photo_3:{
                arr = frame4[2];
                break;
            }
            case R.drawable.gridtemplate_four_photo_4:{
                arr = frame4[3];
                break;
            }
            case R.drawable.gridtemplate_four_photo_5:{
                arr = frame4[4];
                break;
            }
            case R.drawable.gridtemplate_four_photo_6:{
                arr = frame4[5];
                break;
            }
            case R.drawable.gridtemplate_four_photo_7:{
                arr = frame4[6];
                break;
            }
            case R.drawable.gridtemplate_four_photo_8:{
                arr = frame4[7];
                break;
            }

            // The two six-photo cases read frame6, even though array_regular_template lists no
            // six-photo id. They are reached only when a caller passes one of these ids directly.
            case R.drawable.gridtemplate_six_photo_1:{
                arr = frame6[0];
                break;
            }
            case R.drawable.gridtemplate_six_photo_2:{
                arr = frame6[1];
                break;
            }
            case R.drawable.gridtemplate_five_photo_1:{
                arr = frame5[0];
                break;
            }
            case R.drawable.gridtemplate_five_photo_2:{
                arr = frame5[1];
                break;
            }
            case R.drawable.gridtemplate_five_photo_3:{
                arr = frame5[2];
                break;
            }
            case R.drawable.gridtemplate_five_photo_4:{
                arr = frame5[3];
                break;
            }
            case R.drawable.gridtemplate_five_photo_5:{
                arr = frame5[4];
                break;
            }
            case R.drawable.gridtemplate_five_photo_6:{
                arr = frame5[5];
                break;
            }

        }

        // Returns the shared inner array, not a copy. Writing into the result changes the frame
        // values for every later caller.
        return arr;
    }




    /**
     * The result does not depend on layout. Every call returns the same reference held in
     * ARRAY_IRREGULAR_ADD_BUTTON: the whole table with one row per irregular layout, not a single
     * row. A caller has to pick the row itself.
     */
    public static float[][][] getIrrgularPathForLayout(int layout){

        return ARRAY_IRREGULAR_ADD_BUTTON;
    }

    /**
     * Returns null for every argument, so any caller has to handle a null result.
     */
    public static float[][] getIrrgularAddForLayout(int layout){

        return null;
    }

    /**
     * Maps grid_k to ARRAY_RECT_ADD_BUTTON[k - 1] and returns null for any other id. Each returned
     * row is a list of {x, y, 0, 0} entries, one per cell. For example, grid_6 returns {{130, 285,
     * 0, 0}, {344, 508, 0, 0}}, two buttons that match the two polygons getPathForRectLayout
     * returns for the same id.
     */
    public static float[][] getAddButtonForRect(int layout){
        float[][] arr = null;
        // The ten cases mirror the order of array_free_grids_shapes. Adding a grid needs a new
        // case here, a row in the rect add-button table and a matching entry in the same position.
        switch(layout){
            case R.drawable.grid_1:{
                arr = ARRAY_RECT_ADD_BUTTON[0];
                break;
            }
            case R.drawable.grid_2:{
                arr = ARRAY_RECT_ADD_BUTTON[1];
                break;
            }
            case R.drawable.grid_3:{
                arr = ARRAY_RECT_ADD_BUTTON[2];
                break;
            }
            case R.drawable.grid_4:{
                arr = ARRAY_RECT_ADD_BUTTON[3];
                break;
            }
            case R.drawable.grid_5:{
                arr = ARRAY_RECT_ADD_BUTTON[4];
                break;
            }
            case R.drawable.grid_6:{
                arr = ARRAY_RECT_ADD_BUTTON[5];
                break;
            }
            case R.drawable.grid_7:{
                arr = ARRAY_RECT_ADD_BUTTON[6];
                break;
            }
            case R.drawable.grid_8:{
                arr = ARRAY_RECT_ADD_BUTTON[7];
                break;
            }
            case R.drawable.grid_9:{
                arr = ARRAY_RECT_ADD_BUTTON[8];
                break;
            }
            case R.drawable.grid_10:{
                arr = ARRAY_RECT_ADD_BUTTON[9];
                break;
            }
        }

        // Returns the shared row from the static table, so changing it moves the buttons for every
        // later caller.
        return arr;
    }

    /**
     * Maps grid_k to PATH_ARRAY_GRID[k - 1]: one closed polygon per cell, each vertex an {x, y}
     * pair. Any other id returns null, and only indices 0 to 9 are read. For all ten grid ids, the
     * polygon count equals the number of add-button rows from getAddButtonForRect. For example,
     * grid_8 has four polygons and four buttons.
     */
    public static float[][][] getPathForRectLayout(int layout){
        float[][][] arr = null;
        switch(layout){
            case R.drawable.grid_1:{
                arr = PATH_ARRAY_GRID[0];
                break;
            }
            case R.drawable.grid_2:{
                arr = PATH_ARRAY_GRID[1];
                break;
            }
            case R.drawable.grid_3:{
                arr = PATH_ARRAY_GRID[2];
                break;
            }
            case R.drawable.grid_4:{
                arr = PATH_ARRAY_GRID[3];
                break;
            }
            case R.drawable.grid_5:{
                arr = PATH_ARRAY_GRID[4];
                break;
            }
            case R.drawable.grid_6:{
                arr = PATH_ARRAY_GRID[5];
                break;
            }
            case R.drawable.grid_7:{
                arr = PATH_ARRAY_GRID[6];
                break;
            }
            case R.drawable.grid_8:{
                arr = PATH_ARRAY_GRID[7];
                break;
            }
            case R.drawable.grid_9:{
                arr = PATH_ARRAY_GRID[8];
                break;
            }
            case R.drawable.grid_10:{
                arr = PATH_ARRAY_GRID[9];
                break;
            }
        }

        return arr;
    }


    /**
     * Maps the id at THUMB_ARRAY index i to ARRAY_SVG_ADD_BUTTON[i] and returns null for any other
     * id. Row lengths follow the photo count in the name: three points for the grid_3 thumbnails,
     * up to six for grid_6. For example, thumb_grid_5_photo_1_normal returns the five points of
     * row 6.
     */
    public static float[][] getAddButtonForSVGPath(int layout){
        float[][] arr = null;
        // Writes the incoming id at verbose level under the tag "list" on every call, whether or
        // not the id matches a case.
        Log.v("list", layout+"");
        switch(layout){
            case R.drawable.thumb_grid_3_photo_1_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[0];
                break;
            }
            case R.drawable.thumb_grid_3_photo_2_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[1];
                break;
            }
            case R.drawable.thumb_grid_3_photo_3_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[2];
                break;
            }
            case R.drawable.thumb_grid_4_photo_1_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[3];
                break;
            }
            case R.drawable.thumb_grid_4_photo_2_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[4];
                break;
            }
            case R.drawable.thumb_grid_4_photo_3_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[5];
                break;
            }
            case R.drawable.thumb_grid_5_photo_1_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[6];
                break;
            }
            case R.drawable.thumb_grid_5_photo_2_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[7];
                break;
            }
            case R.drawable.thumb_grid_5_photo_3_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[8];
                break;
            }
            case R.drawable.thumb_grid_6_photo_1_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[9];
                break;
            }
            case R.drawable.thumb_grid_6_photo_2_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[10];
                break;
            }
            case R.drawable.thumb_grid_6_photo_3_normal:{
                arr = ARRAY_SVG_ADD_BUTTON[11];
                break;
            }
        }

        // Returns the shared row, not a copy. Writing into the result changes the buttons for
        // every later caller.
        return arr;
    }

    /**
     * Each entry is a list of rows with four floats each, read by getArrayForLayout. Here, entry 0
     * serves gridtemplate_one_photo_1 and entry k serves gridtemplate_two_photo_k. All seven
     * entries have a single row.
     */
    static float[][][] frame2 = new float[][][]{
            {{202f, 299f, 376f, 513f}},
            {{199f, 270f, 376f, 513f}},
            {{199f, 286f, 387f, 572f}},
            {{199f, 243f, 382f, 486f}},
            {{199f, 228f, 363f, 456f}},
            {{200f, 300f, 400f, 600f}},
            {{199.5f, 298.5f, 371f, 501f}}
    };

    /**
     * Nine single-row entries, read at index k - 1 for gridtemplate_three_photo_k with k from 1 to
     * 9.
     */
    static float[][][] frame3 = new float[][][]{
            {{190f, 283.5f, 380f, 567f}},
            {{196f, 333f, 338f, 404f}},
            {{199f, 274f, 367f, 548f}},
            {{200f, 300f, 400f, 600f}},
            {{199f, 292f, 372f, 584f}},
            {{199f, 253f, 308f, 506f}},
            {{200f, 300f, 400f, 600f}},
            {{199f, 228f, 373f, 456f}},
            {{224f, 263f, 398f, 526f}}
    };

    /**
     * Eight entries for the four-photo templates. The first five have one row and the last three
     * have two, so a caller must loop over the rows rather than assume one.
     */
    static float[][][] frame4 = new float[][][]{
            {{200f, 300f, 400f, 600f}},
            {{199f, 242f, 376f, 484f}},
            {{199f, 259f, 382f, 518f}},
            {{199f, 222f, 400f, 444f}},
            {{224f, 254f, 400f, 508f}},
            {{127f, 136f, 205f, 140f}, {276f, 412f, 234f, 160f}},
            {{162f, 139f, 295f, 255f}, {267f, 377f, 213f, 181f}},
            {{242.5f, 166.5f, 275f, 176f}, {250.5f, 416.5f, 264f, 181f}}
    };

    /**
     * Six entries for the five-photo templates, each with two rows. The trailing comma after the
     * last entry is allowed in Java array initializers and adds no element.
     */
    static float[][][] frame5 = new float[][][]{
            {{176.5f, 168.5f, 265f, 213f}, {227.5f, 424.5f, 271f, 219f}},
            {{273.5f, 174.5f, 179f, 165f}, {142.5f, 332.5f, 192f, 169f}},
            {{204f, 132f, 239f, 165f}, {207f, 347f, 230f, 161f}},
            {{183.5f, 188.5f, 195f, 133f}, {219f, 340f, 187f, 134f}},
            {{204f, 200f, 176f, 142f}, {188f, 380f, 166f, 137f}},
            {{149f, 185f, 217f, 293f}, {299f, 463f, 147f, 193f}},
    };

    /**
     * Two entries with six rows each, reached only through the six-photo cases of
     * getArrayForLayout.
     */
    static float[][][] frame6 = new float[][][]{
            {{122f, 100f, 220f, 178f}, {122f, 297f, 220f, 191f}, {122f, 496f, 220f, 180f}, {357f, 100f, 224f, 178f}, {357f, 297f, 224f, 191f}, {357f, 496f, 224f, 180f}},
            {{89f, 152f, 155f, 282f}, {250f, 152f, 140f, 282f}, {401f, 152f, 136f, 282f}, {89f, 446f, 155f, 280f}, {250f, 446f, 140f, 280f},{401f, 446f, 136f, 280f}},
    };

    public static int[][][] PATH_ARRAY_FRAME = null;

    static public int[][][] ADD_BUTTON = null;

    /**
     * Builds each large table in a local variable, then stores it in its static field. This block
     * runs once, during class initialization and after every field initializer above it. Every
     * lookup method therefore sees filled tables. If any expression here threw, the class would
     * fail to initialize and later uses would throw errors.
     */
    static
    {

        // Add-button positions for the free grid layouts, indexed like array_free_grids_shapes.
        float[][][] w_RECT_ADD_BUTTON = new float[][][]{

                {{350.0f,163.0f,0f,0f},{240.0f,366.0f,0f,0f},{119.0f,582.0f,0f,0f}},
                {{140.0f,140.0f,0f,0f},{334.0f,393.0f,0f,0f},{142.0f,644.0f,0f,0f}},
                {{352.0f,136.0f,0f,0f},{165.0f,459.0f,0f,0f},{316.0f,652.0f,0f,0f}}

                ,
                {{119.0f,266.0f,0f,0f},{362.0f,264.0f,0f,0f},{239.0f,535.0f,0f,0f}},
                {{157.0f,171.0f,0f,0f},{320.0f,380.0f,0f,0f},{209.0f,634.0f,0f,0f}},
                {{130.0f,285.0f,0f,0f},{344.0f,508.0f,0f,0f}}

                ,
                {{346.0f,211.0f,0f,0f},{348.0f,634.0f,0f,0f},{125.0f,572.0f,0f,0f},{128.0f,152.0f,0f,0f},{235.0f,390.0f,0f,0f}},
                {{341.0f,163.0f,0f,0f},{343.0f,471.0f,0f,0f},{132.0f,626.0f,0f,0f},{134.0f,321.0f,0f,0f}},
                {{336.0f,210.0f,0f,0f},{336.0f,582.0f,0f,0f},{125.0f,617.0f,0f,0f},{128.0f,400.0f,0f,0f},{124.0f,181.0f,0f,0f}},
                {{355.0f,144.0f,0f,0f},{360.0f,649.0f,0f,0f},{120.0f,652.0f,0f,0f},{120.0f,147.0f,0f,0f},{231.0f,392.0f,0f,0f}}

        };
        // From here on the rect getters read this array. The existing row order is what ties
        // grid_k to row k - 1.
        ARRAY_RECT_ADD_BUTTON = w_RECT_ADD_BUTTON;

        // Four levels: layout, then region polygon, then vertex, then {x, y}. Neighbouring regions
        // repeat the same run of vertices so that they share an edge exactly. In the first layout,
        // region 0 ends with the run from {437, 297} to {160, 302}, and region 1 begins with that
        // same run before going on to {160, 401}. Editing a shared boundary means changing it in
        // both regions.
        float[][][][] w_SHAPE_PATH = new float[][][][]{

                {
                        {{7f,299f},{7f,7f},{592f,8f},{591f,297f},{437f,297f},{474f,207f},{469f,175f},{357f,169f},{289f,202f},{277f,186f},{199f,243f},{189f,271f},{174f,260f},{160f,302f}},
                        {{437f,297f},{474f,207f},{469f,175f},{357f,169f},{289f,202f},{277f,186f},{199f,243f},{189f,271f},{174f,260f},{160f,302f},{160f,401f},{275f,440f},{306f,430f},{309f,413f},{369f,398f},{406f,354f},{399f,336f}},
                        {{591f,297f},{592f,592f},{8f,592f},{7f,301f},{160f,302f},{160f,401f},{275f,440f},{306f,430f},{309f,413f},{369f,398f},{406f,354f},{399f,336f},{437f,297f}}
                }

                ,
                {
                        {{11f,11f},{467f,11f},{467f,220f},{425f,175f},{371f,179f},{331f,219f},{328f,275f},{300f,310f},{247f,332f},{162f,298f},{143f,215f},{96f,173f},{40f,186f},{11f,207f}},
                        {{162f,298f},{143f,215f},{96f,173f},{40f,186f},{11f,207f},{11f,590f},{160f,590f}},
                        {{160f,292f},{209f,328f},{265f,331f},{318f,291f},{320f,590f},{165f,590f}},
                        {{321f,288f},{333f,217f},{374f,175f},{418f,173f},{467f,213f},{467f,590f},{321f,590f}}
                }

                ,
                {
                        {{11f,11f},{467f,11f},{467f,211f},{425f,162f},{344f,137f},{292f,158f},{237f,217f},{172f,145f},{110f,135f},{50f,163f},{11f,209f}},
                        {{467f,211f},{425f,162f},{344f,137f},{292f,158f},{237f,217f},{172f,145f},{110f,135f},{50f,163f},{11f,209f},{11f,290f},{53f,340f},{130f,407f},{240f,468f},{327f,420f},{398f,373f},{448f,315f},{467f,274f}},
                        {{11f,290f},{53f,340f},{130f,407f},{240f,468f},{327f,420f},{398f,373f},{448f,315f},{467f,274f},{467f,590f},{11f,590f}}
                }

                ,
                {
                        {{298f,592f},{7f,590f},{8f,8f},{297f,5f},{297f,224f},{251f,181f},{188f,185f},{142f,254f},{150f,325f},{207f,378f},{264f,407f},{298f,454f}},
                        {{297f,224f},{251f,181f},{188f,185f},{142f,254f},{150f,325f},{207f,378f},{264f,407f},{298f,454f},{375f,376f},{439f,335f},{460f,282f},{441f,218f},{392f,180f},{336f,188f}},
                        {{298f,9f},{592f,7f},{591f,592f},{298f,592f},{298f,454f},{375f,376f},{439f,335f},{460f,282f},{441f,218f},{392f,180f},{336f,188f},{297f,224f}}
                }

                ,
                {
                        {{7f,299f},{8f,8f},{591f,8f},{592f,297f},{495f,297f},{464f,237f},{371f,183f},{302f,99f},{238f,178f},{129f,246f},{108f,300f}},
                        {{299f,387f},{355f,426f},{397f,445f},{469f,407f},{496f,342f},{495f,297f},{464f,237f},{371f,183f},{302f,99f},{238f,178f},{129f,246f},{108f,300f},{116f,385f},{178f,440f},{261f,430f}},
                        {{593f,297f},{591f,592f},{298f,592f},{299f,387f},{355f,426f},{397f,445f},{469f,407f},{496f,342f},{495f,297f}},
                        {{298f,592f},{8f,592f},{8f,300f},{108f,300f},{116f,385f},{178f,440f},{261f,430f},{299f,387f}}
                }

                ,
                {
                        {{7f,299f},{8f,8f},{298f,8f},{294f,103f},{245f,132f},{183f,142f},{160f,194f},{119f,233f},{127f,297f}},
                        {{470f,298f},{483f,235f},{439f,201f},{423f,147f},{355f,134f},{294f,103f},{245f,132f},{183f,142f},{160f,194f},{119f,233f},{127f,297f},{117f,358f},{158f,395f},{184f,451f},{243f,458f},{296f,487f},{350f,459f},{414f,450f},{436f,400f},{484f,350f}},
                        {{592f,298f},{591f,592f},{8f,592f},{7f,300f},{127f,297f},{117f,358f},{158f,395f},{184f,451f},{243f,458f},{296f,487f},{350f,459f},{414f,450f},{436f,400f},{484f,350f},{470f,298f}},
                        {{299f,9f},{591f,8f},{591f,296f},{470f,298f},{483f,235f},{439f,201f},{423f,147f},{355f,134f},{294f,103f}}
                }

                ,
                {
                        {{297f,592f},{7f,592f},{8f,8f},{298f,8f},{298f,127f},{248f,175f},{177f,175f},{175f,247f},{127f,295f},{177f,346f},{176f,418f},{250f,420f},{299f,468f}},
                        {{468f,296f},{421f,244f},{420f,175f},{349f,175f},{298f,127f},{248f,175f},{177f,175f},{175f,247f},{127f,295f},{177f,346f},{176f,418f},{250f,420f},{299f,468f},{349f,417f},{419f,417f},{420f,345f}},
                        {{298f,9f},{592f,8f},{592f,297f},{468f,296f},{421f,244f},{420f,175f},{349f,175f},{298f,127f}},
                        {{591f,298f},{592f,592f},{298f,592f},{299f,468f},{349f,417f},{419f,417f},{420f,345f},{468f,296f}}
                }

                ,
                {
                        {{298f,592f},{9f,593f},{8f,8f},{302f,8f},{300f,160f},{278f,137f},{240f,223f},{139f,282f},{216f,360f},{234f,460f},{299f,425f}},
                        {{299f,425f},{389f,414f},{434f,427f},{417f,318f},{463f,227f},{352f,207f},{300f,160f},{278f,137f},{240f,223f},{139f,282f},{216f,360f},{234f,460f}},
                        {{303f,8f},{591f,8f},{592f,592f},{299f,592f},{299f,425f},{389f,414f},{434f,427f},{417f,318f},{463f,227f},{352f,207f},{300f,160f}}
                }

                ,
                {
                        {{7f,297f},{8f,8f},{298f,8f},{299f,156f},{283f,183f},{182f,191f},{172f,247f},{196f,280f},{173f,300f}},
                        {{300f,436f},{355f,459f},{407f,415f},{415f,371f},{378f,328f},{474f,278f},{481f,223f},{433f,196f},{392f,214f},{363f,142f},{299f,156f},{283f,183f},{182f,191f},{172f,247f},{196f,280f},{173f,300f},{116f,368f},{121f,423f},{196f,452f},{266f,389f}},
                        {{298f,8f},{592f,8f},{592f,592f},{299f,592f},{300f,436f},{355f,459f},{407f,415f},{415f,371f},{378f,328f},{474f,278f},{481f,223f},{433f,196f},{392f,214f},{363f,142f},{299f,156f}},
                        {{298f,592f},{9f,592f},{8f,297f},{173f,300f},{116f,368f},{121f,423f},{196f,452f},{266f,389f},{300f,436f}}
                }

                ,
                {
                        {{12f,14f},{456f,8f},{469f,292f},{434f,264f},{401f,255f},{371f,260f},{359f,219f},{339f,189f},{306f,159f},{266f,143f},{224f,139f},{170f,157f},{134f,192f},{86f,194f},{41f,219f},{12f,255f}},
                        {{12f,255f},{41f,219f},{86f,194f},{134f,192f},{170f,157f},{224f,139f},{266f,143f},{306f,159f},{339f,189f},{359f,219f},{371f,260f},{401f,255f},{434f,264f},{469f,292f},{469f,359f},{437f,381f},{95f,392f},{37f,364f},{11f,318f}},
                        {{469f,292f},{469f,359f},{437f,381f},{95f,392f},{37f,364f},{11f,318f},{12f,592f},{467f,587f},{464f,364f}}
                }

                ,
                {
                        {{9f,14f},{466f,10f},{469f,520f},{388f,447f},{414f,417f},{280f,275f},{395f,203f},{65f,125f},{11f,70f}},
                        {{11f,70f},{65f,125f},{395f,203f},{280f,275f},{414f,417f},{388f,447f},{351f,473f},{214f,344f},{145f,451f},{59f,133f}},
                        {{18f,80f},{60f,126f},{139f,447f},{208f,341f},{345f,472f},{385f,445f},{465f,523f},{469f,587f},{11f,584f}}
                }

                ,
                {
                        {{15f,15f},{465f,15f},{470f,400f},{395f,370f},{372f,336f},{360f,214f},{331f,166f},{267f,118f},{236f,99f},{172f,135f},{128f,188f},{115f,302f},{77f,374f},{10f,405f}},
                        {{470f,405f},{395f,370f},{372f,336f},{360f,214f},{331f,166f},{267f,118f},{236f,99f},{172f,135f},{128f,188f},{115f,302f},{80f,365f},{0f,433f},{465f,440f}},
                        {{10f,440f},{465f,443f},{465f,585f},{10f,585f}}
                }

                ,
                {
                        {{11f,11f},{241f,9f},{239f,168f},{164f,141f},{101f,158f},{66f,215f},{91f,317f},{118f,423f},{167f,458f},{233f,439f},{233f,585f},{11f,585f}},
                        {{239f,168f},{164f,141f},{101f,158f},{66f,215f},{91f,317f},{118f,423f},{167f,458f},{233f,439f},{302f,460f},{355f,428f},{370f,367f},{397f,303f},{416f,234f},{394f,171f},{330f,139f}},
                        {{302f,460f},{355f,428f},{370f,367f},{397f,303f},{416f,234f},{394f,171f},{330f,139f},{241f,168f},{240f,6f},{465f,10f},{465f,585f},{240f,585f},{236f,438f}}
                }

                ,
                {
                        {{11f,11f},{465f,10f},{470f,539f},{423f,458f},{375f,515f},{332f,417f},{378f,376f},{372f,328f},{375f,205f},{276f,126f},{193f,132f},{141f,160f},{108f,97f},{63f,153f}},
                        {{332f,417f},{378f,376f},{372f,328f},{375f,205f},{276f,126f},{193f,132f},{141f,160f},{108f,211f},{101f,273f},{108f,321f},{103f,368f},{137f,404f},{160f,453f},{241f,478f},{308f,466f}},
                        {{10f,64f},{64f,151f},{107f,97f},{144f,158f},{108f,211f},{101f,273f},{108f,321f},{103f,368f},{137f,404f},{160f,453f},{241f,478f},{308f,466f},{333f,416f},{372f,514f},{422f,460f},{465f,541f},{465f,585f},{10f,585f}}
                }

                ,
                {
                        {{11f,11f},{190f,11f},{208f,91f},{239f,231f},{252f,348f},{174f,287f},{88f,293f},{36f,347f},{13f,387f}},
                        {{252f,348f},{174f,287f},{88f,293f},{36f,347f},{13f,387f},{26f,423f},{57f,476f},{127f,512f},{205f,492f},{253f,427f}},
                        {{13f,387f},{26f,423f},{57f,476f},{127f,512f},{205f,492f},{253f,427f},{253f,347f},{240f,232f},{207f,87f},{190f,8f},{465f,13f},{465f,585f},{10f,585f}}
                }

                ,
                {
                        {{11f,582f},{11f,9f},{468f,7f},{352f,160f},{137f,165f},{163f,397f}},
                        {{131f,161f},{351f,162f},{308f,448f},{256f,472f},{195f,466f},{173f,445f}},
                        {{12f,585f},{159f,405f},{174f,446f},{237f,471f},{307f,450f},{350f,161f},{469f,20f},{470f,588f}}
                }

                ,
                {
                        {{15f,15f},{465f,15f},{465f,275f},{432f,242f},{390f,227f},{344f,227f},{300f,240f},{302f,216f},{309f,172f},{297f,113f},{246f,82f},{189f,103f},{166f,145f},{176f,206f},{189f,244f},{143f,233f},{87f,227f},{40f,250f},{15f,288f}},
                        {{465f,275f},{432f,242f},{390f,227f},{344f,227f},{300f,240f},{302f,216f},{309f,172f},{297f,113f},{246f,82f},{189f,103f},{166f,145f},{176f,206f},{189f,244f},{143f,233f},{87f,227f},{40f,250f},{15f,288f},{35f,333f},{74f,365f},{141f,364f},{191f,348f},{172f,403f},{170f,460f},{208f,506f},{264f,508f},{307f,461f},{301f,391f},{288f,348f},{340f,364f},{412f,362f},{449f,322f},{465f,287f}},
                        {{35f,333f},{74f,365f},{141f,364f},{191f,348f},{172f,403f},{170f,460f},{208f,506f},{264f,508f},{307f,461f},{301f,391f},{288f,348f},{340f,364f},{412f,362f},{449f,322f},{465f,287f},{465f,587f},{15f,587f},{15f,288f}}
                }

                ,
                {
                        {{239f,10f},{207f,61f},{130f,127f},{76f,200f},{73f,273f},{114f,325f},{176f,340f},{220f,346f},{211f,440f},{193f,539f},{181f,587f},{10f,587f},{10f,10f},{239f,10f}},
                        {{239f,10f},{207f,61f},{130f,127f},{76f,200f},{73f,273f},{114f,325f},{176f,340f},{220f,346f},{211f,440f},{193f,539f},{181f,587f},{294f,587f},{268f,461f},{258f,368f},{262f,338f},{343f,336f},{407f,274f},{403f,203f},{364f,145f},{305f,92f},{243f,25f},{239f,10f}},
                        {{294f,587f},{268f,461f},{258f,368f},{262f,338f},{343f,336f},{407f,274f},{403f,203f},{364f,145f},{305f,92f},{243f,25f},{239f,10f},{468f,10f},{468f,587f},{293f,587f}}
                }

                ,
                {
                        {{8f,298f},{8f,8f},{299f,7f},{299f,138f},{219f,159f},{193f,221f},{207f,264f},{143f,257f},{104f,301f}},
                        {{297f,382f},{342f,458f},{429f,484f},{496f,419f},{502f,330f},{487f,298f},{444f,264f},{388f,278f},{412f,217f},{381f,153f},{299f,138f},{219f,159f},{193f,221f},{207f,264f},{143f,257f},{104f,301f},{97f,394f},{145f,463f},{232f,462f}},
                        {{593f,298f},{592f,592f},{299f,591f},{297f,382f},{342f,458f},{429f,484f},{496f,419f},{502f,330f},{487f,298f}},
                        {{299f,7f},{590f,8f},{590f,298f},{487f,298f},{444f,264f},{388f,278f},{412f,217f},{381f,153f},{299f,138f}},
                        {{299f,591f},{8f,592f},{7f,300f},{104f,301f},{97f,394f},{145f,463f},{232f,462f},{297f,382f}}
                }

                ,
                {
                        {{241f,12f},{190f,66f},{147f,138f},{125f,203f},{130f,289f},{136f,344f},{93f,378f},{48f,436f},{9f,506f},{9f,12f}},
                        {{241f,12f},{190f,66f},{147f,138f},{125f,203f},{130f,289f},{136f,344f},{93f,378f},{48f,436f},{9f,506f},{86f,461f},{150f,434f},{169f,467f},{238f,478f},{311f,466f},{326f,432f},{401f,467f},{466f,515f},{430f,439f},{379f,375f},{343f,339f},{350f,262f},{349f,184f},{315f,105f},{272f,49f},{241f,12f}},
                        {{466f,515f},{430f,439f},{379f,375f},{343f,339f},{350f,262f},{349f,184f},{315f,105f},{272f,49f},{241f,12f},{467f,12f},{467f,515f}},
                        {{9f,506f},{86f,461f},{150f,434f},{169f,467f},{238f,478f},{311f,466f},{326f,432f},{401f,467f},{466f,515f},{466f,585f},{9f,585f}}
                }

                ,
                {
                        {{20f,20f},{460f,20f},{460f,197f},{365f,186f},{323f,181f},{282f,177f},{243f,172f},{206f,175f},{181f,184f},{153f,203f},{133f,229f},{117f,257f},{111f,281f},{20f,90f}},
                        {{325f,203f},{460f,219f},{460f,580f},{198f,580f},{320f,406f},{336f,385f},{355f,355f},{366f,321f},{370f,292f},{362f,261f},{350f,231f},{323f,202f}},
                        {{20f,133f},{96f,296f},{108f,324f},{125f,357f},{144f,390f},{181f,415f},{338f,429f},{282f,421f},{172f,580f},{20f,580f}},
                        {{241f,191f},{273f,195f},{302f,213f},{325f,234f},{341f,262f},{346f,291f},{346f,321f},{335f,351f},{320f,373f},{301f,390f},{270f,405f},{335f,410f},{198f,401f},{164f,381f},{143f,351f},{131f,319f},{131f,296f},{134f,265f},{150f,240f},{168f,218f},{194f,202f},{220f,192f}}
                }

                ,
                {
                        {{7f,299f},{8f,8f},{592f,7f},{591f,297f},{504f,295f},{529f,272f},{472f,251f},{437f,234f},{413f,239f},{422f,175f},{402f,115f},{348f,162f},{314f,182f},{262f,119f},{213f,107f},{196f,88f},{172f,160f},{189f,225f},{221f,259f},{170f,263f},{126f,301f}},
                        {{504f,295f},{529f,272f},{472f,251f},{437f,234f},{413f,239f},{422f,175f},{402f,115f},{348f,162f},{314f,182f},{262f,119f},{213f,107f},{196f,88f},{172f,160f},{189f,225f},{221f,259f},{170f,263f},{126f,301f},{100f,342f},{175f,386f},{234f,370f},{217f,423f},{221f,478f},{268f,470f},{299f,450f},{320f,381f},{375f,435f},{430f,459f},{430f,375f},{401f,337f},{469f,327f}},
                        {{591f,297f},{591f,592f},{299f,592f},{299f,450f},{320f,381f},{375f,435f},{430f,459f},{430f,375f},{401f,337f},{469f,327f},{504f,295f}},
                        {{298f,592f},{7f,592f},{7f,300f},{126f,301f},{100f,342f},{175f,386f},{234f,370f},{217f,423f},{221f,478f},{268f,470f},{299f,450f}}
                }

                ,
                {
                        {{8f,298f},{8f,8f},{299f,7f},{299f,158f},{226f,142f},{160f,188f},{148f,241f},{141f,300f}},
                        {{475f,299f},{430f,226f},{299f,158f},{226f,142f},{160f,188f},{148f,241f},{141f,300f},{144f,393f},{183f,470f},{264f,490f},{368f,444f},{452f,381f}},
                        {{592f,300f},{592f,592f},{7f,592f},{8f,300f},{141f,300f},{144f,393f},{183f,470f},{264f,490f},{368f,444f},{452f,381f},{475f,299f}},
                        {{300f,8f},{592f,7f},{591f,299f},{475f,299f},{430f,226f},{299f,158f}}
                }

                ,
                {
                        {{11f,11f},{467f,11f},{467f,300f},{302f,300f},{313f,262f},{289f,235f},{170f,234f},{164f,137f},{134f,114f},{102f,126f},{100f,183f},{72f,239f},{33f,275f},{11f,290f}},
                        {{302f,300f},{313f,262f},{289f,235f},{170f,234f},{164f,137f},{134f,114f},{102f,126f},{100f,183f},{72f,239f},{33f,275f},{11f,290f},{11f,426f},{42f,445f},{262f,446f}},
                        {{11f,426f},{42f,445f},{262f,446f},{302f,300f},{467f,300f},{467f,590f},{11f,590f}}
                }

                ,
                {
                        {{11f,7f},{250f,7f},{250f,20f},{246f,41f},{243f,65f},{236f,92f},{230f,114f},{220f,134f},{214f,153f},{200f,170f},{189f,188f},{179f,202f},{165f,216f},{148f,235f},{150f,254f},{130f,274f},{127f,308f},{125f,330f},{134f,354f},{151f,388f},{9f,527f}},
                        {{252f,31f},{280f,65f},{293f,91f},{306f,110f},{314f,129f},{326f,155f},{331f,177f},{340f,202f},{346f,228f},{350f,255f},{352f,280f},{352f,313f},{347f,349f},{337f,371f},{318f,396f},{296f,414f},{269f,425f},{235f,429f},{211f,426f},{186f,416f},{158f,394f},{142f,374f},{130f,346f},{126f,324f},{126f,295f},{135f,271f},{146f,250f},{164f,225f},{180f,204f},{197f,181f},{213f,158f},{224f,134f},{235f,106f},{241f,74f}},
                        {{9f,525f},{153f,391f},{170f,405f},{191f,418f},{209f,424f},{239f,430f},{267f,427f},{289f,418f},{312f,403f},{327f,390f},{469f,523f},{470f,586f},{8f,586f}},
                        {{249f,9f},{250f,31f},{265f,46f},{276f,62f},{291f,85f},{302f,104f},{312f,121f},{320f,146f},{329f,164f},{334f,182f},{341f,203f},{346f,229f},{350f,254f},{352f,295f},{350f,327f},{347f,350f},{328f,387f},{469f,524f},{467f,11f}}
                }

                ,
                {
                        {{11f,11f},{465f,21f},{323f,192f},{250f,170f},{177f,186f},{130f,233f},{111f,296f},{121f,366f},{150f,405f},{13f,583f}},
                        {{323f,192f},{250f,170f},{177f,186f},{130f,233f},{111f,296f},{121f,366f},{150f,405f},{211f,435f},{281f,437f},{350f,395f},{382f,333f},{368f,250f}},
                        {{13f,583f},{150f,405f},{211f,435f},{281f,437f},{350f,395f},{382f,333f},{368f,250f},{323f,192f},{465f,21f},{470f,590f}}
                }

                ,
                {
                        {{13f,9f},{468f,8f},{470f,518f},{354f,412f},{371f,390f},{339f,353f},{350f,331f},{396f,328f},{394f,273f},{349f,270f},{339f,247f},{371f,210f},{330f,168f},{294f,198f},{270f,191f},{269f,144f},{209f,144f},{209f,190f},{187f,199f},{152f,168f},{128f,185f},{7f,76f}},
                        {{371f,390f},{339f,353f},{350f,331f},{396f,328f},{394f,273f},{349f,270f},{339f,247f},{371f,210f},{330f,168f},{294f,198f},{270f,191f},{269f,144f},{209f,144f},{209f,190f},{187f,199f},{152f,168f},{128f,185f},{108f,209f},{142f,247f},{130f,270f},{85f,272f},{85f,328f},{129f,332f},{141f,352f},{108f,386f},{151f,430f},{187f,399f},{210f,409f},{208f,457f},{270f,454f},{274f,407f},{295f,399f},{326f,429f}},
                        {{128f,185f},{108f,209f},{142f,247f},{130f,270f},{85f,272f},{85f,328f},{129f,332f},{141f,352f},{108f,386f},{151f,430f},{187f,399f},{210f,409f},{208f,457f},{270f,454f},{274f,407f},{295f,399f},{326f,429f},{351f,414f},{468f,526f},{471f,588f},{11f,588f},{8f,73f}}
                }

                ,
                {
                        {{8f,8f},{299f,8f},{299f,247f},{258f,211f},{208f,178f},{144f,173f},{147f,235f},{166f,292f},{196f,308f},{170f,336f},{185f,408f},{222f,451f},{265f,416f},{299f,356f},{297f,594f},{8f,592f}},
                        {{287f,251f},{250f,199f},{182f,168f},{145f,172f},{147f,243f},{166f,292f},{196f,308f},{170f,336f},{185f,408f},{222f,451f},{265f,416f},{269f,409f},{278f,384f},{288f,362f},{312f,359f},{329f,398f},{338f,412f},{383f,452f},{411f,426f},{430f,335f},{406f,303f},{441f,284f},{460f,186f},{430f,162f},{347f,210f},{310f,252f},{287f,251f},{250f,199f},{182f,168f},{145f,172f},{147f,243f}},
                        {{299f,254f},{299f,8f},{591f,7f},{591f,592f},{298f,592f},{298f,356f},{312f,359f},{329f,398f},{338f,412f},{383f,452f},{411f,426f},{430f,335f},{406f,303f},{441f,284f},{460f,186f},{430f,162f},{347f,210f},{310f,252f},{287f,251f},{250f,199f}}
                }

        };
        // Publishes the shape table to PATH_ARRAY_SHAPE_GRID, replacing the null that field was
        // given when it was declared.
        PATH_ARRAY_SHAPE_GRID = w_SHAPE_PATH;

        // One row per shape layout, each a list of {x, y, 0, 0} entries. In every row shown here,
        // the third and fourth values are 0, so only the first two carry a position. For example,
        // the first row places three buttons at x = 300 and y = 100, 300 and 519.
        float[][][] w_SHAPE_ADD_BUTTON = new float[][][]{

                {{300f,100f,0f,0f},{300f,300f,0f,0f},{300f,519f,0f,0f}},
                {{243f,137f,0f,0f},{87f,391f,0f,0f},{240f,472f,0f,0f},{398f,391f,0f,0f}},


                {{226f,86f,0f,0f},{226f,307f,0f,0f},{226f,518f,0f,0f}}

                ,
                {{131f,114f,0f,0f},{300f,313f,0f,0f},{461f,490f,0f,0f}},
                {{116f,115f,0f,0f},{300f,300f,0f,0f},{469f,507f,0f,0f},{114f,507f,0f,0f}},


                {{106f,88f,0f,0f},{300f,300f,0f,0f},{483f,516f,0f,0f},{500f,88f,0f,0f}},

                {{119f,102f,0f,0f},{300f,300f,0f,0f},{485f,102f,0f,0f},{487f,503f,0f,0f}},
                {{130f,106f,0f,0f},{300f,300f,0f,0f},{467f,511f,0f,0f}},

                {{121f,104f,0f,0f},{300f,300f,0f,0f},{468f,509f,0f,0f},{105f,509f,0f,0f}}

                ,
                {{242f,66f,0f,0f},{232f,272f,0f,0f},{232f,486f,0f,0f}},
                {{211f,61f,0f,0f},{190f,245f,0f,0f},{208f,488f,0f,0f}},


                {{80f,63f,0f,0f},{230f,288f,0f,0f},{380f,518f,0f,0f}}

                ,
                {{115f,72f,0f,0f},{230f,284f,0f,0f},{360f,515f,0f,0f}},
                {{380f,97f,0f,0f},{232f,301f,0f,0f},{80f,500f,0f,0f}},


                {{110f,154f,0f,0f},{132f,388f,0f,0f},{353f,303f,0f,0f}}

                ,
                {{83f,83f,0f,0f},{237f,303f,0f,0f},{364f,485f,0f,0f}},
                {{83f,115f,0f,0f},{227f,281f,0f,0f},{384f,511f,0f,0f}}

                ,
                {{108f,461f,0f,0f},{238f,205f,0f,0f},{375f,461f,0f,0f}},
                {{127f,111f,0f,0f},{300f,300f,0f,0f},{502f,526f,0f,0f},{472f,111f,0f,0f},{127f,524f,0f,0f}}

                ,
                {{70f,80f,0f,0f},{239f,267f,0f,0f},{400f,80f,0f,0f},{240f,520f,0f,0f}},
                {{234f,92f,0f,0f},{385f,403f,0f,0f},{86f,409f,0f,0f},{226f,274f,0f,0f}}

                ,
                {{298f,70f,0f,0f},{300f,300f,0f,0f},{486f,516f,0f,0f},{123f,516f,0f,0f}},
                {{122f,109f,0f,0f},{300f,300f,0f,0f},{481f,501f,0f,0f},{474f,109f,0f,0f}}

                ,
                {{345f,123f,0f,0f},{156f,329f,0f,0f},{345f,497f,0f,0f}},
                {{82f,130f,0f,0f},{233f,283f,0f,0f},{237f,505f,0f,0f},{386f,120f,0f,0f}}

                ,
                {{100f,100f,0f,0f},{230f,300f,0f,0f},{375f,490f,0f,0f}},
                {{366f,90f,0f,0f},{232f,293f,0f,0f},{77f,507f,0f,0f}}

                ,
                {{108f,100f,0f,0f},{300f,308f,0f,0f},{484f,508f,0f,0f}}

        };

        // The shape add-button field is package-private and none of the getters shown here reads
        // it, so other code must reach it directly.
        ARRAY_SHAPE_ADD_BUTTON = w_SHAPE_ADD_BUTTON;

        // Four levels as in the shape table: layout, region polygon, vertex, {x, y}. Entries
        // differ in their region count. Index 0 has two regions, and index 3 splits the area into
        // three triangles: {3, 3}, {597, 3}, {3, 597}; then {3, 597}, {300, 300}, {597, 597}; then
        // {597, 3}, {597, 597}, {300, 300}.
        float[][][][] w_IRREGULAR_PATH_FRAME = new float[][][][]{

                {{{3f,3f},{260f,4f},{369f,104f},{248f,212f},{368f,300f},{248f,389f},{368f,495f},{258f,596f},{2f,596f}},
                        {{260f,4f},{369f,104f},{248f,212f},{368f,300f},{248f,389f},{368f,495f},{258f,596f},{596f,596f},{596f,2f}}}

                ,
                {{{3f,4f},{300f,3f},{300f,300f},{3f,596f}},{{299f,3f},{596f,3f},{597f,597f},{300f,300f}},{{4f,596f},{300f,300f},{597f,597f}}}

                ,
                {{{4f,4f},{455f,4f},{320f,272f},{3f,375f}},{{455f,4f},{596f,2f},{597f,597f},{425f,597f},{320f,272f}},{{3f,375f},{320f,272f},{425f,597f},{3f,597f}}}

                ,
                {{{3f,3f},{597f,3f},{3f,597f}},{{3f,597f},{300f,300f},{597f,597f}},{{597f,3f},{597f,597f},{300f,300f}}}

                ,
                {{{13f,15f},{468f,12f},{467f,236f},{12f,112f}},{{12f,112f},{467f,236f},{466f,485f},{10f,362f}},{{10f,362f},{466f,485f},{471f,589f},{13f,589f}}}

                ,
                {{{14f,15f},{468f,15f},{467f,88f},{222f,332f},{130f,249f},{11f,353f}},{{11f,365f},{130f,248f},{316f,435f},{174f,588f},{9f,588f}},{{223f,332f},{464f,97f},{467f,588f},{177f,585f},{315f,436f}}}

                ,
                {{{14f,22f},{244f,297f},{241f,584f},{10f,588f}},{{15f,12f},{462f,11f},{244f,295f}},{{247f,297f},{467f,37f},{469f,589f},{243f,583f}}}

                ,
                {{{15f,16f},{107f,13f},{188f,290f},{97f,583f},{11f,580f}},{{108f,15f},{282f,12f},{360f,290f},{268f,580f},{97f,576f},{186f,267f}},{{283f,17f},{465f,13f},{468f,583f},{270f,583f},{360f,290f}}}

                ,
                {{{16f,16f},{468f,17f},{466f,265f},{243f,119f},{14f,266f}},{{10f,273f},{241f,121f},{467f,267f},{467f,335f},{241f,481f},{10f,334f}},{{10f,338f},{238f,481f},{469f,335f},{466f,585f},{14f,585f}}}

                ,
                {{{15f,17f},{341f,17f},{339f,120f},{175f,282f},{14f,288f}},{{344f,18f},{469f,17f},{468f,269f},{315f,426f},{11f,427f},{16f,285f},{175f,282f},{340f,120f}},{{14f,427f},{318f,427f},{469f,281f},{464f,588f},{11f,588f}}}

                ,

                {{{15f,18f},{237f,12f},{239f,179f},{90f,429f},{11f,460f}},{{239f,181f},{375f,420f},{107f,418f}},{{238f,15f},{470f,11f},{470f,464f},{379f,421f},{238f,180f}},{{10f,478f},{94f,424f},{379f,423f},{460f,480f},{460f,580f},{20f,580f}}}

                ,
                {{{3f,3f},{395f,4f},{301f,302f},{3f,207f}},{{3f,207f},{301f,302f},{209f,596f},{3f,595f}},{{395f,4f},{596f,3f},{596f,394f},{301f,302f}},{{301f,302f},{596f,394f},{596f,596f},{210f,596f}}}

                ,
                {{{3f,3f},{252f,3f},{251f,252f},{4f,252f}},{{4f,252f},{251f,252f},{349f,352f},{350f,595f},{3f,596f}},{{251f,3f},{597f,3f},{597f,351f},{350f,351f},{251f,252f}},{{350f,351f},{597f,351f},{597f,597f},{349f,597f}}}

                ,
                {{{3f,3f},{205f,4f},{336f,596f},{3f,597f}},{{204f,3f},{596f,3f},{596f,199f},{247f,200f}},{{247f,200f},{596f,199f},{596f,400f},{293f,400f}},{{293f,400f},{596f,400f},{596f,596f},{337f,596f}}}

                ,
                {{{3f,4f},{469f,4f},{238f,237f}},{{3f,4f},{354f,355f},{113f,596f},{3f,596f}},{{470f,4f},{596f,3f},{597f,596f},{237f,236f}},{{355f,355f},{595f,596f},{115f,596f}}}

                ,
                {{{3f,4f},{306f,4f},{433f,299f},{3f,299f}},{{3f,300f},{263f,300f},{134f,596f},{3f,596f}},{{306f,4f},{596f,3f},{596f,300f},{434f,300f}},{{263f,300f},{596f,300f},{596f,596f},{135f,596f}}}

                ,
                {{{3f,3f},{295f,3f},{2f,298f}},{{3f,300f},{297f,596f},{2f,597f}},{{299f,2f},{596f,299f},{299f,596f},{2f,299f}},{{304f,3f},{596f,3f},{596f,299f}},{{596f,300f},{596f,596f},{300f,596f}}}

                ,
                {{{3f,3f},{300f,3f},{299f,145f},{143f,299f},{3f,300f}},{{3f,300f},{144f,300f},{299f,455f},{299f,596f},{3f,596f}},{{299f,146f},{455f,300f},{300f,455f},{144f,299f}},{{300f,3f},{597f,2f},{596f,299f},{455f,299f},{300f,144f}},{{455f,300f},{596f,300f},{596f,596f},{299f,596f},{299f,456f}}}

                ,
                {{{4f,4f},{194f,194f},{193f,387f},{3f,387f}},{{3f,387f},{386f,387f},{598f,596f},{2f,596f}},{{3f,3f},{387f,4f},{386f,194f},{195f,194f}},{{195f,194f},{386f,194f},{385f,386f},{194f,386f}},{{387f,3f},{596f,2f},{597f,594f},{386f,386f}}}

                ,
                {{{11f,139f},{12f,11f},{473f,11f},{473f,140f}},{{318f,141f},{472f,140f},{469f,589f},{319f,588f}},{{11f,588f},{12f,298f},{305f,587f}},{{12f,298f},{13f,141f},{318f,141f},{307f,588f}}}

                ,
                {{{11f,11f},{469f,11f},{469f,250f},{408f,195f},{345f,168f},{259f,151f},{153f,161f},{72f,197f},{11f,247f}},{{11f,247f},{72f,197f},{153f,161f},{259f,151f},{345f,168f},{408f,195f},{469f,250f},{469f,350f},{416f,404f},{343f,436f},{260f,447f},{160f,439f},{79f,421f},{11f,355f}},{{11f,355f},{79f,412f},{160f,439f},{260f,447f},{343f,436f},{416f,404f},{469f,350f},{468f,590f},{11f,590f}}}

                ,
                {{{11f,11f},{470f,11f},{467f,127f},{405f,183f},{329f,217f},{236f,232f},{137f,217f},{63f,176f},{11f,128f}},{{11f,128f},{63f,176f},{137f,217f},{236f,232f},{329f,217f},{405f,183f},{467f,127f},{467f,474f},{409f,420f},{342f,387f},{255f,369f},{180f,375f},{104f,402f},{42f,442f},{11f,471f}},{{11f,471f},{42f,442f},{104f,402f},{180f,375f},{255f,369f},{342f,387f},{409f,420f},{467f,474f},{467f,589f},{11f,589f}}}

                ,
                {{{11f,11f},{300f,11f},{325f,78f},{324f,151f},{301f,214f},{239f,284f},{157f,320f},{62f,323f},{11f,300f}},{{11f,309f},{62f,321f},{133f,326f},{181f,314f},{237f,285f},{274f,251f},{308f,198f},{325f,134f},{320f,61f},{305f,11f},{468f,9f},{471f,280f},{421f,346f},{359f,411f},{270f,466f},{160f,497f},{53f,496f},{10f,492f}},{{11f,493f},{104f,499f},{196f,493f},{284f,460f},{363f,405f},{428f,337f},{467f,276f},{467f,590f},{11f,590f}}}

                ,
                {{{11f,11f},{467f,11f},{467f,86f},{386f,88f},{291f,114f},{201f,157f},{113f,199f},{11f,226f}},{{467f,86f},{386f,88f},{291f,114f},{201f,157f},{113f,199f},{11f,226f},{11f,438f},{63f,432f},{130f,407f},{212f,368f},{294f,332f},{368f,310f},{467f,301f}},{{11f,438f},{63f,432f},{130f,407f},{212f,368f},{294f,332f},{368f,310f},{467f,301f},{467f,590f},{11f,590f}}}

                ,
                {{{11f,11f},{467f,11f},{467f,303f},{384f,233f},{244f,179f},{113f,155f},{11f,149f}},{{467f,303f},{384f,233f},{244f,179f},{113f,155f},{11f,149f},{11f,456f},{151f,443f},{267f,418f},{377f,368f},{467f,302f}},{{11f,456f},{151f,443f},{267f,418f},{377f,368f},{467f,302f},{467f,590f},{11f,590f}}}

                ,
                {{{8f,8f},{590f,8f},{591f,297f},{452f,295f},{375f,163f},{221f,164f},{138f,300f},{8f,300f}},{{221f,433f},{374f,432f},{452f,295f},{375f,163f},{221f,164f},{138f,300f}},{{591f,297f},{591f,591f},{7f,591f},{8f,301f},{138f,300f},{221f,433f},{374f,432f},{452f,295f}}}

                ,


                {{{8f,298f},{8f,8f},{591f,7f},{591f,298f},{489f,296f},{481f,242f},{442f,174f},{386f,130f},{307f,112f},{215f,137f},{154f,199f},{127f,262f},{124f,299f}},{{489f,296f},{481f,242f},{442f,174f},{386f,130f},{307f,112f},{215f,137f},{154f,199f},{127f,262f},{124f,299f},{141f,372f},{197f,443f},{283f,478f},{363f,469f},{435f,425f},{478f,360f}},{{591f,296f},{591f,592f},{8f,591f},{8f,300f},{124f,299f},{141f,372f},{197f,443f},{283f,478f},{363f,469f},{435f,425f},{478f,360f},{489f,296f}}}

                ,
                {{{9f,9f},{299f,9f},{299f,128f},{216f,149f},{154f,209f},{136f,266f},{125f,300f},{8f,300f}},{{300f,592f},{7f,592f},{9f,300f},{125f,300f},{143f,361f},{179f,427f},{257f,460f},{299f,472f}},{{470f,297f},{454f,230f},{394f,158f},{299f,128f},{216f,149f},{154f,209f},{136f,266f},{125f,300f},{143f,361f},{179f,427f},{257f,460f},{299f,472f},{366f,454f},{435f,404f},{465f,341f}},{{300f,9f},{592f,8f},{592f,297f},{470f,297f},{454f,230f},{394f,158f},{299f,128f}},{{591f,298f},{591f,593f},{297f,593f},{299f,472f},{366f,454f},{435f,404f},{465f,341f},{470f,297f}}}

                ,
                {{{11f,11f},{467f,11f},{467f,257f},{384f,257f},{372f,204f},{340f,158f},{283f,123f},{206f,120f},{147f,152f},{110f,201f},{98f,257f},{11f,257f}},{{384f,257f},{372f,204f},{340f,158f},{283f,123f},{206f,120f},{147f,152f},{110f,201f},{98f,257f},{113f,328f},{161f,378f},{238f,402f},{304f,386f},{362f,329f}},{{11f,257f},{94f,257f},{110f,321f},{148f,369f},{201f,394f},{240f,400f},{240f,590f},{11f,590f}},{{238f,402f},{304f,386f},{362f,329f},{384f,257f},{467f,257f},{467f,590f},{240f,590f},{240f,400f}}}

                ,
                {{{11f,11f},{240f,11f},{240f,163f},{174f,181f},{126f,227f},{106f,288f},{110f,351f},{150f,403f},{198f,431f},{240f,439f},{240f,590f},{11f,590f}},{{240f,164f},{303f,175f},{351f,221f},{375f,269f},{378f,322f},{357f,372f},{325f,409f},{269f,433f},{195f,429f},{140f,393f},{109f,340f},{103f,281f},{125f,223f},{171f,184f},{215f,164f}},{{240f,164f},{303f,175f},{351f,221f},{375f,269f},{378f,322f},{357f,372f},{325f,409f},{269f,433f},{240f,440f},{240f,590f},{467f,590f},{467f,11f},{240f,11f},{240f,162f}}}

                ,
                {{{3f,3f},{67f,3f},{209f,440f},{3f,440f}},{{3f,440f},{389f,439f},{342f,597f},{3f,597f}},{{67f,3f},{503f,3f},{153f,267f}},{{153f,267f},{302f,158f},{445f,270f},{388f,440f},{209f,440f}},{{302f,158f},{503f,3f},{596f,3f},{596f,377f}},{{445f,270f},{596f,377f},{597f,597f},{341f,596f}}}

                ,
                {{{8f,8f},{299f,8f},{298f,163f},{218f,163f},{142f,299f},{9f,299f}},{{9f,299f},{142f,299f},{220f,433f},{298f,433f},{297f,592f},{8f,592f}},{{222f,163f},{374f,163f},{450f,294f},{373f,431f},{219f,432f},{143f,299f}},{{299f,9f},{593f,7f},{591f,295f},{452f,296f},{373f,163f},{300f,163f}},{{452f,296f},{591f,295f},{590f,592f},{297f,593f},{297f,432f},{373f,432f}}}
        };

        // After this assignment, PATH_ARRAY_FRAME_IRREGULAR is the only reference to the table,
        // and the public field lets any code read or replace it.
        PATH_ARRAY_FRAME_IRREGULAR = w_IRREGULAR_PATH_FRAME;

        // One row per irregular layout, each a list of {x, y, 0, 0} points. The first rows line up
        // with the frame table above: row 0 holds two points for the two regions of frame 0, and
        // row 3 holds three points, {180, 180}, {300, 480} and {471, 298}, for the three triangles
        // of frame 3.
        float[][][] w_IRREGULAR_ADD_BUTTON = new float[][][]{

                {{154f,303f,0f,0f},{475f,301f,0f,0f}},
                {{142f,233f,0f,0f},{454f,233f,0f,0f},{300f,484f,0f,0f}},
                {{192f,151f,0f,0f},{472f,305f,0f,0f},{192f,463f,0f,0f}},
                {{180f,180f,0f,0f},{300f,480f,0f,0f},{471f,298f,0f,0f}},
                {{255f,93f,0f,0f},{232f,287f,0f,0f},{221f,505f,0f,0f}},
                {{232f,126f,0f,0f},{124f,439f,0f,0f},{398f,396f,0f,0f}},
                {{122f,364f,0f,0f},{247f,111f,0f,0f},{361f,373f,0f,0f}},
                {{90f,291f,0f,0f},{265f,288f,0f,0f},{408f,284f,0f,0f}},
                {{390f,95f,0f,0f},{244f,297f,0f,0f},{85f,511f,0f,0f}},
                {{146f,126f,0f,0f},{329f,280f,0f,0f},{253f,510f,0f,0f}},
                {{108f,183f,0f,0f},{240f,329f,0f,0f},{376f,181f,0f,0f},{248f,509f,0f,0f}},
                {{191f,134f,0f,0f},{130f,414f,0f,0f},{465f,216f,0f,0f},{409f,484f,0f,0f}},
                {{132f,132f,0f,0f},{171f,444f,0f,0f},{431f,165f,0f,0f},{480f,488f,0f,0f}},
                {{136f,368f,0f,0f},{407f,101f,0f,0f},{436f,303f,0f,0f},{462f,505f,0f,0f}},
                {{248f,90f,0f,0f},{145f,367f,0f,0f},{455f,244f,0f,0f},{354f,513f,0f,0f}},
                {{183f,159f,0f,0f},{110f,431f,0f,0f},{493f,132f,0f,0f},{408f,463f,0f,0f}},
                {{92f,92f,0f,0f},{87f,520f,0f,0f},{300f,300f,0f,0f},{513f,89f,0f,0f},{515f,523f,0f,0f}},
                {{135f,135f,0f,0f},{135f,486f,0f,0f},{300f,300f,0f,0f},{467f,124f,0f,0f},{471f,480f,0f,0f}},
                {{100f,278f,0f,0f},{247f,504f,0f,0f},{258f,93f,0f,0f},{292f,292f,0f,0f},{500f,258f,0f,0f}},
                {{232f,62f,0f,0f},{395f,352f,0f,0f},{94f,498f,0f,0f},{171f,285f,0f,0f}},
                {{243f,80f,0f,0f},{247f,305f,0f,0f},{237f,512f,0f,0f}},
                {{244f,113f,0f,0f},{247f,295f,0f,0f},{237f,512f,0f,0f}},
                {{160f,160f,0f,0f},{286f,348f,0f,0f},{370f,500f,0f,0f}},
                {{164f,91f,0f,0f},{247f,256f,0f,0f},{277f,484f,0f,0f}},
                {{295f,100f,0f,0f},{185f,300f,0f,0f},{265f,512f,0f,0f}},
                {{303f,87f,0f,0f},{303f,304f,0f,0f},{303f,512f,0f,0f}},
                {{310f,63f,0f,0f},{310f,303f,0f,0f},{310f,537f,0f,0f}},
                {{120f,120f,0f,0f},{120f,500f,0f,0f},{300f,300f,0f,0f},{480f,120f,0f,0f},{480f,500f,0f,0f}},
                {{80f,65f,0f,0f},{238f,256f,0f,0f},{114f,463f,0f,0f},{381f,463f,0f,0f}},
                {{58f,70f,0f,0f},{229f,289f,0f,0f},{390f,500f,0f,0f}},
                {{79f,288f,0f,0f},{192f,521f,0f,0f},{240f,87f,0f,0f},{305f,318f,0f,0f},{496f,168f,0f,0f},{494f,481f,0f,0f}},
                {{128f,128f,0f,0f},{128f,488f,0f,0f},{300f,304f,0f,0f},{471f,128f,0f,0f},{471f,487f,0f,0f}}

        };

        // getIrrgularPathForLayout returns this whole table as it stands, with no row chosen.
        ARRAY_IRREGULAR_ADD_BUTTON = w_IRREGULAR_ADD_BUTTON;

        // Layout, then cell polygon, then {x, y} vertex. The polygons repeat their first point at
        // the end. For example, the first cell of entry 0 runs from {278, 51} through six more
        // points and ends back at {278, 51}. getPathForRectLayout reads only entries 0 to 9, in
        // the order of array_free_grids_shapes.
        float[][][][] w_PATH_ARRAY_GRID = new float[][][][]{

                {{{278.0f,51.0f},{436.0f,51.0f},{436.0f,378.0f},{321.0f,378.0f},{321.0f,232.0f},{278.0f,232.0f},{278.0f,51.0f}},{{160.0f,234.0f},{321.0f,232.0f},{321.0f,566.0f},{206.0f,566.0f},{206.0f,423.0f},{160.0f,423.0f},{160.0f,234.0f}},{{43.0f,423.0f},{206.0f,423.0f},{206.0f,748.0f},{43.0f,748.0f},{43.0f,423.0f}}}

                ,
                {{{42.0f,50.0f},{250.0f,50.0f},{250.0f,255.0f},{42.0f,255.0f},{42.0f,50.0f}},{{228.0f,298.0f},{436.0f,298.0f},{436.0f,503.0f},{228.0f,503.0f},{228.0f,298.0f}},{{42.0f,546.0f},{250.0f,546.0f},{250.0f,750.0f},{42.0f,750.0f},{42.0f,546.0f}}}

                ,
                {{{262.0f,33.0f},{444.0f,33.0f},{444.0f,256.0f},{262.0f,256.0f},{262.0f,33.0f}},{{77.0f,349.0f},{260.0f,349.0f},{260.0f,540.0f},{222.0f,540.0f},{222.0f,573.0f},{77.0f,573.0f},{77.0f,349.0f}},{{222.0f,540.0f},{260.0f,540.0f},{404.0f,540.0f},{404.0f,764.0f},{222.0f,764.0f},{222.0f,540.0f}}}

                ,
                {{{20.0f,150.0f},{204.0f,135.0f},{222.0f,392.0f},{150.0f,394.0f},{149.0f,411.0f},{40.0f,416.0f},{20.0f,150.0f}},{{275.0f,136.0f},{458.0f,149.0f},{440.0f,417.0f},{332.0f,411.0f},{330.0f,393.0f},{257.0f,394.0f},{275.0f,136.0f}},{{150.0f,394.0f},{330.0f,393.0f},{330.0f,662.0f},{150.0f,662.0f},{150.0f,394.0f}}}

                ,
                {{{54.0f,60.0f},{227.0f,32.0f},{260.0f,260.0f},{213.0f,268.0f},{216.0f,300.0f},{92.0f,317.0f},{54.0f,60.0f}},{{213.0f,268.0f},{385.0f,242.0f},{424.0f,501.0f},{287.0f,520.0f},{280.0f,480.0f},{244.0f,480.0f},{213.0f,268.0f}},{{105.0f,507.0f},{280.0f,480.0f},{318.0f,736.0f},{144.0f,764.0f},{105.0f,507.0f}}}

                ,
                {{{34.0f,160.0f},{215.0f,145.0f},{233.0f,416.0f},{52.0f,430.0f},{34.0f,160.0f}},{{265.0f,370.0f},{446.0f,383.0f},{427.0f,650.0f},{244.0f,637.0f},{265.0f,370.0f}}}

                ,
                {{{275.0f,94.0f},{438.0f,107.0f},{422.0f,351.0f},{325.0f,346.0f},{322.0f,276.0f},{261.0f,273.0f},{275.0f,94.0f}},{{324.0f,512.0f},{440.0f,521.0f},{419.0f,767.0f},{254.0f,755.0f},{272.0f,521.0f},{324.0f,523.0f},{324.0f,512.0f}},{{209.0f,523.0f},{222.0f,696.0f},{56.0f,704.0f},{38.0f,460.0f},{156.0f,451.0f},{159.0f,521.0f},{209.0f,523.0f}},{{37.0f,46.0f},{203.0f,33.0f},{222.0f,273.0f},{161.0f,275.0f},{158.0f,284.0f},{56.0f,291.0f},{37.0f,46.0f}},{{161.0f,275.0f},{222.0f,273.0f},{261.0f,273.0f},{322.0f,276.0f},{324.0f,512.0f},{324.0f,523.0f},{272.0f,521.0f},{209.0f,523.0f},{159.0f,521.0f},{161.0f,275.0f}}}

                ,
                {{{274.0f,42.0f},{432.0f,55.0f},{418.0f,293.0f},{256.0f,282.0f},{274.0f,42.0f}},{{272.0f,351.0f},{430.0f,362.0f},{416.0f,599.0f},{258.0f,590.0f},{272.0f,351.0f}},{{47.0f,519.0f},{205.0f,506.0f},{221.0f,742.0f},{63.0f,755.0f},{47.0f,519.0f}},{{45.0f,208.0f},{203.0f,199.0f},{221.0f,435.0f},{63.0f,446.0f},{45.0f,208.0f}}}

                ,
                {{{248.0f,94.0f},{415.0f,81.0f},{433.0f,332.0f},{266.0f,346.0f},{248.0f,94.0f}},{{266.0f,457.0f},{433.0f,467.0f},{415.0f,716.0f},{250.0f,707.0f},{266.0f,457.0f}},{{43.0f,529.0f},{212.0f,529.0f},{212.0f,704.0f},{43.0f,704.0f},{43.0f,529.0f}},{{43.0f,313.0f},{213.0f,313.0f},{213.0f,485.0f},{43.0f,485.0f},{43.0f,313.0f}},{{43.0f,94.0f},{213.0f,94.0f},{213.0f,267.0f},{43.0f,267.0f},{43.0f,94.0f}}}

                ,
                {{{294.0f,35.0f},{441.0f,44.0f},{427.0f,268.0f},{279.0f,257.0f},{294.0f,35.0f}},{{279.0f,549.0f},{425.0f,533.0f},{443.0f,759.0f},{294.0f,769.0f},{279.0f,549.0f}},{{55.0f,537.0f},{203.0f,549.0f},{189.0f,769.0f},{41.0f,761.0f},{55.0f,537.0f}},{{36.0f,47.0f},{186.0f,32.0f},{203.0f,256.0f},{55.0f,268.0f},{36.0f,47.0f}},{{56.0f,326.0f},{422.0f,326.0f},{422.0f,471.0f},{56.0f,471.0f},{56.0f,326.0f}}}

                ,
                {{{275.0f,94.0f},{438.0f,107.0f},{422.0f,351.0f},{325.0f,346.0f},{322.0f,276.0f},{261.0f,273.0f},{275.0f,94.0f}},{{324.0f,512.0f},{440.0f,521.0f},{419.0f,767.0f},{254.0f,755.0f},{272.0f,521.0f},{324.0f,523.0f},{324.0f,512.0f}},{{209.0f,523.0f},{222.0f,696.0f},{56.0f,704.0f},{38.0f,460.0f},{156.0f,451.0f},{159.0f,521.0f},{209.0f,523.0f}},{{37.0f,46.0f},{203.0f,33.0f},{222.0f,273.0f},{161.0f,275.0f},{158.0f,284.0f},{56.0f,291.0f},{37.0f,46.0f}},{{161.0f,275.0f},{222.0f,273.0f},{261.0f,273.0f},{322.0f,276.0f},{324.0f,512.0f},{324.0f,523.0f},{272.0f,521.0f},{209.0f,523.0f},{159.0f,521.0f},{161.0f,275.0f}}}

                ,
                {{{274.0f,42.0f},{432.0f,55.0f},{418.0f,293.0f},{256.0f,282.0f},{274.0f,42.0f}},{{272.0f,351.0f},{430.0f,362.0f},{416.0f,599.0f},{258.0f,590.0f},{272.0f,351.0f}},{{47.0f,519.0f},{205.0f,506.0f},{221.0f,742.0f},{63.0f,755.0f},{47.0f,519.0f}},{{45.0f,208.0f},{203.0f,199.0f},{221.0f,435.0f},{63.0f,446.0f},{45.0f,208.0f}}}

                ,
                {{{248.0f,94.0f},{415.0f,81.0f},{433.0f,332.0f},{266.0f,346.0f},{248.0f,94.0f}},{{266.0f,457.0f},{433.0f,467.0f},{415.0f,716.0f},{250.0f,707.0f},{266.0f,457.0f}},{{43.0f,529.0f},{212.0f,529.0f},{212.0f,704.0f},{43.0f,704.0f},{43.0f,529.0f}},{{43.0f,313.0f},{213.0f,313.0f},{213.0f,485.0f},{43.0f,485.0f},{43.0f,313.0f}},{{43.0f,94.0f},{213.0f,94.0f},{213.0f,267.0f},{43.0f,267.0f},{43.0f,94.0f}}}

                ,
                {{{294.0f,35.0f},{441.0f,44.0f},{427.0f,268.0f},{279.0f,257.0f},{294.0f,35.0f}},{{279.0f,549.0f},{425.0f,533.0f},{443.0f,759.0f},{294.0f,769.0f},{279.0f,549.0f}},{{55.0f,537.0f},{203.0f,549.0f},{189.0f,769.0f},{41.0f,761.0f},{55.0f,537.0f}},{{36.0f,47.0f},{186.0f,32.0f},{203.0f,256.0f},{55.0f,268.0f},{36.0f,47.0f}},{{56.0f,326.0f},{422.0f,326.0f},{422.0f,471.0f},{56.0f,471.0f},{56.0f,326.0f}}}

        };

        // From here on the rect path getter reads this array. The assignment must stay inside the
        // static block so that it runs after the null initializer of the field.
        PATH_ARRAY_GRID = w_PATH_ARRAY_GRID;

        // Add-button positions for the SVG grid layouts, indexed like THUMB_ARRAY.
        float[][][] w_SVG_ADD_BUTTON = new float[][][]{

                {{244f,153f,0f,0f},{328f,328f,0f,0f},{150f,327f,0f,0f}},
                {{146f,173f,0f,0f},{341f,174f,0f,0f},{229f,357f,0f,0f}},
                {{106f,245f,0f,0f},{240f,240f,0f,0f},{397f,238f,0f,0f}},
                {{162f,154f,0f,0f},{334f,154f,0f,0f},{327f,326f,0f,0f},{156f,326f,0f,0f}},
                {{114f,239f,0f,0f},{239f,119f,0f,0f},{372f,239f,0f,0f},{239f,371f,0f,0f}},
                {{145f,142f,0f,0f},{342f,147f,0f,0f},{240f,240f,0f,0f},{241f,387f,0f,0f}},
                {{91f,246f,0f,0f},{240f,100f,0f,0f},{391f,246f,0f,0f},{240f,240f,0f,0f},{240f,395f,0f,0f}},
                {{137f,137f,0f,0f},{350f,143f,0f,0f},{242f,252f,0f,0f},{360f,343f,0f,0f},{109f,329f,0f,0f}},
                {{97f,299f,0f,0f},{186f,97f,0f,0f},{381f,188f,0f,0f},{243f,247f,0f,0f},{309f,385f,0f,0f}},
                {{104f,245f,0f,0f},{182f,126f,0f,0f},{307f,126f,0f,0f},{378f,245f,0f,0f},{310f,366f,0f,0f},{174f,366f,0f,0f}},
                {{95f,289f,0f,0f},{152f,120f,0f,0f},{339f,120f,0f,0f},{391f,281f,0f,0f},{241f,400f,0f,0f},{240f,240f,0f,0f}},
                {{116f,151f,0f,0f},{283f,88f,0f,0f},{401f,236f,0f,0f},{293f,382f,0f,0f},{119f,335f,0f,0f},{240f,240f,0f,0f}}

        };

        // Publishes the SVG add-button rows that getAddButtonForSVGPath indexes in THUMB_ARRAY
        // order.
        ARRAY_SVG_ADD_BUTTON = w_SVG_ADD_BUTTON;

    }

    /**
     * The declaration order sets each ordinal: Original is 0, Toster is 28, DXeffect1 is 29 and
     * DXeffect39 is 67. filtersList and effects_names1 repeat this exact order, so inserting,
     * removing or moving a constant shifts every later ordinal. Both arrays would then need the
     * same edit to stay aligned by index.
     */
    public enum FILTERS {
        /**
         * Ordinal 0. It is also element 0 of filtersList, paired with the name "Original".
         */
        Original,
        Sepia,
        Saturate,
        Contrast,
        Sharpen,
        Blur,
        Gama,
        Posterize,
        Invert,
        Alpha,
        Brighten,
        BoostRed,
        Adjust,
        Slumber,
        Perpeta,
        Greenish,
        Expose,
        EarlyBird,
        Lomo,
        Bluegreen,
        Sepia2,
        Pop1,
        Pop2,
        RedScale,
        Anna1,
        Anna2,
        EarlyBird2,
        Gray,
        Toster,
        /**
         * Starts the run of numbered constants at ordinal 29. DXeffect n has ordinal 28 + n, up to
         * DXeffect39 at 67.
         */
        DXeffect1,
        DXeffect2,
        DXeffect3,
        DXeffect4,
        DXeffect5,
        DXeffect6,
        DXeffect7,
        DXeffect8,
        DXeffect9,
        DXeffect10,
        DXeffect11,
        DXeffect12,
        DXeffect13,
        DXeffect14,
        DXeffect15,
        DXeffect16,
        DXeffect17,
        DXeffect18,
        DXeffect19,
        DXeffect20,
        DXeffect21,
        DXeffect22,
        DXeffect23,
        DXeffect24,
        DXeffect25,
        DXeffect26,
        DXeffect27,
        DXeffect28,
        DXeffect29,
        DXeffect30,
        DXeffect31,
        DXeffect32,
        DXeffect33,
        DXeffect34,
        DXeffect35,
        DXeffect36,
        DXeffect37,
        DXeffect38,
        DXeffect39
    }
}
