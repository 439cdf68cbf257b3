/*
 * The constructor prepares an insertion adapter, an update adapter and a delete adapter for
 * Account rows, plus a reusable delete-all statement, and each write method drives one of them
 * inside a transaction. Reads go through two private helpers: queryInt for single-number queries
 * and queryAccounts, which maps whole rows. Each helper owns the statement it works on and
 * releases it, so a RoomSQLiteQuery must not be reused after it is passed to queryAccounts.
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
import java.util.List;

import matrix.rparse.data.entities.Account;

/**
 * Implements AccountDao over one RoomDatabase. Rows are keyed by login. Every write runs in its own
 * transaction, and every read closes its cursor and releases its statement in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Every adapter and shared statement below is compiled against this database, and each public
  // method runs Room's suspending-transaction guard before touching it, either directly or through
  // a helper.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  // Compiled once and handed out by acquire; eraseAccounts releases it after each use so the next
  // call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfEraseAccounts;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // A login already stored hits the primary key; OR IGNORE skips that row and reports -1.
        return "INSERT OR IGNORE INTO `Account` (`login`,`password`,`isActive`,`priority`,`syncEnable`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        if (value.login == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.login);
        }
        if (value.password == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.password);
        }
        // The three int fields go in as longs. getActiveAccountWithOrder later selects rows whose
        // isActive is exactly 1, so any other non-zero value is not treated as active.
        stmt.bindLong(3, value.isActive);
        stmt.bindLong(4, value.priority);
        stmt.bindLong(5, value.syncEnable);
      }
    };
    // Matches rows by login only.
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Account` WHERE `login` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        if (value.login == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.login);
        }
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // The login is bound as the new value and as the WHERE key, so an update never renames an
        // account. An account whose login is not stored changes nothing.
        return "UPDATE OR ABORT `Account` SET `login` = ?,`password` = ?,`isActive` = ?,`priority` = ?,`syncEnable` = ? WHERE `login` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        if (value.login == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.login);
        }
        if (value.password == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.password);
        }
        stmt.bindLong(3, value.isActive);
        stmt.bindLong(4, value.priority);
        stmt.bindLong(5, value.syncEnable);
        if (value.login == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.login);
        }
      }
    };
    // Backs eraseAccounts; it removes every row without reading any of them.
    this.__preparedStmtOfEraseAccounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Account";
        return _query;
      }
    };
  }

  // Account columns are plain int and String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertAccounts(final Account... accounts) {
    // Room's check against blocking calls made while a suspending transaction is open elsewhere;
    // it runs before beginTransaction, so a failure leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One entry per account, in argument order: the new rowid, or -1 when the login is already
      // stored.
      long[] _result = __insertionAdapterOfAccount.insertAndReturnIdsArray(accounts);
      // Reached only when every insert returned normally; if one throws, endTransaction rolls back
      // the accounts already inserted in this call.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAccounts(final Account... accounts) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows each account changed. For example, three accounts of which
      // one login is not stored give 2.
      _total += __updateAdapterOfAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAccounts(final Account... accounts) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows removed; an account whose login is not stored adds 0.
      _total += __deletionAdapterOfAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void eraseAccounts() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEraseAccounts.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEraseAccounts.release(_stmt);
    }
  }

  // Returns null when no account has this login; a null login never matches.
  @Override
  public Account getAccount(final String login) {
    final String _sql = "SELECT * FROM Account WHERE login = ? LIMIT 1";
    // One bind slot for the login; queryAccounts releases this statement when it finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    final List<Account> _list = queryAccounts(_statement);
    // LIMIT 1 leaves at most one element, so the first element is the match.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int getAccountsCount() {
    return queryInt("SELECT COUNT(*) FROM Account");
  }

  // MAX over an empty table yields one NULL row, which reads as 0.
  @Override
  public int getMaxPriority() {
    return queryInt("SELECT MAX(priority) FROM Account");
  }

  @Override
  public List<Account> loadAllAccounts() {
    // Lower priority comes first. Accounts with equal priority come back in no order the query
    // fixes.
    return queryAccounts(RoomSQLiteQuery.acquire("SELECT * FROM Account ORDER BY priority", 0));
  }

  @Override
  public List<Account> getActiveAccountWithOrder() {
    return queryAccounts(RoomSQLiteQuery.acquire("SELECT * FROM Account WHERE isActive = 1 ORDER BY priority", 0));
  }

  // Reads column 0 of the first row. COUNT(*) and MAX always produce one row, so the 0 fallback
  // covers only a cursor that has no rows at all.
  private int queryInt(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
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
      // The statement goes back to Room's pool only after the cursor over it is closed.
      _statement.release();
    }
  }

  // Runs a SELECT * over Account and maps every row; columns are looked up by name.
  private List<Account> queryAccounts(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name and the lookup throws if one is absent, so the column order of
      // SELECT * does not matter.
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfSyncEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnable");
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpLogin;
        if (_cursor.isNull(_cursorIndexOfLogin)) {
          _tmpLogin = null;
        } else {
          _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        // getInt on a NULL column yields 0, so these int fields are never null.
        final int _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        final int _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpSyncEnable = _cursor.getInt(_cursorIndexOfSyncEnable);
        // The argument order must match Account's constructor: login, password, isActive,
        // priority, syncEnable.
        _result.add(new Account(_tmpLogin,_tmpPassword,_tmpIsActive,_tmpPriority,_tmpSyncEnable));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
