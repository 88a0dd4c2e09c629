// Stand-in for Google Play Billing (com.android.billingclient:billing, not to be had here): result of
// acknowledging a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
