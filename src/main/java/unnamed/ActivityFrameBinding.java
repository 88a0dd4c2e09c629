/*
 * Gives an activity final, typed references to the views of the frame editor layout, so each view
 * is found once rather than on every use. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by id and hands the results, with the root cast to
 * FrameLayout, to the private constructor. The references are fixed at construction, so they
 * always describe the one tree that was bound; a new tree needs a new inflate or bind call.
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
import com.dorvetor.photoframe.ui.activities.edit.frame.TemplateViewFrame;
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

/** View binding of res/layout/activity_frame.xml. */
public final class ActivityFrameBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to FrameLayout, so binding a root of
   * any other class throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Shares its class with zoomLayout, but the two are separate views found under their own ids.
   * Swapping them still compiles yet acts on the wrong view.
   */
  @NonNull
  public final ZoomConstraintLayout zoomLayoutChange;

  @NonNull
  public final ZoomConstraintLayout zoomLayout;

  @NonNull
  public final TemplateViewFrame templateView;

  @NonNull
  public final View viewAnchorScroll;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final BottomItemView bottomItemView;

  /**
   * flBannerAds and flBarrierAds are both plain FrameLayout containers under different ids, so the
   * compiler will not catch a mix-up between them.
   */
  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flBarrierAds;





  @NonNull
  public final LayoutView layoutView;

  @NonNull
  public final RotateLibView rotateLibView;

  @NonNull
  public final TattooLibView tattooLibView;

  @NonNull
  public final BrushLibView brushLibView;

  @NonNull
  public final FrameLayout flAllFunctionFrame;

  @NonNull
  public final FrameLayout flFunctionBig;

  @NonNull
  public final FrameLayout flBottomSmall;

  @NonNull
  public final FrameLayout flSelectPhotoContainer;




  @NonNull
  public final DownloadStickersView downloadStickersView;

  @NonNull
  public final ShareLibView shareLibView;

  @NonNull
  public final FrameLayout flUnlockDownload;

  @NonNull
  public final FrameLayout flInAppPurchase;

  @NonNull
  public final FrameLayout flFrameList;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Private, so an instance comes only from bind or an inflate overload. The parameter order must
   * match the call at the end of bind one for one. Ten parameters are FrameLayout and two are
   * ZoomConstraintLayout, so a swapped pair still compiles and silently binds the wrong view.
   */
  private ActivityFrameBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull CustomToolbar toolbar, @NonNull ZoomConstraintLayout zoomLayoutChange, @NonNull ZoomConstraintLayout zoomLayout, @NonNull TemplateViewFrame templateView, @NonNull View viewAnchorScroll, @NonNull BottomView bottomView, @NonNull BottomItemView bottomItemView, @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flBarrierAds, @NonNull LayoutView layoutView, @NonNull RotateLibView rotateLibView, @NonNull TattooLibView tattooLibView, @NonNull BrushLibView brushLibView, @NonNull FrameLayout flAllFunctionFrame, @NonNull FrameLayout flFunctionBig, @NonNull FrameLayout flBottomSmall, @NonNull FrameLayout flSelectPhotoContainer, @NonNull DownloadStickersView downloadStickersView, @NonNull ShareLibView shareLibView, @NonNull FrameLayout flUnlockDownload, @NonNull FrameLayout flInAppPurchase, @NonNull FrameLayout flFrameList, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.toolbar = toolbar;
    this.zoomLayoutChange = zoomLayoutChange;
    this.zoomLayout = zoomLayout;
    this.templateView = templateView;
    this.viewAnchorScroll = viewAnchorScroll;
    this.bottomView = bottomView;
    this.bottomItemView = bottomItemView;
    this.flBannerAds = flBannerAds;
    this.flBarrierAds = flBarrierAds;
    this.layoutView = layoutView;
    this.rotateLibView = rotateLibView;
    this.tattooLibView = tattooLibView;
    this.brushLibView = brushLibView;
    this.flAllFunctionFrame = flAllFunctionFrame;
    this.flFunctionBig = flFunctionBig;
    this.flBottomSmall = flBottomSmall;
    this.flSelectPhotoContainer = flSelectPhotoContainer;
    this.downloadStickersView = downloadStickersView;
    this.shareLibView = shareLibView;
    this.flUnlockDownload = flUnlockDownload;
    this.flInAppPurchase = flInAppPurchase;
    this.flFrameList = flFrameList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object bind received, typed as FrameLayout rather than View so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has nothing to build the root's layout params
    // from and drops the root's layout_ attributes. The caller must attach the returned view
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because a true flag calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent, when given, still supplies layout
    // params, and inflate returns the layout's own root instead of the parent, which is the view
    // bind needs. The add happens in the next step.
    View root = inflater.inflate(R.layout.activity_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so the captured references belong to views that are already in the
    // parent's hierarchy.
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, including one inflated elsewhere. Every lookup
   * searches only rootView and its descendants.
   */
  @NonNull
  public static ActivityFrameBinding bind(@NonNull View rootView) {
    // findViewById is generic and its result is cast on assignment. Each local's declared class
    // must therefore be the class of the view under that id in the layout, or a superclass of it,
    // or this line throws.
    ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    ZoomConstraintLayout zoomLayoutChange = rootView.findViewById(R.id.zoomLayoutChange);
    ZoomConstraintLayout zoomLayout = rootView.findViewById(R.id.zoomLayout);
    TemplateViewFrame templateView = rootView.findViewById(R.id.templateView);
    View viewAnchorScroll = rootView.findViewById(R.id.viewAnchorScroll);
    BottomView bottomView = rootView.findViewById(R.id.bottomView);
    BottomItemView bottomItemView = rootView.findViewById(R.id.bottomItemView);
    FrameLayout flBannerAds = rootView.findViewById(R.id.flBannerAds);
    FrameLayout flBarrierAds = rootView.findViewById(R.id.flBarrierAds);
    LayoutView layoutView = rootView.findViewById(R.id.layoutView);
    RotateLibView rotateLibView = rootView.findViewById(R.id.rotateLibView);
    TattooLibView tattooLibView = rootView.findViewById(R.id.tattooLibView);
    BrushLibView brushLibView = rootView.findViewById(R.id.brushLibView);
    FrameLayout flAllFunctionFrame = rootView.findViewById(R.id.flAllFunctionFrame);
    FrameLayout flFunctionBig = rootView.findViewById(R.id.flFunctionBig);
    FrameLayout flBottomSmall = rootView.findViewById(R.id.flBottomSmall);
    FrameLayout flSelectPhotoContainer = rootView.findViewById(R.id.flSelectPhotoContainer);
    DownloadStickersView downloadStickersView = rootView.findViewById(R.id.downloadStickersView);
    ShareLibView shareLibView = rootView.findViewById(R.id.shareLibView);
    FrameLayout flUnlockDownload = rootView.findViewById(R.id.flUnlockDownload);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    FrameLayout flFrameList = rootView.findViewById(R.id.flFrameList);
    ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    // Arguments follow the constructor's parameter order one for one. The root is cast only here,
    // after all lookups have run.
    return new ActivityFrameBinding((FrameLayout) rootView, clRoot, toolbar, zoomLayoutChange, zoomLayout, templateView, viewAnchorScroll, bottomView, bottomItemView, flBannerAds, flBarrierAds, layoutView, rotateLibView, tattooLibView, brushLibView, flAllFunctionFrame, flFunctionBig, flBottomSmall, flSelectPhotoContainer, downloadStickersView, shareLibView, flUnlockDownload, flInAppPurchase, flFrameList, progressBar);
  }
}
