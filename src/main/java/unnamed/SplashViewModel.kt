package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The old splash screen's model: the content version check the launcher runs, and the purchase
 * check whose result (premium, restored) the splash hands to the VIP model.
 */
class SplashViewModel(application: Application) : BaseViewModel(application) {

    /** (premium, whether it was a restore) from the last purchase check. */
    val vipState: LiveData<Pair<Boolean, Boolean>> get() = checkInAppData

    /** Checks the content server's model version, as the launcher does. */
    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            frameDatabase.versionDao().checkVersion(apiService) { }
        }
    }

    /** Asks the store whether the user has bought premium; the answer arrives in [vipState]. */
    fun prepare() {
        checkPurchases()
    }

    fun setPaused(paused: Boolean) {
        resumed = !paused
    }
}
