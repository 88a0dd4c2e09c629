package com.obrerex.photogridbuilder.facebookcover.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * A sticker on the cover canvas: the grid collage canvas's ImageObject, under the cover editor's
 * package.
 */
public class ImageObject extends com.obrerex.fotogrids.view.ImageObject {

    public ImageObject(Bitmap bitmap, Resources resources) {
        super(bitmap, resources);
    }
}
