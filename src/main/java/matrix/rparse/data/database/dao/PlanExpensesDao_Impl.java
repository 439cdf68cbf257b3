/*
 * Stores and reads planned expenses through Room: it writes rows of the PlanExpenses table and
 * runs read queries that also join PlanIncomes, Category, Sources, Purchases, Receipts, Shops,
 * Products, Incomes, Purses, BudgetCenter and Person. The constructor builds the write objects
 * once; each write method then opens a transaction, marks it successful only after the statement
 * has run, and ends it in a finally block, so a thrown exception rolls the change back. Each read
 * acquires a pooled RoomSQLiteQuery, binds its arguments in placeholder order, walks the cursor
 * into entity objects, and finally closes the cursor and releases the query. Dates cross the
 * boundary as Long values and money as REAL, converted by the static helpers in Converters and
 * BudgetCenterConverters. Each overridden method first asserts it is not inside a suspending
 * transaction and then blocks the calling thread until the database call returns.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.database.converters.BudgetCenterConverters;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithBudget;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanExpensesWithCategory;
import matrix.rparse.data.entities.Purses;

/**
 * All fields are final and set in the constructor. The only state is the database and the reusable
 * write objects built against it, so instances carry nothing that changes between calls.
 */
@SuppressWarnings({"unchecked","deprecation"})
public final class PlanExpensesDao_Impl implements PlanExpensesDao {
  // Every read, write and transaction in this class runs against this one database. The adapters
  // and shared statements below are bound to it at construction time.
  private final RoomDatabase __db;

  // Insert adapter using OR IGNORE: a row that would break a constraint is skipped rather than
  // failing the batch, and its slot in the returned id array holds -1 instead of a row id.
  private final EntityInsertionAdapter<PlanExpenses> __insertionAdapterOfPlanExpenses;

  // Second insert adapter with the same columns and binding but OR REPLACE: a row that clashes
  // with an existing key removes the old row, so the stored row takes every column from the new
  // object.
  private final EntityInsertionAdapter<PlanExpenses> __insertionAdapterOfPlanExpensesReplace;

  // Deletes by primary key only; every other field of the object passed in is ignored when
  // matching.
  private final EntityDeletionOrUpdateAdapter<PlanExpenses> __deletionAdapterOfPlanExpenses;

  // Rewrites all ten columns of the row whose id equals the object's id, id included, with the
  // same value it is matched on.
  private final EntityDeletionOrUpdateAdapter<PlanExpenses> __updateAdapterOfPlanExpenses;

  // Bulk reassignment of person_id from one value to another. It is compiled once and then lent
  // out through acquire and handed back through release.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonInPlanExpenses;

  // Bulk reassignment of categoryId, shared in the same way as the person statement above.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryInPlanExpenses;

  // Row removal by id without needing a whole PlanExpenses object.
  private final SharedSQLiteStatement __preparedStmtOfDeletePlanExpensesById;

  // Row removal by an exact stored date value.
  private final SharedSQLiteStatement __preparedStmtOfDeletePlanExpensesByDate;

  // Row removal by hash; it removes every row that carries the same hash.
  private final SharedSQLiteStatement __preparedStmtOfDeletePlanExpensesByHash;

  // Statement with no WHERE clause that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfErasePlanExpenses;

  // Creates each adapter and shared statement against the given database. Their SQL is only
  // requested through createQuery when a statement is first acquired, so constructing this object
  // runs no SQL.
  public PlanExpensesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass: createQuery supplies the SQL text and bind copies one PlanExpenses into
    // the statement's placeholders.
    this.__insertionAdapterOfPlanExpenses = new EntityInsertionAdapter<PlanExpenses>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an object whose id is still 0 is
        // written with NULL for id, leaving the key to the database's own assignment, while any
        // other id is written as given. Example: id 0 goes in as NULL, id 42 goes in as 42.
        return "INSERT OR IGNORE INTO `PlanExpenses` (`categoryId`,`id`,`date`,`createdOn`,`hash`,`totalSum`,`budgetCenter`,`comment`,`purse_id`,`person_id`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanExpenses value) {
        // Bind positions follow the column list in the SQL: 1 categoryId, 2 id, 3 date, 4
        // createdOn, 5 hash, 6 totalSum, 7 budgetCenter, 8 comment, 9 purse_id, 10 person_id.
        // Adding or reordering a column means renumbering every bind below.
        stmt.bindLong(1, value.categoryId);

        stmt.bindLong(2, value.id);

