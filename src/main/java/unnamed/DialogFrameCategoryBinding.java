/*
 * Holds the views of dialog_frame_category: a title, a TagGroupView of categories and a close
 * text, each found by its id in bind, with the root cast to LinearLayout. Only the three-argument
 * inflate is offered, so callers always say whether to attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

public final class DialogFrameCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TagGroupView categoryGroup;

  @NonNull
  public final AppCompatTextView closeButton;

  public DialogFrameCategoryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText, @NonNull TagGroupView categoryGroup, @NonNull AppCompatTextView closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.categoryGroup = categoryGroup;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFrameCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind, while the parent, if
    // any, provides the layout params. Attaching by addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_frame_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrameCategoryBinding bind(@NonNull View rootView) {
    AppCompatTextView titleText = rootView.findViewById(R.id.tvCategoryTitle);
    TagGroupView categoryGroup = rootView.findViewById(R.id.tagGroupCategory);
    AppCompatTextView closeButton = rootView.findViewById(R.id.tvCategoryClose);
    // A root other than a LinearLayout makes this cast throw.
    return new DialogFrameCategoryBinding((LinearLayout) rootView, titleText, categoryGroup, closeButton);
  }
}
