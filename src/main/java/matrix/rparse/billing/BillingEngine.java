package matrix.rparse.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.rparse.App;
import matrix.rparse.R;

/**
 * Google Play Billing for the given products: connects, loads the product details and the owned
 * purchases, acknowledges purchases and launches the purchase flow. Purchase states come only from
 * the billing client, so until it answers nothing counts as purchased.
 */
public class BillingEngine implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "#### BillingEngine";

    // product id -> purchased, as the billing client last reported it; shared by all instances
    private static final Map<String, Boolean> purchaseStates = new ConcurrentHashMap<>();

    /**
     * Called when the products or the purchase states change, on the billing client's callback thread.
     */
    public interface EventListener {
        void onBillingUpdate();
    }

    private final Context context;
    private final List<String> skus;
    private final BillingClient billingClient;
    private List<ProductDetails> productDetails = new ArrayList<>();
    private EventListener eventListener;

    // премиум-покупки (R.array.skus_premium)
    public BillingEngine(Context context) {
        this(context, Arrays.asList(context.getResources().getStringArray(R.array.skus_premium)));
    }

    /**
     * Connects at once; once connected the products and purchases are queried, so creating an
     * engine alone refreshes the purchase states.
     */
    public BillingEngine(Context context, List<String> skus) {
        this.context = context;
        this.skus = skus == null ? new ArrayList<>() : skus;
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    public static boolean getPurchaseState(String sku) {
        return Boolean.TRUE.equals(purchaseStates.get(sku));
    }

    // true when any premium product is purchased
    public static boolean isPro() {
        for (String sku : App.getAppContext().getResources().getStringArray(R.array.skus_premium)) {
            if (getPurchaseState(sku)) return true;
        }
        return false;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }

    /**
     * Queries the products and the owned purchases; without a connection it reconnects first and
     * onBillingSetupFinished comes back here.
     */
    public void refresh() {
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skus) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
        }
        if (!products.isEmpty()) {
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, details) -> {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                productDetails = details;
                notifyListener();
            });
        }
        billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
            // every owned purchase is listed, so this engine's products missing from it are not purchased
            Map<String, Boolean> states = new HashMap<>();
            for (String sku : skus) states.put(sku, false);
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                for (String sku : purchase.getProducts()) states.put(sku, true);
                acknowledge(purchase);
            }
            purchaseStates.putAll(states);
            notifyListener();
        });
    }

    // the result of the flow comes to onPurchasesUpdated
    public void launchPurchase(Activity activity, ProductDetails product) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "purchase flow: " + result.getDebugMessage());
            Toast.makeText(activity, "Покупка недоступна", Toast.LENGTH_SHORT).show();
        }
    }

    private void acknowledge(Purchase purchase) {
        if (purchase.isAcknowledged()) return;
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                result -> Log.d(TAG, "acknowledge " + purchase.getOrderId() + ": " + result.getResponseCode()));
    }

    private void notifyListener() {
        if (eventListener != null) eventListener.onBillingUpdate();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) refresh();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // refresh() connects again
    }

    /**
     * New purchases from the purchase flow are saved to Firestore (inapp_purchases) and acknowledged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            ((App) context.getApplicationContext()).firestore.addInAppPurchase(FirebaseAuth.getInstance().getCurrentUser(), purchase);
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (String sku : purchase.getProducts()) purchaseStates.put(sku, true);
            acknowledge(purchase);
        }
        notifyListener();
    }
}
