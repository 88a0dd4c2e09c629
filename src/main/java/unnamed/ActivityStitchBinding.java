/*
 * Binds the stitch editor layout to final, typed fields. The inflate overloads build the tree and
 * hand its root to bind. bind finds ten child views by id and passes them, with the root cast to
 * FrameLayout, to the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.edit.stitch.TemplateViewStitch;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;

/** View binding of res/layout/activity_stitch.xml. */
public final class ActivityStitchBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so a root of another class throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TemplateViewStitch templateView;

  @NonNull
  public final LinearLayout llDirection;

  /**
   * tvVertical and tvHorizontal are both TextView and differ only by id, so swapping them compiles
   * but binds the wrong view.
   */
  @NonNull
  public final TextView tvVertical;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final ShareLibView shareLibView;

  @NonNull
  public final FrameLayout flUnlockDownload;

  @NonNull
  public final FrameLayout flInAppPurchase;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Private, so instances come only from bind. The argument order there must match these
   * parameters exactly.
   */
  private ActivityStitchBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull CustomToolbar toolbar, @NonNull TemplateViewStitch templateView, @NonNull LinearLayout llDirection, @NonNull TextView tvVertical, @NonNull TextView tvHorizontal, @NonNull ShareLibView shareLibView, @NonNull FrameLayout flUnlockDownload, @NonNull FrameLayout flInAppPurchase, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.toolbar = toolbar;
    this.templateView = templateView;
    this.llDirection = llDirection;
    this.tvVertical = tvVertical;
    this.tvHorizontal = tvHorizontal;
    this.shareLibView = shareLibView;
    this.flUnlockDownload = flUnlockDownload;
    this.flInAppPurchase = flInAppPurchase;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped, and the caller attaches the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_stitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStitchBinding bind(@NonNull View rootView) {
    ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    TemplateViewStitch templateView = rootView.findViewById(R.id.templateView);
    LinearLayout llDirection = rootView.findViewById(R.id.llDirection);
    TextView tvVertical = rootView.findViewById(R.id.tvVertical);
    TextView tvHorizontal = rootView.findViewById(R.id.tvHorizontal);
    ShareLibView shareLibView = rootView.findViewById(R.id.shareLibView);
    FrameLayout flUnlockDownload = rootView.findViewById(R.id.flUnlockDownload);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    // The root is cast after all lookups. Each local's declared class must match the layout's view
    // under that id, or the assignment above it throws.
    return new ActivityStitchBinding((FrameLayout) rootView, clRoot, toolbar, templateView, llDirection, tvVertical, tvHorizontal, shareLibView, flUnlockDownload, flInAppPurchase, progressBar);
  }
}
