package com.obrerex.photogridbuilder.path;

import com.obrerex.fotogrids.view.CustomTouch;

/**
 * The touch controller of the free-grid and PIP canvases: the grid collage's CustomTouch (tap,
 * double tap, one-finger move, two-finger pinch and turn), whose PointInfo their screens read.
 */
public class CustomTouchPath extends CustomTouch {

    public CustomTouchPath(CommonListener listener) {
        super(listener);
    }
}
