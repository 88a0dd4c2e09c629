/*
 * Holds the views of the native ad layout, found by id under a root view that must be a
 * NativeAdView. inflate builds the layout and passes it to bind, which looks up each child and
 * casts the root. The fields are fixed at construction and point at views inside that one tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class FrameBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subTitleView;

  @NonNull
  public final RatingBar starView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView callActionButtonView;

  @NonNull
  public final MediaView mediaView;

  public FrameBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subTitleView, @NonNull RatingBar starView, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView callActionButtonView, @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.adView = adView;
    this.titleView = titleView;
    this.subTitleView = subTitleView;
    this.starView = starView;
    this.iconView = iconView;
    this.callActionButtonView = callActionButtonView;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root still takes the parent's layout params. It is
    // added to parent afterwards only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.native_ad_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameBinding bind(@NonNull View rootView) {
    // Each field takes whatever findViewById returns for its id anywhere in the tree under
    // rootView.
    NativeAdView adView = rootView.findViewById(R.id.adView);
    AppCompatTextView titleView = rootView.findViewById(R.id.titleView);
    AppCompatTextView subTitleView = rootView.findViewById(R.id.subTitleView);
    RatingBar starView = rootView.findViewById(R.id.starView);
    AppCompatImageView iconView = rootView.findViewById(R.id.iconView);
    AppCompatTextView callActionButtonView = rootView.findViewById(R.id.callActionButtonView);
    MediaView mediaView = rootView.findViewById(R.id.mediaView);
    // The cast throws ClassCastException unless the layout's root element is a NativeAdView.
    return new FrameBinding((NativeAdView) rootView, adView, titleView, subTitleView, starView, iconView, callActionButtonView, mediaView);
  }
}
