/*
 * Every store call goes through connect, which reuses a ready client or starts a connection and
 * reports whether setup returned OK. loadProducts fills the price LiveData and the products map
 * that the two purchase methods read, and reports owned purchases of both product types. Store
 * results end in handlePurchases, which acknowledges completed purchases and posts (true, false).
 * A failed or empty purchase update posts (false, false). While a billing flow runs, the
 * activity's AdViewModel purchasing flag is set, and onPurchasesUpdated clears it.
 */
package unnamed

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dorvetor.photoframe.R

/**
 * The VIP screen's model over Play Billing: the prices of the subscription and of the one-time
 * product, their purchase, and the purchase state (checkInApp: purchased, restored). A store that
 * can't be reached, or has nothing on sale, is shown as unavailable and leaves the user unpaid.
 * A purchase the store grants (bought here or already owned) is reported through checkInApp; the
 * screen hosting the VIP layer turns it into premium.
 */
class VipViewModel(application: Application) : AppViewModel(application), PurchasesUpdatedListener {
    private val _oneTimePrice = MutableLiveData<String>()
    val oneTimePrice: LiveData<String> = _oneTimePrice

    /** (button title, button content, price for the note) of the subscription. */
    private val _subscriptionInfo = MutableLiveData<Triple<String, String, String>>()
    val subscriptionInfo: LiveData<Triple<String, String, String>> = _subscriptionInfo

    /**
     * (purchased, restored). This class itself posts only (true, false) or (false, false); other
     * pairs come only through setVipState.
     */
    private val _checkInApp = MutableLiveData<Pair<Boolean, Boolean>>()
    val checkInApp: LiveData<Pair<Boolean, Boolean>> = _checkInApp

    private val client = BillingClient.newBuilder(application).setListener(this)
        .enablePendingPurchases().build()
    /**
     * Empty until a details query succeeds, so a purchase started earlier finds null details and
     * shows the store as unavailable.
     */
    private val products = HashMap<String, ProductDetails>()

    /** The host screen's "purchase flow running" flag, while a flow runs. */
    private var purchasing: MutableLiveData<Boolean>? = null

    /** A purchase state (purchased, restored) found elsewhere, such as the splash's purchase check. */
    fun setVipState(state: Pair<Boolean, Boolean>) {
        // setValue, so LiveData requires this call on the main thread.
        _checkInApp.value = state
    }

    fun loadProducts() {
        connect { connected ->
            if (!connected) {
                showUnavailable()
                return@connect
            }
            // The four queries run asynchronously and may finish in any order. Owned purchases are
            // reported even when the product details fail.
            queryProduct(SUBSCRIPTION_ID, BillingClient.ProductType.SUBS)
            queryProduct(ONE_TIME_ID, BillingClient.ProductType.INAPP)
            queryOwned(BillingClient.ProductType.SUBS)
            queryOwned(BillingClient.ProductType.INAPP)
        }
    }

    fun purchaseSubscription(activity: Activity?) {
        val details = products[SUBSCRIPTION_ID]
        // Only the first offer is used. Without offers, the token is null and no offer token is
        // set.
        purchase(activity, details, details?.subscriptionOfferDetails?.firstOrNull()?.offerToken)
    }

    fun purchaseOneTime(activity: Activity?) {
        purchase(activity, products[ONE_TIME_ID], null)
    }

