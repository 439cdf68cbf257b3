/*
 * Deletes products by exact name, given at construction, and returns the count the products DAO
 * reports.
 */
package matrix.rparse.data.database.asynctask;

public class DeleteProductByNameTask extends QueryTask<Integer> {

    private String name;

    public DeleteProductByNameTask (IQueryState listener, String name){
        super(listener);
        this.name = name;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return db.getProductsDao().deleteProductByName(name);
    }
}
