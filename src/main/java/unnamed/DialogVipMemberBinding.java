/*
 * Binds the VIP member dialog layout: a message text and a close button under a LinearLayout root.
 * inflate creates the tree, optionally adds it to parent, and hands its root to bind. bind
 * resolves both views by id and stores them in final fields beside the root that getRoot returns.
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

public final class DialogVipMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView closeButton;

  public DialogVipMemberBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView closeButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_member, parent, false);
    // Reached only when attachToParent is true, which then needs a non-null parent. The root is
    // added after inflation, not by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipMemberBinding bind(@NonNull View rootView) {
    AppCompatTextView messageText = rootView.findViewById(R.id.tvVipMessage);
    AppCompatTextView closeButton = rootView.findViewById(R.id.tvVipClose);
    return new DialogVipMemberBinding((LinearLayout) rootView, messageText, closeButton);
  }
}
