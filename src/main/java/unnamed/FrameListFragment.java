/*
 * A screen that shows frame categories as tabs over a ViewPager2, with one page per category from
 * FrameListPagerAdapter. Nearly all the wiring happens in observeViewModel: it loads a banner ad,
 * observes the categories, offline frames, load state and network state, builds the adapter,
 * connects the tab layout, and jumps to the category id passed in the arguments. One categories
 * list is shared by the adapter, the tab titles and the category dialog; it is refilled in place
 * whenever new data arrives. When a FrameActivity host is present, it receives the loading, online
 * and offline-frame updates; otherwise the offline frames go to the shared live data holder. The
 * banner follows the fragment's pause, resume and destroy.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.dorvetor.photoframe.api.model.frame.FrameCategory;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import com.dorvetor.photoframe.ui.customview.tablayout.CustomTabLayoutView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * The two type arguments match what getViewModelClass and createBinding return below.
 */
public final class FrameListFragment extends ApiHelper<FrameListViewModel, FragmentFrameListBinding> {
    public static final Companion Companion = new Companion(null);

    /**
     * Resolved on the first getProgressBar call, so the binding must exist by then; after that,
     * the same bar is returned because Lazy caches it.
     */
    public final Lazy progressBarLazy;
    /**
     * The category picker dialog that is currently built, if any; it is dismissed before a new one
     * replaces it and again on destroy.
     */
    public AlertDialog dialog;
    public RecyclerView recyclerView;
    /**
     * Cleared and refilled rather than reassigned. The same reference goes to the adapter, the tab
     * title listener reads it by index, and the category dialog receives it.
     */
    public List<FrameCategory> categories;
    /**
     * Null until observeViewModel builds it, which is why the categories callback checks it before
     * notifying.
     */
    public FrameListPagerAdapter adapter;
    /**
     * Stays null when there was no activity during observeViewModel, so every lifecycle method
     * checks it before use.
     */
    public AdView adView;

    public FrameListFragment() {
        final class ProgressBarProvider extends Lambda implements Function0 {
            public ProgressBarProvider() {
                super(0);
            }

            @Override
            public final ContentLoadingProgressBar invoke() {
                ContentLoadingProgressBar contentLoadingProgressBar = ((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).progressBar;
                Intrinsics.checkNotNullExpressionValue(contentLoadingProgressBar, "bindingView.progressBar");
                return contentLoadingProgressBar;
            }
        }
        // Reading the binding is deferred because it does not exist yet while the fragment is
        // being constructed.
        progressBarLazy = LazyKt.lazy(new ProgressBarProvider());
        // Starts empty, so tab titles and index lookups see no entries until the categories
        // LiveData delivers.
        categories = new ArrayList<>();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * An empty Bundle, rather than none, still runs the arguments branch of observeViewModel.
         * There the default id "-1" matches the "All" entry at index 0, or falls back to 0 when
         * nothing matches, so the first tab is chosen.
         */
        public static FrameListFragment newInstance() {
            FrameListFragment frameListFragment = new FrameListFragment();
            frameListFragment.setArguments(new Bundle());
            return frameListFragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Jumps to index.element with smooth scroll off. It is run through post so the jump happens
     * after the pager has its adapter.
     */
    public static final void scrollToCurrentIndex(FrameListFragment frameListFragment, Ref.IntRef index) {
        Intrinsics.checkNotNullParameter(frameListFragment, "this$0");
        Intrinsics.checkNotNullParameter(index, "$index");
        ((FragmentFrameListBinding) frameListFragment.getBindingView()).viewPagerFrame.setCurrentItem(index.element, false);
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed and the dialog dismissed before super.onDestroy. Clearing the field
        // drops the reference once the dialog is closed.
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.destroy();
        }
        AlertDialog aVar = this.dialog;
        if (aVar != null) {
            aVar.dismiss();
        }
        this.dialog = null;
        super.onDestroy();
    }

    @Override
    public FragmentFrameListBinding createBinding() {
        // Inflated with the fragment's own layout inflater and no parent view.
        FragmentFrameListBinding binding = FragmentFrameListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused together with the fragment; nothing happens when no ad was loaded.
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.pause();
        }
    }

    @Override
    public void onResume() {
        // The banner resumes before super.onResume runs.
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.resume();
        }
        super.onResume();
    }

    @Override
    public Class<FrameListViewModel> getViewModelClass() {
        return FrameListViewModel.class;
    }

