/*
 * Maps rows of the Sources table (id, name, color) to Sources objects for SourcesDao. Writes go
 * through an insertion adapter, an update adapter or one of three shared delete statements, and
 * each is wrapped in beginTransaction, setTransactionSuccessful and endTransaction, so an
 * exception leaves nothing half written. Reads bind arguments from index 1 into a RoomSQLiteQuery.
 * They then either pass it to querySources, which maps whole rows, or read a single column
 * themselves. Shared statements are acquired before use and released afterwards, so one compiled
 * statement serves every call.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matrix.rparse.data.entities.Sources;

/**
 * Implements SourcesDao over one RoomDatabase. Every write runs in its own transaction, and every
 * read closes its cursor and releases its statement in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SourcesDao_Impl implements SourcesDao {
  // Every adapter, shared statement, transaction and query in this class runs against this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sources> __insertionAdapterOfSources;

  // Rows are matched by id, so an entity whose id is not stored changes nothing.
  private final EntityDeletionOrUpdateAdapter<Sources> __updateAdapterOfSources;

  // acquire lends out the statement this holds and release hands it back; the delete methods
  // release in finally so that it is returned even after a failure.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSourceById;

  // The statement removes the row only when neither Incomes.source_id nor PlanIncomes.sourceId
  // refers to the id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnusedSourceById;

  private final SharedSQLiteStatement __preparedStmtOfEraseSources;

  public SourcesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSources = new EntityInsertionAdapter<Sources>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A name or id
        // already stored makes OR IGNORE skip the row and report -1.
        return "INSERT OR IGNORE INTO `Sources` (`id`,`name`,`color`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sources value) {
        // An id of 0 bound here becomes NULL through the nullif in the query.
        stmt.bindLong(1, value.id);
        // A null name is bound as SQL NULL, because bindString cannot take null.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
      }
    };
    this.__updateAdapterOfSources = new EntityDeletionOrUpdateAdapter<Sources>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so updateSources never marks its
        // transaction successful and the whole batch rolls back.
        return "UPDATE OR ABORT `Sources` SET `id` = ?,`name` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sources value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
        // Index 4 is the WHERE key and takes the same id as index 1.
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfDeleteSourceById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Sources WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnusedSourceById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Sources WHERE id = ? AND id NOT IN (SELECT source_id FROM Incomes) AND id NOT IN (SELECT sourceId FROM PlanIncomes)";
        return _query;
      }
    };
    this.__preparedStmtOfEraseSources = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Sources";
        return _query;
      }
    };
  }

  // Sources columns are plain int and String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertSources(final Sources... sources) {
    // Room checks here that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per entity, in argument order; a row skipped by OR IGNORE gives -1. For
      // example, a new source and a duplicate name give [7, -1] when the next rowid is 7.
      long[] _result = __insertionAdapterOfSources.insertAndReturnIdsArray(sources);
      // Without this mark, endTransaction rolls back every insert of the batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSources(final Sources... sources) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows changed per entity, so two sources of which one is unknown
      // give 1.
      _total += __updateAdapterOfSources.handleMultiple(sources);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSource(final Sources... sources) {
    // The default method in SourcesDao runs inside this transaction, so whatever it executes
    // commits or rolls back as a unit.
    __db.beginTransaction();
    try {
      int _result = SourcesDao.super.deleteSource(sources);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSourceById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound to the acquired statement before the transaction opens; release in
    // finally returns the statement even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSourceById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The result is the number of rows removed: 1 when the id existed and 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSourceById.release(_stmt);
    }
  }

  @Override
  public int deleteUnusedSourceById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnusedSourceById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Gives 0 both when the id is absent and when an income or planned income still uses it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnusedSourceById.release(_stmt);
    }
  }

  @Override
  public void eraseSources() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEraseSources.acquire();
    __db.beginTransaction();
    try {
      // The removed-row count is ignored; every row of Sources is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEraseSources.release(_stmt);
    }
  }

  // Returns null when no row has this id.
  @Override
  public Sources getSourceById(final int id) {
    final String _sql = "SELECT * FROM Sources WHERE id = ? LIMIT 1";
    // Sized for one argument; querySources releases the query once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<Sources> _list = querySources(_statement);
    // LIMIT 1 caps the list at one element, so the first element is the only match.
    return _list.isEmpty() ? null : _list.get(0);
  }

  // A null name never matches, so it returns null.
  @Override
  public Sources getSourceByName(final String name) {
    final String _sql = "SELECT * FROM Sources WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final List<Sources> _list = querySources(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Returns 0 when no row has this name.
  @Override
  public int getSourceIdByName(final String name) {
    final String _sql = "SELECT id FROM Sources WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // The query selects only id, so the cursor is read by position rather than through
    // querySources.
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

  @Override
  public List<Sources> getSourcesById(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Sources WHERE id IN (");
    // One placeholder per id. An empty array gives "IN ()", which matches nothing.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals ids.length. For ids {3, 5}, the SQL is "IN (?,?)", with 3 bound at
    // index 1 and 5 at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return querySources(_statement);
  }

  @Override
  public List<Sources> loadAllSources() {
    // In ascending order, SQLite sorts NULL names before all others.
    final String _sql = "SELECT * FROM Sources ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return querySources(_statement);
  }

  // Runs a SELECT * over Sources and maps every row; columns are looked up by name.
  private List<Sources> querySources(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks a column, rather than reading a
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // The cursor's row count presizes the list, so it does not have to grow while rows are
      // added.
      final List<Sources> _result = new ArrayList<Sources>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        // The isNull check keeps a stored NULL name as null in the entity.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.add(new Sources(_tmpId,_tmpName,_tmpColor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
