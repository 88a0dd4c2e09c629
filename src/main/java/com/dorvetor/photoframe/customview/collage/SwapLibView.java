/*
 * Panel offering two sources for replacing a collage photo: the device album and the Google Photos
 * app. initView inflates the layout and makes the root absorb taps. It wires the icon and the
 * label of each option to onClick and hides the Google Photos pair when that app has no launch
 * intent. onClick forwards a tap to the SwapSelectionListener set through
 * setOnSelectedImageSwapListener; until one is set, taps do nothing. Views are looked up once and
 * cached by id.
 */
package com.dorvetor.photoframe.customview.collage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvetor.photoframe.R;

import java.util.HashMap;

import unnamed.ViewIds;

public final class SwapLibView extends AppBarLayout implements View.OnClickListener {

    public HashMap viewCache;
    public View rootView;
    public SwapSelectionListener listener;

    /**
     * Callbacks for the two options; the icon and the label of one option lead to the same method.
     */
    public interface SwapSelectionListener {
        void onAlbumSelected();
        void onGooglePhotosSelected();
    }

    public SwapLibView(Context context) {
        super(context);
        this.initView(context);
    }

    public final void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.swap_lib_view, this, true);
        if (rootView != null) {
            // The no-op listener makes the root clickable, so taps on empty parts of the panel
            // stop here and do not reach views below.
            rootView.setOnClickListener(SwapNoOpClickListener.INSTANCE);
        }
        if (rootView != null) {
            rootView.setEnabled(false);
        }

        AppCompatImageView imageAlbum = (AppCompatImageView) this.findCachedView(ViewIds.imageAlbum);
        imageAlbum.setOnClickListener(this);
        TextView tvAlbum = (TextView) this.findCachedView(ViewIds.tvAlbum);
        tvAlbum.setOnClickListener(this);
        AppCompatImageView imageGooglePhotos = (AppCompatImageView) this.findCachedView(ViewIds.imageGooglePhotos);
        imageGooglePhotos.setOnClickListener(this);
        TextView tvGooglePhotos = (TextView) this.findCachedView(ViewIds.tvGooglePhotos);
        tvGooglePhotos.setOnClickListener(this);

        // The Google Photos option is only shown when that app is installed
        Intent intentGooglePhotos = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.photos");
        // A null intent means the app is not installed; its icon and label are set to GONE so that
        // they take no space.
        if (intentGooglePhotos != null) {
            TextView tvGoogle = (TextView) this.findCachedView(ViewIds.tvGooglePhotos);
            tvGoogle.setVisibility(View.VISIBLE);
            AppCompatImageView imageGoogle = (AppCompatImageView) this.findCachedView(ViewIds.imageGooglePhotos);
            imageGoogle.setVisibility(View.VISIBLE);
        } else {
            TextView tvGoogle = (TextView) this.findCachedView(ViewIds.tvGooglePhotos);
            tvGoogle.setVisibility(View.GONE);
            AppCompatImageView imageGoogle = (AppCompatImageView) this.findCachedView(ViewIds.imageGooglePhotos);
            imageGoogle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view or an id that matches neither option falls through and does nothing.
        Integer id = v != null ? v.getId() : null;
        if ((id != null && id == R.id.imageAlbum) || (id != null && id == R.id.tvAlbum)) {
            SwapSelectionListener listener = this.listener;
            if (listener != null) {
                listener.onAlbumSelected();
            }
        } else if ((id != null && id == R.id.imageGooglePhotos) || (id != null && id == R.id.tvGooglePhotos)) {
            SwapSelectionListener listener = this.listener;
            if (listener != null) {
                listener.onGooglePhotosSelected();
            }
        }
    }

    /**
     * Looks each id up once with findViewById and keeps the result in viewCache, so the repeated
     * lookups in initView search the view tree only once per id.
     */
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }

    public final void setOnSelectedImageSwapListener(SwapSelectionListener onSelectedImageSwapListener) {
        listener = onSelectedImageSwapListener;
    }

    public SwapLibView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }
}
