/*
 * Holds typed references to every view of the photo crop screen layout. inflate creates the layout
 * and hands its root to bind, which looks up each required child by id and throws if one is
 * absent. The resulting binding exposes the views as final fields, and getRoot returns the
 * top-level RelativeLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.dorvetor.photoframe.R;
import com.yalantis.ucrop.view.UCropView;

public final class CropPhotoboxBinding implements ViewBinding {
   /**
    * rootLayout and rootContainer refer to the same view object, because bind passes the cast root
    * view for both.
    */
   public final RelativeLayout rootLayout;
   public final FrameLayout controlsWrapper;
   public final AppCompatImageView imageBackCrop;
   public final AppCompatImageView imageSaveCrop;
   public final ImageView imageViewLogo;
   public final ContentLoadingProgressBar progressLoading;
   public final RelativeLayout rootContainer;
   public final FrameLayout uCropFrame;
   public final UCropView uCrop;

   public CropPhotoboxBinding(RelativeLayout rootLayout, FrameLayout controlsWrapper, AppCompatImageView imageBackCrop, AppCompatImageView imageSaveCrop, ImageView imageViewLogo, ContentLoadingProgressBar progressLoading, RelativeLayout rootContainer, FrameLayout uCropFrame, UCropView uCrop) {
      this.rootLayout = rootLayout;
      this.controlsWrapper = controlsWrapper;
      this.imageBackCrop = imageBackCrop;
      this.imageSaveCrop = imageSaveCrop;
      this.imageViewLogo = imageViewLogo;
      this.progressLoading = progressLoading;
      this.rootContainer = rootContainer;
      this.uCropFrame = uCropFrame;
      this.uCrop = uCrop;
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Builds the layout with no parent, so the XML root's layout params are not resolved against
    * any container.
    */
   public static CropPhotoboxBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static CropPhotoboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false and then adds the view by hand. This way the parent still
      // shapes the layout params, but bind receives the inflated root instead of the parent that
      // inflate would return when attaching. A true flag needs a non-null parent.
      View view = inflater.inflate(R.layout.ucrop_activity_photobox, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Looks the children up one at a time in a fixed order, and updates id before each lookup so a
    * failure names the view that was missing. The first null result skips all later lookups and
    * falls through to the throw.
    */
   public static CropPhotoboxBinding bind(View rootView) {
      int id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.controls_wrapper);
      if (controlsWrapper != null) {
         id = R.id.imageBackCrop;
         AppCompatImageView imageBackCrop = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.imageBackCrop);
         if (imageBackCrop != null) {
            id = R.id.imageSaveCrop;
            AppCompatImageView imageSaveCrop = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.imageSaveCrop);
            if (imageSaveCrop != null) {
               id = R.id.image_view_logo;
               ImageView imageViewLogo = (ImageView)ViewBindings.findChildViewById(rootView, R.id.image_view_logo);
               if (imageViewLogo != null) {
                  id = R.id.progressLoading;
                  ContentLoadingProgressBar progressLoading = (ContentLoadingProgressBar)ViewBindings.findChildViewById(rootView, R.id.progressLoading);
                  if (progressLoading != null) {
                     // The root view itself must be a RelativeLayout. Any other root type fails
                     // here with a ClassCastException instead of the missing-view message, and the
                     // same applies to a child whose type does not match its cast.
                     RelativeLayout rootContainer = (RelativeLayout)rootView;
                     id = R.id.uCropFrame;
                     FrameLayout uCropFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.uCropFrame);
                     if (uCropFrame != null) {
                        id = R.id.ucrop;
                        UCropView uCrop = (UCropView)ViewBindings.findChildViewById(rootView, R.id.ucrop);
                        if (uCrop != null) {
                           return new CropPhotoboxBinding(rootContainer, controlsWrapper, imageBackCrop, imageSaveCrop, imageViewLogo, progressLoading, rootContainer, uCropFrame, uCrop);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a lookup returned null, with id still holding the last id tried. For
      // example, a missing image_view_logo reports that entry's full package:type/entry resource
      // name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
