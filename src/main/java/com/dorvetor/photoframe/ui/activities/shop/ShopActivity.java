/*
 * Builds the shop screen: four category tabs in a ViewPager2, a detail fragment in its own frame,
 * and banner and native ads for users who are not premium. setupViews relays each list from
 * ShopViewModel into the activity-scoped ShopContentViewModel, which also receives the native ad
 * once it loads. It also toggles the top and bottom overlay frames from purchase-controller
 * LiveData and the ad close event. setupListeners triggers loadData on ShopViewModel, which feeds
 * those relays.
 */
package com.dorvetor.photoframe.ui.activities.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseShopActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdController;
import com.google.android.gms.ads.AdLoader;
import unnamed.AdDialogHelper;
import com.google.android.gms.ads.AdRequest;
import unnamed.AdViewModel;
import unnamed.BannerAds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.android.gms.ads.nativead.NativeAd;
import unnamed.PhotoSettings;
import unnamed.ShopBinding;
import unnamed.ShopContentViewModel;
import unnamed.ShopDetailFragment;
import unnamed.ShopPagerAdapter;
import unnamed.ShopTab;
import unnamed.ShopViewModel;
import unnamed.SingleLiveEvent;
import kotlin.Unit;

public final class ShopActivity extends BaseShopActivity<ShopViewModel, ShopBinding> {
    
