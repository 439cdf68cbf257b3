/*
 * Stores and queries planned income rows in the PlanIncomes table through one RoomDatabase. On the
 * way in it turns PlanIncomes objects into bound SQL parameters, and on the way out it turns
 * cursor rows into PlanIncomes, PlanEntityWithName, PlanIncomesWithSource, Sources and
 * CategoryWithBudget objects. The constructor builds each write statement once and keeps it in a
 * final field. Each write binds its arguments, runs inside a begin, setTransactionSuccessful and
 * end sequence so a thrown error rolls the call back, and returns a shared statement in a finally
 * block. Each read acquires a pooled RoomSQLiteQuery, binds parameters by position, walks the
 * cursor, then closes it and releases the query. Dates travel as Long timestamps and amounts as
 * Double through Converters, so the write and read paths depend on those converters matching each
 * other.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.database.converters.BudgetCenterConverters;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.CategoryWithBudget;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.PlanIncomesWithSource;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Sources;

/**
 * Implements PlanIncomesDao on top of a single RoomDatabase. Each adapter and shared statement is
 * tied to that database and is created once in the constructor, so every call on an instance
 * reuses the same objects.
 */
@SuppressWarnings("unchecked")
public final class PlanIncomesDao_Impl implements PlanIncomesDao {
  /**
   * Database that every adapter, shared statement and query below runs against. It also begins and
   * ends the transactions around each write.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR IGNORE. A row that breaks a key or uniqueness
   * constraint is skipped instead of raising an error, and the existing row is left as it was.
   * Used by insert.
   */
  private final EntityInsertionAdapter<PlanIncomes> __insertionAdapterOfPlanIncomes;

  /**
   * Second insert adapter that binds the same ten columns but uses INSERT OR REPLACE. A
   * conflicting existing row is removed and the new one is stored in its place. Used by
   * insertWithReplace.
   */
  private final EntityInsertionAdapter<PlanIncomes> __insertionAdapterOfPlanIncomes_1;

  /**
   * Deletion adapter keyed on the entity's id alone. No other field of the passed object affects
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<PlanIncomes> __deletionAdapterOfPlanIncomes;

  /**
   * Update adapter that rewrites all ten columns of the row whose id matches the object's id. A
   * constraint conflict aborts the statement.
   */
  private final EntityDeletionOrUpdateAdapter<PlanIncomes> __updateAdapterOfPlanIncomes;

  /**
   * Reusable statement that moves every plan income from one person id to another. Used by
   * updatePersonInPlanIncomes.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonInPlanIncomes;

  /**
   * Reusable statement that moves every plan income from one source id to another. Used by
   * updateSourceInPlanIncomes.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSourceInPlanIncomes;

  /**
   * Reusable delete by a bare id value. Unlike the deletion adapter, it needs no PlanIncomes
   * object.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlanIncomesById;

  /**
   * Reusable delete of every row whose stored date timestamp equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlanIncomesByDate;

  /**
   * Reusable delete of every row carrying the bound hash string.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlanIncomesByHash;

  /**
   * Reusable statement with no parameters that empties the whole PlanIncomes table.
   */
  private final SharedSQLiteStatement __preparedStmtOfErasePlanIncomes;

