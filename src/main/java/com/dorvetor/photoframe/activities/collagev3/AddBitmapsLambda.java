/*
 * Kotlin function object that appends every bitmap of the list it is invoked with to the list
 * captured at construction.
 */
package com.dorvetor.photoframe.activities.collagev3;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddBitmapsLambda extends Lambda implements Function1 {
    public final List<Bitmap> bitmaps;

    @Override
    public Object invoke(Object arg) {
        // A null argument fails the not-null check in appendBitmaps and throws.
        this.appendBitmaps((List)arg);
        return Unit.INSTANCE;
    }

    public final void appendBitmaps(List<Bitmap> oldBitmapList) {
        Intrinsics.checkNotNullParameter(oldBitmapList, "oldBitmapList");
        this.bitmaps.addAll(oldBitmapList);
    }

    public AddBitmapsLambda(List<Bitmap> list) {
        super(1);
        // The list is kept by reference, so each invocation adds to the caller's own list.
        this.bitmaps = list;
    }
}
