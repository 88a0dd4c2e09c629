// Stand-in for Google Play Billing (com.android.billingclient:billing, not to be had here): the client of the
// store. There is no store on this machine: setting up answers BILLING_UNAVAILABLE, queries find no
// products and no purchases, and no purchase can be made, so the user stays unpaid.
//
// Test seam: storePurchases (package-visible, set by no main code). A test that sets it to a list
// gets a store that connects and reports exactly those purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {
    /** null: no store. A list: a reachable store that holds these purchases (tests only). */
    static List<Purchase> storePurchases = null;

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params,
            PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new LocalClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    /** The one client of this stand-in; answers on the main thread, as the store's callbacks do. */
    private static final class LocalClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean ready;

        LocalClient(PurchasesUpdatedListener listener) {
            // No purchase flow ever runs here, so the listener is never called.
        }

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        private BillingResult notReady() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected.");
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = storePurchases != null;
            BillingResult answer = ready
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.BILLING_UNAVAILABLE,
                            "Billing service unavailable on device.");
            main.post(() -> listener.onBillingSetupFinished(answer));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params,
                ProductDetailsResponseListener listener) {
            BillingResult answer = ready ? result(BillingResponseCode.OK, "") : notReady();
            main.post(() -> listener.onProductDetailsResponse(answer, new ArrayList<>()));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params,
                PurchasesResponseListener listener) {
            List<Purchase> purchases = ready && storePurchases != null
                    ? new ArrayList<>(storePurchases) : new ArrayList<>();
            BillingResult answer = ready ? result(BillingResponseCode.OK, "") : notReady();
            main.post(() -> listener.onQueryPurchasesResponse(answer,
                    Collections.unmodifiableList(purchases)));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Nothing is on sale: no product details ever come back from this store.
            return ready ? result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available.")
                    : result(BillingResponseCode.BILLING_UNAVAILABLE,
                            "Billing service unavailable on device.");
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params,
                AcknowledgePurchaseResponseListener listener) {
            BillingResult answer = ready ? result(BillingResponseCode.OK, "") : notReady();
            main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
        }
    }
}
