/*
 * Serves as the base for screens that host a VIP top layer and a bottom layer and react to ads and
 * purchases. setupViews ties LiveData from the ad view model, the AdController and the screen's
 * InAppViewModel to layer visibility, reward-ad flows and a premium dialog, and installs
 * VipFragment and BottomFragment into containers the subclass names. Ad requests arrive as
 * check-in pairs and become AdResultHandler or FramesResultHandler callbacks, which call back into
 * unlockItem and the reward hooks. Every observer is bound to this activity's lifecycle.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dorvetor.photoframe.api.model.frames.Frames;

import kotlin.Pair;

import unnamed.AdController;
import unnamed.AdViewModel;
import unnamed.AnimUtils;
import unnamed.BottomFragment;
import unnamed.CheckInType;
import unnamed.DialogUtils;
import unnamed.DownloadAction;
import unnamed.DownloadData;
import unnamed.EditorViewModel;
import kotlin.jvm.functions.Function1;
import unnamed.InAppViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PhotoSettings;
import unnamed.RatioDialogFactory;
import kotlin.Unit;
import unnamed.VipFragment;
import androidx.viewbinding.ViewBinding;

/**
 * Subclasses supply both layer layouts, their container ids and a content layout. A container id
 * of 0 means setupViews installs no fragment for that layer. The top and bottom layout getters may
 * return null, and every use of them in this class checks for that.
 */
public abstract class BaseInAppActivity<VM extends InAppViewModel, B extends ViewBinding> extends BaseActivity<VM, B> {
    /**
     * Holds the VIP member dialog last shown, so a later purchase can dismiss it before creating a
     * new one.
     */
    public androidx.appcompat.app.AlertDialog inAppDialog;
    /**
     * Only read and written through its getter and setter in this class.
     */
    public boolean inAppShown;
    /**
     * Stays null until setupViews runs. It then comes from this activity's ViewModelProvider, so
     * repeated lookups yield the same EditorViewModel.
     */
    public EditorViewModel inAppViewModel;

