/*
 * Holds typed references to the views of the fragment_bottom layout: a message text and three
 * buttons under a LinearLayout root. Callers get an instance either from inflate, which builds the
 * view tree, or from bind, for a tree that is already built. There is no inflate overload without
 * a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

public final class FragmentBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvUnlockMessage;

  @NonNull
  public final Button btnWatchAd;

  @NonNull
  public final Button btnGoPremium;

  @NonNull
  public final Button btnCloseUnlock;

  private FragmentBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUnlockMessage,
      @NonNull Button btnWatchAd, @NonNull Button btnGoPremium, @NonNull Button btnCloseUnlock) {
    this.rootView = rootView;
    this.tvUnlockMessage = tvUnlockMessage;
    this.btnWatchAd = btnWatchAd;
    this.btnGoPremium = btnGoPremium;
    this.btnCloseUnlock = btnCloseUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater apply the root's layout attributes as
    // the parent's layout parameters. Attaching is done by hand afterwards and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; each view is then
    // found by id through findViewById on the root.
    return new FragmentBottomBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tvUnlockMessage), rootView.findViewById(R.id.btnWatchAd),
        rootView.findViewById(R.id.btnGoPremium), rootView.findViewById(R.id.btnCloseUnlock));
  }
}
