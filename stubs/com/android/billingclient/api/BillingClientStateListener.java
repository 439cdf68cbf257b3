// Stand-in for Google Play Billing 5 (not served here): the connection to the billing service.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
