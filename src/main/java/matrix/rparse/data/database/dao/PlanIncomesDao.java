/*
 * Declares the Room queries over planned incomes: bulk reassignment and deletion, period sums,
 * source lookups, and joined listings that add source, purse, budget centre and person names and
 * colours. Every method is a single SQL statement run by Room, so none depends on another or on
 * call order. Period filters compare Long timestamps with BETWEEN, which includes both ends. The
 * four listing queries share one column set and the same recent-plus-two-earlier row selection,
 * differing only in the filter column.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.data.entities.CategoryWithBudget;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.PlanIncomesWithSource;
import matrix.rparse.data.entities.Sources;

/**
 * Planned incomes. Dates are passed as Long timestamps; sums with no matching row are null.
 */
@Dao
public interface PlanIncomesDao extends BaseDao<PlanIncomes> {

    /**
     * Points every plan row that refers to oldId at newId instead and returns how many rows
     * changed, which is 0 when none referred to oldId.
     */
    @Query("UPDATE PlanIncomes SET person_id = :newId WHERE person_id = :oldId")
    int updatePersonInPlanIncomes(int oldId, int newId);

    /**
     * Same reassignment as for persons, but on the source reference; the returned count is the
     * number of rows moved.
     */
    @Query("UPDATE PlanIncomes SET sourceId = :newId WHERE sourceId = :oldId")
    int updateSourceInPlanIncomes(int oldId, int newId);

    /**
     * Returns the number of deleted rows, so 0 means no plan had that id.
     */
    @Query("DELETE FROM PlanIncomes WHERE id = :planId")
    int deletePlanIncomesById(int planId);

    /**
     * Matches the timestamp exactly, so only rows stored with that precise Long value are removed,
     * not a whole day.
     */
    @Query("DELETE FROM PlanIncomes WHERE date = :date")
    int deletePlanIncomesByDate(Long date);

    /**
     * Removes every row sharing the hash and returns how many went.
     */
    @Query("DELETE FROM PlanIncomes WHERE hash = :hash")
    int deletePlanIncomesByHash(String hash);

    /**
     * Deletes all rows and reports no count.
     */
    @Query("DELETE FROM PlanIncomes")
    void erasePlanIncomes();

    /**
     * Sums over both ends of the range inclusive; with no row in range SQLite's SUM yields null,
     * not zero.
     */
    @Query("SELECT SUM(i.totalSum) FROM PlanIncomes i WHERE i.date between :dateFrom and :dateTo")
    BigDecimal getSumByDate(Long dateFrom, Long dateTo);

    /**
     * Although the join is LEFT, the WHERE on s.name drops any plan whose source is missing or
     * named otherwise, so only plans of sources with exactly this name are summed.
     */
    @Query("SELECT SUM(pi.totalSum) FROM PlanIncomes pi LEFT JOIN Sources s ON pi.sourceId = s.id WHERE s.name = :name AND " +
            "pi.date BETWEEN :dateFrom AND :dateTo ")
    BigDecimal getRemainderByPeriod(String name, Long dateFrom, Long dateTo);

    /**
     * Like getSumByDate but restricted to one purse; null again when nothing matches.
     */
    @Query("SELECT SUM(i.totalSum) FROM PlanIncomes i WHERE i.date between :dateFrom and :dateTo AND i.purse_id = :purseId")
    BigDecimal getSumByDateByPurseId(Long dateFrom, Long dateTo, int purseId);

    /**
     * DISTINCT collapses sources planned several times in the period into one row. Because of the
     * LEFT JOIN, a plan whose sourceId matches no source contributes a row whose source columns
     * are all null.
     */
    @Query("SELECT distinct s.* FROM PlanIncomes pi LEFT JOIN Sources s ON pi.sourceId = s.id WHERE pi.date between " +
            ":dateFrom and :dateTo")
    List<Sources> getPlanSourcesByPeriod(Long dateFrom, Long dateTo);

    /**
     * Returns every plan of the budget centre dated on or after dateFrom, plus the two latest
     * plans dated before it. The doubled subquery lets ORDER BY and LIMIT apply only to the
     * earlier part, since SQLite does not accept them on a member of a compound SELECT. Example:
     * dateFrom 1000 and dates 500, 700, 900, 1200 give 1200, 900 and 700. UNION fixes no final
     * order, and isIncome is always 1.
     */
    @Query("SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', " +
            "i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color " +
            "as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type " +
            "as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes " +
            "i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc " +
            "ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= :dateFrom AND " +
            "i.budgetCenter = :budgetCenterId UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', " +
            "i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', " +
            "i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name " +
            "as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as " +
            "person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON " +
            "i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id " +
            "LEFT JOIN Person per ON i.person_id = per.id WHERE i.date < :dateFrom AND i.budgetCenter = :budgetCenterId) " +
            "ORDER BY date DESC LIMIT 2)")
    List<PlanEntityWithName> getPlanListWithNamesByBudgetCenterId(Long dateFrom, int budgetCenterId);

