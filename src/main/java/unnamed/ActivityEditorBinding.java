/*
 * Binds the activity_editor layout. inflate builds the view tree and hands its root to bind, which
 * looks up twenty child views by id and passes them with the root to the public constructor. The
 * root must be a ConstraintLayout, and it also serves as clRoot: the constructor stores the root
 * in both fields, and bind never searches for a clRoot id. All fields are final references, set
 * once and never changed here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.edit.edit.TemplateViewEditor;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.DownloadStickersView;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView;
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;

/**
 * Typed references to the views of activity_editor (the single-photo editor), looked up once in bind.
 */
public final class ActivityEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final BottomItemView bottomItemView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final BrushLibView brushLibView;

  @NonNull
  public final DownloadStickersView downloadStickersView;

  @NonNull
  public final FrameLayout flAllFunctionEditor;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flBarrierAds;

  @NonNull
  public final FrameLayout flBottomSmall;

  @NonNull
  public final FrameLayout flFunctionBig;

  @NonNull
  public final FrameLayout flInAppPurchase;

  @NonNull
  public final FrameLayout flUnlockDownload;

  @NonNull
  public final LayoutView layoutView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ShareLibView shareLibView;

  @NonNull
  public final TattooLibView tattooLibView;

  /**
   * Typed as TemplateViewEditor, unlike the collage binding's field of the same name.
   */
  @NonNull
  public final TemplateViewEditor templateView;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * zoomLayout and zoomLayoutChange share a type but come from different ids.
   */
  @NonNull
  public final ZoomConstraintLayout zoomLayout;

  @NonNull
  public final ZoomConstraintLayout zoomLayoutChange;

  @NonNull
  public final RotateLibView rotateLibView;

  /**
   * Takes no clRoot parameter. It takes the root first, then the children in the order bind passes
   * them, and copies each into the field of the same name.
   */
  public ActivityEditorBinding(@NonNull ConstraintLayout rootView, @NonNull BottomItemView bottomItemView, @NonNull BottomView bottomView, @NonNull BrushLibView brushLibView, @NonNull DownloadStickersView downloadStickersView, @NonNull FrameLayout flAllFunctionEditor, @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flBarrierAds, @NonNull FrameLayout flBottomSmall, @NonNull FrameLayout flFunctionBig, @NonNull FrameLayout flInAppPurchase, @NonNull FrameLayout flUnlockDownload, @NonNull LayoutView layoutView, @NonNull ContentLoadingProgressBar progressBar, @NonNull ShareLibView shareLibView, @NonNull TattooLibView tattooLibView, @NonNull TemplateViewEditor templateView, @NonNull CustomToolbar toolbar, @NonNull ZoomConstraintLayout zoomLayout, @NonNull ZoomConstraintLayout zoomLayoutChange, @NonNull RotateLibView rotateLibView) {
    this.rootView = rootView;
    // clRoot becomes the root itself rather than a looked-up child, so both fields refer to one
    // object.
    this.clRoot = rootView;
    this.bottomItemView = bottomItemView;
    this.bottomView = bottomView;
    this.brushLibView = brushLibView;
    this.downloadStickersView = downloadStickersView;
    this.flAllFunctionEditor = flAllFunctionEditor;
    this.flBannerAds = flBannerAds;
    this.flBarrierAds = flBarrierAds;
    this.flBottomSmall = flBottomSmall;
    this.flFunctionBig = flFunctionBig;
    this.flInAppPurchase = flInAppPurchase;
    this.flUnlockDownload = flUnlockDownload;
    this.layoutView = layoutView;
    this.progressBar = progressBar;
    this.shareLibView = shareLibView;
    this.tattooLibView = tattooLibView;
    this.templateView = templateView;
    this.toolbar = toolbar;
    this.zoomLayout = zoomLayout;
    this.zoomLayoutChange = zoomLayoutChange;
    this.rotateLibView = rotateLibView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, which is also clRoot.
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the new root, not parent; parent only supplies
    // layout params. With attachToParent true the parent must be non-null, because the root is
    // added to it directly below.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that holds this layout's ids; each call builds a new binding over the same
   * views.
   */
  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView's whole subtree, and each result is cast to the declared type
    // on assignment, which throws ClassCastException if the view under that id is of another
    // class.
    BottomItemView bottomItemView = rootView.findViewById(R.id.bottomItemView);
    BottomView bottomView = rootView.findViewById(R.id.bottomView);
    BrushLibView brushLibView = rootView.findViewById(R.id.brushLibView);
    DownloadStickersView downloadStickersView = rootView.findViewById(R.id.downloadStickersView);
    FrameLayout flAllFunctionEditor = rootView.findViewById(R.id.flAllFunctionEditor);
    FrameLayout flBannerAds = rootView.findViewById(R.id.flBannerAds);
    FrameLayout flBarrierAds = rootView.findViewById(R.id.flBarrierAds);
    FrameLayout flBottomSmall = rootView.findViewById(R.id.flBottomSmall);
    FrameLayout flFunctionBig = rootView.findViewById(R.id.flFunctionBig);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    FrameLayout flUnlockDownload = rootView.findViewById(R.id.flUnlockDownload);
    LayoutView layoutView = rootView.findViewById(R.id.layoutView);
    ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    ShareLibView shareLibView = rootView.findViewById(R.id.shareLibView);
    TattooLibView tattooLibView = rootView.findViewById(R.id.tattooLibView);
    TemplateViewEditor templateView = rootView.findViewById(R.id.templateView);
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    ZoomConstraintLayout zoomLayout = rootView.findViewById(R.id.zoomLayout);
    ZoomConstraintLayout zoomLayoutChange = rootView.findViewById(R.id.zoomLayoutChange);
    RotateLibView rotateLibView = rootView.findViewById(R.id.rotateLibView);
    // Order matters: seven FrameLayout parameters and two ZoomConstraintLayout ones share types,
    // so swapping zoomLayout and zoomLayoutChange here would compile yet bind each field to the
    // other view. The root cast fails with ClassCastException unless the layout's root is a
    // ConstraintLayout.
    return new ActivityEditorBinding((ConstraintLayout) rootView, bottomItemView, bottomView, brushLibView, downloadStickersView, flAllFunctionEditor, flBannerAds, flBarrierAds, flBottomSmall, flFunctionBig, flInAppPurchase, flUnlockDownload, layoutView, progressBar, shareLibView, tattooLibView, templateView, toolbar, zoomLayout, zoomLayoutChange, rotateLibView);
  }
}
