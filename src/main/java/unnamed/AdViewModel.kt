package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the VIP (premium) layer shared by a screen and its VipFragment: the purchase check-in
 * (purchased flag and details), the upgrade mode of annual members, the close event, and the
 * requests to reload the screen's ads.
 */
class AdViewModel : ViewModel() {
    val adVisibleLiveData = MutableLiveData<Boolean>()
    val checkInAppLiveData = MutableLiveData<Pair<Boolean, Any?>>()
    val closeEvent = MutableLiveData<Boolean>()
    val upgradeMode = MutableLiveData<Boolean>()
    val adLiveData = MutableLiveData<Boolean>()

    fun setCheckInApp(checkInApp: Pair<Boolean, Any?>) {
        checkInAppLiveData.value = checkInApp
    }

    fun setUpgradeMode(upgrade: Boolean) {
        upgradeMode.value = upgrade
    }

    /** Asks the screen to load its ads again, e.g. after the VIP layer opened. */
    fun refreshAds() {
        adLiveData.value = true
    }
}
