/*
 * Holds the views of the activity_terms layout: a FrameLayout root, the toolbar, the subscription
 * text and two terms texts. inflate builds the layout and passes it to bind, which finds each
 * child by id. The public constructor lets a caller assemble a binding from views it already
 * holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import com.dorvetor.photoframe.R;

public final class TermsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TextView subscriptionText;

  @NonNull
  public final TextView termsText1;

  @NonNull
  public final TextView termsText2;

  public TermsBinding(@NonNull FrameLayout rootView, @NonNull CustomToolbar toolbar, @NonNull TextView subscriptionText, @NonNull TextView termsText1, @NonNull TextView termsText2) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subscriptionText = subscriptionText;
    this.termsText1 = termsText1;
    this.termsText2 = termsText2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that the caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always receives the layout's root. The
    // parent only supplies layout parameters, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    TextView subscriptionText = rootView.findViewById(R.id.subscriptionText);
    TextView termsText1 = rootView.findViewById(R.id.termsText1);
    TextView termsText2 = rootView.findViewById(R.id.termsText2);
    // bind needs a FrameLayout root; any other root type makes this cast throw.
    return new TermsBinding((FrameLayout) rootView, toolbar, subscriptionText, termsText1, termsText2);
  }
}
