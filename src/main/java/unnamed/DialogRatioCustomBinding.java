/*
 * Binds the custom ratio dialog layout: width and height edit fields, a message text, and cancel
 * and apply buttons under a LinearLayout root. inflate creates the view tree and passes its root
 * to bind. bind resolves every child by id a single time and wraps them in one holder with final
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

public final class DialogRatioCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editWidth;

  @NonNull
  public final AppCompatEditText editHeight;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView applyButton;

  public DialogRatioCustomBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText editWidth, @NonNull AppCompatEditText editHeight, @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView applyButton) {
    this.rootView = rootView;
    this.editWidth = editWidth;
    this.editHeight = editHeight;
    this.tvMessage = tvMessage;
    this.cancelButton = cancelButton;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatioCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ratio_custom, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it. With false,
    // parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatioCustomBinding bind(@NonNull View rootView) {
    AppCompatEditText editWidth = rootView.findViewById(R.id.editWidth);
    AppCompatEditText editHeight = rootView.findViewById(R.id.editHeight);
    AppCompatTextView tvMessage = rootView.findViewById(R.id.tvMessage);
    AppCompatTextView cancelButton = rootView.findViewById(R.id.tvRatioCancel);
    AppCompatTextView applyButton = rootView.findViewById(R.id.tvRatioApply);
    // The cast requires rootView to be this layout's LinearLayout root; any other view type throws
    // ClassCastException here.
    return new DialogRatioCustomBinding((LinearLayout) rootView, editWidth, editHeight, tvMessage, cancelButton, applyButton);
  }
}
