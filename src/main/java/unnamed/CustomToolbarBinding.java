/*
 * Holds the views of the custom_toolbar layout as fields, so screens need no id lookups of their
 * own. inflate creates the layout and passes its root to bind, which finds each child by id and
 * casts the root to ConstraintLayout; the constructor only stores what it is given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView imageUpDown;

  @NonNull
  public final AppCompatImageView imageAction;

  @NonNull
  public final AppCompatButton tvAction;

  @NonNull
  public final View viewLineToolbar;

  public CustomToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageBack, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatImageView imageUpDown, @NonNull AppCompatImageView imageAction, @NonNull AppCompatButton tvAction, @NonNull View viewLineToolbar) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.tvTitle = tvTitle;
    this.imageUpDown = imageUpDown;
    this.imageAction = imageAction;
    this.tvAction = tvAction;
    this.viewLineToolbar = viewLineToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into layout params
   * and the view is left unattached.
   */
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root for bind. A
    // given parent still supplies the layout params, and addView attaches the root when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    AppCompatImageView imageBack = rootView.findViewById(R.id.imageBack);
    AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
    AppCompatImageView imageUpDown = rootView.findViewById(R.id.imageUpDown);
    AppCompatImageView imageAction = rootView.findViewById(R.id.imageAction);
    AppCompatButton tvAction = rootView.findViewById(R.id.tvAction);
    View viewLineToolbar = rootView.findViewById(R.id.viewLineToolbar);
    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
    return new CustomToolbarBinding((ConstraintLayout) rootView, imageBack, tvTitle, imageUpDown, imageAction, tvAction, viewLineToolbar);
  }
}