    @Override
    public void setupViews() {
        inAppViewModel = new ViewModelProvider(this).get(EditorViewModel.class);

        AdViewModel adViewModel = this.getAdViewModel();
        if (adViewModel != null) {
            MutableLiveData adVisibleLiveData = adViewModel.getAdVisibleLiveData();
            if (adVisibleLiveData != null) {
                final class AdLayerObserver extends Lambda implements Function1 {
                    AdLayerObserver() {
                        super(1);
                    }

                    /**
                     * The emitted value is not read. Any emission, true or false, hides the top
                     * layer with animation while it is visible, and a hidden or missing layer is
                     * left alone.
                     */
                    public final void onAdVisibleChanged(boolean isAdVisible) {
                        View topView = BaseInAppActivity.this.getTopLayout();
                        if (topView != null && topView.getVisibility() == View.VISIBLE) {
                            FrameLayout topLayout = BaseInAppActivity.this.getTopLayout();
                            if (topLayout != null) {
                                // the trailing mask and null select Kotlin default arguments
                                AnimUtils.hide(topLayout, true);
                            }
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        onAdVisibleChanged((Boolean) value);
                        return Unit.INSTANCE;
                    }
                }

                // Each observer is wrapped in FunctionObserver and bound to this activity.
                // LiveData calls it only while the activity is active and removes it when the
                // activity is destroyed.
                adVisibleLiveData.observe(this, new FunctionObserver(new AdLayerObserver()));
            }
        }

        AdController adController = this.getPurchaseViewModel();
        if (adController != null) {
            MutableLiveData layoutLiveData = adController.getBottomLayerLiveData();
            if (layoutLiveData != null) {
                final class BottomLayerObserver extends Lambda implements Function1 {
                    BottomLayerObserver() {
                        super(1);
                    }

                    /**
                     * True shows the bottom layer and false hides it. Showing a visible layer or
                     * hiding a hidden one does nothing.
                     */
                    public final void onBottomLayerChanged(boolean isShow) {
                        BaseInAppActivity.this.setBottomLayerVisible(isShow);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onBottomLayerChanged((Boolean) value);
                        return Unit.INSTANCE;
                    }
                }

                layoutLiveData.observe(this, new FunctionObserver(new BottomLayerObserver()));
            }
        }

        adController = this.getPurchaseViewModel();
        if (adController != null) {
            MutableLiveData layoutLiveData = adController.getTopLayerLiveData();
            if (layoutLiveData != null) {
                final class TopLayerObserver extends Lambda implements Function1 {
                    TopLayerObserver() {
                        super(1);
                    }

                    /**
                     * True shows the top layer and false hides it. A hide takes effect only while
                     * the activity is initialized; see setTopLayerVisible.
                     */
                    public final void onTopLayerChanged(boolean isShow) {
                        BaseInAppActivity.this.setTopLayerVisible(isShow);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onTopLayerChanged((Boolean) value);
                        return Unit.INSTANCE;
                    }
                }

                layoutLiveData.observe(this, new FunctionObserver(new TopLayerObserver()));
            }
        }

        // This hook registers the AdController's check-in and frames observers, and subclasses can
        // replace it; BaseShopActivity replaces it with an empty method. It runs before the ad
        // view model's check-in observer is attached.
        this.observeInAppState();
        adViewModel = this.getAdViewModel();
        if (adViewModel != null) {
            LiveData checkInAppLiveData = adViewModel.getCheckInAppLiveData();
            if (checkInAppLiveData != null) {
                final class CheckInAppObserver extends Lambda implements Function1 {
                    CheckInAppObserver() {
                        super(1);
                    }

                    /**
                     * A null pair fails the check below with an exception. The purchase LiveData
                     * is written before handleCheckInApp runs. Boolean.TRUE.equals lets a null or
                     * non-boolean first element pass quietly, so such a pair only reaches the
                     * hook.
                     */
                    public final void onCheckInAppChanged(Pair checkInApp) {
                        BaseInAppActivity activity = BaseInAppActivity.this;
                        Intrinsics.checkNotNullExpressionValue(checkInApp, "checkInApp");
                        // A purchase the VIP layer reports goes to the purchase observer below.
                        if (Boolean.TRUE.equals(checkInApp.getFirst())) {
                            ((InAppViewModel) activity.getViewModel()).getPurchaseLiveData().setValue(true);
                        }
                        activity.handleCheckInApp(checkInApp);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onCheckInAppChanged((Pair) value);
                        return Unit.INSTANCE;
                    }
                }

                checkInAppLiveData.observe(this, new FunctionObserver(new CheckInAppObserver()));
            }
        }

        // A container id of 0 skips its fragment. Otherwise replace removes whatever fragments the
        // container already holds, so the container ends up with exactly one fresh fragment.
        if (this.getTopContainerId() != 0) {
            this.getSupportFragmentManager().beginTransaction().replace(this.getTopContainerId(), VipFragment.Companion.newInstance()).commit();
        }

        if (this.getBottomContainerId() != 0) {
            this.getSupportFragmentManager().beginTransaction().replace(this.getBottomContainerId(), BottomFragment.Companion.newInstance()).commit();
        }

        MutableLiveData purchaseLiveData = ((InAppViewModel) this.getViewModel()).getPurchaseLiveData();
        final class PurchaseObserver extends Lambda implements Function1 {
            PurchaseObserver() {
                super(1);
            }

            /**
             * Only a true value for a user who is not yet premium does anything. The premium flag
             * is set first, so a second true finds the user premium and shows no second dialog.
             * Example: true, true gives one dialog, and false never clears premium.
             */
            public final void onPurchaseChanged(boolean purchase) {
                if (purchase && !PhotoSettings.getInstance(BaseInAppActivity.this).isPremium()) {
                    PhotoSettings.getInstance(BaseInAppActivity.this).setPremium(true);
                    androidx.appcompat.app.AlertDialog dialog = BaseInAppActivity.this.inAppDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // Any earlier dialog was dismissed just above, and this new one replaces it in
                    // inAppDialog. resizeDialog runs only after show.
                    BaseInAppActivity.this.inAppDialog = RatioDialogFactory.INSTANCE.createVipMemberDialog(BaseInAppActivity.this);
                    dialog = BaseInAppActivity.this.inAppDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    DialogUtils.resizeDialog(BaseInAppActivity.this, BaseInAppActivity.this.inAppDialog);
                }

            }

            @Override
            public Object invoke(Object value) {
                onPurchaseChanged((Boolean) value);
                return Unit.INSTANCE;
            }
        }

        purchaseLiveData.observe(this, new FunctionObserver(new PurchaseObserver()));
    }

    @Override
    public void exitScreen() {
        // Each back call closes at most one layer: a visible top layer first, then a visible
        // bottom layer. The activity's own exit runs only when neither is visible. Example: with
        // both visible, the first call hides the top, the second hides the bottom and the third
        // exits. If the top layer is visible but the activity is not initialized, the call hides
        // nothing and does not exit.
        boolean hidden = false;
        boolean visible = false;
        View view = this.getTopLayout();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            visible = true;
        }

        if (visible) {
            this.setTopLayerVisible(false);
        } else {
            view = this.getBottomLayout();
            visible = hidden;
            if (view != null) {
                visible = hidden;
                if (view.getVisibility() == View.VISIBLE) {
                    visible = true;
                }
            }

            if (visible) {
                this.setBottomLayerVisible(false);
            } else {
                super.exitScreen();
            }
        }

    }

