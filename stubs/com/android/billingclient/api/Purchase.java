// Stand-in for Google Play Billing 5 (not served here): a purchase. Only test code creates one.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String orderId, packageName, token;
    private final List<String> products;
    private final long purchaseTime;
    private final int purchaseState;
    boolean acknowledged;

    /**
     * Takes its fields directly, unlike Play Billing, whose Purchase is built from the purchase
     * JSON and its signature.
     */
    Purchase(String orderId, String packageName, List<String> products, long purchaseTime, int purchaseState, String token) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.products = products;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.token = token;
    }

    public String getOrderId() { return orderId; }
    public String getPackageName() { return packageName; }
    public List<String> getProducts() { return products; }
    public long getPurchaseTime() { return purchaseTime; }
    public int getPurchaseState() { return purchaseState; }
    public String getPurchaseToken() { return token; }
    public boolean isAcknowledged() { return acknowledged; }
}
