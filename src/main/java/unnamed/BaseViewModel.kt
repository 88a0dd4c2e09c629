package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.dorvetor.photoframe.api.ApiService
import com.dorvetor.photoframe.api.ServiceGenerator
import com.dorvetor.photoframe.api.database.FrameDatabase

/**
 * Base of the home and settings view models: the content client, the database and its DAOs, and
 * the purchase check against the store.
 */
open class BaseViewModel(application: Application) : InAppViewModel(application) {
    val apiService: ApiService = ServiceGenerator.INSTANCE.apiService
    val frameDatabase: FrameDatabase = FrameDatabase.getInstance(application)
    val presetDao = frameDatabase.presetDao()
    val stickerDao = frameDatabase.stickerDao()
    val editorDao = frameDatabase.editorDao()
    val stickerCategoryDao = frameDatabase.stickerCategoryDao()
    val backgroundCategoryDao = frameDatabase.backgroundCategoryDao()
    val backgroundDao = frameDatabase.backgroundDao()

    /** The result of the last purchase check: (premium, whether it was a restore). */
    val checkInAppData = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * Asks the store for the user's subscriptions and purchases. A store that holds none clears
     * the premium flag; one that holds a purchase reports it through purchaseLiveData, whose
     * observer (BaseInAppActivity) makes the user premium. A store that can't be reached leaves
     * the flag as it is.
     */
    fun checkPurchases(restore: Boolean = false) {
        val app = getApplication<Application>()
        val settings = PhotoSettings.getInstance(app)
        val client = BillingClient.newBuilder(app).enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    client.endConnection()
                    post(settings.isPremium, restore)
                    return
                }
                queryOwned(client, BillingClient.ProductType.SUBS) { subs ->
                    queryOwned(client, BillingClient.ProductType.INAPP) { inApp ->
                        client.endConnection()
                        if (!(subs || inApp)) settings.isPremium = false
                        post(subs || inApp, restore)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                post(settings.isPremium, restore)
            }
        })
    }

    private fun queryOwned(client: BillingClient, type: String, onResult: (Boolean) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        client.queryPurchasesAsync(params) { _, purchases ->
            onResult(purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
        }
    }

    private fun post(premium: Boolean, restore: Boolean) {
        purchaseLiveData.postValue(premium)
        checkInAppData.postValue(Pair(premium, restore))
    }
}
