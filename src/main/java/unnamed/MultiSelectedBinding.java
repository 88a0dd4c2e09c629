/*
 * Binds the views of the activity_multi_selected layout: a constraint group, a banner ad frame,
 * delete and preview icons, three lists (album, album detail and selected), a toolbar, a count
 * text and a long-press note. Both inflate methods lead to bind, which looks up each child by id
 * in a fixed order. It fails at once with a message naming the first id it could not find, so a
 * layout without one of these views breaks at binding time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

public final class MultiSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelected;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final AppCompatImageView imageDelete;

  @NonNull
  public final AppCompatImageView imagePreview;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvAlbumDetail;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvNoteLongPress;

  public MultiSelectedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSelected, @NonNull FrameLayout flBannerAds, @NonNull AppCompatImageView imageDelete, @NonNull AppCompatImageView imagePreview, @NonNull RecyclerView rvAlbum, @NonNull RecyclerView rvAlbumDetail, @NonNull RecyclerView rvSelected, @NonNull CustomToolbar toolbar, @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvNoteLongPress) {
    this.rootView = rootView;
    this.clSelected = clSelected;
    this.flBannerAds = flBannerAds;
    this.imageDelete = imageDelete;
    this.imagePreview = imagePreview;
    this.rvAlbum = rvAlbum;
    this.rvAlbumDetail = rvAlbumDetail;
    this.rvSelected = rvSelected;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvNoteLongPress = tvNoteLongPress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's own root, while a given parent still
    // sets its layout params. The root is then added by hand below if asked.
    View root = inflater.inflate(R.layout.activity_multi_selected, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectedBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that came
    // back null.
    int id;
    // The labeled block either returns the finished binding at its end or is left by break at the
    // first null lookup. Only the break path reaches the throw below.
    missingId: {
      id = R.id.clSelected;
      ConstraintLayout clSelected = rootView.findViewById(id);
      if (clSelected == null) {
        break missingId;
      }

      id = R.id.flBannerAds;
      FrameLayout flBannerAds = rootView.findViewById(id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.imageDelete;
      AppCompatImageView imageDelete = rootView.findViewById(id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      AppCompatImageView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      // Example: if the tree has no rvAlbum, the four lookups above succeed and id becomes
      // R.id.rvAlbum. The break then skips rvAlbumDetail onward, and the exception names rvAlbum.
      id = R.id.rvAlbum;
      RecyclerView rvAlbum = rootView.findViewById(id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rvAlbumDetail;
      RecyclerView rvAlbumDetail = rootView.findViewById(id);
      if (rvAlbumDetail == null) {
        break missingId;
      }

      id = R.id.rvSelected;
      RecyclerView rvSelected = rootView.findViewById(id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvNoteLongPress;
      AppCompatTextView tvNoteLongPress = rootView.findViewById(id);
      if (tvNoteLongPress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. The argument
      // order must match the constructor's, since several arguments share a type.
      return new MultiSelectedBinding((ConstraintLayout) rootView, clSelected, flBannerAds, imageDelete, imagePreview, rvAlbum, rvAlbumDetail, rvSelected, toolbar, tvCount, tvNoteLongPress);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The local
    // name missingId does not clash with the label, because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
