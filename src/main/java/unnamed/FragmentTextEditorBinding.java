/*
 * Holds typed references to the text editor screen: an edit field, three image buttons, control
 * containers, a control list and a pager, all under a custom root layout. Callers get a binding
 * from inflate, which builds the tree, or bind, which wraps one. The constructor is public and the
 * root is a public field as well as the value of getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.text.NewConstraintLayout;

public final class FragmentTextEditorBinding implements ViewBinding {
  @NonNull
  public final NewConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatEditText edtContent;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final AppCompatImageView imageBackText;

  @NonNull
  public final AppCompatImageView imageCloseText;

  @NonNull
  public final AppCompatImageView imageSaveText;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final RecyclerView recyclerControl;

  @NonNull
  public final ViewPager2 viewPagerText;

  public FragmentTextEditorBinding(@NonNull NewConstraintLayout rootLayout,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatEditText edtContent,
      @NonNull LinearLayout flContent, @NonNull AppCompatImageView imageBackText,
      @NonNull AppCompatImageView imageCloseText, @NonNull AppCompatImageView imageSaveText,
      @NonNull LinearLayout llControl, @NonNull RecyclerView recyclerControl,
      @NonNull ViewPager2 viewPagerText) {
    this.rootLayout = rootLayout;
    this.clContent = clContent;
    this.edtContent = edtContent;
    this.flContent = flContent;
    this.imageBackText = imageBackText;
    this.imageCloseText = imageCloseText;
    this.imageSaveText = imageSaveText;
    this.llControl = llControl;
    this.recyclerControl = recyclerControl;
    this.viewPagerText = viewPagerText;
  }

  @Override
  @NonNull
  public NewConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching is done afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorBinding bind(@NonNull View rootView) {
    // The root must be the custom NewConstraintLayout or the cast fails. Arguments are positional:
    // the three image views share one type, as do the two linear layouts, so swapping their ids
    // still compiles but binds the wrong views.
    return new FragmentTextEditorBinding((NewConstraintLayout) rootView,
        rootView.findViewById(R.id.clContent), rootView.findViewById(R.id.edtContent),
        rootView.findViewById(R.id.flContent), rootView.findViewById(R.id.imageBackText),
        rootView.findViewById(R.id.imageCloseText), rootView.findViewById(R.id.imageSaveText),
        rootView.findViewById(R.id.llControl), rootView.findViewById(R.id.recyclerControl),
        rootView.findViewById(R.id.viewPagerText));
  }
}
