// Stand-in for Google Play Billing 5 (not served here; Google Play can't be had): it connects,
// describes each requested product from its id, and reports no purchases: everything is unpaid,
// and the purchase flow is unavailable. The one exception: OWNED, package-private, is empty and
// only test code (a class of this package among the tests) may add purchases to it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    static final List<Purchase> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }
    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }
    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        TaskExecutors.MAIN_THREAD.execute(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() { ready = false; }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) details.add(new ProductDetails(p.productId));
        TaskExecutors.MAIN_THREAD.execute(() -> responseListener.onProductDetailsResponse(ok(), details));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (OWNED) { purchases = new ArrayList<>(OWNED); }
        TaskExecutors.MAIN_THREAD.execute(() -> responseListener.onQueryPurchasesResponse(ok(), purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Billing is not available here");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (OWNED) {
            for (Purchase p : OWNED) if (p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
        }
        TaskExecutors.MAIN_THREAD.execute(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }
}
