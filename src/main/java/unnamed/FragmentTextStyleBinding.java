/*
 * Holds typed references to the text style panel: four radio groups, five seek bars, a colour
 * list, an opacity label and a glow row, all inside a ScrollView root. Callers get a binding from
 * inflate, which builds the tree, or bind, which wraps an existing one. The root is private and is
 * reached through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

public final class FragmentTextStyleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup groupStyleTarget;

  @NonNull
  public final RecyclerView recyclerStyleColor;

  @NonNull
  public final AppCompatTextView tvStyleOpacity;

  @NonNull
  public final SeekBar seekStyleOpacity;

  @NonNull
  public final LinearLayout layoutStyleGlow;

  @NonNull
  public final SeekBar seekStyleGlow;

  @NonNull
  public final RadioGroup groupTextFormat;

  @NonNull
  public final RadioGroup groupAlignHorizontal;

  @NonNull
  public final RadioGroup groupAlignVertical;

  @NonNull
  public final SeekBar seekLetterSpacing;

  @NonNull
  public final SeekBar seekLineSpacing;

  @NonNull
  public final SeekBar seekCurve;

  private FragmentTextStyleBinding(@NonNull ScrollView rootView, @NonNull RadioGroup groupStyleTarget,
      @NonNull RecyclerView recyclerStyleColor, @NonNull AppCompatTextView tvStyleOpacity,
      @NonNull SeekBar seekStyleOpacity, @NonNull LinearLayout layoutStyleGlow,
      @NonNull SeekBar seekStyleGlow, @NonNull RadioGroup groupTextFormat,
      @NonNull RadioGroup groupAlignHorizontal, @NonNull RadioGroup groupAlignVertical,
      @NonNull SeekBar seekLetterSpacing, @NonNull SeekBar seekLineSpacing, @NonNull SeekBar seekCurve) {
    this.rootView = rootView;
    this.groupStyleTarget = groupStyleTarget;
    this.recyclerStyleColor = recyclerStyleColor;
    this.tvStyleOpacity = tvStyleOpacity;
    this.seekStyleOpacity = seekStyleOpacity;
    this.layoutStyleGlow = layoutStyleGlow;
    this.seekStyleGlow = seekStyleGlow;
    this.groupTextFormat = groupTextFormat;
    this.groupAlignHorizontal = groupAlignHorizontal;
    this.groupAlignVertical = groupAlignVertical;
    this.seekLetterSpacing = seekLetterSpacing;
    this.seekLineSpacing = seekLineSpacing;
    this.seekCurve = seekCurve;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are held back until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent here only provides layout parameters; attaching is a separate step and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextStyleBinding bind(@NonNull View rootView) {
    // A ScrollView holds a single direct child, so these views sit deeper; findViewById still
    // finds them because it searches every depth. The thirteen arguments are positional, and the
    // five seek bars share one type, so swapping two of their ids compiles but wires one control
    // to another's slider.
    return new FragmentTextStyleBinding((ScrollView) rootView,
        rootView.findViewById(R.id.groupStyleTarget), rootView.findViewById(R.id.recyclerStyleColor),
        rootView.findViewById(R.id.tvStyleOpacity), rootView.findViewById(R.id.seekStyleOpacity),
        rootView.findViewById(R.id.layoutStyleGlow), rootView.findViewById(R.id.seekStyleGlow),
        rootView.findViewById(R.id.groupTextFormat), rootView.findViewById(R.id.groupAlignHorizontal),
        rootView.findViewById(R.id.groupAlignVertical), rootView.findViewById(R.id.seekLetterSpacing),
        rootView.findViewById(R.id.seekLineSpacing), rootView.findViewById(R.id.seekCurve));
  }
}
