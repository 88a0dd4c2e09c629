package com.obrerex.fotogrids.view;

/**
 * One control point of a grid block's outline: where it sits in the frame's base size, whether the
 * user may drag it, and which way dragging it resizes the block (-1: none given).
 */
public class ControlPoint {
    public float x;
    public float y;
    public boolean isActive;
    public int resizeDirection;
}