        final Long _tmp;
        // The Date is turned into a Long by Converters.dateToTimestamp. Whenever that result is
        // null the column gets SQL NULL, so date-range queries later in this class will not match
        // the row.
        _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }

        // createdOn is already a Long and is bound directly. The getter is called twice, once for
        // the null test and once for the value.
        if (value.getCreatedOn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedOn());
        }

        // A null hash stores NULL. The hash-based delete and lookup methods can never match such a
        // row, because = NULL is never true in SQL.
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

        // budgetCenter, purse_id and person_id are primitive ints, so they are always bound as
        // numbers; this adapter cannot store NULL in those three columns.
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
    // Built exactly like the IGNORE adapter; only the conflict clause in createQuery differs, so
    // any change to the binding has to be made in both adapters.
    this.__insertionAdapterOfPlanExpensesReplace = new EntityInsertionAdapter<PlanExpenses>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE plus nullif, id 0 still inserts a new row, while a non-zero id that
        // already exists replaces that row as a whole.
        return "INSERT OR REPLACE INTO `PlanExpenses` (`categoryId`,`id`,`date`,`createdOn`,`hash`,`totalSum`,`budgetCenter`,`comment`,`purse_id`,`person_id`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanExpenses value) {
        // Same ten positions in the same order as the insert-or-ignore adapter's bind.
        stmt.bindLong(1, value.categoryId);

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
        // Money takes the same Double conversion as on the insert-or-ignore path, so both paths
        // store the same value for the same object.
        _tmp_1 = Converters.toDouble(value.totalSum);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, _tmp_1);
        }

        // budgetCenter is bound as a plain number here as well, with no null case.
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
    // Used by delete(); the statement is rebound and run once for each object passed in.
    this.__deletionAdapterOfPlanExpenses = new EntityDeletionOrUpdateAdapter<PlanExpenses>(__db) {
      @Override
      public String createQuery() {
        // Matching is on id alone, so an object whose id is 0 only removes a row whose stored id
        // is 0.
        return "DELETE FROM `PlanExpenses` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanExpenses value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Used by update(); like the deletion adapter it runs once per object.
    this.__updateAdapterOfPlanExpenses = new EntityDeletionOrUpdateAdapter<PlanExpenses>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: if the new values break a constraint, the statement is aborted and an
        // exception leaves update() before the transaction is marked successful, so the whole
        // batch rolls back.
        return "UPDATE OR ABORT `PlanExpenses` SET `categoryId` = ?,`id` = ?,`date` = ?,`createdOn` = ?,`hash` = ?,`totalSum` = ?,`budgetCenter` = ?,`comment` = ?,`purse_id` = ?,`person_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanExpenses value) {
        // Positions 1 to 10 carry the new values in the same order as the insert adapters.
        stmt.bindLong(1, value.categoryId);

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

        // Position 11 is the WHERE key. It takes the same id as position 2, so an update never
        // moves a row to another id, and an object whose id matches no row changes nothing and
        // adds 0 to the count.
        stmt.bindLong(11, value.id);
      }
    };
    // Positional SQL: the first ? is the new person id and the second the old one.
    // updatePersonInPlanExpenses binds them in that order, which is the reverse of its own
    // parameter order.
    this.__preparedStmtOfUpdatePersonInPlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanExpenses SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    // Same layout as the person statement: new categoryId first, old categoryId second.
    this.__preparedStmtOfUpdateCategoryInPlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanExpenses SET categoryId = ? WHERE categoryId = ?";
        return _query;
      }
    };
    // Matches a single id; the caller receives the number of rows removed.
    this.__preparedStmtOfDeletePlanExpensesById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlanExpenses WHERE id = ?";
        return _query;
      }
    };
    // Exact match on the stored Long: a row goes only when its date equals the given value
    // exactly, not when it merely falls on the same day.
    this.__preparedStmtOfDeletePlanExpensesByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlanExpenses WHERE date = ?";
        return _query;
      }
    };
    // Matching is by string equality, so every row sharing the hash is removed in one statement.
    this.__preparedStmtOfDeletePlanExpensesByHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlanExpenses WHERE hash = ?";
        return _query;
      }
    };
    // Removes every row in PlanExpenses and leaves every other table alone.
    this.__preparedStmtOfErasePlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlanExpenses";
        return _query;
      }
    };
  }

  // Reports no converter classes for Room to supply at run time; the conversions in this class are
  // called as static methods on Converters and BudgetCenterConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts all objects in one transaction and returns their row ids in argument order. A row
  // skipped by OR IGNORE yields -1 in its slot, and if any insert throws, nothing from the call is
  // kept.
  @Override
  public long[] insert(final PlanExpenses... planExpenses) {
    // The check runs before beginTransaction, so when it throws no transaction has been left open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray runs the shared statement once per object. Example: three objects
      // with ids 0, 0 and 7, where 7 already exists, return two new ids and then -1.
      final long[] _result = __insertionAdapterOfPlanExpenses.insertAndReturnIdsArray(planExpenses);
      // Only this call makes endTransaction commit; skipping it, or throwing before it, makes
      // endTransaction roll back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  // Same transaction shape as insert(), but a clashing row is replaced rather than skipped, so
  // each slot of the returned array holds the id the row was written with instead of -1.
  @Override
  public long[] insertWithReplace(final PlanExpenses... planExpenses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The replace adapter is used here; apart from that this body is the same as insert().
      final long[] _result = __insertionAdapterOfPlanExpensesReplace.insertAndReturnIdsArray(planExpenses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each object by id in one transaction and returns how many rows were removed. Example:
  // three objects whose ids match two existing rows return 2.
  @Override
  public int delete(final PlanExpenses... planExpenses) {
    __db.assertNotSuspendingTransaction();
    // _total starts at 0 and receives one sum from handleMultiple. With an empty argument array
    // the method commits an empty transaction and returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows affected by each single-object delete.
      _total +=__deletionAdapterOfPlanExpenses.handleMultiple(planExpenses);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each object by id in one transaction. The count covers only rows actually matched, so
  // objects with unknown ids add nothing.
  @Override
  public int update(final PlanExpenses... planExpenses) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A constraint failure on any object throws out of handleMultiple before the success mark,
      // undoing the updates already made in this call.
      _total +=__updateAdapterOfPlanExpenses.handleMultiple(planExpenses);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Moves every plan expense from person oldId to newId and returns the number of rows changed.
  // Example: oldId 4 and newId 9 with three rows on person 4 returns 3, and those rows then carry
  // 9.
  @Override
  public int updatePersonInPlanExpenses(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    // acquire lends out the shared compiled statement; values are bound before the transaction
    // opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonInPlanExpenses.acquire();
    int _argIndex = 1;
    // newId goes to position 1, the SET value, and oldId to position 2, the WHERE value, matching
    // the SQL rather than the parameter order.
    _stmt.bindLong(_argIndex, newId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is handed back for reuse even when
      // the update throws.
      __preparedStmtOfUpdatePersonInPlanExpenses.release(_stmt);
    }
  }

  // Same pattern as the person reassignment but on categoryId: every row with categoryId oldId
  // gets newId. If both ids are equal, matching rows are rewritten unchanged and still counted.
  @Override
  public int updateCategoryInPlanExpenses(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryInPlanExpenses.acquire();
    int _argIndex = 1;
    // Position 1 takes newId and position 2 takes oldId, the reverse of the parameter list.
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
      __preparedStmtOfUpdateCategoryInPlanExpenses.release(_stmt);
    }
  }

  // Removes rows whose id equals the argument and returns the count, 0 when no row has that id.
  @Override
  public int deletePlanExpensesById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlanExpensesById.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlanExpensesById.release(_stmt);
    }
  }

  // Deletes every row whose stored date equals date exactly and returns the count.
  @Override
  public int deletePlanExpensesByDate(final Long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlanExpensesByDate.acquire();
    int _argIndex = 1;
    // A null date binds NULL; date = NULL is never true in SQL, so nothing is deleted and 0 is
    // returned.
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
      __preparedStmtOfDeletePlanExpensesByDate.release(_stmt);
    }
  }

  // Deletes all rows carrying this hash, duplicates included, and returns how many went.
  @Override
  public int deletePlanExpensesByHash(final String hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlanExpensesByHash.acquire();
    int _argIndex = 1;
    // A null hash deletes nothing, for the same NULL-comparison reason as the date variant.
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
      __preparedStmtOfDeletePlanExpensesByHash.release(_stmt);
    }
  }

  // Empties PlanExpenses inside a transaction; the row count from executeUpdateDelete is
  // discarded, so the caller cannot tell how many rows were removed.
  @Override
  public void erasePlanExpenses() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePlanExpenses.acquire();
    __db.beginTransaction();
    try {
      // The return value is ignored; only an exception signals failure.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePlanExpenses.release(_stmt);
    }
  }

  // Reads every plan expense, newest date first. Rows with a NULL date come last, because SQLite
  // orders NULL below every value and DESC reverses that.
  @Override
  public List<PlanExpenses> loadAllPlanExpenses() {
    final String _sql = "SELECT * FROM PlanExpenses ORDER BY date DESC";
    // Pooled query object sized for 0 arguments; it has to be released after the cursor is closed,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // when the result lacks a column, so a renamed column fails here instead of yielding
      // misplaced data.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      // The list is presized to the cursor's row count.
      final List<PlanExpenses> _result = new ArrayList<PlanExpenses>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty table skips the loop and an empty list
      // is returned.
      while(_cursor.moveToNext()) {
        final PlanExpenses _item;
        final int _tmpCategoryId;
        // Primitive columns are read with getInt, which gives 0 for a NULL value on an SQLite
        // cursor.
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // Converters.fromTimestamp turns the Long, or null, back into a Date.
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
        // The REAL value comes back as a Double and becomes a BigDecimal through
        // Converters.toBigDecimal.
        _tmpTotalSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpBudgetCenter;
        _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final int _tmpPerson_id;
        _tmpPerson_id = _cursor.getInt(_cursorIndexOfPersonId);
        // The constructor takes id first and categoryId fourth, unlike the table's column order; a
        // new field has to be added here, in both insert adapters and in the update adapter.
        _item = new PlanExpenses(_tmpId,_tmpDate,_tmpCreatedOn,_tmpCategoryId,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurse_id,_tmpPerson_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool; both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts distinct categories planned in PlanExpenses plus distinct sources planned in
  // PlanIncomes, each within the inclusive range dateFrom to dateTo. Example: expense plans on
  // categories 3, 5 and 5 and an income plan on source 1 in range give 2 + 1 = 3. A category and a
  // source with the same id are counted separately.
  @Override
  public int getPlanEntityCountByPeriod(final Long dateFrom, final Long dateTo) {
    // BETWEEN includes both ends, so plans dated exactly dateFrom or dateTo are counted.
    final String _sql = "SELECT (SELECT count(distinct pe.categoryId) FROM PlanExpenses pe WHERE pe.date between ? and ?)  + (SELECT count(distinct pi.sourceId) FROM PlanIncomes pi WHERE pi.date between ? and ?)";
    // Four placeholders: the range once for each subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null bound date makes BETWEEN yield NULL, so that side counts zero rows and adds 0.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A SELECT with no FROM always yields one row, so the 0 fallback is only reached if the
      // cursor is unexpectedly empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Latest date across plan expenses and plan incomes. Each table's MAX is taken, UNION puts the
  // two into one column, and the outer MAX picks the larger. MAX ignores NULL, so an empty table
  // does not hide the other table's date.
  @Override
  public Date getMaxPlanDate() {
    // UNION also merges the two values when they are equal, which does not change the outer MAX.
    final String _sql = "SELECT MAX(q.date) FROM ( SELECT MAX(pe.date) as date FROM PlanExpenses pe UNION SELECT MAX(pi.date) as date FROM PlanIncomes pi) as q";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Date _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // With both tables empty the outer MAX is NULL, and null is passed on to fromTimestamp.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = Converters.fromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sums totalSum of plan expenses in the inclusive date range whose category's name equals name.
  // Although the join is LEFT, the WHERE test on ce.name drops expenses without a category, and
  // several categories sharing a name are summed together.
  @Override
  public BigDecimal getRemainderByPeriod(final String name, final Long date, final Long dateTo) {
    // When nothing matches, SUM returns NULL rather than 0.
    final String _sql = "SELECT SUM(pe.totalSum) FROM PlanExpenses pe LEFT JOIN Category ce ON pe.categoryId = ce.id WHERE ce.name = ? AND pe.date BETWEEN ? AND ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null name binds NULL; ce.name = NULL never holds, so the sum is NULL.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, date);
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
      // An aggregate without GROUP BY yields exactly one row, so this branch runs; the NULL check
      // covers the nothing-matched case.
      if (_cursor.moveToFirst()) {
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

  // Total of all planned expense amounts dated within the inclusive range; rows with a NULL
  // totalSum are skipped by SUM. Example: plans of 100 and 250.5 inside the range give 350.5.
  @Override
  public BigDecimal getSumByDate(final Long dateFrom, final Long dateTo) {
    // A plan dated outside the range, or with a NULL date, is not counted.
    final String _sql = "SELECT SUM(i.totalSum) FROM PlanExpenses i WHERE i.date between ? and ?";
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
      final BigDecimal _result;
      // The single aggregate row is always present; toBigDecimal receives null when no plan falls
      // in the range.
      if (_cursor.moveToFirst()) {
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

  // Same sum restricted to one purse_id.
  @Override
  public BigDecimal getSumByDateByPurseId(final Long dateFrom, final Long dateTo,
      final int purseId) {
    // The purse test is added to the date test, so only plans of that purse inside the range
    // count.
    final String _sql = "SELECT SUM(i.totalSum) FROM PlanExpenses i WHERE i.date between ? and ? AND i.purse_id = ?";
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
    // purseId is bound last, at position 3, because the SQL lists it last.
    _statement.bindLong(_argIndex, purseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if (_cursor.moveToFirst()) {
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

  // Builds budget-versus-actual rows for a period: one row per expense category and one per income
  // source, keeping only rows with a non-zero actual amount or at least one plan. For categories,
  // sumPlan totals PlanExpenses in range and sum totals purchases on visible receipts in range
  // whose operationType is in opTypes; for sources, sumPlan totals PlanIncomes and sum totals
  // Incomes. isIncome is 0 on category rows and 1 on source rows.
  @Override
  public List<CategoryWithBudget> getBudgetCategories(final Long dateFrom, final Long dateTo,
      final int[] opTypes) {
    // The SQL is assembled at run time because the IN list needs one placeholder per element of
    // opTypes.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The date test sits inside the ON clause, so categories without plans stay in the result with
    // sumPlan NULL, while the CASE turns a missing actual total into 0.
    _stringBuilder.append("SELECT q.* FROM (SELECT c.*, CASE WHEN csum.totalSum IS NULL THEN 0 ELSE csum.totalSum END as 'sum', sum(pe.totalSum) as sumPlan, 0 as isIncome,0 as isPinned FROM Category c LEFT JOIN PlanExpenses pe ON (c.id = pe.categoryId AND pe.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    // csum attributes each purchase to the shop's category when the product's category is 1 and to
    // the product's own category otherwise, then totals per attributed category. Example: a 30
    // purchase of a product in category 1 at a shop in category 6, plus a 20 purchase of a product
    // in category 6, give category 6 a sum of 50.
    _stringBuilder.append(" )LEFT JOIN (SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    // opTypes must not be null, since its length is read here. That length fixes how many
    // placeholders are appended and how far every later index shifts.
    final int _inputSize = opTypes.length;
    // appendPlaceholders writes n comma-separated ? marks. With an empty array the list becomes IN
    // (), which SQLite accepts and which matches no receipt, so every category's actual sum
    // becomes 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Hidden receipts are left out of the actual totals.
    _stringBuilder.append(" AND Receipts.hidden = 0");
    // UNION matches columns by position, not by name, so s.* plus the constant -1 values for
    // defaultShopId and categorySuper must line up in count and order with c.* on the category
    // side.
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) ) csum ON c.id = csum.id GROUP BY c.id, c.name, c.color UNION SELECT s.*, -1 as defaultShopId, -1 as categorySuper, CASE WHEN ssum.totalSum IS NULL THEN 0 ELSE ssum.totalSum END as 'sum', sum(pi.totalSum) as sumPlan, 1 as isIncome,0 as isPinned FROM Sources s LEFT JOIN PlanIncomes pi ON (s.id = pi.sourceId AND pi.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ) LEFT JOIN (SELECT sS.id, sum(i.totalSum) as totalSum FROM Incomes i LEFT JOIN Sources sS ON sS.id = i.source_id WHERE i.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    // The outer filter keeps a row when money moved in the period (sum <> 0) or when a plan exists
    // (sumPlan not NULL), hiding categories and sources that have neither.
    _stringBuilder.append(" GROUP BY sS.id ) ssum ON s.id = ssum.id GROUP BY s.id, s.name, s.color) as q WHERE q.sum <> 0 OR q.sumPlan is not NULL");
    final String _sql = _stringBuilder.toString();
    // Placeholder count: two plan dates and two receipt dates, then one per opType, then two
    // plan-income dates and two income dates. Example: opTypes of length 2 gives 4 + 2 + 4 = 10.
    final int _argCount = 4 + _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Positions 1 and 2 take the PlanExpenses range; 3 and 4 take the Receipts range.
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
    // opTypes fill positions 5 through 4 + n in array order.
    _argIndex = 5;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // From here the indexes are computed from n so they land after the opTypes. With n = 2,
    // positions 7 and 8 take the PlanIncomes range and 9 and 10 the Incomes range.
    _argIndex = 4 + _inputSize + 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 4 + _inputSize + 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    // The last placeholder, 4 + n + 4, equals _argCount, so every slot acquired for the query is
    // bound.
    _argIndex = 4 + _inputSize + 4;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result columns come from c.* plus the computed columns; if the query stops producing
      // any of these names, the lookup throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfSumPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPlan");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      // One list entry per row that survives the outer filter, categories and sources mixed.
      final List<CategoryWithBudget> _result = new ArrayList<CategoryWithBudget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithBudget _item_1;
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
        // sum is never NULL thanks to the CASE in the SQL.
        _tmpSum = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSumPlanned;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSumPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSumPlan);
        }
        // sumPlan is NULL for rows without any plan, so toBigDecimal is called with null for them.
        _tmpSumPlanned = Converters.toBigDecimal(_tmp_1);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        // The constructor takes the six core values; defaultShopId, categorySuper and isPinned are
        // assigned as fields afterwards, and isPinned is always 0 from this query.
        _item_1 = new CategoryWithBudget(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumPlanned,_tmpIsIncome);
        _item_1.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        // categorySuper is kept nullable: a category without a parent keeps NULL, while source
        // rows carry -1.
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _item_1.categorySuper = null;
        } else {
          _item_1.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        // Copied from the constant 0 in the SQL.
        _item_1.isPinned = _cursor.getInt(_cursorIndexOfIsPinned);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same two-part query and bindings as getBudgetCategories, but without the outer filter, so
  // every category and every source appears, including those with a zero actual and no plan.
  @Override
  public List<CategoryWithBudget> getBudgetCategoriesWithNulls(final Long dateFrom,
      final Long dateTo, final int[] opTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Without the outer SELECT wrapper the UNION is the whole statement, and no ORDER BY fixes the
    // row order.
    _stringBuilder.append("SELECT c.*, CASE WHEN csum.totalSum IS NULL THEN 0 ELSE csum.totalSum END as 'sum', sum(pe.totalSum) as sumPlan, 0 as isIncome,0 as isPinned FROM Category c LEFT JOIN PlanExpenses pe ON (c.id = pe.categoryId AND pe.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" )LEFT JOIN (SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND Receipts.hidden = 0");
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) ) csum ON c.id = csum.id GROUP BY c.id, c.name, c.color UNION SELECT s.*, -1 as defaultShopId, -1 as categorySuper,CASE WHEN ssum.totalSum IS NULL THEN 0 ELSE ssum.totalSum END as 'sum', sum(pi.totalSum) as sumPlan, 1 as isIncome,0 as isPinned FROM Sources s LEFT JOIN PlanIncomes pi ON (s.id = pi.sourceId AND pi.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ) LEFT JOIN (SELECT sS.id, sum(i.totalSum) as totalSum FROM Incomes i LEFT JOIN Sources sS ON sS.id = i.source_id WHERE i.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    // The statement ends at the source GROUP BY; with no WHERE after it, rows with sum 0 and
    // sumPlan NULL are kept.
    _stringBuilder.append(" GROUP BY sS.id ) ssum ON s.id = ssum.id GROUP BY s.id, s.name, s.color");
    final String _sql = _stringBuilder.toString();
    // Same count of 4 + n + 4 as the filtered variant, since only the final filter differs.
    final int _argCount = 4 + _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    // The opTypes occupy positions 5 to 4 + n here too.
    _argIndex = 5;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Indexes 4 + n + 1 to 4 + n + 4 bind the plan-income range and then the income range.
    _argIndex = 4 + _inputSize + 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 4 + _inputSize + 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 4;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfSumPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPlan");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      // The list size equals the number of categories plus the number of sources, whether or not
      // they have amounts.
      final List<CategoryWithBudget> _result = new ArrayList<CategoryWithBudget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithBudget _item_1;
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
        _tmpSum = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSumPlanned;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSumPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSumPlan);
        }
        _tmpSumPlanned = Converters.toBigDecimal(_tmp_1);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        // Constructed the same way as in the filtered variant; the extra fields are set right
        // after.
        _item_1 = new CategoryWithBudget(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumPlanned,_tmpIsIncome);
        _item_1.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _item_1.categorySuper = null;
        } else {
          _item_1.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        _item_1.isPinned = _cursor.getInt(_cursorIndexOfIsPinned);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Category half only: plan and actual totals for the category named name, or null when no
  // category has that name. If more than one category carries the name, LIMIT 1 keeps one of them,
  // and the ORDER BY on name does not decide between equal names.
  @Override
  public CategoryWithBudget getBudgetCategoryByName(final Long dateFrom, final Long dateTo,
      final String name, final int[] opTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same plan join and purchase attribution as getBudgetCategories, without the income half.
    _stringBuilder.append("SELECT c.*, CASE WHEN csum.totalSum IS NULL THEN 0 ELSE csum.totalSum END as 'sum', sum(pe.totalSum) as sumPlan, 0 as isIncome,0 as isPinned FROM Category c LEFT JOIN PlanExpenses pe ON (c.id = pe.categoryId AND pe.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" )LEFT JOIN (SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND Receipts.hidden = 0");
    // The name filter follows the csum subquery in the SQL text, so its placeholder comes after
    // every opType.
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) ) csum ON c.id = csum.id WHERE c.name = ");
    _stringBuilder.append("?");
    // A category with neither plans nor purchases is still returned, with sum 0 and sumPlan NULL,
    // since there is no outer filter.
    _stringBuilder.append(" GROUP BY c.id, c.name, c.color ORDER BY c.name LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Count is 4 + n + 1: no income placeholders here, one for the name. Example: n = 3 gives 8,
    // and name is bound at position 8.
    final int _argCount = 4 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // name binds right after the last opType; a null name matches no category and the method
    // returns null.
    _argIndex = 4 + _inputSize + 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfSumPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPlan");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final CategoryWithBudget _result;
      // At most one row is expected, so there is no loop.
      if(_cursor.moveToFirst()) {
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
        _tmpSum = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSumPlanned;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSumPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSumPlan);
        }
        _tmpSumPlanned = Converters.toBigDecimal(_tmp_1);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        // The single row is built directly into _result and completed with the extra fields.
        _result = new CategoryWithBudget(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumPlanned,_tmpIsIncome);
        _result.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _result.categorySuper = null;
        } else {
          _result.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        _result.isPinned = _cursor.getInt(_cursorIndexOfIsPinned);
      } else {
        // The cursor is empty when no category has this name.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like getBudgetCategories, but expense plans and actual spending are rolled up from each
  // category to its parent, counted toward categorySuper when set and toward the category itself
  // otherwise. Example: category 7 with parent 2, a plan of 100 on 7 and a plan of 50 on 2 give
  // the row for 2 a sumPlan of 150 and leave 7 with no plan. Only the direct parent is used, so a
  // category two levels down counts toward its own parent. Income sources are handled as in the
  // flat query.
  @Override
  public List<CategoryWithBudget> getBudgetCategoriesSuper(final Long dateFrom, final Long dateTo,
      final int[] opTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The pe subquery maps each PlanExpenses row in range to a superId through a correlated lookup
    // on its categoryId, then joins on c.id = superId; a plan whose categoryId has no Category row
    // gets a NULL superId and joins nothing.
    _stringBuilder.append("SELECT q.* FROM (SELECT c.*, CASE WHEN csum.totalSum IS NULL THEN 0 ELSE csum.totalSum END as 'sum', sum(pe.totalSum) as sumPlan, 0 as isIncome,0 as isPinned FROM Category c LEFT JOIN (SELECT (SELECT (CASE WHEN (categorySuper IS NULL) THEN id ELSE categorySuper END) as superId FROM Category WHERE id = categoryId ) as superId,totalSum FROM PlanExpenses WHERE date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    // csum works in three steps: main totals purchases per attributed leaf category together with
    // that category's parent, q swaps each leaf id for its parent when one exists, and the outer
    // grouping adds up leaves sharing a parent. Example: leaves 7 (40) and 8 (60), both under
    // parent 2, plus 10 spent directly on 2, give csum 110 for id 2.
    _stringBuilder.append(") pe ON c.id = pe.superId LEFT JOIN (SELECT q.id,sum(q.totalSum) as totalSum FROM(SELECT (CASE WHEN (main.categorySuper IS NULL) THEN main.id ELSE main.categorySuper END) as id, main.totalSum FROM(SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, (CASE WHEN (Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Hidden receipts stay out of the rolled-up totals too.
    _stringBuilder.append(" AND Receipts.hidden = 0");
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END)) as main) as q GROUP BY q.id ) csum ON c.id = csum.id GROUP BY c.id, c.name, c.color UNION SELECT s.*, -1 as defaultShopId, -1 as categorySuper, CASE WHEN ssum.totalSum IS NULL THEN 0 ELSE ssum.totalSum END as 'sum', sum(pi.totalSum) as sumPlan, 1 as isIncome,0 as isPinned FROM Sources s LEFT JOIN PlanIncomes pi ON (s.id = pi.sourceId AND pi.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ) LEFT JOIN (SELECT sS.id, sum(i.totalSum) as totalSum FROM Incomes i LEFT JOIN Sources sS ON sS.id = i.source_id WHERE i.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    // Same outer filter as the flat variant. A child category keeps a row only if amounts from its
    // own children were rolled into it; otherwise its totals moved to its parent and the filter
    // drops it.
    _stringBuilder.append(" GROUP BY sS.id ) ssum ON s.id = ssum.id GROUP BY s.id, s.name, s.color) as q WHERE q.sum <> 0 OR q.sumPlan is not NULL");
    final String _sql = _stringBuilder.toString();
    // Placeholders are laid out as in getBudgetCategories, so the binding code below matches it
    // index for index.
    final int _argCount = 4 + _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    // opTypes bind from position 5 onward in the innermost purchase query.
    _argIndex = 5;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The four trailing dates feed the income half, which is not rolled up.
    _argIndex = 4 + _inputSize + 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 4 + _inputSize + 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 4;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfSumPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPlan");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      // Entries are parent-level totals for expense categories and plain totals for sources.
      final List<CategoryWithBudget> _result = new ArrayList<CategoryWithBudget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithBudget _item_1;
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
        _tmpSum = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSumPlanned;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSumPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSumPlan);
        }
        _tmpSumPlanned = Converters.toBigDecimal(_tmp_1);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        // sum and sumPlan here are the rolled-up amounts, not the category's own figures.
        _item_1 = new CategoryWithBudget(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumPlanned,_tmpIsIncome);
        _item_1.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _item_1.categorySuper = null;
        } else {
          _item_1.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        _item_1.isPinned = _cursor.getInt(_cursorIndexOfIsPinned);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rolled-up variant without the final filter: every category appears, children included, with a
  // 0 sum and NULL sumPlan once their amounts are counted at the parent.
  @Override
  public List<CategoryWithBudget> getBudgetCategoriesSuperWithNulls(final Long dateFrom,
      final Long dateTo, final int[] opTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The plan rollup is the same correlated superId lookup as in getBudgetCategoriesSuper.
    _stringBuilder.append("SELECT c.*, CASE WHEN csum.totalSum IS NULL THEN 0 ELSE csum.totalSum END as 'sum', sum(pe.totalSum) as sumPlan, 0 as isIncome,0 as isPinned FROM Category c LEFT JOIN (SELECT (SELECT (CASE WHEN (categorySuper IS NULL) THEN id ELSE categorySuper END) as superId FROM Category WHERE id = categoryId ) as superId,totalSum FROM PlanExpenses WHERE date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    // Purchase rollup identical to the filtered super variant.
    _stringBuilder.append(") pe ON c.id = pe.superId LEFT JOIN (SELECT q.id,sum(q.totalSum) as totalSum FROM(SELECT (CASE WHEN (main.categorySuper IS NULL) THEN main.id ELSE main.categorySuper END) as id, main.totalSum FROM(SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, (CASE WHEN (Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND Receipts.hidden = 0");
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END)) as main) as q GROUP BY q.id ) csum ON c.id = csum.id GROUP BY c.id, c.name, c.color UNION SELECT s.*, -1 as defaultShopId, -1 as categorySuper,CASE WHEN ssum.totalSum IS NULL THEN 0 ELSE ssum.totalSum END as 'sum', sum(pi.totalSum) as sumPlan, 1 as isIncome,0 as isPinned FROM Sources s LEFT JOIN PlanIncomes pi ON (s.id = pi.sourceId AND pi.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ) LEFT JOIN (SELECT sS.id, sum(i.totalSum) as totalSum FROM Incomes i LEFT JOIN Sources sS ON sS.id = i.source_id WHERE i.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    // No WHERE after the source grouping, so empty rows are kept.
    _stringBuilder.append(" GROUP BY sS.id ) ssum ON s.id = ssum.id GROUP BY s.id, s.name, s.color");
    final String _sql = _stringBuilder.toString();
    // Binding layout and count match the other three budget queries that take an income half.
    final int _argCount = 4 + _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    // opTypes start at position 5 as in the filtered variant.
    _argIndex = 5;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 4 + _inputSize + 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 4 + _inputSize + 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4 + _inputSize + 4;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfSumPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPlan");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      // One entry per category and per source.
      final List<CategoryWithBudget> _result = new ArrayList<CategoryWithBudget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithBudget _item_1;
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
        _tmpSum = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSumPlanned;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSumPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSumPlan);
        }
        _tmpSumPlanned = Converters.toBigDecimal(_tmp_1);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        // Extra fields are assigned after construction, as in the other budget methods.
        _item_1 = new CategoryWithBudget(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumPlanned,_tmpIsIncome);
        _item_1.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _item_1.categorySuper = null;
        } else {
          _item_1.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        _item_1.isPinned = _cursor.getInt(_cursorIndexOfIsPinned);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the id of a plan expense with this hash, or 0 when none matches. There is no ORDER BY,
  // so when several rows share the hash, which id comes back is not fixed; a null hash matches
  // nothing and gives 0.
  @Override
  public int getPlanExpenseIdByHash(final String hash) {
    // Only the id column is read, at cursor index 0.
    final String _sql = "SELECT id FROM PlanExpenses WHERE hash = ?";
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
      // The first row is taken; further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one plan expense with its category's name and color and its person's name and color, or
  // null when no row has this id. Both joins are LEFT, so a missing category or person still
  // returns the expense, with null names and colors read as 0.
  @Override
  public PlanExpensesWithCategory getPlanExpenseDetailsById(final int id) {
    // ORDER BY and LIMIT 1 keep at most one row even if several rows share the id.
    final String _sql = "SELECT e.*,c.name as category_name,c.color as category_color, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.id = ? ORDER BY e.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is the only argument, bound as a long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      // These aliased columns must match the AS names in the SELECT exactly; renaming an alias
      // there needs the same change here.
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "category_color");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      final PlanExpensesWithCategory _result;
      // An empty cursor, meaning no such id, ends in null below.
      if(_cursor.moveToFirst()) {
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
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
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final int _tmpPerson_id;
        _tmpPerson_id = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final int _tmpCategoryColor;
        // getInt reads 0 when the category join found nothing.
        _tmpCategoryColor = _cursor.getInt(_cursorIndexOfCategoryColor);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        // Likewise 0 when no Person row matched.
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // Argument order differs from the cursor order: purse id comes before comment, and
        // category and person details follow the base fields.
        _result = new PlanExpensesWithCategory(_tmpId,_tmpDate,_tmpCreatedOn,_tmpCategoryId,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpPurse_id,_tmpComment,_tmpCategoryName,_tmpCategoryColor,_tmpPerson_id,_tmpPersonName,_tmpPersonColor);
      } else {
        // No row with this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the plan list from dateFrom onward, mixing plan expenses and plan incomes with names
  // from Category or Sources, Purses, BudgetCenter and Person, and adds the two most recent
  // entries dated before dateFrom.
  @Override
  public List<PlanEntityWithName> getPlanListWithNames(final Long dateFrom) {
    // Four SELECTs joined by UNION: expenses on or after dateFrom, incomes on or after dateFrom,
    // and a nested pair taking the two latest rows before dateFrom from both tables together.
    // Expenses are negated with 0 - totalSum. Example: dateFrom D, an expense of 100 on D+1, an
    // income of 50 on D+2 and expenses on D-1, D-2 and D-3 yield -100, 50 and the rows from D-1
    // and D-2. The outer UNION has no ORDER BY, so result order is not fixed and identical rows
    // merge.
    final String _sql = "SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome,p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date >= ? UNION SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date >= ? UNION SELECT * FROM (SELECT * FROM (SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date < ? UNION SELECT i.id as 'id', i.date as 'date', i.totalSum as 'totalSum', i.createdOn as 'createdOn', i.hash as 'hash', i.budgetCenter as 'budgetCenter', i.purse_id as 'purse_id', i.comment as 'comment', s.name as 'name', s.color as 'color', 1 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanIncomes i LEFT JOIN Sources s ON i.sourceId = s.id LEFT JOIN Purses p ON i.purse_id = p.id LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id LEFT JOIN Person per ON i.person_id = per.id WHERE i.date < ?) ORDER BY date DESC LIMIT 2)";
    // All four placeholders take dateFrom: two for the >= halves and two for the < halves.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null dateFrom binds NULL to every comparison, so no row passes >= or < and the list is
    // empty.
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column names here are the aliases from the SELECT, shared by the expense and income
      // halves.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      // Expense and income entries share one type; isIncome and the sign of totalSum tell them
      // apart.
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        // purse_type is read with getInt, so a plan without a purse gives 0, which
        // Converters.toType maps to a Purses.Type.
        final Purses.Type _tmpPurseType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPurseType);
        _tmpPurseType = Converters.toType(_tmp_2);
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        // budgetCenter_type also arrives as an int and is mapped by BudgetCenterConverters.toType;
        // a missing budget center gives 0.
        final BudgetCenter.Type _tmpBudgetCenterType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBudgetCenterType);
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_tmp_3);
        // person_id comes from the Person table (per.id), not from the plan row, so a plan whose
        // person row is missing reports 0 here.
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // Constructor order: core plan fields, then name, color and isIncome, then purse, budget
        // center and person details.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpName,_tmpColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Expenses only, no incomes: plans on or after dateFrom whose category is categorySuperId itself
  // or one of its direct children, plus the two latest such plans before it. Amounts are negated
  // as in getPlanListWithNames.
  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByCategorySuperId(final Long dateFrom,
      final int categorySuperId) {
    // The test (c.categorySuper = ? OR c.id = ?) takes the same id twice; a plan without a
    // matching Category row fails both and is left out.
    final String _sql = "SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date >= ? AND (c.categorySuper = ? OR c.id = ?)UNION SELECT * FROM (SELECT * FROM (SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date < ? AND (c.categorySuper = ? OR c.id = ?)) ORDER BY date DESC LIMIT 2)";
    // Six placeholders: dateFrom and categorySuperId twice for the current half, then the same
    // three for the earlier half.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // Positions 2 and 3 both receive categorySuperId, one for the parent test and one for the self
    // test.
    _statement.bindLong(_argIndex, categorySuperId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, categorySuperId);
    _argIndex = 4;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, categorySuperId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, categorySuperId);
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPurseType);
        _tmpPurseType = Converters.toType(_tmp_2);
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBudgetCenterType);
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_tmp_3);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // Every row built here has isIncome 0, since only PlanExpenses is queried.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpName,_tmpColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Expenses of one category only, without its children: plans on or after dateFrom plus the two
  // latest before it.
  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByCategoryId(final Long dateFrom,
      final int categoryId) {
    // Filtering on c.id rather than e.categoryId means a plan whose category row is missing never
    // matches.
    final String _sql = "SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date >= ? AND c.id = ? UNION SELECT * FROM (SELECT * FROM (SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date < ? AND c.id = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // Positions alternate date and id: 1 and 3 take dateFrom, 2 and 4 take categoryId.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, categoryId);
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPurseType);
        _tmpPurseType = Converters.toType(_tmp_2);
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBudgetCenterType);
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_tmp_3);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // totalSum holds the negated amount, as in the other expense lists.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpName,_tmpColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Expenses of one budget center: plans on or after dateFrom plus the two latest earlier ones.
  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByBudgetCenterId(final Long dateFrom,
      final int budgetCenterId) {
    // The filter is on the plan's own budgetCenter column, so plans are found even when the
    // BudgetCenter row is missing; the joined name is then null and the type is read from 0.
    final String _sql = "SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date >= ? AND e.budgetCenter = ? UNION SELECT * FROM (SELECT * FROM (SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date < ? AND e.budgetCenter = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // budgetCenterId takes positions 2 and 4, dateFrom positions 1 and 3.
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPurseType);
        _tmpPurseType = Converters.toType(_tmp_2);
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBudgetCenterType);
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_tmp_3);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // Entries carry the joined budget center name and type next to the raw budgetCenter id.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpName,_tmpColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Expenses of one person: plans on or after dateFrom plus the two latest earlier ones.
  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByPersonId(final Long dateFrom,
      final int personId) {
    // The filter uses e.person_id, the stored value, while the returned person_id column comes
    // from the Person table; for a plan whose person row is gone the filter still matches but the
    // returned id reads 0.
    final String _sql = "SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date >= ? AND e.person_id = ? UNION SELECT * FROM (SELECT * FROM (SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date < ? AND e.person_id = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // personId fills positions 2 and 4.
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPurseType);
        _tmpPurseType = Converters.toType(_tmp_2);
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBudgetCenterType);
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_tmp_3);
        final int _tmpPersonId;
        // Read from per.id, which can differ from the filter value only when the Person row is
        // missing.
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // Built with the same argument order as the other list methods.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpName,_tmpColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Expenses of one purse: plans on or after dateFrom plus the two latest earlier ones.
  @Override
  public List<PlanEntityWithName> getPlanListWithNamesByPurseId(final Long dateFrom,
      final int purseId) {
    // The filter is on e.purse_id, so a plan on a purse with no Purses row is still listed, with a
    // null purse name and type read from 0.
    final String _sql = "SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date >= ? AND e.purse_id = ? UNION SELECT * FROM (SELECT * FROM (SELECT e.id as 'id', e.date as 'date', 0 - e.totalSum as totalSum, e.createdOn as 'createdOn', e.hash as 'hash', e.budgetCenter as 'budgetCenter', e.purse_id as 'purse_id', e.comment as 'comment', c.name as 'name', c.color as 'color', 0 as isIncome, p.name as purse_name, p.type as purse_type, bc.name as budgetCenter_name, bc.type as budgetCenter_type, per.id as person_id, per.name as person_name, per.color as person_color FROM PlanExpenses e LEFT JOIN Category c ON e.categoryId = c.id LEFT JOIN Purses p ON e.purse_id = p.id LEFT JOIN BudgetCenter bc ON e.budgetCenter = bc.id LEFT JOIN Person per ON e.person_id = per.id WHERE e.date < ? AND e.purse_id = ?) ORDER BY date DESC LIMIT 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 2;
    // purseId fills positions 2 and 4, after each dateFrom.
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncome");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_name");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_name");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "person_id");
      final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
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
        // Equals the purseId argument on every row, since the SQL filters on it.
        _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIsIncome;
        _tmpIsIncome = _cursor.getInt(_cursorIndexOfIsIncome);
        final String _tmpPurseName;
        if (_cursor.isNull(_cursorIndexOfPurseName)) {
          _tmpPurseName = null;
        } else {
          _tmpPurseName = _cursor.getString(_cursorIndexOfPurseName);
        }
        final Purses.Type _tmpPurseType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPurseType);
        _tmpPurseType = Converters.toType(_tmp_2);
        final String _tmpBudgetCenterName;
        if (_cursor.isNull(_cursorIndexOfBudgetCenterName)) {
          _tmpBudgetCenterName = null;
        } else {
          _tmpBudgetCenterName = _cursor.getString(_cursorIndexOfBudgetCenterName);
        }
        final BudgetCenter.Type _tmpBudgetCenterType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBudgetCenterType);
        _tmpBudgetCenterType = BudgetCenterConverters.toType(_tmp_3);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        final String _tmpPersonName;
        if (_cursor.isNull(_cursorIndexOfPersonName)) {
          _tmpPersonName = null;
        } else {
          _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        }
        final int _tmpPersonColor;
        _tmpPersonColor = _cursor.getInt(_cursorIndexOfPersonColor);
        // One entry per matching expense, negated amount included.
        _item = new PlanEntityWithName(_tmpId,_tmpDate,_tmpCreatedOn,_tmpHash,_tmpTotalSum,_tmpBudgetCenter,_tmpComment,_tmpPurseId,_tmpName,_tmpColor,_tmpIsIncome,_tmpPurseName,_tmpPurseType,_tmpBudgetCenterName,_tmpBudgetCenterType,_tmpPersonId,_tmpPersonName,_tmpPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Distinct categories used by plan expenses in the inclusive range. DISTINCT applies to whole
  // Category rows, so each category appears once however many plans use it.
  @Override
  public List<Category> getPlanCategoryByPeriod(final Long dateFrom, final Long dateTo) {
    // Because the join is LEFT, plans whose categoryId has no Category row together add one
    // all-NULL row, read as id 0, a null name and color 0.
    final String _sql = "SELECT distinct c.* FROM PlanExpenses pe LEFT JOIN Category c ON pe.categoryId = c.id WHERE pe.date between ? and ?";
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
      // Only Category's own columns are read; nothing from PlanExpenses reaches the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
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
        // A NULL categorySuper stays null instead of becoming 0.
        final Integer _tmpCategorySuper;
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _tmpCategorySuper = null;
        } else {
          _tmpCategorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        // The constructor takes id, name, color and categorySuper.
        _item = new Category(_tmpId,_tmpName,_tmpColor,_tmpCategorySuper);
        // defaultShopId is assigned after construction because the constructor does not take it.
        _item.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        _result.add(_item);
      }
      // An empty list when no plan falls in the range.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
