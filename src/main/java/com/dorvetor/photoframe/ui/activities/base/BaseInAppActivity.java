/*
 * Base for screens that show a top panel fragment and a bottom panel fragment and unlock content
 * through ads or purchases. Subclasses supply the panel containers, their ids and the root layout.
 * setupObservers creates the PurchaseViewModel and connects LiveData from the VIP and shared
 * models to the panel methods and to rewarded ads, then places both panel fragments. Each rewarded
 * ad gets an AdResultHandler or a FramesAdResultHandler, which call back into notifyAdShown, the
 * download hooks and the shared model.
 */
package com.dorvetor.photoframe.ui.activities.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dorvetor.photoframe.api.model.frames.Frames;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BaseViewModel;
import unnamed.BottomPanelFragment;
import unnamed.DownloadItem;
import unnamed.Downloader;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LiveEvent;
import unnamed.Pair;
import unnamed.PurchaseViewModel;
import unnamed.SharedViewModel;
import unnamed.StateData;
import unnamed.TopPanelFragment;
import unnamed.Unit;
import unnamed.UnlockType;
import unnamed.AnimUtils;
import unnamed.VipViewModel;

public abstract class BaseInAppActivity<VM extends BaseViewModel> extends BaseActivity<VM> {

    /**
     * A panel getter may return null. Every caller checks for that, and the show and hide paths
     * then do nothing.
     */
    public abstract FrameLayout getTopPanel();

    /**
     * A container id of 0 stops setupObservers from placing a fragment for that panel.
     */
    public abstract int getTopPanelContainerId();

    public abstract FrameLayout getBottomPanel();

    public abstract int getBottomPanelContainerId();

    public abstract ConstraintLayout getRootLayout();


    /**
     * Assigned only in setupObservers, so it is null until that has run. The SharedViewModel
     * locals with the same name in setupObservers are separate variables.
     */
    public PurchaseViewModel inAppViewModel;
    public final PurchaseViewModel getInAppViewModel() {
        return inAppViewModel;
    }

    /**
     * This class never reads or sets the flag outside these accessors.
     */
    public boolean inAppEnabled;
    public final boolean isInAppEnabled() {
        return inAppEnabled;
    }
    public final void setInAppEnabled(boolean value) {
        inAppEnabled = value;
    }


    /**
     * Showing acts only when the panel exists and is not yet visible, so repeated show events do
     * nothing. Hiding acts only when the panel is visible and canHidePanel() allows it.
     */
    public void setTopPanelVisible(boolean isVisible) {
        if (isVisible) {
            View topPanel = getTopPanel();
            if (topPanel != null && topPanel.getVisibility() != View.VISIBLE) {
                ViewGroup topContainer = getTopPanel();
                // The fragment is added only once, when the container is still empty
                if (topContainer != null && topContainer.getChildCount() == 0) {
                    z().l().r(getTopPanelContainerId(), TopPanelFragment.Companion.newInstance()).h();
                }
                FrameLayout topFl = getTopPanel();
                if (topFl != null) {
                    AnimUtils.show(topFl);
                }
            }
        } else {
            View topPanel = getTopPanel();


            if ((topPanel != null && topPanel.getVisibility() == View.VISIBLE) && canHidePanel()) {

                FrameLayout topFl = getTopPanel();
                if (topFl != null) {
                    // Called with true, 300L and 0; the callback forwards the Boolean it receives
                    // to onPanelHidden.
                    AnimUtils.hide(topFl, true, 300L, 0, new Function1() {
                        @Override
                        public Object invoke(Object value) {
                            onHidden((Boolean) value);
                            return Unit.INSTANCE;
                        }

                        public final void onHidden(boolean isFinished) {
                            BaseInAppActivity.this.onPanelHidden(isFinished);
                        }
                    });
                }
            }
        }
    }

