/*
 * Backs the abstract BudgetCenterDao with Room statements. It has two insert adapters that differ
 * only in conflict handling, update and delete adapters keyed by id, and shared statements for
 * single deletes, a full erase and four updates that point rows in PlanExpenses, PlanIncomes,
 * Purchases and Incomes at center 1. Those four updates run through the one helper
 * __eraseBudgetCenter. Reads that return whole centers go through __loadBudgetCenters, which maps
 * columns by name. The history query instead reads columns by position and turns dates, sums and
 * type codes into objects with the static converters.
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
import matrix.rparse.data.database.converters.EntityHistoryConverters;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.EntityHistory;

/**
 * Implements BudgetCenterDao over one RoomDatabase. Every write runs in its own transaction, and
 * every read closes its cursor and releases its statement in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BudgetCenterDao_Impl extends BudgetCenterDao {
  // Every adapter and shared statement in this class is compiled against this one database.
  private final RoomDatabase __db;

  // Backs insert(): a row that hits a key or name conflict is skipped and reported as -1.
  private final EntityInsertionAdapter<BudgetCenter> __insertionAdapterOfBudgetCenter;

  // Backs insertWithReplace(): a conflicting row is replaced by the incoming one.
  private final EntityInsertionAdapter<BudgetCenter> __insertionAdapterOfBudgetCenter_1;

  private final EntityDeletionOrUpdateAdapter<BudgetCenter> __deletionAdapterOfBudgetCenter;

  // Backs update(); the changed-row count that update() returns comes from this adapter.
  private final EntityDeletionOrUpdateAdapter<BudgetCenter> __updateAdapterOfBudgetCenter;

  // Compiled once and reused by deleteBudgetCenterById, which releases it in finally after each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBudgetCenterById;

  // Follows the same acquire and release pattern, used by deleteBudgetCenterByName.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBudgetCenterByName;

  private final SharedSQLiteStatement __preparedStmtOfEraseBudgetCenters;

  // This field and the three below are passed to __eraseBudgetCenter, which binds the center id as
  // their only parameter.
  private final SharedSQLiteStatement __preparedStmtOfEraseBudgetCenterFromPlanExpenses;

  private final SharedSQLiteStatement __preparedStmtOfEraseBudgetCenterFromPlanIncomes;

  private final SharedSQLiteStatement __preparedStmtOfEraseBudgetCenterFromPurchases;

  private final SharedSQLiteStatement __preparedStmtOfEraseBudgetCenterFromIncomes;

  public BudgetCenterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. The seed centers
    // carry their ids 1 to 4 and are stored under them.
    this.__insertionAdapterOfBudgetCenter = new EntityInsertionAdapter<BudgetCenter>(__db) {
      @Override
      public String createQuery() {
        // For example, a center with id 0 is written with a NULL id and the result array holds the
        // id SQLite chose, while a center whose id is already stored is skipped and yields -1.
        return "INSERT OR IGNORE INTO `BudgetCenter` (`id`,`name`,`color`,`comment`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BudgetCenter value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
        if (value.comment == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.comment);
        }
        // The type is stored as its numeric code; BudgetCenterConverters.toType maps it back.
        stmt.bindLong(5, value.type.getCode());
      }
    };
    this.__insertionAdapterOfBudgetCenter_1 = new EntityInsertionAdapter<BudgetCenter>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes the row it collides with and then inserts, so passing a stored id
        // rewrites that center under the same id.
        return "INSERT OR REPLACE INTO `BudgetCenter` (`id`,`name`,`color`,`comment`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BudgetCenter value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
        if (value.comment == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.comment);
        }
        // The type must be non-null, because getCode is called on it here and in the other two
        // adapters that write centers.
        stmt.bindLong(5, value.type.getCode());
      }
    };
    // Matches rows by id only; the other fields of the passed center play no part.
    this.__deletionAdapterOfBudgetCenter = new EntityDeletionOrUpdateAdapter<BudgetCenter>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BudgetCenter` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BudgetCenter value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfBudgetCenter = new EntityDeletionOrUpdateAdapter<BudgetCenter>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as the new value and as the WHERE key, so an update never moves a row.
        return "UPDATE OR ABORT `BudgetCenter` SET `id` = ?,`name` = ?,`color` = ?,`comment` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BudgetCenter value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.color);
        if (value.comment == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.comment);
        }
        stmt.bindLong(5, value.type.getCode());
        // This is the WHERE key. An id that is not stored updates nothing and adds 0 to the count.
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDeleteBudgetCenterById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BudgetCenter WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBudgetCenterByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every center with this name, not only the first, and returns how many rows went.
        final String _query = "DELETE FROM BudgetCenter WHERE name = ?";
        return _query;
      }
    };
    // Removes every center. ClearDBActivity calls it after the purchases, incomes and plans that
    // point at centers are gone, and then seeds the first-run centers again.
    this.__preparedStmtOfEraseBudgetCenters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BudgetCenter";
        return _query;
      }
    };
    // The four statements below move references from a center to the fallback center 1.
    this.__preparedStmtOfEraseBudgetCenterFromPlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For example, id 3 moves every PlanExpenses row on center 3 to center 1. Passing 1
        // rewrites those rows to the value they already have.
        final String _query = "UPDATE PlanExpenses SET budgetCenter = 1 WHERE budgetCenter = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseBudgetCenterFromPlanIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanIncomes SET budgetCenter = 1 WHERE budgetCenter = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseBudgetCenterFromPurchases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Purchases SET budgetCenter = 1 WHERE budgetCenter = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseBudgetCenterFromIncomes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Incomes SET budgetCenter = 1 WHERE budgetCenter = ?";
        return _query;
      }
    };
  }

  // The converters are called statically, so no converter instances need to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final BudgetCenter... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One entry per center, in argument order: the stored id, or -1 for a skipped row.
      final long[] _result = __insertionAdapterOfBudgetCenter.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWithReplace(final BudgetCenter... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One entry per center, in argument order, holding the id under which the row now sits.
      final long[] _result = __insertionAdapterOfBudgetCenter_1.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BudgetCenter... items) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds up the per-center delete counts; a center whose id is not stored adds 0.
      _total +=__deletionAdapterOfBudgetCenter.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BudgetCenter... item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBudgetCenter.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps BudgetCenterDao.deleteBudgetCenter in one transaction, so the moved references and the
  // delete are kept together or not at all.
  @Override
  public int deleteBudgetCenter(final BudgetCenter... bc) {
    __db.beginTransaction();
    try {
      // Any transaction opened by the methods called from here nests inside this one. If a nested
      // transaction ends without being marked successful, the whole outer transaction is rolled
      // back.
      int _result = super.deleteBudgetCenter(bc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBudgetCenterById(final int id) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction opens, then released in finally after
    // endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBudgetCenterById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBudgetCenterById.release(_stmt);
    }
  }

  @Override
  public int deleteBudgetCenterByName(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBudgetCenterByName.acquire();
    int _argIndex = 1;
    // A null name is bound as NULL. Since name = NULL matches no row, nothing is deleted and 0 is
    // returned.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBudgetCenterByName.release(_stmt);
    }
  }

  @Override
  public void eraseBudgetCenters() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEraseBudgetCenters.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEraseBudgetCenters.release(_stmt);
    }
  }

  @Override
  int eraseBudgetCenterFromPlanExpenses(final int id) {
    // All four erase methods share one helper and differ only in the statement they pass to it.
    return __eraseBudgetCenter(__preparedStmtOfEraseBudgetCenterFromPlanExpenses, id);
  }

  @Override
  int eraseBudgetCenterFromPlanIncomes(final int id) {
    return __eraseBudgetCenter(__preparedStmtOfEraseBudgetCenterFromPlanIncomes, id);
  }

  @Override
  int eraseBudgetCenterFromPurchases(final int id) {
    return __eraseBudgetCenter(__preparedStmtOfEraseBudgetCenterFromPurchases, id);
  }

  @Override
  int eraseBudgetCenterFromIncomes(final int id) {
    return __eraseBudgetCenter(__preparedStmtOfEraseBudgetCenterFromIncomes, id);
  }

  // Runs one of the four "move to center 1" statements for the given center id and returns the
  // number of rows moved.
  private int __eraseBudgetCenter(final SharedSQLiteStatement _shared, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    int _argIndex = 1;
    // The id is bound before beginTransaction, so a bind failure never leaves a transaction open.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows moved, which is 0 when nothing referenced the center.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  // Every center, ordered by id, so the seeded fallback center 1 comes first. The spinners look
  // up the stored default centers in this list.
  @Override
  public List<BudgetCenter> loadAll() {
    final String _sql = "SELECT * FROM BudgetCenter ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadBudgetCenters(_statement);
  }

  // The distinct centers used by the purchase lines of one receipt, in the order of the first line
  // that uses each.
  @Override
  public List<Integer> getBudgetCenterIdListByReceiptId(final int receiptId) {
    // DISTINCT collapses lines that share a center. For example, lines on centers 2, 2 and 5 give
    // two entries.
    final String _sql = "SELECT DISTINCT p.budgetCenter FROM Purchases p WHERE p.receipt_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, receiptId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A purchase line with a NULL center adds a null element, so callers must expect nulls in
        // the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no row has this id.
  @Override
  public BudgetCenter getBudgetCenterById(final int id) {
    // ORDER BY id with LIMIT 1 keeps at most the lowest-id match.
    final String _sql = "SELECT * FROM BudgetCenter WHERE id = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<BudgetCenter> _list = __loadBudgetCenters(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<BudgetCenter> getBudgetCentersById(final int[] id) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM BudgetCenter WHERE id IN (");
    // One placeholder per id. An empty array gives "IN ()", which matches nothing.
    final int _inputSize = id.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id");
    final String _sql = _stringBuilder.toString();
    // For example, {2, 5} builds "IN (?,?)", with 2 bound in slot 1 and 5 in slot 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : id) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return __loadBudgetCenters(_statement);
  }

  // Returns 0 when no center has this name; a null name never matches.
  @Override
  public int getBudgetCenterIdByName(final String name) {
    // When several centers share a name, ORDER BY id LIMIT 1 returns the lowest id.
    final String _sql = "SELECT id FROM BudgetCenter WHERE name = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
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

  // Merges the receipts and incomes booked on one center into the 100 newest entries. Purchases
  // are summed per receipt and negated (type 0); incomes keep their totalSum (type 1). The columns
  // are read by position below, so the SELECT order must stay as it is.
  @Override
  public List<EntityHistory> getBudgetCenterHistoryWithFlowById(final int id) {
    // For example, a receipt with lines of 100.00 and 45.50 on center 2 gives one row with sum
    // -145.50 and type 0. The row is named by the shop's common name unless that is NULL or empty,
    // and then by the shop name. UNION takes its column names from the first SELECT, so the income
    // half's totalSum still lands in main.sum. UNION also drops rows that are exact duplicates.
    // The purse columns are not grouped, so a receipt whose lines use different purses shows the
    // purse of one of those lines.
    final String _sql = "SELECT main.date, main.sum, main.budgetCenterId, main.comment, main.itemId, main.type, main.name," +
            "main.purse_name as purse_name, main.purse_type as purse_type," +
            "main.budgetCenter_name as budgetCenter_name, main.budgetCenter_type as budgetCenter_type" +
            " FROM " +
            "(SELECT r.date as date, SUM(0 - p.sum) as sum, p.budgetCenter as budgetCenterId, r.comment as comment," +
            " r.id as itemId, 0 as type, CASE WHEN (s.common_name is NULL OR s.common_name = '') THEN s.name " +
            " ELSE s.common_name END as name, pr.name as purse_name, pr.type as purse_type,bc.name as budgetCenter_name, bc.type as budgetCenter_type" +
            " FROM Purchases p LEFT JOIN Receipts r on p.receipt_id = r.id LEFT JOIN Shops s on r.shop_id = s.id LEFT JOIN Purses pr on p.purse_id = pr.id " +
            "LEFT JOIN BudgetCenter bc ON p.budgetCenter = bc.id WHERE p.budgetCenter = ? " +
            "GROUP BY r.date, r.id, p.budgetCenter, r.comment " +
            "UNION SELECT i.date as date, i.totalSum as totalSum, i.budgetCenter as budgetCenterId, " +
            "i.comment as comment, i.id as itemId, 1 as type, s.name as name, pr.name as" +
            " purse_name, pr.type as purse_type,bc.name as budgetCenter_name, bc.type as budgetCenter_type" +
            " FROM Incomes i LEFT JOIN Sources s ON i.source_id = s.id LEFT JOIN Purses pr ON i.purse_id = pr.id" +
            " LEFT JOIN BudgetCenter bc ON i.budgetCenter = bc.id" +
            " WHERE i.budgetCenter = ?" +
            ") as main ORDER BY main.date DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same center id filters the purchase half and the income half.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EntityHistory> _result = new ArrayList<EntityHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Date _tmpDate;
        final Long _tmp;
        // A NULL date, as from a purchase line with no matching receipt in the LEFT JOIN, becomes
        // a null Date.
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
        // Sums come back at two decimal places through the converter, so -145.5 reads as -145.50.
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpBudgetCenterId;
        _tmpBudgetCenterId = _cursor.getInt(2);
        final String _tmpComment;
        if (_cursor.isNull(3)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(3);
        }
        final int _tmpItemId;
        // itemId is the receipt id for type 0 and the income id for type 1. It is read with
        // getInt, so a group with no receipt yields 0.
        _tmpItemId = _cursor.getInt(4);
        final EntityHistory.Type _tmpType;
        // Only codes 0 and 1 occur here; they come from the literal type column in each half of
        // the union.
        _tmpType = EntityHistoryConverters.toType(_cursor.getInt(5));
        final String _tmpName;
        if (_cursor.isNull(6)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(6);
        }
        // The constructor takes columns 0 to 6, and the joined columns are set on the item
        // afterwards.
        final EntityHistory _item = new EntityHistory(_tmpDate,_tmpSum,_tmpBudgetCenterId,_tmpComment,_tmpItemId,_tmpType,_tmpName);
        // Joined purse and budget center columns, positions 7 to 10.
        _item.setPurse_name(_cursor.isNull(7) ? null : _cursor.getString(7));
        // getInt on a NULL purse type, from a row with no matching purse, gives 0, and that 0 is
        // mapped like a stored code 0.
        _item.setPurse_type(Converters.toType(_cursor.getInt(8)));
        _item.setBudgetCenter_name(_cursor.isNull(9) ? null : _cursor.getString(9));
        // The same NULL-to-0 reading applies when the center id has no matching BudgetCenter row
        // in the join.
        _item.setBudgetCenter_type(BudgetCenterConverters.toType(_cursor.getInt(10)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a query over BudgetCenter rows and maps every row; releases the statement.
  private List<BudgetCenter> __loadBudgetCenters(final RoomSQLiteQuery _statement) {
    // Takes ownership of the statement, so callers must not release or reuse it afterwards.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so any query returning the five BudgetCenter columns, in
      // any order, can use this helper; an absent column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<BudgetCenter> _result = new ArrayList<BudgetCenter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BudgetCenter _item;
        final int _tmpId;
        // id and color are read with getInt, so a NULL in either reads as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final BudgetCenter.Type _tmpType;
        _tmpType = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfType));
        // The constructor order is id, name, color, type, comment, which differs from the column
        // order the inserts use.
        _item = new BudgetCenter(_tmpId,_tmpName,_tmpColor,_tmpType,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
