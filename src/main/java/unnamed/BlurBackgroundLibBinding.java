/*
 * Gives typed access to the views of the blur background layout: inflate creates the layout and
 * hands its root to bind, which finds each child by id and stores them, with the root kept as a
 * LinearLayout, in fields that never change afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

/** View binding of res/layout/blur_background_lib.xml. */
public final class BlurBackgroundLibBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final FrameLayout llGalleryBlur;

  @NonNull
  public final AppCompatImageView imageGallery;

  @NonNull
  public final View viewGallerySelected;

  @NonNull
  public final AppCompatImageView imageAddGallery;

  @NonNull
  public final TextView textAddGallery;

  @NonNull
  public final RecyclerView recyclerBlurBackground;

  @NonNull
  public final SeekBar seekBarBlur;

  /**
   * Private, so an instance comes only from bind, after every child has been looked up.
   */
  private BlurBackgroundLibBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHeader, @NonNull AppCompatImageView imageBack, @NonNull FrameLayout llGalleryBlur, @NonNull AppCompatImageView imageGallery, @NonNull View viewGallerySelected, @NonNull AppCompatImageView imageAddGallery, @NonNull TextView textAddGallery, @NonNull RecyclerView recyclerBlurBackground, @NonNull SeekBar seekBarBlur) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.imageBack = imageBack;
    this.llGalleryBlur = llGalleryBlur;
    this.imageGallery = imageGallery;
    this.viewGallerySelected = viewGallerySelected;
    this.imageAddGallery = imageAddGallery;
    this.textAddGallery = textAddGallery;
    this.recyclerBlurBackground = recyclerBlurBackground;
    this.seekBarBlur = seekBarBlur;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root returned here is the view a caller places on screen; the other fields are views
    // inside it.
    return rootView;
  }

  @NonNull
  public static BlurBackgroundLibBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a parent's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurBackgroundLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached, and the root is then added to parent only when
    // asked; with attachToParent true, parent must therefore be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.blur_background_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurBackgroundLibBinding bind(@NonNull View rootView) {
    // Every lookup searches below rootView, so the view given to bind must be the root of this
    // same layout.
    LinearLayout layoutHeader = rootView.findViewById(R.id.layoutHeader);
    AppCompatImageView imageBack = rootView.findViewById(R.id.imageBack);
    FrameLayout llGalleryBlur = rootView.findViewById(R.id.llGalleryBlur);
    AppCompatImageView imageGallery = rootView.findViewById(R.id.imageGallery);
    View viewGallerySelected = rootView.findViewById(R.id.viewGallerySelected);
    AppCompatImageView imageAddGallery = rootView.findViewById(R.id.imageAddGallery);
    TextView textAddGallery = rootView.findViewById(R.id.textAddGallery);
    RecyclerView recyclerBlurBackground = rootView.findViewById(R.id.recyclerBlurBackground);
    SeekBar seekBarBlur = rootView.findViewById(R.id.seekBarBlur);
    // The cast needs rootView to be a LinearLayout; any other view type throws ClassCastException
    // here.
    return new BlurBackgroundLibBinding((LinearLayout) rootView, layoutHeader, imageBack, llGalleryBlur, imageGallery, viewGallerySelected, imageAddGallery, textAddGallery, recyclerBlurBackground, seekBarBlur);
  }
}
