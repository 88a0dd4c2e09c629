/*
 * Holds the views of the template_lib layout: a LinearLayout root, the buttonHide frame and the
 * recyclerTemplate list. Both inflate methods build the layout and pass it to bind, which finds
 * each child by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;

/** View binding of res/layout/template_lib.xml. */
public final class TemplateLibBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonHide;

  @NonNull
  public final RecyclerView recyclerTemplate;

  private TemplateLibBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonHide, @NonNull RecyclerView recyclerTemplate) {
    this.rootView = rootView;
    this.buttonHide = buttonHide;
    this.recyclerTemplate = recyclerTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLibBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so the returned root is the
    // layout's own root rather than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.template_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLibBinding bind(@NonNull View rootView) {
    FrameLayout buttonHide = rootView.findViewById(R.id.buttonHide);
    RecyclerView recyclerTemplate = rootView.findViewById(R.id.recyclerTemplate);
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new TemplateLibBinding((LinearLayout) rootView, buttonHide, recyclerTemplate);
  }
}