    /**
     * Works like setTopPanelVisible, except that hiding is not gated by canHidePanel().
     * AnimUtils.hide is called with only the view and gives no callback to onPanelHidden.
     */
    public void setBottomPanelVisible(boolean isVisible) {
        if (isVisible) {
            View bottomPanel = getBottomPanel();
            if (bottomPanel != null && bottomPanel.getVisibility() != View.VISIBLE) {
                // The fragment is placed only when the container has no children, so a later show
                // keeps the fragment that is already there.
                if ((getBottomPanel() != null && getBottomPanel().getChildCount() == 0 ? 1 : 0) != 0) {
                    z().l().r(getBottomPanelContainerId(), BottomPanelFragment.Companion.newInstance()).h();
                }

                FrameLayout bottomFl = getBottomPanel();
                if (bottomFl != null) {
                    AnimUtils.show(bottomFl);
                }
            }
        } else {
            View bottomPanel = getBottomPanel();
            if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
                FrameLayout bottomFl = getBottomPanel();
                if (bottomFl != null) {
                    AnimUtils.hide(bottomFl);
                }
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view model is marked unpaused on every resume, after the base class has run its own
        // onResume.
        getViewModel().setPaused(false);
    }

    @Override
    public void setupObservers() {
        inAppViewModel = new ViewModelProvider(BaseInAppActivity.this).get(PurchaseViewModel.class);
        VipViewModel vipController = getVipViewModel();

        if (vipController != null) {
            // The Boolean delivered is not used: any purchase event hides a top panel that is
            // visible, without the canHidePanel() check.
            LiveEvent inAppLiveData = vipController.getPurchaseEvent();
            if (inAppLiveData != null)
                inAppLiveData.observe(BaseInAppActivity.this, new BaseFunctionObserver(new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        onPurchaseEvent((Boolean) value);
                        return Unit.INSTANCE;
                    }


                    public final void onPurchaseEvent(boolean isInApp) {

                        View topView = getTopPanel();
                        if ((topView != null && topView.getVisibility() == View.VISIBLE ? 1 : 0) != 0) {


                            FrameLayout topFl = getTopPanel();
                            if (topFl != null) {
                                AnimUtils.hide(topFl, true);
                            }
                        }
                    }

                }));
        }


        // This local is the SharedViewModel and shadows the PurchaseViewModel field of the same
        // name. If it is null, none of the next four observers is registered.
        SharedViewModel inAppViewModel = getSharedViewModel();

