/*
 * Room access to the incomes table. It covers plain inserts, updates and deletes, plus
 * single-column updates for source and person. It also computes totals. Fixed queries sum incomes
 * over an inclusive date range, optionally narrowed to one purse, source or person, or group them
 * by day, month or week for reports. Raw-query variants let a caller build its own filter. The
 * column aliases must then match the result classes, for example summ and date for
 * ReportEntitySum. The week reports divide date by 1000 before using unixepoch, so stored dates
 * are millisecond timestamps.
 */
package matrix.rparse.data.database.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.PersonWithSum;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.entities.SourcesWithSum;

@Dao
public interface IncomesDao {

    @Transaction
    @Query("SELECT * FROM incomes")
    List<Incomes> loadAllIncomes();

    @Transaction
    @Query("SELECT * FROM incomes")
    List<IncomesWithSource> loadAllIncomesWithSource();

    @Transaction
    @Query("SELECT * FROM incomes WHERE id = :incomeId")
    Incomes getIncomeById(int incomeId);

    /**
     * With the default conflict strategy, an income whose key already exists makes the insert fail
     * instead of being skipped.
     */
    @Transaction
    @Insert
    long[] insertIncomes(Incomes... incomes);

    /**
     * A conflicting key removes the stored income and writes this one in its place.
     */
    @Transaction
    @Insert(onConflict = REPLACE)
    long[] insertIncomesWithReplace(Incomes... incomes);

    @Transaction
    @Update
    int updateIncomes(Incomes... incomes);

    /**
     * Rows are matched by primary key, and the result is the number of rows removed.
     */
    @Delete
    int deleteIncomes(Incomes... incomes);

    @Transaction
    @Query("DELETE FROM incomes WHERE id = :id")
    int deleteIncomesById(int id);

    /**
     * The Long argument is compared with the date column, so every income stored at exactly that
     * timestamp is removed.
     */
    @Transaction
    @Query("DELETE FROM incomes WHERE date = :id")
    int deleteIncomesByDate(Long id);


    @Query("DELETE FROM incomes")
    void eraseIncomes();

    /**
     * Only the source column of the one income is changed, and the result is 1 when the id exists
     * and 0 otherwise.
     */
    @Transaction
    @Query("UPDATE incomes SET source =:idSource WHERE id = :idIncome")
    int updateSourceInIncome(int idIncome, int idSource);

    @Transaction
    @Query("UPDATE incomes SET person =:idPerson WHERE id = :idIncome")
    int updatePersonInIncome(int idIncome, int idPerson);

    //incomes by month days
    @Transaction
    @Query("SELECT Sum(sum) as summ , day as date FROM incomes group by day order by day")
    List<ReportEntitySum> getIncomesMonthReport();

    //incomes by monthes of year
    @Transaction
    @Query("SELECT Sum(sum) as summ , month as date FROM incomes group by month order by month")
    List<ReportEntitySum> getIncomesYearReport();

    //incomes by week days
    @Transaction
    @Query("SELECT Sum(sum) as summ , (strftime(\"%w\", date/1000, 'unixepoch')+6)%7 as date FROM incomes group by date(date/1000, 'unixepoch', 'weekday 0','-6 days') order by date(date/1000, 'unixepoch')")
    List<ReportEntitySum> getIncomesWeekReport();

    /**
     * The caller supplies the whole statement. Its columns must be aliased summ and date, as in
     * the fixed reports above, to fill ReportEntitySum.
     */
    @Transaction
    @RawQuery
    List<ReportEntitySum> getReportEntityFilter(SupportSQLiteQuery query);

    //incomes by source by month days
    @Transaction
    @Query("SELECT Sum(sum) as summ , day as date FROM incomes where source=:id group by day order by day")
    List<ReportEntitySum> getIncomesMonthReportBySource(int id);

    //incomes by source by monthes of year
    @Transaction
    @Query("SELECT Sum(sum) as summ , month as date FROM incomes where source=:id group by month order by month")
    List<ReportEntitySum> getIncomesYearReportBySource(int id);

    //incomes source by week days
    @Transaction
    @Query("SELECT Sum(sum) as summ , (strftime(\"%w\", date/1000, 'unixepoch')+6)%7 as date FROM incomes where source=:id group by date(date/1000, 'unixepoch', 'weekday 0','-6 days') order by date(date/1000, 'unixepoch')")
    List<ReportEntitySum> getIncomesWeekReportBySource(int id);