    /**
     * AdResultHandler calls this after a type-2 reward has unlocked its item. Here it does nothing
     * beyond the null check.
     */
    public void onRewardAdEarned(DownloadData downloadData) {
        Intrinsics.checkNotNullParameter(downloadData, "downloadData");
    }

    /**
     * AdResultHandler calls this after a type-0 reward has unlocked its item. Subclasses override
     * it; by default it does nothing.
     */
    public void onRewardAdClaimed(DownloadData downloadData) {
        Intrinsics.checkNotNullParameter(downloadData, "downloadData");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((InAppViewModel) this.getViewModel()).setResumed(false);
    }

    public final EditorViewModel getInAppViewModel() {
        return this.inAppViewModel;
    }

    public final boolean getInAppShown() {
        return this.inAppShown;
    }

    public final void setInAppShown(boolean inAppShown) {
        this.inAppShown = inAppShown;
    }

    /**
     * Called with each pair from the ad view model's check-in LiveData, after any purchase flag
     * has been set. A null pair throws before it gets here. By default it does nothing.
     */
    public void handleCheckInApp(Pair checkInApp) {
        Intrinsics.checkNotNullParameter(checkInApp, "checkInApp");
    }

    public void setTopLayerVisible(boolean show) {
        View view;
        // Showing does nothing when the layout is missing or already visible. An empty container
        // gets a fresh VipFragment, so the layer is never shown blank. After the layer is shown the
        // VipFragment holds back its close action for a countdown.
        if (show) {
            view = this.getTopLayout();
            if (view == null || view.getVisibility() == View.VISIBLE) {
                return;
            }

            ViewGroup topGroup = this.getTopLayout();
            if (topGroup != null && topGroup.getChildCount() == 0) {
                this.getSupportFragmentManager().beginTransaction().replace(this.getTopContainerId(), VipFragment.Companion.newInstance()).commit();
            }

            view = this.getTopLayout();
            if (view != null) {
                AnimUtils.show(view);
            }

            // The ad refresh happens only on the show path, after the layer has started its show
            // animation.
            AdViewModel adViewModel = this.getAdViewModel();
            if (adViewModel != null) {
                adViewModel.refreshAds();
            }
        } else {
            view = this.getTopLayout();
            // A hide needs the layer to be visible and the activity initialized. The 300 ms
            // animation's callback then stores the value it reports in the initialized flag, and
            // that flag gates the next hide.
            if (view != null && view.getVisibility() == View.VISIBLE && this.isInitialized()) {
                view = this.getTopLayout();
                if (view != null) {
                    final class TopLayerHiddenCallback extends Lambda implements Function1 {
                        TopLayerHiddenCallback() {
                            super(1);
                        }

                        public final void onHidden(boolean isHidden) {
                            BaseInAppActivity.this.setInitialized(isHidden);
                        }

                        @Override
                        public Object invoke(Object value) {
                            onHidden((Boolean) value);
                            return Unit.INSTANCE;
                        }
                    }

                    AnimUtils.hide(view, true, 300L, 0, new TopLayerHiddenCallback());
                }
            }
        }

    }

    /**
     * May return null; callers here then skip their work.
     */
    public abstract FrameLayout getTopLayout();

    /**
     * Return 0 to have setupViews install no VipFragment.
     */
    public abstract int getTopContainerId();

