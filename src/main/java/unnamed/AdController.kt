package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvetor.photoframe.api.model.frames.Frames

/**
 * Drives the unlock flow of a screen: the top layer (premium offer), the bottom layer (unlock an
 * item with a rewarded ad), the user's choice there (check-in requests for items and frames) and
 * the outcome of the ad.
 */
class AdController : ViewModel() {
    val topLayerLiveData = MutableLiveData<Boolean>()
    val bottomLayerLiveData = MutableLiveData<Boolean>()
    val checkInAppLiveData = MutableLiveData<Pair<CheckInType, Any?>?>()
    val framesLiveData = MutableLiveData<Pair<CheckInType, Any?>?>()
    val selectedFrame = MutableLiveData<Frames>()

    /** The failure shown in the bottom layer: true after a network timeout, false for no ad. */
    val adFailureLiveData = MutableLiveData<Boolean>()
    val actionDoneLiveData = MutableLiveData<Boolean>()

    /** What the bottom layer is unlocking: an item download or a frame. */
    var pendingAction: DownloadAction? = null
        private set
    var pendingFrame: Frames? = null
        private set

    fun showPurchase(show: Boolean) {
        topLayerLiveData.value = show
    }

    fun showRewardDialog(action: DownloadAction) {
        pendingFrame = null
        pendingAction = action
        bottomLayerLiveData.value = true
    }

    fun unlockFrame(type: Int, frame: Frames) {
        pendingAction = null
        pendingFrame = frame
        bottomLayerLiveData.value = true
    }

    /** The user's choice in the bottom layer, handed to the screen as a check-in request. */
    fun checkIn(type: CheckInType) {
        val frame = pendingFrame
        if (frame != null) {
            framesLiveData.value = Pair(type, frame)
        } else {
            checkInAppLiveData.value = Pair(type, pendingAction)
        }
    }

    fun dismissAdDialog() {
        bottomLayerLiveData.value = false
    }

    fun showAdFailure(timeout: Boolean) {
        adFailureLiveData.value = timeout
    }

    fun setActionDone(done: Boolean) {
        actionDoneLiveData.value = done
    }

    fun selectFrame(frames: Frames) {
        selectedFrame.value = frames
    }

    /** A confirmed purchase closes both layers. */
    fun onPurchased() {
        topLayerLiveData.value = false
        bottomLayerLiveData.value = false
    }
}
