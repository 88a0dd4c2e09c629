package com.obrerex.photogridbuilder.facebookcover.view;

/**
 * The cover canvas's touch controller: the grid collage canvas's CustomTouch (its PointInfo and
 * CommonListener with it), under the cover editor's package.
 */
public class CustomTouch extends com.obrerex.fotogrids.view.CustomTouch {

    public CustomTouch(CommonListener listener) {
        super(listener);
    }
}
