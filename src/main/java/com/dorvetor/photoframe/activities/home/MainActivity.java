/*
 * Drives the app's home screen. Each of four tiles opens the collage, frame, free-style or album
 * screen only after a permission check with code 1, and it requests an interstitial ad after a
 * successful launch. Setup requests the permission, loads a native ad into the ad container and,
 * only when online, has the view model load config, native and interstitial ads. A denied
 * permission comes back through PermissionCallback, which asks again with the dialog forced open.
 * The native ad view received by AdLoadCallback is kept in adView2, so onDestroy can release it.
 */
package com.dorvetor.photoframe.activities.home;

import android.content.Intent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.album.AlbumActivity;
import com.dorvetor.photoframe.activities.base.BaseActivity;
import com.dorvetor.photoframe.activities.framelist.FrameListActivityV2;
import com.dorvetor.photoframe.activities.selected.MultiSelectedActivity;
import com.library.admob.native_.BaseNativeAdView;
import com.library.admob.native_.NativeAdMediumView;

import unnamed.AdManager;
import unnamed.Function1;
import unnamed.Lambda;
import unnamed.MainViewModel;
import unnamed.MediaRefresher;
import unnamed.NativeAdLoader;
import unnamed.NetworkHelper;
import unnamed.PermissionHelper;
import unnamed.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;

public final class MainActivity extends BaseActivity<MainViewModel> {

    /**
     * Only AdLoadCallback sets this, and only when an ad arrives. It stays null otherwise, which
     * is why onDestroy tests it.
     */
    public NativeAdMediumView adView2;

    public MainActivity() {
    }

    /**
     * Static bridge that the inner AdLoadCallback uses to build a fresh slide-in animation for
     * each loaded ad.
     */
    public static final Animation getAdAnimation(MainActivity activity) {
        return activity.createAdAnimation();
    }

    public static final void setAdView(MainActivity activity, NativeAdMediumView view) {
        activity.adView2 = view;
    }

