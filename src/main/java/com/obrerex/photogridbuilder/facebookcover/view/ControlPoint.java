package com.obrerex.photogridbuilder.facebookcover.view;

/**
 * A control point of a cover block's outline: the grid collage canvas's ControlPoint, under the
 * cover editor's package.
 */
public class ControlPoint extends com.obrerex.fotogrids.view.ControlPoint {
}
