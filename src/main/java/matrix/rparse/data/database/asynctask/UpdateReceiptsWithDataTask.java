/*
 * Saves edited receipts on a background thread. The purchases of all the given receipts are pooled
 * and updated in one batch. The receipts themselves are updated only after that, and the receipt
 * DAO's integer return becomes the task result.
 */
package matrix.rparse.data.database.asynctask;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.ReceiptsWithData;

public class UpdateReceiptsWithDataTask extends UpdateTask<ReceiptsWithData, Integer> {

    public UpdateReceiptsWithDataTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(ReceiptsWithData... receiptsWithData) {
        List<Purchases> listPurchases = new ArrayList<>();
        for (ReceiptsWithData receiptWithData : receiptsWithData)
            listPurchases.addAll(receiptWithData.listPurchases);
        // The zero-length array only fixes the element type. toArray sizes the real array, and an
        // empty pool gives an empty update.
        db.getPurchasesDao().updatePurchases(listPurchases.toArray(new Purchases[0]));
        return db.getReceiptsDao().updateReceipts(receiptsWithData);
    }
}
