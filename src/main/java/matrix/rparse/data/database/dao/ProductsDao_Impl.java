/*
 * Maps product rows and purchase statistics between Room and the entity classes. Each fixed write
 * uses one adapter or shared statement built in the constructor, acquired, bound and released
 * around the call. Reads build a RoomSQLiteQuery, bind its placeholders from index 1 in the order
 * they appear in the SQL, and turn the cursor into entities. Every statistics read starts from
 * __statSql, appends its own WHERE, GROUP BY and ORDER BY, and hands the statement to __queryStat,
 * which maps the shared columns. The 24 list-page methods differ only in the arguments they pass
 * to __getStatPage.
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
import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.ProductsWithData;
import matrix.rparse.data.entities.ProductsWithStat;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;

/**
 * Implements ProductsDao over one RoomDatabase. Writes run in their own transaction; reads close
 * their cursor and release their statement in a finally block. The statistics queries share the
 * SQL pieces declared in ProductsDao; payments and categories expand to one placeholder per item.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDao_Impl implements ProductsDao {
  // Tails of the list pages, with limit and offset as the last two placeholders.
  private static final String __BY_NAME = " GROUP BY pr.id ORDER BY pr.name LIMIT ? OFFSET ?";

  // Latest purchase first; products with the same latest date fall back to name order, so rows
  // keep one order across pages fetched with growing offsets.
  private static final String __BY_DATE = " GROUP BY pr.id ORDER BY lastPurchaseDate DESC, pr.name LIMIT ? OFFSET ?";

  // Most purchases first, ties by name; countPurchases counts the purchase rows that passed the
  // payments and hidden filters, not the quantity bought.
  private static final String __BY_COUNT = " GROUP BY pr.id ORDER BY countPurchases DESC, pr.name LIMIT ? OFFSET ?";

  // ProductsDao.SEARCH with its two uses of like as placeholders.
  private static final String __SEARCH = SEARCH.replace(":like", "?");

  // Every statement, transaction and cursor of this class runs on this database.
  private final RoomDatabase __db;

  // Backs insertProducts(): a row that hits the unique name is skipped.
  private final EntityInsertionAdapter<Products> __insertionAdapterOfProducts;

  // Backs updateProducts(); OR ABORT makes a conflict, such as a name another product already has,
  // throw instead of skipping the row.
  private final EntityDeletionOrUpdateAdapter<Products> __updateAdapterOfProducts;

  // Each shared statement is compiled once and reused: a caller acquires it, binds it, runs it and
  // must release it, which every method below does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProductById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductByName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProducts;

  private final SharedSQLiteStatement __preparedStmtOfSetCommonNames;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryInProducts;

  // Builds the adapters and shared statements once; each one is used only by the method named
  // after it.
  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid.
    this.__insertionAdapterOfProducts = new EntityInsertionAdapter<Products>(__db) {
      @Override
      public String createQuery() {
        // The column list must stay in the order __bindProduct binds, indexes 1 to 6.
        return "INSERT OR IGNORE INTO `Products` (`id`,`name`,`common_name`,`score`,`url`,`category`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Products value) {
        __bindProduct(stmt, value);
      }
    };
    this.__updateAdapterOfProducts = new EntityDeletionOrUpdateAdapter<Products>(__db) {
      @Override
      public String createQuery() {
        // Because the SET id and the WHERE id get the same value, a row's key never changes here;
        // a Products whose id is not stored updates no row and adds 0 to the count.
        return "UPDATE OR ABORT `Products` SET `id` = ?,`name` = ?,`common_name` = ?,`score` = ?,`url` = ?,`category` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Products value) {
        __bindProduct(stmt, value);
        // Index 7 is the WHERE clause and must stay the same id as index 1.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteProductById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Products WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Products WHERE name = ? AND id NOT IN (SELECT product_id FROM Purchases)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Products";
        return _query;
      }
    };
    this.__preparedStmtOfSetCommonNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Products SET common_name = ? WHERE common_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCategoryInProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Products SET category = ? WHERE category = ?";
        return _query;
      }
    };
  }

  // Converters is used through static calls, so no converter instances have to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Binds the six columns in table order: id, name, common_name, score, url, category.
  private static void __bindProduct(SupportSQLiteStatement stmt, Products value) {
    stmt.bindLong(1, value.id);
    // bindString does not take null, so each nullable text field is bound as SQL NULL through
    // bindNull instead.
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
    // score and category are always bound as numbers, so a category of 0 is stored as 0 and never
    // as NULL.
    stmt.bindLong(4, value.score);
    if (value.url == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.url);
    }
    stmt.bindLong(6, value.category);
  }

  // Reads the Products columns of the current row by name.
  private Products __entityCursorConverter_matrixRparseDataEntitiesProducts(Cursor _cursor) {
    // Indexes are looked up by column name on every call, so the same converter reads SELECT *
    // rows and the wider joined rows of getProductWithDataById and getProductsWithCategory; a
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "common_name");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    // Text columns are checked for NULL so it stays null; the int columns id, score and category
    // are read with getInt, which gives 0 for NULL.
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpCommon_name = _cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName);
    final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
    return new Products(_cursor.getInt(_cursorIndexOfId),_tmpName,_tmpCommon_name,_cursor.getInt(_cursorIndexOfScore),_tmpUrl,_cursor.getInt(_cursorIndexOfCategory));
  }

  // A REAL column as BigDecimal; NULL stays null.
  private static BigDecimal __getBigDecimal(Cursor _cursor, int _index) {
    // The isNull check matters: getDouble on NULL would give 0.0, turning a product with no
    // counted purchases into one with price 0.
    final Double _tmp = _cursor.isNull(_index) ? null : _cursor.getDouble(_index);
    return Converters.toBigDecimal(_tmp);
  }

  // Binds the payments from placeholder 1 on and returns the next free index.
  private static int __bindPayments(RoomSQLiteQuery _statement, int[] payments) {
    // Placeholders are 1-based. Example: payments {1, 3} binds 1 at index 1 and 3 at index 2 and
    // returns 3, where the caller's next argument goes; an empty array binds nothing and returns
    // 1.
    int _argIndex = 1;
    for (int _item : payments) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return _argIndex;
  }

  // Binds like to both placeholders of __SEARCH from _argIndex on.
  private static void __bindLike(RoomSQLiteQuery _statement, int _argIndex, String like) {
    // Binds indexes _argIndex and _argIndex + 1, name pattern then barcode pattern; after payments
    // {1, 3} that is 3 and 4. A null like is bound as NULL, and since LIKE NULL is never true, the
    // search then matches no product.
    for (int _i = _argIndex; _i < _argIndex + 2; _i ++) {
      if (like == null) {
        _statement.bindNull(_i);
      } else {
        _statement.bindString(_i, like);
      }
    }
  }

  // Builds the statistics SQL up to the Category join: the stat columns with _shopName, Products
  // joined (_join is INNER or LEFT) to the counted purchases, one placeholder per payments item,
  // and _purchasesWhere as extra conditions on those purchases.
  private static StringBuilder __statSql(final String _shopName, final String _join,
      final int _paymentsSize, final String _purchasesWhere) {
    // Only the payments list has placeholders in this prefix, since STAT_COLUMNS, SHOP_LAST and
    // SHOP_OF_ROW contain none; that is why every caller binds payments from index 1.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(STAT_COLUMNS);
    _stringBuilder.append(_shopName);
    // This subquery repeats ProductsDao.PURCHASES with placeholders instead of :payments, so the
    // two texts must change together; purchases on hidden receipts or of other operation types
    // never reach st.
    _stringBuilder.append(" FROM Products pr ").append(_join).append(" JOIN (SELECT p.product_id, p.price, p.sum, p.count, r.date, r.shop_id FROM Purchases p INNER JOIN Receipts r ON p.receipt_id = r.id WHERE r.operationType IN (");
    // One ? per payments item joined by commas, for example "?,?" for two; zero items leave IN (),
    // which SQLite treats as matching no receipt.
    StringUtil.appendPlaceholders(_stringBuilder, _paymentsSize);
    _stringBuilder.append(") AND r.hidden = 0");
    // Extra conditions land inside the subquery, before the parenthesis that PURCHASES_END closes,
    // so they restrict which purchases are aggregated and their placeholders follow the payments
    // ones; each must start with a space and AND.
    _stringBuilder.append(_purchasesWhere);
    // Closes the subquery as st, joins it to each product by id and left-joins Category, so a
    // product whose category row is missing keeps a null category_name.
    _stringBuilder.append(PURCHASES_END);
    return _stringBuilder;
  }

  // Runs a statistics query and releases the statement. Rows become ProductsWithStatEnhanced when
  // _enhanced is set, plain ProductsWithStat otherwise.
  private <T extends ProductsWithStat> List<T> __queryStat(final RoomSQLiteQuery _statement,
      final boolean _enhanced) {
    // Room's check that this blocking read is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop; every column named here comes from STAT_COLUMNS
      // or the shopName expression, so both join kinds and both shop forms provide them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "common_name");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "category_color");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrice");
      final int _cursorIndexOfAvgPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPrice");
      final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSum");
      final int _cursorIndexOfSumCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sumCount");
      final int _cursorIndexOfSumPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sumPrice");
      final int _cursorIndexOfLastPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPurchaseDate");
      final int _cursorIndexOfCountPurchases = CursorUtil.getColumnIndexOrThrow(_cursor, "countPurchases");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpCommon_name = _cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName);
        final int _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
        final int _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final String _tmpCategory_name = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
        // category_color is NULL for a product without a category row and reads as 0 here.
        final int _tmpCategory_color = _cursor.getInt(_cursorIndexOfCategoryColor);
        final BigDecimal _tmpMinPrice = __getBigDecimal(_cursor, _cursorIndexOfMinPrice);
        final BigDecimal _tmpMaxPrice = __getBigDecimal(_cursor, _cursorIndexOfMaxPrice);
        final BigDecimal _tmpAvgPrice = __getBigDecimal(_cursor, _cursorIndexOfAvgPrice);
        final BigDecimal _tmpTotalSum = __getBigDecimal(_cursor, _cursorIndexOfTotalSum);
        // No NULL check is needed: TOTAL() yields 0.0 when a product has no counted purchase,
        // unlike SUM(), which yields NULL.
        final double _tmpSumCount = _cursor.getDouble(_cursorIndexOfSumCount);
        final String _tmpShopName = _cursor.isNull(_cursorIndexOfShopName) ? null : _cursor.getString(_cursorIndexOfShopName);
        final ProductsWithStat _item;
        // Only the enhanced rows carry sumPrice, lastPurchaseDate, countPurchases and lastPrice; a
        // plain ProductsWithStat ignores those columns although the query returns them.
        if (_enhanced) {
          final ProductsWithStatEnhanced _itemEnhanced = new ProductsWithStatEnhanced(_tmpId,_tmpName,_tmpCommon_name,_tmpScore,_tmpMinPrice,_tmpMaxPrice,_tmpAvgPrice,_tmpTotalSum,_tmpSumCount,_tmpShopName,_tmpUrl,_tmpCategory,_tmpCategory_name,_tmpCategory_color);
          _itemEnhanced.sumPrice = __getBigDecimal(_cursor, _cursorIndexOfSumPrice);
          // lastPurchaseDate is MAX(st.date); a NULL is passed to Converters.fromTimestamp as
          // null, not as 0.
          final Long _tmpDate = _cursor.isNull(_cursorIndexOfLastPurchaseDate) ? null : _cursor.getLong(_cursorIndexOfLastPurchaseDate);
          _itemEnhanced.lastPurchaseDate = Converters.fromTimestamp(_tmpDate);
          // COUNT(st.product_id) skips NULL, so it is 0 for a product left-joined without
          // purchases; it counts purchase rows, not quantity.
          _itemEnhanced.countPurchases = _cursor.getInt(_cursorIndexOfCountPurchases);
          // Looked up on each row because only this branch reads it; lastPrice is the price on the
          // product's latest non-hidden receipt, in the row's shop for SHOP_OF_ROW, whatever that
          // receipt's operation type.
          _itemEnhanced.lastPrice = __getBigDecimal(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrice"));
          _item = _itemEnhanced;
        } else {
          _item = new ProductsWithStat(_tmpId,_tmpName,_tmpCommon_name,_tmpScore,_tmpMinPrice,_tmpMaxPrice,_tmpAvgPrice,_tmpTotalSum,_tmpSumCount,_tmpShopName,_tmpUrl,_tmpCategory,_tmpCategory_name,_tmpCategory_color);
        }
        // The cast is unchecked: _enhanced must be true whenever T is ProductsWithStatEnhanced, or
        // a caller reading an element gets a ClassCastException.
        _result.add((T) _item);
      }
      return _result;
    } finally {
      // The finally block runs on success and on any exception; after release the statement goes
      // back to Room's pool and must not be bound or read again.
      _cursor.close();
      _statement.release();
    }
  }

  // One page of the products list. A null like, categories or score leaves that condition out;
  // placeholders are bound in SQL order: payments, like, categories, score, limit, offset.
  private List<ProductsWithStatEnhanced> __getStatPage(final String _order, final int[] payments,
      final int limit, final int offset, final String like, final int[] categories,
      final Integer score) {
    // Every page uses the INNER join and SHOP_LAST, so products without a counted purchase never
    // appear in the list.
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "INNER", payments.length, "");
    // _glue makes the first condition start with WHERE and each later one with AND. Example: like
    // null, categories {2, 5}, score 4 gives " WHERE pr.category IN (?,?) AND pr.score = ?".
    String _glue = " WHERE";
    if (like != null) {
      _stringBuilder.append(_glue).append(__SEARCH);
      _glue = " AND";
    }
    // An empty, non-null categories array still adds the condition, with no placeholders inside
    // the parentheses.
    if (categories != null) {
      _stringBuilder.append(_glue).append(" pr.category IN (");
      StringUtil.appendPlaceholders(_stringBuilder, categories.length);
      _stringBuilder.append(")");
      _glue = " AND";
    }
    if (score != null) {
      _stringBuilder.append(_glue).append(" pr.score = ?");
    }
    // _order carries GROUP BY, ORDER BY and the LIMIT and OFFSET placeholders, which must come
    // after every condition because they are bound last.
    _stringBuilder.append(_order);
    final String _sql = _stringBuilder.toString();
    // Must equal the placeholders appended above. Example: two payments, a like, three categories
    // and a score give 2 + 2 + 3 + 1 + 2 = 10.
    final int _argCount = payments.length + (like != null ? 2 : 0)
        + (categories != null ? categories.length : 0) + (score != null ? 1 : 0) + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding follows the SQL order of the conditions; binding in any other order would put values
    // into the wrong placeholders.
    int _argIndex = __bindPayments(_statement, payments);
    if (like != null) {
      __bindLike(_statement, _argIndex, like);
      _argIndex += 2;
    }
    if (categories != null) {
      for (int _item : categories) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
    }
    if (score != null) {
      // score is unboxed here; the check above guarantees it is not null.
      _statement.bindLong(_argIndex, score);
      _argIndex ++;
    }
    // limit then offset; SQLite reads a negative LIMIT as no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex ++;
    _statement.bindLong(_argIndex, offset);
    return __queryStat(_statement, true);
  }

  @Override
  public long[] insertProducts(final Products... products) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole array: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows this call already inserted.
    __db.beginTransaction();
    try {
      // One id per product in argument order, -1 for a product skipped on conflict.
      long[] _result = __insertionAdapterOfProducts.insertAndReturnIdsArray(products);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateProducts(final Products... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once per product and sums the changed rows; if one update
      // throws, the transaction rolls back every change of this call.
      _total +=__updateAdapterOfProducts.handleMultiple(products);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteProductById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction and released after it ends, so it
    // returns to its shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows removed; 0 when no product has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductById.release(_stmt);
    }
  }

  @Override
  public int deleteProductByName(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductByName.acquire();
    int _argIndex = 1;
    // A null name is bound as NULL; name = NULL is never true, so nothing is deleted and 0 is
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
      __preparedStmtOfDeleteProductByName.release(_stmt);
    }
  }

  @Override
  public void deleteAllProducts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProducts.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded since the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProducts.release(_stmt);
    }
  }

  @Override
  public int setCommonNames(final String oldCn, final String newCn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCommonNames.acquire();
    // The new name goes to placeholder 1 (SET) and the old one to placeholder 2 (WHERE).
    int _argIndex = 1;
    // A null newCn clears the group name of the matched products; a null oldCn matches nothing,
    // because common_name = NULL is never true, so 0 is returned.
    if (newCn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newCn);
    }
    _argIndex = 2;
    if (oldCn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldCn);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetCommonNames.release(_stmt);
    }
  }

  @Override
  public int updateCategoryInProducts(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryInProducts.acquire();
    // The new id goes to placeholder 1 (SET) and the old id to placeholder 2 (WHERE).
    int _argIndex = 1;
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
      __preparedStmtOfUpdateCategoryInProducts.release(_stmt);
    }
  }

  // Returns 0 when no product has this name.
  @Override
  public int getProductByName(final String name) {
    // LIMIT 1 keeps the first match if several rows share the name; the cursor is read by
    // position, column 0 being id.
    final String _sql = "SELECT id FROM Products WHERE name = ? LIMIT 1";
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
      // 0 can mean not found because an insert never stores id 0: nullif replaces it with a fresh
      // id.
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
  public Products getProductObjByName(final String name) {
    // Same lookup as getProductByName, but the whole row is read through the name-based converter.
    final String _sql = "SELECT * FROM Products WHERE name = ? LIMIT 1";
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
      final Products _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_matrixRparseDataEntitiesProducts(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The product row and its barcodes are read in one transaction. categoryObj is always built, so
  // a product whose category row is missing gets one with id 0 and a null name.
  @Override
  public ProductsWithData getProductWithDataById(final int id) {
    // The LEFT JOIN keeps the product when its category has no row; the cat_ aliases keep
    // Category's id, name and color apart from the product's own id and name.
    final String _sql = "SELECT pr.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color, c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper FROM Products pr LEFT JOIN Category c ON pr.category = c.id WHERE pr.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      final ProductsWithData _result;
      try {
        if(_cursor.moveToFirst()) {
          // The product columns are read by name, which works because the category columns appear
          // only under their cat_ aliases.
          final Products _tmpProduct = __entityCursorConverter_matrixRparseDataEntitiesProducts(_cursor);
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
          final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_name");
          final int _cursorIndexOfCatColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_color");
          final int _cursorIndexOfCatDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_defaultShopId");
          final int _cursorIndexOfCatCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_categorySuper");
          final String _tmpCatName = _cursor.isNull(_cursorIndexOfCatName) ? null : _cursor.getString(_cursorIndexOfCatName);
          // categorySuper is read as Integer so a NULL, a category with no parent, stays null; the
          // other cat_ ints read 0 for NULL.
          final Integer _tmpCatCategorySuper = _cursor.isNull(_cursorIndexOfCatCategorySuper) ? null : _cursor.getInt(_cursorIndexOfCatCategorySuper);
          _result = new ProductsWithData(_tmpProduct.id,_tmpProduct.name,_tmpProduct.common_name,_tmpProduct.score,_tmpProduct.url,_tmpProduct.category);
          _result.categoryObj = new Category(_cursor.getInt(_cursorIndexOfCatId),_tmpCatName,_cursor.getInt(_cursorIndexOfCatColor),_cursor.getInt(_cursorIndexOfCatDefaultShopId),_tmpCatCategorySuper);
        } else {
          _result = null;
        }
      } finally {
        // The cursor and statement are freed before the barcode query runs, while the transaction
        // is still open.
        _cursor.close();
        _statement.release();
      }
      // Barcodes are fetched only for a found product; id equals _tmpProduct.id because of WHERE
      // pr.id = ?.
      if (_result != null) {
        _result.barcodeList = __fetchBarcodes(id);
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The barcodes linked to a product through ProductBarcode; an empty list when there are none.
  private List<Barcode> __fetchBarcodes(final int productId) {
    // Called only from getProductWithDataById, inside its transaction. Columns are read by
    // position, so the SELECT list must keep b.id first and b.value second; ORDER BY b.id fixes
    // the list order.
    final String _sql = "SELECT b.id, b.value FROM Barcode b INNER JOIN ProductBarcode pb ON pb.barcodeId = b.id WHERE pb.productId = ? ORDER BY b.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Barcode> _result = new ArrayList<Barcode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpValue = _cursor.isNull(1) ? null : _cursor.getString(1);
        _result.add(new Barcode(_cursor.getInt(0),_tmpValue));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Products> getProductsById(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Products WHERE id IN (");
    // One placeholder per id; duplicate ids still return each product once, ids not stored are
    // skipped, and with no ORDER BY the result order is not tied to the order of ids.
    final int _inputSize = ids.length;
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
      final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_matrixRparseDataEntitiesProducts(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductsWithCategory> getProductsWithCategory() {
    // LEFT JOIN keeps products whose category has no row; their category_name is null and
    // category_color reads 0.
    final String _sql = "SELECT pr.*, c.name AS category_name, c.color AS category_color FROM Products pr LEFT JOIN Category c ON pr.category = c.id ORDER BY pr.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "category_color");
      final List<ProductsWithCategory> _result = new ArrayList<ProductsWithCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The converter resolves its six column indexes again on every row, while the two category
        // indexes are resolved once above.
        final Products _tmpProduct = __entityCursorConverter_matrixRparseDataEntitiesProducts(_cursor);
        final String _tmpCategory_name = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
        final int _tmpCategory_color = _cursor.getInt(_cursorIndexOfCategoryColor);
        _result.add(new ProductsWithCategory(_tmpProduct.id,_tmpProduct.name,_tmpProduct.common_name,_tmpProduct.score,_tmpProduct.url,_tmpProduct.category,_tmpCategory_name,_tmpCategory_color));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String[] getCommonNames() {
    // DISTINCT, with NULL and empty names excluded, gives each group name once, in sorted order.
    final String _sql = "SELECT DISTINCT common_name FROM Products WHERE common_name IS NOT NULL AND common_name <> '' ORDER BY common_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        // No NULL check is needed because the query excludes NULL.
        _result[_index] = _cursor.getString(0);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every product, so products never bought still come up, with null prices and count 0.
  @Override
  public List<ProductsWithStat> getAllProductsWithStat(final int[] payments) {
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "LEFT", payments.length, "");
    _stringBuilder.append(" GROUP BY pr.id ORDER BY pr.name");
    // Only the payments placeholders exist in this SQL, so the argument count is payments.length.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length);
    __bindPayments(_statement, payments);
    return __queryStat(_statement, false);
  }

  @Override
  public List<ProductsWithStat> getProductsStatByName(final String like, final int[] payments) {
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "LEFT", payments.length, "");
    _stringBuilder.append(" WHERE").append(__SEARCH).append(" GROUP BY pr.id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length + 2);
    // __bindPayments returns the first index after payments, where the two like bindings start;
    // payments {1, 2} put like at 3 and 4, matching the size payments.length + 2.
    __bindLike(_statement, __bindPayments(_statement, payments), like);
    return __queryStat(_statement, false);
  }

  @Override
  public List<ProductsWithStatEnhanced> getAllProductsWithStatEnhanced(final int[] payments) {
    // The INNER join leaves out products without a counted purchase, unlike
    // getAllProductsWithStat.
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "INNER", payments.length, "");
    _stringBuilder.append(" GROUP BY pr.id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length);
    __bindPayments(_statement, payments);
    return __queryStat(_statement, true);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsStatEnhancedByName(final String like,
      final int[] payments) {
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "INNER", payments.length, "");
    _stringBuilder.append(" WHERE").append(__SEARCH).append(" GROUP BY pr.id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length + 2);
    __bindLike(_statement, __bindPayments(_statement, payments), like);
    return __queryStat(_statement, true);
  }

  // One row per product and shop, so each row's shopName is the shop its prices come from.
  @Override
  public List<ProductsWithStatEnhanced> getProductsStatByCN(final long dateFrom, final long dateTo,
      final String cn, final int[] payments) {
    // dateFrom and dateTo filter inside the purchases subquery, and BETWEEN includes both ends.
    // With one payment type, dateFrom is index 2, dateTo 3 and cn 4, so the size is
    // payments.length + 3.
    final StringBuilder _stringBuilder = __statSql(SHOP_OF_ROW, "INNER", payments.length, " AND r.date BETWEEN ? AND ?");
    // Shops is left-joined, so a purchase whose shop row is missing still counts, with a null
    // shopName. The lastPrice of SHOP_OF_ROW is limited to the row's shop but not to the dates or
    // payments.
    _stringBuilder.append(" LEFT JOIN Shops s ON st.shop_id = s.id WHERE pr.common_name = ? GROUP BY pr.id, st.shop_id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length + 3);
    int _argIndex = __bindPayments(_statement, payments);
    _statement.bindLong(_argIndex, dateFrom);
    _argIndex ++;
    _statement.bindLong(_argIndex, dateTo);
    _argIndex ++;
    // A null cn binds NULL and matches no product.
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    return __queryStat(_statement, true);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatByCN(final String cn,
      final int[] payments) {
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "INNER", payments.length, "");
    // With SHOP_LAST, shopName is the shop of the product's latest non-hidden receipt, whatever
    // that receipt's operation type.
    _stringBuilder.append(" WHERE pr.common_name = ? GROUP BY pr.id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length + 1);
    final int _argIndex = __bindPayments(_statement, payments);
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    return __queryStat(_statement, true);
  }

  // categoryId is bound twice: the category itself and the parent of its subcategories.
  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatByCategory(final int categoryId,
      final int[] payments) {
    final StringBuilder _stringBuilder = __statSql(SHOP_LAST, "INNER", payments.length, "");
    // With two payment types, categoryId goes to indexes 3 and 4; the subquery picks categories
    // whose parent is categoryId.
    _stringBuilder.append(" WHERE pr.category = ? OR pr.category IN (SELECT id FROM Category WHERE categorySuper = ?) GROUP BY pr.id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length + 2);
    final int _argIndex = __bindPayments(_statement, payments);
    _statement.bindLong(_argIndex, categoryId);
    _statement.bindLong(_argIndex + 1, categoryId);
    return __queryStat(_statement, true);
  }

  // The shop condition sits inside the purchases subquery, so only purchases in that shop count.
  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatByShop(final int shopId,
      final int[] payments) {
    // Every counted purchase comes from shopId, so GROUP BY pr.id yields one row per product and
    // SHOP_OF_ROW names that shop; its lastPrice is the latest price there.
    final StringBuilder _stringBuilder = __statSql(SHOP_OF_ROW, "INNER", payments.length, " AND r.shop_id = ?");
    _stringBuilder.append(" LEFT JOIN Shops s ON st.shop_id = s.id GROUP BY pr.id ORDER BY pr.name");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), payments.length + 1);
    final int _argIndex = __bindPayments(_statement, payments);
    _statement.bindLong(_argIndex, shopId);
    return __queryStat(_statement, true);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameLimit(final int[] payments,
      final int limit, final int offset) {
    // No filters: the SQL is STAT's joins plus __BY_NAME, and only payments, limit and offset are
    // bound.
    return __getStatPage(__BY_NAME, payments, limit, offset, null, null, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchLimit(
      final int[] payments, final int limit, final int offset, final String like) {
    // Only like is set: payments from 1, then like twice, then limit and offset.
    return __getStatPage(__BY_NAME, payments, limit, offset, like, null, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameFilterCatLimit(
      final int[] payments, final int limit, final int offset, final int[] categories) {
    return __getStatPage(__BY_NAME, payments, limit, offset, null, categories, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameFilterScoreLimit(
      final int[] payments, final int limit, final int offset, final int score) {
    // The int score is boxed, so a score of 0 is still a filter; only a null Integer drops it, and
    // no public method here can pass one.
    return __getStatPage(__BY_NAME, payments, limit, offset, null, null, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameFilterCatScoreLimit(
      final int[] payments, final int limit, final int offset, final int[] categories,
      final int score) {
    return __getStatPage(__BY_NAME, payments, limit, offset, null, categories, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchFilterCatLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int[] categories) {
    return __getStatPage(__BY_NAME, payments, limit, offset, like, categories, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchFilterScoreLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int score) {
    return __getStatPage(__BY_NAME, payments, limit, offset, like, null, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchFilterCatScoreLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int[] categories, final int score) {
    // All three filters: payments {1}, categories {4, 9} and score 5 use 1 payment, 2 like, 2
    // category, 1 score, 1 limit and 1 offset placeholder, 8 in all.
    return __getStatPage(__BY_NAME, payments, limit, offset, like, categories, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateLimit(final int[] payments,
      final int limit, final int offset) {
    // Same as the name pages, but the tail is __BY_DATE, so the newest purchase comes first.
    return __getStatPage(__BY_DATE, payments, limit, offset, null, null, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchLimit(
      final int[] payments, final int limit, final int offset, final String like) {
    return __getStatPage(__BY_DATE, payments, limit, offset, like, null, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateFilterCatLimit(
      final int[] payments, final int limit, final int offset, final int[] categories) {
    return __getStatPage(__BY_DATE, payments, limit, offset, null, categories, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateFilterScoreLimit(
      final int[] payments, final int limit, final int offset, final int score) {
    // Score only: it is the first condition, so it starts with WHERE.
    return __getStatPage(__BY_DATE, payments, limit, offset, null, null, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateFilterCatScoreLimit(
      final int[] payments, final int limit, final int offset, final int[] categories,
      final int score) {
    return __getStatPage(__BY_DATE, payments, limit, offset, null, categories, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchFilterCatLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int[] categories) {
    return __getStatPage(__BY_DATE, payments, limit, offset, like, categories, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchFilterScoreLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int score) {
    return __getStatPage(__BY_DATE, payments, limit, offset, like, null, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchFilterCatScoreLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int[] categories, final int score) {
    // Even with __BY_DATE, the conditions keep the fixed order search, categories, score before
    // the ordering tail.
    return __getStatPage(__BY_DATE, payments, limit, offset, like, categories, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountLimit(final int[] payments,
      final int limit, final int offset) {
    // Count pages rank by purchase rows, so a product bought once in quantity 10 ranks below one
    // bought twice.
    return __getStatPage(__BY_COUNT, payments, limit, offset, null, null, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchLimit(
      final int[] payments, final int limit, final int offset, final String like) {
    return __getStatPage(__BY_COUNT, payments, limit, offset, like, null, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountFilterCatLimit(
      final int[] payments, final int limit, final int offset, final int[] categories) {
    return __getStatPage(__BY_COUNT, payments, limit, offset, null, categories, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountFilterScoreLimit(
      final int[] payments, final int limit, final int offset, final int score) {
    return __getStatPage(__BY_COUNT, payments, limit, offset, null, null, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountFilterCatScoreLimit(
      final int[] payments, final int limit, final int offset, final int[] categories,
      final int score) {
    // Categories then score, joined with AND after WHERE.
    return __getStatPage(__BY_COUNT, payments, limit, offset, null, categories, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchFilterCatLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int[] categories) {
    // Search then categories: like takes the two indexes after payments, and the category ids
    // follow.
    return __getStatPage(__BY_COUNT, payments, limit, offset, like, categories, null);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchFilterScoreLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int score) {
    return __getStatPage(__BY_COUNT, payments, limit, offset, like, null, score);
  }

  @Override
  public List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchFilterCatScoreLimit(
      final int[] payments, final int limit, final int offset, final String like,
      final int[] categories, final int score) {
    // The widest page: every condition and __BY_COUNT, with payments.length + 2 +
    // categories.length + 1 + 2 placeholders.
    return __getStatPage(__BY_COUNT, payments, limit, offset, like, categories, score);
  }
}
