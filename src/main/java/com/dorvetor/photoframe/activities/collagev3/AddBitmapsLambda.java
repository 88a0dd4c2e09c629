package com.dorvetor.photoframe.activities.collagev3;

import android.graphics.Bitmap;

import java.util.List;

import unnamed.gw6;
import unnamed.vt6;
import unnamed.xw6;
import unnamed.yw6;

public final class AddBitmapsLambda extends yw6 implements gw6<List<Bitmap>, vt6> {
    public final List<Bitmap> bitmaps;

    @Override
    public Object c(Object arg) {
        this.appendBitmaps((List)arg);
        return vt6.a;
    }

    /**
     * Appends in order to the list given at construction, not to a copy, so the creator's list
     * grows.
     */
    public final void appendBitmaps(List<Bitmap> oldBitmapList) {
        xw6.e(oldBitmapList, "oldBitmapList");
        this.bitmaps.addAll(oldBitmapList);
    }

    public AddBitmapsLambda(List<Bitmap> list) {
        super(1);
        this.bitmaps = list;
    }
}
