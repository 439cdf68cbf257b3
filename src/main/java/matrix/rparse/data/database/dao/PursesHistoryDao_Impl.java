/*
 * Stores, edits and reads purse history rows in the PursesHistory table through a RoomDatabase
 * handle, converting each row's Date and BigDecimal fields to numeric columns on the way in and
 * back again on the way out. The constructor builds four entity adapters and two reusable
 * statements once. Each write method runs its work inside a transaction that commits only when
 * setTransactionSuccessful is reached, so an exception rolls the whole batch back. Each read
 * method binds arguments to a pooled query, walks a cursor, and closes the cursor and releases the
 * query in a finally block. One read merges purse history, purchases and incomes of a single purse
 * into one dated feed.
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
import matrix.rparse.data.database.converters.HistoryConverters;
import matrix.rparse.data.entities.PursesHistory;
import matrix.rparse.data.entities.PursesHistoryWithType;

public final class PursesHistoryDao_Impl implements PursesHistoryDao {
  /**
   * Shared database handle; every adapter and statement below is bound to it, and every
   * transaction opens and closes on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose conflicting rows are skipped, so an existing row is left untouched.
   */
  private final EntityInsertionAdapter<PursesHistory> __insertionAdapterOfPursesHistory;

  /**
   * Same bindings as the adapter above but with OR REPLACE, so a conflicting existing row is
   * removed and the new one written in its place.
   */
  private final EntityInsertionAdapter<PursesHistory> __insertionAdapterOfPursesHistory_1;

  /**
   * Deletes by key only; the other fields of the passed object are never bound.
   */
  private final EntityDeletionOrUpdateAdapter<PursesHistory> __deletionAdapterOfPursesHistory;

  /**
   * Update adapter; ABORT makes a constraint violation throw, which skips setTransactionSuccessful
   * in update and so rolls back the whole batch.
   */
  private final EntityDeletionOrUpdateAdapter<PursesHistory> __updateAdapterOfPursesHistory;

  /**
   * Reusable statement handed out by acquire and taken back by release; deleteById binds its
   * single id placeholder.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement with no parameters that clears the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfErasePursesHistory;

  /**
   * Builds every adapter and shared statement once, all tied to the same database handle.
   */
  public PursesHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPursesHistory = new EntityInsertionAdapter<PursesHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL for the id column and keeps any other id; for
        // example id 0 inserts NULL and id 7 inserts 7.
        return "INSERT OR IGNORE INTO `PursesHistory` (`id`,`date`,`sum`,`purse_id`,`hash`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PursesHistory value) {
        // Parameter positions follow the column list in createQuery: 1 id, 2 date, 3 sum, 4
        // purse_id, 5 hash, 6 comment.
        stmt.bindLong(1, value.id);
        final Long _tmp;
        // The date goes through Converters as a Long wrapper; when the converter gives null the
        // column is bound NULL instead of being unboxed, which would throw.
        _tmp = Converters.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Double _tmp_1;
        // The BigDecimal sum is stored as a double, so a value with more significant digits than a
        // double holds comes back rounded.
        _tmp_1 = Converters.toDouble(value.sum);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, _tmp_1);
        }
        stmt.bindLong(4, value.purse_id);
        // Null strings go through bindNull so a missing hash or comment is stored as SQL NULL.
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        if (value.comment == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.comment);
        }
      }
    };
    this.__insertionAdapterOfPursesHistory_1 = new EntityInsertionAdapter<PursesHistory>(__db) {
      @Override
      public String createQuery() {
        // On a key or unique conflict SQLite deletes the existing row before inserting, so the
        // returned row id belongs to the newly written row.
        return "INSERT OR REPLACE INTO `PursesHistory` (`id`,`date`,`sum`,`purse_id`,`hash`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PursesHistory value) {
        // Binding is identical to the OR IGNORE adapter; the two differ only in the conflict
        // clause.
        stmt.bindLong(1, value.id);
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Double _tmp_1;
        _tmp_1 = Converters.toDouble(value.sum);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, _tmp_1);
        }
        stmt.bindLong(4, value.purse_id);
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        if (value.comment == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.comment);
        }
      }
    };
    this.__deletionAdapterOfPursesHistory = new EntityDeletionOrUpdateAdapter<PursesHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PursesHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PursesHistory value) {
        // A passed object whose id matches no row deletes nothing and adds 0 to the count.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPursesHistory = new EntityDeletionOrUpdateAdapter<PursesHistory>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: position 1 writes it back and position 7 selects the row, both
        // from value.id, so the key itself is not changed.
        return "UPDATE OR ABORT `PursesHistory` SET `id` = ?,`date` = ?,`sum` = ?,`purse_id` = ?,`hash` = ?,`comment` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PursesHistory value) {
        stmt.bindLong(1, value.id);
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Double _tmp_1;
        _tmp_1 = Converters.toDouble(value.sum);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, _tmp_1);
        }
        stmt.bindLong(4, value.purse_id);
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        if (value.comment == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.comment);
        }
        // Seventh placeholder is the WHERE key, bound from the same id as position 1.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PursesHistory WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePursesHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PursesHistory";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final PursesHistory... pursesHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back rows already inserted. A row skipped under OR IGNORE gets -1
      // in the returned array, which has one entry per argument in order.
      long[] _result = __insertionAdapterOfPursesHistory.insertAndReturnIdsArray(pursesHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWithReplace(final PursesHistory... pursesHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert; under REPLACE each row is written, so each returned id
      // is that of the new row.
      long[] _result = __insertionAdapterOfPursesHistory_1.insertAndReturnIdsArray(pursesHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PursesHistory... pursesHistory) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows changed for each element; for example three objects of
      // which one id no longer exists gives 2.
      _total +=__deletionAdapterOfPursesHistory.handleMultiple(pursesHistory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins and released in finally
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int update(final PursesHistory... pursesHistory) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts rows changed by each update; an object whose id is absent adds 0, and a constraint
      // failure aborts and rolls back the whole call.
      _total +=__updateAdapterOfPursesHistory.handleMultiple(pursesHistory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void erasePursesHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePursesHistory.acquire();
    __db.beginTransaction();
    try {
      // The deleted row count is discarded; the caller learns nothing about how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePursesHistory.release(_stmt);
    }
  }

  @Override
  public PursesHistory getById(final int id) {
    // ORDER BY id LIMIT 1 keeps at most one row, so only the first cursor row is read.
    final String _sql = "SELECT * FROM PursesHistory WHERE id = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading; getColumnIndexOrThrow fails if
      // the result lacks any of them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final PursesHistory _result;
      // An empty cursor yields null rather than an exception, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        // Each nullable column is checked with isNull before reading, so a NULL date or sum
        // reaches the converter as a null wrapper rather than being read as a number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSum);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        // purse_id is read with getInt and no null check, matching the primitive int it fills.
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _result = new PursesHistory(_tmpId,_tmpDate,_tmpSum,_tmpPurse_id,_tmpHash,_tmpComment);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor close and query release sit in finally, so an exception while reading still frees
      // both.
      _statement.release();
    }
  }

  @Override
  public PursesHistory getPursesHistoryByHash(final String hashObj) {
    final String _sql = "SELECT * FROM PursesHistory WHERE hash = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null hash binds NULL; in SQL a comparison with NULL is never true, so a null argument
    // finds no row and the method returns null.
    if (hashObj == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashObj);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final PursesHistory _result;
      if(_cursor.moveToFirst()) {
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
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSum);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _result = new PursesHistory(_tmpId,_tmpDate,_tmpSum,_tmpPurse_id,_tmpHash,_tmpComment);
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
  public int getPursesHistoryIdByHash(final String hashObj) {
    // Only the id column is selected, and it is read by position 0.
    final String _sql = "SELECT id FROM PursesHistory WHERE hash = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hashObj == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashObj);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // No matching hash gives 0 instead of null.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BigDecimal getSumByDateByPurseId(final Long dateFrom, final Long dateTo,
      final int purse_id) {
    // BETWEEN includes both ends: dateFrom 100 and dateTo 200 sum rows dated 100, 150 and 200. A
    // null bound makes the comparison NULL, so no row matches and SUM is NULL.
    final String _sql = "SELECT SUM(ph.sum) FROM PursesHistory ph WHERE ph.date between ? AND ? AND ph.purse_id = ?";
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
    _statement.bindLong(_argIndex, purse_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      // An aggregate without GROUP BY returns exactly one row, so this branch is taken; when no
      // row matched, SUM is NULL and null is handed to the converter.
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        // SQLite adds the values in floating point, and only the total is converted to BigDecimal.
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
  public BigDecimal getSumByDateByPurseIdAllTime(final int purse_id) {
    // Same aggregate as the dated version, without the date range.
    final String _sql = "SELECT SUM(ph.sum) FROM PursesHistory ph WHERE ph.purse_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, purse_id);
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
  public List<PursesHistory> loadAll() {
    // Newest first; SQLite places NULL dates last under DESC.
    final String _sql = "SELECT * FROM PursesHistory ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      // Presized to the row count so the list does not grow while being filled.
      final List<PursesHistory> _result = new ArrayList<PursesHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PursesHistory _item;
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
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSum);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _item = new PursesHistory(_tmpId,_tmpDate,_tmpSum,_tmpPurse_id,_tmpHash,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PursesHistoryWithType> getPursesHistoryWithFlowById(final int purse_id) {
    // Three branches joined by UNION, each tagged with a type code: 2 for purse history rows, 0
    // for purchases totalled per receipt, 1 for incomes. Purchase amounts are negated, so
    // purchases of 30 and 20 on one receipt give one row with sum -50. UNION takes column names
    // from the first branch, so the income branch's totalSum lands in main.sum, and it drops rows
    // that are exact duplicates. The shop name falls back from common_name to name when
    // common_name is NULL or empty. Only the 100 newest rows by date are returned.
    final String _sql = "SELECT main.date, main.sum, main.purse_id, main.comment, main.itemId, main.type, main.name, 0 as id, '' as hash," + "main.purse_name as purse_name, main.purse_type as purse_type," + "main.budgetCenter_name as budgetCenter_name, main.budgetCenter_type as budgetCenter_type " + "FROM " + "(SELECT ph.date as date, ph.sum as sum, ph.purse_id as purse_id, ph.comment as comment, ph.id as itemId, 2 as type, '' as name," + " pr.name as purse_name, pr.type as purse_type," + "'' as budgetCenter_name, 0 as budgetCenter_type " + "FROM PursesHistory ph " + "LEFT JOIN Purses pr ON ph.purse_id = pr.id " + "WHERE ph.purse_id = ? " + "UNION " + "SELECT r.date as date, SUM(0 - p.sum) as sum, p.purse_id as purse_id, r.comment as comment, r.id as itemId, 0 as type, CASE WHEN (s.common_name is NULL OR s.common_name = '') THEN s.name  ELSE s.common_name END as name," + "pr.name as purse_name, pr.type as purse_type," + "bc.name as budgetCenter_name, bc.type as budgetCenter_type " + "FROM Purchases p " + "LEFT JOIN Receipts r on p.receipt_id = r.id " + "LEFT JOIN Shops s on r.shop_id = s.id " + "LEFT JOIN Purses pr on p.purse_id = pr.id " + "LEFT JOIN BudgetCenter bc ON p.budgetCenter = bc.id " + "WHERE p.purse_id = ? " + "GROUP BY r.date, r.id, p.purse_id, r.comment " + "UNION " + "SELECT i.date as date, i.totalSum as totalSum, i.purse_id as purse_id, i.comment as comment, i.id as itemId, 1 as type, s.name as name," + "pr.name as purse_name, pr.type as purse_type," + "bc.name as budgetCenter_name, bc.type as budgetCenter_type " + "FROM Incomes i " + "LEFT JOIN Sources s ON i.source_id = s.id " + "LEFT JOIN Purses pr ON i.purse_id = pr.id " + "LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id " + "WHERE i.purse_id = ?) as main " + "ORDER BY main.date DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same purse id fills all three placeholders, one per branch, in the order they appear in
    // the SQL.
    _statement.bindLong(_argIndex, purse_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, purse_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, purse_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are read by position rather than name, so the outer SELECT list must keep this
      // order: 0 date, 1 sum, 2 purse_id, 3 comment, 4 itemId, 5 type, 6 name, 7 id, 8 hash, 9
      // purse_name, 10 purse_type, 11 budgetCenter_name, 12 budgetCenter_type.
      final List<PursesHistoryWithType> _result = new ArrayList<PursesHistoryWithType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PursesHistoryWithType _item;
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(1)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(1);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(2);
        final String _tmpComment;
        if (_cursor.isNull(3)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(3);
        }
        final String _tmpHash;
        // hash and id come from literals in the outer SELECT, not from any table, so they carry
        // the same value on every row.
        if (_cursor.isNull(8)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(8);
        }
        _item = new PursesHistoryWithType(_tmpDate,_tmpSum,_tmpPurse_id,_tmpHash,_tmpComment);
        final int _tmpItemId;
        // itemId holds the source row's own key, a history, receipt or income id, which the type
        // code tells apart.
        _tmpItemId = _cursor.getInt(4);
        _item.setItemId(_tmpItemId);
        // The integer code 0, 1 or 2 from the SQL is mapped to the item type by HistoryConverters.
        _item.type = HistoryConverters.toType(_cursor.getInt(5));
        if (_cursor.isNull(6)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(6);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(7);
        _item.id = _tmpId;
        final String _tmpPurse_name;
        if (_cursor.isNull(9)) {
          _tmpPurse_name = null;
        } else {
          _tmpPurse_name = _cursor.getString(9);
        }
        _item.setPurse_name(_tmpPurse_name);
        _item.setPurse_type(Converters.toType(_cursor.getInt(10)));
        final String _tmpBudgetCenter_name;
        // History rows have no budget center join; their branch supplies literal values for
        // budgetCenter_name and budgetCenter_type instead.
        if (_cursor.isNull(11)) {
          _tmpBudgetCenter_name = null;
        } else {
          _tmpBudgetCenter_name = _cursor.getString(11);
        }
        _item.setBudgetCenter_name(_tmpBudgetCenter_name);
        _item.setBudgetCenter_type(BudgetCenterConverters.toType(_cursor.getInt(12)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the converters used here are called through static methods, so
   * none have to be supplied as instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
