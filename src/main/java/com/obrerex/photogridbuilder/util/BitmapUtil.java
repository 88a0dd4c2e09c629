package com.obrerex.photogridbuilder.util;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.BackgroundUtils;

/**
 * Decodes the editors' photos small enough for their use: the app's sampled decode
 * (BackgroundUtils), its longer side brought to the larger of width and height or less.
 */
public class BitmapUtil {

    /** Null when the photo at path (a file path or uri) cannot be read. */
    public static Bitmap getBitmap(Context context, String path, int width, int height) {
        return BackgroundUtils.decodeSampledBitmap(context, path, Math.max(width, height));
    }
}
