/*
 * Holds typed references to the fragment_frame_list layout: an ad container, a progress bar, a tab
 * strip, a toolbar and a pager under a ConstraintLayout root. Instances come from inflate, which
 * builds the tree, or from bind. Bind looks the five views up in a fixed order and throws on the
 * first absent one, naming its id. The root stays private and is reached through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.tablayout.CustomTabLayoutView;

public final class FragmentFrameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdsFrameList;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final CustomTabLayoutView tabLayout;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerFrame;

  private FragmentFrameListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAdsFrameList, @NonNull ContentLoadingProgressBar progressBar, @NonNull CustomTabLayoutView tabLayout, @NonNull CustomToolbar toolbar, @NonNull ViewPager2 viewPagerFrame) {
    this.rootView = rootView;
    this.flAdsFrameList = flAdsFrameList;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPagerFrame = viewPagerFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrameListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets its layout parameters only when some container later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_frame_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the field order, from the ad container through to the pager. If both the
    // toolbar and the pager are absent, id is left at the toolbar, so only the toolbar is named in
    // the error.
    missingId: {
      id = R.id.flAdsFrameList;
      // Searches the root's descendants only; a view whose id sits on the root itself is not found
      // this way.
      FrameLayout flAdsFrameList = ViewBindings.findChildViewById(rootView, id);
      if (flAdsFrameList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayoutView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerFrame;
      ViewPager2 viewPagerFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFrame == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root of another type fails the cast with
      // ClassCastException.
      return new FragmentFrameListBinding((ConstraintLayout) rootView, flAdsFrameList, progressBar, tabLayout, toolbar, viewPagerFrame);
    }
    // The id left from the failed step is resolved to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
