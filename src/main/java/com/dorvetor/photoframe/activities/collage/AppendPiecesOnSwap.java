/*
 * Appends the two lists it is invoked with onto the bitmap and path lists it was built with,
 * changing them in place, and returns Unit. CollageActivity.reloadCollageLayout uses it when it
 * rebuilds the layout for the current image count.
 */
package com.dorvetor.photoframe.activities.collage;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AppendPiecesOnSwap extends Lambda implements Function2 {
    @NonNull
    public final List<Bitmap> bitmaps;
    @NonNull
    public final List<String> paths;

    public AppendPiecesOnSwap(
            @NonNull List<Bitmap> bitmaps,
            @NonNull List<String> paths
    ) {
        // Arity 2 matches the bitmap list and path list passed to invoke.
        super(2);
        this.bitmaps = bitmaps;
        this.paths = paths;
    }

    public final void appendPieces(@NonNull List<Bitmap> oldBitmapList, @NonNull List<String> oldPathList) {
        bitmaps.addAll(oldBitmapList);
        paths.addAll(oldPathList);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Casting a non-List argument throws ClassCastException; list element types are not
        // checked here.
        appendPieces(
                (List<Bitmap>) p1,
                (List<String>) p2
        );
        return Unit.INSTANCE;
    }
}
