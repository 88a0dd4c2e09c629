/*
 * Holds typed references to the views of the activity_album layout, so callers do not have to look
 * views up again and again. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up each child by id once and hands all of them to the constructor, and it can also be
 * called on a root that was inflated elsewhere. The root must be a FrameLayout, and an instance
 * keeps no state besides these final references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import com.dorvetor.photoframe.R;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final TextView txtSelectedCount;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final RecyclerView rvLibrary;

  @NonNull
  public final FrameLayout flBannerAds;

  public ActivityAlbumBinding(@NonNull FrameLayout rootView, @NonNull CustomToolbar toolbar, @NonNull ConstraintLayout clDelete, @NonNull AppCompatCheckBox cbSelectAll, @NonNull TextView txtSelectedCount, @NonNull TextView btnCancel, @NonNull TextView btnDelete, @NonNull TextView txtEmpty, @NonNull RecyclerView rvLibrary, @NonNull FrameLayout flBannerAds) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clDelete = clDelete;
    this.cbSelectAll = cbSelectAll;
    this.txtSelectedCount = txtSelectedCount;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.txtEmpty = txtEmpty;
    this.rvLibrary = rvLibrary;
    this.flBannerAds = flBannerAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent only supplies layout params, and adding happens below when asked. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    ConstraintLayout clDelete = rootView.findViewById(R.id.clDelete);
    AppCompatCheckBox cbSelectAll = rootView.findViewById(R.id.cbSelectAll);
    TextView txtSelectedCount = rootView.findViewById(R.id.txtSelectedCount);
    TextView btnCancel = rootView.findViewById(R.id.btnCancel);
    TextView btnDelete = rootView.findViewById(R.id.btnDelete);
    TextView txtEmpty = rootView.findViewById(R.id.txtEmpty);
    RecyclerView rvLibrary = rootView.findViewById(R.id.rvLibrary);
    FrameLayout flBannerAds = rootView.findViewById(R.id.flBannerAds);
    // The cast throws ClassCastException when the given root is not a FrameLayout; the arguments
    // must follow the constructor's parameter order.
    return new ActivityAlbumBinding((FrameLayout) rootView, toolbar, clDelete, cbSelectAll, txtSelectedCount, btnCancel, btnDelete, txtEmpty, rvLibrary, flBannerAds);
  }
}
