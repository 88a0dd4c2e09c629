/*
 * Holds direct references to the rate dialog's views: a message text plus later and rate buttons
 * under a LinearLayout root. inflate builds the layout and hands its root to bind. bind looks up
 * each child by id once, so callers reach the views through these fields instead of repeated
 * lookups.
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

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView laterButton;

  @NonNull
  public final AppCompatTextView rateButton;

  public DialogRateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView laterButton, @NonNull AppCompatTextView rateButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.laterButton = laterButton;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout's own root rather
    // than parent. parent can still supply layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    AppCompatTextView messageText = rootView.findViewById(R.id.tvRateMessage);
    AppCompatTextView laterButton = rootView.findViewById(R.id.tvRateLater);
    AppCompatTextView rateButton = rootView.findViewById(R.id.tvRateNow);
    return new DialogRateBinding((LinearLayout) rootView, messageText, laterButton, rateButton);
  }
}
