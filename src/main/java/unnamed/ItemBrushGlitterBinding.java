/*
 * Wraps one cell of the glitter brush list, item_brush_glitter: an AspectRatioLayout root holding
 * the glitter preview image and a triangle image. inflate builds the layout and passes it to bind,
 * which looks up both images by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.library.admob.ui.customview.AspectRatioLayout;
import com.dorvetor.photoframe.R;

public final class ItemBrushGlitterBinding implements ViewBinding {
  @NonNull
  public final AspectRatioLayout arlRoot;

  @NonNull
  public final ShapeableImageView imageGlitter;

  @NonNull
  public final AppCompatImageView imageTriangle;

  public ItemBrushGlitterBinding(@NonNull AspectRatioLayout arlRoot,
      @NonNull ShapeableImageView imageGlitter, @NonNull AppCompatImageView imageTriangle) {
    this.arlRoot = arlRoot;
    this.imageGlitter = imageGlitter;
    this.imageTriangle = imageTriangle;
  }

  @Override
  @NonNull
  public AspectRatioLayout getRoot() {
    return arlRoot;
  }

  @NonNull
  public static ItemBrushGlitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so it only lends layout params; addView then attaches the
    // cell when asked.
    View root = inflater.inflate(R.layout.item_brush_glitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrushGlitterBinding bind(@NonNull View rootView) {
    // The root itself must be an AspectRatioLayout or the cast throws ClassCastException.
    return new ItemBrushGlitterBinding((AspectRatioLayout) rootView,
        rootView.findViewById(R.id.imageGlitter), rootView.findViewById(R.id.imageTriangle));
  }
}
