/*
 * Holds app-wide constants for the cover editor: output folder and format names, the intent key
 * for an image path, editing mode codes, brush defaults, color drawables, an effects directory
 * path and the filter catalog. Every value is static and final and is computed once when the class
 * loads, including the storage path. The filter catalog is three parallel lists of the same 68
 * entries: the FILTERS enum, the filtersList array and the effects_names1 labels. They are kept in
 * the same order so that one index selects matching items in each.
 */
package com.obrerex.photogridbuilder.facebookcover;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.dorvetor.photoframe.R;

import java.io.File;

public class Constants
{
	// the app's root folder
	public static final String APP_FOLDER = "Facebook Cover";
	// file extension
	public static final String FILE_EXTENSION = Bitmap.CompressFormat.PNG.toString();
	// intent extra that stores the file path
	public static final String EXTRA_FILE_PATH = "imagefilepath";
	
	// editing modes
	public static final int MODE_BLUR = 1;
	/**
	 * Mode codes are distinct small ints starting at 1, so no mode equals 0, the default of an
	 * unset int.
	 */
	public static final int MODE_COLOR = 2;
	public static final int MODE_DRAW = 3;
	public static final int MODE_TEXT = 4;
	
	public static final int DEFAULT_DRAW_COLOR = Color.GREEN;
	/**
	 * Starting brush size, inside the cap below (10 of at most 50).
	 */
	public static final int DEFAULT_BRUSH_SIZE = 10;
	public static final int MAX_BRUSH_SIZE = 50;
	
	/**
	 * Fourteen drawable resource ids, ic_color_1 to ic_color_14 in order; they are resource ids,
	 * not ARGB color ints, so they cannot be used as color values directly.
	 */
	public static final int[] ARRAY_COLORS = {R.drawable.ic_color_1, R.drawable.ic_color_2, 
		R.drawable.ic_color_3, R.drawable.ic_color_4, R.drawable.ic_color_5, R.drawable.ic_color_6, 
		R.drawable.ic_color_7, R.drawable.ic_color_8, R.drawable.ic_color_9, R.drawable.ic_color_10,
		R.drawable.ic_color_11, R.drawable.ic_color_12, R.drawable.ic_color_13, R.drawable.ic_color_14};
	
	/**
	 * Built when the class loads from the public DCIM directory plus an Effects subfolder, and it
	 * ends with a separator so a file name can be appended directly, e.g. EFFECTS + "a.png".
	 */
	public final static String EFFECTS = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
			+ "Effects" + File.separator;
	
	/**
	 * Declaration order matters: each constant's ordinal() equals its index in filtersList and
	 * effects_names1, e.g. Toster is 28 and DXeffect1 is 29.
	 */
	public enum FILTERS {
		Original, Sepia, Saturate, Contrast, Sharpen, Blur, Gama, Posterize, Invert,
		Alpha, Brighten, BoostRed, Adjust, Slumber, Perpeta, Greenish, Expose, EarlyBird,
		Lomo, Bluegreen, Sepia2, Pop1, Pop2, RedScale, Anna1, Anna2, EarlyBird2, Gray, Toster,
		DXeffect1, DXeffect2, DXeffect3, DXeffect4, DXeffect5, DXeffect6, DXeffect7, DXeffect8, DXeffect9, DXeffect10,
		DXeffect11, DXeffect12, DXeffect13, DXeffect14, DXeffect15, DXeffect16, DXeffect17, DXeffect18, DXeffect19, DXeffect20,
		DXeffect21, DXeffect22, DXeffect23, DXeffect24, DXeffect25, DXeffect26, DXeffect27, DXeffect28, DXeffect29, DXeffect30,
		DXeffect31, DXeffect32, DXeffect33, DXeffect34, DXeffect35, DXeffect36, DXeffect37, DXeffect38, DXeffect39
	}

