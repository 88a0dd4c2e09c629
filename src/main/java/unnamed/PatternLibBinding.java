/*
 * Holds typed references to the views of the pattern_lib layout so the pattern panel reaches them
 * without lookups. inflate builds the layout and passes its root to bind, which finds each child
 * by id once and stores it in a final field. getRoot hands back the LinearLayout root for
 * attaching or showing the panel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

/** View binding of res/layout/pattern_lib.xml. */
public final class PatternLibBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to LinearLayout, so binding a view of another
   * type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final FrameLayout buttonHeaderBack;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout flShop;

  @NonNull
  public final FrameLayout flColor;

  @NonNull
  public final RecyclerView recyclerColor;

  @NonNull
  public final RecyclerView recyclerPattern;

  @NonNull
  public final FrameLayout flSubPattern;

  @NonNull
  public final RecyclerView recyclerSubPattern;

  /**
   * Private, so instances come only from bind, which supplies every view.
   */
  private PatternLibBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clHeader, @NonNull FrameLayout buttonHeaderBack, @NonNull AppCompatImageView imageBack, @NonNull TextView textTitle, @NonNull FrameLayout flShop, @NonNull FrameLayout flColor, @NonNull RecyclerView recyclerColor, @NonNull RecyclerView recyclerPattern, @NonNull FrameLayout flSubPattern, @NonNull RecyclerView recyclerSubPattern) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.buttonHeaderBack = buttonHeaderBack;
    this.imageBack = imageBack;
    this.textTitle = textTitle;
    this.flShop = flShop;
    this.flColor = flColor;
    this.recyclerColor = recyclerColor;
    this.recyclerPattern = recyclerPattern;
    this.flSubPattern = flSubPattern;
    this.recyclerSubPattern = recyclerSubPattern;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and it is attached nowhere.
   */
  @NonNull
  public static PatternLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards still applies the parent's layout
    // params, and keeps the returned view the layout's root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.pattern_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternLibBinding bind(@NonNull View rootView) {
    // Ids are searched only within rootView's subtree, so the view passed to bind must be this
    // layout's root.
    ConstraintLayout clHeader = rootView.findViewById(R.id.clHeader);
    FrameLayout buttonHeaderBack = rootView.findViewById(R.id.buttonHeaderBack);
    AppCompatImageView imageBack = rootView.findViewById(R.id.imageBack);
    TextView textTitle = rootView.findViewById(R.id.textTitle);
    FrameLayout flShop = rootView.findViewById(R.id.flShop);
    FrameLayout flColor = rootView.findViewById(R.id.flColor);
    RecyclerView recyclerColor = rootView.findViewById(R.id.recyclerColor);
    RecyclerView recyclerPattern = rootView.findViewById(R.id.recyclerPattern);
    FrameLayout flSubPattern = rootView.findViewById(R.id.flSubPattern);
    RecyclerView recyclerSubPattern = rootView.findViewById(R.id.recyclerSubPattern);
    return new PatternLibBinding((LinearLayout) rootView, clHeader, buttonHeaderBack, imageBack, textTitle, flShop, flColor, recyclerColor, recyclerPattern, flSubPattern, recyclerSubPattern);
  }
}
