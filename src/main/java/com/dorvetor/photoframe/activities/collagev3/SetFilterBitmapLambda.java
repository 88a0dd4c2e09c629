package com.dorvetor.photoframe.activities.collagev3;

import android.graphics.Bitmap;

import com.dorvetor.photoframe.customview.FilterItemLibViewV2;

import unnamed.ViewIds;
import unnamed.gw6;
import unnamed.vt6;
import unnamed.yw6;

public final class SetFilterBitmapLambda extends yw6 implements gw6<Integer, vt6> {
    public final CollageActivityV3 activity;
    public final Bitmap bitmap;

    @Override
    public Object c(Object arg) {
        // The argument arrives as an Object and is read through Number as an int position.
        this.applyResultBitmap(((Number)arg).intValue());
        return vt6.a;
    }

    public final void applyResultBitmap(int position) {
        ((FilterItemLibViewV2)this.activity.findViewById(ViewIds.filterItemLibViewV3)).setResultBitmap(this.bitmap, position);
        // Runs after the result bitmap is set, so the scrapbook update sees the new bitmap at this
        // position.
        CollageActivityV3.onScrapbookUpdate(this.activity);
    }

    public SetFilterBitmapLambda(CollageActivityV3 activity, Bitmap bitmap) {
        super(1);
        this.activity = activity;
        this.bitmap = bitmap;
    }
    
    
}
