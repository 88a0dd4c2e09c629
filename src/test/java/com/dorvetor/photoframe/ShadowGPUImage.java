package com.dorvetor.photoframe;

import android.content.Context;
import android.graphics.Bitmap;

import com.vn.filtersdk.entities.Filter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test device without OpenGL: GPUImage renders a filter of the filter SDK on the CPU (Filter.apply)
 * instead of on the GPU. Use with instrumentedPackages = "jp.co.cyberagent.android.gpuimage".
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void deleteImage() {
        image = null;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return filter instanceof Filter ? ((Filter) filter).apply(image) : image;
    }
}
