/*
 * Reads and writes the Category table through Room, where each row may point at its parent's id
 * through categorySuper. Every write runs between beginTransaction and endTransaction, and commits
 * only once setTransactionSuccessful has been reached, so a statement that throws rolls the whole
 * call back. Reads bind a pooled RoomSQLiteQuery and hand it to __loadCategories or
 * __loadCategoriesWithSuper, which map the cursor and release the statement. __bindCategory holds
 * the five-column binding order that the insert and update adapters share. getCategorySum joins
 * Purchases, Products, Receipts and Shops to total spending under one parent.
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

import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategorySuperWithCategoryList;
import matrix.rparse.data.entities.CategoryWithSuper;

/**
 * Implements CategorySuperDao over one RoomDatabase. Parent categories are rows of the Category
 * table with a NULL categorySuper; their children point at them through categorySuper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategorySuperDao_Impl implements CategorySuperDao {
  // Every adapter and shared statement below is built on this database, and each method that
  // touches it first calls assertNotSuspendingTransaction, either directly or through a load
  // helper.
  private final RoomDatabase __db;

  // Backs insert(); the returned ids come back in the same order as the items passed in.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // Backs insertWithReplace(): on a key clash SQLite deletes the stored row and inserts the new
  // one, so the item is written instead of being skipped.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory_1;

  // Backs delete(); rows are matched by id alone, and the other fields of the passed Category are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  // Backs update(); UPDATE OR ABORT makes a constraint violation throw, and the open transaction
  // is then rolled back by endTransaction.
  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  // The three shared statements are compiled once and handed out by acquire(); each caller returns
  // its statement with release() in finally so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateColorInChild;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategorySuperByName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategorySuperById;

  public CategorySuperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. OR IGNORE skips a
    // category whose name is taken and reports -1 for it.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Category` (`id`,`name`,`color`,`defaultShopId`,`categorySuper`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        __bindCategory(stmt, value);
      }
    };
    this.__insertionAdapterOfCategory_1 = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // When the id is 0, nullif gives a fresh rowid, so REPLACE can only remove a stored row
        // that clashes on another unique column; a nonzero id replaces the row that already has
        // that id.
        return "INSERT OR REPLACE INTO `Category` (`id`,`name`,`color`,`defaultShopId`,`categorySuper`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        __bindCategory(stmt, value);
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Category` SET `id` = ?,`name` = ?,`color` = ?,`defaultShopId` = ?,`categorySuper` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        __bindCategory(stmt, value);
        // Placeholder 6 is the WHERE key and gets the same id as placeholder 1, so update() never
        // moves a row to another id; an id that matches no row adds 0 to the count.
        stmt.bindLong(6, value.id);
      }
    };
    // Only the direct children change color; the parent row keeps its own.
    this.__preparedStmtOfUpdateColorInChild = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Category SET color = ? WHERE categorySuper = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategorySuperByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with that name, whether it is a parent or a child.
        final String _query = "DELETE FROM Category WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategorySuperById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Category WHERE id = ?";
        return _query;
      }
    };
  }

  // Binds the five Category columns at indexes 1 to 5, in the column order of the statements.
  private static void __bindCategory(final SupportSQLiteStatement stmt, final Category value) {
    // An id of 0 is bound as 0 here; only the two insert statements turn it into NULL through
    // nullif.
    stmt.bindLong(1, value.id);
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    stmt.bindLong(3, value.color);
    stmt.bindLong(4, value.defaultShopId);
    // A null categorySuper binds NULL, so the stored row becomes a parent.
    if (value.categorySuper == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.categorySuper);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final Category... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray runs the statement once for each item inside this one transaction,
      // so an exception part-way through also undoes the items already inserted.
      final long[] _result = __insertionAdapterOfCategory.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when the insert throws; without setTransactionSuccessful the transaction is
      // rolled back here.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWithReplace(final Category... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfCategory_1.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Category... items) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows each DELETE changed, so an id that is not stored adds 0:
      // deleting ids 3 and 99 when only 3 exists returns 1.
      _total +=__deletionAdapterOfCategory.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Category... item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The total counts only rows actually rewritten, so it can be lower than item.length when
      // some ids no longer exist.
      _total +=__updateAdapterOfCategory.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The color fills the SET placeholder and the parent id the WHERE placeholder.
  @Override
  public int updateColorInChild(final int categorySuperId, final int color) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens; release in finally gives the statement back to
    // its shared slot even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateColorInChild.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, color);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, categorySuperId);
    __db.beginTransaction();
    try {
      // Returns how many children took the new color, for example 2 for a parent with two
      // children, and 0 for an id that has no children.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateColorInChild.release(_stmt);
    }
  }

  @Override
  public int deleteCategorySuperByName(final String categorySuperName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategorySuperByName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL is never true in SQL, so nothing is deleted and 0 is
    // returned.
    if (categorySuperName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categorySuperName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategorySuperByName.release(_stmt);
    }
  }

  @Override
  public int deleteCategorySuperById(final int categorySuperId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategorySuperById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categorySuperId);
    __db.beginTransaction();
    try {
      // Returns 1 when a row with this id existed and 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategorySuperById.release(_stmt);
    }
  }

  // Returns null when no category has this id.
  @Override
  public Category getCategoryById(final int categoryId) {
    final String _sql = "SELECT * FROM Category WHERE id = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final List<Category> _list = __loadCategories(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // COUNT(*) always yields one row, so a category without children gives 0.
  @Override
  public Integer getSubcategoryCountById(final int categorySuperId) {
    final String _sql = "SELECT COUNT(*) FROM Category WHERE categorySuper = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categorySuperId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // The boxed count covers only direct children: a parent with three children, one of
          // which has two children of its own, gives 3.
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // One category with the name and color of its parent; both are null for a root category.
  // Returns null when no category has this id.
  @Override
  public CategoryWithSuper getCategoryWithSuper(final int categoryId) {
    // The LEFT JOIN also keeps a category whose categorySuper points at an id that has no row, and
    // the parent columns are then NULL.
    final String _sql = "SELECT c.*, cs.name as categorySuperName, cs.color as categorySuperColor FROM Category c LEFT JOIN Category cs ON c.categorySuper = cs.id WHERE c.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final List<CategoryWithSuper> _list = __loadCategoriesWithSuper(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<Category> getCategoriesById(final int[] categoriesIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Category WHERE id IN (");
    // For ids {3, 7} the SQL becomes IN (?,?), and _argCount is 2.
    final int _inputSize = categoriesIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The result comes back sorted by name, not in the order of categoriesIds.
    _stringBuilder.append(") ORDER BY name");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind from placeholder 1 upward in array order, matching the placeholders appended above.
    for (int _item : categoriesIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return __loadCategories(_statement);
  }

  @Override
  public Category getCategoryByShopId(final int shopId) {
    // The INNER JOIN yields no row, and so null, when the shop id is unknown or its category id
    // matches no Category row.
    final String _sql = "SELECT c.* FROM Shops s INNER JOIN Category c ON s.category = c.id WHERE s.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    final List<Category> _list = __loadCategories(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public Category getCategoryByProductId(final int productId) {
    // The same rule as for shops: an unknown product, or a category id with no matching row, gives
    // null.
    final String _sql = "SELECT c.* FROM Products p INNER JOIN Category c ON p.category = c.id WHERE p.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    final List<Category> _list = __loadCategories(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Returns 0 when no category has that name.
  @Override
  public int getCategoryIdByName(final String categoryName) {
    // When several categories share the name, the lowest id wins; a null name binds NULL, which
    // equals nothing, so it gives 0.
    final String _sql = "SELECT id FROM Category WHERE name = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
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

  // Every category, roots and children alike, sorted by name. Callers that need parents only
  // check categorySuper themselves.
  @Override
  public List<Category> loadAllCategories() {
    final String _sql = "SELECT * FROM Category ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadCategories(_statement);
  }

  // Spending on a root category and its direct children between startDate and endDate, on
  // visible receipts whose operationType is in types. A product in category 1 counts under its
  // shop's category, and an id of 1 switches the product branch off. Null when nothing matches.
  @Override
  public BigDecimal getCategorySum(final Long startDate, final Long endDate, final int categoryId,
      final int[] types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Worked case for categoryId 4 with child 7: a purchase of a product in category 7 counts
    // through cp.categorySuper = 4, and a product in category 1 bought at a shop in category 4
    // counts through cs.id = 4.
    _stringBuilder.append("SELECT SUM(pr.sum) FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON cs.id = s.category WHERE (((cp.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cp.id = ");
    _stringBuilder.append("?");
    // Since the same id fills '1 <> ?', passing 1 makes the product branch false, and only
    // products sitting in category 1 are then counted, by their shop's category.
    _stringBuilder.append(") AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR ((cs.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cs.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND p.category = 1)) AND r.date BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Hidden receipts are left out; a purchase whose receipt row is missing also drops here, since
    // the LEFT JOIN gives r.hidden NULL and NULL = 0 is not true.
    _stringBuilder.append(") AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    // Five category placeholders and two dates come before the types.
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders 1 to 5 all take categoryId; the loop leaves _argIndex at 6, the index the next
    // step sets anyway.
    for (; _argIndex <= 5; _argIndex++) {
      _statement.bindLong(_argIndex, categoryId);
    }
    _argIndex = 6;
    // A null bound binds NULL, and BETWEEN with NULL is never true, so no purchase matches and the
    // SUM is NULL.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 7;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    // For types {0, 2} the SQL ends with 'in (?,?)', the two values go to placeholders 8 and 9,
    // and _argCount is 9.
    _argIndex = 8;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // SUM is read as a double before conversion, so the BigDecimal carries only the
          // precision of that double.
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

  // Every category with its parent's name and color, sorted by name.
  @Override
  public List<CategoryWithSuper> getCategoriesWithSuper() {
    final String _sql = "SELECT c.*, cs.name as categorySuperName, cs.color as categorySuperColor FROM Category c LEFT JOIN Category cs ON c.categorySuper = cs.id ORDER BY c.name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadCategoriesWithSuper(_statement);
  }

  // Every root category (NULL categorySuper), sorted by name, each with the list of its direct
  // children sorted by name. The roots and the children are read in one transaction.
  @Override
  public List<CategorySuperWithCategoryList> getCategorySuperWithChild() {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Both queries run inside the transaction opened above, so a write cannot land between the
      // two reads and split the parents from their children.
      final List<Category> _roots = __loadCategories(RoomSQLiteQuery.acquire("SELECT * FROM Category WHERE categorySuper IS NULL ORDER BY name ASC", 0));
      final List<Category> _children = __loadCategories(RoomSQLiteQuery.acquire("SELECT * FROM Category WHERE categorySuper IS NOT NULL ORDER BY name ASC", 0));
      // Maps each parent id to the same list object stored in its result item, so children
      // appended later show up in that item.
      final HashMap<Integer, ArrayList<Category>> _collectionCategoryList = new HashMap<Integer, ArrayList<Category>>();
      final List<CategorySuperWithCategoryList> _result = new ArrayList<CategorySuperWithCategoryList>(_roots.size());
      for (Category _root : _roots) {
        final CategorySuperWithCategoryList _item = new CategorySuperWithCategoryList();
        final ArrayList<Category> _tmpCategoryList = new ArrayList<Category>();
        _item.categorySuper = _root;
        _item.categoryList = _tmpCategoryList;
        // root.id autoboxes to an Integer key equal to the one that child.categorySuper supplies
        // below.
        _collectionCategoryList.put(_root.id, _tmpCategoryList);
        _result.add(_item);
      }
      // A child whose parent is not a root is left out, as the relation only follows one level.
      for (Category _child : _children) {
        // With parents 2 and 5, a child whose categorySuper is 5 joins the list of parent 5;
        // because _children is already sorted by name, each list grows in name order.
        final ArrayList<Category> _tmpRelation = _collectionCategoryList.get(_child.categorySuper);
        if (_tmpRelation != null) {
          _tmpRelation.add(_child);
        }
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a query over Category rows and maps every row; releases the statement.
  private List<Category> __loadCategories(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow requires any query passed here to return all five Category columns,
      // which SELECT * and SELECT c.* both do.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpDefaultShopId;
        _tmpDefaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        final Integer _tmpCategorySuper;
        // The isNull check keeps a NULL categorySuper as null instead of reading it through
        // getInt, so a parent stays recognisable as one.
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _tmpCategorySuper = null;
        } else {
          _tmpCategorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        _item = new Category(_tmpId,_tmpName,_tmpColor,_tmpDefaultShopId,_tmpCategorySuper);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed; every caller hands ownership of
      // its statement to this method and does not release it itself.
      _statement.release();
    }
  }

  // Maps Category rows with the parent's categorySuperName and categorySuperColor columns;
  // releases the statement.
  private List<CategoryWithSuper> __loadCategoriesWithSuper(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      // These two aliases come from the LEFT JOIN in the queries that call this helper; a query
      // without them throws here.
      final int _cursorIndexOfCategorySuperName = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuperName");
      final int _cursorIndexOfCategorySuperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuperColor");
      final List<CategoryWithSuper> _result = new ArrayList<CategoryWithSuper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpDefaultShopId;
        _tmpDefaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        final Integer _tmpCategorySuper;
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _tmpCategorySuper = null;
        } else {
          _tmpCategorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
        }
        // Built from a plain Category, so a NULL name does not trip the Kotlin non-null
        // constructor parameter. The parent fields stay null when the LEFT JOIN found no parent.
        final CategoryWithSuper _item = new CategoryWithSuper(new Category(_tmpId,_tmpName,_tmpColor,_tmpDefaultShopId,_tmpCategorySuper));
        if (!_cursor.isNull(_cursorIndexOfCategorySuperName)) {
          _item.setCategorySuperName(_cursor.getString(_cursorIndexOfCategorySuperName));
        }
        if (!_cursor.isNull(_cursorIndexOfCategorySuperColor)) {
          _item.setCategorySuperColor(_cursor.getInt(_cursorIndexOfCategorySuperColor));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
