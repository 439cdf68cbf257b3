/*
 * Runs the Receipts queries of ReceiptsDao against SQLite through Room. One column binder,
 * __bindReceipts, serves the three write adapters, and one row reader, __readReceipts, serves
 * every receipt-shaped result. Plain lookups go through __loadReceipts and shop-joined lists
 * through __loadReceiptsWithShops. The full view goes through __loadReceiptsWithData, which reads
 * receipts with their shop, category and person. It then fills their purchase lines in one batched
 * IN query and the products' barcodes in another, linked by receipt id and product id. List
 * queries are built by appending a filter and an order to the two SELECT constants.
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
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import matrix.rparse.data.database.converters.BudgetCenterConverters;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.ProductsWithData;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;

/**
 * Implements ReceiptsDao over one RoomDatabase. Every write runs in its own transaction, and every
 * read closes its cursor and releases its statement in finally. A receipt with hidden = 1 is left
 * out of the lists whose name has no "WithHidden" counterpart that shows it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptsDao_Impl implements ReceiptsDao {
  // Receipt rows with their shop, the shop's category and the person. The joined columns carry a
  // prefix, so they do not clash with the Receipts columns of r.*.
  private static final String SELECT_RECEIPTS_WITH_DATA = "SELECT r.*, s.name as shop_name, s.common_name as shop_common_name, s.inn as shop_inn, s.okved as shop_okved, s.category as shop_category, c.name as category_name, c.color as category_color, c.defaultShopId as category_defaultShopId, c.categorySuper as category_categorySuper, per.name as person_name, per.color as person_color FROM Receipts r LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category c ON s.category = c.id LEFT JOIN Person per ON r.person_id = per.id";

  // Receipt rows with the flat shop, category and person fields of ReceiptsWithShops.
  private static final String SELECT_RECEIPTS_WITH_SHOPS = "SELECT r.*, s.name as shopName, s.inn as shopInn, c.name as category_name, c.color as category_color, per.name as person_name, per.color as person_color FROM Receipts r LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category c ON s.category = c.id LEFT JOIN Person per ON r.person_id = per.id";

  // SQLite binds at most 999 values per statement, so relation lookups by key run in chunks of
  // this size.
  private static final int MAX_BIND_PARAMETER_CNT = 999;

  // The one database that every adapter, shared statement and query here runs against.
  private final RoomDatabase __db;

  // Backs insertReceipts(): a receipt whose hash is already stored is skipped and reported as -1,
  // which DataPicker.ReceiptAdd answers with the id of the stored receipt. A missing shop or
  // person still fails the foreign key check and throws.
  private final EntityInsertionAdapter<Receipts> __insertionAdapterOfReceipts;

  // Backs insertReceiptsWithReplace(): a receipt with a stored hash or id replaces that row.
  private final EntityInsertionAdapter<Receipts> __insertionAdapterOfReceipts_1;

  // Deletes by id alone, so the other fields of the passed receipts play no part.
  private final EntityDeletionOrUpdateAdapter<Receipts> __deletionAdapterOfReceipts;

  // UPDATE OR ABORT: a change that breaks a table constraint aborts the statement and throws.
  private final EntityDeletionOrUpdateAdapter<Receipts> __updateAdapterOfReceipts;

  // Deletes every receipt carrying the hash, not only the newest one that getReceiptByHash would
  // pick.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiptByHash;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiptsById;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonInReceipt;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePersonByReceiptId;

  private final SharedSQLiteStatement __preparedStmtOfPatchManualLoaded;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReceipts;

  // Only stores the database and builds the adapters and statements; no SQL runs until a method is
  // called.
  public ReceiptsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid.
    this.__insertionAdapterOfReceipts = new EntityInsertionAdapter<Receipts>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Receipts` (`id`,`date`,`kktRegId`,`fiscalDriveNumber`,`fiscalDocumentNumber`,`fiscalSign`,`hash`,`totalSum`,`shop_id`,`loaded`,`comment`,`person_id`,`ecashTotalSum`,`cashTotalSum`,`nds18`,`nds10`,`retailPlaceAddress`,`retailPlace`,`addressToCheckFiscalSign`,`operator`,`operationType`,`taxationType`,`requestNumber`,`shiftNumber`,`receiptCode`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipts value) {
        __bindReceipts(stmt, value);
      }
    };
    // Differs from the ignoring adapter only in its conflict clause, since both bind through
    // __bindReceipts.
    this.__insertionAdapterOfReceipts_1 = new EntityInsertionAdapter<Receipts>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Receipts` (`id`,`date`,`kktRegId`,`fiscalDriveNumber`,`fiscalDocumentNumber`,`fiscalSign`,`hash`,`totalSum`,`shop_id`,`loaded`,`comment`,`person_id`,`ecashTotalSum`,`cashTotalSum`,`nds18`,`nds10`,`retailPlaceAddress`,`retailPlace`,`addressToCheckFiscalSign`,`operator`,`operationType`,`taxationType`,`requestNumber`,`shiftNumber`,`receiptCode`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipts value) {
        __bindReceipts(stmt, value);
      }
    };
    this.__deletionAdapterOfReceipts = new EntityDeletionOrUpdateAdapter<Receipts>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Receipts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipts value) {
        // Only the id is bound, matching the single placeholder of the DELETE.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfReceipts = new EntityDeletionOrUpdateAdapter<Receipts>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Receipts` SET `id` = ?,`date` = ?,`kktRegId` = ?,`fiscalDriveNumber` = ?,`fiscalDocumentNumber` = ?,`fiscalSign` = ?,`hash` = ?,`totalSum` = ?,`shop_id` = ?,`loaded` = ?,`comment` = ?,`person_id` = ?,`ecashTotalSum` = ?,`cashTotalSum` = ?,`nds18` = ?,`nds10` = ?,`retailPlaceAddress` = ?,`retailPlace` = ?,`addressToCheckFiscalSign` = ?,`operator` = ?,`operationType` = ?,`taxationType` = ?,`requestNumber` = ?,`shiftNumber` = ?,`receiptCode` = ?,`hidden` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipts value) {
        __bindReceipts(stmt, value);
        // Index 27 is the WHERE key and must stay the same id as index 1.
        stmt.bindLong(27, value.id);
      }
    };
    this.__preparedStmtOfDeleteReceiptByHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Receipts WHERE hash = ?";
        return _query;
      }
    };
    // Run once per id by deleteReceiptsById.
    this.__preparedStmtOfDeleteReceiptsById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Receipts WHERE id = ?";
        return _query;
      }
    };
    // Moves every receipt from one person to another: the new id is placeholder 1.
    this.__preparedStmtOfUpdatePersonInReceipt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Receipts SET person_id = ? WHERE person_id = ?";
        return _query;
      }
    };
    // The person id fills placeholder 1 and the receipt id placeholder 2.
    this.__preparedStmtOfUpdatePersonByReceiptId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Receipts SET person_id = ? WHERE id = ?";
        return _query;
      }
    };
    // Receipts entered by hand carry the negated entry time as fiscal document number and fiscal
    // sign (see AddNoReceiptActivity); they get the manual state 3, as new manual receipts do.
    this.__preparedStmtOfPatchManualLoaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A receipt with only one of the two values negative is left alone. Running this again
        // changes no values, but the returned count still includes the rows already in state 3.
        final String _query = "UPDATE Receipts SET loaded = 3 WHERE fiscalDocumentNumber < 0 AND fiscalSign < 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReceipts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only Receipts is cleared; no other table is touched by this statement.
        final String _query = "DELETE FROM Receipts";
        return _query;
      }
    };
  }

  // Binds the 26 Receipts columns at indexes 1 to 26, in the column order of the statements.
  private static void __bindReceipts(final SupportSQLiteStatement stmt, final Receipts value) {
    stmt.bindLong(1, value.id);
    final Long _tmp;
    // A null date is stored as NULL, which getFirstReceipt sorts after every dated receipt.
    _tmp = Converters.dateToTimestamp(value.date);
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    __bindString(stmt, 3, value.kktRegId);
    __bindString(stmt, 4, value.fiscalDriveNumber);
    // Both are stored as whole numbers, and negative values are what patchManualLoaded selects on.
    stmt.bindLong(5, value.fiscalDocumentNumber);
    stmt.bindLong(6, value.fiscalSign);
    __bindString(stmt, 7, value.hash);
    __bindDecimal(stmt, 8, value.totalSum);
    stmt.bindLong(9, value.shop_id);
    stmt.bindLong(10, value.loaded);
    __bindString(stmt, 11, value.comment);
    stmt.bindLong(12, value.person_id);
    __bindDecimal(stmt, 13, value.ecashTotalSum);
    __bindDecimal(stmt, 14, value.cashTotalSum);
    __bindDecimal(stmt, 15, value.nds18);
    __bindDecimal(stmt, 16, value.nds10);
    __bindString(stmt, 17, value.retailPlaceAddress);
    __bindString(stmt, 18, value.retailPlace);
    __bindString(stmt, 19, value.addressToCheckFiscalSign);
    __bindString(stmt, 20, value.operator);
    stmt.bindLong(21, value.operationType);
    stmt.bindLong(22, value.taxationType);
    stmt.bindLong(23, value.requestNumber);
    stmt.bindLong(24, value.shiftNumber);
    stmt.bindLong(25, value.receiptCode);
    // The visible-only queries keep rows with hidden = 0, so any other value hides a receipt from
    // them.
    stmt.bindLong(26, value.hidden);
  }

  private static void __bindString(final SupportSQLiteStatement stmt, final int index,
      final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Money is stored as REAL through Converters.toDouble; a null amount is stored as NULL.
  private static void __bindDecimal(final SupportSQLiteStatement stmt, final int index,
      final BigDecimal value) {
    final Double _tmp = Converters.toDouble(value);
    if (_tmp == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindDouble(index, _tmp);
    }
  }

  // Converters and BudgetCenterConverters are called statically, so no converter instances need
  // to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns one rowid per receipt in argument order. The batch is one transaction, so an exception
  // on a later receipt undoes the inserts before it.
  @Override
  public long[] insertReceipts(final Receipts... receipt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfReceipts.insertAndReturnIdsArray(receipt);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // On a clash the stored row is deleted before the insert. A receipt passed with id 0 that
  // clashes on hash therefore replaces the stored one under a rowid chosen by SQLite, which need
  // not be the old id.
  @Override
  public long[] insertReceiptsWithReplace(final Receipts... receipt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfReceipts_1.insertAndReturnIdsArray(receipt);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed; receipts whose id is not stored add 0.
  @Override
  public int deleteReceipts(final Receipts... receipt) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfReceipts.handleMultiple(receipt);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Counts the rows matched by id. A receipt that is not stored adds 0 and is not inserted.
  @Override
  public int updateReceipts(final Receipts... receipt) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfReceipts.handleMultiple(receipt);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // A null hash binds NULL, and hash = NULL matches no row, so nothing is deleted and 0 is
  // returned.
  @Override
  public int deleteReceiptByHash(final String hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiptByHash.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteReceiptByHash.release(_stmt);
    }
  }

  // Deletes the ids one by one with the same statement, all in one transaction, and returns the
  // total number of rows deleted.
  @Override
  public int deleteReceiptsById(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiptsById.acquire();
    __db.beginTransaction();
    try {
      int _total = 0;
      for (Integer _item : ids) {
        // A null id binds NULL, which matches no row and adds 0 to the total.
        if (_item == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, _item);
        }
        _total += _stmt.executeUpdateDelete();
      }
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReceiptsById.release(_stmt);
    }
  }

  // Called as (old person id, new person id): every receipt of the old person moves to the new
  // one.
  @Override
  public int updatePersonInReceipt(final int oldPersonId, final int newPersonId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonInReceipt.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the SET value, so the new id is bound first although it is the second
    // parameter.
    _stmt.bindLong(_argIndex, newPersonId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldPersonId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePersonInReceipt.release(_stmt);
    }
  }

  // Called as (person id, receipt id), like the other "...ByReceiptId" updates, which take the
  // receipt id last. Returns 0 when the receipt does not exist.
  @Override
  public int updatePersonByReceiptId(final int personId, final int receiptId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePersonByReceiptId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, personId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, receiptId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePersonByReceiptId.release(_stmt);
    }
  }

  // Returns how many receipts match the condition, counting those already marked 3.
  @Override
  public int patchManualLoaded() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPatchManualLoaded.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfPatchManualLoaded.release(_stmt);
    }
  }

  // The count of deleted rows is discarded.
  @Override
  public void deleteAllReceipts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllReceipts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllReceipts.release(_stmt);
    }
  }

  // Returns null when no receipt has this hash; a null hash never matches.
  @Override
  public Receipts getReceiptByHash(final String hash) {
    // When several receipts share a hash, ORDER BY date DESC returns the newest of them.
    final String _sql = "SELECT * FROM Receipts WHERE hash = ? ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    final List<Receipts> _list = __loadReceipts(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // The earliest receipt by date, the start of the report intervals. Null when the table is empty.
  @Override
  public Receipts getFirstReceipt() {
    // date IS NULL is 0 for dated rows and 1 for undated ones, so a receipt without a date is
    // returned only when no receipt has one.
    final String _sql = "SELECT * FROM Receipts ORDER BY date IS NULL, date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final List<Receipts> _list = __loadReceipts(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Returns null when no receipt has this id.
  @Override
  public Receipts getReceiptById(final int id) {
    final String _sql = "SELECT * FROM Receipts WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<Receipts> _list = __loadReceipts(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Returns 0 when no receipt has this hash.
  @Override
  public int getReceiptIdByHash(final String hash) {
    // Picks the newest receipt with the hash, like getReceiptByHash. A null hash binds NULL and so
    // yields 0.
    final String _sql = "SELECT id FROM Receipts WHERE hash = ? ORDER BY date DESC LIMIT 1";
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

  // Every receipt without any purchase line; no LIMIT applies.
  @Override
  public List<Receipts> getReceiptsNotLoadedTop10() {
    final String _sql = "SELECT * FROM Receipts r WHERE NOT EXISTS (SELECT 1 FROM Purchases p WHERE p.receipt_id = r.id)";
    // NOT EXISTS stops at the first purchase found for a receipt, so receipts with many lines cost
    // no more to reject.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReceipts(_statement);
  }

  @Override
  public List<Receipts> getReceiptsByShopId(final Integer shopId) {
    // A null shopId binds NULL, which matches no row, so the list is empty.
    final String _sql = "SELECT * FROM Receipts WHERE shop_id = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, shopId);
    }
    return __loadReceipts(_statement);
  }

  // The 0-based page that holds the receipt in the newest-first list of visible receipts, with
  // size receipts per page, as loadAllReceiptsLimit pages it. Receipts sharing the date count as
  // before it. An unknown id gives page 0.
  @Override
  public int getPageByReceiptId(final int receiptId, final int size) {
    // Example: with size 20 and 45 visible receipts dated on or after the target, (45 - 1) / 20 is
    // 2 in integer division, the third page. For an unknown id the subquery is NULL, COUNT is 0,
    // and (0 - 1) / 20 truncates to 0.
    final String _sql = "SELECT (COUNT(*) - 1) / ? FROM Receipts WHERE hidden = 0 AND date >= (SELECT date FROM Receipts WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    _argIndex = 2;
    _statement.bindLong(_argIndex, receiptId);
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

  // Returns null when no receipt has this id.
  @Override
  public ReceiptsWithData getReceiptWithDataById(final int id) {
    // Goes through __loadReceiptsWithData, so the single receipt comes back with its shop, person
    // and purchase lines filled.
    final String _sql = SELECT_RECEIPTS_WITH_DATA + " WHERE r.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final List<ReceiptsWithData> _list = __loadReceiptsWithData(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Visible receipts, newest first.
  @Override
  public List<ReceiptsWithData> loadAllReceipts() {
    final String _sql = SELECT_RECEIPTS_WITH_DATA + " WHERE r.hidden = 0 ORDER BY r.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReceiptsWithData(_statement);
  }

  // All receipts, hidden ones included, oldest first.
  @Override
  public List<ReceiptsWithData> loadAllReceiptsWithHidden() {
    final String _sql = SELECT_RECEIPTS_WITH_DATA + " ORDER BY r.date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReceiptsWithData(_statement);
  }

  // All receipts dated within the inclusive range, newest first. A null bound matches nothing.
  @Override
  public List<ReceiptsWithData> loadAllReceiptsByDate(final Long dateFrom, final Long dateTo) {
    final String _sql = SELECT_RECEIPTS_WITH_DATA + " WHERE r.date BETWEEN ? AND ? ORDER BY r.date DESC";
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
    return __loadReceiptsWithData(_statement);
  }

  // One page of visible receipts, newest first. OFFSET counts rows, not pages.
  @Override
  public List<ReceiptsWithData> loadAllReceiptsLimit(final int pageSize, final int offset) {
    // Pass offset = page * pageSize: with pageSize 20, page 2 reads the rows at positions 40 to
    // 59.
    final String _sql = SELECT_RECEIPTS_WITH_DATA + " WHERE r.hidden = 0 ORDER BY r.date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return __loadReceiptsWithData(_statement);
  }

  // All receipts of one shop, newest first.
  @Override
  public List<ReceiptsWithData> loadReceiptsByShopId(final int shopId) {
    final String _sql = SELECT_RECEIPTS_WITH_DATA + " WHERE r.shop_id = ? ORDER BY r.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    return __loadReceiptsWithData(_statement);
  }

  // Visible receipts, newest first.
  @Override
  public List<ReceiptsWithShops> getReceiptsWithShops() {
    final String _sql = SELECT_RECEIPTS_WITH_SHOPS + " WHERE r.hidden = 0 ORDER BY r.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReceiptsWithShops(_statement);
  }

  // All receipts, hidden ones included, oldest first.
  @Override
  public List<ReceiptsWithShops> getReceiptsWithShopsWithHidden() {
    final String _sql = SELECT_RECEIPTS_WITH_SHOPS + " ORDER BY r.date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadReceiptsWithShops(_statement);
  }

  // The callers pass a receipt id, so the list holds that receipt or is empty.
  @Override
  public List<ReceiptsWithShops> getReceiptsWithShopsById(final Integer id) {
    final String _sql = SELECT_RECEIPTS_WITH_SHOPS + " WHERE r.id = ? ORDER BY r.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    return __loadReceiptsWithShops(_statement);
  }

  // Hidden receipts are included. BETWEEN includes both bounds, and a null bound matches nothing.
  @Override
  public List<ReceiptsWithShops> getReceiptsWithShopsByDate(final Long dateFrom,
      final Long dateTo) {
    final String _sql = SELECT_RECEIPTS_WITH_SHOPS + " WHERE r.date BETWEEN ? AND ? ORDER BY r.date DESC";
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
    return __loadReceiptsWithShops(_statement);
  }

  // Returns null when no receipt has this hash.
  @Override
  public ReceiptsWithShops getReceiptWithShopsByHash(final String hash) {
    final String _sql = SELECT_RECEIPTS_WITH_SHOPS + " WHERE r.hash = ? ORDER BY r.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    final List<ReceiptsWithShops> _list = __loadReceiptsWithShops(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Runs a query over Receipts rows and maps every row; releases the statement.
  private List<Receipts> __loadReceipts(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Receipts> _result = new ArrayList<Receipts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Receipts is built empty and then filled by __readReceipts, which sets each stored
        // column.
        final Receipts _item = new Receipts();
        __readReceipts(_cursor, _item);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs SELECT_RECEIPTS_WITH_SHOPS with its filter and maps every row; releases the statement.
  // A receipt whose shop, category or person row is missing gets null names and 0 colors.
  private List<ReceiptsWithShops> __loadReceiptsWithShops(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the two int columns have their indexes cached once per query; the text columns are
      // looked up by name for each row through __getString.
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "category_color");
      final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
      final List<ReceiptsWithShops> _result = new ArrayList<ReceiptsWithShops>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReceiptsWithShops _item = new ReceiptsWithShops();
        __readReceipts(_cursor, _item);
        _item.shopName = __getString(_cursor, "shopName");
        _item.shopInn = __getString(_cursor, "shopInn");
        _item.category_name = __getString(_cursor, "category_name");
        _item.category_color = _cursor.getInt(_cursorIndexOfCategoryColor);
        _item.person_name = __getString(_cursor, "person_name");
        _item.person_color = _cursor.getInt(_cursorIndexOfPersonColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs SELECT_RECEIPTS_WITH_DATA with its filter and fills each receipt's shop (with its
  // category), its person and its purchase lines (with product, product category and barcodes,
  // purse and budget center). The receipts and their relations are read in one transaction, so
  // they agree with each other. Releases the statement.
  private List<ReceiptsWithData> __loadReceiptsWithData(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the cursor and ends after it. The inner finally therefore
    // closes the cursor and releases the statement before the transaction ends.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfShopCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_category");
        final int _cursorIndexOfPersonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "person_color");
        // Maps each receipt id to the list already attached to that receipt. The purchase lookup
        // appends to these lists in place, so the returned receipts see their lines without a
        // second pass.
        final HashMap<Integer, ArrayList<PurchasesWithData>> _collectionListPurchases = new HashMap<Integer, ArrayList<PurchasesWithData>>();
        final List<ReceiptsWithData> _result = new ArrayList<ReceiptsWithData>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ReceiptsWithData _item = new ReceiptsWithData();
          __readReceipts(_cursor, _item);
          final int _tmpShopCategory = _cursor.getInt(_cursorIndexOfShopCategory);
          // Built from the LEFT JOIN columns of the same row. When the shop row is missing, the
          // shop's names come back null and its category id is whatever getInt reads from NULL.
          final Shops _tmpShop = new Shops(_item.shop_id,__getString(_cursor, "shop_name"),__getString(_cursor, "shop_common_name"),__getString(_cursor, "shop_inn"),_tmpShopCategory,__getString(_cursor, "shop_okved"));
          _item.shopObj = new ShopsWithData(_tmpShop, __readCategory(_cursor, _tmpShopCategory));
          _item.personObj = new Person(_item.person_id, __getString(_cursor, "person_name"), _cursor.getInt(_cursorIndexOfPersonColor));
          final ArrayList<PurchasesWithData> _tmpListPurchases = new ArrayList<PurchasesWithData>();
          _item.listPurchases = _tmpListPurchases;
          _collectionListPurchases.put(_item.id, _tmpListPurchases);
          _result.add(_item);
        }
        // Starts empty. The purchase lookup adds one list per product id, and the barcode lookup
        // then appends to those same lists.
        final HashMap<Integer, ArrayList<Barcode>> _collectionBarcodeList = new HashMap<Integer, ArrayList<Barcode>>();
        // The order matters: the barcode lookup has no keys until the purchase lookup has
        // registered every product id.
        __fetchRelationshipPurchasesAsmatrixRparseDataEntitiesPurchasesWithData(_collectionListPurchases, _collectionBarcodeList);
        __fetchRelationshipBarcodeAsmatrixRparseDataEntitiesBarcode(_collectionBarcodeList);
        // Marked successful only after both lookups, so an exception in either ends the
        // transaction without that mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Fills the purchase lists in _map, keyed by receipt id, ordered by purchase id. Each product
  // gets the barcode list registered for its id in _barcodeMap; purchases of the same product
  // share that list. Runs in chunks when there are more receipts than SQLite can bind at once.
  private void __fetchRelationshipPurchasesAsmatrixRparseDataEntitiesPurchasesWithData(
      final HashMap<Integer, ArrayList<PurchasesWithData>> _map,
      final HashMap<Integer, ArrayList<Barcode>> _barcodeMap) {
    final Set<Integer> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Example: 2,500 receipts go out in chunks of 999, 999 and 502. Each chunk is a recursive call
    // that takes the direct path below, and all chunks share the same _barcodeMap.
    if (_map.size() > MAX_BIND_PARAMETER_CNT) {
      HashMap<Integer, ArrayList<PurchasesWithData>> _tmpInnerMap = new HashMap<Integer, ArrayList<PurchasesWithData>>(MAX_BIND_PARAMETER_CNT);
      int _tmpCount = 0;
      for (Integer _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, _map.get(_mapKey));
        _tmpCount++;
        if (_tmpCount == MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPurchasesAsmatrixRparseDataEntitiesPurchasesWithData(_tmpInnerMap, _barcodeMap);
          _tmpInnerMap = new HashMap<Integer, ArrayList<PurchasesWithData>>(MAX_BIND_PARAMETER_CNT);
          _tmpCount = 0;
        }
      }
      if (_tmpCount > 0) {
        __fetchRelationshipPurchasesAsmatrixRparseDataEntitiesPurchasesWithData(_tmpInnerMap, _barcodeMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The joined columns carry prefixes, so the Purchases columns of p.*, such as id, count, price
    // and sum, keep their own names for the lookups below.
    _stringBuilder.append("SELECT p.*, pr.name as product_name, pr.common_name as product_common_name, pr.score as product_score, pr.url as product_url, pr.category as product_category, c.name as category_name, c.color as category_color, c.defaultShopId as category_defaultShopId, c.categorySuper as category_categorySuper, pu.name as purse_name, pu.comment as purse_comment, pu.balance as purse_balance, pu.isEnabled as purse_isEnabled, pu.color as purse_color, pu.type as purse_type, bc.name as budgetCenter_name, bc.color as budgetCenter_color, bc.comment as budgetCenter_comment, bc.type as budgetCenter_type FROM Purchases p LEFT JOIN Products pr ON p.product_id = pr.id LEFT JOIN Category c ON pr.category = c.id LEFT JOIN Purses pu ON p.purse_id = pu.id LEFT JOIN BudgetCenter bc ON p.budgetCenter = bc.id WHERE p.receipt_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY p.id");
    final String _sql = _stringBuilder.toString();
    // One bound value per receipt id, never more than 999 after chunking.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiptId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfProductScore = CursorUtil.getColumnIndexOrThrow(_cursor, "product_score");
      final int _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "product_category");
      final int _cursorIndexOfPurseIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_isEnabled");
      final int _cursorIndexOfPurseColor = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_color");
      final int _cursorIndexOfPurseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfBudgetCenterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_color");
      final int _cursorIndexOfBudgetCenterType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      while(_cursor.moveToNext()) {
        // A row whose receipt_id is not a key of this map is skipped, so only lines of the
        // receipts being loaded are attached.
        final ArrayList<PurchasesWithData> _tmpRelation = _map.get(_cursor.getInt(_cursorIndexOfReceiptId));
        if (_tmpRelation == null) {
          continue;
        }
        final int _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpPurseId = _cursor.getInt(_cursorIndexOfPurseId);
        final int _tmpBudgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        // count is read as a double, while price and sum go through Converters.toBigDecimal from
        // REAL.
        final PurchasesWithData _item_1 = new PurchasesWithData(_cursor.getInt(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfReceiptId),_tmpProductId,_cursor.getDouble(_cursorIndexOfCount),__getDecimal(_cursor, "price"),__getDecimal(_cursor, "sum"),_tmpPurseId);
        // budgetCenter is not a constructor argument, so it is set afterwards.
        _item_1.budgetCenter = _tmpBudgetCenter;
        final int _tmpProductCategory = _cursor.getInt(_cursorIndexOfProductCategory);
        final ProductsWithData _tmpProduct = new ProductsWithData(_tmpProductId,__getString(_cursor, "product_name"),__getString(_cursor, "product_common_name"),_cursor.getInt(_cursorIndexOfProductScore),__getString(_cursor, "product_url"),_tmpProductCategory);
        // The product's category is read from the category_* columns of this row by the same
        // reader that builds the shop's category.
        _tmpProduct.categoryObj = __readCategory(_cursor, _tmpProductCategory);
        // The first purchase of a product creates its list, and later purchases of the same
        // product reuse it, even across chunks. The barcode lookup therefore queries each product
        // id once and fills every purchase that shares it.
        ArrayList<Barcode> _tmpBarcodeList = _barcodeMap.get(_tmpProductId);
        if (_tmpBarcodeList == null) {
          _tmpBarcodeList = new ArrayList<Barcode>();
          _barcodeMap.put(_tmpProductId, _tmpBarcodeList);
        }
        _tmpProduct.barcodeList = _tmpBarcodeList;
        _item_1.productObj = _tmpProduct;
        // Purse and budget center are rebuilt for each line, so two lines paid from one purse hold
        // equal but separate objects.
        _item_1.purseObj = new Purses(_tmpPurseId,__getString(_cursor, "purse_name"),__getString(_cursor, "purse_comment"),__getDecimal(_cursor, "purse_balance"),_cursor.getInt(_cursorIndexOfPurseIsEnabled),_cursor.getInt(_cursorIndexOfPurseColor),Converters.toType(_cursor.getInt(_cursorIndexOfPurseType)));
        _item_1.budgetCenterObj = new BudgetCenter(_tmpBudgetCenter,__getString(_cursor, "budgetCenter_name"),_cursor.getInt(_cursorIndexOfBudgetCenterColor),BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfBudgetCenterType)),__getString(_cursor, "budgetCenter_comment"));
        _tmpRelation.add(_item_1);
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Fills the barcode lists in _map, keyed by product id, from ProductBarcode and Barcode. Runs
  // in chunks like the purchase lookup.
  private void __fetchRelationshipBarcodeAsmatrixRparseDataEntitiesBarcode(
      final HashMap<Integer, ArrayList<Barcode>> _map) {
    final Set<Integer> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks the keys exactly as the purchase lookup does, so no query binds more than 999 product
    // ids.
    if (_map.size() > MAX_BIND_PARAMETER_CNT) {
      HashMap<Integer, ArrayList<Barcode>> _tmpInnerMap = new HashMap<Integer, ArrayList<Barcode>>(MAX_BIND_PARAMETER_CNT);
      int _tmpCount = 0;
      for (Integer _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, _map.get(_mapKey));
        _tmpCount++;
        if (_tmpCount == MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipBarcodeAsmatrixRparseDataEntitiesBarcode(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Integer, ArrayList<Barcode>>(MAX_BIND_PARAMETER_CNT);
          _tmpCount = 0;
        }
      }
      if (_tmpCount > 0) {
        __fetchRelationshipBarcodeAsmatrixRparseDataEntitiesBarcode(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // INNER JOIN drops links whose barcode row is missing. Column 0, the product id, picks the
    // list each barcode joins.
    _stringBuilder.append("SELECT pb.productId, b.id, b.value FROM ProductBarcode pb INNER JOIN Barcode b ON pb.barcodeId = b.id WHERE pb.productId IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY b.id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        // Rows arrive ordered by barcode id, so each product's list is in ascending barcode id
        // order.
        final ArrayList<Barcode> _tmpRelation = _map.get(_cursor.getInt(0));
        if (_tmpRelation != null) {
          // A NULL barcode value becomes an empty string rather than null.
          _tmpRelation.add(new Barcode(_cursor.getInt(1), _cursor.isNull(2) ? "" : _cursor.getString(2)));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Builds the category with the given id from the category_* columns of the current row.
  private static Category __readCategory(final Cursor _cursor, final int _id) {
    final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "category_categorySuper");
    final Integer _tmpCategorySuper;
    // A NULL parent category stays null, which the int columns of this reader cannot express.
    if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
      _tmpCategorySuper = null;
    } else {
      _tmpCategorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
    }
    return new Category(_id,__getString(_cursor, "category_name"),_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "category_color")),_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "category_defaultShopId")),_tmpCategorySuper);
  }

  // Reads the Receipts columns of the current row into _item. Columns are found by name, so the
  // joined columns of the wider queries may follow them.
  private static void __readReceipts(final Cursor _cursor, final Receipts _item) {
    // Every lookup is by name. In the joined queries only r.* supplies these names, since all
    // joined columns are aliased with prefixes, so they cannot shadow a receipt column.
    _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final Long _tmp;
    if (_cursor.isNull(_cursorIndexOfDate)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getLong(_cursorIndexOfDate);
    }
    _item.date = Converters.fromTimestamp(_tmp);
    _item.kktRegId = __getString(_cursor, "kktRegId");
    _item.fiscalDriveNumber = __getString(_cursor, "fiscalDriveNumber");
    _item.fiscalDocumentNumber = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalDocumentNumber"));
    _item.fiscalSign = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalSign"));
    _item.hash = __getString(_cursor, "hash");
    _item.totalSum = __getDecimal(_cursor, "totalSum");
    _item.shop_id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id"));
    _item.loaded = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "loaded"));
    _item.comment = __getString(_cursor, "comment");
    _item.person_id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "person_id"));
    _item.ecashTotalSum = __getDecimal(_cursor, "ecashTotalSum");
    _item.cashTotalSum = __getDecimal(_cursor, "cashTotalSum");
    _item.nds18 = __getDecimal(_cursor, "nds18");
    _item.nds10 = __getDecimal(_cursor, "nds10");
    _item.retailPlaceAddress = __getString(_cursor, "retailPlaceAddress");
    _item.retailPlace = __getString(_cursor, "retailPlace");
    _item.addressToCheckFiscalSign = __getString(_cursor, "addressToCheckFiscalSign");
    _item.operator = __getString(_cursor, "operator");
    _item.operationType = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "operationType"));
    _item.taxationType = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "taxationType"));
    _item.requestNumber = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "requestNumber"));
    _item.shiftNumber = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "shiftNumber"));
    _item.receiptCode = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "receiptCode"));
    _item.hidden = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hidden"));
  }

  // The named TEXT column of the current row, null when it is NULL.
  private static String __getString(final Cursor _cursor, final String _name) {
    final int _cursorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, _name);
    if (_cursor.isNull(_cursorIndex)) {
      return null;
    }
    return _cursor.getString(_cursorIndex);
  }

  // The named REAL column of the current row through Converters.toBigDecimal; NULL gives null.
  private static BigDecimal __getDecimal(final Cursor _cursor, final String _name) {
    final int _cursorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, _name);
    final Double _tmp;
    if (_cursor.isNull(_cursorIndex)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getDouble(_cursorIndex);
    }
    // The value passes through a double, so amounts come back with only double precision.
    return Converters.toBigDecimal(_tmp);
  }
}
