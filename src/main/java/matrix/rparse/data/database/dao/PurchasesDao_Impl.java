/*
 * Implements the PurchasesDao contract on top of one RoomDatabase. It writes Purchases rows
 * through insertion, deletion and update adapters and through reusable prepared statements, and it
 * reads them back joined with products, receipts, shops, purses, budget centers, categories and
 * persons. The reads build line lists, category, shop, person and product summaries, single
 * totals, and day, week, month and year series. Every operation first asserts it is not inside a
 * suspending transaction. Writes run between beginTransaction and endTransaction, so a statement
 * that throws is rolled back. Reads bind arguments by 1-based position, walk a cursor, then close
 * it and return pooled queries in a finally block.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matrix.rparse.data.database.converters.BudgetCenterConverters;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.entities.CategoryWithSum;
import matrix.rparse.data.entities.PersonWithSum;
import matrix.rparse.data.entities.ProductsWithSum;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.entities.ShopsWithSum;
import matrix.rparse.data.entities.reports.StringWithSum;

/**
 * Holds the database and the write helpers built from it; all of them are assigned once in the
 * constructor and never reassigned, so one instance can serve every call against that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchasesDao_Impl implements PurchasesDao {
  // Database shared by every adapter, statement and query here; the write methods open and close
  // their transactions on it, so the adapters and statements must be bound to this same instance.
  private final RoomDatabase __db;

  // Binds all eight Purchases columns into an INSERT OR IGNORE; insertPurchases is its only user.
  private final EntityInsertionAdapter<Purchases> __insertionAdapterOfPurchases;

  // Deletes by primary key alone, so only the id of each entity passed to deletePurchases matters.
  private final EntityDeletionOrUpdateAdapter<Purchases> __deletionAdapterOfPurchases;

  // Rewrites every column of the row whose id matches the entity's id; used by updatePurchases.
  private final EntityDeletionOrUpdateAdapter<Purchases> __updateAdapterOfPurchases;

  // Reused statement that reassigns purse and budget center on every line of one receipt.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePurseAndBudgetCenterByReceiptId;

  // Reused statement that moves every line from one product id to another.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProductInPurchases;

  // Reused statement with no WHERE clause, so it empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPurchases;

  // Reused statement that removes all lines of one receipt.
  private final SharedSQLiteStatement __preparedStmtOfDeletePurchasesByReceipt;

  // Reused statement that removes lines matching receipt, product and exact price together.
  private final SharedSQLiteStatement __preparedStmtOfDeletePurchasesByReceiptProduct;

  // Builds each adapter and shared statement against the given database; none of them touch the
  // database until a DAO method runs, so construction itself does no I/O.
  public PurchasesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL once and binds one entity per execution; Room reuses
    // the compiled statement across entities in a single insert call.
    this.__insertionAdapterOfPurchases = new EntityInsertionAdapter<Purchases>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets an INTEGER PRIMARY KEY column
        // receive a fresh rowid; any other id is stored as given. OR IGNORE makes a row that
        // breaks a constraint be skipped instead of failing the whole call.
        return "INSERT OR IGNORE INTO `Purchases` (`id`,`receipt_id`,`product_id`,`purse_id`,`budgetCenter`,`count`,`price`,`sum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purchases value) {
        // Bind positions 1 to 8 follow the column list in createQuery exactly; reordering either
        // side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.receipt_id);
        stmt.bindLong(3, value.product_id);
        stmt.bindLong(4, value.purse_id);
        stmt.bindLong(5, value.budgetCenter);
        // count is a primitive double, so it is always bound and never NULL, unlike price and sum.
        stmt.bindDouble(6, value.count);
        final Double _tmp = Converters.toDouble(value.price);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, _tmp);
        }
        // sum takes the same double-or-NULL route as price, at position 8.
        final Double _tmp_1 = Converters.toDouble(value.sum);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, _tmp_1);
        }
      }
    };
    // Only the key is bound, so any other field values in the entity passed in are ignored when
    // deleting.
    this.__deletionAdapterOfPurchases = new EntityDeletionOrUpdateAdapter<Purchases>(__db) {
      @Override
      public String createQuery() {
        // A missing id matches nothing and contributes 0 to the count that deletePurchases
        // returns.
        return "DELETE FROM `Purchases` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purchases value) {
        // Position 1 is the WHERE id, the only placeholder in this statement.
        stmt.bindLong(1, value.id);
      }
    };
    // Full-row update keyed on id; positions 1 to 8 mirror the insert binding and position 9 is
    // the WHERE key.
    this.__updateAdapterOfPurchases = new EntityDeletionOrUpdateAdapter<Purchases>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the current statement on a constraint violation and raises an error,
        // which then unwinds the transaction opened by updatePurchases.
        return "UPDATE OR ABORT `Purchases` SET `id` = ?,`receipt_id` = ?,`product_id` = ?,`purse_id` = ?,`budgetCenter` = ?,`count` = ?,`price` = ?,`sum` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purchases value) {
        // Positions 1 to 8 repeat the insert binding exactly, with id first so the SET list and
        // the bindings stay aligned.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.receipt_id);
        stmt.bindLong(3, value.product_id);
        stmt.bindLong(4, value.purse_id);
        stmt.bindLong(5, value.budgetCenter);
        stmt.bindDouble(6, value.count);
        final Double _tmp = Converters.toDouble(value.price);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, _tmp);
        }
        final Double _tmp_1 = Converters.toDouble(value.sum);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, _tmp_1);
        }
        // The WHERE key is the same value.id bound at position 1, so this adapter can never change
        // a row's id: for id 42 it runs SET id = 42 … WHERE id = 42.
        stmt.bindLong(9, value.id);
      }
    };
    // Placeholders run purse, budget center, receipt; updatePurseAndBudgetCenterByReceiptId binds
    // them in that order.
    this.__preparedStmtOfUpdatePurseAndBudgetCenterByReceiptId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Purchases SET purse_id = ?, budgetCenter = ? WHERE receipt_id = ?";
        return _query;
      }
    };
    // First placeholder is the new product id, second the old one; updateProductInPurchases binds
    // newId before oldId to match.
    this.__preparedStmtOfUpdateProductInPurchases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Purchases SET product_id = ? WHERE product_id = ?";
        return _query;
      }
    };
    // Deletes every line, including lines of hidden receipts, since no condition is applied.
    this.__preparedStmtOfDeleteAllPurchases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Purchases";
        return _query;
      }
    };
    // Matches on the receipt id column of the line itself, without consulting the Receipts table.
    this.__preparedStmtOfDeletePurchasesByReceipt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Purchases WHERE receipt_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePurchasesByReceiptProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // price is compared for exact equality on the stored double, so the caller must pass the
        // same value that was saved for a row to be found.
        final String _query = "DELETE FROM Purchases WHERE receipt_id = ? AND product_id = ? AND price = ?";
        return _query;
      }
    };
  }

  // An empty list tells Room that no converter instances need to be supplied; Converters and
  // BudgetCenterConverters are only called statically in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Empties the Purchases table inside a transaction; the affected-row count from
  // executeUpdateDelete is dropped because this method returns nothing.
  @Override
  public void deleteAllPurchases() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction begins and handed back
    // in the finally block, so a later call can reuse the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPurchases.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the delete returns; if it throws, endTransaction in the
      // finally block rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the statement is never handed out while it is still
      // executing.
      __preparedStmtOfDeleteAllPurchases.release(_stmt);
    }
  }

  // Deletes each given entity by id in one transaction and returns how many rows went away, e.g.
  // three entities of which two ids exist return 2.
  @Override
  public int deletePurchases(final Purchases... purchases) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per entity and adds up the changed-row counts; the
      // running total starts at 0, so an empty varargs array returns 0.
      _total +=__deletionAdapterOfPurchases.handleMultiple(purchases);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of lines removed for the receipt; 0 when it had none.
  @Override
  public int deletePurchasesByReceipt(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePurchasesByReceipt.acquire();
    int _argIndex = 1;
    // The int id is bound directly; no null case exists for a primitive.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePurchasesByReceipt.release(_stmt);
    }
  }

  // Deletes lines that share receipt, product and price, returning the count removed.
  @Override
  public int deletePurchasesByReceiptProduct(final int rec_id, final int prod_id,
      final BigDecimal price) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePurchasesByReceiptProduct.acquire();
    int _argIndex = 1;
    // Positions 1 to 3 follow receipt, product, price as written in the statement's WHERE clause.
    _stmt.bindLong(_argIndex, rec_id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, prod_id);
    _argIndex = 3;
    // A null result from the conversion binds NULL, and price = NULL is never true in SQL, so a
    // null price deletes nothing and returns 0.
    final Double _tmp = Converters.toDouble(price);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePurchasesByReceiptProduct.release(_stmt);
    }
  }

  // Returns the price of one line of the product on a receipt whose date equals lastPurchaseDate
  // exactly, or null when no such line exists.
  @Override
  public BigDecimal getLastPriceByProduct(final int prodId, final Long lastPurchaseDate) {
    // The date test is equality, so every candidate row has the same date and LIMIT 1 simply takes
    // the first match; the WHERE on r.date also drops lines without a receipt despite the LEFT
    // JOIN.
    final String _sql = "SELECT p.price FROM Purchases p LEFT JOIN Receipts r ON r.id = p.receipt_id WHERE r.date = ? and p.product_id = ? ORDER BY r.date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null lastPurchaseDate binds NULL, and r.date = NULL never holds, so the call then returns
    // null.
    if (lastPurchaseDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lastPurchaseDate);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, prodId);
    // The assertion precedes the query so that a call from inside a suspending transaction fails
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      // moveToFirst is false for an empty result, which yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        // A stored NULL price is passed on as a null Double, so what toBigDecimal returns for null
        // decides the result.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _result = Converters.toBigDecimal(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query object to Room's shared pool; it must come after the cursor is
      // closed.
      _statement.release();
    }
  }

  // Lists one row per receipt, product and price for purchases counted under category id,
  // restricted to the given operation types and to receipts whose hidden flag is 0, newest receipt
  // first.
  @Override
  public List<PurchasesWithRP> getPurchasesByCategory(final Integer id, final int[] opType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes 17 positions (0 id through 16 budgetCenter_type) that the loop below
    // reads by number. A line counts under a category either through its product's category or,
    // when the product's category is 1, through its shop's category.
    _stringBuilder.append("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE ((Products.category = ");
    _stringBuilder.append("?");
    // The 1 <> ? guard switches the product branch off when id is 1. For id 5 a line matches if
    // its product category is 5, or its product category is 1 and its shop category is 5. For id 1
    // only lines whose product and shop categories are both 1 match.
    _stringBuilder.append(" AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (Shops.category = ");
    _stringBuilder.append("?");
    // The operation-type list is filled in at run time because its length comes from the caller's
    // array.
    _stringBuilder.append(" AND Products.category = 1)) AND Receipts.operationType in (");
    final int _inputSize = opType.length;
    // appendPlaceholders writes one question mark per element, comma separated, e.g. three types
    // give ?,?,?. An empty array gives IN (), which SQLite evaluates as false, so no rows come
    // back.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    // Lines sharing receipt, product, price, product name, date and shop name collapse into one
    // row; count and sum are added up, while purse and budget-center values come from one line of
    // the group.
    _stringBuilder.append(" GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name");
    _stringBuilder.append(" ORDER BY Receipts.date desc");
    final String _sql = _stringBuilder.toString();
    // The pooled query must be acquired with the exact number of placeholders, here three fixed
    // ones plus one per operation type.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The same id fills all three category placeholders; a null id binds NULL to each, no
    // comparison can hold, and the result is empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    // Operation types start at position 4, right after the three id slots, in array order.
    for (int _item : opType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount walks the whole result once so the list can be sized before the rows are read.
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item_1;
        final int _tmpId;
        // Column 0 is the literal 0 from the select, so grouped rows never carry a real line id.
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        // purse_id sits at position 11, after the joined text columns, and must be read before the
        // constructor call that needs it.
        _tmpPurse_id = _cursor.getInt(11);
        // The constructor takes the seven line fields; the joined names, date, hash, shop code and
        // type fields are assigned afterwards as public fields.
        _item_1 = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item_1.prodName = (_cursor.isNull(6) ? null : _cursor.getString(6));
        final Long _tmp_3;
        if (_cursor.isNull(7)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(7);
        }
        // Receipt date arrives as a Long and is turned into the entity's date type by
        // Converters.fromTimestamp; a NULL date reaches it as null.
        _item_1.recDate = Converters.fromTimestamp(_tmp_3);
        _item_1.shopName = (_cursor.isNull(8) ? null : _cursor.getString(8));
        _item_1.recHash = (_cursor.isNull(9) ? null : _cursor.getString(9));
        _item_1.shopInn = (_cursor.isNull(10) ? null : _cursor.getString(10));
        _item_1.purseName = (_cursor.isNull(12) ? null : _cursor.getString(12));
        // budgetCenter is read with getInt and has no null check, unlike the text columns around
        // it.
        _item_1.budgetCenter = _cursor.getInt(13);
        _item_1.budgetCenterName = (_cursor.isNull(14) ? null : _cursor.getString(14));
        // Purse and budget-center types are stored as ints and mapped through their own converter
        // classes.
        _item_1.purse_type = Converters.toType(_cursor.getInt(15));
        _item_1.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(16));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same listing as getPurchasesByCategory, but a line also counts when its category is a direct
  // child of category id.
  @Override
  public List<PurchasesWithRP> getPurchasesByCategorySuper(final Integer id, final int[] opType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // cp and cs are the categories of the product and of the shop. A category matches when it is
    // id itself or its categorySuper is id. For id 10 with children 11 and 12, lines under 10, 11
    // or 12 qualify; a child of 11 does not, since only one parent level is checked.
    _stringBuilder.append("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cp ON cp.id = Products.category LEFT JOIN Category cs ON cs.id = Shops.category LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE (((cp.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cp.id = ");
    _stringBuilder.append("?");
    // The 1 <> ? guard again limits the product branch to categories other than 1, so lines with
    // product category 1 only qualify through their shop.
    _stringBuilder.append(") AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR ((cs.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cs.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND Products.category = 1)) AND Receipts.operationType in (");
    final int _inputSize = opType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    _stringBuilder.append(" GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name");
    _stringBuilder.append(" ORDER BY Receipts.date desc");
    final String _sql = _stringBuilder.toString();
    // Five fixed placeholders precede the operation types this time, so the count is 5 plus the
    // array length.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The five id slots are, in order: product parent, product category, the category-1 guard,
    // shop parent, shop category; all receive the same id.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 5;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Operation types begin at position 6, after the five id slots.
    _argIndex = 6;
    for (int _item : opType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item_1;
        final int _tmpId;
        // Column positions here match those of getPurchasesByCategory because both selects list
        // the same 17 columns in the same order; editing one list means checking the indices in
        // both loops.
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(11);
        _item_1 = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item_1.prodName = (_cursor.isNull(6) ? null : _cursor.getString(6));
        final Long _tmp_3;
        if (_cursor.isNull(7)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(7);
        }
        _item_1.recDate = Converters.fromTimestamp(_tmp_3);
        _item_1.shopName = (_cursor.isNull(8) ? null : _cursor.getString(8));
        _item_1.recHash = (_cursor.isNull(9) ? null : _cursor.getString(9));
        _item_1.shopInn = (_cursor.isNull(10) ? null : _cursor.getString(10));
        _item_1.purseName = (_cursor.isNull(12) ? null : _cursor.getString(12));
        _item_1.budgetCenter = _cursor.getInt(13);
        _item_1.budgetCenterName = (_cursor.isNull(14) ? null : _cursor.getString(14));
        _item_1.purse_type = Converters.toType(_cursor.getInt(15));
        _item_1.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(16));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists grouped lines of every product sharing common name cn on receipts dated between dateFrom
  // and dateTo inclusive, for the given operation types, excluding hidden receipts.
  @Override
  public List<PurchasesWithRP> getPurchasesByProdCNGroup(final Long dateFrom, final Long dateTo,
      final String cn, final int[] opType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // shopName falls back to the shop's own name when its common name is NULL or empty, so each
    // row always shows a shop label when a shop exists.
    _stringBuilder.append("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, CASE WHEN (Shops.common_name is NULL OR Shops.common_name = '') THEN Shops.name  ELSE Shops.common_name END as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName,Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE Products.common_name = ");
    _stringBuilder.append("?");
    // Products with a NULL or empty common name are excluded, so grouping by name only covers
    // products that were given one. BETWEEN includes both ends, so a receipt dated exactly dateTo
    // is counted.
    _stringBuilder.append(" AND Products.common_name NOT NULL AND Products.common_name <> '' AND Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    // Grouping still uses Shops.name rather than the displayed label, so two shops with one common
    // name produce separate rows carrying the same shopName.
    _stringBuilder.append(" GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name");
    _stringBuilder.append(" ORDER BY Receipts.date desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding order follows the SQL, not the parameter list: cn at 1, dateFrom at 2, dateTo at 3,
    // then the types from 4.
    int _argIndex = 1;
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    _argIndex = 2;
    // A null bound on either date makes the BETWEEN test unknown, so no rows match.
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 3;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    _argIndex = 4;
    // With two types, say 1 and 3, positions 4 and 5 receive them and the statement holds five
    // arguments in total.
    for (int _item : opType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(11);
        _item_1 = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item_1.prodName = (_cursor.isNull(6) ? null : _cursor.getString(6));
        final Long _tmp_3;
        if (_cursor.isNull(7)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(7);
        }
        _item_1.recDate = Converters.fromTimestamp(_tmp_3);
        _item_1.shopName = (_cursor.isNull(8) ? null : _cursor.getString(8));
        _item_1.recHash = (_cursor.isNull(9) ? null : _cursor.getString(9));
        _item_1.shopInn = (_cursor.isNull(10) ? null : _cursor.getString(10));
        _item_1.purseName = (_cursor.isNull(12) ? null : _cursor.getString(12));
        _item_1.budgetCenter = _cursor.getInt(13);
        _item_1.budgetCenterName = (_cursor.isNull(14) ? null : _cursor.getString(14));
        _item_1.purse_type = Converters.toType(_cursor.getInt(15));
        _item_1.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(16));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists grouped lines of a single product id in a date range, newest receipt first, with the
  // same shop label fallback as getPurchasesByProdCNGroup.
  @Override
  public List<PurchasesWithRP> getPurchasesByProductGroup(final Long dateFrom, final Long dateTo,
      final Integer id, final int[] opType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filtering on Products.id through the join means lines whose product row is missing never
    // appear, even though Purchases.product_id may still be set.
    _stringBuilder.append("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, CASE WHEN (Shops.common_name is NULL OR Shops.common_name = '') THEN Shops.name  ELSE Shops.common_name END as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE Products.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    _stringBuilder.append(" GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name");
    _stringBuilder.append(" ORDER BY Receipts.date desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // id is declared third but binds first, since Products.id = ? comes before the dates in the
    // SQL.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateFrom);
    }
    _argIndex = 3;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dateTo);
    }
    // After the product and the two dates, the types occupy positions 4 onward.
    _argIndex = 4;
    for (int _item : opType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(11);
        _item_1 = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item_1.prodName = (_cursor.isNull(6) ? null : _cursor.getString(6));
        final Long _tmp_3;
        if (_cursor.isNull(7)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(7);
        }
        _item_1.recDate = Converters.fromTimestamp(_tmp_3);
        _item_1.shopName = (_cursor.isNull(8) ? null : _cursor.getString(8));
        _item_1.recHash = (_cursor.isNull(9) ? null : _cursor.getString(9));
        _item_1.shopInn = (_cursor.isNull(10) ? null : _cursor.getString(10));
        _item_1.purseName = (_cursor.isNull(12) ? null : _cursor.getString(12));
        _item_1.budgetCenter = _cursor.getInt(13);
        _item_1.budgetCenterName = (_cursor.isNull(14) ? null : _cursor.getString(14));
        _item_1.purse_type = Converters.toType(_cursor.getInt(15));
        _item_1.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(16));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every line of one receipt, ungrouped, with real line ids, ordered by product name;
  // unlike the grouped listings it does not check the hidden flag or operation type.
  @Override
  public List<PurchasesWithRP> getPurchasesByReceipt(final Integer id) {
    // Purchases.* supplies the stored columns, so column positions depend on the table layout; the
    // indices are therefore looked up by name below instead of being fixed numbers.
    final String _sql = "SELECT Purchases.*, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purses.name as purseName, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE Receipts.id = ? ORDER BY Products.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow raises an exception if a column is missing, so renaming a column or
      // alias in the SQL breaks this method at run time rather than silently reading defaults.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiptId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfProdName = CursorUtil.getColumnIndexOrThrow(_cursor, "prodName");
      final int _cursorIndexOfRecDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recDate");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfRecHash = CursorUtil.getColumnIndexOrThrow(_cursor, "recHash");
      final int _cursorIndexOfShopInn = CursorUtil.getColumnIndexOrThrow(_cursor, "shopInn");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purseName");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenterName");
      // The two type columns are aliased purse_type and budgetCenter_type so they do not collide
      // with each other or with a Purchases column.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(_cursorIndexOfReceiptId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSum);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        // Unlike the grouped listings, id here is the real stored key, so rows returned here can
        // be passed to updatePurchases or deletePurchases.
        _item = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        // budgetCenter is read from the Purchases.* part by name after construction, because the
        // constructor has no parameter for it.
        _item.budgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        _item.prodName = _cursor.isNull(_cursorIndexOfProdName) ? null : _cursor.getString(_cursorIndexOfProdName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRecDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfRecDate);
        }
        _item.recDate = Converters.fromTimestamp(_tmp_3);
        _item.shopName = _cursor.isNull(_cursorIndexOfShopName) ? null : _cursor.getString(_cursorIndexOfShopName);
        _item.recHash = _cursor.isNull(_cursorIndexOfRecHash) ? null : _cursor.getString(_cursorIndexOfRecHash);
        _item.shopInn = _cursor.isNull(_cursorIndexOfShopInn) ? null : _cursor.getString(_cursorIndexOfShopInn);
        _item.purseName = _cursor.isNull(_cursorIndexOfPurseName) ? null : _cursor.getString(_cursorIndexOfPurseName);
        _item.budgetCenterName = _cursor.isNull(_cursorIndexOfBudgetCenterName) ? null : _cursor.getString(_cursorIndexOfBudgetCenterName);
        _item.purse_type = Converters.toType(_cursor.getInt(_cursorIndexOfType));
        _item.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfType_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one receipt's lines merged by product and price, ordered by product name, without the
  // hidden or operation-type filters of the report listings.
  @Override
  public List<PurchasesWithRP> getPurchasesByReceiptGroup(final Integer id) {
    // Purchases.id is not aggregated, so each merged row carries the id of one of its lines; only
    // when a group holds a single line does it point to exactly that row.
    final String _sql = "SELECT Purchases.id as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE Receipts.id = ? GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name ORDER BY Products.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item;
        final int _tmpId;
        // The id read here is that single line's key, kept instead of the literal 0 the other
        // grouped queries select.
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        // purse_id at position 11 comes from one line of the group, just as the id does.
        _tmpPurse_id = _cursor.getInt(11);
        _item = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item.prodName = (_cursor.isNull(6) ? null : _cursor.getString(6));
        final Long _tmp_3;
        if (_cursor.isNull(7)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(7);
        }
        _item.recDate = Converters.fromTimestamp(_tmp_3);
        _item.shopName = (_cursor.isNull(8) ? null : _cursor.getString(8));
        _item.recHash = (_cursor.isNull(9) ? null : _cursor.getString(9));
        _item.shopInn = (_cursor.isNull(10) ? null : _cursor.getString(10));
        _item.purseName = (_cursor.isNull(12) ? null : _cursor.getString(12));
        _item.budgetCenter = _cursor.getInt(13);
        _item.budgetCenterName = (_cursor.isNull(14) ? null : _cursor.getString(14));
        _item.purse_type = Converters.toType(_cursor.getInt(15));
        _item.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(16));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored line of one product on one receipt, with joined names, ordered by receipt
  // date descending.
  @Override
  public List<PurchasesWithRP> getPurchasesByReceiptProduct(final int rec_id, final int prod_id) {
    // Both filters compare columns of the line itself, and since all matched rows share one
    // receipt they also share one date.
    final String _sql = "SELECT Purchases.*, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purses.name as purseName, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE receipt_id = ? AND product_id = ? ORDER BY Receipts.date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both ids are primitives, so they are bound without a null branch.
    _statement.bindLong(_argIndex, rec_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, prod_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name-based lookups are used here because Purchases.* determines the leading columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceiptId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfPurseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_id");
      final int _cursorIndexOfBudgetCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfProdName = CursorUtil.getColumnIndexOrThrow(_cursor, "prodName");
      final int _cursorIndexOfRecDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recDate");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfRecHash = CursorUtil.getColumnIndexOrThrow(_cursor, "recHash");
      final int _cursorIndexOfShopInn = CursorUtil.getColumnIndexOrThrow(_cursor, "shopInn");
      final int _cursorIndexOfPurseName = CursorUtil.getColumnIndexOrThrow(_cursor, "purseName");
      final int _cursorIndexOfBudgetCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenterName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "purse_type");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetCenter_type");
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(_cursorIndexOfReceiptId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(_cursorIndexOfPurseId);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfSum);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        // Real ids come back here, so any of these rows can be fed to deletePurchases or
        // updatePurchases.
        _item = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item.budgetCenter = _cursor.getInt(_cursorIndexOfBudgetCenter);
        _item.prodName = _cursor.isNull(_cursorIndexOfProdName) ? null : _cursor.getString(_cursorIndexOfProdName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRecDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfRecDate);
        }
        _item.recDate = Converters.fromTimestamp(_tmp_3);
        _item.shopName = _cursor.isNull(_cursorIndexOfShopName) ? null : _cursor.getString(_cursorIndexOfShopName);
        _item.recHash = _cursor.isNull(_cursorIndexOfRecHash) ? null : _cursor.getString(_cursorIndexOfRecHash);
        _item.shopInn = _cursor.isNull(_cursorIndexOfShopInn) ? null : _cursor.getString(_cursorIndexOfShopInn);
        _item.purseName = _cursor.isNull(_cursorIndexOfPurseName) ? null : _cursor.getString(_cursorIndexOfPurseName);
        _item.budgetCenterName = _cursor.isNull(_cursorIndexOfBudgetCenterName) ? null : _cursor.getString(_cursorIndexOfBudgetCenterName);
        _item.purse_type = Converters.toType(_cursor.getInt(_cursorIndexOfType));
        _item.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(_cursorIndexOfType_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists grouped lines of one shop for the given operation types, hidden receipts excluded,
  // newest first.
  @Override
  public List<PurchasesWithRP> getPurchasesByShopGroup(final Integer id, final int[] opType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // shopName is the raw shop name here, without the common-name fallback used by the product
    // listings.
    _stringBuilder.append("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE Shops.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opType.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    _stringBuilder.append(" GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name");
    _stringBuilder.append(" ORDER BY Receipts.date desc");
    final String _sql = _stringBuilder.toString();
    // One fixed placeholder for the shop id, then one per operation type.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    // Types start at position 2, right after the shop id.
    for (int _item : opType) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PurchasesWithRP> _result = new ArrayList<PurchasesWithRP>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchasesWithRP _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        _tmpPurse_id = _cursor.getInt(11);
        _item_1 = new PurchasesWithRP(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        _item_1.prodName = (_cursor.isNull(6) ? null : _cursor.getString(6));
        final Long _tmp_3;
        if (_cursor.isNull(7)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(7);
        }
        _item_1.recDate = Converters.fromTimestamp(_tmp_3);
        _item_1.shopName = (_cursor.isNull(8) ? null : _cursor.getString(8));
        _item_1.recHash = (_cursor.isNull(9) ? null : _cursor.getString(9));
        _item_1.shopInn = (_cursor.isNull(10) ? null : _cursor.getString(10));
        _item_1.purseName = (_cursor.isNull(12) ? null : _cursor.getString(12));
        _item_1.budgetCenter = _cursor.getInt(13);
        _item_1.budgetCenterName = (_cursor.isNull(14) ? null : _cursor.getString(14));
        _item_1.purse_type = Converters.toType(_cursor.getInt(15));
        _item_1.budgetCenter_type = BudgetCenterConverters.toType(_cursor.getInt(16));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps each row into a CategoryWithSum by column name. The query
  // object belongs to the caller, so only the cursor is closed here.
  @Override
  public List<CategoryWithSum> getPurchasesCategorySummaryFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getColumnIndex returns -1 for a column the query does not select; each field below then
      // takes a default (null for sum and text, 0 for numbers) instead of failing.
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "totalSum");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndex(_cursor, "sumCount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndex(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndex(_cursor, "categorySuper");
      final List<CategoryWithSum> _result = new ArrayList<CategoryWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithSum _item;
        final BigDecimal _tmpSum;
        // The sum field is filled from a column named totalSum, so the caller's query must use
        // that alias for its amount.
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final double _tmpSumCount;
        // The count field comes from a column named sumCount and falls back to 0 when that column
        // is absent.
        if (_cursorIndexOfSum_1 == -1) {
          _tmpSumCount = 0;
        } else {
          _tmpSumCount = _cursor.getDouble(_cursorIndexOfSum_1);
        }
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final int _tmpColor;
        if (_cursorIndexOfColor == -1) {
          _tmpColor = 0;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        // Id, name, colour, sum and count go through the constructor; the optional columns are
        // applied as fields afterwards.
        _item = new CategoryWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumCount);
        // When defaultShopId is not selected the field keeps whatever CategoryWithSum assigns by
        // default.
        if (_cursorIndexOfDefaultShopId != -1) {
          _item.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        }
        // categorySuper is nullable, so a stored NULL stays null rather than becoming 0.
        if (_cursorIndexOfCategorySuper != -1) {
          if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
            _item.categorySuper = null;
          } else {
            _item.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
          }
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Pages through spending per category in a date range, largest total first. rowCount and offset
  // select the page, e.g. rowCount 10 with offset 20 returns the 21st to 30th categories.
  @Override
  public List<CategoryWithSum> getPurchasesCategorySummaryLimit(final Long dateFrom,
      final Long dateTo, final int rowCount, final int offset, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Each line is assigned to its shop's category when its product's category is 1, otherwise to
    // its product's category; all five descriptive columns use that same choice so they describe
    // one category.
    _stringBuilder.append("SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, (CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END) as name, (CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) as color, (CASE WHEN (Products.category = 1) THEN cS.defaultShopId ELSE cP.defaultShopId END) as defaultShopId, (CASE WHEN (Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    // The same CASE expressions form the group key, so id, name and colour always agree within a
    // row; ordering uses the summed amount so the biggest spenders come first.
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END), (CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END), (CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) ORDER BY sum(Purchases.sum) DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Arguments are two dates, the types, then LIMIT and OFFSET, giving 4 plus the array length.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // LIMIT and OFFSET follow the types, so their positions shift with the array length: with
    // three types, dates take 1 and 2, types 3 to 5, LIMIT 6 and OFFSET 7.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, rowCount);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CategoryWithSum> _result = new ArrayList<CategoryWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithSum _item_1;
        final int _tmpId;
        // Reads are positional: 0 id, 1 name, 2 colour, 3 defaultShopId, 4 categorySuper, 5
        // sumCount, 6 totalSum; the select order above must stay as it is.
        _tmpId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(2);
        final double _tmpSumCount;
        _tmpSumCount = _cursor.getDouble(5);
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(6)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(6);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        _item_1 = new CategoryWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumCount);
        // defaultShopId uses getInt with no null check, while categorySuper below keeps NULL as
        // null.
        _item_1.defaultShopId = _cursor.getInt(3);
        if (_cursor.isNull(4)) {
          _item_1.categorySuper = null;
        } else {
          _item_1.categorySuper = _cursor.getInt(4);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Name-based mapping of a caller-built query into CategoryWithSum, identical in its column names
  // and defaults to getPurchasesCategorySummaryFilter.
  @Override
  public List<CategoryWithSum> getPurchasesCategorySuperSummaryFilter(
      final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "totalSum");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndex(_cursor, "sumCount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      final int _cursorIndexOfDefaultShopId = CursorUtil.getColumnIndex(_cursor, "defaultShopId");
      final int _cursorIndexOfCategorySuper = CursorUtil.getColumnIndex(_cursor, "categorySuper");
      final List<CategoryWithSum> _result = new ArrayList<CategoryWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithSum _item;
        final BigDecimal _tmpSum;
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          // As in the other category filter, totalSum feeds the sum field and sumCount the count
          // field.
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final double _tmpSumCount;
        if (_cursorIndexOfSum_1 == -1) {
          _tmpSumCount = 0;
        } else {
          _tmpSumCount = _cursor.getDouble(_cursorIndexOfSum_1);
        }
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final int _tmpColor;
        if (_cursorIndexOfColor == -1) {
          _tmpColor = 0;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item = new CategoryWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumCount);
        if (_cursorIndexOfDefaultShopId != -1) {
          _item.defaultShopId = _cursor.getInt(_cursorIndexOfDefaultShopId);
        }
        if (_cursorIndexOfCategorySuper != -1) {
          if (_cursor.isNull(_cursorIndexOfCategorySuper)) {
            _item.categorySuper = null;
          } else {
            _item.categorySuper = _cursor.getInt(_cursorIndexOfCategorySuper);
          }
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Totals spending per top-level category in a date range: each category rolls up into its
  // parent, and categories without a parent stand for themselves.
  @Override
  public List<CategoryWithSum> getPurchasesCategorySuperSummaryLimit(final Long dateFrom,
      final Long dateTo, final int rowCount, final int offset, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Three layers: the innermost groups lines by effective category exactly as
    // getPurchasesCategorySummaryLimit does; the middle one swaps each row for its parent's id,
    // name and colour when categorySuper is set; the outer one adds up rows that now share a
    // parent.
    _stringBuilder.append("SELECT q.id as id, q.name as name, q.color as color, q.defaultShopId as defaultShopId, q.categorySuper as categorySuper, sum(q.sumCount) as sumCount, sum(q.totalSum) as totalSum FROM (SELECT (CASE WHEN (main.categorySuper IS NULL) THEN main.id ELSE main.categorySuper END) as id, (CASE WHEN (main.categorySuper IS NULL) THEN main.name ELSE (SELECT name FROM Category WHERE id = main.categorySuper) END) as name, (CASE WHEN (main.categorySuper IS NULL) THEN main.color ELSE (SELECT color FROM Category WHERE id = main.categorySuper) END) as color, main.defaultShopId, (CASE WHEN (main.categorySuper IS NULL) THEN main.id ELSE main.categorySuper END) as categorySuper, main.sumCount, main.totalSum FROM (SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, (CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END) as name, (CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) as color, (CASE WHEN (Products.category = 1) THEN cS.defaultShopId ELSE cP.defaultShopId END) as defaultShopId, (CASE WHEN (Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON Products.category = cP.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    // LIMIT and OFFSET sit on the innermost query, which has no ORDER BY, so they cap per-category
    // rows before the roll-up; the final list can therefore hold fewer rows than rowCount.
    _stringBuilder.append(" GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END), (CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END), (CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    // Example: categories A and B with parent S and category C with no parent give inner rows A, B
    // and C, middle rows S, S and C, and outer rows S (A+B) and C, ordered by total. categorySuper
    // in each output row equals its id.
    _stringBuilder.append(") as main) as q GROUP BY q.id, q.name, q.color, q.defaultShopId, q.categorySuper ORDER BY sum(q.totalSum) DESC");
    final String _sql = _stringBuilder.toString();
    // The placeholder count matches the flat summary: two dates, the types, LIMIT and OFFSET.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // LIMIT and OFFSET again take the two slots after the types, even though they live inside the
    // nested query.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, rowCount);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CategoryWithSum> _result = new ArrayList<CategoryWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryWithSum _item_1;
        final int _tmpId;
        // Positional reads use the outer select order, which matches that of
        // getPurchasesCategorySummaryLimit.
        _tmpId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(2);
        final double _tmpSumCount;
        _tmpSumCount = _cursor.getDouble(5);
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(6)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(6);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        _item_1 = new CategoryWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum,_tmpSumCount);
        _item_1.defaultShopId = _cursor.getInt(3);
        if (_cursor.isNull(4)) {
          _item_1.categorySuper = null;
        } else {
          _item_1.categorySuper = _cursor.getInt(4);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the average unit price of one product per day, oldest first, for the given operation
  // types, hidden receipts excluded.
  @Override
  public List<ReportEntitySum> getPurchasesDayPriceByProduct(final Integer id, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Receipt dates are divided by 1000 before 'unixepoch', so they are millisecond timestamps;
    // the day label is YYYY-MM-DD in UTC and is returned in the column aliased month.
    _stringBuilder.append("SELECT AVG(pr.price) as sum, strftime('%Y-%m-%d', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    // AVG ignores quantities, so lines at 10, 10 and 40 average 20 whatever their counts were.
    _stringBuilder.append(" GROUP BY strftime('%Y-%m-%d', r.date / 1000, 'unixepoch')");
    // Ordering by r.date in a grouped query uses a date from each day's group, which keeps days in
    // time order.
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Only the product id precedes the operation types.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        // ReportEntitySum carries the amount and the period label; here the label is a day even
        // though the field is called month.
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same daily average price, taken over every product sharing common name cn.
  @Override
  public List<ReportEntitySum> getPurchasesDayPriceByProductGroup(final String cn,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT AVG(pr.price) as sum, strftime('%Y-%m-%d', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = ");
    _stringBuilder.append("?");
    // The double-quoted "" is read by SQLite as an empty string literal because no column has that
    // name; together with IS NOT NULL it leaves out products without a common name.
    _stringBuilder.append(" AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m-%d', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null cn binds NULL and matches no product, giving an empty list.
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Average unit price of one product per month, labelled YYYY-MM in UTC, oldest first.
  @Override
  public List<ReportEntitySum> getPurchasesMonthPriceByProduct(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT AVG(pr.price) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    // Grouping on the YYYY-MM text places every line from one calendar month in one row.
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Monthly average unit price across products sharing common name cn.
  @Override
  public List<ReportEntitySum> getPurchasesMonthPriceByProductGroup(final String cn,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT AVG(pr.price) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (");
    // Operation types follow the single cn placeholder.
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns total spending per month across all products for the given operation types, hidden
  // receipts excluded, oldest month first.
  @Override
  public List<ReportEntitySum> getPurchasesMonthReport(final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SUM adds line totals rather than prices, so quantities are already included; only the
    // receipt's type and hidden flag filter the lines.
    _stringBuilder.append("SELECT SUM(p.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases p LEFT JOIN Receipts r ON p.receipt_id = r.id WHERE r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // There is no fixed placeholder, so the operation types start at position 1 and the count is
    // just the array length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Monthly spending under category id, using the same product-or-shop category rule as
  // getPurchasesByCategory.
  @Override
  public List<ReportEntitySum> getPurchasesMonthReportByCategory(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE ((p.category = ");
    _stringBuilder.append("?");
    // When id is 1 the product branch is disabled and only lines whose product category is 1 and
    // whose shop category is 1 count.
    _stringBuilder.append(" AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (s.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.category = 1)) AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Three id placeholders plus one per type.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Monthly spending under category id and its direct child categories, reached through the
  // product's or, for product category 1, the shop's category.
  @Override
  public List<ReportEntitySum> getPurchasesMonthReportByCategorySuper(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON cs.id = s.category WHERE (((cp.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cp.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR ((cs.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cs.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND p.category = 1)) AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Five id placeholders plus the types, bound in the same order as getPurchasesByCategorySuper.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 5;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Types start at position 6.
    _argIndex = 6;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Monthly spending on one product id, oldest month first.
  @Override
  public List<ReportEntitySum> getPurchasesMonthReportByProduct(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Monthly spending across every product with common name cn; products with an empty or NULL
  // common name never qualify.
  @Override
  public List<ReportEntitySum> getPurchasesMonthReportByProductGroup(final String cn,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Monthly spending at one shop, found through each line's receipt.
  @Override
  public List<ReportEntitySum> getPurchasesMonthReportByShop(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Products are not joined here, so lines count even if their product row is missing.
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE s.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps a caller-built query into PersonWithSum by column name; missing columns default to null
  // or 0.
  @Override
  public List<PersonWithSum> getPurchasesPersonSummaryFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Unlike the category and product filters, the amount column is expected under the name sum,
      // not totalSum, and no count is read.
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "sum");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      final List<PersonWithSum> _result = new ArrayList<PersonWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PersonWithSum _item;
        final BigDecimal _tmpSum;
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final int _tmpColor;
        if (_cursorIndexOfColor == -1) {
          _tmpColor = 0;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        // Only id, name, colour and sum are passed on; any other columns in the query are ignored.
        _item = new PersonWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Pages through spending per person in a date range, largest total first, with persons taken
  // from each line's receipt.
  @Override
  public List<PersonWithSum> getPurchasesPersonSummaryLimit(final Long dateFrom, final Long dateTo,
      final int rowCount, final int offset, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lines whose receipt has no person still form one group keyed on NULL, with NULL name, id and
    // colour from the outer join.
    _stringBuilder.append("SELECT DISTINCT per.name as name, per.id as id, per.color as color, sum(Purchases.count) as sumCount, sum(Purchases.sum) as sum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Person per ON Receipts.person_id = per.id WHERE Receipts.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Receipts.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND Receipts.hidden = 0");
    // Grouping is on the receipt's person_id, so each person appears once per page; DISTINCT
    // changes nothing on top of that.
    _stringBuilder.append(" GROUP BY Receipts.person_id ORDER BY sum(Purchases.sum) DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // As in the category pager, LIMIT and OFFSET take the two positions after the operation types.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, rowCount);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PersonWithSum> _result = new ArrayList<PersonWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PersonWithSum _item_1;
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          // Column 0 is the name because the select lists name before id.
          _tmpName = _cursor.getString(0);
        }
        final int _tmpId;
        // Id and colour sit at 1 and 2; sumCount at 3 is selected but never read, and the amount
        // comes from position 4.
        _tmpId = _cursor.getInt(1);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(2);
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        _item_1 = new PersonWithSum(_tmpId,_tmpName,_tmpColor,_tmpSum);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps a caller-built query into ProductsWithSum by column name, defaulting absent columns to
  // null or 0.
  @Override
  public List<ProductsWithSum> getPurchasesProductSummaryFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // As with categories, the amount must be aliased totalSum and the quantity sumCount.
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "totalSum");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndex(_cursor, "sumCount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfCommonName = CursorUtil.getColumnIndex(_cursor, "common_name");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndex(_cursor, "score");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final List<ProductsWithSum> _result = new ArrayList<ProductsWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductsWithSum _item;
        final BigDecimal _tmpSum;
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final double _tmpSumCount;
        if (_cursorIndexOfSum_1 == -1) {
          _tmpSumCount = 0;
        } else {
          _tmpSumCount = _cursor.getDouble(_cursorIndexOfSum_1);
        }
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final String _tmpCommon_name;
        if (_cursorIndexOfCommonName == -1) {
          _tmpCommon_name = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCommonName)) {
            _tmpCommon_name = null;
          } else {
            _tmpCommon_name = _cursor.getString(_cursorIndexOfCommonName);
          }
        }
        final int _tmpScore;
        if (_cursorIndexOfScore == -1) {
          _tmpScore = 0;
        } else {
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        }
        final String _tmpUrl;
        if (_cursorIndexOfUrl == -1) {
          _tmpUrl = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
        }
        final int _tmpCategory;
        if (_cursorIndexOfCategory == -1) {
          _tmpCategory = 0;
        } else {
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        }
        // Argument order here is id, name, common name, score, sum, count, url, category, which
        // differs from the column lookup order above.
        _item = new ProductsWithSum(_tmpId,_tmpName,_tmpCommon_name,_tmpScore,_tmpSum,_tmpSumCount,_tmpUrl,_tmpCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps a caller-built query into ShopsWithSum by column name, with the same totalSum and
  // sumCount aliases and null or 0 defaults.
  @Override
  public List<ShopsWithSum> getPurchasesShopsSummaryFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "totalSum");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndex(_cursor, "sumCount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfCommonName = CursorUtil.getColumnIndex(_cursor, "common_name");
      final int _cursorIndexOfInn = CursorUtil.getColumnIndex(_cursor, "inn");
      final int _cursorIndexOfOkved = CursorUtil.getColumnIndex(_cursor, "okved");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final List<ShopsWithSum> _result = new ArrayList<ShopsWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopsWithSum _item;
        final BigDecimal _tmpSum;
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final double _tmpSumCount;
        if (_cursorIndexOfSum_1 == -1) {
          _tmpSumCount = 0;
        } else {
          _tmpSumCount = _cursor.getDouble(_cursorIndexOfSum_1);
        }
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final String _tmpCommon_name;
        if (_cursorIndexOfCommonName == -1) {
          _tmpCommon_name = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCommonName)) {
            _tmpCommon_name = null;
          } else {
            _tmpCommon_name = _cursor.getString(_cursorIndexOfCommonName);
          }
        }
        final String _tmpInn;
        if (_cursorIndexOfInn == -1) {
          _tmpInn = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfInn)) {
            _tmpInn = null;
          } else {
            _tmpInn = _cursor.getString(_cursorIndexOfInn);
          }
        }
        final String _tmpOkved;
        if (_cursorIndexOfOkved == -1) {
          _tmpOkved = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfOkved)) {
            _tmpOkved = null;
          } else {
            _tmpOkved = _cursor.getString(_cursorIndexOfOkved);
          }
        }
        final int _tmpCategory;
        if (_cursorIndexOfCategory == -1) {
          _tmpCategory = 0;
        } else {
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        }
        // Constructor order is id, name, common name, inn, sum, count, category, okved; okved is
        // passed last although it is read before category.
        _item = new ShopsWithSum(_tmpId,_tmpName,_tmpCommon_name,_tmpInn,_tmpSum,_tmpSumCount,_tmpCategory,_tmpOkved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps a caller-built query into label-plus-amount pairs; the label column must be called name
  // and the amount totalSum.
  @Override
  public List<StringWithSum> getPurchasesStringSumFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "totalSum");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndex(_cursor, "sumCount");
      final List<StringWithSum> _result = new ArrayList<StringWithSum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StringWithSum _item;
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final BigDecimal _tmpSum;
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final double _tmpSumCount;
        if (_cursorIndexOfSum_1 == -1) {
          _tmpSumCount = 0;
        } else {
          _tmpSumCount = _cursor.getDouble(_cursorIndexOfSum_1);
        }
        // With neither column present every row becomes a null label with null sum and count 0,
        // while still producing one entry per cursor row.
        _item = new StringWithSum(_tmpName,_tmpSum,_tmpSumCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns total spending per week for the given operation types, hidden receipts excluded,
  // labelled year-week.
  @Override
  public List<ReportEntitySum> getPurchasesWeekReport(final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The week is strftime '%W' plus 1, so weeks count from 1 and the week before the first Monday
    // of a year is week 1. A value above 52 is relabelled as week 1 of the next year, e.g. '%W' 52
    // gives 53 and the label becomes next year followed by -1.
    _stringBuilder.append("SELECT SUM(p.sum) as sum, CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52");
    // Week numbers are concatenated without padding, so labels look like Y-7 or Y-23; the same
    // CASE appears in the GROUP BY so labels and groups agree.
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END as month FROM Purchases p LEFT JOIN Receipts r ON p.receipt_id = r.id WHERE r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    // Repeating the exact CASE text in GROUP BY keeps rows that were relabelled into the next year
    // in the same group as that year's week 1 lines.
    _stringBuilder.append(" GROUP BY CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Only the operation types are bound, starting at position 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Weekly spending under category id using the product-or-shop category rule and the '%W' week
  // labels.
  @Override
  public List<ReportEntitySum> getPurchasesWeekReportByCategory(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE ((p.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (s.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.category = 1)) AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Three id slots precede the types, exactly as in the monthly and yearly category reports.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Weekly spending under category id and its direct children, with '%W' week labels.
  @Override
  public List<ReportEntitySum> getPurchasesWeekReportByCategorySuper(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON cs.id = s.category WHERE (((cp.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cp.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR ((cs.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cs.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND p.category = 1)) AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Five id slots then the types, in the order product parent, product category, guard, shop
    // parent, shop category.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 5;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 6;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Weekly spending on one product, but weeks here count from the year's first day instead of from
  // Monday.
  @Override
  public List<ReportEntitySum> getPurchasesWeekReportByProduct(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Week = (day of year − 1) / 7 + 1 with integer division: day 45 gives 44/7 = 6, plus 1 is
    // week 7; day 364 gives week 52; day 365 or 366 gives 53 and is relabelled as week 1 of the
    // next year.
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52");
    // Because this numbering differs from the '%W' one used by the overall and category weekly
    // reports, week labels from the two families can name different day ranges.
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Weekly spending across products sharing common name cn, using the day-of-year week numbering.
  @Override
  public List<ReportEntitySum> getPurchasesWeekReportByProductGroup(final String cn,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // One cn placeholder, then the types.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Weekly spending at one shop, with day-of-year week numbering.
  @Override
  public List<ReportEntitySum> getPurchasesWeekReportByShop(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END as month FROM Purchases pr LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE s.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52");
    _stringBuilder.append(" THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\"");
    _stringBuilder.append(" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52");
    _stringBuilder.append(" THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Shop id at 1, types from 2.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns total spending per calendar year (UTC) for the given operation types, hidden receipts
  // excluded, oldest first.
  @Override
  public List<ReportEntitySum> getPurchasesYearReport(final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The year label is returned in the column named month so it fits the same ReportEntitySum
    // mapping as the other periods.
    _stringBuilder.append("SELECT SUM(p.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases p LEFT JOIN Receipts r ON p.receipt_id = r.id WHERE r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // The types alone fill the argument list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Yearly spending under category id, with the product-or-shop category rule and the category-1
  // guard.
  @Override
  public List<ReportEntitySum> getPurchasesYearReportByCategory(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE ((p.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (s.category = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.category = 1)) AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Three id slots then the types.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Yearly spending under category id and its direct children.
  @Override
  public List<ReportEntitySum> getPurchasesYearReportByCategorySuper(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON cs.id = s.category WHERE (((cp.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cp.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND 1 <> ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR ((cs.categorySuper = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR cs.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND p.category = 1)) AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    // Five id slots then the types.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 4;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 5;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 6;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Yearly spending on one product id.
  @Override
  public List<ReportEntitySum> getPurchasesYearReportByProduct(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Yearly spending across every product with common name cn.
  @Override
  public List<ReportEntitySum> getPurchasesYearReportByProductGroup(final String cn,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cn);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Yearly spending at one shop.
  @Override
  public List<ReportEntitySum> getPurchasesYearReportByShop(final Integer id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE s.id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    _stringBuilder.append(" GROUP BY strftime('%Y', r.date / 1000, 'unixepoch')");
    _stringBuilder.append(" ORDER BY r.date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item_1;
        final BigDecimal _tmpSum;
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _tmpSum = Converters.toBigDecimal(_tmp);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        _item_1 = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps a caller-built query into period rows by column name; the query must alias its amount sum
  // and its label month, otherwise those fields are null.
  @Override
  public List<ReportEntitySum> getReportEntityFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfSum = CursorUtil.getColumnIndex(_cursor, "sum");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndex(_cursor, "month");
      final List<ReportEntitySum> _result = new ArrayList<ReportEntitySum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportEntitySum _item;
        final BigDecimal _tmpSum;
        if (_cursorIndexOfSum == -1) {
          _tmpSum = null;
        } else {
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfSum)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfSum);
          }
          _tmpSum = Converters.toBigDecimal(_tmp);
        }
        final String _tmpMonth;
        if (_cursorIndexOfMonth == -1) {
          _tmpMonth = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfMonth)) {
            _tmpMonth = null;
          } else {
            _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
          }
        }
        // One entry is produced per cursor row even when both columns are missing.
        _item = new ReportEntitySum(_tmpSum,_tmpMonth);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the total of all lines on visible receipts dated between dateFrom and dateTo inclusive
  // with one of the given operation types.
  @Override
  public BigDecimal getSumByDate(final Long dateFrom, final Long dateTo, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // An aggregate without GROUP BY always yields one row, so moveToFirst succeeds; when nothing
    // matches, SUM is NULL and reaches Converters.toBigDecimal as null.
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    // Two date placeholders plus the types.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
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
          _tmp = _cursor.getDouble(0);
        }
        _result = Converters.toBigDecimal(_tmp);
      } else {
        // Reached only if the cursor has no row at all, which a plain SUM query does not produce.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same dated total, limited to lines assigned to budget center id.
  @Override
  public BigDecimal getSumByDateByBudgetCenterId(final Long dateFrom, final Long dateTo,
      final int id, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The budget-center test comes after the type list, so its placeholder position depends on the
    // array length.
    _stringBuilder.append(") AND pur.budgetCenter = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // With two types: dates at 1 and 2, types at 3 and 4, budget center at 3 + 2 = 5.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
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

  // Total of all lines assigned to a budget center across every date, for the given operation
  // types.
  @Override
  public BigDecimal getSumByDateByBudgetCenterIdAllTime(final int id, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND pur.budgetCenter = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The id comes straight after the types, at 1 plus the array length.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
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

  // Dated total for one person, matched through the receipt's person_id, not a column of the line.
  @Override
  public BigDecimal getSumByDateByPersonId(final Long dateFrom, final Long dateTo, final int id,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.person_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The person id follows the types, at position 3 plus the array length.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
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

  // All-time total for one person across the given operation types.
  @Override
  public BigDecimal getSumByDateByPersonIdAllTime(final int id, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND r.person_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // With three types, the person id lands at position 4.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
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

  // Dated total for one purse, matched on the line's own purse_id, so lines of one receipt
  // assigned to different purses count separately.
  @Override
  public BigDecimal getSumByDateByPurseId(final Long dateFrom, final Long dateTo, final int purseId,
      final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND pur.purse_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _argIndex = 3;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Purse id follows the types, at position 3 plus the array length.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, purseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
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

  // All-time total for one purse.
  @Override
  public BigDecimal getSumByDateByPurseIdAllTime(final int purseId, final int[] opTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.operationType in (");
    final int _inputSize = opTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND pur.purse_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND r.hidden = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : opTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Purse id follows the types, at position 1 plus the array length.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, purseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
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

  // Runs a caller-built query and converts the first column of its first row, whatever its name,
  // into the result; an empty cursor gives null.
  @Override
  public BigDecimal getSumByDateFilter(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final BigDecimal _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _result = Converters.toBigDecimal(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Inserts the given lines in one transaction and returns their row ids in the same order as the
  // arguments.
  @Override
  public long[] insertPurchases(final Purchases... purchases) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR IGNORE a line that hits a constraint is skipped, and its slot in the array
      // holds -1 instead of a row id.
      final long[] _result = __insertionAdapterOfPurchases.insertAndReturnIdsArray(purchases);
      // Marked successful only after every insert returned, so an exception undoes all of them.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every stored line merged by receipt, product and price, ordered by product id, with
  // id, purse and budget center forced to 0.
  @Override
  public List<Purchases> loadAllPurchasesGroup() {
    // No tables are joined and nothing is filtered, so lines of hidden receipts and of every
    // operation type are included.
    final String _sql = "SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, sum(Purchases.sum) as sum, 0 as purse_id, 0 as budgetCenter FROM Purchases GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price ORDER BY Purchases.product_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Purchases> _result = new ArrayList<Purchases>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Purchases _item;
        final int _tmpId;
        // Position 0 is the literal 0, so none of these entities can be used to update or delete a
        // stored row by id.
        _tmpId = _cursor.getInt(0);
        final int _tmpReceipt_id;
        _tmpReceipt_id = _cursor.getInt(1);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(2);
        final double _tmpCount;
        _tmpCount = _cursor.getDouble(3);
        final BigDecimal _tmpPrice;
        final Double _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(4);
        }
        _tmpPrice = Converters.toBigDecimal(_tmp);
        final BigDecimal _tmpSum;
        final Double _tmp_1;
        if (_cursor.isNull(5)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(5);
        }
        _tmpSum = Converters.toBigDecimal(_tmp_1);
        final int _tmpPurse_id;
        // Position 6 is the literal 0 selected as purse_id, not a stored purse.
        _tmpPurse_id = _cursor.getInt(6);
        _item = new Purchases(_tmpId,_tmpReceipt_id,_tmpProduct_id,_tmpCount,_tmpPrice,_tmpSum,_tmpPurse_id);
        // budgetCenter is set after construction and is likewise the literal 0.
        _item.budgetCenter = _cursor.getInt(7);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Re-points every line from product oldId to newId and returns how many lines changed, e.g.
  // oldId 7 and newId 3 move all lines of product 7 onto product 3.
  @Override
  public int updateProductInPurchases(final int oldId, final int newId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductInPurchases.acquire();
    int _argIndex = 1;
    // newId binds first because the SET clause precedes the WHERE in the statement.
    _stmt.bindLong(_argIndex, newId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldId);
    __db.beginTransaction();
    try {
      // The count comes from executeUpdateDelete and is 0 when no line used oldId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProductInPurchases.release(_stmt);
    }
  }

  // Rewrites each given line by id in one transaction and returns the total number of rows
  // changed.
  @Override
  public int updatePurchases(final Purchases... purchases) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Each entity's row count is added; entities whose id is not stored add 0.
      _total +=__updateAdapterOfPurchases.handleMultiple(purchases);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Assigns one purse and one budget center to every line of a receipt and returns the number of
  // lines changed.
  @Override
  public int updatePurseAndBudgetCenterByReceiptId(final int purseId, final int budgetCenterId,
      final int receiptId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePurseAndBudgetCenterByReceiptId.acquire();
    int _argIndex = 1;
    // Binding order purse, budget center, receipt follows the statement's SET and WHERE order.
    _stmt.bindLong(_argIndex, purseId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, budgetCenterId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, receiptId);
    __db.beginTransaction();
    try {
      // Returns 0 if the receipt has no lines; the transaction still commits.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePurseAndBudgetCenterByReceiptId.release(_stmt);
    }
  }
}
