/*
 * Connects FrameBottomView to its layout. For each of the eight item ids it finds the view, stores
 * it in the matching field and attaches a debounced click listener that forwards to
 * FrameBottomView.onClick. It keeps its own reference to each view, so unbind can remove the
 * listeners after the target's fields are cleared. unbind may run once; a second call throws.
 */
package com.dorvetor.photoframe.customview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dorvetor.photoframe.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FrameBottomView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public FrameBottomView target;

  public View frameView;

  public View imageView;

  public View blendView;

  public View filterView;

  public View stickerView;

  public View textView;

  public View flipView;

  public View rotateView;

  /**
   * view is the root searched for the ids; a missing id fails here, so the layout must contain all
   * eight items.
   */
  public FrameBottomView_ViewBinding(FrameBottomView target, View view) {
    this.target = target;

    View frameView;
    // findRequiredView throws IllegalStateException, naming this field and method in its message,
    // when the id is absent.
    frameView = Utils.findRequiredView(view, R.id.ll_frame, "field 'mLlFrame' and method 'onClick'");
    // castView throws if the view found is not a LinearLayout.
    target.mLlFrame = Utils.castView(frameView, R.id.ll_frame, "field 'mLlFrame'", LinearLayout.class);
    // Kept here so unbind can detach the listener after the target field is cleared.
    this.frameView = frameView;
    // DebouncingOnClickListener drops a click that comes too soon after another and calls doClick
    // for the rest.
    frameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View imageView;
    imageView = Utils.findRequiredView(view, R.id.ll_image, "field 'mLlImage' and method 'onClick'");
    target.mLlImage = Utils.castView(imageView, R.id.ll_image, "field 'mLlImage'", LinearLayout.class);
    this.imageView = imageView;
    imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View blendView;
    blendView = Utils.findRequiredView(view, R.id.ll_blend, "field 'mLlBlend' and method 'onClick'");
    target.mLlBlend = Utils.castView(blendView, R.id.ll_blend, "field 'mLlBlend'", LinearLayout.class);
    this.blendView = blendView;
    blendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View filterView;
    filterView = Utils.findRequiredView(view, R.id.ll_filter, "field 'mLlFilter' and method 'onClick'");
    target.mLlFilter = Utils.castView(filterView, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
    this.filterView = filterView;
    filterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View stickerView;
    stickerView = Utils.findRequiredView(view, R.id.ll_sticker, "field 'mLlSticker' and method 'onClick'");
    target.mLlSticker = Utils.castView(stickerView, R.id.ll_sticker, "field 'mLlSticker'", LinearLayout.class);
    this.stickerView = stickerView;
    stickerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View textView;
    textView = Utils.findRequiredView(view, R.id.ll_text, "field 'mLlText' and method 'onClick'");
    target.mLlText = Utils.castView(textView, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    this.textView = textView;
    textView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View flipView;
    flipView = Utils.findRequiredView(view, R.id.ll_flip, "field 'mLlFlip' and method 'onClick'");
    target.mLlFlip = Utils.castView(flipView, R.id.ll_flip, "field 'mLlFlip'", LinearLayout.class);
    this.flipView = flipView;
    flipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
    View rotateView;
    rotateView = Utils.findRequiredView(view, R.id.ll_rotate, "field 'mLlRotate' and method 'onClick'");
    target.mLlRotate = Utils.castView(rotateView, R.id.ll_rotate, "field 'mLlRotate'", LinearLayout.class);
    this.rotateView = rotateView;
    // Same pattern as the seven items above; every item, whatever its id, calls the single onClick
    // of the target.
    rotateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clientView) {
        target.onClick(clientView);
      }
    });
  }

  @Override
  public void unbind() {
    FrameBottomView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the target release its views; it must not use them after this.
    target.mLlFrame = null;
    target.mLlImage = null;
    target.mLlBlend = null;
    target.mLlFilter = null;
    target.mLlSticker = null;
    target.mLlText = null;
    target.mLlFlip = null;
    target.mLlRotate = null;

    // The listeners are removed so the views no longer call into the target.
    this.frameView.setOnClickListener(null);
    this.frameView = null;
    this.imageView.setOnClickListener(null);
    this.imageView = null;
    this.blendView.setOnClickListener(null);
    this.blendView = null;
    this.filterView.setOnClickListener(null);
    this.filterView = null;
    this.stickerView.setOnClickListener(null);
    this.stickerView = null;
    this.textView.setOnClickListener(null);
    this.textView = null;
    this.flipView.setOnClickListener(null);
    this.flipView = null;
    this.rotateView.setOnClickListener(null);
    this.rotateView = null;
  }
}
