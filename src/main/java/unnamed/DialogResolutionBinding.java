/*
 * Binds the resolution dialog layout, which offers a high and a regular resolution radio button
 * under a LinearLayout root. inflate creates the tree and bind fetches both buttons by id, so the
 * checked option is read through these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

public final class DialogResolutionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton highResolutionOption;

  @NonNull
  public final AppCompatRadioButton regularResolutionOption;

  public DialogResolutionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatRadioButton highResolutionOption, @NonNull AppCompatRadioButton regularResolutionOption) {
    this.rootView = rootView;
    this.highResolutionOption = highResolutionOption;
    this.regularResolutionOption = regularResolutionOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own root view, not
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.dialog_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResolutionBinding bind(@NonNull View rootView) {
    AppCompatRadioButton highResolutionOption = rootView.findViewById(R.id.rbHighResolution);
    AppCompatRadioButton regularResolutionOption = rootView.findViewById(R.id.rbRegularResolution);
    // rootView must be the layout root; the cast to LinearLayout fails on any other type.
    return new DialogResolutionBinding((LinearLayout) rootView, highResolutionOption, regularResolutionOption);
  }
}
