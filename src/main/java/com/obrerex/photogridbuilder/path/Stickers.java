package com.obrerex.photogridbuilder.path;

import com.dorvetor.photoframe.R;

/**
 * The stickers the editors' sticker row offers (drawable ids).
 */
public class Stickers {
    public static final int[] STICKERS = {
            R.drawable.otherapp_sticker_1, R.drawable.otherapp_sticker_2, R.drawable.otherapp_sticker_3
    };
}
