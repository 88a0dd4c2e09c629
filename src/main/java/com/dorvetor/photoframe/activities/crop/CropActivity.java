/*
 * Crops the bitmap held by MyApplication. initViews shows it fit-to-screen with zoom off, and
 * after layout sets the crop overlay to the displayed bitmap rect; picking a ratio reshapes that
 * rect within the same bounds. The toolbar's Done runs SaveCropTask, which maps the on-screen crop
 * rect back to bitmap pixels through the inverse of the image matrix and cuts the sub-bitmap off
 * the main thread. On success the crop replaces the bitmap in MyApplication and the activity
 * finishes with RESULT_OK; the fields sourceBitmap, savingDialog and cropTask are shared between
 * the activity and the task.
 */
package com.dorvetor.photoframe.activities.crop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;

import com.norvetro.library.photoeditor.customview.CropImageView;
import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.norvetro.library.photoeditor.customview.imagezoom.ImageViewTouch;
import com.norvetro.library.photoeditor.customview.imagezoom.ImageViewTouchBase;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.collage.base.BaseActivityV2;
import com.dorvetor.photoframe.application.MyApplication;
import com.midador.drawview.crop.RatioView;

import java.util.HashMap;

import unnamed.InverseMatrix;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RatioListener;
import unnamed.Ratio;
import unnamed.RatingChecker;

public final class CropActivity extends BaseActivityV2 {
    /**
     * Views keyed by resource id; created on first lookup in _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    /**
     * Read once in initViews; SaveCropTask crops from it on its background thread.
     */
    public Bitmap sourceBitmap;

    /**
     * Built in initViews; the task shows it in onPreExecute and dismisses it in onPostExecute or
     * onCancelled.
     */
    public Dialog savingDialog;

    /**
     * Holds the most recently started task, so onDestroy can cancel it.
     */
    public SaveCropTask cropTask;

