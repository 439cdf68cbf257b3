package com.android.billingclient.api;

import java.util.Collections;

/**
 * Test code only: the billing stand-in answers unpaid; a test that needs a gated limit opened owns a product here
 * (and clears them again in its @After), then refreshes the app's BillingEngine.
 */
public final class TestPurchases {
    private TestPurchases() {}

    public static void own(String productId) {
        synchronized (BillingClient.OWNED) {
            BillingClient.OWNED.add(new Purchase("test-" + productId, "matrix.rparse", Collections.singletonList(productId),
                    System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED, "token-" + productId));
        }
    }

    public static void clear() {
        synchronized (BillingClient.OWNED) { BillingClient.OWNED.clear(); }
    }
}
