/*
 * Links the barcode given as the first argument to the product id fixed at construction, logs the
 * addition to analytics, and returns the first inserted row id narrowed to int by
 * Misc.safeLongToInt.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.firebase.AnalyticsEngine;

public class AddBarcodeTask extends UpdateTask<String, Integer> {

    private int productId;

    public AddBarcodeTask(IQueryState queryStateListener, int productId) {
        super(queryStateListener);
        this.productId = productId;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        // Only strings[0] is used; any further arguments are ignored.
        final long[] result = db.getBarcodeDao().addBarcodeToProduct(productId, strings[0]);
        AnalyticsEngine analyticsEngine = new AnalyticsEngine(App.getAppContext());
        analyticsEngine.logAddBarcode(strings[0]);
        return Misc.safeLongToInt(result[0]);
    }
}
