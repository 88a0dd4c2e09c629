// Stand-in for Google Play Billing (com.android.billingclient:billing, not to be had here): result of a
// purchases query.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
