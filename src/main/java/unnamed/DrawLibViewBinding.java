/*
 * Binds the drawing panel layout: its tool buttons, image buttons, a colour list, a size SeekBar
 * and size labels, all under a LinearLayout root. Unlike the dialog bindings, its root field and
 * constructor are private, so an instance comes only from inflate or bind and the root is read
 * through getRoot. bind resolves every child by id within one constructor call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

public final class DrawLibViewBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBrush;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final TextView btnColor;

  @NonNull
  public final TextView btnEraser;

  @NonNull
  public final AppCompatImageView imgRedo;

  @NonNull
  public final AppCompatImageView imgSave;

  @NonNull
  public final AppCompatImageView imgUndo;

  @NonNull
  public final RecyclerView recyclerColor;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final TextView tvProgressSize;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so an instance comes only from bind, which inflate also calls. This keeps every field
   * tied to one inflated tree.
   */
  private DrawLibViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBrush,
      @NonNull AppCompatImageView btnClear, @NonNull TextView btnColor, @NonNull TextView btnEraser,
      @NonNull AppCompatImageView imgRedo, @NonNull AppCompatImageView imgSave,
      @NonNull AppCompatImageView imgUndo, @NonNull RecyclerView recyclerColor,
      @NonNull SeekBar seekBarSize, @NonNull TextView tvProgressSize, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnBrush = btnBrush;
    this.btnClear = btnClear;
    this.btnColor = btnColor;
    this.btnEraser = btnEraser;
    this.imgRedo = imgRedo;
    this.imgSave = imgSave;
    this.imgUndo = imgUndo;
    this.recyclerColor = recyclerColor;
    this.seekBarSize = seekBarSize;
    this.tvProgressSize = tvProgressSize;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawLibViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the panel's root rather than parent. Attachment, when requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.draw_lib_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawLibViewBinding bind(@NonNull View rootView) {
    // Each findViewById result is passed straight through in the constructor's parameter order.
    // Swapping two ids of the same view type would bind the wrong view without any error.
    return new DrawLibViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnBrush),
        rootView.findViewById(R.id.btnClear), rootView.findViewById(R.id.btnColor),
        rootView.findViewById(R.id.btnEraser), rootView.findViewById(R.id.imgRedo),
        rootView.findViewById(R.id.imgSave), rootView.findViewById(R.id.imgUndo),
        rootView.findViewById(R.id.recyclerColor), rootView.findViewById(R.id.seekBarSize),
        rootView.findViewById(R.id.tvProgressSize), rootView.findViewById(R.id.tvSize));
  }
}