    private fun purchase(activity: Activity?, details: ProductDetails?, offerToken: String?) {
        // With no activity, nothing is posted and no flag is set.
        activity ?: return
        connect { connected ->
            if (!connected || details == null) {
                showUnavailable()
                _checkInApp.value = Pair(false, false)
                return@connect
            }
            // The flag is reached only through an activity that is a ViewModelStoreOwner;
            // otherwise purchasing stays null and no flag is shown.
            purchasing = (activity as? ViewModelStoreOwner)
                ?.let { ViewModelProvider(it).get(AdViewModel::class.java).purchasing }
            purchasing?.value = true
            val product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .apply { offerToken?.let { setOfferToken(it) } }
                .build()
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build()
            val result = client.launchBillingFlow(activity, params)
            // A flow that fails to launch goes through onPurchasesUpdated with no purchases, which
            // clears the flag and posts (false, false).
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                onPurchasesUpdated(result, null)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // The flag is cleared before the outcome is checked, so every update, successful or not,
        // ends it.
        purchasing?.value = false
        purchasing = null
        // Because of &&, purchases are handled, and so acknowledged, only when the response is OK.
        val granted = billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            handlePurchases(purchases.orEmpty())
        if (!granted) {
            _checkInApp.value = Pair(false, false)
        }
    }

    /** Reports a completed purchase among [purchases], acknowledging it with the store. */
    private fun handlePurchases(purchases: List<Purchase>): Boolean {
        // PENDING purchases neither count nor get acknowledged. For example, an update holding
        // only one PENDING purchase returns false here, and onPurchasesUpdated then posts (false,
        // false).
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        bought.filterNot { it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()
            // Acknowledgement runs asynchronously, and its result is ignored.
            client.acknowledgePurchase(params) {}
        }
        // From queryOwned, finding nothing posts nothing, so an earlier state stays.
        if (bought.isEmpty()) return false
        _checkInApp.value = Pair(true, false)
        return true
    }

    private fun connect(onConnected: (Boolean) -> Unit) {
        if (client.isReady) {
            onConnected(true)
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                onConnected(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }

            // A lost connection is not retried here. The next connect finds the client not ready
            // and starts a new connection.
            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProduct(productId: String, type: String) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(type).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { result, list ->
            val details = list.firstOrNull { it.productId == productId }
            // A failed query or an unknown product id marks only that product's price unavailable;
            // the other product is unaffected.
            if (result.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
                if (type == BillingClient.ProductType.SUBS) subscriptionUnavailable() else oneTimeUnavailable()
                return@queryProductDetailsAsync
            }
            products[productId] = details
            if (type == BillingClient.ProductType.SUBS) showSubscription(details)
            else _oneTimePrice.postValue(details.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty())
        }
    }

    private fun queryOwned(type: String) {
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) handlePurchases(purchases)
        }
    }

    /** The last pricing phase is the recurring price; a free first phase is a trial. */
    private fun showSubscription(details: ProductDetails) {
        // For example, phases [free week at 0 micros, monthly at a formatted "$4.99"] give price
        // "$4.99" and the trial text. A single paid phase is both first and last, so the trial
        // text is empty.
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
        val price = phases.lastOrNull()?.formattedPrice.orEmpty()
        val app = getApplication<Application>()
        val trial = if (phases.firstOrNull()?.priceAmountMicros == 0L) app.getString(R.string.text_vip_free_trial) else ""
        // The first element is the button title with the price inserted; the third is the bare
        // price for the note.
        _subscriptionInfo.postValue(Triple(app.getString(R.string.text_vip_subscribe_price, price), trial, price))
    }

    private fun showUnavailable() {
        subscriptionUnavailable()
        oneTimeUnavailable()
    }

    private fun subscriptionUnavailable() {
        val app = getApplication<Application>()
        _subscriptionInfo.postValue(
            Triple(app.getString(R.string.text_vip_store_unavailable), app.getString(R.string.text_vip_store_unavailable_content), "")
        )
    }

    private fun oneTimeUnavailable() {
        _oneTimePrice.postValue(getApplication<Application>().getString(R.string.text_vip_price_unavailable))
    }

    override fun onCleared() {
        // Releases the store connection once the model is cleared.
        client.endConnection()
        super.onCleared()
    }

    companion object {
        /**
         * These ids are queried by productId, and only an exact match in the store's result is
         * kept.
         */
        const val SUBSCRIPTION_ID = "photoframe_vip_subscription"
        const val ONE_TIME_ID = "photoframe_vip_lifetime"
    }
}