        if (inAppViewModel != null) {
            // Each value goes to setBottomPanelVisible: true shows the panel and false hides it.
            LiveEvent bottomLiveData = inAppViewModel.getBottomPanelEvent();
            if (bottomLiveData != null)
                bottomLiveData.observe(BaseInAppActivity.this, new BaseFunctionObserver(new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        onBottomPanel((Boolean) value);
                        return Unit.INSTANCE;
                    }

                    public final void onBottomPanel(boolean isVisible) {
                        setBottomPanelVisible(isVisible);
                    }
                }));
        }

        if (inAppViewModel != null) {
            // Top panel events go through setTopPanelVisible in the same way, so canHidePanel()
            // can block a hide.
            LiveEvent topLiveData = inAppViewModel.getTopPanelEvent();
            if (topLiveData != null)
                topLiveData.observe(BaseInAppActivity.this, new BaseFunctionObserver(new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        onTopPanel((Boolean) value);
                        return Unit.INSTANCE;
                    }

                    public final void onTopPanel(boolean isVisible) {
                        setTopPanelVisible(isVisible);
                    }
                }));
        }

        if (inAppViewModel != null) {
            // Each request pairs the value from c(), cast to UnlockType, with the DownloadItem
            // from d(). Only ADS with an item shows a rewarded ad, and every other type calls
            // openPremium(true).
            LiveData showAdsLiveData = inAppViewModel.getShowAdsRequest();
            if (showAdsLiveData != null)
                showAdsLiveData.observe(BaseInAppActivity.this, new BaseFunctionObserver(new Function1() {
                    @Override
                    public Object invoke(Object value) {

                        onShowAds((Pair<? extends UnlockType, DownloadItem>) value);
                        return Unit.INSTANCE;


                    }

                    public final void onShowAds(Pair<? extends UnlockType, DownloadItem> showAds) {
                        // A null value is skipped, including the null that the reset below writes
                        // into this same request.
                        if (showAds != null) {
                            switch ((UnlockType) showAds.c()) {

                                case ADS:
                                    DownloadItem adData = (DownloadItem) showAds.d();
                                    // An ADS request without an item shows nothing, but the
                                    // request is still reset below.
                                    if (adData != null)
                                        showRewardedAd(new AdResultHandler(adData, BaseInAppActivity.this));
                                    break;
                                default:
                                    SharedViewModel inAppViewModel = getSharedViewModel();
                                    if (inAppViewModel != null)
                                        inAppViewModel.openPremium(true);
                                    break;
                            }


                            // The request is consumed so it is not handled again
                            SharedViewModel model = getSharedViewModel();
                            if (model != null) {
                                StateData<Pair<UnlockType, DownloadItem>> live = model.getShowAdsRequest();
                                if (live != null) {
                                    live.update(null);
                                }
                            }
                        }
                    }


                }));
        }


        if (inAppViewModel != null) {
            // Frames requests follow the same pattern: ADS with a Frames value shows a rewarded ad
            // handled by FramesAdResultHandler, any other type calls openPremium(true), and every
            // non-null request is cleared afterwards.
            LiveEvent framesAdResultLiveData = inAppViewModel.getFramesAdRequest();
            if (framesAdResultLiveData != null)
                framesAdResultLiveData.observe(BaseInAppActivity.this, new BaseFunctionObserver(new Function1() {
                    @Override
                    public Object invoke(Object value) {

                        onFramesAd((Pair<? extends UnlockType, Frames>) value);
                        return Unit.INSTANCE;
                    }


                    private final void onFramesAd(Pair<? extends UnlockType, Frames> frames) {

                        if (frames != null) {
                            switch ((UnlockType) frames.c()) {
                                case ADS:
                                    Frames frames1 = (Frames) frames.d();

                                    if (frames1 != null)
                                        showRewardedAd(new FramesAdResultHandler(BaseInAppActivity.this, frames1));

                                    break;
                                default:
                                    SharedViewModel inAppViewModel = getSharedViewModel();
                                    if (inAppViewModel != null)
                                        inAppViewModel.openPremium(true);
                                    break;


                            }

                            // This request is cleared through clear() rather than by writing null.
                            // It comes from the same getter the observer was registered on.
                            SharedViewModel inAppViewModel = getSharedViewModel();
                            if (inAppViewModel != null) {
                                LiveEvent framesAdResultLiveData = inAppViewModel.getFramesAdRequest();
                                if (framesAdResultLiveData != null)
                                    framesAdResultLiveData.clear();
                            }
                        }
                    }

                }));
        }

        vipController = getVipViewModel();

        if (vipController != null) {

            // Each pair is checked and passed to onCheckInApp, which does nothing here unless a
            // subclass overrides it.
            LiveData checkingInAppLiveData = vipController.getCheckInApp();

            if (checkingInAppLiveData != null)
                checkingInAppLiveData.observe(BaseInAppActivity.this, new BaseFunctionObserver(new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        onCheckInAppChanged((Pair<Boolean, Boolean>) value);
                        return Unit.INSTANCE;
                    }

                    private final void onCheckInAppChanged(Pair<Boolean, Boolean> checkInApp) {
                        Intrinsics.f(checkInApp, "checkInApp");
                        BaseInAppActivity.this.onCheckInApp(checkInApp);
                    }

                }));
        }

        // The fragments are placed once every observer is registered; the show paths later add a
        // fragment only into an empty container.
        if (getTopPanelContainerId() != 0) {
            z().l().r(getTopPanelContainerId(), TopPanelFragment.Companion.newInstance()).h();
        }
        if (getBottomPanelContainerId() != 0) {
            z().l().r(getBottomPanelContainerId(), BottomPanelFragment.Companion.newInstance()).h();
        }
    }

    /**
     * Empty hook that receives every check-in-app pair observed in setupObservers.
     */
    public void onCheckInApp(Pair<Boolean, Boolean> checkInApp) {

    }

    @Override
    public void handleBackPress() {
        // Each back press closes one panel, the top one before the bottom one. If the top panel is
        // visible but canHidePanel() refuses, the press is still used up and nothing closes.
        View topPanel = getTopPanel();

        if ((topPanel != null && topPanel.getVisibility() == View.VISIBLE ? 1 : 0) != 0) {
            setTopPanelVisible(false);
        } else {
            View bottomPanel = getBottomPanel();
            if ((bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE ? 1 : 0) != 0) {
                setBottomPanelVisible(false);


            } else {
                // With both panels hidden or missing, the base class's back handling decides.
                super.handleBackPress();
            }
        }
    }

    /**
     * Passes the source code and id to the view model's saveUnlocked. The callers pass 1 for
     * frames, and 2 or 3 for download items of type 2 or type 0.
     */
    public void notifyAdShown(int adSource, String id) {
        Intrinsics.g(id, "id");
        ((BaseViewModel) getViewModel()).saveUnlocked(adSource, id);
    }

    /**
     * Called by AdResultHandler after a successful ad for a type-2 item. By default it does
     * nothing beyond Intrinsics.g.
     */
    public void onDownloadStarted(Downloader.DownloadData downloadData) {
        Intrinsics.g(downloadData, "downloadData");
    }

    /**
     * The matching hook for type-0 items, called after their unlock has been saved.
     */
    public void onDownloadCompleted(Downloader.DownloadData downloadData) {
        Intrinsics.g(downloadData, "downloadData");
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();



}
