/*
 * Deprecated purchase view joined with receipt, shop, product, purse and budget center details for
 * display. The last constructor copies the base fields from a Purchases by hand and adds the
 * joined names and types. The other two constructors fill only the base fields through Purchases.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;

@Deprecated
public class PurchasesWithRP extends Purchases {

    public Date recDate;
    public String recHash;
    public String shopName;
    public String shopInn;
    public String prodName;
    public String purseName;
    public String budgetCenterName;
    public Purses.Type purse_type;
    public BudgetCenter.Type budgetCenter_type;

    public PurchasesWithRP(int receipt_id, int product_id, double count, BigDecimal price, BigDecimal sum, int purseId, int budgetCenterId) {
        super(receipt_id, product_id, count, price, sum, purseId, budgetCenterId);
    }

    public PurchasesWithRP(int id, int receipt_id, int product_id, double count, BigDecimal price, BigDecimal sum, int purseId) {
        super(id, receipt_id, product_id, count, price, sum, purseId);
    }

    public PurchasesWithRP(Purchases purchases, Date recDate, String shopName, String prodName, String recHash, String shopInn, String pur_name, String bc_name, Purses.Type purse_type, BudgetCenter.Type budgetCenter_type) {
        // budgetCenter is not copied from purchases, so it keeps the default of 1. The budget
        // center is described here only by bc_name and budgetCenter_type.
        this.id = purchases.id;
        this.receipt_id = purchases.receipt_id;
        this.product_id = purchases.product_id;
        this.count = purchases.count;
        this.price = purchases.price;
        this.sum = purchases.sum;
        this.purse_id = purchases.purse_id;
        this.recDate = recDate;
        this.shopName = shopName;
        this.prodName = prodName;
        this.recHash = recHash;
        this.shopInn = shopInn;
        this.purseName = pur_name;
        this.budgetCenterName = bc_name;
        this.purse_type = purse_type;
        this.budgetCenter_type = budgetCenter_type;
    }
}
