/*
 * Loads one receipt with its linked data by id on a background thread and returns it as the task
 * result.
 */
package matrix.rparse.data.database.asynctask.reports;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.ReceiptsWithData;

public class GetReceiptWithDataByIdTask extends QueryTask<ReceiptsWithData> {


    protected int receiptId;

    public GetReceiptWithDataByIdTask( IQueryState listener, int receiptId) {
        super(listener);
        this.receiptId = receiptId;

    }

    @Override
    protected ReceiptsWithData doInBackground(Void... voids) {

        // The DAO result is returned unchanged.
        return db.getReceiptsDao().getReceiptWithDataById(receiptId);

    }

}
