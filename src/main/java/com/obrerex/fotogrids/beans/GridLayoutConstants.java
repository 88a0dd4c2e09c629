/*
 * Maps a photo count of three, four or five to a fixed array of ten layout-preview drawable ids.
 */
package com.obrerex.fotogrids.beans;

import com.dorvetor.photoframe.R;

/**
 * 这里定义了拼图类型预览图的资源id
 */
public class GridLayoutConstants {

    /**
     * Element i is layout_3_(i+1), so index 0 is the first three-photo layout; the four- and
     * five-photo arrays follow the same order.
     */
    public static final int[] GRID_LAYOUT_3 = {
            R.drawable.layout_3_1,
            R.drawable.layout_3_2,
            R.drawable.layout_3_3,
            R.drawable.layout_3_4,
            R.drawable.layout_3_5,
            R.drawable.layout_3_6,
            R.drawable.layout_3_7,
            R.drawable.layout_3_8,
            R.drawable.layout_3_9,
            R.drawable.layout_3_10,
    };

    public static final int[] GRID_LAYOUT_4 = {
            R.drawable.layout_4_1,
            R.drawable.layout_4_2,
            R.drawable.layout_4_3,
            R.drawable.layout_4_4,
            R.drawable.layout_4_5,
            R.drawable.layout_4_6,
            R.drawable.layout_4_7,
            R.drawable.layout_4_8,
            R.drawable.layout_4_9,
            R.drawable.layout_4_10,
    };

    public static final int[] GRID_LAYOUT_5 = {
            R.drawable.layout_5_1,
            R.drawable.layout_5_2,
            R.drawable.layout_5_3,
            R.drawable.layout_5_4,
            R.drawable.layout_5_5,
            R.drawable.layout_5_6,
            R.drawable.layout_5_7,
            R.drawable.layout_5_8,
            R.drawable.layout_5_9,
            R.drawable.layout_5_10,
    };

    /**
     * 根据图片数量，返回不同张数的图片预览
     *
     * @param imageCount 图片数量
     * @return 预览图资源id
     */
    public static int[] getLayoutPreviewArray(int imageCount) {
        // Any count other than 3, 4 or 5 matches no case, so resultArray stays null and the method
        // returns null; for example, 6 returns null, and callers must check before reading its
        // length.
        int[] resultArray = null;
        switch (imageCount) {
            case 3:
                // The shared static array is returned itself, not a copy, so writing into the
                // result changes the preview list for every later caller.
                resultArray = GRID_LAYOUT_3;
                break;
            case 4:
                resultArray = GRID_LAYOUT_4;
                break;
            case 5:
                resultArray = GRID_LAYOUT_5;
                break;
        }
        return resultArray;
    }
}
