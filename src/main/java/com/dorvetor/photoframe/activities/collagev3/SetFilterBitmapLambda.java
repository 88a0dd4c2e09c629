/*
 * Kotlin function object that, given a position, sets the captured bitmap as the result at that
 * position in the activity's filter library view. It then asks the activity to set up its
 * scrapbook callback.
 */
package com.dorvetor.photoframe.activities.collagev3;

import android.graphics.Bitmap;

import com.dorvetor.photoframe.customview.FilterItemLibViewV2;

import unnamed.ViewIds;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SetFilterBitmapLambda extends Lambda implements Function1 {
    public final CollageActivityV3 activity;
    public final Bitmap bitmap;

    @Override
    public Object invoke(Object arg) {
        // Any Number is accepted and cut to an int by intValue; for example, 2.7 gives position 2.
        this.applyResultBitmap(((Number)arg).intValue());
        return Unit.INSTANCE;
    }

    public final void applyResultBitmap(int position) {
        ((FilterItemLibViewV2)this.activity.findViewById(ViewIds.filterItemLibViewV3)).setResultBitmap(this.bitmap, position);
        // Runs only after setResultBitmap has placed the bitmap.
        this.activity.setupScrapbookCallback();
    }

    public SetFilterBitmapLambda(CollageActivityV3 activity, Bitmap bitmap) {
        super(1);
        this.activity = activity;
        this.bitmap = bitmap;
    }
    
    
}
