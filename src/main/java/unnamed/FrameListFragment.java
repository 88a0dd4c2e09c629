package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.dorvetor.photoframe.api.model.frame.FrameCategory;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.tablayout.CustomTabLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager screen of frame categories with a leading "All" tab, a banner ad, a category picker
 * dialog, and a loading state driven by offline frames, load state and network state.
 */
public final class FrameListFragment extends BaseFragment<FrameListViewModel, FragmentFrameListBinding> {
    public static final Companion Companion = new Companion(null);

    /**
     * Resolved on the first getProgressBar call rather than in the constructor, so the binding is
     * only read once the fragment has one.
     */
    public final Lazy progressBarLazy;
    public androidx.appcompat.app.a dialog;
    public RecyclerView recyclerView;
    public List<FrameCategory> categories;
    public FrameListPagerAdapter adapter;
    public AdView adView;

    public FrameListFragment() {
        final class ProgressBarProvider extends Lambda implements Function0 {
            public ProgressBarProvider() {
                super(0);
            }

            @Override
            public final ContentLoadingProgressBar c() {
                ContentLoadingProgressBar contentLoadingProgressBar = ((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).progressBar;
                Intrinsics.e(contentLoadingProgressBar, "bindingView.progressBar");
                return contentLoadingProgressBar;
            }
        }
        progressBarLazy = LazyKt.a(new ProgressBarProvider());
        // The pager adapter and the tab titles read this list. The categories observer refills it
        // in place so they stay in step.
        categories = new ArrayList<>();
    }

    public static final class Companion {
        public Companion() {
        }

        public final FrameListFragment newInstance() {
            FrameListFragment frameListFragment = new FrameListFragment();
            frameListFragment.F1(new Bundle());
            return frameListFragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Runs from a post in setupContent and jumps straight to the page without a scroll animation.
     */
    public static final void scrollToCurrentIndex(FrameListFragment frameListFragment, IntHolder index) {
        Intrinsics.f(frameListFragment, "this$0");
        Intrinsics.f(index, "$index");
        ((FragmentFrameListBinding) frameListFragment.getBindingView()).viewPagerFrame.setCurrentItem(index.value, false);
    }

    @Override
    public void B0() {
        // adView stays null when no activity was available in setupContent, hence the check.
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.destroy();
        }
        // The reference is dropped after dismissing, so a later action click starts with no dialog
        // held.
        androidx.appcompat.app.a aVar = this.dialog;
        if (aVar != null) {
            aVar.dismiss();
        }
        this.dialog = null;
        super.B0();
    }

    @Override
    public FragmentFrameListBinding createBinding() {
        FragmentFrameListBinding binding = FragmentFrameListBinding.inflate(H());
        Intrinsics.e(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void M0() {
        super.M0();
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.pause();
        }
    }

    @Override
    public void R0() {
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.resume();
        }
        super.R0();
    }

    @Override
    public Class<FrameListViewModel> getBindingClass() {
        return FrameListViewModel.class;
    }

    @Override
    public final ContentLoadingProgressBar getProgressBar() {
        return (ContentLoadingProgressBar) this.progressBarLazy.getValue();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public static final androidx.appcompat.app.a getDialog(FrameListFragment frameListFragment) {
        return frameListFragment.dialog;
    }

    public static final void setDialog(FrameListFragment frameListFragment, androidx.appcompat.app.a aVar) {
        frameListFragment.dialog = aVar;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ((FragmentFrameListBinding) getBindingView()).toolbar.setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
            @Override
            public void onActionClicked(View view) {
                Intrinsics.f(view, "view");
                // Any previous category dialog is dismissed first, so at most one is showing.
                androidx.appcompat.app.a aVar = FrameListFragment.this.dialog;
                if (aVar != null) {
                    aVar.dismiss();
                }
                Context context = FrameListFragment.this.y();
                if (context != null) {
                    FrameListFragment frameListFragment = FrameListFragment.this;
                    // Passes the current page to the dialog. PageSelectHandler moves the pager
                    // when a category is picked.
                    FrameListFragment.setDialog(frameListFragment, RatioDialogFactory.RatioShakeOnInvalid.createCategoryDialog(context, ((FragmentFrameListBinding) frameListFragment.getBindingView()).viewPagerFrame.getCurrentItem(), FrameListFragment.this.categories, new PageSelectHandler(frameListFragment)));
                    androidx.appcompat.app.a aVar2 = FrameListFragment.this.dialog;
                    if (aVar2 != null) {
                        aVar2.show();
                    }
                    DialogUtils.resizeDialog(FrameListFragment.this.requireActivity(), FrameListFragment.this.dialog);
                }
            }

            @Override
            public void onUpDownChanged(boolean z) {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onUpDownChanged(this, z);
            }

            @Override
            public void onBackClicked() {
                ScreenHost host = FrameListFragment.this.getScreenHost();
                if (host != null) {
                    host.goBack();
                }
            }

            @Override
            public void onTvActionClicked() {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onTvActionClicked(this);
            }
        });
    }

    @Override
    public void onCheckInAppChanged(CheckInAppResult checkInAppResult) {
        Intrinsics.f(checkInAppResult, "checkInApp");
        // Acts only when the premium flag actually changes. Becoming premium empties the banner
        // container.
        if (isPremium() != ((Boolean) checkInAppResult.getPremium()).booleanValue()) {
            setPremium((Boolean) checkInAppResult.getPremium());
            if (isPremium()) {
                ((FragmentFrameListBinding) getBindingView()).flAdsFrameList.removeAllViews();
            }
        }
    }

    @Override
    public void setupContent() {
        super.setupContent();
        FragmentActivity activity = s();
        if (activity != null) {
            BannerAds bannerAds = BannerAds.INSTANCE;
            FrameLayout frameLayout = ((FragmentFrameListBinding) getBindingView()).flAdsFrameList;
            Intrinsics.e(frameLayout, "bindingView.flAdsFrameList");
            // The banner is only loaded when an activity is attached; otherwise adView stays null.
            this.adView = BannerAds.loadBanner(bannerAds, activity, frameLayout, AppPreferences.from(activity).getBannerAdId(), false, false, null, 56, null);
        }
        androidx.lifecycle.m categoriesLiveData = getViewModel().getCategoriesLiveData();
        LifecycleHolder b0 = b0();
        final class CategoriesCallback extends Lambda implements Function1 {
            public CategoriesCallback() {
                super(1);
            }

            public final void onCategoriesLoaded(List list) {
                // The adapter was built over this same list object, so the list is cleared and
                // refilled rather than replaced.
                getCategories(FrameListFragment.this).clear();
                List list1 = getCategories(FrameListFragment.this);
                String title = FrameListFragment.this.Y(com.dorvetor.photoframe.R.string.tab_all);
                Intrinsics.e(title, "getString(R.string.tab_all)");
                // The synthetic "All" category always sits at index 0, so loaded category n ends
                // up on page n + 1.
                list1.add(new FrameCategory("-1", title, 0, "", "", null, null, false, 0, ""));
                List list2 = getCategories(FrameListFragment.this);
                Intrinsics.e(list, "list");
                list2.addAll(list);
                RecyclerView.g pagerAdapter = getAdapter(FrameListFragment.this);
                if (pagerAdapter != null) {
                    pagerAdapter.j();
                }
            }

            @Override
            public Object h(Object obj) {
                onCategoriesLoaded((List) obj);
                return Unit.a;
            }
        }
        CategoriesCallback categoriesObserver = new CategoriesCallback();
        categoriesLiveData.i(b0, new FunctionObserver(categoriesObserver));
        androidx.lifecycle.m offlineListLiveData = getViewModel().getOfflineFramesLiveData();
        LifecycleHolder b02 = b0();
        final class OfflineFramesCallback extends Lambda implements Function1 {
            public OfflineFramesCallback() {
                super(1);
            }

            public final void onOfflineFramesLoaded(List list) {
                // Emptiness is stored in the view model so the load-state and network callbacks
                // can tell whether offline frames exist.
                FrameListFragment.this.getViewModel().setOfflineEmpty(list.isEmpty());
                ScreenHost host = FrameListFragment.this.getScreenHost();
                if (host != null) {
                    Intrinsics.e(list, "frameOfflineList");
                    host.setOfflineFrames(list);
                }
                Intrinsics.e(list, "frameOfflineList");
                // Loading is hidden here only when offline frames exist. With none, it stays until
                // the load state emits.
                if (!list.isEmpty()) {
                    FrameListFragment.this.showLoading(false);
                    ScreenHost host2 = FrameListFragment.this.getScreenHost();
                    if (host2 != null) {
                        host2.setLoading(false);
                    }
                }
            }

            @Override
            public Object h(Object obj) {
                onOfflineFramesLoaded((List) obj);
                return Unit.a;
            }
        }
        OfflineFramesCallback offlineObserver = new OfflineFramesCallback();
        offlineListLiveData.i(b02, new FunctionObserver(offlineObserver));
        androidx.lifecycle.m flagLiveData = getViewModel().getLoadStateLiveData();
        LifecycleHolder b03 = b0();
        final class LoadStateCallback extends Lambda implements Function1 {
            public LoadStateCallback() {
                super(1);
            }

            public final void onLoadStateChanged(Boolean value) {
                // The emitted value is ignored. Every emission ends loading, and with no offline
                // frames the host is handed an empty list.
                if (FrameListFragment.this.getViewModel().isOfflineEmpty()) {
                    ScreenHost host = FrameListFragment.this.getScreenHost();
                    if (host != null) {
                        host.setOfflineFrames(new ArrayList<>());
                    }
                }
                FrameListFragment.this.showLoading(false);
                ScreenHost host2 = FrameListFragment.this.getScreenHost();
                if (host2 != null) {
                    host2.setLoading(false);
                }
            }

            @Override
            public Object h(Object obj) {
                onLoadStateChanged((Boolean) obj);
                return Unit.a;
            }
        }
        LoadStateCallback flagObserver = new LoadStateCallback();
        flagLiveData.i(b03, new FunctionObserver(flagObserver));
        List<FrameCategory> list = this.categories;
        FragmentManager childFragmentManager = x();
        Intrinsics.e(childFragmentManager, "childFragmentManager");
        androidx.lifecycle.g lifecycle = getLifecycle();
        Intrinsics.e(lifecycle, "lifecycle");
        // The adapter holds the categories list itself, so later in-place refills show once the
        // adapter is notified.
        this.adapter = new FrameListPagerAdapter(list, childFragmentManager, lifecycle);
        ((FragmentFrameListBinding) getBindingView()).viewPagerFrame.setAdapter(this.adapter);
        ((FragmentFrameListBinding) getBindingView()).tabLayout.setOnUpdateTitleTabLayoutListener(new CustomTabLayoutView.OnUpdateTitleTabLayoutListener() {
            @Override
            public boolean isHighlighted(int i) {
                return CustomTabLayoutView.OnUpdateTitleTabLayoutListener.OnUpdateTitleTabLayoutListenerDefaults.isHighlighted(this, i);
            }

            @Override
            public String getSubtitle(int i) {
                return CustomTabLayoutView.OnUpdateTitleTabLayoutListener.OnUpdateTitleTabLayoutListenerDefaults.getSubtitle(this, i);
            }

            @Override
            public String getTitle(int i) {
                String str;
                FrameCategory frameCategory = (FrameCategory) ListUtils.getOrNull(FrameListFragment.getCategories(FrameListFragment.this), i);
                // An out-of-range index or a category without a name gives an empty title instead
                // of failing.
                if (frameCategory == null || (str = frameCategory.getName()) == null) {
                    str = "";
                }
                return str;
            }
        });
        CustomTabLayoutView customTabLayoutView = ((FragmentFrameListBinding) getBindingView()).tabLayout;
        ViewPager2 viewPager2 = ((FragmentFrameListBinding) getBindingView()).viewPagerFrame;
        Intrinsics.e(viewPager2, "bindingView.viewPagerFrame");
        final class PageSelectedCallback extends Lambda implements Function1 {
            public PageSelectedCallback() {
                super(1);
            }

            // Widens the offscreen page limit when the selected page lies a little beyond it
            public final void onPageSelected(int i) {
                // Example: with a limit of 1, selecting page 3 gives 3 - 1 = 2, so the limit grows
                // to 3; selecting page 6 gives 5 and nothing changes. With no positive limit the
                // page index is used as is, so selecting page 2 sets the limit to 2.
                int i2;
                if (((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).viewPagerFrame.getOffscreenPageLimit() > 0) {
                    i2 = i - ((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).viewPagerFrame.getOffscreenPageLimit();
                } else {
                    i2 = i;
                }
                if (i2 >= 1 && i2 < 4 && i > 1) {
                    ((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).viewPagerFrame.setOffscreenPageLimit(i);
                }
            }

            @Override
            public Object h(Object obj) {
                onPageSelected(((Number) obj).intValue());
                return Unit.a;
            }
        }
        customTabLayoutView.setupWithViewPager(viewPager2, new PageSelectedCallback());
        Bundle arguments = w();
        if (arguments != null) {
            // "-1" is used when no id was passed. That value, or any id not among the categories
            // as they stand at this point, makes indexOf return -1, which falls back to page 0,
            // the "All" tab.
            String string = arguments.getString("frame_category_id", "-1");
            Intrinsics.e(string, "it.getString(Constant.FR…stant.CATEGORY_ID_DEFAULT");
            // The index is held in an IntHolder for the posted lambda. The jump is posted so it
            // runs after the adapter set above is in place.
            IntHolder index = new IntHolder();
            List<FrameCategory> categoryList = this.categories;
            ArrayList ids = new ArrayList(ListUtils.collectionSizeOrDefault(categoryList, 10));
            for (FrameCategory category : categoryList) {
                ids.add(category.getId());
            }
            index.value = ids.indexOf(string);
            if (index.value == -1) {
                index.value = 0;
            }
            ((FragmentFrameListBinding) getBindingView()).viewPagerFrame.post(() -> scrollToCurrentIndex(this, index));
        }
        ScreenHost host = getScreenHost();
        if (host != null) {
            StateLiveData networkState = host.getNetworkState();
            if (networkState != null) {
                LifecycleHolder b04 = b0();
                Intrinsics.e(b04, "viewLifecycleOwner");
                final class NetworkStateCallback extends Lambda implements Function1 {
                    public NetworkStateCallback() {
                        super(1);
                    }

                    public final void onNetworkStateChanged(boolean connected) {
                        // When connected with no offline frames, this shows loading and fetches.
                        // With offline frames, the host is only marked online. When disconnected,
                        // the host is always marked offline.
                        if (connected) {
                            FrameListFragment.this.getViewModel().onNetworkConnected();
                            if (FrameListFragment.this.getViewModel().isOfflineEmpty()) {
                                FrameListFragment.this.showLoading(true);
                                ScreenHost host1 = FrameListFragment.this.getScreenHost();
                                if (host1 != null) {
                                    host1.setLoading(true);
                                }
                                FrameListFragment.this.getViewModel().fetchFrames();
                            } else {
                                ScreenHost host1 = FrameListFragment.this.getScreenHost();
                                if (host1 != null) {
                                    host1.setOnline(true);
                                }
                            }
                        } else {
                            ScreenHost host1 = FrameListFragment.this.getScreenHost();
                            if (host1 != null) {
                                host1.setOnline(false);
                            }
                        }
                    }

                    @Override
                    public Object h(Object obj) {
                        onNetworkStateChanged((Boolean) obj);
                        return Unit.a;
                    }
                }
                NetworkStateCallback observer = new NetworkStateCallback();
                networkState.i(b04, new FunctionObserver(observer));
            }
        }
    }

    public static final List getCategories(FrameListFragment frameListFragment) {
        return frameListFragment.categories;
    }

    public static final FrameListPagerAdapter getAdapter(FrameListFragment frameListFragment) {
        return frameListFragment.adapter;
    }
}
