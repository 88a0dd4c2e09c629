/*
 * Binds the activity_collage layout. inflate builds the view tree and bind looks up thirty child
 * views by id, once, then passes them with the root to the private constructor, so every instance
 * comes from bind or inflate. The fields are final and only reference views of that tree, and
 * nothing here reads or changes them afterwards. Callers keep the binding and reach views through
 * its fields instead of searching again, and getRoot returns the top view of the inflated tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.edit.collage.TemplateViewCollage;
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

/** View binding of res/layout/activity_collage.xml. */
public final class ActivityCollageBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, the same object bind received; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Two distinct ZoomConstraintLayout fields, each bound from its own id; they share a type but
   * are not interchangeable.
   */
  @NonNull
  public final ZoomConstraintLayout zoomLayoutChange;

  @NonNull
  public final ZoomConstraintLayout zoomLayout;

  @NonNull
  public final TemplateViewCollage templateView;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewAnchorScroll;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final BottomItemView bottomItemView;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flBarrierAds;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final TextView tvAddToGird;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView btnAddImageClose;

  @NonNull
  public final LayoutView layoutView;

  @NonNull
  public final RotateLibView rotateLibView;

  @NonNull
  public final TattooLibView tattooLibView;

  @NonNull
  public final BrushLibView brushLibView;

  @NonNull
  public final FrameLayout flAllFunctionCollage;

  @NonNull
  public final FrameLayout flFunctionBig;

  @NonNull
  public final FrameLayout flBottomSmall;

  @NonNull
  public final FrameLayout flSelectPhotoContainer;

  @NonNull
  public final ConstraintLayout clHelpInfo;

  @NonNull
  public final TextView btnHelpClose;

  @NonNull
  public final ViewPager2 viewPagerHelp;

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
   * Private, so a binding exists only through bind. It stores each argument unchanged into the
   * field of the same name, and no field changes afterwards.
   */
  private ActivityCollageBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull CustomToolbar toolbar, @NonNull ZoomConstraintLayout zoomLayoutChange, @NonNull ZoomConstraintLayout zoomLayout, @NonNull TemplateViewCollage templateView, @NonNull View viewAnchorScroll, @NonNull BottomView bottomView, @NonNull BottomItemView bottomItemView, @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flBarrierAds, @NonNull LinearLayout llAddImage, @NonNull TextView tvAddToGird, @NonNull View viewLine, @NonNull TextView btnAddImageClose, @NonNull LayoutView layoutView, @NonNull RotateLibView rotateLibView, @NonNull TattooLibView tattooLibView, @NonNull BrushLibView brushLibView, @NonNull FrameLayout flAllFunctionCollage, @NonNull FrameLayout flFunctionBig, @NonNull FrameLayout flBottomSmall, @NonNull FrameLayout flSelectPhotoContainer, @NonNull ConstraintLayout clHelpInfo, @NonNull TextView btnHelpClose, @NonNull ViewPager2 viewPagerHelp, @NonNull DownloadStickersView downloadStickersView, @NonNull ShareLibView shareLibView, @NonNull FrameLayout flUnlockDownload, @NonNull FrameLayout flInAppPurchase, @NonNull ContentLoadingProgressBar progressBar) {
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
    this.llAddImage = llAddImage;
    this.tvAddToGird = tvAddToGird;
    this.viewLine = viewLine;
    this.btnAddImageClose = btnAddImageClose;
    this.layoutView = layoutView;
    this.rotateLibView = rotateLibView;
    this.tattooLibView = tattooLibView;
    this.brushLibView = brushLibView;
    this.flAllFunctionCollage = flAllFunctionCollage;
    this.flFunctionBig = flFunctionBig;
    this.flBottomSmall = flBottomSmall;
    this.flSelectPhotoContainer = flSelectPhotoContainer;
    this.clHelpInfo = clHelpInfo;
    this.btnHelpClose = btnHelpClose;
    this.viewPagerHelp = viewPagerHelp;
    this.downloadStickersView = downloadStickersView;
    this.shareLibView = shareLibView;
    this.flUnlockDownload = flUnlockDownload;
    this.flInAppPurchase = flInAppPurchase;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, a narrower type than the View the ViewBinding interface
    // declares, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout params are not
    // generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the new root instead of parent, and parent only
    // shapes its layout params. Attaching is done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collage, parent, false);
    if (attachToParent) {
      // Added after inflation but before bind, so the bound views are already in the parent's
      // hierarchy when the binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is the activity_collage tree. Each
   * call creates a new binding, so two calls give two objects that refer to the same views.
   */
  @NonNull
  public static ActivityCollageBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and all its descendants and returns the first view carrying
    // that id. The result is cast to the declared type on assignment, so the layout must give each
    // id to a view of the matching class or a ClassCastException follows.
    ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    ZoomConstraintLayout zoomLayoutChange = rootView.findViewById(R.id.zoomLayoutChange);
    ZoomConstraintLayout zoomLayout = rootView.findViewById(R.id.zoomLayout);
    TemplateViewCollage templateView = rootView.findViewById(R.id.templateView);
    View viewAnchorScroll = rootView.findViewById(R.id.viewAnchorScroll);
    BottomView bottomView = rootView.findViewById(R.id.bottomView);
    BottomItemView bottomItemView = rootView.findViewById(R.id.bottomItemView);
    FrameLayout flBannerAds = rootView.findViewById(R.id.flBannerAds);
    FrameLayout flBarrierAds = rootView.findViewById(R.id.flBarrierAds);
    LinearLayout llAddImage = rootView.findViewById(R.id.llAddImage);
    TextView tvAddToGird = rootView.findViewById(R.id.tvAddToGird);
    View viewLine = rootView.findViewById(R.id.viewLine);
    TextView btnAddImageClose = rootView.findViewById(R.id.btnAddImageClose);
    LayoutView layoutView = rootView.findViewById(R.id.layoutView);
    RotateLibView rotateLibView = rootView.findViewById(R.id.rotateLibView);
    TattooLibView tattooLibView = rootView.findViewById(R.id.tattooLibView);
    BrushLibView brushLibView = rootView.findViewById(R.id.brushLibView);
    FrameLayout flAllFunctionCollage = rootView.findViewById(R.id.flAllFunctionCollage);
    FrameLayout flFunctionBig = rootView.findViewById(R.id.flFunctionBig);
    FrameLayout flBottomSmall = rootView.findViewById(R.id.flBottomSmall);
    FrameLayout flSelectPhotoContainer = rootView.findViewById(R.id.flSelectPhotoContainer);
    ConstraintLayout clHelpInfo = rootView.findViewById(R.id.clHelpInfo);
    TextView btnHelpClose = rootView.findViewById(R.id.btnHelpClose);
    ViewPager2 viewPagerHelp = rootView.findViewById(R.id.viewPagerHelp);
    DownloadStickersView downloadStickersView = rootView.findViewById(R.id.downloadStickersView);
    ShareLibView shareLibView = rootView.findViewById(R.id.shareLibView);
    FrameLayout flUnlockDownload = rootView.findViewById(R.id.flUnlockDownload);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    // Arguments must follow the constructor's parameter order exactly. Nine FrameLayout parameters
    // (the root included) and two ZoomConstraintLayout ones share types, so swapping, say,
    // flFunctionBig and flBottomSmall would still compile but store each view in the other's
    // field. The cast of rootView throws ClassCastException unless the root is a FrameLayout.
    return new ActivityCollageBinding((FrameLayout) rootView, clRoot, toolbar, zoomLayoutChange, zoomLayout, templateView, viewAnchorScroll, bottomView, bottomItemView, flBannerAds, flBarrierAds, llAddImage, tvAddToGird, viewLine, btnAddImageClose, layoutView, rotateLibView, tattooLibView, brushLibView, flAllFunctionCollage, flFunctionBig, flBottomSmall, flSelectPhotoContainer, clHelpInfo, btnHelpClose, viewPagerHelp, downloadStickersView, shareLibView, flUnlockDownload, flInAppPurchase, progressBar);
  }
}