    /**
     * BETWEEN is inclusive at both ends: with start 1000 and end 2000, rows at exactly 1000 and
     * 2000 are counted. SUM over no rows yields null, not zero.
     */
    @Query("SELECT Sum(sum) FROM incomes where date between :startDate and :endDate")
    BigDecimal getSumByDate(Long startDate, Long endDate);

    @Query("SELECT Sum(sum) FROM incomes where date between :startDate and :endDate and purse=:purseId")
    BigDecimal getSumByDateByPurseId(Long startDate, Long endDate, int purseId);

    /**
     * The budgetCenterId argument is compared with the source column.
     */
    @Query("SELECT Sum(sum) FROM incomes where date between :startDate and :endDate and source=:budgetCenterId")
    BigDecimal getSumByDateByBudgetCenterId(Long startDate, Long endDate, int budgetCenterId);

    @Query("SELECT Sum(sum) FROM incomes where date between :startDate and :endDate and person=:idPerson")
    BigDecimal getSumByDateByPersonId(Long startDate, Long endDate, int idPerson);

    /**
     * Despite the name, no date range applies; every income of the purse is summed.
     */
    @Query("SELECT Sum(sum) FROM incomes where purse=:purseId")
    BigDecimal getSumByDateByPurseIdAllTime(int purseId);

    @Query("SELECT Sum(sum) FROM incomes where source=:budgetCenterId")
    BigDecimal getSumByDateByBudgetCenterIdAllTime(int budgetCenterId);

    @Query("SELECT Sum(sum) FROM incomes where person=:idPerson")
    BigDecimal getSumByDateByPersonIdAllTime(int idPerson);

    /**
     * The statement must return a single numeric column; Room reads the first row into the
     * BigDecimal.
     */
    @Transaction
    @RawQuery
    BigDecimal getSumByDateFilter(SupportSQLiteQuery query);

    /**
     * This returns one row per person, ordered by person id, and covers only incomes within the
     * inclusive date range.
     */
    @Transaction
    @Query("SELECT person, sum(sum) FROM incomes WHERE date BETWEEN :startDate AND :endDate GROUP BY person ORDER BY person")
    List<PersonWithSum> getIncomesPersonsSummary(Long startDate, Long endDate);

    @Transaction
    @RawQuery
    List<PersonWithSum> getIncomesPersonsSummaryFilter(SupportSQLiteQuery query);

    @Transaction
    @Query("SELECT source, sum(sum) FROM incomes WHERE date BETWEEN :startDate AND :endDate GROUP BY source ORDER BY source")
    List<SourcesWithSum> getIncomesSourcesSummary(Long startDate, Long endDate);

    @Transaction
    @RawQuery
    List<SourcesWithSum> getIncomesSourcesSummaryFilter(SupportSQLiteQuery query);

    /**
     * Several incomes may belong to the person, but the single return type means Room keeps only
     * the first row.
     */
    @Transaction
    @Query("SELECT incomes. *, source.id , source.source FROM incomes INNER JOIN source ON incomes.source = source.id WHERE incomes.person =:id")
    IncomesWithSource getIncomeDetailsByPersonId(int id);

    @Transaction
    @Query("SELECT incomes. *, source.id , source.source FROM incomes INNER JOIN source ON incomes.source = source.id WHERE incomes.source =:id")
    List<IncomesWithSource> getIncomesBySourceId(int id);

    @Transaction
    @Query("SELECT incomes. *, source.id , source.source FROM incomes INNER JOIN source ON incomes.source = source.id WHERE incomes.id =:id")
    IncomesWithSource getIncomeDetailsById(int id);

    /**
     * The extra join on person turns the name into an id. A name with no matching person yields
     * null.
     */
    @Transaction
    @Query("SELECT incomes. *, source.id , source.source FROM incomes INNER JOIN source ON incomes.source = source.id INNER JOIN person ON incomes.person = person.id WHERE person.name =:name")
    IncomesWithSource getIncomeDetailsByPersonName(String name);

    @Transaction
    @Query("Select * from incomes WHERE date =:date")
    Incomes getIncomeByDate(Date date);

    /**
     * The parameter named limit is used as the offset. For example, rowCount 20 and limit 40 skip
     * the 40 highest ids and return the next 20, newest first.
     */
    @Transaction
    @Query("SELECT * from incomes ORDER BY id DESC LIMIT :rowCount offset :limit")
    List<IncomesWithSource> getIncomesLimit(int rowCount, int limit);


    /**
     * This returns the earliest income by date, or null when the table is empty.
     */
    @Transaction
    @Query("SELECT * from incomes ORDER BY date ASC LIMIT 1")
    Incomes getFirstIncome();

}
