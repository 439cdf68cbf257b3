/*
 * Wraps Firebase Analytics so app actions are logged as named events with a Bundle of parameters.
 * Every log method builds a fresh Bundle, fills its own keys and hands it to the one
 * FirebaseAnalytics object set in the constructor, so one engine can be reused for any number of
 * events. Numeric arguments are turned into decimal strings before they go into the Bundle. The
 * two pcheka events also carry the device's Android ID, which is read once into a static field
 * when the class is loaded.
 */
package matrix.rparse.data.firebase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

import matrix.rparse.App;

public class AnalyticsEngine {

    private final String TAG = "#### analytics";

    private final String EVENT_ADD_NO_RECEIPT = "addNoReceipt";
    private final String EVENT_ADD_NO_RECEIPT_PURCHASE = "addNoReceiptPurchase";
    private final String EVENT_CHECK_RECEIPT = "checkReceipt";
    private final String EVENT_CHECK_INAPP = "checkInApp";
    private final String EVENT_GET_OFD = "getFromOfd";
    private final String EVENT_UPLOAD_SHOPS = "uploadShops";
    private final String EVENT_LICENSE_DENIED = "licenseDenied";
    private final String EVENT_SCAN_QR = "scanQR";
    private final String EVENT_PRODUCT_CODE = "productCode";
    private final String EVENT_PCHEKA_GET = "pchekaGet";
    private final String EVENT_PCHEKA_SUCCESS = "pchekaSuccess";
    private final String EVENT_RATE_APP = "rateApp";
    private final String EVENT_DONATE_APP = "donateApp";
    private FirebaseAnalytics analytics;
    private final String EVENT_ADD_BARCODE = "addBarcode";

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String androidId = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    public AnalyticsEngine(Context context) {
        // FirebaseAnalytics.getInstance hands back the process-wide analytics object, so engines
        // built from different contexts all log into the same stream.
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logAddBarcode(String barcode) {
        Bundle bundle = new Bundle();
        bundle.putString("barcode", barcode);
        analytics.logEvent(EVENT_ADD_BARCODE, bundle);
    }

    public void logAddNoReceipt(boolean addModeShop) {
        Bundle bundle = new Bundle();
        // The flag only selects the parameter text: true is sent as "shop", false as "category".
        bundle.putString("mode", addModeShop ? "shop" : "category");

        analytics.logEvent(EVENT_ADD_NO_RECEIPT, bundle);
    }

    public void logAddNoReceiptPurchase(int shopId, int recordId) {
        Bundle bundle = new Bundle();
        // Both ids go out as decimal strings, e.g. shopId 12 and recordId 305 become "12" and
        // "305", under the keys receiptId and productId.
        bundle.putString("receiptId", String.valueOf(shopId));
        bundle.putString("productId", String.valueOf(recordId));

        analytics.logEvent(EVENT_ADD_NO_RECEIPT_PURCHASE, bundle);
    }

    public void logCheckInApp(String sku, String user, String order, String state, Boolean is_verified, Boolean is_acknowledged) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        bundle.putString("user", user);
        bundle.putString("orderId", order);
        bundle.putString("state", state);
        // The flags are nullable; a null flag leaves its key out of the event entirely instead of
        // sending false, and the keys used are is_validated and is_processed.
        if (is_verified != null) bundle.putBoolean("is_validated", is_verified);
        if (is_acknowledged != null) bundle.putBoolean("is_processed", is_acknowledged);

        analytics.logEvent(EVENT_CHECK_INAPP, bundle);
    }

    public void logCheckReceipt(int resultCode, String text, String user) {
        Bundle bundle = new Bundle();
        // The result code is sent as text, so a code of 200 arrives as "200".
        bundle.putString("response", String.valueOf(resultCode));
        bundle.putString("message", text);
        bundle.putString("user", user);

        analytics.logEvent(EVENT_CHECK_RECEIPT, bundle);
    }

    public void logDonateApp(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("message", data);

        analytics.logEvent(EVENT_DONATE_APP, bundle);
    }

    public void logGetFromOfd(String ofdName) {
        Bundle bundle = new Bundle();
        bundle.putString("ofd", ofdName);

        analytics.logEvent(EVENT_GET_OFD, bundle);
    }

    public void logLicenseCheckDenied(int result) {
        Bundle bundle = new Bundle();
        // The denial reason is an int code, sent as its decimal string.
        bundle.putString("reason", String.valueOf(result));

        analytics.logEvent(EVENT_LICENSE_DENIED, bundle);
    }

    public void logPchekaGet(int responseCode, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("response", String.valueOf(responseCode));
        bundle.putString("message", text);
        // Only the pcheka events carry a device id, and it comes from the static field rather than
        // from any argument.
        bundle.putString("deviceId", androidId);

        analytics.logEvent(EVENT_PCHEKA_GET, bundle);
    }

    public void logPchekaSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", androidId);

        analytics.logEvent(EVENT_PCHEKA_SUCCESS, bundle);
    }

    public void logProductCode(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);

        analytics.logEvent(EVENT_PRODUCT_CODE, bundle);
    }

    public void logRateApp(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("message", data);

        analytics.logEvent(EVENT_RATE_APP, bundle);
    }

    public void logScanQr(String whatWeScan) {
        Bundle bundle = new Bundle();
        bundle.putString("module", whatWeScan);

        analytics.logEvent(EVENT_SCAN_QR, bundle);
    }

    public void logUploadShops() {
        // Sent with an empty Bundle, so the event name alone records the upload.
        Bundle bundle = new Bundle();

        analytics.logEvent(EVENT_UPLOAD_SHOPS, bundle);
    }
}