  /**
   * Only builds the adapter and statement objects and keeps the database. Their SQL runs later,
   * when the methods below use them.
   */
  public PlanIncomesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlanIncomes = new EntityInsertionAdapter<PlanIncomes>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so an unsaved object whose id field is
        // still 0 is not stored under id 0. For an integer primary key, SQLite then chooses a new
        // id. Example: id 0 binds NULL and gets a fresh key. Id 42 binds 42, and if row 42 already
        // exists the insert is ignored.
        return "INSERT OR IGNORE INTO `PlanIncomes` (`sourceId`,`id`,`date`,`createdOn`,`hash`,`totalSum`,`budgetCenter`,`comment`,`purse_id`,`person_id`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanIncomes value) {
        // Parameter positions follow the column list in createQuery: 1 sourceId, 2 id, 3 date, 4
        // createdOn, 5 hash, 6 totalSum, 7 budgetCenter, 8 comment, 9 purse_id, 10 person_id.
        // Reordering one side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.sourceId);
        stmt.bindLong(2, value.id);
        final Long _tmp;
        // The Date is stored as a Long timestamp through Converters. When the converter yields
        // null, the column gets SQL NULL instead, since bindLong takes a primitive long.
        _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // createdOn is tested for null before bindLong unboxes it. Without the test, an object
        // lacking a creation time would throw a NullPointerException during binding.
        if (value.getCreatedOn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedOn());
        }
        // Hash and comment strings follow the same rule: a null field becomes SQL NULL, and
        // anything else is bound as text.
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        final Double _tmp_1;
        // totalSum is converted from the entity's BigDecimal to a Double before binding, so stored
        // amounts carry double precision. A null result from the converter is written as SQL NULL.
        _tmp_1 = Converters.toDouble(value.totalSum);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp_1);
        }
        // budgetCenter, purse_id, person_id and sourceId are bound without a null check, so this
        // path never writes NULL into those columns.
        stmt.bindLong(7, value.budgetCenter);
        if (value.comment == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.comment);
        }
        stmt.bindLong(9, value.purse_id);
        stmt.bindLong(10, value.person_id);
      }
    };
    // Uses the same binding as the OR IGNORE adapter above; only the conflict clause differs. A
    // change to the column list or the parameter order has to be made in both adapters and in the
    // update adapter.
    this.__insertionAdapterOfPlanIncomes_1 = new EntityInsertionAdapter<PlanIncomes>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE and nullif together, an id of 0 still inserts a new row. A non-zero id
        // that already exists has its old row deleted and replaced in full by this object's
        // values.
        return "INSERT OR REPLACE INTO `PlanIncomes` (`sourceId`,`id`,`date`,`createdOn`,`hash`,`totalSum`,`budgetCenter`,`comment`,`purse_id`,`person_id`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanIncomes value) {
        stmt.bindLong(1, value.sourceId);
        stmt.bindLong(2, value.id);
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedOn());
        }
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        final Double _tmp_1;
        _tmp_1 = Converters.toDouble(value.totalSum);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp_1);
        }
        stmt.bindLong(7, value.budgetCenter);
        if (value.comment == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.comment);
        }
        stmt.bindLong(9, value.purse_id);
        stmt.bindLong(10, value.person_id);
      }
    };
    this.__deletionAdapterOfPlanIncomes = new EntityDeletionOrUpdateAdapter<PlanIncomes>(__db) {
      @Override
      public String createQuery() {
        // Binds only value.id. handleMultiple adds up the rows each delete removed, so an object
        // whose id is not in the table adds 0.
        return "DELETE FROM `PlanIncomes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanIncomes value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPlanIncomes = new EntityDeletionOrUpdateAdapter<PlanIncomes>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: position 2 sets it and position 11 selects the row. Both bind
        // value.id, so this adapter never changes a row's key. Binding different values there
        // would move the row or miss it.
        return "UPDATE OR ABORT `PlanIncomes` SET `sourceId` = ?,`id` = ?,`date` = ?,`createdOn` = ?,`hash` = ?,`totalSum` = ?,`budgetCenter` = ?,`comment` = ?,`purse_id` = ?,`person_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanIncomes value) {
        // Positions 1 to 10 repeat the insert adapters' column order exactly, so the SET list and
        // the bind calls must stay aligned.
        stmt.bindLong(1, value.sourceId);
        stmt.bindLong(2, value.id);
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedOn());
        }
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        final Double _tmp_1;
        _tmp_1 = Converters.toDouble(value.totalSum);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp_1);
        }
        stmt.bindLong(7, value.budgetCenter);
        if (value.comment == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.comment);
        }
        stmt.bindLong(9, value.purse_id);
        stmt.bindLong(10, value.person_id);
        // Position 11 fills the WHERE id = ? test. An object whose id is not in the table updates
        // nothing and adds 0 to the count that update returns.
        stmt.bindLong(11, value.id);
      }
    };
    this.__preparedStmtOfUpdatePersonInPlanIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new person id and parameter 2 is the old one. The method binds them
        // in that order, even though its own arguments arrive as (oldId, newId).
        final String _query = "UPDATE PlanIncomes SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSourceInPlanIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the person statement: parameter 1 is the new source id and parameter 2
        // the old one.
        final String _query = "UPDATE PlanIncomes SET sourceId = ? WHERE sourceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlanIncomesById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row or rows with exactly this id and reports how many were removed.
        final String _query = "DELETE FROM PlanIncomes WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlanIncomesByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the stored timestamp exactly, so a date that differs by any amount, even inside
        // the same day, is not removed.
        final String _query = "DELETE FROM PlanIncomes WHERE date = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlanIncomesByHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this hash, so rows that share a hash are all deleted together.
        final String _query = "DELETE FROM PlanIncomes WHERE hash = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePlanIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlanIncomes";
        // Has no WHERE clause, so every plan income is removed in one statement.
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: the Converters and BudgetCenterConverters methods used here are called
   * statically, and no converter instance is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final PlanIncomes... planIncomes) {
    // Fails fast if called inside a coroutine-based transaction, which blocking DAO methods do not
    // support. Every method below starts with the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects are inserted in one transaction, and the result holds one row id per argument
      // in argument order. If any insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back the inserts already made in this call.
      long[] _result = __insertionAdapterOfPlanIncomes.insertAndReturnIdsArray(planIncomes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure. Without it the database would stay inside an open
      // transaction, and later work on it would be caught in that transaction.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWithReplace(final PlanIncomes... planIncomes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same transaction pattern as insert, but a row that conflicts on a key is replaced
      // instead of skipped. The returned ids follow argument order.
      long[] _result = __insertionAdapterOfPlanIncomes_1.insertAndReturnIdsArray(planIncomes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PlanIncomes... planIncomes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the DELETE once per object and sums the affected row counts. Example:
      // deleting three objects when one id is absent returns 2.
      _total += __deletionAdapterOfPlanIncomes.handleMultiple(planIncomes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PlanIncomes... planIncomes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Sums the rows changed by each object's UPDATE. An OR ABORT conflict throws out of
      // handleMultiple, so the earlier updates in this call are rolled back with the transaction.
      _total += __updateAdapterOfPlanIncomes.handleMultiple(planIncomes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePersonInPlanIncomes(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released
    // only in finally, after endTransaction, so it goes back for reuse even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonInPlanIncomes.acquire();
    int _argIndex = 1;
    // newId fills SET person_id and oldId fills WHERE person_id. Example: oldId 3 and newId 7
    // rewrite every plan income of person 3 to person 7 and return the number of rows changed.
    _stmt.bindLong(_argIndex, newId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE matched, which is 0 when no row
      // had oldId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePersonInPlanIncomes.release(_stmt);
    }
  }

  @Override
  public int updateSourceInPlanIncomes(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release order as updatePersonInPlanIncomes, applied to
    // the sourceId column.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSourceInPlanIncomes.acquire();
    int _argIndex = 1;
    // newId fills SET sourceId and oldId fills the WHERE test. Example: oldId 4 and newId 9 move
    // every plan income of source 4 onto source 9.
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
      __preparedStmtOfUpdateSourceInPlanIncomes.release(_stmt);
    }
  }

  @Override
  public int deletePlanIncomesById(final int planId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlanIncomesById.acquire();
    int _argIndex = 1;
    // Deletes through plain SQL instead of the deletion adapter, so only an id is needed. The
    // result counts how many rows had that id.
    _stmt.bindLong(_argIndex, planId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlanIncomesById.release(_stmt);
    }
  }

  @Override
  public int deletePlanIncomesByDate(final Long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlanIncomesByDate.acquire();
    int _argIndex = 1;
    // A null date binds SQL NULL, and date = NULL is never true in SQL, so a null argument deletes
    // nothing and returns 0.
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlanIncomesByDate.release(_stmt);
    }
  }

  @Override
  public int deletePlanIncomesByHash(final String hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlanIncomesByHash.acquire();
    int _argIndex = 1;
    // A null hash binds SQL NULL, which matches no row, so the call removes nothing and returns 0.
    // Rows stored with a NULL hash are not removed this way.
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlanIncomesByHash.release(_stmt);
    }
  }

  @Override
  public void erasePlanIncomes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePlanIncomes.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so callers learn nothing about how many rows were
      // removed. The transaction still commits as a whole or not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePlanIncomes.release(_stmt);
    }
  }

  @Override
  public BigDecimal getSumByDate(final Long dateFrom, final Long dateTo) {
    // BETWEEN includes both ends. With dateFrom 100 and dateTo 200, rows dated 100, 150 and 200
    // are summed and a row dated 201 is not. If either bound is null, or dateFrom is greater than
    // dateTo, no row matches.
    final String _sql = "SELECT SUM(i.totalSum) FROM PlanIncomes i WHERE i.date between ? and ?";
    // The pooled query object is sized for the two parameters. It is handed back through release
    // in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly with no cursor copy and no cancellation signal. The cursor must be
    // closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      // SUM without GROUP BY always yields one row, so moveToFirst succeeds. When no row matched,
      // the value is SQL NULL, and a null Double is passed to Converters.toBigDecimal, whose
      // handling of null decides what the caller receives.
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // The sum is read as a double because amounts are written with bindDouble. It is then
          // converted to a BigDecimal.
          _tmp = _cursor.getDouble(0);
        }
        _result = Converters.toBigDecimal(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BigDecimal getRemainderByPeriod(final String name, final Long dateFrom, final Long dateTo) {
    // The LEFT JOIN keeps plan rows without a matching source, but the WHERE test on s.name then
    // drops them because their s.name is NULL. The sum covers only plan incomes whose source has
    // exactly this name, and the plan incomes of every source sharing that name are added
    // together.
    final String _sql = "SELECT SUM(pi.totalSum) FROM PlanIncomes pi LEFT JOIN Sources s ON pi.sourceId = s.id WHERE s.name = ? AND pi.date BETWEEN ? AND ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Parameters bind in query order: 1 name, 2 dateFrom, 3 dateTo. A null name matches no source,
    // so the sum becomes SQL NULL.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 3;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        // As in getSumByDate, a period with no matching rows yields SQL NULL, which reaches
        // Converters.toBigDecimal as null.
        _result = Converters.toBigDecimal(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BigDecimal getSumByDateByPurseId(final Long dateFrom, final Long dateTo,
      final int purseId) {
    // Adds a purse filter to the inclusive date range. Example: purseId 2 sums only rows of purse
    // 2 dated from dateFrom through dateTo, and rows of other purses in the same period are left
    // out.
    final String _sql = "SELECT SUM(i.totalSum) FROM PlanIncomes i WHERE i.date between ? and ? AND i.purse_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 3;
    // purseId is an int and binds directly, so it has no null case, unlike the two dates.
    _statement.bindLong(_argIndex, purseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _result = Converters.toBigDecimal(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sources> getPlanSourcesByPeriod(final Long dateFrom, final Long dateTo) {
    // Returns each distinct source with at least one plan income dated in the inclusive range.
    // Because of the LEFT JOIN, a plan income whose sourceId has no Sources row contributes a row
    // of NULL source columns, and DISTINCT collapses such rows into one.
    final String _sql = "SELECT distinct s.* FROM PlanIncomes pi LEFT JOIN Sources s ON pi.sourceId = s.id WHERE pi.date between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, because s.* gives no fixed positions.
      // getColumnIndexOrThrow throws if the result lacks id, name or color.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // The list is sized from the row count. There is no ORDER BY, so the order of sources is
      // whatever SQLite produces.
      final List<Sources> _result = new ArrayList<Sources>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sources _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        // Only the name is null-checked; id and color are read directly as ints.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item = new Sources(_tmpId,_tmpName,_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByBudgetCenterId(final Long dateFrom,
      final int budgetCenterId) {
    // Two halves are joined by UNION. The first returns every plan income of this budget center
    // dated at or after dateFrom. The second returns the two newest ones dated before it, chosen
    // by the inner ORDER BY date DESC LIMIT 2. Example: rows dated 5, 8, 10 and 12 with dateFrom
    // 10 give 10 and 12, then 8 and 5. No outer ORDER BY is applied, and UNION drops fully
    // identical rows.
    final String _sql = "SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= ? AND i.budgetCenter = ? UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date < ? AND i.budgetCenter = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Four parameters in query order: 1 dateFrom and 2 budgetCenterId for the first half, 3
    // dateFrom and 4 budgetCenterId for the second. With a null dateFrom, both date tests are
    // unknown in SQL and the list comes back empty.
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, budgetCenterId);
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, budgetCenterId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Names are resolved against the aliases in the SELECT. 'name' and 'color' are the source's
      // name and color. person_id comes from the joined Person row, not from the plan income's own
      // column, so a plan income whose person has no Person row yields NULL there.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfSrcName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSrcColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // isIncome is the constant 1 in both halves of the query, so every row of this list is
      // marked as income.
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPerId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPerName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      // The list is sized to the cursor's row count, which here covers both halves of the UNION.
      final List<PlanEntityWithName> _result = new ArrayList<PlanEntityWithName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlanEntityWithName _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // The stored timestamp goes back through Converters.fromTimestamp, which reverses the
        // dateToTimestamp call used when writing. A NULL date reaches it as null.
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpTotalSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
        }
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final int _tmpPurseId;
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpSrcName;
        if (_cursor.isNull(_cursorIndexOfSrcName)) {
          _tmpSrcName = null;
        } else {
          _tmpSrcName = _cursor.getString(_cursorIndexOfSrcName);
        }
        final int _tmpSrcColor;
        _tmpSrcColor = _cursor.getInt(_cursorIndexOfSrcColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        // Purse type and budget-center type are stored as integers and mapped back to enums
        // through their converters. Unlike the string columns, they are read with getInt and no
        // null check.
        _tmpPurseType = Converters.toType(_cursor.getInt(_cursorIndexOfPurseType));
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfBudgetCenterType));
        final int _tmpPerId;
        _tmpPerId = _cursor.getInt(_cursorIndexOfPerId);
        final String _tmpPerName;
        if (_cursor.isNull(_cursorIndexOfPerName)) {
          _tmpPerName = null;
        } else {
          _tmpPerName = _cursor.getString(_cursorIndexOfPerName);
        }
        final int _tmpPerColor;
        _tmpPerColor = _cursor.getInt(_cursorIndexOfPerColor);
        // Argument order must match the PlanEntityWithName constructor: the plan's own fields
        // first, then source, isIncome, purse, budget-center and person values. Swapping two ints
        // or two strings would still compile.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpSrcName,_tmpSrcColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPerId,_tmpPerName,_tmpPerColor);
        _result.add(_item);
      }
      // Returns an empty list, not null, when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByPurseId(final Long dateFrom,
      final int purseId) {
    // Has the same shape as the budget-center query, but both halves filter on i.purse_id. It
    // returns all rows of this purse from dateFrom on, plus the two newest before it.
    final String _sql = "SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= ? AND i.purse_id = ? UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date < ? AND i.purse_id = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // purseId is bound twice, at positions 2 and 4, once for each half. dateFrom fills positions 1
    // and 3.
    _statement.bindLong(_argIndex, purseId);
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, purseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfSrcName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSrcColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPerId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPerName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      // Each row goes through the same column reads and conversions as in
      // getPlanListWithNamesByBudgetCenterId, so a change to the SELECT aliases must be repeated
      // in every list method.
      final List<PlanEntityWithName> _result = new ArrayList<PlanEntityWithName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlanEntityWithName _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpTotalSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
        }
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final int _tmpPurseId;
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpSrcName;
        if (_cursor.isNull(_cursorIndexOfSrcName)) {
          _tmpSrcName = null;
        } else {
          _tmpSrcName = _cursor.getString(_cursorIndexOfSrcName);
        }
        final int _tmpSrcColor;
        _tmpSrcColor = _cursor.getInt(_cursorIndexOfSrcColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        // The purse type is mapped by Converters and the budget-center type by
        // BudgetCenterConverters. Each enum has its own converter.
        _tmpPurseType = Converters.toType(_cursor.getInt(_cursorIndexOfPurseType));
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfBudgetCenterType));
        final int _tmpPerId;
        _tmpPerId = _cursor.getInt(_cursorIndexOfPerId);
        final String _tmpPerName;
        if (_cursor.isNull(_cursorIndexOfPerName)) {
          _tmpPerName = null;
        } else {
          _tmpPerName = _cursor.getString(_cursorIndexOfPerName);
        }
        final int _tmpPerColor;
        _tmpPerColor = _cursor.getInt(_cursorIndexOfPerColor);
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpSrcName,_tmpSrcColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPerId,_tmpPerName,_tmpPerColor);
        _result.add(_item);
      }
      // As with the other list queries, the rows come back in no order set by the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlanEntityWithName> getPlanListWithNamesBySourceId(final Long dateFrom,
      final int sourceId) {
    // Filters on s.id, the joined source's id, rather than i.sourceId. A plan income is listed
    // only when a Sources row with that id exists, and for an existing source this gives the same
    // rows as testing i.sourceId.
    final String _sql = "SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= ? AND s.id = ? UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date < ? AND s.id = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // sourceId fills positions 2 and 4, and dateFrom fills positions 1 and 3, following the two
    // halves of the UNION.
    _statement.bindLong(_argIndex, sourceId);
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, sourceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfSrcName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSrcColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPerId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPerName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      // Row decoding matches the other list methods field for field, including the constant
      // isIncome of 1.
      final List<PlanEntityWithName> _result = new ArrayList<PlanEntityWithName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlanEntityWithName _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpTotalSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
        }
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final int _tmpPurseId;
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpSrcName;
        if (_cursor.isNull(_cursorIndexOfSrcName)) {
          _tmpSrcName = null;
        } else {
          _tmpSrcName = _cursor.getString(_cursorIndexOfSrcName);
        }
        final int _tmpSrcColor;
        _tmpSrcColor = _cursor.getInt(_cursorIndexOfSrcColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        _tmpPurseType = Converters.toType(_cursor.getInt(_cursorIndexOfPurseType));
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfBudgetCenterType));
        final int _tmpPerId;
        _tmpPerId = _cursor.getInt(_cursorIndexOfPerId);
        final String _tmpPerName;
        if (_cursor.isNull(_cursorIndexOfPerName)) {
          _tmpPerName = null;
        } else {
          _tmpPerName = _cursor.getString(_cursorIndexOfPerName);
        }
        final int _tmpPerColor;
        _tmpPerColor = _cursor.getInt(_cursorIndexOfPerColor);
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpSrcName,_tmpSrcColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPerId,_tmpPerName,_tmpPerColor);
        _result.add(_item);
      }
      // An unknown sourceId, or a source with no plan incomes, gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByPersonId(final Long dateFrom,
      final int personId) {
    // Filters on the plan income's own i.person_id in both halves. The person_id column returned
    // in each row is still taken from the joined Person row.
    final String _sql = "SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= ? AND i.person_id = ? UNION SELECT * FROM (SELECT * FROM (SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date < ? AND i.person_id = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // personId fills positions 2 and 4, and dateFrom fills positions 1 and 3. A null dateFrom
    // empties the result as in the other list methods.
    _statement.bindLong(_argIndex, personId);
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, personId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfSrcName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSrcColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPerId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPerName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      // The cursor is walked once, and each row becomes one PlanEntityWithName in cursor order.
      final List<PlanEntityWithName> _result = new ArrayList<PlanEntityWithName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlanEntityWithName _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpTotalSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
        }
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final int _tmpPurseId;
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpSrcName;
        if (_cursor.isNull(_cursorIndexOfSrcName)) {
          _tmpSrcName = null;
        } else {
          _tmpSrcName = _cursor.getString(_cursorIndexOfSrcName);
        }
        final int _tmpSrcColor;
        _tmpSrcColor = _cursor.getInt(_cursorIndexOfSrcColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        _tmpPurseType = Converters.toType(_cursor.getInt(_cursorIndexOfPurseType));
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfBudgetCenterType));
        final int _tmpPerId;
        // This is per.id from the join, so it is the Person row's id rather than the value stored
        // in the plan income.
        _tmpPerId = _cursor.getInt(_cursorIndexOfPerId);
        final String _tmpPerName;
        if (_cursor.isNull(_cursorIndexOfPerName)) {
          _tmpPerName = null;
        } else {
          _tmpPerName = _cursor.getString(_cursorIndexOfPerName);
        }
        final int _tmpPerColor;
        _tmpPerColor = _cursor.getInt(_cursorIndexOfPerColor);
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpSrcName,_tmpSrcColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPerId,_tmpPerName,_tmpPerColor);
        _result.add(_item);
      }
      // Returns the list built from both halves, with no sorting applied in Java.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryWithBudget getBudgetSourcesByName(final Long dateFrom, final Long dateTo,
      final String sourceName) {
    // Builds one budget line for a source chosen by name. sum is the actual income from the
    // Incomes table in the range, turned into 0 by CASE when there is none. sumPlan totals this
    // source's plan incomes in the range and is NULL when there are none. The date test sits in
    // the LEFT JOIN's ON clause, so a source with no plans in the period still returns a row.
    // Example: plans of 100 and 50 and incomes of 120 give sum 120 and sumPlan 150.
    final String _sql = "SELECT s.*, -1 as defaultShopId, -1 as categorySuper,CASE WHEN ssum.totalSum IS NULL THEN 0 ELSE ssum.totalSum END"
        + " as 'sum', sum(pi.totalSum) as sumPlan, 1 as isIncome,0 as isPinned FROM Sources s LEFT JOIN PlanIncomes pi ON (s.id = pi.sourceId AND pi.date between ?"
        + " AND ? ) LEFT JOIN (SELECT sS.id, sum(i.totalSum) as totalSum FROM Incomes i LEFT JOIN Sources sS ON sS.id = i.source_id WHERE i.date between ?"
        + " and ? GROUP BY sS.id ) ssum ON s.id = ssum.id WHERE s.name = ? GROUP BY s.id, s.name,"
        + " s.color ORDER BY s.name LIMIT 1";
    // Five parameters: 1 and 2 bound the plan-income range in the ON clause, 3 and 4 bound the
    // Incomes range in the subquery, and 5 is the source name. Both ranges use the same dateFrom
    // and dateTo and are inclusive.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 5;
    if (sourceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // defaultShopId, categorySuper, isIncome and isPinned are constants in the query (-1, -1, 1
      // and 0), so every returned object carries those values.
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfSumPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPlan");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final CategoryWithBudget _result;
      // ORDER BY s.name LIMIT 1 keeps one row. When several sources share the name, the query does
      // not fix which one is returned. If no source has that name, the cursor is empty and the
      // result is null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(_cursorIndexOfSum);
        }
        // sum is never NULL because of the CASE, so its converter always receives a number.
        // sumPlan can be NULL and is passed on as null.
        _tmpSum = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSumPlan;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSumPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSumPlan);
        }
        _tmpSumPlan = Converters.toBigDecimal(_tmp_1);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        _result = new CategoryWithBudget(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumPlan,_tmpIsIncome);
        // These fields are not constructor arguments, so they are assigned on the built object
        // afterwards.
        _result.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _result.categorySuper = null;
        } else {
          _result.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        _result.isPinned = _cursor.getInt(_cursorIndexOfIsPinned);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlanIncomesWithSource getPlanIncomeDetailsById(final int id) {
    // i.* supplies the stored columns, and the joins add the source's and person's name and color.
    // LIMIT 1 keeps one row for the id, and ORDER BY date DESC decides which one if more than one
    // row carries it.
    final String _sql = "SELECT i.*,s.name as source_name,s.color as source_color, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.id = ? ORDER BY i.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is an int and binds directly. An id with no row gives an empty cursor.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking up sourceId, purse_id and the other stored columns by name ties this method to the
      // PlanIncomes column names. Renaming a column makes getColumnIndexOrThrow throw here.
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceColor = CursorUtil.getColumnIndexOrThrow(_cursor, "source_color");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      final PlanIncomesWithSource _result;
      if (_cursor.moveToFirst()) {
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final BigDecimal _tmpTotalSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
        }
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final int _tmpPurseId;
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final int _tmpPersonId;
        // Unlike the list queries, person_id here is the plan income's own stored value, so it is
        // filled even when no Person row exists. The person name is then null.
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final int _tmpSourceColor;
        _tmpSourceColor = _cursor.getInt(_cursorIndexOfSourceColor);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // The constructor takes id, date and createdOn before sourceId, so values are passed by
        // meaning rather than by their order in the table.
        _result = new PlanIncomesWithSource(_tmpId,_tmpDate,_tmpCreatedOn,_tmpSourceId,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpSourceName,_tmpSourceColor,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
      } else {
        // An unknown id returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlanIncomes> loadAllPlanIncomes() {
    // Loads the whole table newest first with no limit, so the list grows with the table and is
    // built fully in memory.
    final String _sql = "SELECT * FROM PlanIncomes ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      // The list capacity is set from the row count before the loop, and each row becomes one
      // PlanIncomes in date-descending order.
      final List<PlanIncomes> _result = new ArrayList<PlanIncomes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlanIncomes _item;
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final BigDecimal _tmpTotalSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfTotalSum);
        }
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final int _tmpPurseId;
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        // Uses the same constructor order as getPlanIncomeDetailsById, with id before sourceId and
        // personId last.
        _item = new PlanIncomes(_tmpId,_tmpDate,_tmpCreatedOn,_tmpSourceId,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPlanIncomeIdByHash(final String hash) {
    // Returns the id of a row with this hash. With several matches the query has no ORDER BY, so
    // which id comes back is not fixed.
    final String _sql = "SELECT id FROM PlanIncomes WHERE hash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads the single selected column by position 0, since the query returns only id.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 is returned when no row has the hash. A null hash matches nothing and also gives 0.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
