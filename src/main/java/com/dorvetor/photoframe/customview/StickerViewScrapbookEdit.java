/*
 * Holds the editing state of one scrapbook photo on top of StickerViewEdit: a source bitmap, an
 * optional cropped bitmap, a filter type, two progress values, a contrast flag, a file path and an
 * index. Callers store the picture with setBitmapResource and may later store a crop.
 * getBitmapCrop falls back to the source bitmap until a crop exists, and isReady reports whether a
 * source bitmap has been set. The fields are public, so direct field writes and the setters reach
 * the same state.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import unnamed.FilterType;

public class StickerViewScrapbookEdit extends StickerViewEdit {

    public Bitmap bitmapCrop;
    public Bitmap bitmapResource;
    public int progress;
    public int progressContrast;
    public boolean contrast = false;
    /**
     * Starts at FilterType.NONE, so a photo with no chosen filter never reports a null filter.
     */
    public FilterType filterType = FilterType.NONE;
    public String path;
    public int index;

    public StickerViewScrapbookEdit(Context context) {
        super(context);
    }

    public StickerViewScrapbookEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerViewScrapbookEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the crop when one is set and the source bitmap otherwise, so the result is null only
     * while both are null.
     */
    public Bitmap getBitmapCrop() {
        return bitmapCrop == null ? bitmapResource : bitmapCrop;
    }

    public void setBitmapCrop(Bitmap bitmapCrop) {
        this.bitmapCrop = bitmapCrop;
    }

    public Bitmap getBitmapResource() {
        return bitmapResource;
    }

    public void setBitmapResource(Bitmap bitmapResource) {
        this.bitmapResource = bitmapResource;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressContrast() {
        return progressContrast;
    }

    public void setProgressContrast(int progressContrast) {
        this.progressContrast = progressContrast;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public boolean isContrast() {
        return contrast;
    }

    public void setContrast(boolean contrast) {
        this.contrast = contrast;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** True once the scrapbook photo has its picture. */
    public boolean isReady() {
        return bitmapResource != null;
    }
}
