// Stand-in for Google Play Billing 5 (not served here): a product described from its id.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

public final class ProductDetails {
    public static final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() { return "—"; }
    }

    private final String productId;

    ProductDetails(String productId) { this.productId = productId; }
    public String getProductId() { return productId; }
    public String getTitle() { return productId; }
    public String getDescription() { return productId.replace('_', ' '); }

    @Nullable
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return new OneTimePurchaseOfferDetails(); }
}