    @Override
    public void initListeners() {
        ((CustomToolbar) _$_findCachedViewById(R.id.toolbar))
                .setOnActionToolbar(new CustomToolbar.OnActionToolbarListener() {
                    @Override
                    public void onBack() {
                        onBackPressed();
                    }

                    @Override
                    public void onDone() {
                        try {
                            // An AsyncTask instance can execute only once, so each Done tap makes
                            // a new one; the field keeps only the newest.
                            cropTask = new SaveCropTask();
                            if (cropTask != null) {
                                cropTask.execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        MyApplication myApplication = MyApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(myApplication, "MyApplication.getInstance()");
        sourceBitmap = myApplication.getBitmap();
        ((ImageViewTouch) _$_findCachedViewById(R.id.imageCrop)).setImageBitmap(sourceBitmap);
        ImageViewTouch imageViewTouch = (ImageViewTouch) _$_findCachedViewById(R.id.imageCrop);
        Intrinsics.checkNotNullExpressionValue(imageViewTouch, "imageCrop");
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        ImageViewTouch imageViewTouch2 = (ImageViewTouch) _$_findCachedViewById(R.id.imageCrop);
        Intrinsics.checkNotNullExpressionValue(imageViewTouch2, "imageCrop");
        imageViewTouch2.setDisableZoom(true);
        ((ImageViewTouch) _$_findCachedViewById(R.id.imageCrop)).post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    ImageViewTouch imageViewTouch = (ImageViewTouch) _$_findCachedViewById(R.id.imageCrop);
                    Intrinsics.checkNotNullExpressionValue(imageViewTouch, "imageCrop");
                    RectF bitmapRect = imageViewTouch.getBitmapRect();
                    CropImageView cropImageView = (CropImageView) _$_findCachedViewById(R.id.cropView);
                    Intrinsics.checkNotNullExpressionValue(cropImageView, "cropView");
                    cropImageView.setCropRect(bitmapRect);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created here but shown only while a crop task runs.
        savingDialog =
                RatingChecker.showProgressDialog(this, getString(R.string.saving), true);
        ((RatioView) _$_findCachedViewById(R.id.ratioView)).setClTitleVisibility(View.GONE);
        ((RatioView) _$_findCachedViewById(R.id.ratioView)).setListener(new RatioListener() {
            @Override
            public void onFinish(boolean visible) {
            }

            @Override
            public void onRatioSelected(Ratio ratioModel) {
                // A null model, or a ratio with no value, leaves the crop rect unchanged.
                if (ratioModel == null) {
                    return;
                }
                Number ratio = ratioModel.getRatio();
                if (ratio != null) {
                    float floatValue = ratio.floatValue();
                    CropImageView cropImageView = (CropImageView) _$_findCachedViewById(R.id.cropView);
                    ImageViewTouch imageViewTouch = (ImageViewTouch) _$_findCachedViewById(R.id.imageCrop);
                    Intrinsics.checkNotNullExpressionValue(imageViewTouch, "imageCrop");
                    // The new rect is fitted inside the displayed bitmap rect with the chosen
                    // width-to-height ratio.
                    cropImageView.setRatioCropRect(imageViewTouch.getBitmapRect(), floatValue);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        AsyncTask<Bitmap, Void, Bitmap> asyncTask = this.cropTask;
        if (asyncTask != null) {
            // cancel(true) makes the task end in onCancelled instead of onPostExecute, so no
            // result is set or stored.
            asyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    /**
     * Since the overridden findViewById throws on a missing id, no null is ever cached, and later
     * lookups return the same view object.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(i, findViewById);
        return findViewById;
    }

    /**
     * Non-static inner class: reads the activity's views and fields and calls setResult and finish
     * on it.
     */
    @SuppressLint({"StaticFieldLeak"})
    public final class SaveCropTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            Dialog dialog = savingDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Bitmap... bitmapArr) {
            Intrinsics.checkNotNullParameter(bitmapArr, "params");
            CropImageView cropImageView = (CropImageView) _$_findCachedViewById(R.id.cropView);
            Intrinsics.checkNotNullExpressionValue(cropImageView, "cropView");
            // The crop rect is in view coordinates, not bitmap pixels.
            RectF cropRect = cropImageView.getCropRect();
            ImageViewTouch imageViewTouch = (ImageViewTouch) _$_findCachedViewById(R.id.imageCrop);
            Intrinsics.checkNotNullExpressionValue(imageViewTouch, "imageCrop");
            Matrix matrix = imageViewTouch.getImageViewMatrix();
            float[] fArr = new float[9];
            matrix.getValues(fArr);
            // The image matrix maps bitmap pixels to view coordinates; its inverse maps the crop
            // rect back. With scale 0.5 and offset (0, 100), view rect (50,150)-(250,350) becomes
            // bitmap rect (100,100)-(500,500).
            InverseMatrix invert = new InverseMatrix(fArr).invert();
            Matrix matrix2 = new Matrix();
            Intrinsics.checkNotNullExpressionValue(invert, "inverseMatrix");
            matrix2.setValues(invert.getValues());
            matrix2.mapRect(cropRect);
            // Casts truncate toward zero, so -3.7 becomes -3 before the clamp below sets it to 0.
            int i = (int) cropRect.left;
            int i2 = (int) cropRect.top;
            int width = (int) cropRect.width();
            int height = (int) cropRect.height();
            if (i <= 0) {
                i = 0;
            }
            if (i2 <= 0) {
                i2 = 0;
            }
            Bitmap bitmap = sourceBitmap;
            if (bitmap == null) {
                // Without a source bitmap the result is null, and onPostExecute then only
                // dismisses the dialog.
                return null;
            }
            // Width and height are capped at the bitmap's own size; left and top were already
            // clamped at 0.
            return Bitmap.createBitmap(bitmap, i, i2,
                    bitmap.getWidth() < width ? bitmap.getWidth() : width,
                    bitmap.getHeight() < height ? bitmap.getHeight() : height);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Dialog dialog = savingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // A null result leaves the activity open with no result set.
            if (bitmap == null) {
                return;
            }
            MyApplication myApplication = MyApplication.getInstance();
            Intrinsics.checkNotNullExpressionValue(myApplication, "MyApplication.getInstance()");
            // The crop travels only through MyApplication; the result intent carries no data.
            myApplication.setBitmap(bitmap);
            Intent intent = new Intent();
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }

        @Override // android.os.AsyncTask
        public void onCancelled() {
            // Cancelled tasks dismiss the dialog and set no result.
            Dialog dialog = savingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            super.onCancelled();
        }
    }
}
