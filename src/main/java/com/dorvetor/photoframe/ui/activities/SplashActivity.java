/*
 * Runs the start screen, which fills a progress bar over a 3000 ms countdown. Premium and ad-free
 * users go straight on. Everyone else gets a splash ad load, a consent request and a Lottie
 * animation, and the ad is shown when it loads, or when the animation ends if it was still
 * playing. The countdown ending, the ad closing and the ad failing all lead to proceedAfterSplash,
 * which opens MainActivity or just finishes. isPaused and hasPendingNavigation hold that
 * navigation back while the screen is stopped and replay it in onStart.
 */
package com.dorvetor.photoframe.ui.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetor.photoframe.ui.activities.base.activity.FunctionObserver;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ConsentManager;
import unnamed.ContextExtensions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import unnamed.PausableCountDownTimer;
import unnamed.SplashAdManager;
import unnamed.SplashViewModel;
import kotlin.Unit;
import unnamed.ViewIds;
import unnamed.VipViewModel;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Created only on the non-premium path in setupObservers and stays null otherwise, so every
     * use checks it first.
     */
    public SplashAdManager adManager = null;
    /**
     * Built with 3000 and 10, and the progress formula in onTick also uses 3000 as the full
     * length.
     */
    public final PausableCountDownTimer progressTimer = new PausableCountDownTimer(3000L, 10L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The bar only reaches about 85% by the end of the timer; navigation sets it to 100
            int progress = (int) (((3000 - millisUntilFinished) * 100) / 3500);
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) findViewByIdCached(ViewIds.progressBarDownload);
            // With 1500 ms left, for example, the value is 1500 * 100 / 3500 = 42. The bar only
            // moves forward, so a lower value never pulls it back.
            if (progressBar != null && progressBar.getProgress() < progress) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onFinish() {
            // Ending the countdown is one of three routes into proceedAfterSplash; the other two
            // are the ad closing and the ad failing.
            proceedAfterSplash();
        }
    };
    /**
     * Set in onStop and cleared in onStart, so it is true only while the activity is stopped, not
     * merely paused.
     */
    public boolean isPaused = false;
    /**
     * Set when navigation is attempted while the activity is stopped; onStart then opens
     * MainActivity.
     */
    public boolean hasPendingNavigation = false;
    /**
     * True between the animation's start and end callbacks, so that onAdLoaded can leave the
     * showing to onAnimationEnd.
     */
    public boolean animationRunning = false;
    /**
     * Views found by id are kept here, so the lookups made by onTick every 10 ms skip findViewById
     * after the first success.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public int getLayoutId() {
        // Premium users get 0, which onCreate treats as no layout. The progress bar and animation
        // views are then not found, and the steps that use them are skipped.
        return ContextExtensions.getConfig(this).isPremium() ? 0 : com.dorvetor.photoframe.R.layout.activity_splash;
    }

    public java.lang.Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    public void loadData() {
        // Runs before setupObservers in onCreate, so the fetch starts before anything is observed.
        getViewModel().fetchData();
    }

    public void setupObservers() {
        getViewModel().prepare();
        // The app-opened flag is set on every splash start, premium or not.
        ContextExtensions.getConfig(this).setAppOpened(true);

        // Each VIP pair from the splash model is forwarded into the shared VipViewModel whenever
        // it changes.
        getViewModel().getVipState().observe(this, new FunctionObserver(new Function1() {
            @Override
            public Object invoke(Object value) {
                updateVip((Pair<Boolean, Boolean>) value);
                return Unit.INSTANCE;
            }

            public final void updateVip(Pair<Boolean, Boolean> it) {
                VipViewModel vipController = getVipViewModel();
                if (vipController != null) {
                    // Reached only when a VIP model is present; a null pair then fails this check
                    // with an exception.
                    Intrinsics.checkNotNullParameter(it, "isVip");
                    vipController.setVipState(it);
                }
            }
        }));

        // Premium or ad-free users skip the ad, the consent request and the countdown, and no ad
        // manager is created.
        if (ContextExtensions.getConfig(this).isPremium() || ContextExtensions.getConfig(this).isAdsRemoved()) {
            proceedAfterSplash();
        } else {
            adManager = new SplashAdManager();
            adManager.setListener(new SplashAdManager.Listener() {
                @Override
                public void onAdLoaded() {
                    // While the splash animation runs, the ad is shown when it ends instead
                    if (!animationRunning) {
                        SplashAdManager adManager = SplashActivity.this.adManager;
                        if (adManager != null) {
                            adManager.show(SplashActivity.this);
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    // A closed ad ends the splash the same way as the countdown finishing.
                    proceedAfterSplash();
                }

                @Override
                public void onAdFailed() {
                    // A failed ad also moves on, so a missing ad does not hold up the screen.
                    proceedAfterSplash();
                }
            });

            SplashAdManager currentAdManager = this.adManager;
            if (currentAdManager != null) {
                // The listener is set before load, so callbacks raised during loading find it in
                // place.
                currentAdManager.load(this);
            }

            // Both callbacks are the no-op singletons, so the consent outcome does not steer this
            // screen. Navigation still comes from the ad and countdown callbacks.
            ConsentManager.INSTANCE.request(
                    EmptyAction.INSTANCE,
                    EmptyResultHandler.INSTANCE,
                    this,
                    3500
            );

            // Started after the ad load and the consent request; if no ad callback has ended the
            // splash within 3000 ms, onFinish does.
            progressTimer.start();
        }

        // On the premium path no layout was set, so this view is not found and no listener is
        // added.
        LottieAnimationView lottie = (LottieAnimationView) findViewByIdCached(ViewIds.lottieSplash);
        if (lottie != null) {
            lottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animationRunning = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // show is called at the end of the animation whenever an ad manager exists,
                    // whether or not onAdLoaded has come yet.
                    animationRunning = false;
                    SplashAdManager adManager = SplashActivity.this.adManager;
                    if (adManager != null) {
                        adManager.show(SplashActivity.this);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }


    }

    public final void proceedAfterSplash() {
        // The bar is set to 100 first, even when navigation is then deferred below.
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) findViewByIdCached(ViewIds.progressBarDownload);
        if (progressBar != null) {
            progressBar.setProgress(100);
        }

        // While the activity is stopped, navigation is only recorded; the timer and the ad manager
        // are left as they are.
        if (isPaused) {
            hasPendingNavigation = true;
            return;
        }

        if (progressTimer.isRunning()) {
            // Cancelling stops onFinish from calling this method again after an ad callback has
            // already ended the splash.
            progressTimer.cancel();
        }
        if (adManager != null) {
            adManager.release();
        }

        // As the root of its task, the splash opens MainActivity. Otherwise it only finishes, and
        // the activity below it in the task shows again.
        if (isTaskRoot()) {
            openMainActivity();
        } else {
            finish();
        }
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task and removes
        // the activities above it, instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing removes the splash, so pressing back in MainActivity does not return to it.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is held while the activity is paused and picked up again in onResume, so
        // it does not run out in the background.
        if (progressTimer.isRunning()) {
            progressTimer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model is marked unpaused each time the screen comes back.
        getViewModel().setPaused(false);
        if (progressTimer.isPaused()) {
            progressTimer.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
        // A navigation deferred while stopped goes straight to MainActivity here, without the
        // isTaskRoot check that proceedAfterSplash makes.
        if (hasPendingNavigation) {
            openMainActivity();
        }
    }

    /**
     * Left empty, so back presses on the splash do nothing: the enabled callback registered in
     * onCreate receives them instead of the default finish.
     */
    public void handleBackPress() {
    }

    public View findViewByIdCached(int id) {
        Map<Integer, View> cache = viewCache;
        // Only views that are found get stored. A missing id is looked up again on the next call,
        // so a view added later can still be found.
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    private SplashViewModel viewModel;
    private VipViewModel vipViewModel;

    /**
     * The start the V3 base ran: the layout (none for premium users), the models, the data and the
     * observers; back goes to handleBackPress.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 0 means no content view is set at all.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Both models must exist before loadData and setupObservers run, because those read them
        // through the getters.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        vipViewModel = new ViewModelProvider(this).get(VipViewModel.class);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // loadData runs before setupObservers, and setupObservers needs the layout set above for
        // its view lookups.
        loadData();
        setupObservers();
    }

    public SplashViewModel getViewModel() {
        return viewModel;
    }

    public VipViewModel getVipViewModel() {
        return vipViewModel;
    }
}
