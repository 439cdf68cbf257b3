/*
 * Implements the category data access over one RoomDatabase. Inserts, updates and deletes go
 * through entity adapters that bind a Category with __bindCategory. Single-id updates and deletes
 * go through __executeWithId. Reads turn a cursor into Category or CategoryWithCounts objects with
 * __loadCategories or __loadCategoriesWithCounts. Each write asserts that no suspending
 * transaction is open, runs in its own transaction, and releases its shared statement in a finally
 * block. deleteCategory instead wraps the inherited CategoryDao logic in one outer transaction, so
 * the other writes it calls join that transaction.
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
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithCounts;

/**
 * Implements CategoryDao over one RoomDatabase. A category with a NULL categorySuper is a root
 * category; a subcategory points at its root through categorySuper. Category 1 is the default
 * category that shops, products and plan expenses fall back to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl extends CategoryDao {
  // Every statement, query and transaction in this class runs against this one database.
  private final RoomDatabase __db;

  // Backs insertCategory(): a row that hits a key or name conflict is skipped and reported as -1.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // Backs insertCategoryWithReplace(): a conflicting row is replaced by the incoming one.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory_1;

  // Matches on the id alone. The other fields of the Category passed in play no part in the
  // delete.
  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  // Rewrites every column of the row whose id matches the id of the Category passed in.
  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  // Each SharedSQLiteStatement below holds one fixed SQL text. It is taken with acquire and handed
  // back with release around every use, so one statement object serves repeated calls.
  private final SharedSQLiteStatement __preparedStmtOfEraseCategorySuperFromCategory;

  private final SharedSQLiteStatement __preparedStmtOfEraseCategoryFromPlanExpenses;

  private final SharedSQLiteStatement __preparedStmtOfEraseCategoryFromShops;

  private final SharedSQLiteStatement __preparedStmtOfEraseCategoryFromProducts;

  private final SharedSQLiteStatement __preparedStmtOfEraseCategory;

  private final SharedSQLiteStatement __preparedStmtOfEraseDefaultShopById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoryByName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoryById;

  private final SharedSQLiteStatement __preparedStmtOfMakeCategorySuperById;

  private final SharedSQLiteStatement __preparedStmtOfMakeCategorySubById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategorySuper;

  // Only builds the adapters and shared statements. No SQL runs until one of the methods below is
  // called.
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. The seed
    // categories carry their ids 1 to 15 and are stored under them.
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
        // In SQLite, REPLACE first deletes the row that conflicts and then inserts the new one.
        // The replaced category therefore ends up with the incoming id, or with a fresh one when
        // that id is 0.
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
        // OR ABORT rolls the statement back and throws on a constraint failure. updateCategory
        // then leaves its transaction without marking it successful, so no category in that call
        // is kept.
        return "UPDATE OR ABORT `Category` SET `id` = ?,`name` = ?,`color` = ?,`defaultShopId` = ?,`categorySuper` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        __bindCategory(stmt, value);
        // Index 6 is the WHERE key and must stay the same id as index 1.
        stmt.bindLong(6, value.id);
      }
    };
    // Children of the given category become root categories (NULL categorySuper).
    this.__preparedStmtOfEraseCategorySuperFromCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound with the id of a category that is going away, so its children stop pointing at it.
        final String _query = "UPDATE Category SET categorySuper = NULL WHERE categorySuper = ?";
        return _query;
      }
    };
    // Plan expenses, shops and products of a removed category fall back to the default category
    // 1, so the foreign keys on categoryId and category stay valid.
    this.__preparedStmtOfEraseCategoryFromPlanExpenses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlanExpenses SET categoryId = 1 WHERE categoryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseCategoryFromShops = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Shops SET category = 1 WHERE category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseCategoryFromProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Products SET category = 1 WHERE category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEraseCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and no placeholder, so the whole table is cleared.
        final String _query = "DELETE FROM Category";
        return _query;
      }
    };
    // A category whose default shop is being deleted is left without one (-1, as on a new
    // category), so CategoryAddDefaultShop creates a new default shop when it is next needed.
    this.__preparedStmtOfEraseDefaultShopById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Category SET defaultShopId = -1 WHERE defaultShopId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategoryByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every category with that name, not just the first one.
        final String _query = "DELETE FROM Category WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategoryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the row only. Children, shops, products and plan expenses that point at this id
        // are left unchanged.
        final String _query = "DELETE FROM Category WHERE id = ?";
        return _query;
      }
    };
    // The subcategory itself becomes a root category.
    this.__preparedStmtOfMakeCategorySuperById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Category SET categorySuper = NULL WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMakeCategorySubById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new parent in SET and the second is the category in WHERE.
        // makeCategorySubById binds them in that order.
        final String _query = "UPDATE Category SET categorySuper = ? WHERE id = ?";
        return _query;
      }
    };
    // Moves the children of one category to another parent.
    this.__preparedStmtOfUpdateCategorySuper = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Category SET categorySuper = ? WHERE categorySuper = ?";
        return _query;
      }
    };
  }

  // Binds the five Category columns at indexes 1 to 5, in the column order of the statements.
  private static void __bindCategory(final SupportSQLiteStatement stmt, final Category value) {
    // An id of 0 is bound as 0, and the nullif in the insert statements turns it into NULL so a
    // new id is assigned. The update statement has no nullif, so there an id of 0 is written and
    // matched as 0.
    stmt.bindLong(1, value.id);
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    // color and defaultShopId are always bound as numbers. A category without a default shop
    // carries -1 rather than NULL.
    stmt.bindLong(3, value.color);
    stmt.bindLong(4, value.defaultShopId);
    // A root category has a NULL categorySuper.
    if (value.categorySuper == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.categorySuper);
    }
  }

  // Category columns are plain int, Integer and String; Converters is only used statically for
  // the sums.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertCategory(final Category... categories) {
    // Raises an error if called inside a suspending transaction, because this blocking write opens
    // its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per input, in input order. For example, inserting [new "Food", existing
      // "Taxi"] gives [newId, -1] when the second row conflicts. The batch commits as a whole.
      final long[] _result = __insertionAdapterOfCategory.insertAndReturnIdsArray(categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertCategoryWithReplace(final Category... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike insertCategory, each slot holds the rowid of the row that now exists, even for a
      // row that replaced another.
      final long[] _result = __insertionAdapterOfCategory_1.insertAndReturnIdsArray(categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCategory(final Category... categories) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of rows changed. It is 0 for each category whose
      // id matches no row.
      _total +=__updateAdapterOfCategory.handleMultiple(categories);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCategories(final Category... categories) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Removes only the rows themselves and resets no references, unlike deleteCategory.
      _total +=__deletionAdapterOfCategory.handleMultiple(categories);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps CategoryDao.deleteCategory in one transaction, so the reset references and the delete
  // are kept together or not at all.
  @Override
  public int deleteCategory(final Category... categories) {
    // No suspending-transaction assertion is made here. The writes inside super.deleteCategory
    // make their own checks and open nested transactions. If any of them ends without success, the
    // outer transaction rolls back and no reference reset survives.
    __db.beginTransaction();
    try {
      int _result = super.deleteCategory(categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int eraseCategorySuperFromCategory(final int categorySuperId) {
    // Returns how many child categories became root categories. It is 0 when the category had no
    // children.
    return __executeWithId(__preparedStmtOfEraseCategorySuperFromCategory, categorySuperId);
  }

  @Override
  public int eraseCategoryFromPlanExpenses(final int categoryId) {
    return __executeWithId(__preparedStmtOfEraseCategoryFromPlanExpenses, categoryId);
  }

  @Override
  public int eraseCategoryFromShops(final int categoryId) {
    return __executeWithId(__preparedStmtOfEraseCategoryFromShops, categoryId);
  }

  @Override
  public int eraseCategoryFromProducts(final int categoryId) {
    return __executeWithId(__preparedStmtOfEraseCategoryFromProducts, categoryId);
  }

  @Override
  public int eraseDefaultShopById(final int shopId) {
    // Returns the number of categories that lost this shop as their default.
    return __executeWithId(__preparedStmtOfEraseDefaultShopById, shopId);
  }

  @Override
  public int deleteCategoryById(final int categoryId) {
    // Returns 1 when the category existed and 0 otherwise.
    return __executeWithId(__preparedStmtOfDeleteCategoryById, categoryId);
  }

  @Override
  public int makeCategorySuperById(final int categoryId) {
    return __executeWithId(__preparedStmtOfMakeCategorySuperById, categoryId);
  }

  // Runs a shared statement with a single id placeholder and returns the rows changed.
  private int __executeWithId(final SharedSQLiteStatement _shared, final int id) {
    // The id is bound before the transaction starts. The statement runs inside the transaction,
    // and its count of changed rows is the return value.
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
      // Released after endTransaction and inside finally, so the shared statement is handed back
      // even when execution throws.
      _shared.release(_stmt);
    }
  }

  // Removes every category, the default one included, and resets no references.
  @Override
  public int eraseCategory() {
    // Returns the number of rows removed. References in shops, products and plan expenses still
    // point at the old ids, and category 1 itself is gone.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEraseCategory.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfEraseCategory.release(_stmt);
    }
  }

  @Override
  public int deleteCategoryByName(final String categoryName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoryByName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL matches no row in SQL, so nothing is deleted and 0
    // is returned.
    if (categoryName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategoryByName.release(_stmt);
    }
  }

  // Makes categoryId a subcategory of categorySuperId. The SET value is bound first.
  @Override
  public int makeCategorySubById(final int categoryId, final int categorySuperId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeCategorySubById.acquire();
    int _argIndex = 1;
    // For example, makeCategorySubById(5, 2) runs UPDATE Category SET categorySuper = 2 WHERE id =
    // 5.
    _stmt.bindLong(_argIndex, categorySuperId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, categoryId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMakeCategorySubById.release(_stmt);
    }
  }

  // Every subcategory of categoryId gets newCategorySuperId as its parent, as when a renamed
  // category replaces the old one before that is deleted. The new parent fills the SET
  // placeholder and the old one the WHERE placeholder.
  @Override
  public int updateCategorySuper(final int categoryId, final int newCategorySuperId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategorySuper.acquire();
    int _argIndex = 1;
    // For example, updateCategorySuper(4, 9) moves every child of category 4 under category 9 and
    // returns how many moved.
    _stmt.bindLong(_argIndex, newCategorySuperId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, categoryId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCategorySuper.release(_stmt);
    }
  }

  // Every category, sorted by name.
  @Override
  public List<Category> loadAllCategories() {
    final String _sql = "SELECT * FROM Category ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadCategories(_statement);
  }

  @Override
  public Category getCategoryByName(final String categoryName) {
    // When several categories share the name, ORDER BY id returns the one with the lowest id. A
    // null name matches nothing, so the result is null.
    final String _sql = "SELECT * FROM Category WHERE name = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    final List<Category> _list = __loadCategories(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public Category getCategoryById(final int categoryId) {
    // Returns null when no category has the id.
    final String _sql = "SELECT * FROM Category WHERE id = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final List<Category> _list = __loadCategories(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<Category> getCategoriesById(final int[] categoriesIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is appended per id. The result is sorted by name, not by the order of the
    // input, and an id listed twice still yields one row.
    _stringBuilder.append("SELECT * FROM Category WHERE id IN (");
    final int _inputSize = categoriesIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY name");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : categoriesIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return __loadCategories(_statement);
  }

  // The category of a shop, or null when the shop is unknown.
  @Override
  public Category getCategoryByShopId(final int shopId) {
    final String _sql = "SELECT c.* FROM Shops s INNER JOIN Category c ON s.category = c.id WHERE s.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    final List<Category> _list = __loadCategories(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // The category of a product, or null when the product is unknown.
  @Override
  public Category getCategoryByProductId(final int productId) {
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
    // 0 is also the id value that the insert statements treat as a request for a new id, so the
    // result cannot be confused with a stored category.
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

  // The subcategories of one root category with their shop and product counts, sorted by name.
  @Override
  public List<CategoryWithCounts> getCategoryByCategorySuper(final int categorySuperId) {
    final String _sql = "SELECT c.*, (SELECT COUNT(*) FROM Shops s WHERE s.category = c.id) as shopsCount, (SELECT COUNT(*) FROM Products p WHERE p.category = c.id) as productsCount FROM Category c WHERE c.categorySuper = ? ORDER BY c.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categorySuperId);
    return __loadCategoriesWithCounts(_statement);
  }

  // Every category with the number of shops and products filed under it, sorted by name. The
  // counts come from subqueries, so a category with neither shows 0 and 0.
  @Override
  public List<CategoryWithCounts> getCategoriesWithCounts() {
    final String _sql = "SELECT c.*, (SELECT COUNT(*) FROM Shops s WHERE s.category = c.id) as shopsCount, (SELECT COUNT(*) FROM Products p WHERE p.category = c.id) as productsCount FROM Category c ORDER BY c.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __loadCategoriesWithCounts(_statement);
  }

  @Override
  public CategoryWithCounts getCategoryWithCountsById(final int categoryId) {
    // With no LIMIT, the id match still returns a single row, since the id is the key that delete
    // and update match on. The result is null when nothing matches.
    final String _sql = "SELECT c.*, (SELECT COUNT(*) FROM Shops s WHERE s.category = c.id) as shopsCount, (SELECT COUNT(*) FROM Products p WHERE p.category = c.id) as productsCount FROM Category c WHERE c.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final List<CategoryWithCounts> _list = __loadCategoriesWithCounts(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Spending on one category between startDate and endDate, on visible receipts whose
  // operationType is in types. As in PurchasesDao, a product in category 1 counts under its
  // shop's category, and an id of 1 switches the product branch off. Null when nothing matches.
  @Override
  public BigDecimal getCategorySum(final Long startDate, final Long endDate, final int categoryId,
      final int[] types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For example, with categoryId 5 the sum covers products in category 5, plus products in
    // category 1 bought at shops in category 5. With categoryId 1, the condition 1 <> 1 is false,
    // so only default-category products at default-category shops count.
    _stringBuilder.append("SELECT SUM(pr.sum) FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE ((p.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (s.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.category = 1)) AND r.date BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    // Three category placeholders and two dates come before the types.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 4;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 5;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    // The operation types take the placeholders from index 6 onward, in array order.
    _argIndex = 6;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      // SUM over no matching rows still returns one row holding NULL, so the result is null rather
      // than zero.
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        // The double is rounded to two decimals, half up. A sum of 245.5 comes back as 245.50.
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

  // Runs a query over Category rows and maps every row; releases the statement.
  private List<Category> __loadCategories(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query. This is why the SELECT c.* joins can
      // reuse this mapper.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      // The list is sized to the row count up front. An empty result gives an empty list, never
      // null.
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
      _statement.release();
    }
  }

  // Maps Category rows with the extra shopsCount and productsCount columns; releases the
  // statement.
  private List<CategoryWithCounts> __loadCategoriesWithCounts(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySuper");
      // These two columns exist only in the queries with count subqueries, so this mapper must not
      // be given a plain Category query.
      final int _cursorIndexOfCountShops = CursorUtil.getColumnIndexOrThrow(_cursor, "shopsCount");
      final int _cursorIndexOfCountProds = CursorUtil.getColumnIndexOrThrow(_cursor, "productsCount");
      final List<CategoryWithCounts> _result = new ArrayList<CategoryWithCounts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithCounts _item;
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
        final int _tmpCountShops;
        _tmpCountShops = _cursor.getInt(_cursorIndexOfCountShops);
        final int _tmpCountProds;
        _tmpCountProds = _cursor.getInt(_cursorIndexOfCountProds);
        _item = new CategoryWithCounts(_tmpId,_tmpName,_tmpColor,_tmpCountShops,_tmpCountProds);
        // defaultShopId and categorySuper are not constructor arguments and are set afterwards.
        _item.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
          _item.categorySuper = null;
        } else {
          _item.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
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
