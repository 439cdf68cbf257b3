package matrix.rparse.data.database.dao;

import android.util.Log;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import matrix.rparse.data.entities.Purses;

/**
 * Purses (wallets, cards, accounts). Id 1 is the default purse and cannot be deleted.
 */
@Dao
public abstract class PursesDao implements BaseDao<Purses> {

    @Query("SELECT * FROM Purses ORDER BY name")
    public abstract List<Purses> loadAll();

    /**
     * Returns null when no purse has this id.
     */
    @Query("SELECT * FROM Purses WHERE id = :id LIMIT 1")
    public abstract Purses getPurseById(int id);

    @Query("SELECT * FROM Purses WHERE id IN (:ids)")
    public abstract List<Purses> getPursesById(int[] ids);

    /**
     * 0 when no purse has this name.
     */
    @Query("SELECT id FROM Purses WHERE name = :name LIMIT 1")
    public abstract int getPurseIdByName(String name);

    /**
     * The distinct purses the lines of one receipt are paid from.
     */
    @Query("SELECT DISTINCT purse_id FROM Purchases WHERE receipt_id = :receiptId")
    public abstract List<Integer> getPursesIdListByReceiptId(int receiptId);

    /**
     * Deletes every purse, the default one included, and moves no references.
     */
    @Query("DELETE FROM Purses")
    public abstract void erasePurses();

    @Query("UPDATE Purchases SET purse_id = 1 WHERE purse_id = :id")
    abstract int erasePurseFromPurchases(int id);

    @Query("UPDATE Incomes SET purse_id = 1 WHERE purse_id = :id")
    abstract int erasePurseFromIncomes(int id);

    @Query("UPDATE PlanExpenses SET purse_id = 1 WHERE purse_id = :id")
    abstract int erasePurseFromPlanExpenses(int id);

    @Query("UPDATE PlanIncomes SET purse_id = 1 WHERE purse_id = :id")
    abstract int erasePurseFromPlanIncomes(int id);

    @Query("UPDATE PursesHistory SET purse_id = 1 WHERE purse_id = :id")
    abstract int erasePurseFromPursesHistory(int id);

    /**
     * Returns -1 when id 1 appears in the array; nothing is changed then. Otherwise every row that
     * pointed at a deleted purse, and a default that named it, moves to purse 1, and the number of
     * purses deleted is returned.
     */
    @Transaction
    public int deletePurses(Purses... purses) {
        for (Purses purse : purses)
            if (purse.id == 1) return -1;
        for (Purses purse : purses) {
            if (Purses.getDefaultIdReceipts() == purse.id)
                Purses.setDefaultIdReceipts(1);
            if (Purses.getDefaultIdIncomes() == purse.id)
                Purses.setDefaultIdIncomes(1);
            int r;
            r = erasePurseFromPurchases(purse.id);
            Log.d("DeletePurses", "from purchases=" + r);
            r = erasePurseFromIncomes(purse.id);
            Log.d("DeletePurses", "from incomes=" + r);
            r = erasePurseFromPlanExpenses(purse.id);
            Log.d("DeletePurses", "from planExpenses=" + r);
            r = erasePurseFromPlanIncomes(purse.id);
            Log.d("DeletePurses", "from planIncomes=" + r);
            r = erasePurseFromPursesHistory(purse.id);
            Log.d("DeletePurses", "from pursesHistory=" + r);
        }
        return delete(purses);
    }
}
