/*
 * Declares the Room queries for planned expenses. They cover budget lookups that pair expense
 * categories or super categories with their budgets for a period, plan listings with category and
 * person names, period totals and counts, and bulk delete or repoint operations. Room builds the
 * implementation from each @Query string, binds parameters by name, and expands each int[]
 * argument into a list of placeholders. Several queries share the same join and filter structure,
 * so a change to one listing or sum filter has to be mirrored in its siblings to keep their
 * results consistent.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithBudget;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanExpensesWithCategory;

@Dao
public interface PlanExpensesDao extends BaseDao<PlanExpenses> {

    /**
     * Complement of getBudgetCategories. Active expense categories (type 1, not deleted) are
     * left-joined to Budgets. A row is kept when the budget's dates differ from the filters, its
     * id is not in bgIDList, or the category has no budget at all (startDate IS NULL after the
     * LEFT JOIN). A category can therefore appear once for each non-matching budget row.
     */
    @Query("SELECT c.*, s.id as bg_id, s.sum as bg_sum, s.startDate as bg_startDate, s.endDate as bg_endDate "+
            "FROM (Select * FROM Categories where type = 1 AND isDeleted = 0) as c " +
            "LEFT JOIN Budgets as s ON c.id = s.category_id " +
            "WHERE startDate NOT IN (:startDateFilter) OR endDate NOT IN (:endDateFilter) OR startDate IS NULL OR s.id NOT IN (:bgIDList)" +
            "ORDER BY c.tab_order")
    List<CategoryWithBudget> getBudgetCategoriesWithNulls(Long startDateFilter, Long endDateFilter, int[] bgIDList);

    /**
     * Same selection as getBudgetCategoriesWithNulls, run over CategorySuper and BudgetSuper and
     * sorted by tabOrder.
     */
    @Query("SELECT c.*, s.id as bg_id, s.sum as bg_sum, s.startDate as bg_startDate, s.endDate as bg_endDate "+
            "FROM (Select * FROM CategorySuper where type = 1 AND isDeleted = 0) as c " +
            "LEFT JOIN BudgetSuper as s ON c.id = s.category_super_id " +
            "WHERE startDate NOT IN (:startDateFilter) OR endDate NOT IN (:endDateFilter) OR startDate IS NULL OR s.id NOT IN (:bgIDList)" +
            "ORDER BY c.tabOrder")
    List<CategoryWithBudget> getBudgetCategoriesSuperWithNulls(Long startDateFilter, Long endDateFilter, int[] bgIDList);

    /**
     * The INNER JOIN keeps only categories that have a budget whose start and end dates equal the
     * filters and whose id is in bgIDList. IN with a single Long parameter acts as equality.
     */
    @Query("SELECT c.*, s.id as bg_id, s.sum as bg_sum, s.startDate as bg_startDate, s.endDate as bg_endDate "+
            "FROM (Select * FROM Categories where type = 1 AND isDeleted = 0) as c " +
            "INNER JOIN Budgets as s ON c.id = s.category_id " +
            "WHERE startDate IN (:startDateFilter) AND endDate IN (:endDateFilter) AND s.id IN (:bgIDList)" +
            "ORDER BY c.tab_order")
    List<CategoryWithBudget> getBudgetCategories(Long startDateFilter, Long endDateFilter, int[] bgIDList);

    /**
     * Adds a match on historyName. Because the method returns a single object, Room yields the
     * first row when several match and null when none do.
     */
    @Query("SELECT c.*, s.id as bg_id, s.sum as bg_sum, s.startDate as bg_startDate, s.endDate as bg_endDate "+
            "FROM (Select * FROM Categories where type = 1 AND isDeleted = 0) as c " +
            "INNER JOIN Budgets as s ON c.id = s.category_id " +
            "WHERE startDate IN (:startDateFilter) AND endDate IN (:endDateFilter) AND c.historyName IN (:name) AND s.id IN (:bgIDList)" +
            "ORDER BY c.tab_order")
    CategoryWithBudget getBudgetCategoryByName(Long startDateFilter, Long endDateFilter, String name, int[] bgIDList);


    /**
     * Super category counterpart of getBudgetCategories, joining BudgetSuper through
     * category_super_id.
     */
    @Query("SELECT c.*, s.id as bg_id, s.sum as bg_sum, s.startDate as bg_startDate, s.endDate as bg_endDate "+
            "FROM (Select * FROM CategorySuper where type = 1 AND isDeleted = 0) as c " +
            "INNER JOIN BudgetSuper as s ON c.id = s.category_super_id " +
            "WHERE startDate IN (:startDateFilter) AND endDate IN (:endDateFilter) AND s.id IN (:bgIDList)" +
            "ORDER BY c.tabOrder")
    List<CategoryWithBudget> getBudgetCategoriesSuper(Long startDateFilter, Long endDateFilter, int[] bgIDList);


    /**
     * Reads the latest startDate from BudgetSuper, not from PlanExpenses; the result is null when
     * that table is empty.
     */
    @Query("SELECT startDate from BudgetSuper order by startDate desc limit 1")
    Date getMaxPlanDate();

    /**
     * Returns plans dated on or after startDate. Each plan carries its super category id and name,
     * reached through Categories, and a person name that prefers common_name unless it is NULL or
     * empty. The inner joins drop plans whose category or super category row is missing. The LEFT
     * JOIN keeps plans with no matching person and leaves person_name null.
     */
    @Query("Select A.date, A.sum, A.category_id, A.title, A.comment, A.person_id, A.purse_id, A.hash, A.id, A.budgetCenter, C.id as category_super_id, C.category_name, " +
            "CASE WHEN (PE.common_name is NULL OR PE.common_name = '') THEN PE.name  " +
            " ELSE PE.common_name END as person_name FROM (" +
            "Select P.* from PlanExpenses as P where P.date >= :startDate "+
            ") as A INNER JOIN Categories AS B on A.category_id = B.id INNER JOIN CategorySuper as C on B.category_super_id = C.id  " +
            "LEFT JOIN Person as PE on PE.id = A.person_id"+
            " ORDER BY date")
    List<PlanEntityWithName> getPlanListWithNames(Long startDate);

    /**
     * Same as getPlanListWithNames, restricted to one person_id.
     */
    @Query("Select A.date, A.sum, A.category_id, A.title, A.comment, A.person_id, A.purse_id, A.hash, A.id, A.budgetCenter, C.id as category_super_id, C.category_name, " +
            "CASE WHEN (PE.common_name is NULL OR PE.common_name = '') THEN PE.name  " +
            " ELSE PE.common_name END as person_name FROM (" +
            "Select P.* from PlanExpenses as P where P.date >= :startDate AND person_id = :person_id "+
            ") as A INNER JOIN Categories AS B on A.category_id = B.id INNER JOIN CategorySuper as C on B.category_super_id = C.id  " +
            "LEFT JOIN Person as PE on PE.id = A.person_id"+
            " ORDER BY date")
    List<PlanEntityWithName> getPlanListWithNamesByPersonId(Long startDate, int person_id);

    /**
     * Same as getPlanListWithNames, restricted to one category_id.
     */
    @Query("Select A.date, A.sum, A.category_id, A.title, A.comment, A.person_id, A.purse_id, A.hash, A.id, A.budgetCenter, C.id as category_super_id, C.category_name, " +
            "CASE WHEN (PE.common_name is NULL OR PE.common_name = '') THEN PE.name  " +
            " ELSE PE.common_name END as person_name FROM (" +
            "Select P.* from PlanExpenses as P where P.date >= :startDate AND P.category_id = :category_id "+
            ") as A INNER JOIN Categories AS B on A.category_id = B.id INNER JOIN CategorySuper as C on B.category_super_id = C.id  " +
            "LEFT JOIN Person as PE on PE.id = A.person_id"+
            " ORDER BY date")
    List<PlanEntityWithName> getPlanListWithNamesByCategoryId(Long startDate, int category_id);

    /**
     * Same as getPlanListWithNames, restricted to plans whose category belongs to the given super
     * category; the categories are found through a subquery on Categories.
     */
    @Query("Select A.date, A.sum, A.category_id, A.title, A.comment, A.person_id, A.purse_id, A.hash, A.id, A.budgetCenter, C.id as category_super_id, C.category_name, " +
            "CASE WHEN (PE.common_name is NULL OR PE.common_name = '') THEN PE.name  " +
            " ELSE PE.common_name END as person_name FROM (" +
            "Select P.* from PlanExpenses as P where P.date >= :startDate AND P.category_id IN (Select id from Categories where category_super_id = :category_super_id) "+
            ") as A INNER JOIN Categories AS B on A.category_id = B.id INNER JOIN CategorySuper as C on B.category_super_id = C.id  " +
            "LEFT JOIN Person as PE on PE.id = A.person_id"+
            " ORDER BY date")
    List<PlanEntityWithName> getPlanListWithNamesByCategorySuperId(Long startDate, int category_super_id);

    /**
     * Same as getPlanListWithNames, restricted to one purse.
     */
    @Query("Select A.date, A.sum, A.category_id, A.title, A.comment, A.person_id, A.purse_id, A.hash, A.id, A.budgetCenter, C.id as category_super_id, C.category_name, " +
            "CASE WHEN (PE.common_name is NULL OR PE.common_name = '') THEN PE.name  " +
            " ELSE PE.common_name END as person_name FROM (" +
            "Select P.* from PlanExpenses as P where P.date >= :startDate AND P.purse_id = :purseID "+
            ") as A INNER JOIN Categories AS B on A.category_id = B.id INNER JOIN CategorySuper as C on B.category_super_id = C.id  " +
            "LEFT JOIN Person as PE on PE.id = A.person_id"+
            " ORDER BY date")
    List<PlanEntityWithName> getPlanListWithNamesByPurseId(Long startDate, int purseID);

    /**
     * Same as getPlanListWithNames, restricted to one budget center.
     */
    @Query("Select A.date, A.sum, A.category_id, A.title, A.comment, A.person_id, A.purse_id, A.hash, A.id, A.budgetCenter, C.id as category_super_id, C.category_name, " +
            "CASE WHEN (PE.common_name is NULL OR PE.common_name = '') THEN PE.name  " +
            " ELSE PE.common_name END as person_name FROM (" +
            "Select P.* from PlanExpenses as P where P.date >= :startDate AND P.budgetCenter = :budgetCenterID "+
            ") as A INNER JOIN Categories AS B on A.category_id = B.id INNER JOIN CategorySuper as C on B.category_super_id = C.id  " +
            "LEFT JOIN Person as PE on PE.id = A.person_id"+
            " ORDER BY date")
    List<PlanEntityWithName> getPlanListWithNamesByBudgetCenterId(Long startDate, int budgetCenterID);

    /**
     * Totals plan sums in the inclusive date range. A plan counts only when its purse, person and
     * budget center rows exist and pass the deletion, archive, type, currency and access filters
     * listed here. SQL SUM over no rows gives NULL rather than 0.
     */
    @Query("Select sum(sum) from (" +
            "Select P.sum,P.person_id,P.purse_id,P.budgetCenter from PlanExpenses as P where P.sum IS NOT NULL AND P.date Between :startDate and :endDate) as A INNER JOIN Purses as Pr on A.purse_id = Pr.id INNER JOIN Person " +
            "as Pe on A.person_id = Pe.id INNER JOIN BudgetCenter as BG on A.budgetCenter = BG.id WHERE " +
            "Pr.isDeleted = 0 AND Pr.type <> 4 AND Pr.currency_id = 1 AND Pe.isDeleted = 0 AND Pe.archived = 0 AND BG.isDeleted = 0 AND BG.type <> 99 AND BG.isAccessible = 1 ")
    BigDecimal getSumByDate(Long startDate, Long endDate);

    /**
     * Same total for a single purse; unlike getSumByDate, it does not filter on the purse's
     * currency_id.
     */
    @Query("Select sum(sum) from (" +
            "Select P.sum,P.person_id,P.purse_id,P.budgetCenter from PlanExpenses as P where P.sum IS NOT NULL AND P.date Between :startDate and :endDate AND P.purse_id = :purseID) as A INNER JOIN Purses as Pr on A.purse_id = Pr.id INNER JOIN Person " +
            "as Pe on A.person_id = Pe.id INNER JOIN BudgetCenter as BG on A.budgetCenter = BG.id WHERE " +
            "Pr.isDeleted = 0 AND Pr.type <> 4 AND Pe.isDeleted = 0 AND Pe.archived = 0 AND BG.isDeleted = 0 AND BG.type <> 99 AND BG.isAccessible = 1 ")
    BigDecimal getSumByDateByPurseId(Long startDate, Long endDate, int purseID);

    /**
     * Sums plans in the inclusive period whose purse has currency_id 1 and type 1, 2 or 3, then
     * keeps only the rows whose purse type equals the type argument.
     */
    @Query("SELECT sum(a.sum) FROM " +
            "(Select b.type, p.purse_id, p.sum from PlanExpenses as p INNER JOIN Purses as b on p.purse_id=b.id where b.currency_id = 1 AND p.sum IS NOT NULL AND (b.type = 1 OR b.type = 2 OR b.type = 3) AND p.date Between :startDate and :endDate)" +
            "as a WHERE a.type = :type")
    BigDecimal getRemainderByPeriod(String type,Long startDate, Long endDate);

    /**
     * Lists each category used by at least one plan in the inclusive period, once; plans with
     * category_id 0 are excluded.
     */
    @Query("SELECT DISTINCT c.* FROM (SELECT * FROM PlanExpenses WHERE date BETWEEN :startDate and :endDate AND category_id <> 0) " +
            "as s JOIN Categories as c ON s.category_id=c.id")
    List<Category> getPlanCategoryByPeriod(Long startDate, Long endDate);

    /**
     * Counts plans in the period under the same purse, person and budget center filters as
     * getSumByDate, further limited to budget center id 1.
     */
    @Query("SELECT count(*) FROM PlanExpenses p INNER JOIN Person as Pe on p.person_id = Pe.id INNER JOIN" +
            " Purses as Pu on p.purse_id = Pu.id INNER JOIN BudgetCenter as BG on p.budgetCenter = BG.id WHERE p.date Between :startDate and :endDate AND Pe.isDeleted = 0 AND Pe.archived = 0 AND Pu.isDeleted = 0 AND Pu.type <> 4 AND Pu.currency_id = 1 AND BG.isDeleted = 0 AND BG.type <> 99 AND BG.isAccessible = 1 AND p.budgetCenter IN (1)")
    int getPlanEntityCountByPeriod(Long startDate, Long endDate);

    @Query("SELECT * FROM PlanExpenses WHERE id = :id LIMIT 1")
    PlanExpensesWithCategory getPlanExpenseDetailsById(int id);

    /**
     * Removes plans dated on or before date; rows whose date is at or below the fixed lower bound
     * are kept.
     */
    @Query("Delete From PlanExpenses where date <= :date and date > -2208988800")
    int deletePlanExpensesByDate(Long date);

    @Query("Delete From PlanExpenses")
    void erasePlanExpenses();

    /**
     * Moves plans from personId to personNewId and returns the number of rows changed. It takes
     * the old id first, the same order and the same UPDATE as
     * PersonDao_Impl.erasePersonFromPlanExpenses.
     */
    @Query("Update PlanExpenses SET person_id = :personNewId WHERE person_id = :personId")
    int updatePersonInPlanExpenses(int personId, int personNewId);

    /**
     * Moves plans from one category to another and returns the number of rows changed.
     */
    @Query("Update PlanExpenses SET category_id = :categoryNewId WHERE category_id = :categoryId")
    int updateCategoryInPlanExpenses(int categoryId, int categoryNewId);

    @Query("Select * from PlanExpenses")
    List<PlanExpenses> loadAllPlanExpenses();

    @Query("Delete From PlanExpenses Where id = :id")
    int deletePlanExpensesById(int id);

    /**
     * Deletes every plan that carries the hash, which can be more than one row.
     */
    @Query("Delete From PlanExpenses Where hash = :hash")
    int deletePlanExpensesByHash(String hash);

    /**
     * Returns one id for the hash; with no match the int result is 0, in the same way
     * getPersonIdByName falls back to 0.
     */
    @Query("Select id FROM PlanExpenses WHERE hash = :hash limit 1")
    int getPlanExpenseIdByHash(String hash);


}
