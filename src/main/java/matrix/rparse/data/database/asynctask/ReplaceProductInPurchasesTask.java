/*
 * Runs two DAO writes in sequence and reports one count to the listener with a null tag, replacing
 * QueryTask's tagged callback.
 */
package matrix.rparse.data.database.asynctask;

// Задача перенаправления покупок со старого продукта на новый
public class ReplaceProductInPurchasesTask extends QueryTask<Integer> {

    private Integer oldId;
    private Integer newId;

    public ReplaceProductInPurchasesTask(Integer oldId, Integer newId, IQueryState listener) {
        super(listener);
        this.oldId = oldId;
        this.newId = newId;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        // If no purchase referenced oldId, the old product is kept and 0 is returned. Otherwise
        // the result becomes the delete count; for example, 3 moved purchases give 1.
        int updCount = db.getPurchasesDao().updateProductInPurchases(oldId, newId);
        if (updCount > 0) {
            updCount = db.getProductsDao().deleteProductById(oldId);
        }

        return updCount;
    }

    @Override
    protected void onPostExecute(Integer result) {
        listener.onTaskCompleted(result, null);
    }
}
