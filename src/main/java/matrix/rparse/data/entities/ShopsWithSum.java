/*
 * Shop with aggregated totals in totalSum and sumCount. The six-argument constructor leaves
 * totalSum null and sumCount zero, so callers reading totals must handle that case.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;

public class ShopsWithSum extends Shops {

	public BigDecimal totalSum;
	public double sumCount;

	public ShopsWithSum(int id, String name, String common_name, String inn, int category, String okved) {
		super(id, name, common_name, inn, category, okved);
	}

	public ShopsWithSum(int id, String name, String common_name, String inn, BigDecimal totalSum, double sumCount, int category, String okved) {
		super(id, name, common_name, inn, category, okved);
		this.totalSum = totalSum;
		this.sumCount = sumCount;
	}

}
