/*
 * Holds the views of dialog_gdpr_permission: a message text plus deny and agree buttons, each a
 * text view found by id in bind, with the root cast to LinearLayout. inflate always creates the
 * layout detached and adds it to parent afterwards, only when attachToParent asks for it.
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

public final class DialogGdprPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView denyButton;

  @NonNull
  public final AppCompatTextView agreeButton;

  public DialogGdprPermissionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView denyButton, @NonNull AppCompatTextView agreeButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.denyButton = denyButton;
    this.agreeButton = agreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGdprPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false. A non-null parent gives the root its
    // layout params even when the root is not attached.
    View root = inflater.inflate(R.layout.dialog_gdpr_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGdprPermissionBinding bind(@NonNull View rootView) {
    AppCompatTextView messageText = rootView.findViewById(R.id.tvGdprMessage);
    AppCompatTextView denyButton = rootView.findViewById(R.id.tvGdprDeny);
    AppCompatTextView agreeButton = rootView.findViewById(R.id.tvGdprAgree);
    // A LinearLayout root is required for this cast to succeed.
    return new DialogGdprPermissionBinding((LinearLayout) rootView, messageText, denyButton, agreeButton);
  }
}
