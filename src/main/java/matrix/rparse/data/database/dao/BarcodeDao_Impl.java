/*
 * Implements BarcodeDao and the BaseDao operations on Room's RoomDatabase. Each write binds entity
 * fields into a prepared statement and runs it inside its own transaction. The reads bind their
 * arguments, walk a cursor and build Barcode or ProductBarcode objects. The @Transaction methods
 * of BarcodeDao are wrapped in an outer transaction and then delegate to the superclass logic. The
 * single-row writes they call open transactions nested inside it, so the whole sequence commits or
 * rolls back as one unit.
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

import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.ProductBarcode;

@SuppressWarnings("unchecked")
public final class BarcodeDao_Impl extends BarcodeDao {
  /**
   * The database that every statement runs against. It is also used to begin, mark and end the
   * transaction around each write.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert(). Conflicting rows are ignored and left unchanged, and their slot in the
   * returned id array is -1.
   */
  private final EntityInsertionAdapter<Barcode> __insertionAdapterOfBarcode;

  /**
   * Backs insertWithReplace(). A row that conflicts is replaced by the new one instead of being
   * skipped.
   */
  private final EntityInsertionAdapter<Barcode> __insertionAdapterOfBarcode_1;

  /**
   * Conflicts are ignored, so linking an already linked product and barcode pair adds nothing.
   */
  private final EntityInsertionAdapter<ProductBarcode> __insertionAdapterOfProductBarcode;

  private final EntityDeletionOrUpdateAdapter<Barcode> __deletionAdapterOfBarcode;

  private final EntityDeletionOrUpdateAdapter<ProductBarcode> __deletionAdapterOfProductBarcode;

  private final EntityDeletionOrUpdateAdapter<Barcode> __updateAdapterOfBarcode;

  /**
   * Compiled once and reused: each call acquires the statement and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBarcodes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductBarcodes;

  public BarcodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBarcode = new EntityInsertionAdapter<Barcode>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. For example,
        // Barcode(0, "X") gets a fresh id, while Barcode(5, "X") asks for id 5.
        return "INSERT OR IGNORE INTO `Barcode` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Barcode value) {
        stmt.bindLong(1, value.id);
        // A null value is bound as SQL NULL instead of calling bindString.
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
    this.__insertionAdapterOfBarcode_1 = new EntityInsertionAdapter<Barcode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Barcode` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Barcode value) {
        stmt.bindLong(1, value.id);
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
    this.__insertionAdapterOfProductBarcode = new EntityInsertionAdapter<ProductBarcode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ProductBarcode` (`productId`,`barcodeId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductBarcode value) {
        stmt.bindLong(1, value.getProductId());
        stmt.bindLong(2, value.getBarcodeId());
      }
    };
    this.__deletionAdapterOfBarcode = new EntityDeletionOrUpdateAdapter<Barcode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Barcode` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Barcode value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfProductBarcode = new EntityDeletionOrUpdateAdapter<ProductBarcode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ProductBarcode` WHERE `productId` = ? AND `barcodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductBarcode value) {
        stmt.bindLong(1, value.getProductId());
        stmt.bindLong(2, value.getBarcodeId());
      }
    };
    this.__updateAdapterOfBarcode = new EntityDeletionOrUpdateAdapter<Barcode>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the key. An update therefore never moves a
        // row to another id, and an item whose id matches no row adds 0 to the count.
        return "UPDATE OR ABORT `Barcode` SET `id` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Barcode value) {
        stmt.bindLong(1, value.id);
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
        stmt.bindLong(3, value.id);
      }
    };
    this.__preparedStmtOfDeleteBarcodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Barcode";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductBarcodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductBarcode";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed: every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] addBarcodeToProduct(final int productId, final String barcodeValue) {
    // If the superclass logic throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back the barcode insert and the link insert together.
    __db.beginTransaction();
    try {
      long[] _result = super.addBarcodeToProduct(productId, barcodeValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Barcode... barcode) {
    // Throws when called from a thread that holds a suspending coroutine transaction.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows affected per item, so barcodes that are not found add 0.
      _total +=__deletionAdapterOfBarcode.handleMultiple(barcode);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBarcodes() {
    __db.beginTransaction();
    try {
      // The nested deletes each begin and end their own transaction inside this one. A failure in
      // either one undoes both.
      super.deleteAllBarcodes();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBarcodeFromProduct(final int productId, final String barcodeValue) {
    __db.beginTransaction();
    try {
      // The result of -1, 1 or 2 from the superclass is passed through unchanged once the
      // transaction commits.
      int _result = super.deleteBarcodeFromProduct(productId, barcodeValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBarcodes() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only in the finally
    // block, so it returns to the pool even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBarcodes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBarcodes.release(_stmt);
    }
  }

  @Override
  public int deleteProductBarcode(final ProductBarcode... pBarcodes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfProductBarcode.handleMultiple(pBarcodes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProductBarcodes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductBarcodes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductBarcodes.release(_stmt);
    }
  }

  @Override
  public Barcode getBarcodeByValue(final String value) {
    final String _sql = "SELECT * FROM Barcode b WHERE b.value = ? ORDER BY b.id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. In SQL, value = NULL is never true, so a null lookup
    // always returns null.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the query object is released in the finally block, whether the
    // mapping succeeds or not.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final Barcode _result;
      // No matching row means the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _result = new Barcode(_tmpId,_tmpValue);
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
  public List<Barcode> getBarcodesListByProductId(final int productId) {
    // Filtering on pb.productId drops barcodes that have no link row. Only barcodes linked to the
    // given product are returned, one per link.
    final String _sql = "SELECT * FROM Barcode b LEFT JOIN ProductBarcode pb ON pb.barcodeId = b.id WHERE pb.productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The id and value columns come from Barcode. ProductBarcode contributes productId and
      // barcodeId, which do not clash with them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is pre-sized from the row count. With no rows it stays empty rather than becoming
      // null.
      final List<Barcode> _result = new ArrayList<Barcode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Barcode _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item = new Barcode(_tmpId,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductBarcode> getRefsByBarcodeId(final int barcodeId) {
    final String _sql = "SELECT * FROM ProductBarcode pb WHERE pb.barcodeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, barcodeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfBarcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeId");
      // Each link row becomes one ProductBarcode. An unused barcode id yields an empty list, which
      // deleteBarcodeFromProduct reads as permission to delete the barcode.
      final List<ProductBarcode> _result = new ArrayList<ProductBarcode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductBarcode _entity;
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpBarcodeId;
        _tmpBarcodeId = _cursor.getInt(_cursorIndexOfBarcodeId);
        _entity = new ProductBarcode(_tmpProductId,_tmpBarcodeId);
        _result.add(_entity);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insert(final Barcode... barcodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per item, in argument order; items ignored on conflict get -1.
      long[] _result = __insertionAdapterOfBarcode.insertAndReturnIdsArray(barcodes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertProductBarcode(final ProductBarcode... pb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids returned here are not used by addBarcodeToProduct, which returns the barcode
      // insert ids instead.
      long[] _result = __insertionAdapterOfProductBarcode.insertAndReturnIdsArray(pb);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWithReplace(final Barcode... b) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the replace adapter, so a conflicting row is removed and the new one takes its place.
      long[] _result = __insertionAdapterOfBarcode_1.insertAndReturnIdsArray(b);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Barcode... barcodes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBarcode.handleMultiple(barcodes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
