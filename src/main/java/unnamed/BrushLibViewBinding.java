/*
 * View binding for the brush_lib_view layout. It holds a LinearLayout root with the brush panel's
 * apply, close, undo and redo buttons, the images that pick a pen type, two RecyclerViews for
 * colours and glitters, and a SeekBar with a TextView for the size. inflate inflates without
 * attaching, adds the root to parent only when asked, and hands it to bind. bind finds each child
 * by id and passes them all to the constructor, which stores them in public final fields that are
 * set once.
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

public final class BrushLibViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView buttonApply;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatImageView buttonRedo;

  @NonNull
  public final AppCompatImageView buttonUndo;

  @NonNull
  public final AppCompatImageView imageDash;

  @NonNull
  public final AppCompatImageView imageEraser;

  @NonNull
  public final AppCompatImageView imageGlitter;

  @NonNull
  public final AppCompatImageView imageNeon;

  @NonNull
  public final AppCompatImageView imageNormal;

  @NonNull
  public final RecyclerView recyclerColor;

  @NonNull
  public final RecyclerView recyclerGlitter;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final TextView textSize;

  /**
   * The constructor only stores the views it is given; bind is the usual way to obtain an
   * instance.
   */
  public BrushLibViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView buttonApply,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatImageView buttonRedo,
      @NonNull AppCompatImageView buttonUndo, @NonNull AppCompatImageView imageDash,
      @NonNull AppCompatImageView imageEraser, @NonNull AppCompatImageView imageGlitter,
      @NonNull AppCompatImageView imageNeon, @NonNull AppCompatImageView imageNormal,
      @NonNull RecyclerView recyclerColor, @NonNull RecyclerView recyclerGlitter,
      @NonNull SeekBar seekBarSize, @NonNull TextView textSize) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonClose = buttonClose;
    this.buttonRedo = buttonRedo;
    this.buttonUndo = buttonUndo;
    this.imageDash = imageDash;
    this.imageEraser = imageEraser;
    this.imageGlitter = imageGlitter;
    this.imageNeon = imageNeon;
    this.imageNormal = imageNormal;
    this.recyclerColor = recyclerColor;
    this.recyclerGlitter = recyclerGlitter;
    this.seekBarSize = seekBarSize;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrushLibViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout parameters from parent, while false keeps it
    // detached, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.brush_lib_view, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrushLibViewBinding bind(@NonNull View rootView) {
    // Each generic findViewById result is cast to its parameter type at this call, so a view of
    // the wrong type throws ClassCastException and a missing id passes null. The arguments must
    // follow the constructor's order; nine of them are AppCompatImageView, so swapping two would
    // still compile but bind the wrong views.
    return new BrushLibViewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.buttonApply), rootView.findViewById(R.id.buttonClose),
        rootView.findViewById(R.id.buttonRedo), rootView.findViewById(R.id.buttonUndo),
        rootView.findViewById(R.id.imageDash), rootView.findViewById(R.id.imageEraser),
        rootView.findViewById(R.id.imageGlitter), rootView.findViewById(R.id.imageNeon),
        rootView.findViewById(R.id.imageNormal), rootView.findViewById(R.id.recyclerColor),
        rootView.findViewById(R.id.recyclerGlitter), rootView.findViewById(R.id.seekBarSize),
        rootView.findViewById(R.id.textSize));
  }
}
