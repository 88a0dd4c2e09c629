/*
 * Holds the views of the policy screen layout. inflate builds R.layout.activity_policy and hands
 * its root to bind, which finds the toolbar, progress bar and web view by id and wraps them with
 * the root, which must be a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import com.dorvetor.photoframe.R;

public final class PolicyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final WebView webView;

  public PolicyBinding(@NonNull FrameLayout rootView, @NonNull CustomToolbar toolbar, @NonNull ContentLoadingProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit it, while attaching is
    // left to the next step. When attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyBinding bind(@NonNull View rootView) {
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    WebView webView = rootView.findViewById(R.id.webView);
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new PolicyBinding((FrameLayout) rootView, toolbar, progressBar, webView);
  }
}
