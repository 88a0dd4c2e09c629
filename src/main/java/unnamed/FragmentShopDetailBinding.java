/*
 * Holds typed references to the shop detail page: a list, a loading bar, and a download row
 * holding a use button, a progress view and a stop button, all under a FrameLayout root. Callers
 * obtain an instance from inflate, which builds the tree, or from bind on an existing tree. The
 * root is private and returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.TextWithIconView;
import com.skydoves.progressview.ProgressView;

/** View binding of fragment_shop_detail (the shop's detail page). */
public final class FragmentShopDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerDetail;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final LinearLayout llDetailDownload;

  @NonNull
  public final TextWithIconView btnUse;

  @NonNull
  public final ProgressView progressViewDownload;

  @NonNull
  public final ImageView btnStop;

  private FragmentShopDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerDetail, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull LinearLayout llDetailDownload, @NonNull TextWithIconView btnUse,
      @NonNull ProgressView progressViewDownload, @NonNull ImageView btnStop) {
    this.rootView = rootView;
    this.recyclerDetail = recyclerDetail;
    this.progressBar = progressBar;
    this.llDetailDownload = llDetailDownload;
    this.btnUse = btnUse;
    this.progressViewDownload = progressViewDownload;
    this.btnStop = btnStop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes wait until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root takes layout parameters from it; attaching happens afterwards and
    // needs that parent.
    View root = inflater.inflate(R.layout.fragment_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopDetailBinding bind(@NonNull View rootView) {
    // Each view is found with findViewById on the root, which searches every depth and also
    // matches the root itself. The arguments are positional and must follow the constructor's
    // order, from the list to the stop button.
    return new FragmentShopDetailBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.recyclerDetail), rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.llDetailDownload), rootView.findViewById(R.id.btnUse),
        rootView.findViewById(R.id.progressViewDownload), rootView.findViewById(R.id.btnStop));
  }
}
