/*
 * Provides Room-backed storage for Syncs rows. The constructor builds one insert adapter, one
 * delete adapter, one update adapter and one shared delete-all statement, all bound to the same
 * RoomDatabase. Each write method checks it is not inside a suspending transaction, opens a
 * transaction, runs its adapter or statement, marks success and ends the transaction in finally,
 * so a thrown exception leaves nothing committed. The two read methods run a fixed SELECT, look up
 * column indexes by name and rebuild Syncs objects row by row, turning stored longs back into Date
 * values through Converters.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.Syncs;

@SuppressWarnings("unchecked")
public final class SyncsDao_Impl implements SyncsDao {
  /**
   * Database that every adapter and query runs against; it also owns the transactions opened by
   * the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT and rebinds it for each entity passed to insertSyncs.
   */
  private final EntityInsertionAdapter<Syncs> __insertionAdapterOfSyncs;

  /**
   * Deletes by primary key only; the other fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Syncs> __deletionAdapterOfSyncs;

  /**
   * Writes every column of the passed object over the row with the same id.
   */
  private final EntityDeletionOrUpdateAdapter<Syncs> __updateAdapterOfSyncs;

  /**
   * Shared statement for eraseSyncs; it is acquired before use and released afterwards so the
   * compiled DELETE can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfEraseSyncs;

  public SyncsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncs = new EntityInsertionAdapter<Syncs>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a constraint, such as a duplicate id, be skipped
        // instead of raising an error; nullif(?, 0) turns an id of 0 into NULL, so an object with
        // id 0 is sent without a key value.
        return "INSERT OR IGNORE INTO `Syncs` (`id`,`date`,`json_file`,`complete`,`fromDate`,`toDate`,`responseCode`,`responseMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Syncs value) {
        // Bind positions 1 to 8 follow the column order of the INSERT text; adding or reordering a
        // column means renumbering every bind below.
        stmt.bindLong(1, value.id);
        // Converters turns the Date into a nullable Long; when it yields null the column gets NULL
        // rather than a number.
        final Long _tmp = Converters.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.json_file == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.json_file);
        }
        // complete and responseCode are primitive ints, so they are bound without a null check and
        // this path never writes NULL to them.
        stmt.bindLong(4, value.complete);
        final Long _tmp_1 = Converters.dateToTimestamp(value.fromDate);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.toDate);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        stmt.bindLong(7, value.responseCode);
        if (value.responseMessage == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.responseMessage);
        }
      }
    };
    this.__deletionAdapterOfSyncs = new EntityDeletionOrUpdateAdapter<Syncs>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Syncs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Syncs value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfSyncs = new EntityDeletionOrUpdateAdapter<Syncs>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation. The SET also writes id, but with
        // the same value used in the WHERE, so the key does not change through this adapter.
        return "UPDATE OR ABORT `Syncs` SET `id` = ?,`date` = ?,`json_file` = ?,`complete` = ?,`fromDate` = ?,`toDate` = ?,`responseCode` = ?,`responseMessage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Syncs value) {
        // Same binding order as the insert adapter for positions 1 to 8.
        stmt.bindLong(1, value.id);
        final Long _tmp = Converters.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.json_file == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.json_file);
        }
        stmt.bindLong(4, value.complete);
        final Long _tmp_1 = Converters.dateToTimestamp(value.fromDate);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.toDate);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        stmt.bindLong(7, value.responseCode);
        if (value.responseMessage == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.responseMessage);
        }
        // Position 9 feeds the WHERE clause, so the row is found by the object's current id.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfEraseSyncs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of Syncs is removed.
        final String _query = "DELETE FROM Syncs";
        return _query;
      }
    };
  }

  /**
   * Empty because Converters is called statically here and no converter instance has to be
   * supplied at runtime.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertSyncs(final Syncs... syncs) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All objects are inserted in one transaction, so they commit together, or none do if any
    // insert throws.
    __db.beginTransaction();
    try {
      // One row id per input object, in the order given.
      long[] _result = __insertionAdapterOfSyncs.insertAndReturnIdsArray(syncs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSyncs(final Syncs... syncs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is deleted by its id; an id not present in the table simply matches no row.
      __deletionAdapterOfSyncs.handleMultiple(syncs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSyncs(final Syncs... syncs) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sum of rows changed. Example: updating three objects where one id is not in the table
      // returns 2.
      _total += __updateAdapterOfSyncs.handleMultiple(syncs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void eraseSyncs() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEraseSyncs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEraseSyncs.release(_stmt);
    }
  }

  @Override
  public List<Syncs> loadAllSyncs() {
    // Newest first; SQLite sorts NULL below every value, so rows with a NULL date come last in
    // DESC order.
    final String _sql = "SELECT * FROM Syncs ORDER BY date DESC";
    // The query has no bind arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once before the loop; getColumnIndexOrThrow throws if a
      // column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfJsonFile = CursorUtil.getColumnIndexOrThrow(_cursor, "json_file");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final int _cursorIndexOfFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDate");
      final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "toDate");
      final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
      final int _cursorIndexOfResponseMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "responseMessage");
      // Capacity set to the row count so the list does not grow during the loop.
      final List<Syncs> _result = new ArrayList<Syncs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Syncs _item;
        final Date _tmpDate;
        final Long _tmp;
        // The NULL test comes before getLong so a NULL column stays null and Converters receives
        // null instead of a number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final String _tmpJson_file;
        if (_cursor.isNull(_cursorIndexOfJsonFile)) {
          _tmpJson_file = null;
        } else {
          _tmpJson_file = _cursor.getString(_cursorIndexOfJsonFile);
        }
        final int _tmpComplete;
        _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
        final Date _tmpFromDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFromDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfFromDate);
        }
        _tmpFromDate = Converters.fromTimestamp(_tmp_1);
        final Date _tmpToDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfToDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfToDate);
        }
        _tmpToDate = Converters.fromTimestamp(_tmp_2);
        final int _tmpResponseCode;
        _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
        final String _tmpResponseMessage;
        if (_cursor.isNull(_cursorIndexOfResponseMessage)) {
          _tmpResponseMessage = null;
        } else {
          _tmpResponseMessage = _cursor.getString(_cursorIndexOfResponseMessage);
        }
        // The constructor takes no id, so the key is set on the object afterwards.
        _item = new Syncs(_tmpDate,_tmpJson_file,_tmpComplete,_tmpFromDate,_tmpToDate,_tmpResponseCode,_tmpResponseMessage);
        // id is read with getInt, matching an int field.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen in finally, so both run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Syncs> getSyncsCompleted() {
    // Same row mapping as loadAllSyncs, filtered to rows whose complete column equals 1; rows with
    // any other value are left out.
    final String _sql = "SELECT * FROM Syncs WHERE complete = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfJsonFile = CursorUtil.getColumnIndexOrThrow(_cursor, "json_file");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final int _cursorIndexOfFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDate");
      final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "toDate");
      final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
      final int _cursorIndexOfResponseMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "responseMessage");
      final List<Syncs> _result = new ArrayList<Syncs>(_cursor.getCount());
      // Each row is mapped exactly as in loadAllSyncs: nullable columns are checked before
      // reading, and dates pass through Converters.
      while(_cursor.moveToNext()) {
        final Syncs _item;
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converters.fromTimestamp(_tmp);
        final String _tmpJson_file;
        if (_cursor.isNull(_cursorIndexOfJsonFile)) {
          _tmpJson_file = null;
        } else {
          _tmpJson_file = _cursor.getString(_cursorIndexOfJsonFile);
        }
        final int _tmpComplete;
        _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
        final Date _tmpFromDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFromDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfFromDate);
        }
        _tmpFromDate = Converters.fromTimestamp(_tmp_1);
        final Date _tmpToDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfToDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfToDate);
        }
        _tmpToDate = Converters.fromTimestamp(_tmp_2);
        final int _tmpResponseCode;
        _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
        final String _tmpResponseMessage;
        if (_cursor.isNull(_cursorIndexOfResponseMessage)) {
          _tmpResponseMessage = null;
        } else {
          _tmpResponseMessage = _cursor.getString(_cursorIndexOfResponseMessage);
        }
        _item = new Syncs(_tmpDate,_tmpJson_file,_tmpComplete,_tmpFromDate,_tmpToDate,_tmpResponseCode,_tmpResponseMessage);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
