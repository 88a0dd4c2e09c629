/*
 * Collects the results of one batch of image loads started by CollageActivity.loadImagePaths. All
 * callbacks of a batch share the counter, the three arrays and the failure list, so each result
 * lands in its own index slot. Every success or failure reports the batch totals to the activity
 * again, and the activity acts only once successes plus failures equal total.
 */
package com.dorvetor.photoframe.activities.collage;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.FailedImage;
import unnamed.ImageLoader;
import unnamed.IntRef;
import unnamed.PathItem;

public final class ImageLoadCallback implements ImageLoader.ImageLoadCallback {
    @NonNull
    public final IntRef counter;
    @NonNull
    public final Bitmap[] bitmaps;
    @NonNull
    public final PathItem[] items;
    @NonNull
    public final String[] paths;
    @NonNull
    public final CollageActivity activity;
    public final int total;
    public final boolean reset;
    @NonNull
    public final List<FailedImage> failedImages;

    public ImageLoadCallback(
            @NonNull IntRef counter,
            @NonNull Bitmap[] bitmaps,
            @NonNull PathItem[] items,
            @NonNull String[] paths,
            @NonNull CollageActivity activity,
            int total, boolean reset, @NonNull List<FailedImage> failedImages
    ) {
        this.counter = counter;
        this.bitmaps = bitmaps;
        this.items = items;
        this.paths = paths;
        this.activity = activity;
        this.total = total;
        this.reset = reset;
        this.failedImages = failedImages;
    }


    /**
     * Stores nothing; only onSuccessAt fills the shared arrays and updates the count.
     */
    @Override
    public void onSuccess(Bitmap bitmap, String pathSuccess) {

    }

    @Override
    public void onSuccessAt(Bitmap bitmap, String pathSuccess, int index) {
        // Incremented before notifying so the count includes this image; for example, the second
        // of three successes reports 2 against total 3.
        counter.element++;
        bitmaps[index] = bitmap;
        items[index] = new PathItem(pathSuccess);
        paths[index] = pathSuccess;
        CollageActivity.notifyImagesLoaded(
                activity,
                counter.element,
                total,
                reset,
                paths,
                failedImages,
                items,
                bitmaps
        );
    }

    @Override
    public void onFailed(String pathFailed) {
        // A failure leaves its slot null and does not touch the counter; it is counted through the
        // list size instead.
        failedImages.add(new FailedImage(pathFailed, false));
        CollageActivity.notifyImagesLoaded(
                activity,
                counter.element,
                total,
                reset,
                paths,
                failedImages,
                items,
                bitmaps
        );
    }

}