    /**
     * Same row selection as the budget centre listing, filtered on purse_id in both halves.
     */
    @Query("SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', " +
            "i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color " +
            "as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type " +
            "as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes " +
            "i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc " +
            "ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= :dateFrom AND " +
            "i.purse_id = :purseId UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum as " +
            "'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as " +
            "'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, " +
            "p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, " +
            "per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id " +
            "LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person " +
            "per ON i.person_id = per.id WHERE i.date < :dateFrom AND i.purse_id = :purseId) ORDER BY date DESC LIMIT 2)")
    List<PlanEntityWithName> getPlanListWithNamesByPurseId(Long dateFrom, int purseId);

    /**
     * Filters on the joined s.id rather than i.sourceId, so a plan whose source row does not exist
     * is never returned even when its sourceId matches.
     */
    @Query("SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', " +
            "i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color " +
            "as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type " +
            "as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes " +
            "i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc " +
            "ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= :dateFrom AND s.id = " +
            ":sourceId UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', " +
            "i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', " +
            "i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as " +
            "purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as " +
            "person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN " +
            "Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON " +
            "i.person_id = per.id WHERE i.date < :dateFrom AND s.id = :sourceId) ORDER BY date DESC LIMIT 2)")
    List<PlanEntityWithName> getPlanListWithNamesBySourceId(Long dateFrom, int sourceId);

    /**
     * Same selection keyed on person_id; earlier rows are capped at two per call.
     */
    @Query("SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', " +
            "i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color " +
            "as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type " +
            "as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes " +
            "i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc " +
            "ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= :dateFrom AND " +
            "i.person_id = :personId UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum " +
            "as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as " +
            "'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, " +
            "p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, " +
            "per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id " +
            "LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person " +
            "per ON i.person_id = per.id WHERE i.date < :dateFrom AND i.person_id = :personId) ORDER BY date DESC LIMIT 2)")
    List<PlanEntityWithName> getPlanListWithNamesByPersonId(Long dateFrom, int personId);

    /**
     * Builds one budget line for the named source. sum comes from actual Incomes in the period and
     * becomes 0 when there are none, while sumPlan sums plan rows and stays null when no plan
     * falls in range. The constant -1 and 0 columns fill CategoryWithBudget fields that sources
     * lack. If several sources share the name, grouping by id keeps them apart and LIMIT 1 returns
     * only one; Room returns null when no source has that name.
     */
    @Query("SELECT s.*, -1 as defaultShopId, -1 as categorySuper,CASE WHEN ssum.totalSum IS NULL THEN 0 ELSE ssum.totalSum " +
            "END as 'sum', sum(pi.totalSum) as sumPlan, 1 as isIncome,0 as isPinned FROM Sources s LEFT JOIN PlanIncomes pi " +
            "ON (s.id = pi.sourceId AND pi.date between :dateFrom AND :dateTo ) LEFT JOIN (SELECT sS.id, sum(i.totalSum) as " +
            "totalSum FROM Incomes i LEFT JOIN Sources sS ON sS.id = i.source_id WHERE i.date between :dateFrom and :dateTo " +
            "GROUP BY sS.id ) ssum ON s.id = ssum.id WHERE s.name = :sourceName GROUP BY s.id, s.name, s.color ORDER BY " +
            "s.name LIMIT 1")
    CategoryWithBudget getBudgetSourcesByName(Long dateFrom, Long dateTo, String sourceName);

    /**
     * Selects all plan columns plus the source and person names and colours; the id filter already
     * yields at most one row per id, and LIMIT 1 caps it.
     */
    @Query("SELECT i.*,s.name as source_name,s.color as source_color, per.name as person_name, per.color as person_color " +
            "FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Person per ON i.person_id = per.id WHERE " +
            "i.id = :id ORDER BY i.date DESC LIMIT 1")
    PlanIncomesWithSource getPlanIncomeDetailsById(int id);

    /**
     * Newest first, by plan date rather than creation time.
     */
    @Query("SELECT * FROM PlanIncomes ORDER BY date DESC")
    List<PlanIncomes> loadAllPlanIncomes();

    /**
     * Only one id is read into the int, even when several rows share the hash.
     */
    @Query("SELECT id FROM PlanIncomes WHERE hash = :hash")
    int getPlanIncomeIdByHash(String hash);
}
