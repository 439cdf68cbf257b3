/*
 * Stores, edits and reports on the Incomes table through Room. Writes go through insertion, update
 * and deletion adapters or shared compiled statements, each run between beginTransaction and
 * endTransaction, so an error thrown part-way rolls back the whole call. Reads build SQL from a
 * few shared fragments, bind parameters onto a pooled RoomSQLiteQuery and pass it to a load
 * helper, which opens the cursor, hands it to a static reader and then closes the cursor and
 * releases the statement. The same readers serve the Filter methods, which run a
 * SupportSQLiteQuery the caller built. Amounts go to the database as doubles through Converters
 * and come back as BigDecimal, and the report fragments divide the stored timestamps by 1000.
 */
package matrix.rparse.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.database.converters.BudgetCenterConverters;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.PersonWithSum;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.entities.SourcesWithSum;

/**
 * Implements IncomesDao over one RoomDatabase. Every write runs in its own transaction, and every
 * read closes its cursor and releases its statement in finally. Raw queries belong to the caller
 * and are not released here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IncomesDao_Impl implements IncomesDao {
  // Income rows with the names and colors of their source, purse, budget center and person. A
  // missing joined row gives null names and 0 for the numbers.
  private static final String SELECT_INCOMES_WITH_SOURCE = "SELECT i.*, s.name as source_name, s.color as source_color, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.name as person_name, per.color as person_color FROM Incomes i LEFT JOIN Sources s ON i.source_id = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id";

  // Period labels in the form the ReportEntitySum month, year and week lists use, the same
  // expressions as the purchase reports and IncomesBarChartDynamicQuery.
  private static final String MONTH_OF_INCOME = "strftime('%Y-%m', Incomes.date / 1000, 'unixepoch')";

  // Labels each income with its four-digit year. The year reports still alias it as month so that
  // __readReportEntitySum finds it, and since no localtime modifier is given, all labels are
  // worked out in UTC.
  private static final String YEAR_OF_INCOME = "strftime('%Y', Incomes.date / 1000, 'unixepoch')";

  // strftime('%W') gives the week of the year, with weeks starting on Monday, as text from 00 to
  // 53, and adding 1 turns it into a number. A day in week 09 is labelled year-10 with no leading
  // zero, while weeks 52 and 53 become 53 and 54 and are labelled as week 1 of the next year. An
  // income without a date gets NULL, since neither CASE branch is true.
  private static final String WEEK_OF_INCOME = "CASE WHEN (strftime('%W', Incomes.date / 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', Incomes.date / 1000, 'unixepoch')+1) || '-1' WHEN (strftime('%W', Incomes.date / 1000, 'unixepoch')+ 1) <= 52 THEN strftime('%Y-', Incomes.date / 1000, 'unixepoch') || (strftime('%W', Incomes.date / 1000, 'unixepoch')+ 1) END";

  private final RoomDatabase __db;

  // Backs insertIncomes(): an income whose date is already stored is skipped and reported as -1,
  // which DataPicker.IncomeAdd answers with the id of the stored income.
  private final EntityInsertionAdapter<Incomes> __insertionAdapterOfIncomes;

  // Backs insertIncomesWithReplace(): an id of 0 still gets a fresh rowid, while a nonzero id, or
  // a clash on another unique column, deletes the stored row before the new one goes in.
  private final EntityInsertionAdapter<Incomes> __insertionAdapterOfIncomes_1;

  // Backs deleteIncomes(); rows are matched by id only, and every other field of the passed income
  // is ignored.
  private final EntityDeletionOrUpdateAdapter<Incomes> __deletionAdapterOfIncomes;

  // Backs updateIncomes(): rewrites all eight columns of the row with the same id; a constraint
  // violation aborts the statement and throws.
  private final EntityDeletionOrUpdateAdapter<Incomes> __updateAdapterOfIncomes;

  // The five shared statements below are compiled once, handed out by acquire() and returned by
  // release() in each caller's finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIncomesById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIncomesByDate;

  private final SharedSQLiteStatement __preparedStmtOfEraseIncomes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSourceInIncome;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonInIncome;

  public IncomesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid.
    this.__insertionAdapterOfIncomes = new EntityInsertionAdapter<Incomes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Incomes` (`id`,`date`,`totalSum`,`source_id`,`comment`,`purse_id`,`budgetCenter`,`person_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Incomes value) {
        __bindIncomes(stmt, value);
      }
    };
    this.__insertionAdapterOfIncomes_1 = new EntityInsertionAdapter<Incomes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Incomes` (`id`,`date`,`totalSum`,`source_id`,`comment`,`purse_id`,`budgetCenter`,`person_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Incomes value) {
        __bindIncomes(stmt, value);
      }
    };
    this.__deletionAdapterOfIncomes = new EntityDeletionOrUpdateAdapter<Incomes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Incomes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Incomes value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfIncomes = new EntityDeletionOrUpdateAdapter<Incomes>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Incomes` SET `id` = ?,`date` = ?,`totalSum` = ?,`source_id` = ?,`comment` = ?,`purse_id` = ?,`budgetCenter` = ?,`person_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Incomes value) {
        __bindIncomes(stmt, value);
        // Index 9 is the WHERE key and must stay the same id as index 1.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteIncomesById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Incomes WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIncomesByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every income stamped with exactly this timestamp is removed, not just the first one.
        final String _query = "DELETE FROM Incomes WHERE date = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM Incomes";
        return _query;
      }
    };
    // The two statements below move every income from one source or person to another, as when
    // a renamed source or person from the cloud replaces the old one. The new id is placeholder 1.
    this.__preparedStmtOfUpdateSourceInIncome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Incomes SET source_id = ? WHERE source_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePersonInIncome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Incomes SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
  }

  // Binds the eight Incomes columns at indexes 1 to 8, in the column order of the statements.
  private static void __bindIncomes(final SupportSQLiteStatement stmt, final Incomes value) {
    // An id of 0 binds as 0 here; only the two insert statements map it to NULL through nullif.
    stmt.bindLong(1, value.id);
    final Long _tmp;
    // The Date goes through Converters.dateToTimestamp, and a null result binds NULL; the report
    // fragments treat the stored number as milliseconds, because they divide it by 1000.
    _tmp = Converters.dateToTimestamp(value.date);
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    final Double _tmp_1;
    // The BigDecimal is stored as a double, so an amount read back carries only double precision.
    _tmp_1 = Converters.toDouble(value.totalSum);
    if (_tmp_1 == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindDouble(3, _tmp_1);
    }
    // The foreign ids bind as they stand, so 0 is stored as 0 rather than as NULL.
    stmt.bindLong(4, value.source_id);
    if (value.comment == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.comment);
    }
    stmt.bindLong(6, value.purse_id);
    stmt.bindLong(7, value.budgetCenter);
    stmt.bindLong(8, value.person_id);
  }

  // Converters and BudgetCenterConverters are called statically, so no converter instances need
  // to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertIncomes(final Incomes... incomes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One rowid per item, in argument order, all inserted in this single transaction; an
      // exception part-way through rolls back the items already inserted.
      final long[] _result = __insertionAdapterOfIncomes.insertAndReturnIdsArray(incomes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without setTransactionSuccessful having run, this rolls the transaction back.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertIncomesWithReplace(final Incomes... incomes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item that clashes with a stored row replaces that row instead of being skipped.
      final long[] _result = __insertionAdapterOfIncomes_1.insertAndReturnIdsArray(incomes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIncomes(final Incomes... incomes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows each UPDATE changed; an income whose id is not stored adds
      // 0, so the result can be lower than incomes.length.
      _total +=__updateAdapterOfIncomes.handleMultiple(incomes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteIncomes(final Incomes... incomes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows removed; passing the same income twice counts it once, because the second
      // DELETE finds nothing.
      _total +=__deletionAdapterOfIncomes.handleMultiple(incomes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteIncomesById(final int id) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts; the statement goes back to its shared slot in finally,
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncomesById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // 1 when the income existed, 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIncomesById.release(_stmt);
    }
  }

  @Override
  public int deleteIncomesByDate(final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncomesByDate.acquire();
    int _argIndex = 1;
    // The Long is compared with the stored date column; null binds NULL, which equals nothing, so
    // no row is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIncomesByDate.release(_stmt);
    }
  }

  @Override
  public void eraseIncomes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEraseIncomes.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is not passed on to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEraseIncomes.release(_stmt);
    }
  }

  // Called as (old source id, new source id).
  @Override
  public int updateSourceInIncome(final int oldId, final int newId) {
    // For updateSourceInIncome(3, 8) the statement runs as SET source_id = 8 WHERE source_id = 3
    // and returns how many incomes moved.
    return __moveIncomes(__preparedStmtOfUpdateSourceInIncome, oldId, newId);
  }

  // Called as (old person id, new person id).
  @Override
  public int updatePersonInIncome(final int oldId, final int newId) {
    // Swapping the two arguments moves the incomes in the opposite direction.
    return __moveIncomes(__preparedStmtOfUpdatePersonInIncome, oldId, newId);
  }

  // The new id goes to placeholder 1 (SET) and the old id to placeholder 2 (WHERE).
  private int __moveIncomes(final SharedSQLiteStatement _shared, final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared slot is free again even when the update
      // throws.
      _shared.release(_stmt);
    }
  }

  // Newest first; rows without a date come last.
  @Override
  public List<Incomes> loadAllIncomes() {
    final String _sql = "SELECT * FROM Incomes ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadIncomes(_statement);
  }

  @Override
  public List<IncomesWithSource> loadAllIncomesWithSource() {
    // SELECT_INCOMES_WITH_SOURCE ends after its joins, so a WHERE, ORDER BY or LIMIT clause can be
    // appended to it directly.
    final String _sql = SELECT_INCOMES_WITH_SOURCE + " ORDER BY i.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadIncomesWithSource(_statement);
  }

  // Returns null when no income has this id.
  @Override
  public Incomes getIncomeById(final int incomeId) {
    final String _sql = "SELECT * FROM Incomes WHERE id = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, incomeId);
    final List<Incomes> _list = __loadIncomes(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Only an exact match with the stored timestamp is found; a null date never matches.
  @Override
  public Incomes getIncomeByDate(final Date date) {
    final String _sql = "SELECT * FROM Incomes WHERE date = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // The Date goes through the same converter as when it is stored, so the two timestamps compare
    // as equal numbers.
    _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final List<Incomes> _list = __loadIncomes(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Earliest dated income, or null when the table is empty.
  @Override
  public Incomes getFirstIncome() {
    // date IS NULL is 0 for dated rows and 1 for undated ones, so dated rows sort first; if no
    // income has a date, an undated income is returned rather than null.
    final String _sql = "SELECT * FROM Incomes ORDER BY date IS NULL, date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final List<Incomes> _list = __loadIncomes(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // The first income of the person, newest first, or null.
  @Override
  public IncomesWithSource getIncomeDetailsByPersonId(final int id) {
    final String _sql = SELECT_INCOMES_WITH_SOURCE + " WHERE i.person_id = ? ORDER BY i.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<IncomesWithSource> _list = __loadIncomesWithSource(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<IncomesWithSource> getIncomesBySourceId(final int id) {
    // Newest first, and an empty list when the source has no incomes.
    final String _sql = SELECT_INCOMES_WITH_SOURCE + " WHERE i.source_id = ? ORDER BY i.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __loadIncomesWithSource(_statement);
  }

  // Returns null when no income has this id.
  @Override
  public IncomesWithSource getIncomeDetailsById(final int id) {
    final String _sql = SELECT_INCOMES_WITH_SOURCE + " WHERE i.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<IncomesWithSource> _list = __loadIncomesWithSource(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // The newest income of the person with this name, or null.
  @Override
  public IncomesWithSource getIncomeDetailsByPersonName(final String name) {
    // per.name comes from the LEFT JOIN, so an income with no matching person row never matches;
    // if two persons share the name, the newest income of either one is returned.
    final String _sql = SELECT_INCOMES_WITH_SOURCE + " WHERE per.name = ? ORDER BY i.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final List<IncomesWithSource> _list = __loadIncomesWithSource(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // rowCount is the LIMIT and limit is the OFFSET: (20, 40) gives the 41st to 60th newest ids.
  @Override
  public List<IncomesWithSource> getIncomesLimit(final int rowCount, final int limit) {
    // Paging goes by id, not by date, so an income added later with an older date still comes
    // first.
    final String _sql = SELECT_INCOMES_WITH_SOURCE + " ORDER BY i.id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowCount);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return __loadIncomesWithSource(_statement);
  }

  // Income total per month, labelled year-month.
  @Override
  public List<ReportEntitySum> getIncomesMonthReport() {
    // Rows are grouped by their year-month label, so every income of one calendar month falls into
    // a single sum; incomes without a date form one group whose label is NULL.
    final String _sql = "SELECT SUM(Incomes.totalSum) as sum, " + MONTH_OF_INCOME + " as month FROM Incomes GROUP BY " + MONTH_OF_INCOME + " ORDER BY Incomes.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReportEntitySum(_statement);
  }

  // Income total per year.
  @Override
  public List<ReportEntitySum> getIncomesYearReport() {
    final String _sql = "SELECT SUM(Incomes.totalSum) as sum, " + YEAR_OF_INCOME + " as month FROM Incomes GROUP BY " + YEAR_OF_INCOME + " ORDER BY Incomes.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReportEntitySum(_statement);
  }

  // Income total per week, labelled year-week as in the purchase week reports.
  @Override
  public List<ReportEntitySum> getIncomesWeekReport() {
    final String _sql = "SELECT SUM(Incomes.totalSum) as sum, " + WEEK_OF_INCOME + " as month FROM Incomes GROUP BY " + WEEK_OF_INCOME + " ORDER BY Incomes.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReportEntitySum(_statement);
  }

  @Override
  public List<ReportEntitySum> getIncomesMonthReportBySource(final int id) {
    // The source filter is applied before GROUP BY, so each period sums only that source's
    // incomes, and a period in which the source has none produces no row at all.
    final String _sql = "SELECT SUM(Incomes.totalSum) as sum, " + MONTH_OF_INCOME + " as month FROM Incomes WHERE Incomes.source_id = ? GROUP BY " + MONTH_OF_INCOME + " ORDER BY Incomes.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __loadReportEntitySum(_statement);
  }

  @Override
  public List<ReportEntitySum> getIncomesYearReportBySource(final int id) {
    final String _sql = "SELECT SUM(Incomes.totalSum) as sum, " + YEAR_OF_INCOME + " as month FROM Incomes WHERE Incomes.source_id = ? GROUP BY " + YEAR_OF_INCOME + " ORDER BY Incomes.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __loadReportEntitySum(_statement);
  }

  @Override
  public List<ReportEntitySum> getIncomesWeekReportBySource(final int id) {
    final String _sql = "SELECT SUM(Incomes.totalSum) as sum, " + WEEK_OF_INCOME + " as month FROM Incomes WHERE Incomes.source_id = ? GROUP BY " + WEEK_OF_INCOME + " ORDER BY Incomes.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __loadReportEntitySum(_statement);
  }

  // Reads columns named sum and month from the caller's query.
  @Override
  public List<ReportEntitySum> getReportEntityFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return __readReportEntitySum(_cursor);
    } finally {
      _cursor.close();
    }
  }

  // The sums below cover both bounds of the range. SUM over no rows gives NULL, so they return
  // null rather than zero.
  @Override
  public BigDecimal getSumByDate(final Long startDate, final Long endDate) {
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.date BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // An income with a NULL date never satisfies BETWEEN, so it is left out of every ranged sum.
    __bindDates(_statement, startDate, endDate);
    return __loadSum(_statement);
  }

  @Override
  public BigDecimal getSumByDateByPurseId(final Long startDate, final Long endDate,
      final int purseId) {
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.date BETWEEN ? AND ? AND i.purse_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    __bindDates(_statement, startDate, endDate);
    // Extra filters bind after the two dates, so the purse id goes to placeholder 3.
    int _argIndex = 3;
    _statement.bindLong(_argIndex, purseId);
    return __loadSum(_statement);
  }

  @Override
  public BigDecimal getSumByDateByBudgetCenterId(final Long startDate, final Long endDate,
      final int budgetCenterId) {
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.date BETWEEN ? AND ? AND i.budgetCenter = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    __bindDates(_statement, startDate, endDate);
    int _argIndex = 3;
    _statement.bindLong(_argIndex, budgetCenterId);
    return __loadSum(_statement);
  }

  @Override
  public BigDecimal getSumByDateByPersonId(final Long startDate, final Long endDate,
      final int idPerson) {
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.date BETWEEN ? AND ? AND i.person_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    __bindDates(_statement, startDate, endDate);
    int _argIndex = 3;
    _statement.bindLong(_argIndex, idPerson);
    return __loadSum(_statement);
  }

  // No date bound; null when the purse has no incomes.
  @Override
  public BigDecimal getSumByDateByPurseIdAllTime(final int purseId) {
    // Unlike the ranged sums, this one also counts incomes whose date is NULL.
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.purse_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, purseId);
    return __loadSum(_statement);
  }

  @Override
  public BigDecimal getSumByDateByBudgetCenterIdAllTime(final int budgetCenterId) {
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.budgetCenter = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, budgetCenterId);
    return __loadSum(_statement);
  }

  @Override
  public BigDecimal getSumByDateByPersonIdAllTime(final int idPerson) {
    final String _sql = "SELECT SUM(i.totalSum) FROM Incomes i WHERE i.person_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPerson);
    return __loadSum(_statement);
  }

  // First column of the first row of the caller's query, or null.
  @Override
  public BigDecimal getSumByDateFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return __readSum(_cursor);
    } finally {
      _cursor.close();
    }
  }

  // One row per person with incomes in the range, ordered by person id.
  @Override
  public List<PersonWithSum> getIncomesPersonsSummary(final Long startDate, final Long endDate) {
    // Grouping is on i.person_id, so incomes whose person row is missing still form a group, with
    // NULL person columns; the total is aliased sum so that __readPersonWithSum finds it.
    final String _sql = "SELECT per.*, SUM(i.totalSum) as sum FROM Incomes i LEFT JOIN Person per ON per.id = i.person_id WHERE i.date BETWEEN ? AND ? GROUP BY i.person_id ORDER BY i.person_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    __bindDates(_statement, startDate, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readPersonWithSum(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PersonWithSum> getIncomesPersonsSummaryFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return __readPersonWithSum(_cursor);
    } finally {
      _cursor.close();
    }
  }

  // One row per source with incomes in the range, ordered by source id. sumCount is always 0.
  @Override
  public List<SourcesWithSum> getIncomesSourcesSummary(final Long startDate, final Long endDate) {
    // The total is aliased totalSum, and the constant sumCount column is there so that
    // __readSourcesWithSum finds both names it looks up.
    final String _sql = "SELECT s.*, 0 as sumCount, SUM(i.totalSum) as totalSum FROM Incomes i LEFT JOIN Sources s ON s.id = i.source_id WHERE i.date BETWEEN ? AND ? GROUP BY i.source_id ORDER BY i.source_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    __bindDates(_statement, startDate, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readSourcesWithSum(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SourcesWithSum> getIncomesSourcesSummaryFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return __readSourcesWithSum(_cursor);
    } finally {
      _cursor.close();
    }
  }

  // Binds the date range to placeholders 1 and 2; a null bound binds NULL and matches nothing.
  private static void __bindDates(final RoomSQLiteQuery _statement, final Long startDate,
      final Long endDate) {
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
  }

  // Shared by every fixed sum query: runs the statement, reads the single value and releases the
  // statement once the cursor is closed.
  private BigDecimal __loadSum(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readSum(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static BigDecimal __readSum(final Cursor _cursor) {
    final BigDecimal _result;
    // A SUM query always returns one row, so the else branch is reached only through a caller's
    // query that returns none.
    if(_cursor.moveToFirst()) {
      final Double _tmp;
      if (_cursor.isNull(0)) {
        _tmp = null;
      } else {
        // Read as a double and then converted, so the BigDecimal has only the precision of that
        // double.
        _tmp = _cursor.getDouble(0);
      }
      _result = Converters.toBigDecimal(_tmp);
    } else {
      _result = null;
    }
    return _result;
  }

  // Closes the cursor before releasing the statement, whether the reading succeeds or throws.
  private List<ReportEntitySum> __loadReportEntitySum(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readReportEntitySum(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A missing sum or month column reads as null.
  private static List<ReportEntitySum> __readReportEntitySum(final Cursor _cursor) {
    // The lookups run once, before the loop, and the same indexes are used for every row.
    final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "sum");
    final int _cursorIndexOfMonth = CursorUtil.getColumnIndex(_cursor, "month");
    final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final ReportEntitySum _item;
      final Double _tmp;
      if (_cursorIndexOfSum == -1 || _cursor.isNull(_cursorIndexOfSum)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getDouble(_cursorIndexOfSum);
      }
      final BigDecimal _tmpSum = Converters.toBigDecimal(_tmp);
      final String _tmpMonth;
      if (_cursorIndexOfMonth == -1 || _cursor.isNull(_cursorIndexOfMonth)) {
        _tmpMonth = null;
      } else {
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
      }
      _item = new ReportEntitySum(_tmpSum,_tmpMonth);
      _result.add(_item);
    }
    return _result;
  }

  // The total is read from a column named sum. Missing columns give null or 0.
  private static List<PersonWithSum> __readPersonWithSum(final Cursor _cursor) {
    // Column indexes are found once; id and color fall back to 0 only when the column is absent,
    // and when it is present they are read with getInt, without a null check.
    final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "sum");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
    final List<PersonWithSum> _result = new ArrayList<PersonWithSum>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Double _tmp;
      if (_cursorIndexOfSum == -1 || _cursor.isNull(_cursorIndexOfSum)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getDouble(_cursorIndexOfSum);
      }
      final BigDecimal _tmpSum = Converters.toBigDecimal(_tmp);
      final int _tmpId = _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId);
      final String _tmpName;
      if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
      final int _tmpColor = _cursorIndexOfColor == -1 ? 0 : _cursor.getInt(_cursorIndexOfColor);
      _result.add(new PersonWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum));
    }
    return _result;
  }

  // The total is read from totalSum and the count from sumCount. Missing columns give null or 0.
  private static List<SourcesWithSum> __readSourcesWithSum(final Cursor _cursor) {
    final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "totalSum");
    final int _cursorIndexOfSumCount = CursorUtil.getColumnIndex(_cursor, "sumCount");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
    final List<SourcesWithSum> _result = new ArrayList<SourcesWithSum>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Double _tmp;
      if (_cursorIndexOfSum == -1 || _cursor.isNull(_cursorIndexOfSum)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getDouble(_cursorIndexOfSum);
      }
      final BigDecimal _tmpSum = Converters.toBigDecimal(_tmp);
      // sumCount is read as a double; the fixed summary query always supplies 0 for it.
      final double _tmpSumCount = _cursorIndexOfSumCount == -1 ? 0 : _cursor.getDouble(_cursorIndexOfSumCount);
      final int _tmpId = _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId);
      final String _tmpName;
      if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
      final int _tmpColor = _cursorIndexOfColor == -1 ? 0 : _cursor.getInt(_cursorIndexOfColor);
      _result.add(new SourcesWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumCount));
    }
    return _result;
  }

  // Runs a query over Incomes rows and maps every row; releases the statement.
  private List<Incomes> __loadIncomes(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Incomes> _result = new ArrayList<Incomes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Incomes _item = new Incomes();
        __readIncomes(_cursor, _item);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs SELECT_INCOMES_WITH_SOURCE with its filter and maps every row; releases the statement.
  private List<IncomesWithSource> __loadIncomesWithSource(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only i.* is unaliased in SELECT_INCOMES_WITH_SOURCE, so names such as id and date resolve
      // to the Incomes columns; the joined values come from these eight aliases, and each must be
      // present or the lookup throws.
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceColor = CursorUtil.getColumnIndexOrThrow(_cursor, "source_color");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      final List<IncomesWithSource> _result = new ArrayList<IncomesWithSource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Incomes _tmpIncome = new Incomes();
        __readIncomes(_cursor, _tmpIncome);
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final int _tmpSourceColor;
        // The color is read with getInt and no null check, unlike the names above, which keep NULL
        // as null.
        _tmpSourceColor = _cursor.getInt(_cursorIndexOfSourceColor);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // The purse and budget center types are read with getInt and passed through
        // Converters.toType and BudgetCenterConverters.toType; the id, date, sum and other income
        // fields come from the Incomes row already read into _tmpIncome.
        final IncomesWithSource _item = new IncomesWithSource(_tmpIncome.id,_tmpIncome.date,_tmpIncome.totalSum,_tmpIncome.source_id,_tmpIncome.comment,_tmpIncome.purse_id,_tmpIncome.budgetCenter,_tmpSourceName,_tmpSourceColor,_tmpPurseName,Converters.toType(_cursor.getInt(_cursorIndexOfPurseType)),_tmpBudgetCenterName,BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfBudgetCenterType)),_tmpIncome.person_id,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the Incomes columns of the current row into _item.
  private static void __readIncomes(final Cursor _cursor, final Incomes _item) {
    // Indexes are looked up by name on every call, so the helper works both on SELECT * rows and
    // on joined rows where extra columns follow.
    _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final Long _tmp;
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getLong(_cursorIndexOfDate);
    }
    // The stored timestamp goes back through Converters.fromTimestamp, the counterpart of the
    // dateToTimestamp call in __bindIncomes.
    _item.date = Converters.fromTimestamp(_tmp);
    final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
    final Double _tmp_1;
    if (_cursor.isNull(_cursorIndexOfTotalSum)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
    }
    // totalSum is read as a double before conversion, matching the way __bindIncomes stores it.
    _item.totalSum = Converters.toBigDecimal(_tmp_1);
    _item.source_id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "source_id"));
    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
    if (_cursor.isNull(_cursorIndexOfComment)) {
      _item.comment = null;
    } else {
      _item.comment = _cursor.getString(_cursorIndexOfComment);
    }
    _item.purse_id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id"));
    _item.budgetCenter = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter"));
    _item.person_id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "person_id"));
  }
}
