package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the VIP (premium) layer shared by a screen and its VipFragment: the purchase check-in
 * (purchased flag and details), the upgrade mode of annual members, the close event, the running
 * purchase flow, and the layer's opening (its close action waits a moment).
 */
class AdViewModel : ViewModel() {
    val adVisibleLiveData = MutableLiveData<Boolean>()
    val checkInAppLiveData = MutableLiveData<Pair<Boolean, Any?>>()
    val closeEvent = SingleLiveEvent<Boolean>()
    val upgradeMode = MutableLiveData<Boolean>()
    val adLiveData = MutableLiveData<Boolean>()
    val purchasing = MutableLiveData<Boolean>()
    val showTvAction = MutableLiveData<Boolean>()

    fun setCheckInApp(checkInApp: Pair<Boolean, Any?>) {
        checkInAppLiveData.value = checkInApp
    }

    fun setUpgradeMode(upgrade: Boolean) {
        upgradeMode.value = upgrade
    }

    /** The VIP layer asks its screen to close it. */
    fun close() {
        closeEvent.value = true
    }

    /** The VIP layer opened: it shows its close action after a countdown. */
    fun refreshAds() {
        showTvAction.value = true
    }
}