	/**
	 * Same order as FILTERS, so filtersList[i] equals FILTERS.values()[i]; a new filter must be
	 * added in all three lists at the same position.
	 */
	public static final Constants.FILTERS[] filtersList = {
		FILTERS.Original, FILTERS.Sepia, FILTERS.Saturate, //0,1,2
		FILTERS.Contrast, FILTERS.Sharpen, FILTERS.Blur, //3,4,5
		FILTERS.Gama, FILTERS.Posterize, FILTERS.Invert, //6,7,8
		FILTERS.Alpha, FILTERS.Brighten, FILTERS.BoostRed, //9,10,11
		FILTERS.Adjust, FILTERS.Slumber, FILTERS.Perpeta, //12,13,14
		FILTERS.Greenish, FILTERS.Expose, FILTERS.EarlyBird, //15,16,17
		FILTERS.Lomo, FILTERS.Bluegreen, FILTERS.Sepia2, //18,19,20
		FILTERS.Pop1, FILTERS.Pop2, FILTERS.RedScale, //21,22,23
		FILTERS.Anna1, FILTERS.Anna2, FILTERS.EarlyBird2,//24,25,26
		FILTERS.Gray, FILTERS.Toster,//27,28
		FILTERS.DXeffect1,FILTERS.DXeffect2,FILTERS.DXeffect3,FILTERS.DXeffect4,FILTERS.DXeffect5,//29,30,31,32,33
		FILTERS.DXeffect6,FILTERS.DXeffect7,FILTERS.DXeffect8,FILTERS.DXeffect9,FILTERS.DXeffect10,//34,35,36,37,38
		FILTERS.DXeffect11,FILTERS.DXeffect12,FILTERS.DXeffect13,FILTERS.DXeffect14,FILTERS.DXeffect15,//39,40,41,42,43
		FILTERS.DXeffect16,FILTERS.DXeffect17,FILTERS.DXeffect18,FILTERS.DXeffect19,FILTERS.DXeffect20,//44,45,46,47,48
		FILTERS.DXeffect21,FILTERS.DXeffect22,FILTERS.DXeffect23,FILTERS.DXeffect24,FILTERS.DXeffect25,//49,50,51,52,53
		FILTERS.DXeffect26,FILTERS.DXeffect27,FILTERS.DXeffect28,FILTERS.DXeffect29,FILTERS.DXeffect30,//54,55,56,57,58
		FILTERS.DXeffect31,FILTERS.DXeffect32,FILTERS.DXeffect33,FILTERS.DXeffect34,FILTERS.DXeffect35,//59,60,61,62,63
		FILTERS.DXeffect36,FILTERS.DXeffect37,FILTERS.DXeffect38,FILTERS.DXeffect39//64,65,66,67
	};
	/**
	 * Labels that spell each FILTERS name exactly, index for index, e.g. effects_names1[27] is
	 * "Gray" and filtersList[27] is FILTERS.Gray.
	 */
	public static final String[] effects_names1 = new String[]{
		"Original", "Sepia", "Saturate", "Contrast", "Sharpen", "Blur", "Gama", "Posterize",
		"Invert", "Alpha", "Brighten", "BoostRed", "Adjust","Slumber", "Perpeta", "Greenish", "Expose",
		"EarlyBird", "Lomo", "Bluegreen", "Sepia2", "Pop1", "Pop2","RedScale", "Anna1", "Anna2", "EarlyBird2",
		"Gray", "Toster", "DXeffect1","DXeffect2","DXeffect3","DXeffect4","DXeffect5","DXeffect6","DXeffect7",
		"DXeffect8","DXeffect9", "DXeffect10","DXeffect11", "DXeffect12","DXeffect13", "DXeffect14","DXeffect15",
		"DXeffect16", "DXeffect17", "DXeffect18","DXeffect19", "DXeffect20","DXeffect21", "DXeffect22","DXeffect23",
		"DXeffect24", "DXeffect25", "DXeffect26","DXeffect27", "DXeffect28","DXeffect29", "DXeffect30","DXeffect31",
		"DXeffect32", "DXeffect33", "DXeffect34","DXeffect35", "DXeffect36","DXeffect37", "DXeffect38","DXeffect39"
	};
}
