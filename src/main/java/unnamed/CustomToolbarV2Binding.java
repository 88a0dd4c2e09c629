/*
 * Gives screens the views of custom_toolbar_v2. Compared with custom_toolbar, it adds a
 * layoutUpDown container and has no action button or divider line. bind looks up each child by id
 * under the given root and casts that root to ConstraintLayout; inflate creates the layout first
 * and then calls bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

public final class CustomToolbarV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final LinearLayout layoutUpDown;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView imageUpDown;

  @NonNull
  public final AppCompatImageView imageAction;

  public CustomToolbarV2Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageBack, @NonNull LinearLayout layoutUpDown, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatImageView imageUpDown, @NonNull AppCompatImageView imageAction) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.layoutUpDown = layoutUpDown;
    this.tvTitle = tvTitle;
    this.imageUpDown = imageUpDown;
    this.imageAction = imageAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate: the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself. When attachToParent
    // is true, addView does the attaching and parent must not be null.
    View root = inflater.inflate(R.layout.custom_toolbar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarV2Binding bind(@NonNull View rootView) {
    AppCompatImageView imageBack = rootView.findViewById(R.id.imageBack);
    LinearLayout layoutUpDown = rootView.findViewById(R.id.layoutUpDown);
    AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
    AppCompatImageView imageUpDown = rootView.findViewById(R.id.imageUpDown);
    AppCompatImageView imageAction = rootView.findViewById(R.id.imageAction);
    // A root that is not a ConstraintLayout makes this cast throw.
    return new CustomToolbarV2Binding((ConstraintLayout) rootView, imageBack, layoutUpDown, tvTitle, imageUpDown, imageAction);
  }
}
