/*
 * Purchase screen that offers a subscription and a one-time purchase. observeViewModel builds the
 * recycler rows, asks VipViewModel to load products and observes its price, subscription-info and
 * purchase-result LiveData, plus the purchasing and text-action flags of the activity-scoped
 * AdViewModel. Each LiveData drives one Function1 class that updates the binding. priceText is
 * written by the subscription-info observer and read by the terms click. countdownTimer is created
 * by the text-action observer and paused and resumed with the fragment. A native ad is requested
 * last for non-premium users and given to every DateHeader row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.model.vip.VipModel;
import com.dorvetor.photoframe.application.MyApplication;
import com.dorvetor.photoframe.ui.activities.settings.terms.TermsConditionsActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VipFragment extends ApiHelper<VipViewModel, FragmentVipBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * The same list instance is handed to VipAdapter and later scanned by onNativeAdLoaded for
     * DateHeader rows.
     */
    public final List items = new ArrayList<>();
    /**
     * Activity-scoped AdViewModel; it is null when observeViewModel found no activity, so every
     * use checks it first.
     */
    public AdViewModel viewModel;
    public VipAdapter adapter;
    /**
     * Last price from subscription info; empty until that info arrives, and sent to the terms
     * screen as EXTRA_MONEY.
     */
    public String priceText = "";
    /**
     * Null until the text-action observer first receives true; each later true replaces it.
     */
    public PausableCountDownTimer countdownTimer;

    private final class TitleFunction extends Lambda implements Function1 {

        final VipFragment fragment;

        TitleFunction(VipFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * Puts each one-time price before the localized one-time purchase label, so a price of
         * 4.99 shows on btnOneTime as "4.99 " followed by the label.
         */
        final void handle(String price) {
            ((FragmentVipBinding) this.fragment.getBindingView()).btnOneTime.setText(price + " " + this.fragment.getString(R.string.text_settings_one_time_purchase));
        }

        /**
         * Function1 entry point; the cast requires the observed LiveData to emit String, otherwise
         * a ClassCastException is thrown. The Function1 classes below follow the same pattern with
         * their own value types.
         */
        @Override
        public Object invoke(Object value) {
            handle((String) value);
            return Unit.INSTANCE;
        }
    }

    private final class NoteFunction extends Lambda implements Function1 {

        final VipFragment fragment;

        NoteFunction(VipFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * Reads the triple as button title, optional content text and price. setHasContent(false)
         * is used when the content is null or empty, and the price is kept in priceText for the
         * terms screen as well as spliced into the note.
         */
        final void handle(Triple info) {
            ((FragmentVipBinding) this.fragment.getBindingView()).btnSubscribe.setTextTitle((String) info.getFirst());
            ((FragmentVipBinding) this.fragment.getBindingView()).btnSubscribe.setHasContent(!TextUtils.isEmpty((CharSequence) info.getSecond()));
            ((FragmentVipBinding) this.fragment.getBindingView()).btnSubscribe.setTextContent((String) info.getSecond());
            this.fragment.priceText = (String) info.getThird();
            // The API-level check picks the flag-taking Html.fromHtml overload on newer platforms
            // and the one-argument form otherwise. Both render the same markup: note 1, the price,
            // note 2, then note 3 in bold, underlined and coloured, which is the part of tvNote
            // that opens the terms.
            if (BuildUtils.isAtLeastN()) {
                ((FragmentVipBinding) this.fragment.getBindingView()).tvNote.setText(Html.fromHtml(this.fragment.getString(R.string.text_note_1) + " " + this.fragment.priceText + " " + this.fragment.getString(R.string.text_note_2) + " <b><font color='#4088F4'><u>" + this.fragment.getString(R.string.text_note_3) + "</u></font></b>", 63));
            } else {
                ((FragmentVipBinding) this.fragment.getBindingView()).tvNote.setText(Html.fromHtml(this.fragment.getString(R.string.text_note_1) + " " + this.fragment.priceText + " " + this.fragment.getString(R.string.text_note_2) + " <b><font color='#4088F4'><u>" + this.fragment.getString(R.string.text_note_3) + "</u></font></b>"));
            }
        }

        @Override
        public Object invoke(Object value) {
            handle((Triple) value);
            return Unit.INSTANCE;
        }
    }

    private final class CheckInFunction extends Lambda implements Function1 {

        final VipFragment fragment;

        CheckInFunction(VipFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * Passes every purchase result to the shared AdViewModel first, whether or not it
         * succeeded. The Boolean unboxing on the first element throws if that element is null.
         */
        final void handle(Pair checkInApp) {
            AdViewModel viewModel = this.fragment.viewModel;
            if (viewModel != null) {
                Intrinsics.checkNotNullExpressionValue(checkInApp, "checkInApp");
                viewModel.setCheckInApp(checkInApp);
            }
            // A completed purchase closes the VIP screen
            if ((Boolean) checkInApp.getFirst()) {
                AdViewModel viewModel2 = this.fragment.viewModel;
                if (viewModel2 != null) {
                    viewModel2.close();
                }
                AdController adController = this.fragment.getAdController();
                if (adController != null) {
                    adController.onPurchased();
                }
            }
        }

        @Override
        public Object invoke(Object value) {
            handle((Pair) value);
            return Unit.INSTANCE;
        }
    }

    private final class EnabledFunction extends Lambda implements Function1 {

        final VipFragment fragment;

        EnabledFunction(VipFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * The subscribe button is disabled while the purchasing flag is true and re-enabled when
         * it turns false.
         */
        final void handle(boolean purchasing) {
            ((FragmentVipBinding) this.fragment.getBindingView()).btnSubscribe.setEnabled(!purchasing);
        }

        @Override
        public Object invoke(Object value) {
            handle((Boolean) value);
            return Unit.INSTANCE;
        }
    }

    private final class TvActionFunction extends Lambda implements Function1 {

        final VipFragment fragment;

        TvActionFunction(VipFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * A false value is ignored, so it does not restore an action hidden by an earlier true.
         * Each true value starts a fresh VipCountdownTimer stored in countdownTimer, which onPause
         * and onResume later act on.
         */
        final void handle(boolean show) {
            if (show) {
                // Hide the toolbar action until the countdown finishes
                ((FragmentVipBinding) this.fragment.getBindingView()).toolbar.setShowTvAction(false);
                ((FragmentVipBinding) this.fragment.getBindingView()).animationView.cancelAnimation();
                this.fragment.countdownTimer = new VipCountdownTimer(this.fragment);
                PausableCountDownTimer countdownTimer = this.fragment.countdownTimer;
                if (countdownTimer != null) {
                    countdownTimer.start();
                }
            }
        }

        @Override
        public Object invoke(Object value) {
            handle((Boolean) value);
            return Unit.INSTANCE;
        }
    }

    public static final void setCountdownTimer(VipFragment fragment, PausableCountDownTimer timer) {
        fragment.countdownTimer = timer;
    }

    /**
     * Clears the application's app-open flag, then hands the host activity to the subscription
     * purchase. getActivity returns null when the fragment is detached, and that value is passed
     * on as is.
     */
    public static final void onSubscribeClicked(VipFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "");
        MyApplication.Companion.getInstance().setAppOpenEnabled(false);
        ((VipViewModel) fragment.getViewModel()).purchaseSubscription(fragment.getActivity());
    }

    /**
     * Same sequence as onSubscribeClicked, but starts the one-time purchase.
     */
    public static final void onOneTimePurchaseClicked(VipFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "");
        MyApplication.Companion.getInstance().setAppOpenEnabled(false);
        ((VipViewModel) fragment.getViewModel()).purchaseOneTime(fragment.getActivity());
    }

    /**
     * Opens the terms screen carrying the current priceText, which is the empty initial value if
     * no subscription info has arrived; without a context nothing happens.
     */
    public static final void onTermsClicked(VipFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "");
        Context context = fragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, TermsConditionsActivity.class);
            intent.putExtra("EXTRA_MONEY", fragment.priceText);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.addFlags(603979776);
            fragment.startActivity(intent);
        }
    }

    public static final String getPriceText(VipFragment fragment) {
        return fragment.priceText;
    }

    public static final PausableCountDownTimer getCountdownTimer(VipFragment fragment) {
        return fragment.countdownTimer;
    }

    public static final void setPriceText(VipFragment fragment, String priceText) {
        fragment.priceText = priceText;
    }

    public final AdViewModel getActivityViewModel() {
        return this.viewModel;
    }

    @Override
    public FragmentVipBinding createBinding() {
        FragmentVipBinding binding = FragmentVipBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    /**
     * The timer is paused only while it runs, and onResume resumes it only when it is paused, so a
     * finished or never-created timer is left as it is.
     */
    @Override
    public void onPause() {
        super.onPause();
        PausableCountDownTimer countdownTimer = this.countdownTimer;
        if (countdownTimer != null && countdownTimer.isRunning()) {
            PausableCountDownTimer timer = this.countdownTimer;
            if (timer != null) {
                timer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PausableCountDownTimer countdownTimer = this.countdownTimer;
        if (countdownTimer != null && countdownTimer.isPaused()) {
            PausableCountDownTimer timer = this.countdownTimer;
            if (timer != null) {
                timer.resume();
            }
        }
    }

    @Override
    public Class getViewModelClass() {
        return VipViewModel.class;
    }

    /**
     * Of the toolbar callbacks, only the text action has its own behaviour: it closes the shared
     * AdViewModel and stores showInApp as false. The others delegate to the interface defaults.
     * The three click listeners then send subscribe, one-time and note taps to the static handlers
     * above.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ((FragmentVipBinding) getBindingView()).toolbar.setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
            @Override
            public void onActionClicked(View view) {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onActionClicked(this, view);
            }

            @Override
            public void onUpDownChanged(boolean value) {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onUpDownChanged(this, value);
            }

            @Override
            public void onBackClicked() {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onBackClicked(this);
            }

            @Override
            public void onTvActionClicked() {
                AdViewModel viewModel2 = VipFragment.this.getActivityViewModel();
                if (viewModel2 != null) {
                    viewModel2.close();
                }
                Context context = VipFragment.this.getContext();
                if (context != null) {
                    PhotoSettings.getInstance(context).setShowInApp(false);
                }
            }
        });
        VipFragment fragment = this;
        ((FragmentVipBinding) getBindingView()).btnSubscribe.setOnClickListener(view -> onSubscribeClicked(fragment, view));
        ((FragmentVipBinding) getBindingView()).btnOneTime.setOnClickListener(view -> onOneTimePurchaseClicked(fragment, view));
        ((FragmentVipBinding) getBindingView()).tvNote.setOnClickListener(view -> onTermsClicked(fragment, view));
    }

    /**
     * All observers are bound to the view lifecycle owner, so LiveData removes them when the
     * fragment's view is destroyed. The purchasing and text-action observers are attached only
     * when an AdViewModel was obtained.
     */
    @Override
    public void observeViewModel() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.viewModel = (AdViewModel) new ViewModelProvider(activity).get(AdViewModel.class);
        }
        // Rows are a placeholder Object, a VipModel with the fourth VIP image and title, and a
        // DateHeader, which is the row onNativeAdLoaded later fills. items is not cleared first,
        // so a repeated call appends three more rows.
        List list = this.items;
        list.add(new Object());
        String title = getString(R.string.text_vip_title_4);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.text_vip_title_4)");
        list.add(new VipModel(R.drawable.image_vip_4, title));
        list.add(new DateHeader());
        Context context = this.getContext();
        // Without a context, adapter stays null, so onNativeAdLoaded later skips the refresh.
        if (context != null) {
            List adapterItems = this.items;
            this.adapter = new VipAdapter(context, adapterItems);
            ((FragmentVipBinding) getBindingView()).recyclerInApp.setAdapter(this.adapter);
            ((FragmentVipBinding) getBindingView()).recyclerInApp.setLayoutManager(new LinearLayoutManager(context, 1, false));
            RecyclerView recyclerView = ((FragmentVipBinding) getBindingView()).recyclerInApp;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "bindingView.recyclerInApp");
            RecyclerFixer.fix(recyclerView);
        }
        ((VipViewModel) this.getViewModel()).loadProducts();
        LiveData oneTimePrice = ((VipViewModel) getViewModel()).getOneTimePrice();
        LifecycleOwner priceOwner = getViewLifecycleOwner();
        oneTimePrice.observe(priceOwner, new FunctionObserver(new TitleFunction(this)));
        LiveData subscriptionInfo = ((VipViewModel) getViewModel()).getSubscriptionInfo();
        LifecycleOwner infoOwner = getViewLifecycleOwner();
        subscriptionInfo.observe(infoOwner, new FunctionObserver(new NoteFunction(this)));
        LiveData checkInApp = ((VipViewModel) getViewModel()).getCheckInApp();
        LifecycleOwner checkInOwner = getViewLifecycleOwner();
        checkInApp.observe(checkInOwner, new FunctionObserver(new CheckInFunction(this)));
        MutableLiveData liveData;
        AdViewModel sharedViewModel = this.viewModel;
        if (sharedViewModel != null) {
            liveData = sharedViewModel.getPurchasing();
            if (liveData != null) {
                LifecycleOwner purchasingOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(purchasingOwner, "viewLifecycleOwner");
                liveData.observe(purchasingOwner, new FunctionObserver(new EnabledFunction(this)));
            }
        }

        AdViewModel sharedViewModel2 = this.viewModel;
        if (sharedViewModel2 != null) {
            liveData = sharedViewModel2.getShowTvAction();
            if (liveData != null) {
                LifecycleOwner tvActionOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(tvActionOwner, "viewLifecycleOwner");
                liveData.observe(tvActionOwner, new FunctionObserver(new TvActionFunction(this)));
            }
        }

        this.loadNativeAd();
    }

    /**
     * Returns early without a context or for premium users. Otherwise it builds a loader for the
     * native_id ad unit that sends each loaded ad to onNativeAdLoaded, then sends a request with a
     * 5000 ms HTTP timeout.
     */
    private final void loadNativeAd() {
        Context context = this.getContext();
        if (context != null) {
            // Premium users get no ads
            if (PhotoSettings.getInstance(context).isPremium()) {
                return;
            }

            VipFragment fragment = this;
            AdLoader loader = (new AdLoader.Builder(context, this.getString(R.string.native_id))).forNativeAd(nativeAd -> onNativeAdLoaded(fragment, nativeAd)).build();
            Intrinsics.checkNotNullExpressionValue(loader, "Builder(it, getString(R.\u2026                }.build()");
            loader.loadAd(((AdRequest.Builder) (new AdRequest.Builder()).setHttpTimeoutMillis(5000)).build());
        }
    }

    /**
     * Copies the DateHeader rows into a separate list before calling setNativeAd, so items itself
     * is not iterated while rows change. With the single header that observeViewModel adds, one
     * row gets the ad.
     */
    public static final void onNativeAdLoaded(VipFragment fragment, NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(fragment, "");
        Intrinsics.checkNotNullParameter(nativeAd, "");
        List items = fragment.items;
        Iterable iterable = (Iterable) items;
        Collection headers = (Collection) (new ArrayList());
        Iterator iterator = iterable.iterator();

        Object item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item instanceof DateHeader) {
                headers.add(item);
            }
        }

        // Hand the loaded ad to every ad item, then refresh the list
        Iterator headerIterator = ((List) headers).iterator();

        while (headerIterator.hasNext()) {
            ((DateHeader) headerIterator.next()).setNativeAd(nativeAd);
        }

        RecyclerView.Adapter recyclerAdapter = (RecyclerView.Adapter) fragment.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Factory holder; newInstance gives each fragment an empty arguments Bundle, so getArguments
     * is non-null from the start.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VipFragment newInstance() {
            VipFragment fragment = new VipFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        public Companion() {
        }
    }
}
