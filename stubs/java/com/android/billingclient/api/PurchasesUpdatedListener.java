// Stand-in for Google Play Billing (com.android.billingclient:billing, not to be had here): told of purchases
// made through a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
