/*
 * Keeps a LiveData of network connectivity for the view models that extend it: a default-network
 * callback registered at construction posts true when a network becomes available and false when
 * it is lost, and is unregistered when the model is cleared.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Base of the screens' view models: tells whether the device is connected to a network. */
open class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds no value until the first callback arrives; postValue lets the callback's thread update
     * it.
     */
    private val _connectionState = MutableLiveData<Boolean>()
    val connectionState: LiveData<Boolean> = _connectionState

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _connectionState.postValue(true)
        }

        override fun onLost(network: Network) {
            _connectionState.postValue(false)
        }
    }

    init {
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onCleared() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        super.onCleared()
    }
}
