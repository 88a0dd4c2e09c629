/*
 * Holds typed references to the fragment_frame layout: a list and two status texts under a
 * ConstraintLayout root, reachable only through getRoot. inflate builds the tree and hands it to
 * bind. Bind checks each required view in turn and fails on the first one absent, so a layout edit
 * that drops an id shows up at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvetor.photoframe.R;

public final class FragmentFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerFrame;

  @NonNull
  public final AppCompatTextView tvNetwork;

  @NonNull
  public final AppCompatTextView tvNoData;

  private FragmentFrameBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerFrame, @NonNull AppCompatTextView tvNetwork, @NonNull AppCompatTextView tvNoData) {
    this.rootView = rootView;
    this.recyclerFrame = recyclerFrame;
    this.tvNetwork = tvNetwork;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that lookup,
    // skipping the constructor call below.
    missingId: {
      id = R.id.recyclerFrame;
      // findChildViewById searches the root's children and their subtrees, not the root view
      // itself.
      RecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      id = R.id.tvNetwork;
      AppCompatTextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // All three views were found; the root must still be a ConstraintLayout for the cast to
      // succeed.
      return new FragmentFrameBinding((ConstraintLayout) rootView, recyclerFrame, tvNetwork, tvNoData);
    }
    // Turns the failed id into its full resource name, so the exception names the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
