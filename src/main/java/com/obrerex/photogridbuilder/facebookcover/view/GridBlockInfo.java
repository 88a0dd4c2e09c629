package com.obrerex.photogridbuilder.facebookcover.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.List;

/**
 * A photo block of the cover: the grid collage canvas's GridBlockInfo, its outline given as the
 * cover editor's control points and its largest bitmap size as floats.
 */
public class GridBlockInfo extends com.obrerex.fotogrids.view.GridBlockInfo {

    public GridBlockInfo(Bitmap bitmap, Resources resources) {
        super(bitmap, resources);
    }

    public void loadGridBlock(Resources resources, List<ControlPoint> points, float maxWidth, float maxHeight) {
        loadGridBlock(resources, (List<com.obrerex.fotogrids.view.ControlPoint>) (List) points, (int) maxWidth,
                (int) maxHeight);
    }
}
