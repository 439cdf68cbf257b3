/*
 * Holds one planned income entry, adding a source id to the shared fields kept by PlanEntity. The
 * constructors differ in which fields they fill and pass on to the parent. The map constructor
 * lets PlanEntity read the map, then sets the budget center and purse to the income defaults from
 * BudgetCenter and Purses. equals compares entries by content and leaves id and comment out.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class PlanIncomes extends PlanEntity {
    public int sourceId;

    public PlanIncomes() {}

    public PlanIncomes(int id, Date date, int sourceId, BigDecimal totalSum, int budgetCenterId, String comment, int pursesId, int person_id) {
        super(id, date, totalSum, budgetCenterId, comment, pursesId, person_id);
        this.sourceId = sourceId;
    }

    public PlanIncomes(int id, Date date, Long createdOn, int sourceId, String hash, BigDecimal totalSum, int budgetCenterId, String comment, int pursesId, int person_id) {
        super(id, date, createdOn, hash, totalSum, budgetCenterId, comment, pursesId, person_id);
        this.sourceId = sourceId;
    }

    public PlanIncomes(Date date, Long createdOn, int sourceId, BigDecimal totalSum, int budgetCenterId, String comment) {
        super(date, createdOn, totalSum, budgetCenterId, comment);
        this.sourceId = sourceId;
    }

    public PlanIncomes(Date date, BigDecimal totalSum, int sourceId, int budgetCenterId, String comment, int pursesId, int person_id) {
        super(date, totalSum, budgetCenterId, comment, pursesId, person_id);
        this.sourceId = sourceId;
    }

    public PlanIncomes(Map<String, Object> data) {
        super(data);
        // These assignments run after super(data), so whatever the parent left in budgetCenter and
        // purse_id is replaced by the income defaults.
        budgetCenter = BudgetCenter.getDefaultIdIncomes();
        purse_id = Purses.getDefaultIdIncomes();
    }

    public PlanIncomes(PlanIncomes planIncome) {
        super(planIncome);
        this.sourceId = planIncome.sourceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PlanIncomes other = (PlanIncomes) obj;
        // date, createdOn, hash and totalSum count as different only when both sides are non-null.
        // A null on either side matches anything, so an entry with no hash equals one that has the
        // same ids and sums.
        if (date != null && other.date != null && date.compareTo(other.date) != 0) return false;
        if (createdOn != null && other.createdOn != null && createdOn.compareTo(other.createdOn) != 0) return false;
        if (sourceId != other.sourceId) return false;
        if (budgetCenter != other.budgetCenter) return false;
        if (purse_id != other.purse_id) return false;
        if (hash != null && other.hash != null && !hash.equals(other.hash)) return false;
        // BigDecimal.equals also compares scale, so a totalSum of 10.0 and one of 10.00 count as
        // different here.
        if (totalSum != null && other.totalSum != null && !totalSum.equals(other.totalSum)) return false;
        return true;
    }

}
