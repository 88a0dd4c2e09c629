package com.obrerex.fotogrids.view;

import android.graphics.Bitmap;

/**
 * One entry of the canvas's layer list: the place of a block in the drawing order and a small
 * thumbnail of its picture.
 */
public class Layer {
    private int position;
    private Bitmap thumb;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}
