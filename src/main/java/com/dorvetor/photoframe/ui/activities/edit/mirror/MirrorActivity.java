/*
 * Runs the mirror editing screen: it loads one photo, given as a path in the launching intent,
 * into the mirror template view, lets the user pick a mirror layout that tiles that photo, and on
 * save copies the canvas content into the shared editor state before handing it to the view model.
 * Views come from the inflated ActivityMirrorBinding through Lazy holders, so each is looked up
 * once on first use and cached. The overrides give BaseEditActivity the containers, panels,
 * container ids and hooks it asks for. Saving gathers paths, stickers, pieces and brush data
 * through template-view callbacks, each of which also logs Firebase Analytics events about what
 * the user used.
 */
package com.dorvetor.photoframe.ui.activities.edit.mirror;

import kotlin.text.StringsKt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseEditActivity;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.DownloadStickersView;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView;
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView;
import com.dorvetor.photoframe.ui.customview.mirror.MirrorLibView;
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;
import com.vn.filtersdk.entities.Filter;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.ActivityMirrorBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.MatrixUtils;
import unnamed.MirrorViewModel;
import unnamed.PieceData;
import unnamed.StoragePermission;
import unnamed.ToastUtils;
import kotlin.Unit;

/**
 * Ties the shared edit screen to the mirror layout binding and MirrorViewModel; most overrides
 * below only return a view or an id taken from that binding.
 */
public final class MirrorActivity extends BaseEditActivity<MirrorViewModel, ActivityMirrorBinding> {
   /**
    * These four views are plain public fields, not lazy bindings; getLayoutView, getRotateView,
    * getElevatedView and getSelectPhotoContainer return whatever they hold, which is null until
    * something assigns them.
    */
   public LayoutView layoutView;
   public RotateLibView rotateLibView;
   public View extraView;
   public FrameLayout flExtraFunction;
   /**
    * Every Lazy in this class calls getBinding inside its lambda, so none may be read before the
    * binding has been created; after the first read the same view instance is returned each time.
    */
   public final Lazy clRoot$delegate;
   public final Lazy flUnlockDownload$delegate;
   /**
    * Holds the resource id of flUnlockDownload, the same view getBottomLayout returns, so
    * getBottomContainerId and getBottomLayout name one container.
    */
   public final int flBannerId;
   public final Lazy flInAppPurchase$delegate;
   /**
    * Resource id of flInAppPurchase, matching the view returned by getTopLayout, so
    * getTopContainerId and getTopLayout agree.
    */
   public final int flInAppPurchaseId;
   /**
    * Unlike the other holders, its lambda does no null check; getTemplateView performs that check
    * when it reads the value.
    */
   public final Lazy templateViewControl$delegate;
   public final Lazy bottomView$delegate;
   public final Lazy bottomItemView$delegate;
   public final Lazy shareLibView$delegate;
   public final Lazy toolbar$delegate;
   public final Lazy tattooLibView$delegate;
   public final Lazy flFunctionBig$delegate;
   /**
    * Resource id of flFunctionBig; getCropRequestCode returns this value, so that code equals the
    * id of the panel returned by getMainPanel.
    */
   public final int flFunctionBigId;
   public final Lazy flAllFunctionMirror$delegate;
   /**
    * Resource id of flAllFunctionMirror, the container getFilterInputBinding returns.
    */
   public final int flAllFunctionId;
   public final Lazy progressBar$delegate;
   public final Lazy patternLibView$delegate;
   public final Lazy flBannerAds$delegate;
   public final Lazy flBarrierAds$delegate;
   public final Lazy brushLibView$delegate;
   public final Lazy zoomLayout$delegate;
   /**
    * Two zoom layouts are kept apart: getCanvasLayout returns zoomLayout, while getZoomContainer
    * returns zoomLayoutChange.
    */
   public final Lazy zoomLayoutChange$delegate;
   public final Lazy flBottomSmall$delegate;
   /**
    * Resource id of flBottomSmall, which getEditTextContainerId reports for the same view that
    * getEditTextContainer returns.
    */
   public final int flBottomSmallId;
   public final Lazy mirrorLibView$delegate;
   public final Lazy downloadStickersView$delegate;

