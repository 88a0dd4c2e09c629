/*
 * Collects typed references to the views of the free style editor layout, so an activity can use
 * them without doing its own lookups. An inflate overload builds the tree and hands its root to
 * bind. bind finds each child by id and passes them, with the root cast to FrameLayout, to the
 * private constructor. This binding has no CustomToolbar field; imageBackFree, imageSaveFree,
 * imageShuffle and tvNoteShuffle are bound as separate views in its place.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import com.dorvetor.photoframe.ui.activities.edit.freestyle.TemplateViewFreeStyle;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.DownloadStickersView;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;

/** View binding of res/layout/activity_free_style.xml. */
public final class ActivityFreeStyleBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it is given to FrameLayout, so a layout whose
   * root is another class fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Same class as zoomLayout, but looked up under its own id. The two are distinct views, and
   * confusing them is not caught at compile time.
   */
  @NonNull
  public final ZoomConstraintLayout zoomLayoutChange;

  @NonNull
  public final ZoomConstraintLayout zoomLayout;

  @NonNull
  public final TemplateViewFreeStyle templateViewFreeStyle;

  @NonNull
  public final AppCompatImageView imageBackFree;

  /**
   * Typed as AppCompatButton, not AppCompatImageView like imageBackFree and imageShuffle. The view
   * under this id must be an AppCompatButton or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final AppCompatButton imageSaveFree;

  @NonNull
  public final AppCompatImageView imageShuffle;

  @NonNull
  public final AppCompatTextView tvNoteShuffle;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final BottomItemView bottomItemView;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flBarrierAds;

  @NonNull
  public final LayoutView layoutView;

  @NonNull
  public final TattooLibView tattooLibView;

  @NonNull
  public final FrameLayout flAllFunctionFreeStyle;

  @NonNull
  public final FrameLayout flFunctionBig;

  @NonNull
  public final FrameLayout flBottomSmall;

  @NonNull
  public final DownloadStickersView downloadStickersView;

  @NonNull
  public final ShareLibView shareLibView;

  @NonNull
  public final FrameLayout flUnlockDownload;

  @NonNull
  public final FrameLayout flInAppPurchase;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Private, so instances come only through bind. It takes twenty-three arguments, eight of them
   * FrameLayout. The order must match the call in bind exactly, since a swapped pair of same-typed
   * arguments compiles and binds the wrong view.
   */
  private ActivityFreeStyleBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ZoomConstraintLayout zoomLayoutChange, @NonNull ZoomConstraintLayout zoomLayout, @NonNull TemplateViewFreeStyle templateViewFreeStyle, @NonNull AppCompatImageView imageBackFree, @NonNull AppCompatButton imageSaveFree, @NonNull AppCompatImageView imageShuffle, @NonNull AppCompatTextView tvNoteShuffle, @NonNull BottomView bottomView, @NonNull BottomItemView bottomItemView, @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flBarrierAds, @NonNull LayoutView layoutView, @NonNull TattooLibView tattooLibView, @NonNull FrameLayout flAllFunctionFreeStyle, @NonNull FrameLayout flFunctionBig, @NonNull FrameLayout flBottomSmall, @NonNull DownloadStickersView downloadStickersView, @NonNull ShareLibView shareLibView, @NonNull FrameLayout flUnlockDownload, @NonNull FrameLayout flInAppPurchase, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.zoomLayoutChange = zoomLayoutChange;
    this.zoomLayout = zoomLayout;
    this.templateViewFreeStyle = templateViewFreeStyle;
    this.imageBackFree = imageBackFree;
    this.imageSaveFree = imageSaveFree;
    this.imageShuffle = imageShuffle;
    this.tvNoteShuffle = tvNoteShuffle;
    this.bottomView = bottomView;
    this.bottomItemView = bottomItemView;
    this.flBannerAds = flBannerAds;
    this.flBarrierAds = flBarrierAds;
    this.layoutView = layoutView;
    this.tattooLibView = tattooLibView;
    this.flAllFunctionFreeStyle = flAllFunctionFreeStyle;
    this.flFunctionBig = flFunctionBig;
    this.flBottomSmall = flBottomSmall;
    this.downloadStickersView = downloadStickersView;
    this.shareLibView = shareLibView;
    this.flUnlockDownload = flUnlockDownload;
    this.flInAppPurchase = flInAppPurchase;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Hands back the root captured by bind, typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFreeStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes have no parent to resolve against
    // and are dropped. The caller attaches the view.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static ActivityFreeStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent. A given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_free_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so the references point at views already placed
    // in the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere from this layout. Lookups cover rootView and
   * its descendants only.
   */
  @NonNull
  public static ActivityFreeStyleBinding bind(@NonNull View rootView) {
    // Each findViewById result is cast to the local's declared class on assignment, so the
    // layout's view under each id must be of that class or a subclass.
    ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
    ZoomConstraintLayout zoomLayoutChange = rootView.findViewById(R.id.zoomLayoutChange);
    ZoomConstraintLayout zoomLayout = rootView.findViewById(R.id.zoomLayout);
    TemplateViewFreeStyle templateViewFreeStyle = rootView.findViewById(R.id.templateViewFreeStyle);
    AppCompatImageView imageBackFree = rootView.findViewById(R.id.imageBackFree);
    AppCompatButton imageSaveFree = rootView.findViewById(R.id.imageSaveFree);
    AppCompatImageView imageShuffle = rootView.findViewById(R.id.imageShuffle);
    AppCompatTextView tvNoteShuffle = rootView.findViewById(R.id.tvNoteShuffle);
    BottomView bottomView = rootView.findViewById(R.id.bottomView);
    BottomItemView bottomItemView = rootView.findViewById(R.id.bottomItemView);
    FrameLayout flBannerAds = rootView.findViewById(R.id.flBannerAds);
    FrameLayout flBarrierAds = rootView.findViewById(R.id.flBarrierAds);
    LayoutView layoutView = rootView.findViewById(R.id.layoutView);
    TattooLibView tattooLibView = rootView.findViewById(R.id.tattooLibView);
    FrameLayout flAllFunctionFreeStyle = rootView.findViewById(R.id.flAllFunctionFreeStyle);
    FrameLayout flFunctionBig = rootView.findViewById(R.id.flFunctionBig);
    FrameLayout flBottomSmall = rootView.findViewById(R.id.flBottomSmall);
    DownloadStickersView downloadStickersView = rootView.findViewById(R.id.downloadStickersView);
    ShareLibView shareLibView = rootView.findViewById(R.id.shareLibView);
    FrameLayout flUnlockDownload = rootView.findViewById(R.id.flUnlockDownload);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    // Argument order mirrors the constructor's parameter list. The root cast to FrameLayout
    // happens here, after every lookup.
    return new ActivityFreeStyleBinding((FrameLayout) rootView, clRoot, zoomLayoutChange, zoomLayout, templateViewFreeStyle, imageBackFree, imageSaveFree, imageShuffle, tvNoteShuffle, bottomView, bottomItemView, flBannerAds, flBarrierAds, layoutView, tattooLibView, flAllFunctionFreeStyle, flFunctionBig, flBottomSmall, downloadStickersView, shareLibView, flUnlockDownload, flInAppPurchase, progressBar);
  }
}
