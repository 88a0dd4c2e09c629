/*
 * View binding for the bottom_sheet layout: it holds the FrameLayout root and the BlurView with id
 * blurView. inflate always inflates detached, adds the root to parent itself when asked, and then
 * lets bind look up the child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

import eightbitlab.com.blurview.BlurView;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  public BottomSheetBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurView) {
    this.rootView = rootView;
    this.blurView = blurView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets bind receive the layout's own root rather than parent; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    BlurView blurView = rootView.findViewById(R.id.blurView);
    // The cast throws ClassCastException unless the layout root is a FrameLayout, and findViewById
    // returns null when no view has the id blurView.
    return new BottomSheetBinding((FrameLayout) rootView, blurView);
  }
}
