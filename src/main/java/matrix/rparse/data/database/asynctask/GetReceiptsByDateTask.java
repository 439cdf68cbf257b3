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
 * Loads receipts in a date range, each with its shop and grouped purchases, and delivers the list
 * to the listener. It takes exactly two Long arguments: dateFrom first, then dateTo.
 */
public class GetReceiptsByDateTask extends AsyncTask<Long, Void, List<ReceiptsWithProductList>> {
    private IQueryState listener;

    public GetReceiptsByDateTask(IQueryState listener){
        this.listener = listener;
    }

    @Override
    protected List<ReceiptsWithProductList> doInBackground(Long... dates) {
        List<ReceiptsWithProductList> parsedReceipts;
        Long dateFrom;
        Long dateTo;

        // Any argument count other than two, such as execute(from) alone, returns null without
        // querying.
        if (dates.length != 2) return null;
        dateFrom = dates[0];
        dateTo = dates[1];
        AppDB db = AppDB.getInstance(App.getAppContext());

        List<ReceiptsWithShops> tempReceipts = db.getReceiptsDao().getReceiptsWithShopsByDate(dateFrom, dateTo);
        // An empty range gives null, not an empty list, so the listener must handle null.
        if(tempReceipts.size() == 0){
            return null;
        }

        parsedReceipts = new ArrayList<>();
        ArrayList<PurchasesWithRP> purchases;
        // One purchases query runs per receipt, so ten receipts cost eleven queries; output order
        // follows the DAO's receipt order.
        for(ReceiptsWithShops item : tempReceipts){
            purchases = new ArrayList<>(db.getPurchasesDao().getPurchasesByReceiptGroup(item.id));
            parsedReceipts.add(new ReceiptsWithProductList(item, purchases));
        }
        return parsedReceipts;
    }

    @Override
    protected void onPostExecute(List<ReceiptsWithProductList> receipts) {
        listener.onTaskCompleted(receipts, null);
    }
}
