/*
 * Holds the views of the QA screen layout. inflate builds R.layout.activity_qa and hands its root
 * to bind, which finds the toolbar and three TextQAView entries by id and wraps them with the
 * root, which must be a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.TextQAView;

import com.dorvetor.photoframe.R;

public final class QaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TextQAView extendOne;

  @NonNull
  public final TextQAView extendFive;

  @NonNull
  public final TextQAView extendSeven;

  public QaBinding(@NonNull FrameLayout rootView, @NonNull CustomToolbar toolbar, @NonNull TextQAView extendOne, @NonNull TextQAView extendFive, @NonNull TextQAView extendSeven) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.extendOne = extendOne;
    this.extendFive = extendFive;
    this.extendSeven = extendSeven;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies fitting layout parameters here, and the root is attached in the
    // next step. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaBinding bind(@NonNull View rootView) {
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    TextQAView extendOne = rootView.findViewById(R.id.extendOne);
    TextQAView extendFive = rootView.findViewById(R.id.extendFive);
    TextQAView extendSeven = rootView.findViewById(R.id.extendSeven);
    // The root must be a FrameLayout or the cast throws ClassCastException. The three entries are
    // passed in the constructor's order: one, five, seven.
    return new QaBinding((FrameLayout) rootView, toolbar, extendOne, extendFive, extendSeven);
  }
}
