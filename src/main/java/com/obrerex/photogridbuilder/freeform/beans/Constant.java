/*
 * Holds shared constants: string keys, storage folder paths, the saved-file extension, two type
 * codes, the texture drawable list, and two mutable static lists for sticker categories.
 */
package com.obrerex.photogridbuilder.freeform.beans;

import android.os.Environment;

import com.dorvetor.photoframe.R;
import com.obrerex.photogridbuilder.stickers.CategoryItem;
import com.obrerex.photogridbuilder.stickers.SubCategoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Constant {
   public static final String EXTRA_OUTPUT = "savepath";
   public static final String EXTRA_INPUT_PATH = "inputpath";
   public static final String EXTRA_OUT_BITMAP_CHANGED = "bitmapchanged";

   public static final String TITLE_KEY = "titleKey";

   /**
    * Both paths are built once, when the class loads, from the device's external storage
    * locations; EFFECTS sits under the public DCIM folder, while CUT sits under the storage root.
    */
   public static final String EFFECTS = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Effects";
   public static final String CUT = Environment.getExternalStorageDirectory() + File.separator + "acmeapps" + File.separator + "PhotoBlendCollage" + File.separator + "Cut";

   public static final String FILE_EXTENSION = ".png";

   /**
    * The two type codes only need to differ from each other; code compares against these values.
    */
   public static final int TYPE_SHAPE = 102;
   public static final int TYPE_IRREGULAR = 103;

   /**
    * The array holds twenty texture drawables in display order. It is public and not final, so any
    * code can replace it or change its entries.
    */
   public static int[] textures_resources = new int[]{
           R.drawable.texture_1,

           R.drawable.texture_2,

           R.drawable.texture_3,

           R.drawable.texture_4,

           R.drawable.texture_5,

           R.drawable.texture_6,

           R.drawable.texture_7,

           R.drawable.texture_8,

           R.drawable.texture_9,

           R.drawable.texture_10,

           R.drawable.texture_11,

           R.drawable.texture_12,

           R.drawable.texture_13,

           R.drawable.texture_14,

           R.drawable.texture_15,

           R.drawable.texture_16,

           R.drawable.texture_17,

           R.drawable.texture_18,

           R.drawable.texture_19,

           R.drawable.texture_20
   };

   /**
    * Both lists start empty and are static, so the whole process shares one copy that callers must
    * fill before use.
    */
   public static ArrayList<CategoryItem> mStickerCategoryList = new ArrayList<>();
   /**
    * Each map in this list is keyed by a string and holds a list of subcategory items.
    */
   public static ArrayList<HashMap<String, ArrayList<SubCategoryItem>>> subCategoryValue = new ArrayList<>();
}