    @Override
    public void setupObservers() {
        // Instead of observing view-model data, this hook triggers the media refresher for this
        // activity.
        MediaRefresher.INSTANCE.refresh(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initExtras() {
        final MainActivity activity = this;

        ((ConstraintLayout) findViewById(ViewIds.clCollage)).setOnClickListener(view -> {
            if (PermissionHelper.INSTANCE.hasPermission(activity, 1)) {
                Intent intent = new Intent(activity, MultiSelectedActivity.class);
                // Mode 2 selects collage, while the free-style tile opens the same activity with
                // mode 1.
                intent.putExtra("GO_TO", 2);
                activity.startActivity(intent);

                // The interstitial is requested only after the target screen starts, so a tap
                // without permission shows no ad.
                AdManager.Companion.getInstance().showInterstitialAd(activity);
            } else BaseActivity.checkPermissionWithDefaults(activity, 0, true, 1, null);
        });

        ((ConstraintLayout) findViewById(ViewIds.clFrame)).setOnClickListener(view -> {
            if (PermissionHelper.INSTANCE.hasPermission(activity, 1)) {
                activity.startActivity(new Intent(activity, FrameListActivityV2.class));
                AdManager.Companion.getInstance().showInterstitialAd(activity);
            } else BaseActivity.checkPermissionWithDefaults(activity, 0, true, 1, null);
        });

        ((ConstraintLayout) findViewById(ViewIds.clFreeStyle)).setOnClickListener(view -> {
            if (PermissionHelper.INSTANCE.hasPermission(activity, 1)) {
                final Intent intent = new Intent(activity, MultiSelectedActivity.class);
                intent.putExtra("GO_TO", 1);
                activity.startActivity(intent);

                AdManager.Companion.getInstance().showInterstitialAd(activity);
            } else BaseActivity.checkPermissionWithDefaults(activity, 0, true, 1, null);
        });

        ((ConstraintLayout) findViewById(ViewIds.clGallery)).setOnClickListener(view -> {
            if (PermissionHelper.INSTANCE.hasPermission(activity, 1)) {
                activity.startActivity(new Intent(activity, AlbumActivity.class));
                AdManager.Companion.getInstance().showInterstitialAd(activity);
            } else BaseActivity.checkPermissionWithDefaults(activity, 0, true, 1, null);
        });
    }

    @Override
    public void initViews() {

        // Startup request passes true as the third argument, while recheckPermission passes false.
        BaseActivity.checkPermissionWithDefaults(this, 0, true, 1, null);

        // The native ad load into flAds starts whether or not the device is online. Only the
        // view-model loads below are gated on connectivity.
        NativeAdLoader.INSTANCE.loadNativeAd(this, (FrameLayout) this.findViewById(ViewIds.flAds), new AdLoadCallback());
        if (NetworkHelper.INSTANCE.isConnected(this)) {
            this.getViewModel().loadConfig();
            this.getViewModel().loadNative();
            this.getViewModel().loadInterstitial();
        }

    }

    public final Animation createAdAnimation() {
        // Type 2 is Animation.RELATIVE_TO_PARENT, so X moves from 1.0 to 0.0 parent widths and Y
        // stays put. In a 1080 px wide parent, the view starts 1080 px to the right and slides to
        // its own place.
        final Animation animation = new TranslateAnimation(2, 1.f, 2, 0.f, 2, 0.f, 2, 0.f);
        animation.setDuration(1000L);
        // Accelerating makes the slide start slowly and finish fast over the one-second duration.
        animation.setInterpolator( new AccelerateInterpolator());
        return animation;
    }

    @Override
    public void recheckPermission() {
        BaseActivity.checkPermissionWithDefaults(this, 0, false, 1, null);
    }

    @Override
    public void onCheckPermission(int requestCode, boolean open) {
        // Each request gets a new callback carrying its request code, so a denial can repeat the
        // request with that same code.
        this.requestPermission(requestCode, open, new PermissionCallback(requestCode));
    }

    @Override
    public void onDestroy() {
        // The native ad is released before the base teardown. It is skipped when no ad was ever
        // loaded.
        BaseNativeAdView nativeAdView = this.adView2;
        if (nativeAdView != null) {
            nativeAdView.destroyNativeAd();
        }

        super.onDestroy();
    }

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    // Asks again with the dialog forced open while the permission is still denied.
    private final class PermissionCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object o) {
            // The result is unboxed from Boolean, so a null result would throw here.
            onPermissionResult((Boolean) o);
            return Unit.INSTANCE;
        }

        private void onPermissionResult(boolean result) {
            if (!result) {
                // A denial re-enters onCheckPermission with open set to true, so each further
                // denial triggers another request.
                MainActivity.this.onCheckPermission(requestCode, true);
            }
        }

        private final int requestCode;

        PermissionCallback(final int requestCode) {
            super(1);
            this.requestCode = requestCode;
        }
    }

    // Slides the ad container in when an ad is loaded, otherwise falls back to the banner image.
    private final class AdLoadCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object o) {
            // A null argument means the load failed, which selects the banner fallback below.
            onAdLoaded((NativeAdMediumView) o);
            return Unit.INSTANCE;
        }

        private void onAdLoaded(NativeAdMediumView it) {
            if (it != null) {
                setAdView(MainActivity.this, it);
                FrameLayout layout = (FrameLayout) MainActivity.this.findViewById(ViewIds.flAds);
                if (layout != null) {
                    AnimUtils.show(layout);
                }
                FrameLayout animatedLayout = (FrameLayout) MainActivity.this.findViewById(ViewIds.flAds);
                if (animatedLayout != null) {
                    // A new animation is built for each load, so nothing is shared between runs.
                    animatedLayout.startAnimation(getAdAnimation(MainActivity.this));
                }
                AppCompatImageView banner = (AppCompatImageView) MainActivity.this.findViewById(ViewIds.imageBanner);
                if (banner != null) {
                    // The banner is hidden once the ad is shown, so the two don't display
                    // together.
                    AnimUtils.hide(banner);
                }
            } else {

                FrameLayout layout = (FrameLayout) MainActivity.this.findViewById(ViewIds.flAds);
                if (layout != null) {
                    // Gone, not just hidden, so the empty ad container takes no space while the
                    // banner shows.
                    AnimUtils.gone(layout);
                }
                AppCompatImageView banner = (AppCompatImageView) MainActivity.this.findViewById(ViewIds.imageBanner);
                if (banner != null) {
                    AnimUtils.show(banner);
                }
            }

        }

        AdLoadCallback() {
            super(1);
        }
    }
}
