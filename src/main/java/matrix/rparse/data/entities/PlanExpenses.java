/*
 * A planned expense: a PlanEntity linked to a category through categoryId, with an equals that
 * compares every field except id.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class PlanExpenses extends PlanEntity {
    public PlanExpenses() {
        super();
    }

    public PlanExpenses(int id, Date date, Long createdOn,
                        int categoryId, String hash,
                        BigDecimal totalSum, int budgetCenter,
                        String comment, int purseId, int personId) {
        super(id, date, createdOn, hash, totalSum, budgetCenter, comment,
                purseId, personId);
        this.categoryId = categoryId;
    }

    /**
     * Takes categoryId third. PlanEntity stamps createdOn with the current time and computes the
     * hash.
     */
    public PlanExpenses(Date date, BigDecimal totalSum, int categoryId,
                        int budgetCenter, String comment, int purseId, int personId) {
        super(date, totalSum, budgetCenter, comment, purseId, personId);
        this.categoryId = categoryId;
    }

    /**
     * Unlike the constructor that also takes createdOn and hash, this one stamps a new createdOn
     * and recomputes the hash.
     */
    public PlanExpenses(int id, Date date, int categoryId, BigDecimal totalSum,
                        int budgetCenter, String comment, int purseId, int personId) {
        super(id, date, totalSum, budgetCenter, comment, purseId, personId);
        this.categoryId = categoryId;
    }

    /**
     * After the map import, budgetCenter and purse_id are replaced by what
     * BudgetCenter.getDefaultIdReceipts and Purses.getDefaultIdReceipts return. categoryId and
     * person_id stay 0.
     */
    public PlanExpenses(Map<String, Object> plan) {
        super(plan);
        budgetCenter = BudgetCenter.getDefaultIdReceipts();
        purse_id = Purses.getDefaultIdReceipts();
    }

    public PlanExpenses(PlanExpenses planExpense) {
        super(planExpense);
        this.categoryId = planExpense.categoryId;
    }

    public int categoryId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlanExpenses expense = (PlanExpenses) o;

        // A null date, createdOn, hash or totalSum on either side counts as a match. The int
        // fields must match exactly, and id is not compared.
        if (date != null && expense.date != null && date.compareTo(expense.date) != 0) return false;
        if (createdOn != null && expense.createdOn != null && createdOn.compareTo(expense.createdOn) != 0) return false;
        if (categoryId != expense.categoryId) return false;
        if (budgetCenter != expense.budgetCenter) return false;
        if (purse_id != expense.purse_id) return false;
        if (person_id != expense.person_id) return false;
        if (hash != null && expense.hash != null && !hash.equals(expense.hash)) return false;
        // BigDecimal.equals is scale-sensitive, so 5.0 and 5.00 differ.
        return totalSum == null || expense.totalSum == null || totalSum.equals(expense.totalSum);

    }

}
