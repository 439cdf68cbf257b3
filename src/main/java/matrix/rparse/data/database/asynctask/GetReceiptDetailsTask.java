package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.ReceiptsWithProductList;
import matrix.rparse.data.entities.ReceiptsWithShops;

/**
 * Builds a receipt-detail object for one id: it fetches the receipt with its shop, then that
 * receipt's grouped purchases, and combines the two. It passes null to the listener when no id is
 * given or no receipt matches.
 */
public class GetReceiptDetailsTask extends AsyncTask<Integer, Void, ReceiptsWithProductList> {
    private IQueryState listener;

    public GetReceiptDetailsTask(IQueryState listener){
        this.listener = listener;
    }

    @Override
    protected ReceiptsWithProductList doInBackground(Integer... ids) {
        ArrayList<PurchasesWithRP> purchases;
        ReceiptsWithShops receipt;
        Integer id;

        // Only ids[0] is used; an empty varargs call yields a null result.
        if (ids.length < 1) return null;
        id = ids[0];
        AppDB db = AppDB.getInstance(App.getAppContext());

        List<ReceiptsWithShops> tempReceipts = db.getReceiptsDao().getReceiptsWithShopsById(id);
        // An id with no matching row gives the listener null instead of an empty detail object.
        if(tempReceipts.isEmpty() || tempReceipts.size() == 0){
            return null;
        }
        // The purchases query uses the id of the fetched receipt row, and the result is copied
        // into an ArrayList for the ReceiptsWithProductList constructor.
        purchases = new ArrayList<>(db.getPurchasesDao().getPurchasesByReceiptGroup(tempReceipts.get(0).id));
        return new ReceiptsWithProductList(tempReceipts.get(0), purchases);
    }

    @Override
    protected void onPostExecute(ReceiptsWithProductList list) {
        listener.onTaskCompleted(list, null);
    }
}
