/*
 * Deletes purchases of one product at one price from the receipt identified by its hash, and
 * returns the deleted count.
 */
package matrix.rparse.data.database.asynctask;

import java.math.BigDecimal;

public class DeletePurchaseFromReceiptByHashTask extends QueryTask<Integer> {
    private String receiptHash;
    private String productName;
    private BigDecimal price;

    public DeletePurchaseFromReceiptByHashTask(IQueryState listener, String receiptHash, String productName, BigDecimal price) {
        super(listener);
        this.receiptHash = receiptHash;
        this.productName = productName;
        this.price = price;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Both ids are looked up before deleting, and the DAO matches receipt id, product id and
        // price together.
        int receiptId = db.getReceiptsDao().getReceiptIdByHash(receiptHash);
        int productId = db.getProductsDao().getProductByName(productName);
        return db.getPurchasesDao().deletePurchasesByReceiptProduct(receiptId, productId, price);
    }
}
