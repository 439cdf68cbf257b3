/*
 * Source with aggregated report totals, built with every field including totalSum and sumCount.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;

public class SourcesWithSum extends Sources {

	public BigDecimal totalSum;
	public double sumCount;

	public SourcesWithSum(int id, String name, int color, BigDecimal totalSum, double sumCount) {
		super(id, name, color);
		this.totalSum = totalSum;
		this.sumCount = sumCount;
	}
}
