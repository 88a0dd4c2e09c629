/*
 * Holds one frame's base size, its rectangle and its control points, grouped as one list per
 * controllable line.
 */
package com.obrerex.fotogrids.beans;

import android.graphics.Rect;

import com.obrerex.fotogrids.view.ControlPoint;

import java.util.List;

public class FrameInfo {
    public float baseHeight;
    public float baseWidth;
    public Rect frameRect;

    /**
     * 生成边框能够控制的线所在线的位置
     */
    public List<List<ControlPoint>> controlPoints;
}
