/*
 * Connects AlbumDefaultActivity's annotated view fields and click handler to the views under a
 * given root, using ButterKnife's binding helpers. The constructor looks up each required view by
 * id, and it routes clicks on the delete image and the cancel text through debouncing listeners to
 * target.onClick. unbind undoes this once: it nulls the fields and detaches both listeners, and a
 * second call throws IllegalStateException.
 */
package com.dorvetor.photoframe.activities.album;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumDefaultActivity_ViewBinding implements Unbinder {
  public AlbumDefaultActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  public View viewImageDelete;

  public View viewCancel;

  public AlbumDefaultActivity_ViewBinding(final AlbumDefaultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the string names the field in the
    // error message.
    target.mRvLibrary = Utils.findRequiredViewAsType(source, R.id.rv_library, "field 'mRvLibrary'", RecyclerView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txtEmpty'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mCheckBoxDeleteAll = Utils.findRequiredViewAsType(source, R.id.checkbox_delete_all, "field 'mCheckBoxDeleteAll'", AppCompatCheckBox.class);
    target.mClDelete = Utils.findRequiredViewAsType(source, R.id.cl_delete, "field 'mClDelete'", ConstraintLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'onClick'");
    viewImageDelete = view;
    // The debouncing listener ignores clicks that follow too closely, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumDefaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind fails the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mRvLibrary = null;
    target.txtEmpty = null;
    target.mToolbar = null;
    target.mCheckBoxDeleteAll = null;
    target.mClDelete = null;
    target.mTvNumber = null;

    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
