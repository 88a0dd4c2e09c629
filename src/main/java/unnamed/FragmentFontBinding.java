/*
 * Holds typed references to the fragment_font layout: a FrameLayout root with a loading progress
 * bar and the font list. Instances come from inflate, which builds the tree, or bind, which wraps
 * an existing one. The constructor is public, so a caller can also assemble a binding from views
 * it made itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

public final class FragmentFontBinding implements ViewBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ContentLoadingProgressBar progressBarFont;

  @NonNull
  public final RecyclerView recyclerFont;

  public FragmentFontBinding(@NonNull FrameLayout contentLayout,
      @NonNull ContentLoadingProgressBar progressBarFont, @NonNull RecyclerView recyclerFont) {
    this.contentLayout = contentLayout;
    this.progressBarFont = progressBarFont;
    this.recyclerFont = recyclerFont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return contentLayout;
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not turned into layout
    // parameters until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies the root's layout parameters here; attaching happens in the
    // next step and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; the two children are found with findViewById, which searches
    // every depth below the root.
    return new FragmentFontBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.progressBarFont), rootView.findViewById(R.id.recyclerFont));
  }
}
