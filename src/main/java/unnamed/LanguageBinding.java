/*
 * Gives typed access to the views of the activity_language layout: a toolbar, a Lottie animation,
 * the language list and a native ad view. Both inflate methods end in bind, which can also be
 * called on a tree that already exists; it finds the four children by id and keeps them with the
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.library.admob.natives.NativeAdMediumView;

public final class LanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerLanguage;

  @NonNull
  public final NativeAdMediumView nativeAdLanguage;

  public LanguageBinding(@NonNull ConstraintLayout rootView, @NonNull CustomToolbar toolbar, @NonNull LottieAnimationView animationView, @NonNull RecyclerView recyclerLanguage, @NonNull NativeAdMediumView nativeAdLanguage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.animationView = animationView;
    this.recyclerLanguage = recyclerLanguage;
    this.nativeAdLanguage = nativeAdLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the call return the layout's own root, not the parent. A
    // given parent still lets the inflater build matching layout params, and the root is then
    // added by hand below.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    LottieAnimationView animationView = rootView.findViewById(R.id.animationView);
    RecyclerView recyclerLanguage = rootView.findViewById(R.id.recyclerLanguage);
    NativeAdMediumView nativeAdLanguage = rootView.findViewById(R.id.nativeAdLanguage);
    // The root of the tree must be a ConstraintLayout, or this cast throws ClassCastException.
    return new LanguageBinding((ConstraintLayout) rootView, toolbar, animationView, recyclerLanguage, nativeAdLanguage);
  }
}
