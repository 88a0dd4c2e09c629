/*
 * Holds typed references to the premium screen: a toolbar, an animation, a purchase list, a
 * subscribe button and two texts under a ConstraintLayout root. Callers obtain an instance from
 * inflate, which builds the tree, or from bind on an existing one. The root is a public field and
 * is also returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.TextWithIconView2;

public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerInApp;

  @NonNull
  public final TextWithIconView2 btnSubscribe;

  @NonNull
  public final TextView btnOneTime;

  @NonNull
  public final TextView tvNote;

  private FragmentVipBinding(@NonNull ConstraintLayout rootView, @NonNull CustomToolbar toolbar,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView recyclerInApp,
      @NonNull TextWithIconView2 btnSubscribe, @NonNull TextView btnOneTime,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.animationView = animationView;
    this.recyclerInApp = recyclerInApp;
    this.btnSubscribe = btnSubscribe;
    this.btnOneTime = btnOneTime;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root's layout attributes apply once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only; attaching is done afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout. Views are matched by position: the one-time button and
    // the note are both TextView, so trading their ids compiles but binds each to the other's
    // view.
    return new FragmentVipBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.animationView),
        rootView.findViewById(R.id.recyclerInApp), rootView.findViewById(R.id.btnSubscribe),
        rootView.findViewById(R.id.btnOneTime), rootView.findViewById(R.id.tvNote));
  }
}
