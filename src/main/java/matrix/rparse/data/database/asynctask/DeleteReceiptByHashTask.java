/*
 * Deletes a receipt found by its hash from the local database, removing the receipt's purchases
 * before the receipt row itself; the result is the number of receipt rows deleted.
 */
package matrix.rparse.data.database.asynctask;

public class DeleteReceiptByHashTask extends QueryTask<Integer> {
    private String hash;

    public DeleteReceiptByHashTask(IQueryState listener, String hash) {
        super(listener);
        this.hash = hash;
    }


    @Override
    protected Integer doInBackground(Void... voids) {
        int rid = db.getReceiptsDao().getReceiptIdByHash(hash);

        //Delete records in local db
        db.getPurchasesDao().deletePurchasesByReceipt(rid);

        return db.getReceiptsDao().deleteReceiptByHash(hash);
    }
}
