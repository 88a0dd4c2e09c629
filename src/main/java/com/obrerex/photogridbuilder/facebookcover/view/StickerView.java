package com.obrerex.photogridbuilder.facebookcover.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cover editor's canvas: the grid collage canvas (StickerView, its ClickListener with it),
 * under the cover editor's package.
 */
public class StickerView extends com.obrerex.fotogrids.view.StickerView {

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
