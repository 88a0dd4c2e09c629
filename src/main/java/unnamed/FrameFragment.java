/*
 * Shows one category of frames in a two-column staggered grid and drives downloading and applying
 * a selected frame. observeViewModel reads the category id from the arguments, falling back to
 * "-1". It then builds the adapter and wires observers for the offline frame list, the
 * download-progress map, the ad controller's selected frame, the loading flag and a check flag. A
 * tap goes through FrameClickHandler to loadFrame: loadFrame first pushes a starting state to the
 * adapter, then lets checkNetwork either ask the view model to download or report a failure. A
 * completed download reaches onFrameDownloaded. The adapter's item count and isLoading together
 * decide which of the two status texts is visible, and the fragment destroys each native ad it
 * replaces or holds when it is destroyed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.model.frames.Frames;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

public final class FrameFragment extends ApiHelper<FrameViewModel, FragmentFrameBinding> {
    /**
     * Null until observeViewModel runs while the fragment is attached to an activity; every use
     * below checks for null.
     */
    public FrameAdapter adapter;
    /**
     * The ad currently given to the list's ad slot. It is destroyed when a newer ad replaces it
     * and in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * The empty string until observeViewModel copies the "frameCategoryId" argument. "-1" selects
     * the full list with an ad slot; any other value filters frames by category.
     */
    public String categoryId;
    public ContentLoadingProgressBar progressBar;
    /**
     * Mirrors the view model's showLoading value; while it is true, updateStatusViews hides both
     * status texts for an empty list.
     */
    public boolean isLoading;
    /**
     * Resolved on the first getRecyclerView call, which reads the binding then instead of at
     * construction.
     */
    public final Lazy recyclerView;
    public static final Factory FACTORY = new Factory(null);

    /**
     * Static pass-throughs that let FrameClickHandler and the local handler classes reach this
     * fragment's methods and fields; each one only forwards its call.
     */
    public static final void onFrameSelected(FrameFragment frameFragment, Frames frame) {
        frameFragment.loadFrame(frame);
    }

    public static final FrameAdapter getAdapter(FrameFragment frameFragment) {
        return frameFragment.adapter;
    }

    public static final String getCategoryId(FrameFragment frameFragment) {
        return frameFragment.categoryId;
    }

    public static final NativeAd getNativeAd(FrameFragment frameFragment) {
        return frameFragment.nativeAd;
    }

    public static final void setLoading(FrameFragment frameFragment, boolean loading) {
        frameFragment.isLoading = loading;
    }

    public static final void showDownloadState(FrameFragment frameFragment, BaseDownloadViewModel.ItemProgress downloadState) {
        frameFragment.showResult(downloadState);
    }

    public static final void refreshEmptyState(FrameFragment frameFragment) {
        frameFragment.updateEmptyState();
    }

    public static final void setEmptyVisible(FrameFragment frameFragment, boolean visible) {
        frameFragment.updateStatusViews(visible);
    }

    public FrameFragment() {

        class RecyclerViewProvider extends Lambda implements Function0 {
            public RecyclerViewProvider() {
                super(0);
            }

            @Override
            public final RecyclerView invoke() {
                RecyclerView recyclerFrame = ((FragmentFrameBinding) FrameFragment.this.getBindingView()).recyclerFrame;
                Intrinsics.checkNotNullExpressionValue(recyclerFrame, "bindingView.recyclerFrame");
                return recyclerFrame;
            }
        }

        this.recyclerView = LazyKt.lazy(new RecyclerViewProvider());
        // Stays empty until observeViewModel replaces it, so code that runs earlier sees no
        // category.
        this.categoryId = "";
    }

    /**
     * Loads a native ad only when there is a context, the user is not premium and the category is
     * "-1", the only list that gets an ad slot.
     */
    private final void loadNativeAd() {
        Context ct = getContext();
        if (ct != null) {
            if (PhotoSettings.getInstance(ct).isPremium()) {
                return;
            }
            if (!TextUtils.equals(this.categoryId, "-1")) {
                return;
            }
            FrameFragment frameFragment = this;
            // Each loaded ad is handed to onNativeAdLoaded, which stores it and gives it to the
            // adapter.
            AdLoader adLoader = new AdLoader.Builder(ct, getString(R.string.native_id)).forNativeAd((nativeAd) -> {
                onNativeAdLoaded(frameFragment, nativeAd);
            }).build();
            Intrinsics.checkNotNullExpressionValue(adLoader, "Builder(ct, getString(R.…                }.build()");
            // The ad request gives up its HTTP call after 5000 ms.
            adLoader.loadAd(((AdRequest.Builder) new AdRequest.Builder().setHttpTimeoutMillis(5000)).build());
        }
    }

    /**
     * The adapter receives the new ad before the previous one is destroyed. If the same ad object
     * arrives again, it is kept rather than destroyed.
     */
    public static final void onNativeAdLoaded(FrameFragment frameFragment, NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(frameFragment, "this$0");
        Intrinsics.checkNotNullParameter(nativeAd, "it");
        NativeAd previousAd = frameFragment.nativeAd;
        frameFragment.nativeAd = nativeAd;
        FrameAdapter frameAdapter = frameFragment.adapter;
        if (frameAdapter != null) {
            frameAdapter.setNativeAd(nativeAd);
        }
        if (previousAd != null && previousAd != nativeAd) {
            previousAd.destroy();
        }
    }

    /**
     * A failed state first shows a toast chosen by its network error. Every state, failed or not,
     * is then passed to the adapter by frame id with its progress, downloading and completed
     * values.
     */
    private final void showResult(BaseDownloadViewModel.ItemProgress downloadState) {
        if (downloadState.isFailed()) {
            Context context = getContext();
            if (context != null) {
                DownloadResult.NetworkError errorCode = downloadState.getNetworkError();
                // A failure tagged SUCCESS shows the download-failed text, SSL_HANDSHAKE shows the
                // check-the-time text, and any other error shows the check-the-connection text.
                switch (errorCode) {
                    case SUCCESS:
                        ToastUtils.show(context, R.string.text_download_frame_failed, 5);
                        break;
                    case SSL_HANDSHAKE:
                        ToastUtils.show(context, R.string.text_please_check_time, 5);
                        break;
                    default:
                        ToastUtils.show(context, R.string.check_network_connection, 5);
                        break;
                }
            }
        }
        // With no adapter yet, only the toast is shown and the progress is dropped.
        FrameAdapter frameAdapter = this.adapter;
        if (frameAdapter != null) {
            frameAdapter.updateDownloadState(downloadState.getId(), downloadState.getProgress(), downloadState.isDownloading(), downloadState.isCompleted());
        }
    }

    public final void loadFrame(Frames frames) {
        // Pushes a starting state for this frame's id to the adapter before the network check, so
        // the item reacts to the tap at once. Type 3 is the same type the download-map observer
        // handles.
        showResult(new BaseDownloadViewModel.ItemProgress(0, frames.getId(), 3, true, false, false, null));
        // Runs when the network check passes. The view model downloads the frame, and later
        // progress arrives through the downloading map observed in observeViewModel.
        class FrameSelectAction extends Lambda implements Function0 {
            public FrameSelectAction() {
                super(0);
            }

            public final void run() {
                ((FrameViewModel) FrameFragment.this.getViewModel()).downloadFrame(frames);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }

        // Runs when the network check fails. It builds a failed state with the same id and the
        // error, so showResult shows the matching toast and updates the item.
        class FrameSelectError extends Lambda implements Function1 {
            public FrameSelectError() {
                super(1);
            }

            public final void invoke(DownloadResult.NetworkError networkError) {
                Intrinsics.checkNotNullParameter(networkError, "networkError");
                FrameFragment.showDownloadState(FrameFragment.this, new BaseDownloadViewModel.ItemProgress(0, frames.getId(), 3, false, false, true, networkError));
            }

            @Override
            public Object invoke(Object p1) {
                invoke((DownloadResult.NetworkError) p1);
                return Unit.INSTANCE;
            }
        }

        this.checkNetwork(new FrameSelectAction(), new FrameSelectError(), true);
    }

    /**
     * A frame whose files are all on the device goes onto the frame screen; the old frame lists
     * open the frame screen with it.
     */
    public final void onFrameDownloaded(String frameId) {
        FrameActivity host = this.getScreenHost();
        Frames frame = ((FrameViewModel) this.getViewModel()).getDownloadedFrame(frameId);
        // A frame id with no downloaded frame in the view model does nothing. Without a host, a
        // new FrameActivity is started with the id in its "frame_id" extra.
        if (host != null && frame != null) {
            host.applyFrame(frame);
        } else if (frame != null) {
            startActivity(new Intent(requireContext(), FrameActivity.class).putExtra("frame_id", frameId));
        }
    }

    @Override
    public FragmentFrameBinding createBinding() {
        FragmentFrameBinding binding = FragmentFrameBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    /**
     * The page became the selected one in the old frame list: with a refresh (the network came
     * back) it is read again, else its status texts are brought up to date.
     */
    public final void updateSelection(boolean shouldRefresh) {
        if (shouldRefresh) {
            refresh();
        } else {
            updateEmptyState();
        }
    }

    /** Reads the page again: the native ad of its slot (which fails offline) and its status texts. */
    public final void refresh() {
        loadNativeAd();
        updateEmptyState();
    }

    /**
     * Does nothing with no adapter and hides both texts when the list has items. For an empty
     * list, the network check decides: success shows the no-data text, and failure shows the
     * network text; while isLoading is true, both texts stay hidden.
     */
    public final void updateEmptyState() {
        FrameAdapter frameAdapter = this.adapter;
        if (frameAdapter != null) {
            if (frameAdapter.getItemCount() > 0) {
                this.updateStatusViews(false);
            } else {
                class ResetLoadingAction extends Lambda implements Function0 {
                    public ResetLoadingAction() {
                        super(0);
                    }

                    /**
                     * Passing false makes updateStatusViews show the no-data text for an empty
                     * list that is not loading.
                     */
                    public final void run() {
                        FrameFragment.setEmptyVisible(FrameFragment.this, false);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }
                }

                class ResetLoadingError extends Lambda implements Function1 {
                    public ResetLoadingError() {
                        super(1);
                    }

                    public final void invoke(DownloadResult.NetworkError it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Passing true makes updateStatusViews show the network text instead.
                        FrameFragment.setEmptyVisible(FrameFragment.this, true);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        invoke((DownloadResult.NetworkError) p1);
                        return Unit.INSTANCE;
                    }
                }

                this.checkNetwork(new ResetLoadingAction(), new ResetLoadingError(), false);
            }
        }
    }

    /**
     * Only an empty list shows a text. While loading, both texts are hidden; otherwise the flag
     * picks the network text (true) or the no-data text (false). A null adapter or a non-empty
     * list falls through to the end and hides both.
     */
    public final void updateStatusViews(boolean _showLoading) {
        FrameAdapter frameAdapter = this.adapter;
        if (frameAdapter != null) {
            if (frameAdapter.getItemCount() == 0) {
                if (this.isLoading) {
                    AppCompatTextView tvNetwork = ((FragmentFrameBinding) this.getBindingView()).tvNetwork;
                    Intrinsics.checkNotNullExpressionValue(tvNetwork, "bindingView.tvNetwork");
                    AnimUtils.hide(tvNetwork);
                    AppCompatTextView tvNoData = ((FragmentFrameBinding) this.getBindingView()).tvNoData;
                    Intrinsics.checkNotNullExpressionValue(tvNoData, "bindingView.tvNoData");
                    AnimUtils.hide(tvNoData);
                } else {
                    if (_showLoading) {
                        AppCompatTextView tvNetwork = ((FragmentFrameBinding) this.getBindingView()).tvNetwork;
                        Intrinsics.checkNotNullExpressionValue(tvNetwork, "bindingView.tvNetwork");
                        AnimUtils.show(tvNetwork);
                        AppCompatTextView tvNoData = ((FragmentFrameBinding) this.getBindingView()).tvNoData;
                        Intrinsics.checkNotNullExpressionValue(tvNoData, "bindingView.tvNoData");
                        AnimUtils.hide(tvNoData);
                    } else {
                        AppCompatTextView tvNetwork = ((FragmentFrameBinding) this.getBindingView()).tvNetwork;
                        Intrinsics.checkNotNullExpressionValue(tvNetwork, "bindingView.tvNetwork");
                        AnimUtils.hide(tvNetwork);
                        AppCompatTextView tvNoData = ((FragmentFrameBinding) this.getBindingView()).tvNoData;
                        Intrinsics.checkNotNullExpressionValue(tvNoData, "bindingView.tvNoData");
                        AnimUtils.show(tvNoData);
                    }
                }
                return;
            }
        }

        AppCompatTextView tvNetwork = ((FragmentFrameBinding) this.getBindingView()).tvNetwork;
        Intrinsics.checkNotNullExpressionValue(tvNetwork, "bindingView.tvNetwork");
        AnimUtils.hide(tvNetwork);
        AppCompatTextView tvNoData = ((FragmentFrameBinding) this.getBindingView()).tvNoData;
        Intrinsics.checkNotNullExpressionValue(tvNoData, "bindingView.tvNoData");
        AnimUtils.hide(tvNoData);
    }

    @Override
    public Class getViewModelClass() {
        return FrameViewModel.class;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // The category id is read before anything else here because the list observer and
        // loadNativeAd both compare it. A missing string falls back to "-1"; with no arguments
        // bundle at all, the id stays the empty string.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String it = arguments.getString("frameCategoryId");
            if (it == null) {
                it = "-1";
            } else {
                Intrinsics.checkNotNullExpressionValue(it, "it.getString(FRAME_CATEG\u2026stant.CATEGORY_ID_DEFAULT");
            }

            this.categoryId = it;
        }

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Given to the adapter as a no-argument callback. It only runs a network check whose
            // success and failure are both ignored.
            class FrameAdapterAction extends Lambda implements Function0 {
                public FrameAdapterAction() {
                    super(0);
                }

                public final void run() {
                    FrameFragment.this.checkNetwork(NoOpAction.INSTANCE, ErrorIgnorer.INSTANCE, true);
                }

                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }
            }

            // The adapter and grid are set up only while an activity is present; otherwise adapter
            // stays null, and every later use skips it.
            this.adapter = new FrameAdapter(activity, new FrameClickHandler(activity, this), new FrameAdapterAction());
            // Two spans in vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL).
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
            this.getRecyclerView().setLayoutManager(layoutManager);
            this.getRecyclerView().setAdapter(this.adapter);
            this.getRecyclerView().setItemAnimator(new FrameItemAnimator());
            RecyclerFixer.fix(this.getRecyclerView());
        }

        FrameViewModel liveDataHolder = this.getLiveDataHolder();
        if (liveDataHolder != null) {
            LiveData frameList = liveDataHolder.getFrameOfflineList();
            if (frameList != null) {
                LifecycleOwner _lifecycleOwner = this.getViewLifecycleOwner();

                class FrameListObserver extends Lambda implements Function1 {
                    public FrameListObserver() {
                        super(1);
                    }

                    /**
                     * For category "-1", the whole offline list is shown with a DateHeader that
                     * holds the current native ad. With more than two frames, the header is
                     * inserted at index 2, so five frames become frame, frame, header, frame,
                     * frame, frame. Exactly two frames get it appended, and shorter lists get no
                     * header. The header takes whatever ad is loaded at that moment, possibly
                     * null.
                     */
                    public final void invoke(List frameOfflineList) {
                        if (TextUtils.equals(FrameFragment.getCategoryId(FrameFragment.this), "-1")) {
                            List listData = CollectionsKt.toMutableList((java.util.Collection) frameOfflineList);
                            if (listData.size() > 2) {
                                listData.add(2, new DateHeader(FrameFragment.getNativeAd(FrameFragment.this)));
                            } else if (listData.size() == 2) {
                                listData.add(new DateHeader(FrameFragment.getNativeAd(FrameFragment.this)));
                            }

                            FrameAdapter frameAdapter = FrameFragment.getAdapter(FrameFragment.this);
                            if (frameAdapter != null) {
                                frameAdapter.setFrames(listData);
                            }
                        } else {
                            Iterable iterable = frameOfflineList;
                            FrameFragment fragment = FrameFragment.this;
                            Collection destination = (Collection) (new ArrayList());
                            Iterator iterator = iterable.iterator();

                            Object element;
                            while (iterator.hasNext()) {
                                element = iterator.next();
                                Frames it = (Frames) element;
                                // Other categories keep only frames whose category ids contain
                                // this fragment's id, and they get no ad slot.
                                if (((Frames) it).getCategoryIds().contains(FrameFragment.getCategoryId(fragment))) {
                                    destination.add(element);
                                }
                            }

                            List listData = CollectionsKt.toMutableList((java.util.Collection) destination);
                            FrameAdapter frameAdapter = FrameFragment.getAdapter(FrameFragment.this);
                            if (frameAdapter != null) {
                                frameAdapter.setFrames(listData);
                            }
                        }

                        // Runs after every list update, so the status texts follow the new item
                        // count.
                        FrameFragment.refreshEmptyState(FrameFragment.this);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        invoke((List) p1);
                        return Unit.INSTANCE;
                    }
                }

                FrameListObserver frameListObserver = new FrameListObserver();
                frameList.observe(_lifecycleOwner, new FunctionObserver(frameListObserver));
            }
        }

        LiveData downloadingMap = ((FrameViewModel) this.getViewModel()).getDownloadingMap();
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();

        class DownloadStateHandler extends Lambda implements Function1 {
            public DownloadStateHandler() {
                super(1);
            }

            /**
             * Handles only type 3 entries, the type loadFrame uses, and ignores the rest. Each
             * handled entry is shown first. It is removed from the map once it has failed or
             * completed, so a later delivery of the map skips it. A completed entry is then
             * applied through onFrameDownloaded.
             */
            public final void invoke(HashMap downloadingList) {
                Iterator iterator = downloadingList.entrySet().iterator();

                while (iterator.hasNext()) {
                    BaseDownloadViewModel.ItemProgress downloadState = (BaseDownloadViewModel.ItemProgress) ((Map.Entry) iterator.next()).getValue();
                    if (downloadState.getType() == 3) {
                        FrameFragment.showDownloadState(FrameFragment.this, downloadState);
                        if (downloadState.isFailed() || downloadState.isCompleted()) {
                            iterator.remove();
                        }
                        if (downloadState.isCompleted()) {
                            FrameFragment.this.onFrameDownloaded(downloadState.getId());
                        }
                    }
                }

            }

            @Override
            public Object invoke(Object p1) {
                invoke((HashMap) p1);
                return Unit.INSTANCE;
            }
        }

        downloadingMap.observe(lifecycleOwner, new FunctionObserver(new DownloadStateHandler()));

        MutableLiveData selectedFrame;
        AdController adController = this.getAdController();
        if (adController != null) {
            selectedFrame = adController.getSelectedFrame();
            if (selectedFrame != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");

                class FrameSelectionHandler extends Lambda implements Function1 {
                    public FrameSelectionHandler() {
                        super(1);
                    }

                    /**
                     * A frame published by the ad controller takes the same loadFrame path as a
                     * direct tap; null values are ignored.
                     */
                    public final void invoke(Frames frames) {
                        if (frames != null) {
                            FrameFragment.onFrameSelected(FrameFragment.this, frames);
                        }

                    }

                    @Override
                    public Object invoke(Object p1) {
                        invoke((Frames) p1);
                        return Unit.INSTANCE;
                    }
                }

                selectedFrame.observe(viewLifecycleOwner, new FunctionObserver(new FrameSelectionHandler()));
            }
        }

        FrameViewModel loadingHolder = this.getLiveDataHolder();
        if (loadingHolder != null) {
            LiveData showLoadingData = loadingHolder.getShowLoading();
            if (showLoadingData != null) {
                LifecycleOwner loadingOwner = this.getViewLifecycleOwner();

                class LoadingHandler extends Lambda implements Function1 {
                    public LoadingHandler() {
                        super(1);
                    }

                    /**
                     * Stores the flag for updateStatusViews and hides both texts when loading
                     * starts. When loading ends, nothing is redrawn here; the next
                     * updateEmptyState call, for example from the list observer, picks the text. A
                     * null value fails the not-null check.
                     */
                    public final void invoke(Boolean showLoading) {
                        FrameFragment fragment = FrameFragment.this;
                        Intrinsics.checkNotNullExpressionValue(showLoading, "showLoading");
                        FrameFragment.setLoading(fragment, showLoading);
                        if (showLoading) {
                            AppCompatTextView tvNetwork = ((FragmentFrameBinding) FrameFragment.this.getBindingView()).tvNetwork;
                            Intrinsics.checkNotNullExpressionValue(tvNetwork, "bindingView.tvNetwork");
                            AnimUtils.hide(tvNetwork);
                            AppCompatTextView tvNoData = ((FragmentFrameBinding) FrameFragment.this.getBindingView()).tvNoData;
                            Intrinsics.checkNotNullExpressionValue(tvNoData, "bindingView.tvNoData");
                            AnimUtils.hide(tvNoData);
                        }

                    }

                    @Override
                    public Object invoke(Object p1) {
                        invoke((Boolean) p1);
                        return Unit.INSTANCE;
                    }
                }

                showLoadingData.observe(loadingOwner, new FunctionObserver(new LoadingHandler()));
            }
        }

        FrameViewModel checkHolder = this.getLiveDataHolder();
        if (checkHolder != null) {
            LiveData checkData = checkHolder.getCheck();
            if (checkData != null) {
                LifecycleOwner checkOwner = this.getViewLifecycleOwner();

                class FrameCheckHandler extends Lambda implements Function1 {
                    public FrameCheckHandler() {
                        super(1);
                    }

                    /**
                     * Only a true value refreshes the adapter; false is ignored. A null value
                     * fails the not-null check.
                     */
                    public final void invoke(Boolean check) {
                        Intrinsics.checkNotNullExpressionValue(check, "check");
                        if (((Boolean) check).booleanValue()) {
                            FrameAdapter frameAdapter = FrameFragment.getAdapter(FrameFragment.this);
                            if (frameAdapter != null) {
                                frameAdapter.refresh();
                            }
                        }

                    }

                    @Override
                    public Object invoke(Object p1) {
                        invoke((Boolean) p1);
                        return Unit.INSTANCE;
                    }
                }

                checkData.observe(checkOwner, new FunctionObserver(new FrameCheckHandler()));
            }
        }

        // Runs after categoryId has been read at the top of this method, because loadNativeAd
        // returns early unless the id is "-1".
        this.loadNativeAd();
    }

    @Override
    public ContentLoadingProgressBar getProgressBar() {
        return this.progressBar;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView.getValue();
    }

    @Override
    public void onDestroy() {
        // The field is cleared before the ad is destroyed, so this fragment no longer refers to a
        // destroyed ad.
        NativeAd ad = this.nativeAd;
        this.nativeAd = null;
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckInAppChanged(Pair<Boolean, Boolean> checkInApp) {
        Intrinsics.checkNotNullParameter(checkInApp, "checkInApp");
        // Only the first value of the pair is used. When it differs from the current premium flag,
        // the flag is updated and every item is rebound; an unchanged value does nothing.
        if (isPremium() != ((Boolean) checkInApp.getFirst()).booleanValue()) {
            setPremium((Boolean) checkInApp.getFirst());
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    public static final class Factory {

        /**
         * The category id is stored under "frameCategoryId", the key observeViewModel reads back.
         */
        public final FrameFragment newInstance(String frameCategoryId) {
            Intrinsics.checkNotNullParameter(frameCategoryId, "frameCategoryId");
            FrameFragment fragment = new FrameFragment();
            Bundle bundle = new Bundle();
            bundle.putString("frameCategoryId", frameCategoryId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory() {
        }

        /**
         * The overload used to build FACTORY; it ignores its marker argument.
         */
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
