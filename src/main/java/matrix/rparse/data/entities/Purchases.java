/*
 * One purchased line of a receipt: product, quantity, unit price and line sum, plus the purse and
 * budget center it is charged to. The constructors fill different subsets, and purse_id and
 * budgetCenter stay at 1 when not given. equals compares content and leaves id and budgetCenter
 * out.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Map;

import matrix.rparse.data.database.converters.Converters;

public class Purchases {
    public BigDecimal price;
    public BigDecimal sum;
    public int purse_id = 1;
    public int budgetCenter = 1;
    public double count;
    public int receipt_id;
    public int product_id;
    public int id;


    public Purchases() {}

    public Purchases(int receipt_id, int product_id, double count, BigDecimal price, BigDecimal sum) {
        this.receipt_id = receipt_id;
        this.product_id = product_id;
        this.count = count;
        this.price = price;
        this.sum = sum;
    }

    public Purchases(int receipt_id, int product_id, double count, BigDecimal price, BigDecimal sum, int purseId, int budgetCenterId) {
        this.receipt_id = receipt_id;
        this.product_id = product_id;
        this.count = count;
        this.price = price;
        this.sum = sum;
        this.purse_id = purseId;
        this.budgetCenter = budgetCenterId;
    }

    public Purchases(int id, int receipt_id, int product_id, double count, BigDecimal price, BigDecimal sum, int pursesId) {
        this.id = id;
        this.receipt_id = receipt_id;
        this.product_id = product_id;
        this.count = count;
        this.price = price;
        this.sum = sum;
        this.purse_id = pursesId;
    }

    public Purchases(Map<String, Object> data) {
        // The map must hold count, price and sum as Double values. Any other boxed type fails the
        // cast with ClassCastException. receipt_id, product_id and id are not read here and stay
        // 0.
        count = (double) data.get("count");
        price = Converters.toBigDecimal((double) data.get("price"));
        sum = Converters.toBigDecimal((double) data.get("sum"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Purchases other = (Purchases) obj;
        if (receipt_id != other.receipt_id) return false;
        if (product_id != other.product_id) return false;
        if (purse_id != other.purse_id) return false;
        // price uses compareTo, which ignores scale, so 2.5 equals 2.50. sum uses equals, where
        // scale matters. A null on either side skips the check.
        if (price != null && other.price != null && price.compareTo(other.price) != 0 ) return false;
        if (sum != null && other.sum != null && !sum.equals(other.sum)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(count, other.count) == 0;
    }
}
