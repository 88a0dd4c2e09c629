// Stand-in for uCrop's com.yalantis.ucrop.callback.BitmapCropCallback (a usable uCrop can't be had
// here): the result of cropping and saving an image.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
