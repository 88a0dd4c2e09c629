/*
 * Panel with two actions for a collage photo: change photo and swipe. initView inflates the layout
 * and gives the disabled root a no-op click listener so taps on the background stop there. It then
 * routes clicks on both action rows to onClick. onClick maps the changePhoto row to
 * onChangePhotoSelected and the swipe row to onSwipeSelected on the listener set with
 * setOnSwipeListener. With no listener, or with any other id, nothing happens.
 */
package com.dorvetor.photoframe.customview.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvetor.photoframe.R;

import java.util.HashMap;

import unnamed.ViewIds;

public final class SwipeLibView extends AppBarLayout implements View.OnClickListener {

    public HashMap viewCache;
    public View rootView;
    public SwipeSelectionListener listener;

    /**
     * Callbacks for the two rows, one method for each row.
     */
    public interface SwipeSelectionListener {
        void onSwipeSelected();
        void onChangePhotoSelected();
    }

    public SwipeLibView(Context context) {
        super(context);
        this.initView(context);
    }

    public final void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.swipe_lib_view, this, true);
        if (rootView != null) {
            rootView.setOnClickListener(SwipeNoOpClickListener.INSTANCE);
        }
        if (rootView != null) {
            rootView.setEnabled(false);
        }

        LinearLayout changePhoto = (LinearLayout) this.findCachedView(ViewIds.changePhoto);
        changePhoto.setOnClickListener(this);

        LinearLayout swipe = (LinearLayout) this.findCachedView(ViewIds.swipe);
        swipe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Integer id = v != null ? v.getId() : null;
        if ((id != null && id == R.id.changePhoto)) {
            SwipeSelectionListener listener = this.listener;
            if (listener != null) {
                listener.onChangePhotoSelected();
            }
        } else if ((id != null && id == R.id.swipe)) {
            SwipeSelectionListener listener = this.listener;
            if (listener != null) {
                listener.onSwipeSelected();
            }
        }
    }

    /**
     * Finds each view by id on the first request and reuses the cached result after that.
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

    /**
     * Replaces any earlier listener; passing null silences both rows.
     */
    public final void setOnSwipeListener(SwipeSelectionListener onSwipeListener) {
        listener = onSwipeListener;
    }

    public SwipeLibView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }
}
