/*
 * Holds the ratio list layout's views. inflate builds R.layout.ratio_lib and hands its root to
 * bind, which finds the RecyclerView by id and pairs it with the root. Because the constructor is
 * private, only inflate or bind can create an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

/** View binding of res/layout/ratio_lib.xml. */
public final class RatioLibBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerRatio;

  private RatioLibBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerRatio) {
    this.rootView = rootView;
    this.recyclerRatio = recyclerRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatioLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives the root matching layout parameters without attaching it. When
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.ratio_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatioLibBinding bind(@NonNull View rootView) {
    RecyclerView recyclerRatio = rootView.findViewById(R.id.recyclerRatio);
    // The root must be a LinearLayout or the cast throws.
    return new RatioLibBinding((LinearLayout) rootView, recyclerRatio);
  }
}
