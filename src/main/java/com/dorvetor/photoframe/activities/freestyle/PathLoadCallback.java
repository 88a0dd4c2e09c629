/*
 * Collects the result of one image load started by processPaths. All loads of a batch share the
 * same counter and lists: a success fills the slot at its index, a failure is appended to the
 * failed list, and each result calls notifyPathsLoaded, which acts only once successes plus
 * failures reach the total.
 */
package com.dorvetor.photoframe.activities.freestyle;

import android.graphics.Bitmap;

import java.util.List;

import unnamed.BlurItem;
import unnamed.FailedPath;
import unnamed.ImageLoader;
import unnamed.gr8;

public final class PathLoadCallback implements ImageLoader.ImageLoadCallback {
    private final gr8 counter;
    private final List<Bitmap> bitmaps;
    private final List<BlurItem> blurItems;
    private final List<String> paths;
    private final FreeStyleActivity activity;
    private final int total;
    private final boolean replaceAll;
    private final List<FailedPath> failed;

    public PathLoadCallback(gr8 counter, List<Bitmap> bitmaps, List<BlurItem> blurItems, List<String> paths,
            FreeStyleActivity activity, int total, boolean replaceAll, List<FailedPath> failed) {
        this.counter = counter;
        this.bitmaps = bitmaps;
        this.blurItems = blurItems;
        this.paths = paths;
        this.activity = activity;
        this.total = total;
        this.replaceAll = replaceAll;
        this.failed = failed;
    }

    @Override
    public void onFailed(String path) {
        // Failures never touch counter.o, so it counts successes only and the failed list's size
        // accounts for the rest.
        failed.add(new FailedPath(path, false));
        activity.notifyPathsLoaded(counter.o, total, replaceAll, paths, failed, blurItems, bitmaps);
    }

    @Override
    public void onSuccessAt(Bitmap bitmap, String pathString, int index) {
        // Incremented before notifying, so the count passed on includes this success.
        counter.o++;

        bitmaps.set(index, bitmap);
        blurItems.set(index, new BlurItem(pathString));
        paths.set(index, pathString);

        activity.notifyPathsLoaded(counter.o, total, replaceAll, paths, failed, blurItems, bitmaps);
    }

    @Override
    public void onSuccess(Bitmap bitmap, String pathSuccess) {
    }
}