   /**
    * Only builds the lazy holders and copies resource ids; no view is looked up here, because each
    * lookup waits for its first getter call.
    */
   public MirrorActivity() {
      this.clRoot$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final ConstraintLayout invoke() {
            ConstraintLayout clRoot = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).clRoot;
            // Fails at once, naming the binding field, if the inflated layout lacks this view,
            // instead of letting a null travel into the base class.
            Intrinsics.checkNotNullExpressionValue(clRoot, "bindingView.clRoot");
            return clRoot;
         }
      });
      this.flUnlockDownload$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flUnlockDownload = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flUnlockDownload;
            Intrinsics.checkNotNullExpressionValue(flUnlockDownload, "bindingView.flUnlockDownload");
            return flUnlockDownload;
         }
      });
      this.flBannerId = R.id.flUnlockDownload;
      this.flInAppPurchase$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flInAppPurchase = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flInAppPurchase;
            Intrinsics.checkNotNullExpressionValue(flInAppPurchase, "bindingView.flInAppPurchase");
            return flInAppPurchase;
         }
      });
      this.flInAppPurchaseId = R.id.flInAppPurchase;
      this.templateViewControl$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final TemplateViewMirror invoke() {
            // Returns the binding field without checking it; a null here is caught later by the
            // check in getTemplateView.
            return ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).templateViewMirror;
         }
      });
      this.bottomView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final BottomView invoke() {
            BottomView bottomView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).bottomView;
            Intrinsics.checkNotNullExpressionValue(bottomView, "bindingView.bottomView");
            return bottomView;
         }
      });
      this.bottomItemView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final BottomItemView invoke() {
            BottomItemView bottomItemView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).bottomItemView;
            Intrinsics.checkNotNullExpressionValue(bottomItemView, "bindingView.bottomItemView");
            return bottomItemView;
         }
      });
      this.shareLibView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final ShareLibView invoke() {
            ShareLibView shareLibView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).shareLibView;
            Intrinsics.checkNotNullExpressionValue(shareLibView, "bindingView.shareLibView");
            return shareLibView;
         }
      });
      this.toolbar$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final CustomToolbar invoke() {
            CustomToolbar toolbar = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "bindingView.toolbar");
            return toolbar;
         }
      });
      this.tattooLibView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final TattooLibView invoke() {
            TattooLibView tattooLibView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).tattooLibView;
            Intrinsics.checkNotNullExpressionValue(tattooLibView, "bindingView.tattooLibView");
            return tattooLibView;
         }
      });
      this.flFunctionBig$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flFunctionBig = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flFunctionBig;
            Intrinsics.checkNotNullExpressionValue(flFunctionBig, "bindingView.flFunctionBig");
            return flFunctionBig;
         }
      });
      this.flFunctionBigId = R.id.flFunctionBig;
      this.flAllFunctionMirror$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flAllFunctionMirror = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flAllFunctionMirror;
            Intrinsics.checkNotNullExpressionValue(flAllFunctionMirror, "bindingView.flAllFunctionMirror");
            return flAllFunctionMirror;
         }
      });
      this.flAllFunctionId = R.id.flAllFunctionMirror;
      this.progressBar$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final ContentLoadingProgressBar invoke() {
            ContentLoadingProgressBar progressBar = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "bindingView.progressBar");
            return progressBar;
         }
      });
      this.patternLibView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final PatternLibView invoke() {
            PatternLibView patternLibView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).patternLibView;
            Intrinsics.checkNotNullExpressionValue(patternLibView, "bindingView.patternLibView");
            return patternLibView;
         }
      });
      this.flBannerAds$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flBannerAds = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flBannerAds;
            Intrinsics.checkNotNullExpressionValue(flBannerAds, "bindingView.flBannerAds");
            return flBannerAds;
         }
      });
      this.flBarrierAds$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flBarrierAds = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flBarrierAds;
            Intrinsics.checkNotNullExpressionValue(flBarrierAds, "bindingView.flBarrierAds");
            return flBarrierAds;
         }
      });
      this.brushLibView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final BrushLibView invoke() {
            BrushLibView brushLibView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).brushLibView;
            Intrinsics.checkNotNullExpressionValue(brushLibView, "bindingView.brushLibView");
            return brushLibView;
         }
      });
      this.zoomLayout$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final ZoomConstraintLayout invoke() {
            ZoomConstraintLayout zoomLayout = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).zoomLayout;
            Intrinsics.checkNotNullExpressionValue(zoomLayout, "bindingView.zoomLayout");
            return zoomLayout;
         }
      });
      this.zoomLayoutChange$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final ZoomConstraintLayout invoke() {
            ZoomConstraintLayout zoomLayoutChange = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).zoomLayoutChange;
            Intrinsics.checkNotNullExpressionValue(zoomLayoutChange, "bindingView.zoomLayoutChange");
            return zoomLayoutChange;
         }
      });
      this.flBottomSmall$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final FrameLayout invoke() {
            FrameLayout flBottomSmall = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).flBottomSmall;
            Intrinsics.checkNotNullExpressionValue(flBottomSmall, "bindingView.flBottomSmall");
            return flBottomSmall;
         }
      });
      this.flBottomSmallId = R.id.flBottomSmall;
      this.mirrorLibView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final MirrorLibView invoke() {
            MirrorLibView mirrorLibView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).mirrorLibView;
            Intrinsics.checkNotNullExpressionValue(mirrorLibView, "bindingView.mirrorLibView");
            return mirrorLibView;
         }
      });
      this.downloadStickersView$delegate = LazyKt.lazy(new Function0() {
         @Override
         public final DownloadStickersView invoke() {
            DownloadStickersView downloadStickersView = ((ActivityMirrorBinding) MirrorActivity.this.getBinding()).downloadStickersView;
            Intrinsics.checkNotNullExpressionValue(downloadStickersView, "bindingView.downloadStickersView");
            return downloadStickersView;
         }
      });
   }

   /**
    * Static entry that the image-load callback uses to reach showLoadError; it adds nothing beyond
    * that call.
    */
   public static final void onLoadFailed(MirrorActivity activity) {
      activity.showLoadError();
   }

   /**
    * Runs when a restored screen reloads its photo: the path comes from the "EXTRA_PATH" intent
    * extra and is loaded as the original bitmap.
    */
   public static final void loadFromIntent(MirrorActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      String path = activity.getIntent().getStringExtra("EXTRA_PATH");
      Unit result;
      // result stays null only when the extra is missing, and that case is reported the same way
      // as a failed load.
      if (path != null) {
         activity.loadPhotoFromPath(path, true);
         result = Unit.INSTANCE;
      } else {
         result = null;
      }

      if (result == null) {
         activity.showLoadError();
      }

   }

   @Override
   public void showAddImageMenu(int index) {
      // This screen offers no add-image menu, so a request for one, whatever the index, only
      // closes the open menu.
      this.onMenuClosed();
   }

   @Override
   public CustomToolbar getToolbar() {
      return (CustomToolbar) this.toolbar$delegate.getValue();
   }

   @Override
   public boolean isEmptySelection() {
      // The selection counts as empty exactly when the template view has nothing to undo;
      // onSaveRequested refuses to save in that state.
      return !this.getTemplateView().canUndo();
   }

   @Override
   public BottomView getBottomView() {
      return (BottomView) this.bottomView$delegate.getValue();
   }

   @Override
   public void loadPhotoFromPath(String path, final boolean setAsOriginal) {
      Intrinsics.checkNotNullParameter(path, "path");
      ImageLoader.load(this, path, new ImageLoader.ImageLoadCallback() {
         @Override
         public void onFailed(String pathFailed) {
            Intrinsics.checkNotNullParameter(pathFailed, "pathFailed");
            MirrorActivity.onLoadFailed(MirrorActivity.this);
         }

         @Override
         public void onSuccess(Bitmap bitmap, String pathSuccess) {
            Intrinsics.checkNotNullParameter(pathSuccess, "pathSuccess");
            // The progress bar is hidden before the bitmap is checked; the failure path hides it
            // again inside showLoadError, which has no further effect.
            MirrorActivity.this.hideProgressBar();
            Unit result;
            if (bitmap != null) {
               MirrorActivity activity = MirrorActivity.this;
               // With setAsOriginal false a loaded bitmap is accepted but not applied, and no
               // error is shown.
               if (setAsOriginal) {
                  ((ActivityMirrorBinding) activity.getBinding()).templateViewMirror.setOriginalBitmap(pathSuccess, bitmap);
                  // The bottom view is refreshed after the new original is set, so it reflects the
                  // photo now on the canvas.
                  activity.getBottomView().refresh();
               }

               result = Unit.INSTANCE;
            } else {
               result = null;
            }

            // A success call that carries a null bitmap is handled as a failed load.
            if (result == null) {
               MirrorActivity.onLoadFailed(MirrorActivity.this);
            }

         }

         @Override
         public void onSuccessAt(Bitmap bitmap, String path, int index) {
            // Indexed loads are not handled specially here; the interface's default behaviour is
            // used.
            ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
         }
      });
   }

   @Override
   public ContentLoadingProgressBar getProgressBar() {
      return (ContentLoadingProgressBar) this.progressBar$delegate.getValue();
   }

   @Override
   public ShareLibView getShareView() {
      return (ShareLibView) this.shareLibView$delegate.getValue();
   }

   @Override
   public BaseTemplateView getTemplateView() {
      // This is where the template view from the binding is checked for null, with the getter's
      // name in the message.
      Object value = this.templateViewControl$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-templateViewControl>(...)");
      return (BaseTemplateView) value;
   }

   @Override
   public Class getViewModelClass() {
      return MirrorViewModel.class;
   }

   @Override
   public int getAllFunctionId() {
      return this.flAllFunctionId;
   }

   @Override
   public BottomItemView getBottomItemView() {
      return (BottomItemView) this.bottomItemView$delegate.getValue();
   }

   @Override
   public BrushLibView getBrushView() {
      return (BrushLibView) this.brushLibView$delegate.getValue();
   }

   @Override
   public void replaceImage(boolean crop) {
      // The picker intent is the same in both branches; crop only decides which launcher gets the
      // result: the image launcher when true, the sticker launcher when false.
      Intent intent = new Intent(this, MultiSelectedActivity.class);
      intent.putExtra("GO_TO", 3);
      if (crop) {
         this.getSelectImageLauncher().launch(intent);
      } else {
         this.getSelectStickerLauncher().launch(intent);
      }

   }

   @Override
   public boolean shouldRestoreState(Bundle bundle) {
      // When the base class reports a restore, the progress bar is shown and the photo is reloaded
      // from the intent, because the loaded bitmap itself is not restored here.
      boolean restored = super.shouldRestoreState(bundle);
      if (restored) {
         this.showProgressBar();
         // Posting to the template view delays the reload until the view's message queue handles
         // it, after the current setup work has finished, rather than loading while the view is
         // still being prepared.
         this.getTemplateView().post(new Runnable() {
            public final void run() {
               MirrorActivity.loadFromIntent(MirrorActivity.this);
            }
         });
      }

      return restored;
   }

   @Override
   public DownloadStickersView getDownloadStickersView() {
      return (DownloadStickersView) this.downloadStickersView$delegate.getValue();
   }

   @Override
   public FrameLayout getEditTextContainer() {
      return (FrameLayout) this.flBottomSmall$delegate.getValue();
   }

   @Override
   public void setupViews() {
      super.setupViews();
      // The canvas starts square and reset, and this happens after the base setup so the base
      // class cannot override the ratio.
      this.getTemplateView().changeRatioAndReset("1:1");
      // A layout picked in the mirror panel cuts the photo into its mirrored tiles.
      this.getMirrorView().setOnLayoutPicked(layout -> {
         ((ActivityMirrorBinding) this.getBinding()).templateViewMirror.setMirrorLayout(layout);
         return Unit.INSTANCE;
      });
   }

   @Override
   public void onSaveRequested() {
      // Nothing is saved while there is nothing to undo; the user sees the save-error toast
      // instead.
      if (this.isEmptySelection()) {
         ToastUtils.show(this, R.string.msg_save_error, 2);
      } else {
         // Panels are reset before anything is collected, and this happens whether or not the
         // storage check below passes.
         this.resetAllPanels();
         // Without storage permission the method stops after the panel reset: no state is
         // collected and nothing is saved.
         if (StoragePermission.INSTANCE.hasPermission(this)) {
            this.getTemplateView().getPathList(false, new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onPathsSaved((List) value);
                  return Unit.INSTANCE;
               }

               public final void onPathsSaved(List pathList) {
                  Intrinsics.checkNotNullParameter(pathList, "pathList");
                  // The list is cleared before the new paths are added, so a repeated save
                  // replaces the stored paths instead of adding copies.
                  MirrorActivity.this.getEditorState().getPathList().clear();
                  MirrorActivity.this.getEditorState().getPathList().addAll((Collection) pathList);
               }
            });
            // The editor state records the template view's current pixel size together with its
            // content.
            this.getEditorState().setWidth(this.getTemplateView().getWidth());
            this.getEditorState().setHeight(this.getTemplateView().getHeight());
            // The online category id is logged only when it is non-empty, while the category type
            // below is logged on every save, turned into a string.
            if (!TextUtils.isEmpty(this.getEditorState().getBackgroundCategoryId())) {
               FirebaseAnalytics analytics = this.getFirebaseAnalytics();
               Bundle bundle = new Bundle();
               bundle.putString("v2_param_mirror_bg_category_online_id", this.getEditorState().getBackgroundCategoryId());
               analytics.logEvent("v2_mirror_bg_category_online_id", bundle);
            }

            FirebaseAnalytics analytics = this.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("v2_param_mirror_bg_category_type", String.valueOf(this.getEditorState().getBackgroundCategoryType()));
            analytics.logEvent("v2_mirror_bg_category_type", bundle);
            this.getTemplateView().saveStickers(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onStickersSaved((List) value);
                  return Unit.INSTANCE;
               }

               public final void onStickersSaved(List stickerDataSavedList) {
                  Intrinsics.checkNotNullParameter(stickerDataSavedList, "stickerDataSavedList");
                  // As with the paths, the stored sticker list is replaced, not extended.
                  MirrorActivity.this.getEditorState().getStickerDataList().clear();
                  MirrorActivity.this.getEditorState().getStickerDataList().addAll((Collection) stickerDataSavedList);
                  Iterable stickers = (Iterable) stickerDataSavedList;
                  BaseActivity activity = MirrorActivity.this;
                  Iterator iterator = stickers.iterator();
                  Object found;

                  // One pass per sticker: each sticker always logs "v2_mirror_sticker_zoom", then
                  // its kind decides which other events follow.
                  while (true) {
                     boolean hasNext = iterator.hasNext();
                     // found is reset at the top of every pass, so each category search starts
                     // fresh and the loop exits with found null, ready for the second scan below.
                     found = null;
                     if (!hasNext) {
                        break;
                     }

                     StickerView.StickerDataSaved sticker = (StickerView.StickerDataSaved) iterator.next();
                     FirebaseAnalytics zoomAnalytics = activity.getFirebaseAnalytics();
                     Bundle zoomBundle = new Bundle();
                     float zoom = MatrixUtils.INSTANCE.getScale(sticker.getMatrix());
                     StickerView.StickerTextDataSaved textData = sticker.getStickerTextDataSaved();
                     // Kind is checked in this order: text, preset text, frame, free-style, then
                     // plain; only a plain sticker keeps logCategory true and has its category
                     // logged.
                     boolean logCategory = true;
                     boolean isPresetText;
                     boolean isText;
                     if (textData != null) {
                        isPresetText = false;
                        isText = true;
                        logCategory = false;
                     } else if (sticker.getPresetTextStickerDataSaved() != null) {
                        isPresetText = true;
                        isText = false;
                        logCategory = false;
                     } else if (!sticker.isFrameSticker()) {
                        if (!sticker.isFreeStyleSticker()) {
                           isPresetText = false;
                           isText = false;
                        } else {
                           // Only free-style stickers put their matrix scale into the zoom event;
                           // every other kind logs that event with an empty bundle.
                           zoomBundle.putString("v2_param_mirror_sticker_zoom", String.valueOf(zoom));
                           isPresetText = false;
                           isText = false;
                           logCategory = false;
                        }
                     } else {
                        isPresetText = false;
                        isText = false;
                        logCategory = false;
                     }

                     zoomAnalytics.logEvent("v2_mirror_sticker_zoom", zoomBundle);
                     if (logCategory) {
                        FirebaseAnalytics categoryAnalytics = activity.getFirebaseAnalytics();
                        Bundle categoryBundle = new Bundle();
                        String categoryId;
                        // Stickers bundled in the app's assets are logged with category "-1"; all
                        // other paths have their category taken from the path.
                        if (!StringsKt.startsWith(sticker.getPath(), "file:///android_asset/", false)) {
                           // the category id is the last path segment that is not an image file name
                           List segments = StringsKt.split(sticker.getPath(), new String[]{"/"}, false, 0);
                           // Segments are walked from the end, and the first one not ending in
                           // ".svg" or ".png" is taken, so "x/stickers/42/heart.png" gives "42";
                           // if every segment ends that way, found stays null and a null id is
                           // logged.
                           ListIterator segmentIterator = segments.listIterator(segments.size());

                           while (segmentIterator.hasPrevious()) {
                              Object segment = segmentIterator.previous();
                              String name = (String) segment;
                              if (!StringsKt.endsWith(name, ".svg", false) && !StringsKt.endsWith(name, ".png", false)) {
                                 found = segment;
                                 break;
                              }
                           }

                           categoryId = (String) found;
                        } else {
                           categoryId = "-1";
                        }

                        categoryBundle.putString("v2_param_mirror_sticker_category_id", categoryId);
                        categoryAnalytics.logEvent("v2_mirror_sticker_category_id", categoryBundle);
                     }

                     // A text sticker logs one "v2_mirror_text" event, and a preset text sticker
                     // logs "v2_mirror_preset_text" below.
                     if (isText) {
                        activity.getFirebaseAnalytics().logEvent("v2_mirror_text", new Bundle());
                     }

                     if (isPresetText) {
                        activity.getFirebaseAnalytics().logEvent("v2_mirror_preset_text", new Bundle());
                     }

                     // Any sticker with a filter on its input source logs that filter's name,
                     // whatever kind the sticker is.
                     Filter filter = sticker.getFilterInputSource().getFilter();
                     if (filter != null) {
                        FirebaseAnalytics filterAnalytics = activity.getFirebaseAnalytics();
                        Bundle filterBundle = new Bundle();
                        filterBundle.putString("v2_param_mirror_filter_name", filter.getName());
                        filterAnalytics.logEvent("v2_mirror_filter_name", filterBundle);
                     }
                  }

                  // Second scan: found is null here, and it is set to the first sticker that is
                  // text or preset text.
                  for (Object item : stickers) {
                     StickerView.StickerDataSaved sticker = (StickerView.StickerDataSaved) item;
                     if (sticker.getStickerTextDataSaved() != null || sticker.getPresetTextStickerDataSaved() != null) {
                        found = item;
                        break;
                     }
                  }

                  // When such a sticker exists, one more "v2_mirror_text" event is logged for the
                  // whole save, on top of the per-sticker text events above.
                  if ((StickerView.StickerDataSaved) found != null) {
                     MirrorActivity.this.getFirebaseAnalytics().logEvent("v2_mirror_text", new Bundle());
                  }
               }
            });
            this.getTemplateView().getPieceDataList(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onPiecesSaved((List) value);
                  return Unit.INSTANCE;
               }

               public final void onPiecesSaved(List pieceDataSavedList) {
                  Intrinsics.checkNotNullParameter(pieceDataSavedList, "pieceDataSavedList");
                  // The stored pieces are always cleared first, so each branch below rebuilds the
                  // list from scratch.
                  MirrorActivity.this.getEditorState().getPieceDataList().clear();
                  // Without a mirror layout only the first piece is kept, and only its filter is
                  // logged; an empty list adds nothing and logs nothing.
                  if (((ActivityMirrorBinding) MirrorActivity.this.getBinding()).templateViewMirror.hasNoMirrorLayout()) {
                     PieceData pieceData = (PieceData) CollectionsKt.getOrNull(pieceDataSavedList, 0);
                     if (pieceData != null) {
                        MirrorActivity activity = MirrorActivity.this;
                        activity.getEditorState().getPieceDataList().add(pieceData);
                        Filter filter = pieceData.getFilterSource().getFilter();
                        if (filter != null) {
                           FirebaseAnalytics analytics = activity.getFirebaseAnalytics();
                           Bundle bundle = new Bundle();
                           bundle.putString("v2_param_mirror_filter_name", filter.getName());
                           analytics.logEvent("v2_mirror_filter_name", bundle);
                        }
                     }
                  } else {
                     // With a mirror layout every piece is stored, and each piece's filter name is
                     // logged separately.
                     MirrorActivity.this.getEditorState().getPieceDataList().addAll((Collection) pieceDataSavedList);
                     Iterable pieces = (Iterable) pieceDataSavedList;
                     BaseActivity activity = MirrorActivity.this;

                     for (PieceData pieceData : (Iterable<PieceData>) pieces) {
                        Filter filter = pieceData.getFilterSource().getFilter();
                        if (filter != null) {
                           FirebaseAnalytics analytics = activity.getFirebaseAnalytics();
                           Bundle bundle = new Bundle();
                           bundle.putString("v2_param_mirror_filter_name", filter.getName());
                           analytics.logEvent("v2_mirror_filter_name", bundle);
                        }
                     }
                  }

               }
            });
            this.getTemplateView().fetchBrushData(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onBrushDataSaved(value);
                  return Unit.INSTANCE;
               }

               public final void onBrushDataSaved(Object it) {
                  // Brush data is appended rather than replacing earlier entries, and each time
                  // this callback runs it logs one "v2_mirror_draw" event.
                  MirrorActivity.this.getEditorState().addDrawData(it);
                  MirrorActivity.this.getFirebaseAnalytics().logEvent("v2_mirror_draw", new Bundle());
               }
            });
            ((MirrorViewModel) this.getViewModel()).save(this.getEditorState());
            // The share panel switches to its saved state right after save is called on the view
            // model.
            this.getShareView().showSavedState(this);
         }

      }
   }

   @Override
   public int getEditTextContainerId() {
      return this.flBottomSmallId;
   }

   @Override
   public FrameLayout getMainPanel() {
      return (FrameLayout) this.flFunctionBig$delegate.getValue();
   }

   @Override
   public FrameLayout getFilterInputBinding() {
      // The container handed out as the filter input is the all-functions mirror frame.
      return (FrameLayout) this.flAllFunctionMirror$delegate.getValue();
   }

   @Override
   public FrameLayout getSelectPhotoContainer() {
      return this.flExtraFunction;
   }

   @Override
   public FrameLayout getBannerAdsContainer() {
      return (FrameLayout) this.flBannerAds$delegate.getValue();
   }

   @Override
   public FrameLayout getBarrierAdsContainer() {
      return (FrameLayout) this.flBarrierAds$delegate.getValue();
   }

   @Override
   public int getCropRequestCode() {
      return this.flFunctionBigId;
   }

   @Override
   public LayoutView getLayoutView() {
      return this.layoutView;
   }

   @Override
   public void exitScreen() {
      // Visibility 0 is View.VISIBLE: while the mirror panel is open, back only closes it, and the
      // base exit runs only when that panel is not visible.
      if (this.getMirrorView().getVisibility() == 0) {
         this.getMirrorView().close();
      } else {
         super.exitScreen();
      }
   }

   @Override
   public MirrorLibView getMirrorView() {
      return (MirrorLibView) this.mirrorLibView$delegate.getValue();
   }

   @Override
   public PatternLibView getPatternView() {
      return (PatternLibView) this.patternLibView$delegate.getValue();
   }

   @Override
   public RotateLibView getRotateView() {
      return this.rotateLibView;
   }

   @Override
   public TattooLibView getTattooView() {
      return (TattooLibView) this.tattooLibView$delegate.getValue();
   }

   @Override
   public FrameLayout getTopLayout() {
      return (FrameLayout) this.flInAppPurchase$delegate.getValue();
   }

   @Override
   public View getElevatedView() {
      return this.extraView;
   }

   @Override
   public int getTopContainerId() {
      return this.flInAppPurchaseId;
   }

   @Override
   public ZoomConstraintLayout getZoomContainer() {
      // The zoom container given to the base class is zoomLayoutChange, not the canvas layout
      // returned by getCanvasLayout.
      return (ZoomConstraintLayout) this.zoomLayoutChange$delegate.getValue();
   }

   @Override
   public FrameLayout getBottomLayout() {
      return (FrameLayout) this.flUnlockDownload$delegate.getValue();
   }

   @Override
   public ZoomConstraintLayout getCanvasLayout() {
      return (ZoomConstraintLayout) this.zoomLayout$delegate.getValue();
   }

   @Override
   public int getBottomContainerId() {
      return this.flBannerId;
   }

   @Override
   public ConstraintLayout getContentLayout() {
      return (ConstraintLayout) this.clRoot$delegate.getValue();
   }

   @Override
   public ActivityMirrorBinding createBinding() {
      // Inflates the mirror layout with this activity's inflater; the lazy view holders read from
      // the binding this returns.
      ActivityMirrorBinding binding = ActivityMirrorBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
      return binding;
   }

   /**
    * Hides the progress bar and shows the photo-problem toast; the screen is closed only when
    * there is no edit to keep.
    */
   public final void showLoadError() {
      this.hideProgressBar();
      ToastUtils.show(this, R.string.msg_photo_has_problem, 2);
      // With nothing to undo there is no content to show, so the activity finishes with result
      // code -1, which is Activity.RESULT_OK; otherwise the current edit stays on screen.
      if (!this.getTemplateView().canUndo()) {
         this.setResult(-1);
         this.finish();
      }

   }
}
