/*
 * Handles the outcome of a rewarded ad shown for one download item, and is bound to that item and
 * to the BaseInAppActivity that showed the ad. A timeout or a failure reports an ad error on the
 * shared model, and a cancel dismisses loading. A success records the unlock through
 * notifyAdShown, passes a Downloader.DownloadData built from the item to one of the activity's
 * download hooks, and dismisses loading.
 */
package com.dorvetor.photoframe.ui.activities.base;

import unnamed.DownloadItem;
import unnamed.Downloader;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.SharedViewModel;
import unnamed.Unit;

public final class AdResultHandler extends Lambda implements Function1 {
    public final DownloadItem adData;
    public final BaseInAppActivity activity;

    public AdResultHandler(DownloadItem adData, BaseInAppActivity activity) {
        super(1);
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        handleResult((BaseActivity.Result) value);
        return Unit.INSTANCE;
    }

    public final void handleResult(BaseActivity.Result typeShowAds) {
        Intrinsics.g(typeShowAds, "typeShowAds");

        switch (typeShowAds) {
            case TIMEOUT:
                SharedViewModel inAppViewModel = activity.getSharedViewModel();
                if (inAppViewModel != null) {
                    inAppViewModel.showAdError(true);
                }
                break;

            case FAILED:
                SharedViewModel inAppViewModel2 = activity.getSharedViewModel();
                if (inAppViewModel2 != null) {
                    inAppViewModel2.showAdError(false);
                }
                break;

            case SUCCESS:
                // Built before the type check, so it is created even for item types that reach
                // neither hook. Only the url, id and name come from the item.
                Downloader.DownloadData downloadRequest = new Downloader.DownloadData(
                    adData.getUrl(),
                    adData.getId(),
                    null,
                    0,
                    adData.getName(),
                    12,
                    null
                );

                int item = adData.getType();

                // Type 0 records source 3 and goes to onDownloadCompleted, and type 2 records
                // source 2 and goes to onDownloadStarted. Any other type, such as 1, records
                // nothing and calls no hook.
                if (item != 0) {
                    if (item == 2) {
                        activity.notifyAdShown(2, adData.getId());
                        activity.onDownloadStarted(downloadRequest);
                    }
                } else {
                    activity.notifyAdShown(3, adData.getId());
                    activity.onDownloadCompleted(downloadRequest);
                }
                // Loading is dismissed after the hook returns, whatever the item type.
                SharedViewModel inAppViewModel3 = activity.getSharedViewModel();
                if (inAppViewModel3 != null) {
                    inAppViewModel3.dismissLoading();
                }
                break;

            case CANCEL:
                SharedViewModel inAppViewModel4 = activity.getSharedViewModel();
                if (inAppViewModel4 != null) {
                    inAppViewModel4.dismissLoading();
                }
                break;
        }
    }
}