    /**
     * Read lazily so the binding is only touched after creation; a null view fails the not-null
     * check on first access.
     */
    public final Lazy toolbar = LazyKt.lazy(new Function0<CustomToolbar>() {
        @Override
        public final CustomToolbar invoke() {
            CustomToolbar toolbar = ((ShopBinding) ShopActivity.this.getBinding()).toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "bindingView.toolbar");
            return toolbar;
        }
    });

    @Override
    public CustomToolbar getToolbar() {
        return (CustomToolbar) toolbar.getValue();
    }

    /**
     * Requests an interstitial on exit and passes the current premium flag from PhotoSettings to
     * AdDialogHelper.
     */
    @Override
    public void onExit() {
        AdDialogHelper.Companion.getInstance().showInterstitial(this, PhotoSettings.getInstance(this).isPremium());
    }

    /**
     * Lazily resolves clRoot, the layout handed to the base class as the content layout.
     */
    public final Lazy rootLayout = LazyKt.lazy(new Function0<ConstraintLayout>() {
        @Override
        public final ConstraintLayout invoke() {
            ConstraintLayout rootLayout = ((ShopBinding) ShopActivity.this.getBinding()).clRoot;
            Intrinsics.checkNotNullExpressionValue(rootLayout, "bindingView.clRoot");
            return rootLayout;
        }
    });

    @Override
    public ConstraintLayout getContentLayout() {
        return (ConstraintLayout) rootLayout.getValue();
    }

    /**
     * The unlock-download frame, which the base class receives as the bottom layer.
     */
    public final Lazy unlockDownloadLayout = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout unlockDownload = ((ShopBinding) ShopActivity.this.getBinding()).flUnlockDownload;
            Intrinsics.checkNotNullExpressionValue(unlockDownload, "bindingView.flUnlockDownload");
            return unlockDownload;
        }
    });
    /**
     * Kept in step with the frame above and returned as the bottom container id.
     */
    public final int unlockDownloadId = R.id.flUnlockDownload;

    @Override
    public FrameLayout getBottomLayout() {
        return (FrameLayout) unlockDownloadLayout.getValue();
    }

    @Override
    public int getBottomContainerId() {
        return unlockDownloadId;
    }

    /**
     * The in-app purchase frame, exposed to the base class as the top layer.
     */
    public final Lazy inAppPurchaseLayout = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout inAppPurchase = ((ShopBinding) ShopActivity.this.getBinding()).flInAppPurchase;
            Intrinsics.checkNotNullExpressionValue(inAppPurchase, "bindingView.flInAppPurchase");
            return inAppPurchase;
        }
    });
    /**
     * Id matching the in-app purchase frame, returned as the top container id.
     */
    public final int inAppPurchaseId = R.id.flInAppPurchase;

    @Override
    public FrameLayout getTopLayout() {
        return (FrameLayout) inAppPurchaseLayout.getValue();
    }

    @Override
    public int getTopContainerId() {
        return inAppPurchaseId;
    }

    /**
     * The frame that setupViews fills with the shop detail fragment.
     */
    public final Lazy shopDetailLayout = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout shopDetail = ((ShopBinding) ShopActivity.this.getBinding()).flShopDetail;
            Intrinsics.checkNotNullExpressionValue(shopDetail, "bindingView.flShopDetail");
            return shopDetail;
        }
    });
    public final int shopDetailId = R.id.flShopDetail;

    @Override
    public FrameLayout getShopLayout() {
        return (FrameLayout) shopDetailLayout.getValue();
    }

    /**
     * Tab order on screen. Both createTabView and ShopPagerAdapter index this list by page
     * position, so its size fixes the page count.
     */
    public final List categories;

    /**
     * Builds four tabs, in this order: sticker, text layout, font, background. The second ShopTab
     * argument does not follow list order (1, 0, 2, 3), so the position and that value must not be
     * confused.
     */
    public ShopActivity() {
        List list = new ArrayList<>();
        list.add(new ShopTab(R.string.sticker, 1));
        list.add(new ShopTab(R.string.text_layout, 0));
        list.add(new ShopTab(R.string.txt_font, 2));
        list.add(new ShopTab(R.string.background, 3));
        categories = list;
    }

    /**
     * Static bridge the tab mediator's strategy calls once for each page to install the custom tab
     * view.
     */
    public static final void configureTab(ShopActivity activity, TabLayout.Tab tab, int position) {
        tab.setCustomView(activity.createTabView(position));
    }

    /**
     * Inflates the tab view without a parent and sets its label from the category at this
     * position, so position must be below categories.size().
     */
    public final View createTabView(int position) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.custom_tab_shop, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(this).inflate(R.layout.custom_tab_shop, null)");
        TextView textView = (TextView) inflate.findViewById(R.id.tvShopCategory);
        textView.setText(((ShopTab) this.categories.get(position)).getTitle());
        return inflate;
    }

    @Override
    public ShopBinding createBinding() {
        ShopBinding inflate = ShopBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public Class getViewModelClass() {
        return ShopViewModel.class;
    }

    /**
     * super.setupViews() runs first. The order after it matters: the adapter must be set before
     * the mediator attaches, because TabLayoutMediator.attach throws if the ViewPager2 has no
     * adapter yet.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        ShopActivity shopActivity = this;
        FrameLayout frameLayout = ((ShopBinding) getBinding()).flBannerAds;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flBannerAds");
        // Loads the banner into flBannerAds and passes the premium flag; the base class keeps the
        // result through setAdView.
        setAdView(BannerAds.loadBanner(shopActivity, frameLayout, PhotoSettings.getInstance(shopActivity).isPremium(), true, true));
        ViewPager2 viewPager2 = ((ShopBinding) getBinding()).viewPager;
        List list = this.categories;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        viewPager2.setAdapter(new ShopPagerAdapter(list, fragmentManager, lifecycle));
        ((ShopBinding) getBinding()).viewPager.setOffscreenPageLimit(this.categories.size());
        TabLayout tabLayout = ((ShopBinding) getBinding()).tabLayout;
        ViewPager2 viewPager22 = ((ShopBinding) getBinding()).viewPager;
        ShopActivity shopActivity2 = this;
        // Captures the activity so each tab gets its custom view from createTabView.
        TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> configureTab(shopActivity2, tab, position);
        new TabLayoutMediator(tabLayout, viewPager22, strategy).attach();

        // Each ShopViewModel list is copied into ShopContentViewModel. The observers are bound to
        // this activity's lifecycle, so they stop when it is destroyed.
        MutableLiveData stickerCategoriesLiveData = ((ShopViewModel) getViewModel()).getStickerCategories();
        final Function1 onStickerCategories = new Function1() {
            @Override
            public Object invoke(Object o) {
                List stickerCategoryList = (List) o;
                ShopContentViewModel contentViewModel = ShopActivity.this.getShopContentViewModel();
                // A null list emission throws here instead of reaching ShopContentViewModel.
                Intrinsics.checkNotNullExpressionValue(stickerCategoryList, "stickerCategoryList");
                contentViewModel.setStickerCategories(stickerCategoryList);
                return Unit.INSTANCE;
            }
        };
        stickerCategoriesLiveData.observe(this, new FunctionObserver(onStickerCategories));
        MutableLiveData backgroundCategoriesLiveData = ((ShopViewModel) getViewModel()).getBackgroundCategories();
        final Function1 onBackgroundCategories = new Function1() {
            @Override
            public Object invoke(Object o) {
                List backgroundCategoryList = (List) o;
                ShopContentViewModel contentViewModel = ShopActivity.this.getShopContentViewModel();
                Intrinsics.checkNotNullExpressionValue(backgroundCategoryList, "backgroundCategoryList");
                contentViewModel.setBackgroundCategories(backgroundCategoryList);
                return Unit.INSTANCE;
            }
        };
        backgroundCategoriesLiveData.observe(this, new FunctionObserver(onBackgroundCategories));
        MutableLiveData fontsLiveData = ((ShopViewModel) getViewModel()).getFontList();
        final Function1 onFonts = new Function1() {
            @Override
            public Object invoke(Object o) {
                List fontList = (List) o;
                ShopContentViewModel contentViewModel = ShopActivity.this.getShopContentViewModel();
                Intrinsics.checkNotNullExpressionValue(fontList, "fontList");
                contentViewModel.setFontList(fontList);
                return Unit.INSTANCE;
            }
        };
        fontsLiveData.observe(this, new FunctionObserver(onFonts));
        ((ShopViewModel) getViewModel()).getTextLayoutCategories().observe(this, layouts -> getShopContentViewModel().getTextLayoutCategories().setValue(layouts));
        // Places a detail fragment, created with false, into flShopDetail; replace drops whatever
        // fragment the frame held before.
        ShopDetailFragment newInstance = ShopDetailFragment.Companion.newInstance(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.flShopDetail, newInstance).commit();
        AdViewModel mAdViewModel = getAdViewModel();
        // When the base class offers no AdViewModel or close event, nothing observes it and the
        // top layer only follows its own LiveData below.
        if (mAdViewModel != null) {
            SingleLiveEvent closeEvent = mAdViewModel.getCloseEvent();
            if (closeEvent != null) {
                final Function1 onAdChanged = new Function1() {
                    // the value is ignored; the top layer is always turned off
                    public final void onChanged(boolean value) {
                        ShopActivity.this.setTopLayerVisible(false);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onChanged((Boolean) o);
                        return Unit.INSTANCE;
                    }
                };
                closeEvent.observe(this, new FunctionObserver(onAdChanged));
            }
        }
        
        // The bottom layer follows its LiveData value directly. The top layer is also forced off
        // by the VIP layer's close event above, so whichever emits last decides its visibility.
        AdController purchaseController = getPurchaseViewModel();
        // A null controller or LiveData simply leaves the bottom layer unobserved.
        if (purchaseController != null) {
            MutableLiveData bottomLayerLiveData = purchaseController.getBottomLayerLiveData();
            if (bottomLayerLiveData != null) {
                final Function1 onBottomLayer = new Function1() {
                    public final void onChanged(boolean value) {
                        ShopActivity.this.setBottomLayerVisible(value);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // The cast unboxes to boolean, so a null emission throws.
                        onChanged((Boolean) o);
                        return Unit.INSTANCE;
                    }
                };
                bottomLayerLiveData.observe(this, new FunctionObserver(onBottomLayer));
            }
        }

        // Fetched a second time for the top layer; each part checks for null on its own.
        AdController purchaseController2 = getPurchaseViewModel();
        if (purchaseController2 != null) {
            MutableLiveData topLayerLiveData = purchaseController2.getTopLayerLiveData();
            if (topLayerLiveData != null) {
                final Function1 onTopLayer = new Function1() {
                    public final void onChanged(boolean value) {
                        ShopActivity.this.setTopLayerVisible(value);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onChanged((Boolean) o);
                        return Unit.INSTANCE;
                    }
                };
                // Every value, true or false, is forwarded, so this and the close event both write
                // the top layer's visibility.
                topLayerLiveData.observe(this, new FunctionObserver(onTopLayer));
            }
        }
        // Runs last, after all observers are in place, so the native ad arrives at a
        // ShopContentViewModel that the pages can already read.
        loadNativeAd();
    }

    @Override
    public void setupListeners() {
        // Starts the data load after the base listeners are set; results reach the pages through
        // the relays registered in setupViews.
        super.setupListeners();
        ((ShopViewModel) getViewModel()).loadData();
    }

    /**
     * Premium users get no native ad request at all. Otherwise a single native ad is requested
     * with the native_id unit and a 5000 ms HTTP timeout.
     */
    private final void loadNativeAd() {
        if (PhotoSettings.getInstance(this).isPremium()) {
            return;
        }
        ShopActivity mContext = this;
        AdLoader mAdLoader = new AdLoader.Builder(this, getString(R.string.native_id)).forNativeAd(nativeAd -> onNativeAdLoaded(mContext, nativeAd)).build();
        Intrinsics.checkNotNullExpressionValue(mAdLoader, "Builder(this, getString(\u2026it)\n            }.build()");
        mAdLoader.loadAd(((AdRequest.Builder) new AdRequest.Builder().setHttpTimeoutMillis(5000)).build());
    }

    /** The lists and the ad the pages read, shared by the pages through this activity. */
    public final ShopContentViewModel getShopContentViewModel() {
        // ViewModelProvider scoped to this activity returns the same instance on every call, so
        // all relays write to one shared object.
        return new ViewModelProvider(this).get(ShopContentViewModel.class);
    }

    /**
     * Callback for a loaded native ad; it stores the ad in ShopContentViewModel.
     */
    public static final void onNativeAdLoaded(ShopActivity activity, NativeAd nativeAd) {
        activity.getShopContentViewModel().setNativeAd(nativeAd);
    }
}
