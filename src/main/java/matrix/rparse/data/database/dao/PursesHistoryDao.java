/*
 * Declares the Room queries over PursesHistory. They cover single entries found by id or hash,
 * deletions, and sums of the sum column for one purse over a date range or over all time. They
 * also cover a merged newest-first feed that joins a purse's history entries with its receipts and
 * incomes. The column names in each query must match the fields of PursesHistory or
 * PursesHistoryWithType for Room to map the rows.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.data.entities.PursesHistory;
import matrix.rparse.data.entities.PursesHistoryWithType;

/**
 * Transfers and balance corrections on purses. Dates are Long timestamps; sums with no matching row
 * are null.
 */
@Dao
public interface PursesHistoryDao extends BaseDao<PursesHistory> {

    /**
     * Returns the number of rows deleted: 0 for an unknown id.
     */
    @Query("DELETE FROM PursesHistory WHERE id = :id")
    int deleteById(int id);

    @Query("DELETE FROM PursesHistory")
    void erasePursesHistory();

    @Query("SELECT * FROM PursesHistory WHERE id = :id ORDER BY id LIMIT 1")
    PursesHistory getById(int id);

    /**
     * When several entries share a hash, the one with the lowest id is returned.
     */
    @Query("SELECT * FROM PursesHistory WHERE hash = :hashObj ORDER BY id LIMIT 1")
    PursesHistory getPursesHistoryByHash(String hashObj);

    /**
     * Returns 0 when no entry has the hash, because a primitive int cannot hold a missing row.
     */
    @Query("SELECT id FROM PursesHistory WHERE hash = :hashObj ORDER BY id LIMIT 1")
    int getPursesHistoryIdByHash(String hashObj);

    /**
     * BETWEEN includes both bounds. A null bound matches nothing, and SUM over no rows yields
     * null.
     */
    @Query("SELECT SUM(ph.sum) FROM PursesHistory ph WHERE ph.date between :dateFrom AND :dateTo AND ph.purse_id = " +
            ":purse_id")
    BigDecimal getSumByDateByPurseId(Long dateFrom, Long dateTo, int purse_id);

    @Query("SELECT SUM(ph.sum) FROM PursesHistory ph WHERE ph.purse_id = :purse_id")
    BigDecimal getSumByDateByPurseIdAllTime(int purse_id);

    @Query("SELECT * FROM PursesHistory ORDER BY date DESC")
    List<PursesHistory> loadAll();

    /**
     * Merges three sources into one list of at most 100 rows, newest first. History entries are
     * type 2, receipts are type 0 and incomes are type 1. Each receipt row is the negated total of
     * its purchase lines paid from this purse, so a 300 receipt shows as -300. UNION drops rows
     * that are identical in every column. Every row has id 0 and an empty hash, and its source row
     * id travels in itemId.
     */
    @Query("SELECT main.date, main.sum, main.purse_id, main.comment, main.itemId, main.type, main.name, 0 as id, '' as " +
            "hash,main.purse_name as purse_name, main.purse_type as purse_type,main.budgetCenter_name as budgetCenter_name, " +
            "main.budgetCenter_type as budgetCenter_type FROM (SELECT ph.date as date, ph.sum as sum, ph.purse_id as " +
            "purse_id, ph.comment as comment, ph.id as itemId, 2 as type, '' as name, pr.name as purse_name, pr.type as " +
            "purse_type,'' as budgetCenter_name, 0 as budgetCenter_type FROM PursesHistory ph LEFT JOIN Purses pr ON " +
            "ph.purse_id = pr.id WHERE ph.purse_id = :purse_id UNION SELECT r.date as date, SUM(0 - p.sum) as sum, " +
            "p.purse_id as purse_id, r.comment as comment, r.id as itemId, 0 as type, CASE WHEN (s.common_name is NULL OR " +
            "s.common_name = '') THEN s.name  ELSE s.common_name END as name,pr.name as purse_name, pr.type as " +
            "purse_type,bc.name as budgetCenter_name, bc.type as budgetCenter_type FROM Purchases p LEFT JOIN Receipts r on " +
            "p.receipt_id = r.id LEFT JOIN Shops s on r.shop_id = s.id LEFT JOIN Purses pr on p.purse_id = pr.id LEFT JOIN " +
            "BudgetCenter bc ON p.budgetCenter = bc.id WHERE p.purse_id = :purse_id GROUP BY r.date, r.id, p.purse_id, " +
            "r.comment UNION SELECT i.date as date, i.totalSum as totalSum, i.purse_id as purse_id, i.comment as comment, " +
            "i.id as itemId, 1 as type, s.name as name,pr.name as purse_name, pr.type as purse_type,bc.name as " +
            "budgetCenter_name, bc.type as budgetCenter_type FROM Incomes i LEFT JOIN Sources s ON i.source_id = s.id LEFT " +
            "JOIN Purses pr ON i.purse_id = pr.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id WHERE i.purse_id = " +
            ":purse_id) as main ORDER BY main.date DESC LIMIT 100")
    List<PursesHistoryWithType> getPursesHistoryWithFlowById(int purse_id);
}
