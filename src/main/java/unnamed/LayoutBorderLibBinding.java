/*
 * Holds the views of the border panel, whose root is a LinearLayout: apply, close and reset
 * buttons, an apply icon, and four groups named border, corner, inner and outer, each with an
 * icon, a seek bar and a progress text. inflate(inflater) inflates with no parent, and the
 * three-argument inflate can add the result to a parent. Both hand the root to bind, which finds
 * each child by the id of the same name and passes them all to the private constructor. bind is
 * also the way in for a tree that was inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

/** View binding of res/layout/layout_border_lib.xml. */
public final class LayoutBorderLibBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnApply;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final FrameLayout btnReset;

  @NonNull
  public final AppCompatImageView imageApply;

  @NonNull
  public final AppCompatImageView imageBorder;

  @NonNull
  public final AppCompatImageView imageCorner;

  @NonNull
  public final AppCompatImageView imageInner;

  @NonNull
  public final AppCompatImageView imageOuter;

  @NonNull
  public final SeekBar seekBarBorder;

  @NonNull
  public final SeekBar seekBarCorner;

  @NonNull
  public final SeekBar seekBarInner;

  @NonNull
  public final SeekBar seekBarOuter;

  @NonNull
  public final TextView tvProgressBorder;

  @NonNull
  public final TextView tvProgressCorner;

  @NonNull
  public final TextView tvProgressInner;

  @NonNull
  public final TextView tvProgressOuter;

  /**
   * The constructor is private, so instances come only from bind. Its argument order must match
   * the call at the end of bind: many arguments share a type, so a swapped pair would still
   * compile and bind the wrong view.
   */
  private LayoutBorderLibBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnApply, @NonNull FrameLayout btnClose, @NonNull FrameLayout btnReset, @NonNull AppCompatImageView imageApply, @NonNull AppCompatImageView imageBorder, @NonNull AppCompatImageView imageCorner, @NonNull AppCompatImageView imageInner, @NonNull AppCompatImageView imageOuter, @NonNull SeekBar seekBarBorder, @NonNull SeekBar seekBarCorner, @NonNull SeekBar seekBarInner, @NonNull SeekBar seekBarOuter, @NonNull TextView tvProgressBorder, @NonNull TextView tvProgressCorner, @NonNull TextView tvProgressInner, @NonNull TextView tvProgressOuter) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.btnReset = btnReset;
    this.imageApply = imageApply;
    this.imageBorder = imageBorder;
    this.imageCorner = imageCorner;
    this.imageInner = imageInner;
    this.imageOuter = imageOuter;
    this.seekBarBorder = seekBarBorder;
    this.seekBarCorner = seekBarCorner;
    this.seekBarInner = seekBarInner;
    this.seekBarOuter = seekBarOuter;
    this.tvProgressBorder = tvProgressBorder;
    this.tvProgressCorner = tvProgressCorner;
    this.tvProgressInner = tvProgressInner;
    this.tvProgressOuter = tvProgressOuter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBorderLibBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no parent to resolve against. The
    // caller has to supply layout params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBorderLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout's root rather than parent, which is what bind needs.
    // The parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_border_lib, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBorderLibBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole subtree under rootView, so the first view carrying an id at
    // any depth is the one bound.
    FrameLayout btnApply = rootView.findViewById(R.id.btnApply);
    FrameLayout btnClose = rootView.findViewById(R.id.btnClose);
    FrameLayout btnReset = rootView.findViewById(R.id.btnReset);
    AppCompatImageView imageApply = rootView.findViewById(R.id.imageApply);
    AppCompatImageView imageBorder = rootView.findViewById(R.id.imageBorder);
    AppCompatImageView imageCorner = rootView.findViewById(R.id.imageCorner);
    AppCompatImageView imageInner = rootView.findViewById(R.id.imageInner);
    AppCompatImageView imageOuter = rootView.findViewById(R.id.imageOuter);
    SeekBar seekBarBorder = rootView.findViewById(R.id.seekBarBorder);
    SeekBar seekBarCorner = rootView.findViewById(R.id.seekBarCorner);
    SeekBar seekBarInner = rootView.findViewById(R.id.seekBarInner);
    SeekBar seekBarOuter = rootView.findViewById(R.id.seekBarOuter);
    TextView tvProgressBorder = rootView.findViewById(R.id.tvProgressBorder);
    TextView tvProgressCorner = rootView.findViewById(R.id.tvProgressCorner);
    TextView tvProgressInner = rootView.findViewById(R.id.tvProgressInner);
    TextView tvProgressOuter = rootView.findViewById(R.id.tvProgressOuter);
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutBorderLibBinding((LinearLayout) rootView, btnApply, btnClose, btnReset, imageApply, imageBorder, imageCorner, imageInner, imageOuter, seekBarBorder, seekBarCorner, seekBarInner, seekBarOuter, tvProgressBorder, tvProgressCorner, tvProgressInner, tvProgressOuter);
  }
}