    @Override
    public final ContentLoadingProgressBar getProgressBar() {
        // The first call runs ProgressBarProvider; later calls return the cached bar.
        return (ContentLoadingProgressBar) this.progressBarLazy.getValue();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Static accessors let the nested listeners read and replace the dialog.
     */
    public static final AlertDialog getDialog(FrameListFragment frameListFragment) {
        return frameListFragment.dialog;
    }

    public static final void setDialog(FrameListFragment frameListFragment, AlertDialog aVar) {
        frameListFragment.dialog = aVar;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ((FragmentFrameListBinding) getBindingView()).toolbar.setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
            @Override
            public void onActionClicked(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Any earlier picker is closed first, so at most one category dialog is showing.
                AlertDialog aVar = FrameListFragment.this.dialog;
                if (aVar != null) {
                    aVar.dismiss();
                }
                // A null context means the fragment is detached; then no new dialog is built.
                Context context = FrameListFragment.this.getContext();
                if (context != null) {
                    FrameListFragment frameListFragment = FrameListFragment.this;
                    // The factory gets the pager's current position, the shared categories list,
                    // and a PageSelectHandler that moves the pager to the page the user picks.
                    FrameListFragment.setDialog(frameListFragment, RatioDialogFactory.INSTANCE.createFrameCategoryDialog(context, ((FragmentFrameListBinding) frameListFragment.getBindingView()).viewPagerFrame.getCurrentItem(), FrameListFragment.this.categories, new PageSelectHandler(frameListFragment)));
                    AlertDialog aVar2 = FrameListFragment.this.dialog;
                    if (aVar2 != null) {
                        aVar2.show();
                    }
                    // Called after show, with the same field that the factory result was stored
                    // in.
                    DialogUtils.resizeDialog(FrameListFragment.this.requireActivity(), FrameListFragment.this.dialog);
                }
            }

            @Override
            public void onUpDownChanged(boolean z) {
                // Falls through to the interface's default behaviour, as onTvActionClicked does
                // below.
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onUpDownChanged(this, z);
            }

            @Override
            public void onBackClicked() {
                // Back navigation goes through the host screen; with no host, the tap does
                // nothing.
                FrameActivity host = FrameListFragment.this.getScreenHost();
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
    public void onCheckInAppChanged(Pair<Boolean, Boolean> checkInAppResult) {
        Intrinsics.checkNotNullParameter(checkInAppResult, "checkInApp");
        // Acts only when the premium flag really changes. Becoming premium empties the banner
        // container; becoming non-premium only updates the flag, and no ad is loaded here.
        if (isPremium() != ((Boolean) checkInAppResult.getFirst()).booleanValue()) {
            setPremium((Boolean) checkInAppResult.getFirst());
            if (isPremium()) {
                ((FragmentFrameListBinding) getBindingView()).flAdsFrameList.removeAllViews();
            }
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Captured once; a null activity here skips the banner and also the network observer
        // further down.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BannerAds bannerAds = BannerAds.INSTANCE;
            FrameLayout frameLayout = ((FragmentFrameListBinding) getBindingView()).flAdsFrameList;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flAdsFrameList");
            // The premium flag from the settings goes to loadBanner, and the returned view is kept
            // for pause, resume and destroy.
            this.adView = BannerAds.loadBanner(activity, frameLayout, PhotoSettings.getInstance(activity).isPremium());
        }
        LiveData categoriesLiveData = getViewModel().getCategoriesLiveData();
        LifecycleOwner b0 = getViewLifecycleOwner();
        final class CategoriesCallback extends Lambda implements Function1 {
            public CategoriesCallback() {
                super(1);
            }

            public final void onCategoriesLoaded(List list) {
                // The list is rebuilt from scratch on each emission. The "All" entry always comes
                // first, so tab i shows loaded item i-1. For example, loaded [A, B] gives [All, A,
                // B], and tab 2 shows B.
                getCategories(FrameListFragment.this).clear();
                List list1 = getCategories(FrameListFragment.this);
                String title = FrameListFragment.this.getString(com.dorvetor.photoframe.R.string.tab_all);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.tab_all)");
                // The id "-1" is the same default the arguments lookup uses, so a missing category
                // id selects this entry.
                list1.add(new FrameCategory("-1", title, 0, "", "", null, null, false, 0, ""));
                List list2 = getCategories(FrameListFragment.this);
                // Throws if the LiveData emits null, before the list is appended.
                Intrinsics.checkNotNullExpressionValue(list, "list");
                list2.addAll(list);
                RecyclerView.Adapter pagerAdapter = getAdapter(FrameListFragment.this);
                if (pagerAdapter != null) {
                    // The whole data set is refreshed because both the size and the order may
                    // change.
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public Object invoke(Object obj) {
                onCategoriesLoaded((List) obj);
                return Unit.INSTANCE;
            }
        }
        CategoriesCallback categoriesObserver = new CategoriesCallback();
        categoriesLiveData.observe(b0, new FunctionObserver(categoriesObserver));
        LiveData offlineListLiveData = getViewModel().getOfflineFramesLiveData();
        LifecycleOwner b02 = getViewLifecycleOwner();
        final class OfflineFramesCallback extends Lambda implements Function1 {
            public OfflineFramesCallback() {
                super(1);
            }

            public final void onOfflineFramesLoaded(List list) {
                // The emptiness flag is stored in the view model; the load-state and network
                // callbacks read it later.
                FrameListFragment.this.getViewModel().setOfflineEmpty(list.isEmpty());
                FrameActivity host = FrameListFragment.this.getScreenHost();
                if (host != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "frameOfflineList");
                    host.setOfflineFrames(list);
                } else {
                    // The old frame list (V1): its pages read the frames from the screen's shared state.
                    FrameListFragment.this.getLiveDataHolder().getFrameOfflineList().setValue(list);
                }
                Intrinsics.checkNotNullExpressionValue(list, "frameOfflineList");
                // Loading is hidden here only when there are offline frames. With an empty list,
                // the spinner stays until the load-state or network callbacks change it.
                if (!list.isEmpty()) {
                    FrameListFragment.this.showLoading(false);
                    FrameActivity host2 = FrameListFragment.this.getScreenHost();
                    if (host2 != null) {
                        host2.setLoading(false);
                    }
                }
            }

            @Override
            public Object invoke(Object obj) {
                onOfflineFramesLoaded((List) obj);
                return Unit.INSTANCE;
            }
        }
        OfflineFramesCallback offlineObserver = new OfflineFramesCallback();
        offlineListLiveData.observe(b02, new FunctionObserver(offlineObserver));
        LiveData flagLiveData = getViewModel().getLoadStateLiveData();
        LifecycleOwner b03 = getViewLifecycleOwner();
        final class LoadStateCallback extends Lambda implements Function1 {
            public LoadStateCallback() {
                super(1);
            }

            public final void onLoadStateChanged(Boolean value) {
                // The emitted Boolean is not read: any emission ends loading. While no offline
                // frames exist, the host also gets an empty list each time.
                if (FrameListFragment.this.getViewModel().isOfflineEmpty()) {
                    FrameActivity host = FrameListFragment.this.getScreenHost();
                    if (host != null) {
                        host.setOfflineFrames(new ArrayList<>());
                    }
                }
                FrameListFragment.this.showLoading(false);
                FrameActivity host2 = FrameListFragment.this.getScreenHost();
                if (host2 != null) {
                    host2.setLoading(false);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onLoadStateChanged((Boolean) obj);
                return Unit.INSTANCE;
            }
        }
        LoadStateCallback flagObserver = new LoadStateCallback();
        flagLiveData.observe(b03, new FunctionObserver(flagObserver));
        List<FrameCategory> list = this.categories;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // The pager adapter is built over the shared categories list, using the child fragment
        // manager and this fragment's lifecycle.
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
                // getOrNull returns null past the end of the list, so the title becomes "". For
                // example, index 5 with three categories gives "", and so does a category with a
                // null name.
                FrameCategory frameCategory = (FrameCategory) CollectionsKt.getOrNull(FrameListFragment.getCategories(FrameListFragment.this), i);
                if (frameCategory == null || (str = frameCategory.getName()) == null) {
                    str = "";
                }
                return str;
            }
        });
        CustomTabLayoutView customTabLayoutView = ((FragmentFrameListBinding) getBindingView()).tabLayout;
        ViewPager2 viewPager2 = ((FragmentFrameListBinding) getBindingView()).viewPagerFrame;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "bindingView.viewPagerFrame");
        final class PageSelectedCallback extends Lambda implements Function1 {
            public PageSelectedCallback() {
                super(1);
            }

            // Widens the offscreen page limit when the selected page lies a little beyond it
            public final void onPageSelected(int i) {
                int i2;
                // ViewPager2 reports its default limit as -1, which fails this test, so the raw
                // index is used. With limit 2 and page 4 selected, i2 is 2.
                if (((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).viewPagerFrame.getOffscreenPageLimit() > 0) {
                    i2 = i - ((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).viewPagerFrame.getOffscreenPageLimit();
                } else {
                    i2 = i;
                }
                // Widens only when the page is 1 to 3 beyond the current limit. Limit 2 and page 4
                // gives i2 = 2, so the limit becomes 4. Limit 2 and page 7 gives i2 = 5, so
                // nothing changes. Page 1 never widens, because i must be above 1.
                if (i2 >= 1 && i2 < 4 && i > 1) {
                    ((FragmentFrameListBinding) FrameListFragment.this.getBindingView()).viewPagerFrame.setOffscreenPageLimit(i);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onPageSelected(((Number) obj).intValue());
                return Unit.INSTANCE;
            }
        }
        customTabLayoutView.setupWithViewPager(viewPager2, new PageSelectedCallback());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // "-1" is the id given to the "All" entry, so without an id the first tab is chosen.
            String string = arguments.getString("frame_category_id", "-1");
            Intrinsics.checkNotNullExpressionValue(string, "it.getString(Constant.FR…stant.CATEGORY_ID_DEFAULT");
            Ref.IntRef index = new Ref.IntRef();
            List<FrameCategory> categoryList = this.categories;
            // The ids are matched against whatever categories holds at this moment. If the list is
            // still empty, indexOf gives -1.
            ArrayList ids = new ArrayList(categoryList.size());
            for (FrameCategory category : categoryList) {
                ids.add(category.getFrameCategoryId());
            }
            index.element = ids.indexOf(string);
            // An id that is not found, including one looked up in an empty list, falls back to
            // page 0.
            if (index.element == -1) {
                index.element = 0;
            }
            ((FragmentFrameListBinding) getBindingView()).viewPagerFrame.post(() -> scrollToCurrentIndex(this, index));
        }
        // The frame screen's connection; on the old frame list (V1), this list's own view model's.
        FrameActivity host = getScreenHost();
        // Gated on the activity captured at the top of the method, not looked up again.
        if (activity != null) {
            LiveData networkState = host != null ? host.getNetworkState() : getViewModel().getConnectionState();
            // With no network source, neither the online state nor the fetch-on-connect below is
            // ever driven.
            if (networkState != null) {
                LifecycleOwner b04 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(b04, "viewLifecycleOwner");
                final class NetworkStateCallback extends Lambda implements Function1 {
                    public NetworkStateCallback() {
                        super(1);
                    }

                    public final void onNetworkStateChanged(boolean connected) {
                        // On connect, the view model is told first. If there are no offline
                        // frames, loading is shown and frames are fetched, and setOnline is not
                        // called in that case. Otherwise the host is only marked online.
                        if (connected) {
                            FrameListFragment.this.getViewModel().onNetworkConnected();
                            if (FrameListFragment.this.getViewModel().isOfflineEmpty()) {
                                FrameListFragment.this.showLoading(true);
                                FrameActivity host1 = FrameListFragment.this.getScreenHost();
                                if (host1 != null) {
                                    host1.setLoading(true);
                                }
                                FrameListFragment.this.getViewModel().fetchFrames();
                            } else {
                                FrameActivity host1 = FrameListFragment.this.getScreenHost();
                                if (host1 != null) {
                                    host1.setOnline(true);
                                }
                            }
                        } else {
                            // On disconnect, the host is marked offline and the loading state is
                            // left as it is.
                            FrameActivity host1 = FrameListFragment.this.getScreenHost();
                            if (host1 != null) {
                                host1.setOnline(false);
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object obj) {
                        // Unboxing throws if the source emits null.
                        onNetworkStateChanged((Boolean) obj);
                        return Unit.INSTANCE;
                    }
                }
                NetworkStateCallback observer = new NetworkStateCallback();
                networkState.observe(b04, new FunctionObserver(observer));
            }
        }
    }

    /**
     * Static accessors used by the nested callbacks and the tab title listener.
     */
    public static final List getCategories(FrameListFragment frameListFragment) {
        return frameListFragment.categories;
    }

    public static final FrameListPagerAdapter getAdapter(FrameListFragment frameListFragment) {
        return frameListFragment.adapter;
    }
}
