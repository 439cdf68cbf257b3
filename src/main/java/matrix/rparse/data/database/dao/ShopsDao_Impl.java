/*
 * Runs the ShopsDao operations against one RoomDatabase using prepared SQL. Writes go through
 * either an entity adapter (insert, update and delete of Shops objects) or a shared statement (the
 * by-inn and by-category updates and deletes). They bind their arguments and commit only when
 * execution returns normally. Reads acquire a RoomSQLiteQuery, bind it and turn rows into objects
 * through one shared row reader, which the ShopsWithData, ShopsWithCategory and ShopsWithFn
 * builders all start from. __bindShop is the single place that maps a Shops object to parameters,
 * for both inserts and the update, and the adapters and statement holders are built once in the
 * constructor and reused on every call.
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

import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithCategory;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.entities.ShopsWithFn;

/**
 * Implements ShopsDao over one RoomDatabase. Writes run in their own transaction; reads close
 * their cursor and release their statement in a finally block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopsDao_Impl implements ShopsDao {
  // Shared by every adapter and statement holder below; each method opens its transactions and
  // cursors on it.
  private final RoomDatabase __db;

  // Backs insertShops(): a row that hits the unique inn is skipped.
  private final EntityInsertionAdapter<Shops> __insertionAdapterOfShops;

  // Backs insertShopsWithReplace(): a row that hits a key replaces the stored one.
  private final EntityInsertionAdapter<Shops> __insertionAdapterOfShops_1;

  // Backs deleteShops(); handleMultiple runs the delete once per shop and returns the summed row
  // counts.
  private final EntityDeletionOrUpdateAdapter<Shops> __deletionAdapterOfShops;

  // Backs updateShops(). With OR ABORT, a constraint failure throws instead of being skipped.
  // Because updateShops wraps the batch in one transaction, endTransaction then rolls back the
  // shops already updated in that call.
  private final EntityDeletionOrUpdateAdapter<Shops> __updateAdapterOfShops;

  // This holder and the next three each keep one compiled statement that later calls reuse. Every
  // acquire() below is matched by a release() in a finally block, so the statement returns to its
  // holder even when execution throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllShops;

  private final SharedSQLiteStatement __preparedStmtOfDeleteShopByInn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNameOkvedByInn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryInShops;

  // Only builds the adapters and holders; no SQL runs until a DAO method is called.
  public ShopsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid.
    this.__insertionAdapterOfShops = new EntityInsertionAdapter<Shops>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Shops` (`id`,`name`,`common_name`,`inn`,`okved`,`category`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shops value) {
        // Both insert queries list their columns in the order __bindShop binds them, so changing
        // the column list in one place means changing the binder too.
        __bindShop(stmt, value);
      }
    };
    this.__insertionAdapterOfShops_1 = new EntityInsertionAdapter<Shops>(__db) {
      @Override
      public String createQuery() {
        // Unlike the adapter above, a conflicting stored row is deleted and the new row inserted
        // in its place; if the new shop's id is 0, nullif gives it a fresh rowid instead of the
        // old row's id.
        return "INSERT OR REPLACE INTO `Shops` (`id`,`name`,`common_name`,`inn`,`okved`,`category`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shops value) {
        __bindShop(stmt, value);
      }
    };
    // Matches rows by id only.
    this.__deletionAdapterOfShops = new EntityDeletionOrUpdateAdapter<Shops>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Shops` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shops value) {
        // Only id is bound, so a Shops whose other fields are stale or null still deletes the
        // stored row with that id.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfShops = new EntityDeletionOrUpdateAdapter<Shops>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the object, and __bindShop binds null strings as NULL,
        // so a Shops with only some fields set clears the others in the stored row.
        return "UPDATE OR ABORT `Shops` SET `id` = ?,`name` = ?,`common_name` = ?,`inn` = ?,`okved` = ?,`category` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shops value) {
        __bindShop(stmt, value);
        // Index 7 is the WHERE clause and must stay the same id as index 1.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllShops = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Shops";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteShopByInn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Shops WHERE inn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNameOkvedByInn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run name, okved, inn, which is why updateNameOkvedByInn binds its
        // arguments in that order and not in its parameter order.
        final String _query = "UPDATE Shops SET name = ?, okved = ? WHERE inn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCategoryInShops = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Shops SET category = ? WHERE category = ?";
        return _query;
      }
    };
  }

  // Shops columns are plain int and String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Binds the six columns in table order: id, name, common_name, inn, okved, category.
  private static void __bindShop(SupportSQLiteStatement stmt, Shops value) {
    stmt.bindLong(1, value.id);
    // Nullable strings go through bindNull, since bindString takes only a non-null value.
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    if (value.common_name == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.common_name);
    }
    if (value.inn == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.inn);
    }
    if (value.okved == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.okved);
    }
    // Category is bound as it is, so a category of 0 is stored as 0; nullif in the insert queries
    // applies only to the id placeholder.
    stmt.bindLong(6, value.category);
  }

  // Reads the Shops columns of the current row by name.
  private Shops __entityCursorConverter_matrixRparseDataEntitiesShops(Cursor _cursor) {
    // Indexes are looked up by name on each call, so the same reader serves SELECT * and the
    // joins. Those joins alias every Category column they select (cat_, category_), which keeps
    // "id" and "name" pointing at the shop's columns rather than the category's.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "common_name");
    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
    final int _cursorIndexOfOkved = CursorUtil.getColumnIndexOrThrow(_cursor, "okved");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    final int _tmpId = _cursor.getInt(_cursorIndexOfId);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpCommon_name = _cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName);
    final String _tmpInn = _cursor.isNull(_cursorIndexOfInn) ? null : _cursor.getString(_cursorIndexOfInn);
    final String _tmpOkved = _cursor.isNull(_cursorIndexOfOkved) ? null : _cursor.getString(_cursorIndexOfOkved);
    final int _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
    // The Shops constructor takes category before okved, the reverse of the column order, so the
    // arguments follow the constructor rather than the cursor.
    return new Shops(_tmpId,_tmpName,_tmpCommon_name,_tmpInn,_tmpCategory,_tmpOkved);
  }

  // Reads a shop and its category from the cat_ columns. The Category is always built, so a shop
  // whose category row is missing gets one with id 0 and a null name.
  private ShopsWithData __shopsWithDataFromCursor(Cursor _cursor) {
    final Shops _tmpShop = __entityCursorConverter_matrixRparseDataEntitiesShops(_cursor);
    final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
    final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_name");
    final int _cursorIndexOfCatColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_color");
    final int _cursorIndexOfCatDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_defaultShopId");
    final int _cursorIndexOfCatCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_categorySuper");
    final String _tmpCatName = _cursor.isNull(_cursorIndexOfCatName) ? null : _cursor.getString(_cursorIndexOfCatName);
    // A NULL categorySuper becomes a null Integer, so it stays distinct from a stored parent id of
    // 0.
    final Integer _tmpCatCategorySuper = _cursor.isNull(_cursorIndexOfCatCategorySuper) ? null : _cursor.getInt(_cursorIndexOfCatCategorySuper);
    // The arguments follow the Category constructor: id, name, color, defaultShopId,
    // categorySuper.
    final Category _tmpCategory = new Category(_cursor.getInt(_cursorIndexOfCatId),_tmpCatName,_cursor.getInt(_cursorIndexOfCatColor),_cursor.getInt(_cursorIndexOfCatDefaultShopId),_tmpCatCategorySuper);
    return new ShopsWithData(_tmpShop, _tmpCategory);
  }

  // Runs a ShopsWithData query and releases the statement.
  private List<ShopsWithData> __queryShopsWithData(final RoomSQLiteQuery _statement) {
    // Takes ownership of the statement: it is released in the finally block, so callers must not
    // use it after this returns.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front, and rows are added in the query's ORDER BY order.
      final List<ShopsWithData> _result = new ArrayList<ShopsWithData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__shopsWithDataFromCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertShops(final Shops... shops) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnIdsArray throws, setTransactionSuccessful is never reached and
    // endTransaction rolls back every shop of this call, including those inserted before the
    // failure.
    __db.beginTransaction();
    try {
      // One id per shop in argument order, -1 for a shop skipped on conflict.
      long[] _result = __insertionAdapterOfShops.insertAndReturnIdsArray(shops);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertShopsWithReplace(final Shops... shops) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Example: if a unique inn "123" is stored as id 5, inserting a shop with id 0 and inn "123"
      // removes row 5 and returns the new row's id, not 5.
      long[] _result = __insertionAdapterOfShops_1.insertAndReturnIdsArray(shops);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateShops(final Shops... shops) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple sums the rows changed, so a shop whose id is not stored adds 0:
      // updateShops(a, b) with only a stored returns 1.
      _total +=__updateAdapterOfShops.handleMultiple(shops);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteShops(final Shops... shops) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // A shop passed twice counts once, because the second delete finds no row: deleteShops(a, a)
      // returns 1.
      _total +=__deletionAdapterOfShops.handleMultiple(shops);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllShops() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, with the
    // finally block covering both normal and failing paths.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShops.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, since this method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllShops.release(_stmt);
    }
  }

  @Override
  public int deleteShopByInn(final String inn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShopByInn.acquire();
    int _argIndex = 1;
    // In SQL, "inn = NULL" is never true, so a null inn deletes nothing and the method returns 0.
    if (inn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, inn);
    }
    __db.beginTransaction();
    try {
      // The row count from the delete; 0 when no shop has this inn.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteShopByInn.release(_stmt);
    }
  }

  @Override
  public int updateNameOkvedByInn(final String inn, final String name, final String okved) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameOkvedByInn.acquire();
    int _argIndex = 1;
    // A null name or okved is written as NULL, which clears the stored value.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (okved == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, okved);
    }
    _argIndex = 3;
    // As in deleteShopByInn, a null inn matches no row, so nothing changes and 0 is returned.
    if (inn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, inn);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNameOkvedByInn.release(_stmt);
    }
  }

  @Override
  public int updateCategoryInShops(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryInShops.acquire();
    // The new id goes to placeholder 1 (SET) and the old id to placeholder 2 (WHERE).
    int _argIndex = 1;
    // Example: updateCategoryInShops(3, 7) moves every shop in category 3 to category 7 and
    // returns how many moved; when oldId equals newId, the matched rows are still counted.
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
      __preparedStmtOfUpdateCategoryInShops.release(_stmt);
    }
  }

  // Returns 0 when no shop has this inn.
  @Override
  public int getShopByInn(final String inn) {
    final String _sql = "SELECT id FROM Shops WHERE inn = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inn == null) {
      // A null inn matches no row, so the lookup returns 0.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The query selects only id, so column 0 is the shop id.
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

  // Returns null when no row has this id.
  @Override
  public Shops getShopById(final int id) {
    final String _sql = "SELECT * FROM Shops WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Shops _result;
      if(_cursor.moveToFirst()) {
        // Only the first row is read; any further rows are ignored.
        _result = __entityCursorConverter_matrixRparseDataEntitiesShops(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The placeholder shop (inn "0") is skipped, so a receipt that was never resolved to a real
  // shop does not count as a match.
  @Override
  public Shops getShopByFn(final String fn) {
    // ORDER BY r.date DESC with LIMIT 1 picks the shop of the newest receipt: if receipts on this
    // fn belong to shop 3 and, later, to shop 8, shop 8 is returned. A shop whose inn is NULL also
    // fails s.inn <> '0', so it never matches either.
    final String _sql = "SELECT s.* FROM Shops s INNER JOIN Receipts r ON r.shop_id = s.id WHERE r.fiscalDriveNumber = ? AND s.inn <> '0' ORDER BY r.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Shops _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_matrixRparseDataEntitiesShops(_cursor);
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
  public ShopsWithData getShopWithDataById(final int id) {
    // The LEFT JOIN keeps a shop whose category id has no Category row; its cat_ columns then come
    // back NULL.
    final String _sql = "SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color, c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper FROM Shops s LEFT JOIN Category c ON s.category = c.id WHERE s.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // At most one row, since id is the key; an empty list means no such shop.
    final List<ShopsWithData> _list = __queryShopsWithData(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<Shops> getShopsByIdList(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Shops WHERE id IN (");
    // A null array throws a NullPointerException here, before any SQL runs.
    final int _inputSize = ids.length;
    // One placeholder is added per element: ids {4, 9, 4} builds "IN (?,?,?)" bound to 4, 9, 4,
    // and shop 4 still comes back once. With no ORDER BY, the result order need not follow ids,
    // and an empty array matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Shops> _result = new ArrayList<Shops>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_matrixRparseDataEntitiesShops(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopsWithCategory> getShopsByCategory(final int categoryId) {
    // The WHERE clause filters on s.category itself, so shops come back even when their Category
    // row is missing, with a null category_name.
    final String _sql = "SELECT s.*, c.name AS category_name, c.color AS category_color FROM Shops s LEFT JOIN Category c ON s.category = c.id WHERE s.category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "category_color");
      final List<ShopsWithCategory> _result = new ArrayList<ShopsWithCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Shops _tmpShop = __entityCursorConverter_matrixRparseDataEntitiesShops(_cursor);
        final String _tmpCategory_name = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
        final int _tmpCategory_color = _cursor.getInt(_cursorIndexOfCategoryColor);
        // okved goes last, after the category name and color, to match the ShopsWithCategory
        // constructor.
        _result.add(new ShopsWithCategory(_tmpShop.id,_tmpShop.name,_tmpShop.common_name,_tmpShop.inn,_tmpShop.category,_tmpCategory_name,_tmpCategory_color,_tmpShop.okved));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // name is a LIKE pattern; it is bound twice, once for name and once for common_name.
  @Override
  public List<ShopsWithData> getShopsWithDataByName(final String name) {
    final String _sql = "SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color, c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper FROM Shops s LEFT JOIN Category c ON s.category = c.id WHERE s.name LIKE ? OR s.common_name LIKE ? ORDER BY s.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 is the name test and placeholder 2 the common_name test, and both get the same
    // pattern. A null name binds NULL, which LIKE never matches, giving an empty list. Example:
    // "%mart%" finds "Smart Shop" by name; SQLite's LIKE ignores case only for ASCII letters.
    for (int _argIndex = 1; _argIndex <= 2; _argIndex ++) {
      if (name == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, name);
      }
    }
    return __queryShopsWithData(_statement);
  }

  // Shops without receipts never appear; at most 4 rows, the shop with the latest receipt first.
  @Override
  public List<ShopsWithData> getRecentShopsWithData() {
    // GROUP BY s.id gives one row per shop, and MAX(r.date) ranks each shop by its newest receipt:
    // shop A with receipts dated 10 and 50 comes before shop B with one dated 30.
    final String _sql = "SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color, c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper FROM Shops s INNER JOIN Receipts r ON r.shop_id = s.id LEFT JOIN Category c ON s.category = c.id GROUP BY s.id ORDER BY MAX(r.date) DESC LIMIT 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryShopsWithData(_statement);
  }

  @Override
  public List<ShopsWithData> loadAllShopsWithData() {
    // SQLite sorts NULL first in ascending order, so shops with no name lead the list.
    final String _sql = "SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color, c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper FROM Shops s LEFT JOIN Category c ON s.category = c.id ORDER BY s.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryShopsWithData(_statement);
  }

  // fn is a LIKE pattern. ShopsWithFn takes non-null name and inn, so the SQL turns NULL into "".
  @Override
  public List<ShopsWithFn> getShopsWithFnByFn(final String fn) {
    // DISTINCT runs over the shop columns plus fn: a shop with three receipts on one fn yields one
    // row, while the same shop on two fns yields two. Rows whose inn is NULL also fail s.inn <>
    // '0', so none of them reach the result.
    final String _sql = "SELECT DISTINCT s.id, IFNULL(s.name, '') AS name, s.common_name, IFNULL(s.inn, '') AS inn, s.category, s.okved, r.fiscalDriveNumber AS fn FROM Receipts r INNER JOIN Shops s ON r.shop_id = s.id WHERE r.fiscalDriveNumber LIKE ? AND s.inn <> '0' ORDER BY r.fiscalDriveNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFn = CursorUtil.getColumnIndexOrThrow(_cursor, "fn");
      final List<ShopsWithFn> _result = new ArrayList<ShopsWithFn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The reader finds "name" and "inn" by their aliases, so it receives the IFNULL results
        // rather than the raw columns.
        final Shops _tmpShop = __entityCursorConverter_matrixRparseDataEntitiesShops(_cursor);
        // fn matched a LIKE pattern, so it is never NULL here.
        final String _tmpFn = _cursor.getString(_cursorIndexOfFn);
        _result.add(new ShopsWithFn(_tmpShop.id,_tmpShop.name,_tmpShop.common_name,_tmpShop.inn,_tmpShop.category,_tmpShop.okved,_tmpFn));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String[] getCommonNames() {
    // SQLite compares text with binary collation by default, so the order is case-sensitive:
    // "Zeta" sorts before "alpha".
    final String _sql = "SELECT DISTINCT common_name FROM Shops WHERE common_name IS NOT NULL AND common_name <> '' ORDER BY common_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from getCount and filled in cursor order.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        _result[_index] = _cursor.getString(0);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
