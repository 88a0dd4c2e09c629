/*
 * Binds the sticker download progress view: a progress bar and a progress text inside a
 * FrameLayout root. inflate creates the tree and bind wraps it, so callers update the bar and its
 * label through these two fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvetor.photoframe.R;

public final class DownloadStickersViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textProgress;

  public DownloadStickersViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadStickersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_stickers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadStickersViewBinding bind(@NonNull View rootView) {
    // Looks the two children up inline, in constructor argument order: progress bar first, then
    // text. rootView must be the layout's FrameLayout root for the cast to hold.
    return new DownloadStickersViewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.progressBarDownload), rootView.findViewById(R.id.textProgress));
  }
}
