/*
 * Holds the shop screen's views from activity_shop. inflate builds the layout detached, optionally
 * adds it to a parent, and then bind looks up seven child views and wraps them with the root. The
 * root must be a ConstraintLayout; it is stored twice, as rootView and clRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.google.android.material.tabs.TabLayout;

import com.dorvetor.photoframe.R;

public final class ShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flShopDetail;

  @NonNull
  public final FrameLayout flUnlockDownload;

  @NonNull
  public final FrameLayout flInAppPurchase;

  public ShopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull CustomToolbar toolbar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flShopDetail, @NonNull FrameLayout flUnlockDownload, @NonNull FrameLayout flInAppPurchase) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.flBannerAds = flBannerAds;
    this.flShopDetail = flShopDetail;
    this.flUnlockDownload = flUnlockDownload;
    this.flInAppPurchase = flInAppPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for the root's layout params, and the
    // returned view is always the layout's own root. The root is added afterwards only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
    ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
    FrameLayout flBannerAds = rootView.findViewById(R.id.flBannerAds);
    FrameLayout flShopDetail = rootView.findViewById(R.id.flShopDetail);
    FrameLayout flUnlockDownload = rootView.findViewById(R.id.flUnlockDownload);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout; the
    // same view fills both rootView and clRoot.
    return new ShopBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, toolbar, tabLayout, viewPager, flBannerAds, flShopDetail, flUnlockDownload, flInAppPurchase);
  }
}
