/*
 * Product with the total spent on it and the summed quantity. The longer constructor fills both
 * fields; the shorter one leaves totalSum null and sumCount 0.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;

public class ProductsWithSum extends Products {
    public BigDecimal totalSum;
    public double sumCount;

    public ProductsWithSum(int id, String name, String common_name, int score, String url, int category) {
        super(id, name, common_name, score, url, category);
    }

    public ProductsWithSum(int id, String name, String common_name, int score, BigDecimal totalSum, double sumCount, String url, int category) {
        super(id, name, common_name, score, url, category);
        this.totalSum = totalSum;
        this.sumCount = sumCount;
    }
}
