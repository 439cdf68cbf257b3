/*
 * Reads and deletes BudgetCenter rows. Ids 1 to 3 are kept out of listing and bulk erase, and id 1
 * serves as the fallback center. deleteBudgetCenter runs in one transaction: it moves plan
 * expenses, plan incomes, purchases and incomes away from each deleted center to center 1, and
 * resets the receipt and income defaults, before removing the rows.
 */
package matrix.rparse.data.database.dao;

import android.util.Log;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.EntityHistory;

@Dao
public abstract class BudgetCenterDao implements BaseDao<BudgetCenter> {

    /**
     * Ids 1 to 3 are excluded. Rows are sorted ascending by deleted and then by id.
     */
    @Query("SELECT * FROM BudgetCenter" +
            " WHERE id > 3" +
            " ORDER BY deleted, id")
    public abstract List<BudgetCenter> loadAll();

    @Query("SELECT * FROM BudgetCenter " +
            " LEFT JOIN Purchase" +
            " ON BudgetCenter.id = Purchase.budget_center_id" +
            " WHERE Purchase.receipt_id = :receiptId")
    public abstract List<Integer> getBudgetCenterIdListByReceiptId(int receiptId);

    @Query("SELECT * FROM BudgetCenter WHERE id = :id")
    public abstract BudgetCenter getBudgetCenterById(int id);

    @Query("SELECT * FROM BudgetCenter WHERE id IN (:id)")
    public abstract List<BudgetCenter> getBudgetCentersById(int[] id);

    @Query("SELECT id FROM BudgetCenter WHERE name = :name")
    public abstract int getBudgetCenterIdByName(String name);

    @Query("DELETE FROM BudgetCenter WHERE id = :id")
    public abstract int deleteBudgetCenterById(int id);

    @Query("DELETE FROM BudgetCenter WHERE name = :name")
    public abstract int deleteBudgetCenterByName(String name);

    @Query("DELETE FROM BudgetCenter WHERE id > 3")
    public abstract void eraseBudgetCenters();

    /**
     * Used by deleteBudgetCenter to move each reference to center 1 before the center itself is
     * deleted.
     */
    @Query("UPDATE PlanExpense SET budget_center_id = 1 WHERE budget_center_id = :id")
    abstract int eraseBudgetCenterFromPlanExpenses(int id);

    @Query("UPDATE PlanIncome SET budget_center_id = 1 WHERE budget_center_id = :id")
    abstract int eraseBudgetCenterFromPlanIncomes(int id);

    @Query("UPDATE Purchase SET budget_center_id = 1 WHERE budget_center_id = :id")
    abstract int eraseBudgetCenterFromPurchases(int id);

    @Query("UPDATE Income SET budget_center_id = 1 WHERE budget_center_id = :id")
    abstract int eraseBudgetCenterFromIncomes(int id);

    @Query("SELECT * FROM history WHERE cent_center_id = :id")
    public abstract List<EntityHistory> getBudgetCenterHistoryWithFlowById(int id);

    @Transaction
    public int deleteBudgetCenter(BudgetCenter... bc) {
        // Every item is checked before anything is changed, so a batch that contains center 1
        // returns -1 with no rows touched.
        for (BudgetCenter budgetCenter : bc) {
            if (budgetCenter.id == 1) return -1;
        }
        for (BudgetCenter budgetCenter : bc) {
            if (budgetCenter.id == 1) return -1;
            // A receipt or income default that points at a center being deleted falls back to
            // center 1.
            int receiptDefaultBCId = BudgetCenter.getDefaultIdReceipts();
            int incomeDefaultBCId = BudgetCenter.getDefaultIdIncomes();
            if (receiptDefaultBCId == budgetCenter.id)
                BudgetCenter.setDefaultIdReceipts(1);
            if (incomeDefaultBCId == budgetCenter.id)
                BudgetCenter.setDefaultIdIncomes(1);
            int r;
            // References in all four tables are moved to center 1; each count is only logged.
            r = eraseBudgetCenterFromPlanExpenses(budgetCenter.id);
            Log.d("DeleteBudgetCenter", "from planExpenses=" + r);
            r = eraseBudgetCenterFromPlanIncomes(budgetCenter.id);
            Log.d("DeleteBudgetCenter", "from planIncomes=" + r);
            r = eraseBudgetCenterFromPurchases(budgetCenter.id);
            Log.d("DeleteBudgetCenter", "from purchases=" + r);
            r = eraseBudgetCenterFromIncomes(budgetCenter.id);
            Log.d("DeleteBudgetCenter", "from incomes=" + r);
        }
        // Returns the number of BudgetCenter rows removed.
        return delete(bc);
    }

}
