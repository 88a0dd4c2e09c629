/*
 * Holds the picker screen's views from fragment_image_picker under a ConstraintLayout root: two
 * album lists and the toolbar. inflate builds the layout and passes it to bind, which looks each
 * view up by id and fails at once if any is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.CustomToolbarV2;
import com.dorvetor.photoframe.ui.customview.RecyclerViewImagePicker;

public final class ImagePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewImagePicker rvAlbum;

  @NonNull
  public final RecyclerViewImagePicker rvAlbumDetail;

  @NonNull
  public final CustomToolbarV2 toolbar;

  public ImagePickerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerViewImagePicker rvAlbum, @NonNull RecyclerViewImagePicker rvAlbumDetail, @NonNull CustomToolbarV2 toolbar) {
    this.rootView = rootView;
    this.rvAlbum = rvAlbum;
    this.rvAlbumDetail = rvAlbumDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the view is added
    // afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking, so a break leaves id naming the first missing
    // view; e.g. a layout without rvAlbumDetail ends with a message naming that id's resource.
    missingId: {
      id = R.id.rvAlbum;
      RecyclerViewImagePicker rvAlbum = rootView.findViewById(id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rvAlbumDetail;
      RecyclerViewImagePicker rvAlbumDetail = rootView.findViewById(id);
      if (rvAlbumDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbarV2 toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root isn't a ConstraintLayout.
      return new ImagePickerBinding((ConstraintLayout) rootView, rvAlbum, rvAlbumDetail, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
