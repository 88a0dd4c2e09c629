/*
 * Handles the outcome of a reward ad started for a download action. On success it unlocks the
 * action's item through the activity, calls the matching reward hook, then closes the ad dialog. A
 * timeout or failure shows a failure message, and a cancel only closes the dialog.
 * BaseInAppActivity creates one of these per ADS request, hands it to showConsentThenLoadAd, and
 * invoke receives the result.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import unnamed.AdController;
import unnamed.DownloadAction;
import unnamed.DownloadData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdResultHandler extends Lambda implements Function1 {
    public final DownloadAction action;
    public final BaseInAppActivity activity;

    public AdResultHandler(DownloadAction action, BaseInAppActivity activity) {
        super(1);
        this.action = action;
        this.activity = activity;
    }

    /**
     * A null result fails the check at once, and a result with no case here does nothing.
     * getPurchaseViewModel may return null, and then no dialog call is made for that branch.
     */
    public final void handleShowAdsResult(BaseActivity.AdResult typeShowAds) {
        Intrinsics.checkNotNullParameter(typeShowAds, "typeShowAds");
        switch (typeShowAds) {
            case SUCCESS:
                DownloadData dData = action.getData();
                // Only types 0 and 2 unlock anything. Type 0 unlocks with kind 3 and calls
                // onRewardAdClaimed, and type 2 unlocks with kind 2 and calls onRewardAdEarned.
                // Any other type skips straight to the dialog dismissal.
                switch (action.getType()) {
                    case 0:
                        activity.unlockItem(3, action.getData().getId());
                        activity.onRewardAdClaimed(dData);
                        break;
                    case 2:
                        activity.unlockItem(2, action.getData().getId());
                        activity.onRewardAdEarned(dData);
                        break;
                }

                AdController adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.dismissAdDialog();
                }
                break;
            // The flag passed to showAdFailure separates a timeout (true) from a plain failure
            // (false), so the same controller call serves both cases.
            case TIMEOUT:
                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.showAdFailure(true);
                }
                break;
            case FAILED:
                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.showAdFailure(false);
                }
                break;
            case CANCEL:
                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.dismissAdDialog();
                }
        }

    }

    @Override
    public Object invoke(Object value) {
        this.handleShowAdsResult((BaseActivity.AdResult) value);
        return Unit.INSTANCE;
    }
}
