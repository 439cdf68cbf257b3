/*
 * Runs the Purses queries of PursesDao against SQLite through Room. The constructor builds the
 * insertion, deletion and update adapters and six shared statements once, and each write method
 * then drives one of them inside a transaction. Reads bind their arguments to a pooled
 * RoomSQLiteQuery and map rows either through queryPurses or through a single-column cursor.
 * deletePurses opens an outer transaction and calls the inherited body. The five reassignment
 * methods that body calls each open their own transaction through executeWithId; these nest inside
 * the outer one, so a failure at any step rolls back the whole deletion. Balances cross the
 * boundary as doubles through Converters, and types as an int code.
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
import java.util.List;

import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.Purses;

/**
 * Implements PursesDao over one RoomDatabase. Every write runs in its own transaction, and every
 * read closes its cursor and releases its statement in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PursesDao_Impl extends PursesDao {
  // The one database that every adapter and shared statement is bound to; every transaction below
  // begins and ends on it.
  private final RoomDatabase __db;

  // Backs insert(): a row that hits a key conflict is skipped and reported as -1.
  private final EntityInsertionAdapter<Purses> __insertionAdapterOfPurses;

  // Backs insertWithReplace(): a conflicting row is replaced.
  private final EntityInsertionAdapter<Purses> __insertionAdapterOfPurses_1;

  // Deletes by id alone, so the other fields of the passed purses play no part.
  private final EntityDeletionOrUpdateAdapter<Purses> __deletionAdapterOfPurses;

  // UPDATE OR ABORT: a change that breaks a table constraint aborts the statement and throws
  // instead of being skipped.
  private final EntityDeletionOrUpdateAdapter<Purses> __updateAdapterOfPurses;

  // Each shared statement is compiled from createQuery when first acquired, bound per call, and
  // released in finally so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfErasePurses;

  private final SharedSQLiteStatement __preparedStmtOfErasePurseFromPurchases;

  private final SharedSQLiteStatement __preparedStmtOfErasePurseFromIncomes;

  private final SharedSQLiteStatement __preparedStmtOfErasePurseFromPlanExpenses;

  private final SharedSQLiteStatement __preparedStmtOfErasePurseFromPlanIncomes;

  private final SharedSQLiteStatement __preparedStmtOfErasePurseFromPursesHistory;

  // Only stores the database and builds the statement objects; no SQL runs until a method is
  // called.
  public PursesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. The balance goes
    // through Converters as a double and the type is stored as its code.
    this.__insertionAdapterOfPurses = new EntityInsertionAdapter<Purses>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Purses` (`id`,`name`,`comment`,`balance`,`isEnabled`,`color`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purses value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.comment == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.comment);
        }
        final Double _tmp = Converters.toDouble(value.balance);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, _tmp);
        }
        // isEnabled and color are plain ints and are never bound as NULL.
        stmt.bindLong(5, value.isEnabled);
        stmt.bindLong(6, value.color);
        // Converters.fromType gives the stored int code, and queryPurses maps it back with
        // Converters.toType, so the two conversions must stay in step.
        stmt.bindLong(7, Converters.fromType(value.type));
      }
    };
    // Binds exactly as the ignoring adapter does; only the conflict clause of its statement
    // differs.
    this.__insertionAdapterOfPurses_1 = new EntityInsertionAdapter<Purses>(__db) {
      @Override
      public String createQuery() {
        // On a clash, REPLACE deletes the stored row and then inserts this one, so for an explicit
        // id the row keeps that id but takes every new field value.
        return "INSERT OR REPLACE INTO `Purses` (`id`,`name`,`comment`,`balance`,`isEnabled`,`color`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purses value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.comment == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.comment);
        }
        final Double _tmp = Converters.toDouble(value.balance);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, _tmp);
        }
        stmt.bindLong(5, value.isEnabled);
        stmt.bindLong(6, value.color);
        stmt.bindLong(7, Converters.fromType(value.type));
      }
    };
    this.__deletionAdapterOfPurses = new EntityDeletionOrUpdateAdapter<Purses>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Purses` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purses value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPurses = new EntityDeletionOrUpdateAdapter<Purses>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Purses` SET `id` = ?,`name` = ?,`comment` = ?,`balance` = ?,`isEnabled` = ?,`color` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purses value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.comment == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.comment);
        }
        final Double _tmp = Converters.toDouble(value.balance);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, _tmp);
        }
        stmt.bindLong(5, value.isEnabled);
        stmt.bindLong(6, value.color);
        stmt.bindLong(7, Converters.fromType(value.type));
        // Index 8 is the WHERE key and takes the same id as index 1.
        stmt.bindLong(8, value.id);
      }
    };
    // Unlike deletePurses, this touches no other table, and the guard that keeps purse 1 does not
    // apply here.
    this.__preparedStmtOfErasePurses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Purses";
        return _query;
      }
    };
    // Used by deletePurses: rows pointing at a deleted purse move to purse 1.
    this.__preparedStmtOfErasePurseFromPurchases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Purchases SET purse_id = 1 WHERE purse_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePurseFromIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Incomes SET purse_id = 1 WHERE purse_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePurseFromPlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanExpenses SET purse_id = 1 WHERE purse_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfErasePurseFromPlanIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanIncomes SET purse_id = 1 WHERE purse_id = ?";
        return _query;
      }
    };
    // The five reassignment statements each touch a different table, so the order in which
    // deletePurses runs them does not change the result.
    this.__preparedStmtOfErasePurseFromPursesHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PursesHistory SET purse_id = 1 WHERE purse_id = ?";
        return _query;
      }
    };
  }

  // Converters are called statically, so no converter instances have to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns one rowid per purse in argument order. The whole batch is one transaction, so an
  // exception on a later purse undoes the rows inserted before it.
  @Override
  public long[] insert(final Purses... purses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPurses.insertAndReturnIdsArray(purses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same contract as insert, but a clashing purse overwrites the stored row instead of yielding
  // -1.
  @Override
  public long[] insertWithReplace(final Purses... purses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPurses_1.insertAndReturnIdsArray(purses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows actually removed; a purse whose id is not stored adds 0.
  // deletePurses calls this last, after every reference has moved to purse 1.
  @Override
  public int delete(final Purses... purses) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfPurses.handleMultiple(purses);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Counts the rows matched by id. A purse whose id is not stored adds 0 and is not inserted.
  @Override
  public int update(final Purses... purses) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPurses.handleMultiple(purses);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the whole body of PursesDao.deletePurses in one transaction, so either all of its
  // changes are kept or none are.
  @Override
  public int deletePurses(final Purses... purses) {
    // Even the -1 path of the body marks this transaction successful, but by then it has changed
    // nothing in the database.
    __db.beginTransaction();
    try {
      int _result = super.deletePurses(purses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The count of deleted rows that executeUpdateDelete returns is discarded.
  @Override
  public void erasePurses() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfErasePurses.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfErasePurses.release(_stmt);
    }
  }

  // Called from deletePurses, which logs the returned number of rows moved to purse 1.
  @Override
  int erasePurseFromPurchases(final int id) {
    return executeWithId(__preparedStmtOfErasePurseFromPurchases, id);
  }

  @Override
  int erasePurseFromIncomes(final int id) {
    return executeWithId(__preparedStmtOfErasePurseFromIncomes, id);
  }

  @Override
  int erasePurseFromPlanExpenses(final int id) {
    return executeWithId(__preparedStmtOfErasePurseFromPlanExpenses, id);
  }

  @Override
  int erasePurseFromPlanIncomes(final int id) {
    return executeWithId(__preparedStmtOfErasePurseFromPlanIncomes, id);
  }

  @Override
  int erasePurseFromPursesHistory(final int id) {
    return executeWithId(__preparedStmtOfErasePurseFromPursesHistory, id);
  }

  // Binds the id before the transaction starts. When called from deletePurses, this transaction
  // nests inside the outer one, so setTransactionSuccessful here marks only the inner level; the
  // outer endTransaction still decides whether the change is kept.
  private int executeWithId(final SharedSQLiteStatement _shared, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  // Sorted by name with SQLite's default binary collation, so NULL names come first and names
  // compare by their bytes, with upper-case ASCII letters before lower-case ones.
  @Override
  public List<Purses> loadAll() {
    final String _sql = "SELECT * FROM Purses ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryPurses(_statement);
  }

  // Returns null when no row has this id.
  @Override
  public Purses getPurseById(final int id) {
    final String _sql = "SELECT * FROM Purses WHERE id = ? LIMIT 1";
    // The second argument is the placeholder count. The query object comes from a pool, and
    // queryPurses releases it in its finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<Purses> _list = queryPurses(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Rows come back in no set order, whatever the order of ids. A repeated id still matches its row
  // once, and a null array throws at ids.length before any query runs.
  @Override
  public List<Purses> getPursesById(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Purses WHERE id IN (");
    // One placeholder per id. An empty array gives "IN ()", which matches nothing.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return queryPurses(_statement);
  }

  // Returns 0 when no row has this name; a null name never matches.
  @Override
  public int getPurseIdByName(final String name) {
    final String _sql = "SELECT id FROM Purses WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Names are compared with =, which under the default collation is case-sensitive, so "Cash"
    // and "cash" are different purses. Column 0 is the only selected column, the id.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // An unknown receipt or one without lines gives an empty list.
  @Override
  public List<Integer> getPursesIdListByReceiptId(final int receiptId) {
    final String _sql = "SELECT DISTINCT purse_id FROM Purchases WHERE receipt_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, receiptId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // DISTINCT makes each purse id appear once, however many lines of the receipt use it; the
      // order is whatever SQLite returns.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a SELECT * over Purses and maps every row; columns are looked up by name.
  private List<Purses> queryPurses(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query rather than per row; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<Purses> _result = new ArrayList<Purses>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final Double _tmp;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(_cursorIndexOfBalance);
        }
        // The balance makes a round trip through a REAL column and a double, so it keeps only
        // double precision.
        final BigDecimal _tmpBalance = Converters.toBigDecimal(_tmp);
        final int _tmpIsEnabled = _cursor.getInt(_cursorIndexOfIsEnabled);
        final int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Purses.Type _tmpType = Converters.toType(_cursor.getInt(_cursorIndexOfType));
        // The constructor takes the fields in this order: id, name, comment, balance, isEnabled,
        // color, type.
        _result.add(new Purses(_tmpId,_tmpName,_tmpComment,_tmpBalance,_tmpIsEnabled,_tmpColor,_tmpType));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
