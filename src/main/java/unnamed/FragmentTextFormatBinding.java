/*
 * Wraps the fragment_text_format layout: a FrameLayout root holding the preset list. inflate
 * builds the tree and passes it to bind, which casts the root and finds the list by id. The root
 * is a public field as well as the value of getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

public final class FragmentTextFormatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout layoutPreset;

  @NonNull
  public final RecyclerView recyclerPreset;

  private FragmentTextFormatBinding(@NonNull FrameLayout layoutPreset,
      @NonNull RecyclerView recyclerPreset) {
    this.layoutPreset = layoutPreset;
    this.recyclerPreset = recyclerPreset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return layoutPreset;
  }

  @NonNull
  public static FragmentTextFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root receives layout parameters only when a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching follows and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_text_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextFormatBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; the list is found through findViewById, which searches every
    // depth below it.
    return new FragmentTextFormatBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.recyclerPreset));
  }
}
