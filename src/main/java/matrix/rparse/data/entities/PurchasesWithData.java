/*
 * Purchase bundled with its product, purse and budget center objects. The copy constructor carries
 * over the base fields except budgetCenter, which stays at the default of 1. It shares the three
 * linked objects rather than copying them.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;

public class PurchasesWithData extends Purchases {

    public ProductsWithData productObj;
    public Purses purseObj;
    public BudgetCenter budgetCenterObj;

    public PurchasesWithData() {
        super();
    }

    public PurchasesWithData(int id, int receipt_id, int product_id, double count, BigDecimal price, BigDecimal sum, int pursesId) {
        super(id, receipt_id, product_id, count, price, sum, pursesId);
    }

    public PurchasesWithData(PurchasesWithData data) {
        super(data.id, data.receipt_id, data.product_id, data.count, data.price, data.sum, data.purse_id);
        productObj = data.productObj;
        purseObj = data.purseObj;
        budgetCenterObj = data.budgetCenterObj;
    }
}