    /**
     * Works like setTopLayerVisible without the ad refresh or the initialized check. Show installs
     * a BottomFragment into an empty container and animates the layer in, while hide uses
     * AnimUtils.hide with its default animation and no callback. A missing layout, or a layer
     * already in the requested state, makes the call do nothing.
     */
    public void setBottomLayerVisible(boolean show) {
        View view;
        if (show) {
            view = this.getBottomLayout();
            if (view == null || view.getVisibility() == View.VISIBLE) {
                return;
            }

            ViewGroup bottomGroup = this.getBottomLayout();
            if (bottomGroup != null && bottomGroup.getChildCount() == 0) {
                this.getSupportFragmentManager().beginTransaction().replace(this.getBottomContainerId(), BottomFragment.Companion.newInstance()).commit();
            }

            view = this.getBottomLayout();
            if (view != null) {
                AnimUtils.show(view);
            }
        } else {
            view = this.getBottomLayout();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view = this.getBottomLayout();
                if (view != null) {
                    AnimUtils.hide(view);
                }
            }
        }

    }

    public abstract FrameLayout getBottomLayout();

    public abstract int getBottomContainerId();

    /**
     * BaseShopActivity shows its shop layer with an animation relative to this layout.
     */
    public abstract ConstraintLayout getContentLayout();

    /**
     * Registers two observers on the AdController, one for download actions and one for frames.
     * Each handles a non-null pair once and then writes null back. The cleared value reaches the
     * observer again and is skipped by its null check, and any observer that attaches later
     * receives null instead of the old request.
     */
    public void observeInAppState() {
        AdController adController = this.getPurchaseViewModel();
        if (adController != null) {
            LiveData checkInAppLiveData = adController.getCheckInAppLiveData();
            if (checkInAppLiveData != null) {
                final class CheckInResultObserver extends Lambda implements Function1 {
                    CheckInResultObserver() {
                        super(1);
                    }

                    public final void onCheckInAppChanged(Pair checkIn) {
                        if (checkIn != null) {
                            BaseInAppActivity activity = BaseInAppActivity.this;
                            // ADS with a DownloadAction starts the consent-then-ad flow with an
                            // AdResultHandler, and ADS with a null action does nothing. Every
                            // other type only marks the action done. The pair is cleared
                            // afterwards in all three cases.
                            switch ((CheckInType) checkIn.getFirst()) {
                                case ADS:
                                    DownloadAction downloadAction = (DownloadAction) checkIn.getSecond();
                                    if (downloadAction != null) {
                                        activity.showConsentThenLoadAd(new AdResultHandler(downloadAction, activity));
                                    }
                                    break;
                                default:
                                    AdController actionController = activity.getPurchaseViewModel();
                                    if (actionController != null) {
                                        actionController.setActionDone(true);
                                    }
                            }

                            AdController resetController = activity.getPurchaseViewModel();
                            if (resetController != null) {
                                MutableLiveData resetLiveData = resetController.getCheckInAppLiveData();
                                if (resetLiveData != null) {
                                    resetLiveData.setValue(null);
                                    return;
                                }
                            }
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        onCheckInAppChanged((Pair) value);
                        return Unit.INSTANCE;
                    }
                }

                checkInAppLiveData.observe(this, new FunctionObserver(new CheckInResultObserver()));
            }
        }

        adController = this.getPurchaseViewModel();
        if (adController != null) {
            MutableLiveData framesLiveData = adController.getFramesLiveData();
            if (framesLiveData != null) {
                final class FramesResultObserver extends Lambda implements Function1 {
                    FramesResultObserver() {
                        super(1);
                    }

                    public final void onFramesChanged(Pair checkIn) {
                        if (checkIn != null) {
                            BaseInAppActivity activity = BaseInAppActivity.this;
                            // Dispatches the same way as the download observer, but with a Frames
                            // payload and a FramesResultHandler.
                            switch ((CheckInType) checkIn.getFirst()) {
                                case ADS:
                                    Frames frames = (Frames) checkIn.getSecond();
                                    if (frames != null) {
                                        activity.showConsentThenLoadAd(new FramesResultHandler(activity, frames));
                                    }
                                    break;
                                default:
                                    AdController actionController = activity.getPurchaseViewModel();
                                    if (actionController != null) {
                                        actionController.setActionDone(true);
                                    }
                            }


                            AdController resetController = activity.getPurchaseViewModel();
                            if (resetController != null) {
                                MutableLiveData layoutLiveData = resetController.getFramesLiveData();
                                if (layoutLiveData != null) {
                                    layoutLiveData.setValue(null);
                                }
                            }
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        onFramesChanged((Pair) value);
                        return Unit.INSTANCE;
                    }
                }

                framesLiveData.observe(this, new FunctionObserver(new FramesResultObserver()));
            }
        }

    }

    /**
     * Forwards to this screen's InAppViewModel. Callers here pass kind 1 from frame rewards and
     * kinds 2 or 3 from download rewards. The id must not be null.
     */
    public void unlockItem(int type, String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        ((InAppViewModel) this.getViewModel()).unlockItem(type, id);
    }
}
