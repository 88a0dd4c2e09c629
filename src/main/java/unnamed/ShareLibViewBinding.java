/*
 * Binds the share panel's views. inflate merges the layout's children straight into the given
 * parent, and bind then looks each view up under that parent, which becomes the binding's root.
 * Each of the ten view fields is found by id once and kept, so callers reach the views without
 * repeated lookups. getRoot returns the parent that was passed in, not a view of the layout
 * itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.share.SaveProgressView;
import com.dorvetor.photoframe.ui.customview.zoom.TouchImageView;

/** View binding of res/layout/share_lib_view.xml (a merge layout: the parent is the root). */
public final class ShareLibViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View buttonClose;

  @NonNull
  public final AppCompatImageView imageHomeShare;

  @NonNull
  public final SaveProgressView progressBarSave;

  @NonNull
  public final AppCompatImageView imageDetail;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final RecyclerView recyclerShare;

  @NonNull
  public final View buttonShare;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final FrameLayout flDetailFull;

  @NonNull
  public final TouchImageView touchImageDetail;

  /**
   * The constructor is private, so instances come only from bind, which pairs each field with the
   * view found under the same id.
   */
  private ShareLibViewBinding(@NonNull View rootView, @NonNull View buttonClose, @NonNull AppCompatImageView imageHomeShare, @NonNull SaveProgressView progressBarSave, @NonNull AppCompatImageView imageDetail, @NonNull TextView tvSaved, @NonNull RecyclerView recyclerShare, @NonNull View buttonShare, @NonNull FrameLayout flNativeAds, @NonNull FrameLayout flDetailFull, @NonNull TouchImageView touchImageDetail) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageHomeShare = imageHomeShare;
    this.progressBarSave = progressBarSave;
    this.imageDetail = imageDetail;
    this.tvSaved = tvSaved;
    this.recyclerShare = recyclerShare;
    this.buttonShare = buttonShare;
    this.flNativeAds = flNativeAds;
    this.flDetailFull = flDetailFull;
    this.touchImageDetail = touchImageDetail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLibViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Given a parent and no attach flag, inflate adds the inflated views to that parent, which a
    // merge layout requires. The call returns the parent, so its result is dropped and bind
    // searches the parent instead.
    inflater.inflate(R.layout.share_lib_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShareLibViewBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and all of its descendants, so views merged in from the layout
    // are found under the parent.
    View buttonClose = rootView.findViewById(R.id.buttonClose);
    AppCompatImageView imageHomeShare = rootView.findViewById(R.id.imageHomeShare);
    SaveProgressView progressBarSave = rootView.findViewById(R.id.progressBarSave);
    AppCompatImageView imageDetail = rootView.findViewById(R.id.imageDetail);
    TextView tvSaved = rootView.findViewById(R.id.tvSaved);
    RecyclerView recyclerShare = rootView.findViewById(R.id.recyclerShare);
    View buttonShare = rootView.findViewById(R.id.buttonShare);
    FrameLayout flNativeAds = rootView.findViewById(R.id.flNativeAds);
    FrameLayout flDetailFull = rootView.findViewById(R.id.flDetailFull);
    TouchImageView touchImageDetail = rootView.findViewById(R.id.touchImageDetail);
    return new ShareLibViewBinding(rootView, buttonClose, imageHomeShare, progressBarSave, imageDetail, tvSaved, recyclerShare, buttonShare, flNativeAds, flDetailFull, touchImageDetail);
  }
}
