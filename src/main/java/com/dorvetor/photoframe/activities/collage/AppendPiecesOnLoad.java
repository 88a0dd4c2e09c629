/*
 * Turns a two-argument callback into an append step. Each invoke adds the given bitmap list and
 * path list onto the two lists captured at construction, changing them in place, and returns Unit.
 * CollageActivity.onImagesLoaded passes an instance to applyPuzzleLayout.
 */
package com.dorvetor.photoframe.activities.collage;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AppendPiecesOnLoad extends Lambda implements Function2 {
    @NonNull
    public final List<Bitmap> bitmaps;
    @NonNull
    public final List<String> paths;

    public AppendPiecesOnLoad(
            @NonNull List<Bitmap> bitmaps,
            @NonNull List<String> paths
    ) {
        // Arity 2 matches the two list arguments that invoke expects.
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
        // A non-List argument throws ClassCastException here; element types are not checked until
        // the lists are read.
        appendPieces(
                (List<Bitmap>) p1,
                (List<String>) p2
        );
        return Unit.INSTANCE;
    }
}
