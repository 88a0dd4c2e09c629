/*
 * Looks up seven views by id under the given root and stores them in the activity's fields; unbind
 * later nulls those fields so the activity no longer holds the views. The constructor must run
 * after the activity's layout exists, and unbind may run only once.
 */
package com.dorvetor.photoframe.activities.gif;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;

/** Binds MultiSelectorImageActivity's views into its public fields; unbind clears them. */
public class MultiSelectorImageActivity_ViewBinding implements Unbinder {
  public MultiSelectorImageActivity target;

  /**
   * Each lookup throws, naming the field, when the id is absent or the view is not of the listed
   * class, so a layout change surfaces here rather than later.
   */
  public MultiSelectorImageActivity_ViewBinding(MultiSelectorImageActivity target, View source) {
    this.target = target;

    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
    target.mRlMaxText = Utils.findRequiredViewAsType(source, R.id.rlMaxText, "field 'mRlMaxText'", RelativeLayout.class);
    target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rvAlbum, "field 'mRvAlbum'", RecyclerView.class);
    target.mRvAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rvAlbumDetail, "field 'mRvAlbumDetail'", RecyclerView.class);
    target.mRvImageSelected = Utils.findRequiredViewAsType(source, R.id.rvImageSelected, "field 'mRvImageSelected'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiSelectorImageActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mRlMaxText = null;
    target.mRvAlbum = null;
    target.mRvAlbumDetail = null;
    target.mRvImageSelected = null;
    target.mToolbar = null;
    target.mTvCount = null;
  }
}
