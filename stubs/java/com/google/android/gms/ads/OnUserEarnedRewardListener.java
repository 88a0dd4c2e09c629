// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.OnUserEarnedRewardListener (not to be had here). With no rewarded ad
// ever loaded, it is never called.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
