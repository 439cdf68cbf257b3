/*
 * Plain value holder pairing a name with a BigDecimal total and a separate double count, all
 * public and mutable.
 */
package matrix.rparse.data.entities.reports;

import java.math.BigDecimal;

public class StringWithSum {
    public String name;
    public BigDecimal totalSum;
    public double sumCount;

    public StringWithSum(String name, BigDecimal sum, double sumCount) {
        this.name = name;
        this.totalSum = sum;
        this.sumCount = sumCount;
    }
}
