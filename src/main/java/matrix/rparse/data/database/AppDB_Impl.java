/*
 * Implements AppDB as a Room database over 17 SQLite tables at schema version 31, covering
 * receipts, purchases, products, shops, incomes, planned incomes and expenses, purses, people and
 * barcodes. createOpenHelper wires a RoomOpenHelper delegate that creates the tables on a new
 * file, validates the stored schema against the expected column, foreign-key and index layout, and
 * on every open turns foreign keys on before starting change tracking. createInvalidationTracker
 * names the tables whose writes notify observers, and clearAllTables empties them all in one
 * transaction. Each DAO getter builds its implementation on first use and then hands back that
 * same instance, guarded by this object's lock.
 */
package matrix.rparse.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.rparse.data.database.dao.AccountDao;
import matrix.rparse.data.database.dao.AccountDao_Impl;
import matrix.rparse.data.database.dao.BarcodeDao;
import matrix.rparse.data.database.dao.BarcodeDao_Impl;
import matrix.rparse.data.database.dao.BudgetCenterDao;
import matrix.rparse.data.database.dao.BudgetCenterDao_Impl;
import matrix.rparse.data.database.dao.CategoryDao;
import matrix.rparse.data.database.dao.CategoryDao_Impl;
import matrix.rparse.data.database.dao.CategorySuperDao;
import matrix.rparse.data.database.dao.CategorySuperDao_Impl;
import matrix.rparse.data.database.dao.IncomesDao;
import matrix.rparse.data.database.dao.IncomesDao_Impl;
import matrix.rparse.data.database.dao.PersonDao;
import matrix.rparse.data.database.dao.PersonDao_Impl;
import matrix.rparse.data.database.dao.PlanExpensesDao;
import matrix.rparse.data.database.dao.PlanExpensesDao_Impl;
import matrix.rparse.data.database.dao.PlanIncomesDao;
import matrix.rparse.data.database.dao.PlanIncomesDao_Impl;
import matrix.rparse.data.database.dao.ProductsDao;
import matrix.rparse.data.database.dao.ProductsDao_Impl;
import matrix.rparse.data.database.dao.PurchasesDao;
import matrix.rparse.data.database.dao.PurchasesDao_Impl;
import matrix.rparse.data.database.dao.PursesDao;
import matrix.rparse.data.database.dao.PursesDao_Impl;
import matrix.rparse.data.database.dao.PursesHistoryDao;
import matrix.rparse.data.database.dao.PursesHistoryDao_Impl;
import matrix.rparse.data.database.dao.ReceiptsDao;
import matrix.rparse.data.database.dao.ReceiptsDao_Impl;
import matrix.rparse.data.database.dao.ShopsDao;
import matrix.rparse.data.database.dao.ShopsDao_Impl;
import matrix.rparse.data.database.dao.SourcesDao;
import matrix.rparse.data.database.dao.SourcesDao_Impl;
import matrix.rparse.data.database.dao.SyncsDao;
import matrix.rparse.data.database.dao.SyncsDao_Impl;

/**
 * Extends AppDB and implements its abstract DAO getters; the inherited mCallbacks list and
 * mDatabase field are read and set by the anonymous delegate built in createOpenHelper, which
 * reaches them as an inner class of this database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDB_Impl extends AppDB {
  // Each DAO field starts null and is set at most once by its getter. volatile makes the
  // assignment done inside the synchronized block visible to threads that read the field on the
  // unlocked fast path.
  private volatile ShopsDao _shopsDao;

  private volatile ProductsDao _productsDao;

  private volatile PurchasesDao _purchasesDao;

  private volatile ReceiptsDao _receiptsDao;

  private volatile AccountDao _accountDao;

  private volatile SyncsDao _syncsDao;

  private volatile CategoryDao _categoryDao;

  private volatile SourcesDao _sourcesDao;

  private volatile IncomesDao _incomesDao;

  private volatile PlanExpensesDao _planExpensesDao;

  private volatile PlanIncomesDao _planIncomesDao;

  private volatile BudgetCenterDao _budgetCenterDao;

  private volatile PursesDao _pursesDao;

  private volatile PursesHistoryDao _pursesHistoryDao;

  // No table named CategorySuper exists in this schema; the field is still filled lazily from this
  // database like the other DAO fields.
  private volatile CategorySuperDao _categorySuperDao;

  private volatile PersonDao _personDao;

  // The ProductBarcode table has no DAO field of its own in this class; only Barcode gets one.
  private volatile BarcodeDao _barcodeDao;

  // Empties all 17 tables in one transaction, then checkpoints the log and compacts the file. It
  // must be called off the main thread: assertNotMainThread throws there unless the Room
  // configuration allows main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The raw writable connection is kept in a local because the checkpoint and VACUUM in the
    // finally block run on it after the transaction has already ended.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opens the transaction through RoomDatabase, so the DELETEs either all commit together or,
      // if any statement throws before setTransactionSuccessful, all roll back in endTransaction.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Children go first where the order allows: Purchases references Receipts, Products, Purses
      // and BudgetCenter. Clearing it first removes most references before their parents are
      // deleted.
      _db.execSQL("DELETE FROM `Purchases`");
      _db.execSQL("DELETE FROM `Products`");
      _db.execSQL("DELETE FROM `Receipts`");
      _db.execSQL("DELETE FROM `Shops`");
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Syncs`");
      // At this point Category is still referenced by PlanExpenses, which is cleared further down,
      // and by its own categorySuper column. Only the deferred check keeps this DELETE from
      // failing.
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Incomes`");
      _db.execSQL("DELETE FROM `PlanIncomes`");
      _db.execSQL("DELETE FROM `Sources`");
      _db.execSQL("DELETE FROM `PlanExpenses`");
      _db.execSQL("DELETE FROM `BudgetCenter`");
      // PursesHistory is cleared before Purses, so no history row points at a missing purse when
      // Purses is emptied.
      _db.execSQL("DELETE FROM `PursesHistory`");
      _db.execSQL("DELETE FROM `Purses`");
      _db.execSQL("DELETE FROM `Person`");
      _db.execSQL("DELETE FROM `Barcode`");
      // ProductBarcode declares no foreign keys, so putting it last has no effect on constraint
      // checks.
      _db.execSQL("DELETE FROM `ProductBarcode`");
      // Without this mark, endTransaction would roll back every DELETE above and the tables would
      // keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the DELETEs succeeded. On the success path it commits; after an
      // exception it rolls back, and the checkpoint and VACUUM still run on the unchanged data.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called within an outer
      // transaction that is still open, the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker Room uses to tell observers which tables changed. The two empty maps mean
  // no FTS shadow tables and no views, so each name maps only to itself. The 17 names listed are
  // the same tables that createAllTables creates, and observers can only be registered for tables
  // named here.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Products","Purchases","Receipts","Shops","Account","Syncs","Category","Incomes","Sources","PlanIncomes","PlanExpenses","BudgetCenter","Purses","PursesHistory","Person","Barcode","ProductBarcode");
  }

  // Builds the SQLite open helper from Room's configuration. The RoomOpenHelper callback carries
  // the schema version, the delegate and two hash strings, and the configuration's factory creates
  // the helper around that callback. Each open of the database drives the delegate: table creation
  // on a new file, migrations when the stored version differs, schema validation, and onOpen every
  // time.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 31 is the schema version. SQLite keeps the version in the file, and when the stored value
    // differs, Room looks for migrations from the old version to this one instead of creating
    // tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(31) {
      // Runs on a new database file. IF NOT EXISTS lets each statement be repeated without error.
      // A table may reference a parent that is created later (Products names Category before
      // Category exists) because SQLite resolves foreign-key targets only when rows are checked,
      // not when the table is created.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is nullable but uniquely indexed, so two products cannot share a non-NULL name,
        // while any number of NULL names is allowed because SQLite treats NULLs as distinct in a
        // unique index. category must hold an existing Category id whenever foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `common_name` TEXT, `score` INTEGER NOT NULL, `url` TEXT, `category` INTEGER NOT NULL, FOREIGN KEY(`category`) REFERENCES `Category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Products_name` ON `Products` (`name`)");
        // Each foreign-key column gets its own index, so lookups by that column, and SQLite's
        // checks when a parent row changes, do not have to scan the whole child table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Products_category` ON `Products` (`category`)");
        // count is NOT NULL while price and sum may be NULL. Each row must point at an existing
        // receipt, product, purse and budget center. With ON DELETE NO ACTION, deleting any of
        // those parents while a purchase still references it fails at the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `receipt_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `purse_id` INTEGER NOT NULL, `budgetCenter` INTEGER NOT NULL, `count` REAL NOT NULL, `price` REAL, `sum` REAL, FOREIGN KEY(`receipt_id`) REFERENCES `Receipts`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`product_id`) REFERENCES `Products`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purse_id`) REFERENCES `Purses`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`budgetCenter`) REFERENCES `BudgetCenter`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Purchases_receipt_id` ON `Purchases` (`receipt_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Purchases_product_id` ON `Purchases` (`product_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Purchases_purse_id` ON `Purchases` (`purse_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Purchases_budgetCenter` ON `Purchases` (`budgetCenter`)");
        // hash is uniquely indexed, so storing a second receipt with the same non-NULL hash
        // conflicts, while NULL hashes never collide. shop_id and person_id are required
        // references to Shops and Person. Twenty-six columns are declared, and onValidateSchema
        // lists the same set with the same NOT NULL flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `kktRegId` TEXT, `fiscalDriveNumber` TEXT, `fiscalDocumentNumber` INTEGER NOT NULL, `fiscalSign` INTEGER NOT NULL, `hash` TEXT, `totalSum` REAL, `shop_id` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `comment` TEXT, `person_id` INTEGER NOT NULL, `ecashTotalSum` REAL, `cashTotalSum` REAL, `nds18` REAL, `nds10` REAL, `retailPlaceAddress` TEXT, `retailPlace` TEXT, `addressToCheckFiscalSign` TEXT, `operator` TEXT, `operationType` INTEGER NOT NULL, `taxationType` INTEGER NOT NULL, `requestNumber` INTEGER NOT NULL, `shiftNumber` INTEGER NOT NULL, `receiptCode` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, FOREIGN KEY(`shop_id`) REFERENCES `Shops`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`person_id`) REFERENCES `Person`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Receipts_hash` ON `Receipts` (`hash`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Receipts_shop_id` ON `Receipts` (`shop_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Receipts_person_id` ON `Receipts` (`person_id`)");
        // inn is uniquely indexed under the same NULL rule as Products.name. category references
        // Category just as Products.category does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Shops` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `common_name` TEXT, `inn` TEXT, `okved` TEXT, `category` INTEGER NOT NULL, FOREIGN KEY(`category`) REFERENCES `Category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Shops_inn` ON `Shops` (`inn`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Shops_category` ON `Shops` (`category`)");
        // Keyed by the text column login rather than an autoincrement id, so login can never be
        // NULL. A separate unique index on login sits beside the primary key, and onValidateSchema
        // expects it, so both must be kept in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`login` TEXT NOT NULL, `password` TEXT, `isActive` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `syncEnable` INTEGER NOT NULL, PRIMARY KEY(`login`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Account_login` ON `Account` (`login`)");
        // Syncs declares no foreign keys and no indices, so validation expects empty sets for
        // both. An index added to this table in the file alone would make every open fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Syncs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `json_file` TEXT, `complete` INTEGER NOT NULL, `fromDate` INTEGER, `toDate` INTEGER, `responseCode` INTEGER NOT NULL, `responseMessage` TEXT)");
        // categorySuper points back into Category itself. A NULL value references no row and is
        // not checked, while a non-NULL value must be an existing Category id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` INTEGER NOT NULL, `defaultShopId` INTEGER NOT NULL, `categorySuper` INTEGER, FOREIGN KEY(`categorySuper`) REFERENCES `Category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Category_name` ON `Category` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Category_categorySuper` ON `Category` (`categorySuper`)");
        // date carries a unique index, so two Incomes rows with the same non-NULL date value
        // conflict. No other date column in this schema has a unique index; Receipts.date has no
        // index at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Incomes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `totalSum` REAL, `source_id` INTEGER NOT NULL, `comment` TEXT, `purse_id` INTEGER NOT NULL, `budgetCenter` INTEGER NOT NULL, `person_id` INTEGER NOT NULL, FOREIGN KEY(`source_id`) REFERENCES `Sources`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purse_id`) REFERENCES `Purses`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`budgetCenter`) REFERENCES `BudgetCenter`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`person_id`) REFERENCES `Person`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Incomes_source_id` ON `Incomes` (`source_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Incomes_date` ON `Incomes` (`date`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Incomes_purse_id` ON `Incomes` (`purse_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Incomes_budgetCenter` ON `Incomes` (`budgetCenter`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Incomes_person_id` ON `Incomes` (`person_id`)");
        // Sources holds a uniquely indexed nullable name and a required color, and is the parent
        // of Incomes.source_id and PlanIncomes.sourceId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Sources_name` ON `Sources` (`name`)");
        // sourceId, budgetCenter, purse_id and person_id default to 1, so an insert that omits
        // them points at row 1 of Sources, BudgetCenter, Purses and Person. With foreign keys on,
        // such an insert fails unless those rows exist. hash is uniquely indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlanIncomes` (`sourceId` INTEGER NOT NULL DEFAULT 1, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `createdOn` INTEGER, `hash` TEXT, `totalSum` REAL, `budgetCenter` INTEGER NOT NULL DEFAULT 1, `comment` TEXT, `purse_id` INTEGER NOT NULL DEFAULT 1, `person_id` INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(`sourceId`) REFERENCES `Sources`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`budgetCenter`) REFERENCES `BudgetCenter`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purse_id`) REFERENCES `Purses`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`person_id`) REFERENCES `Person`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanIncomes_sourceId` ON `PlanIncomes` (`sourceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanIncomes_budgetCenter` ON `PlanIncomes` (`budgetCenter`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanIncomes_purse_id` ON `PlanIncomes` (`purse_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlanIncomes_hash` ON `PlanIncomes` (`hash`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanIncomes_person_id` ON `PlanIncomes` (`person_id`)");
        // Mirrors PlanIncomes except that categoryId references Category instead of Sources. The
        // same default-1 rule holds: an insert that omits these columns needs row 1 to exist in
        // Category, BudgetCenter, Purses and Person.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlanExpenses` (`categoryId` INTEGER NOT NULL DEFAULT 1, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `createdOn` INTEGER, `hash` TEXT, `totalSum` REAL, `budgetCenter` INTEGER NOT NULL DEFAULT 1, `comment` TEXT, `purse_id` INTEGER NOT NULL DEFAULT 1, `person_id` INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(`categoryId`) REFERENCES `Category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`budgetCenter`) REFERENCES `BudgetCenter`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purse_id`) REFERENCES `Purses`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`person_id`) REFERENCES `Person`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanExpenses_categoryId` ON `PlanExpenses` (`categoryId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanExpenses_budgetCenter` ON `PlanExpenses` (`budgetCenter`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlanExpenses_hash` ON `PlanExpenses` (`hash`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanExpenses_purse_id` ON `PlanExpenses` (`purse_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlanExpenses_person_id` ON `PlanExpenses` (`person_id`)");
        // color defaults to 117440512 and type to 0. The same literals appear as strings in the
        // validation entries for BudgetCenter, so a change to either default has to be made in
        // both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BudgetCenter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` INTEGER NOT NULL DEFAULT 117440512, `comment` TEXT, `type` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BudgetCenter_name` ON `BudgetCenter` (`name`)");
        // balance is the only nullable column in the schema that also has a default (0). isEnabled
        // defaults to 1, and color and type share BudgetCenter's defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `comment` TEXT, `balance` REAL DEFAULT 0, `isEnabled` INTEGER NOT NULL DEFAULT 1, `color` INTEGER NOT NULL DEFAULT 117440512, `type` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Purses_name` ON `Purses` (`name`)");
        // Each history row must name an existing purse. hash is uniquely indexed, so a repeated
        // non-NULL hash conflicts just as it does in Receipts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PursesHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `sum` REAL, `purse_id` INTEGER NOT NULL, `hash` TEXT, `comment` TEXT, FOREIGN KEY(`purse_id`) REFERENCES `Purses`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PursesHistory_purse_id` ON `PursesHistory` (`purse_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PursesHistory_hash` ON `PursesHistory` (`hash`)");
        // Person is the parent of Receipts, Incomes, PlanIncomes and PlanExpenses through their
        // person_id columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Person` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` INTEGER NOT NULL DEFAULT 117440512)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Person_name` ON `Person` (`name`)");
        // value is uniquely indexed, so at most one Barcode row exists per distinct non-NULL
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Barcode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Barcode_value` ON `Barcode` (`value`)");
        // The composite primary key rejects a repeated (productId, barcodeId) pair but allows one
        // product to have many barcodes and one barcode many products. No foreign keys are
        // declared, so SQLite does not check these ids against Products or Barcode.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductBarcode` (`productId` INTEGER NOT NULL, `barcodeId` INTEGER NOT NULL, PRIMARY KEY(`productId`, `barcodeId`))");
        // Room's bookkeeping table. On later opens, RoomOpenHelper reads the identity hash stored
        // here and compares it with the first hash string passed to its constructor below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42 even if this runs on a file that already
        // has one. The literal must equal the first hash argument given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b33fec090a82ef0609140c1fa9854ab')");
      }

      // Used when Room discards the schema instead of migrating. It drops all 17 tables and only
      // then calls each registered callback's onDestructiveMigration, so callbacks see the tables
      // already gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Products`");
        _db.execSQL("DROP TABLE IF EXISTS `Purchases`");
        _db.execSQL("DROP TABLE IF EXISTS `Receipts`");
        _db.execSQL("DROP TABLE IF EXISTS `Shops`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `Syncs`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Incomes`");
        _db.execSQL("DROP TABLE IF EXISTS `Sources`");
        _db.execSQL("DROP TABLE IF EXISTS `PlanIncomes`");
        _db.execSQL("DROP TABLE IF EXISTS `PlanExpenses`");
        _db.execSQL("DROP TABLE IF EXISTS `BudgetCenter`");
        _db.execSQL("DROP TABLE IF EXISTS `Purses`");
        _db.execSQL("DROP TABLE IF EXISTS `PursesHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `Person`");
        _db.execSQL("DROP TABLE IF EXISTS `Barcode`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductBarcode`");
        // mCallbacks is inherited from RoomDatabase and may be null when no callbacks were
        // supplied, hence the guard before the loop.
        if (mCallbacks != null) {
          // The size is read once and the callbacks run in list order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only notifies user callbacks; the tables and the bookkeeping row come from
      // createAllTables, not from this method.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation, migration and validation. The order of the steps
      // below matters.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the inherited mDatabase field, which RoomDatabase uses to tell
        // whether the database is open.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The invalidation tracker is set up on this connection only after mDatabase is stored,
        // using the tables named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        // User onOpen callbacks run last, so they see foreign keys on and change tracking ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migration steps run. DBUtil.dropFtsSyncTriggers removes any trigger Room
      // created to keep FTS tables in sync, so migrations can alter tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after migrations here; the schema is checked separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the 17 tables one at a time. For each, it builds the expected TableInfo (columns,
      // foreign keys, indices) and compares it with what TableInfo.read finds in the file. The
      // first mismatch returns a failed result naming that table with both descriptions, and Room
      // then refuses to use the database. Any change to createAllTables needs the same change
      // here, or every open fails validation.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity matches the column count, six for Products.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are: name, declared type, NOT NULL flag, position in the primary key (0
        // when the column is not part of it), default value as SQL text or null, and origin. id is
        // the sole key column, so its position is 1.
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("common_name", new TableInfo.Column("common_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are the parent table, the ON DELETE and ON UPDATE actions, the
        // child columns and the parent columns. Both actions are NO ACTION throughout, matching
        // the table SQL.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysProducts.add(new TableInfo.ForeignKey("Category", "NO ACTION", "NO ACTION", Arrays.asList("category"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(2);
        // Index arguments are the name, a unique flag, the columns and their sort orders. true
        // here matches CREATE UNIQUE INDEX for name; false on the category index matches its plain
        // CREATE INDEX.
        _indicesProducts.add(new TableInfo.Index("index_Products_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesProducts.add(new TableInfo.Index("index_Products_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        final TableInfo _infoProducts = new TableInfo("Products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "Products");
        // Returns at the first failing table, so the message names only one table even when
        // several differ.
        if (! _infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "Products(matrix.rparse.data.entities.Products).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // Eight columns, with count the only NOT NULL REAL. Four foreign keys and four plain
        // indices are expected, one per reference column, exactly as in the CREATE statements.
        final HashMap<String, TableInfo.Column> _columnsPurchases = new HashMap<String, TableInfo.Column>(8);
        _columnsPurchases.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("receipt_id", new TableInfo.Column("receipt_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("purse_id", new TableInfo.Column("purse_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("budgetCenter", new TableInfo.Column("budgetCenter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("count", new TableInfo.Column("count", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchases.put("sum", new TableInfo.Column("sum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchases = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysPurchases.add(new TableInfo.ForeignKey("Receipts", "NO ACTION", "NO ACTION", Arrays.asList("receipt_id"), Arrays.asList("id")));
        _foreignKeysPurchases.add(new TableInfo.ForeignKey("Products", "NO ACTION", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        _foreignKeysPurchases.add(new TableInfo.ForeignKey("Purses", "NO ACTION", "NO ACTION", Arrays.asList("purse_id"), Arrays.asList("id")));
        _foreignKeysPurchases.add(new TableInfo.ForeignKey("BudgetCenter", "NO ACTION", "NO ACTION", Arrays.asList("budgetCenter"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPurchases = new HashSet<TableInfo.Index>(4);
        _indicesPurchases.add(new TableInfo.Index("index_Purchases_receipt_id", false, Arrays.asList("receipt_id"), Arrays.asList("ASC")));
        _indicesPurchases.add(new TableInfo.Index("index_Purchases_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
        _indicesPurchases.add(new TableInfo.Index("index_Purchases_purse_id", false, Arrays.asList("purse_id"), Arrays.asList("ASC")));
        _indicesPurchases.add(new TableInfo.Index("index_Purchases_budgetCenter", false, Arrays.asList("budgetCenter"), Arrays.asList("ASC")));
        final TableInfo _infoPurchases = new TableInfo("Purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases);
        final TableInfo _existingPurchases = TableInfo.read(_db, "Purchases");
        if (! _infoPurchases.equals(_existingPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "Purchases(matrix.rparse.data.entities.Purchases).\n"
                  + " Expected:\n" + _infoPurchases + "\n"
                  + " Found:\n" + _existingPurchases);
        }
        // Twenty-six columns with only id in the key. Each NOT NULL flag must follow the table
        // SQL; for example fiscalDocumentNumber is true and kktRegId is false.
        final HashMap<String, TableInfo.Column> _columnsReceipts = new HashMap<String, TableInfo.Column>(26);
        _columnsReceipts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("kktRegId", new TableInfo.Column("kktRegId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("fiscalDriveNumber", new TableInfo.Column("fiscalDriveNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("fiscalDocumentNumber", new TableInfo.Column("fiscalDocumentNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("fiscalSign", new TableInfo.Column("fiscalSign", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("totalSum", new TableInfo.Column("totalSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("shop_id", new TableInfo.Column("shop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("ecashTotalSum", new TableInfo.Column("ecashTotalSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("cashTotalSum", new TableInfo.Column("cashTotalSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("nds18", new TableInfo.Column("nds18", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("nds10", new TableInfo.Column("nds10", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("retailPlaceAddress", new TableInfo.Column("retailPlaceAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("retailPlace", new TableInfo.Column("retailPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("addressToCheckFiscalSign", new TableInfo.Column("addressToCheckFiscalSign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("operationType", new TableInfo.Column("operationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("taxationType", new TableInfo.Column("taxationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("requestNumber", new TableInfo.Column("requestNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("shiftNumber", new TableInfo.Column("shiftNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("receiptCode", new TableInfo.Column("receiptCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceipts = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysReceipts.add(new TableInfo.ForeignKey("Shops", "NO ACTION", "NO ACTION", Arrays.asList("shop_id"), Arrays.asList("id")));
        _foreignKeysReceipts.add(new TableInfo.ForeignKey("Person", "NO ACTION", "NO ACTION", Arrays.asList("person_id"), Arrays.asList("id")));
        // Three indices, of which only index_Receipts_hash is unique.
        final HashSet<TableInfo.Index> _indicesReceipts = new HashSet<TableInfo.Index>(3);
        _indicesReceipts.add(new TableInfo.Index("index_Receipts_hash", true, Arrays.asList("hash"), Arrays.asList("ASC")));
        _indicesReceipts.add(new TableInfo.Index("index_Receipts_shop_id", false, Arrays.asList("shop_id"), Arrays.asList("ASC")));
        _indicesReceipts.add(new TableInfo.Index("index_Receipts_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoReceipts = new TableInfo("Receipts", _columnsReceipts, _foreignKeysReceipts, _indicesReceipts);
        final TableInfo _existingReceipts = TableInfo.read(_db, "Receipts");
        if (! _infoReceipts.equals(_existingReceipts)) {
          return new RoomOpenHelper.ValidationResult(false, "Receipts(matrix.rparse.data.entities.Receipts).\n"
                  + " Expected:\n" + _infoReceipts + "\n"
                  + " Found:\n" + _existingReceipts);
        }
        // Same layout rules as Products: a required category reference and a unique index, here on
        // inn.
        final HashMap<String, TableInfo.Column> _columnsShops = new HashMap<String, TableInfo.Column>(6);
        _columnsShops.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShops.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShops.put("common_name", new TableInfo.Column("common_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShops.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShops.put("okved", new TableInfo.Column("okved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShops.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShops = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShops.add(new TableInfo.ForeignKey("Category", "NO ACTION", "NO ACTION", Arrays.asList("category"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShops = new HashSet<TableInfo.Index>(2);
        _indicesShops.add(new TableInfo.Index("index_Shops_inn", true, Arrays.asList("inn"), Arrays.asList("ASC")));
        _indicesShops.add(new TableInfo.Index("index_Shops_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        final TableInfo _infoShops = new TableInfo("Shops", _columnsShops, _foreignKeysShops, _indicesShops);
        final TableInfo _existingShops = TableInfo.read(_db, "Shops");
        if (! _infoShops.equals(_existingShops)) {
          return new RoomOpenHelper.ValidationResult(false, "Shops(matrix.rparse.data.entities.Shops).\n"
                  + " Expected:\n" + _infoShops + "\n"
                  + " Found:\n" + _existingShops);
        }
        // login has primary-key position 1 and is NOT NULL. The expected indices include the
        // separate unique index on login from the table SQL.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(5);
        _columnsAccount.put("login", new TableInfo.Column("login", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("syncEnable", new TableInfo.Column("syncEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(1);
        _indicesAccount.add(new TableInfo.Index("index_Account_login", true, Arrays.asList("login"), Arrays.asList("ASC")));
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "Account(matrix.rparse.data.entities.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // No foreign keys or indices are expected, so both sets are empty and sized 0.
        final HashMap<String, TableInfo.Column> _columnsSyncs = new HashMap<String, TableInfo.Column>(8);
        _columnsSyncs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("json_file", new TableInfo.Column("json_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("fromDate", new TableInfo.Column("fromDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("toDate", new TableInfo.Column("toDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncs.put("responseMessage", new TableInfo.Column("responseMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncs = new TableInfo("Syncs", _columnsSyncs, _foreignKeysSyncs, _indicesSyncs);
        final TableInfo _existingSyncs = TableInfo.read(_db, "Syncs");
        if (! _infoSyncs.equals(_existingSyncs)) {
          return new RoomOpenHelper.ValidationResult(false, "Syncs(matrix.rparse.data.entities.Syncs).\n"
                  + " Expected:\n" + _infoSyncs + "\n"
                  + " Found:\n" + _existingSyncs);
        }
        // The foreign key names Category as its own parent, matching the self-reference through
        // categorySuper; categorySuper is the only nullable INTEGER column here.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("defaultShopId", new TableInfo.Column("defaultShopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("categorySuper", new TableInfo.Column("categorySuper", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCategory.add(new TableInfo.ForeignKey("Category", "NO ACTION", "NO ACTION", Arrays.asList("categorySuper"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(2);
        _indicesCategory.add(new TableInfo.Index("index_Category_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesCategory.add(new TableInfo.Index("index_Category_categorySuper", false, Arrays.asList("categorySuper"), Arrays.asList("ASC")));
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(matrix.rparse.data.entities.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Five indices are expected, with only index_Incomes_date marked unique.
        final HashMap<String, TableInfo.Column> _columnsIncomes = new HashMap<String, TableInfo.Column>(8);
        _columnsIncomes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("totalSum", new TableInfo.Column("totalSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("purse_id", new TableInfo.Column("purse_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("budgetCenter", new TableInfo.Column("budgetCenter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomes.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncomes = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysIncomes.add(new TableInfo.ForeignKey("Sources", "NO ACTION", "NO ACTION", Arrays.asList("source_id"), Arrays.asList("id")));
        _foreignKeysIncomes.add(new TableInfo.ForeignKey("Purses", "NO ACTION", "NO ACTION", Arrays.asList("purse_id"), Arrays.asList("id")));
        _foreignKeysIncomes.add(new TableInfo.ForeignKey("BudgetCenter", "NO ACTION", "NO ACTION", Arrays.asList("budgetCenter"), Arrays.asList("id")));
        _foreignKeysIncomes.add(new TableInfo.ForeignKey("Person", "NO ACTION", "NO ACTION", Arrays.asList("person_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesIncomes = new HashSet<TableInfo.Index>(5);
        _indicesIncomes.add(new TableInfo.Index("index_Incomes_source_id", false, Arrays.asList("source_id"), Arrays.asList("ASC")));
        _indicesIncomes.add(new TableInfo.Index("index_Incomes_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        _indicesIncomes.add(new TableInfo.Index("index_Incomes_purse_id", false, Arrays.asList("purse_id"), Arrays.asList("ASC")));
        _indicesIncomes.add(new TableInfo.Index("index_Incomes_budgetCenter", false, Arrays.asList("budgetCenter"), Arrays.asList("ASC")));
        _indicesIncomes.add(new TableInfo.Index("index_Incomes_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoIncomes = new TableInfo("Incomes", _columnsIncomes, _foreignKeysIncomes, _indicesIncomes);
        final TableInfo _existingIncomes = TableInfo.read(_db, "Incomes");
        if (! _infoIncomes.equals(_existingIncomes)) {
          return new RoomOpenHelper.ValidationResult(false, "Incomes(matrix.rparse.data.entities.Incomes).\n"
                  + " Expected:\n" + _infoIncomes + "\n"
                  + " Found:\n" + _existingIncomes);
        }
        // Three columns and one unique index on name; no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsSources = new HashMap<String, TableInfo.Column>(3);
        _columnsSources.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSources.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSources.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSources = new HashSet<TableInfo.Index>(1);
        _indicesSources.add(new TableInfo.Index("index_Sources_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoSources = new TableInfo("Sources", _columnsSources, _foreignKeysSources, _indicesSources);
        final TableInfo _existingSources = TableInfo.read(_db, "Sources");
        if (! _infoSources.equals(_existingSources)) {
          return new RoomOpenHelper.ValidationResult(false, "Sources(matrix.rparse.data.entities.Sources).\n"
                  + " Expected:\n" + _infoSources + "\n"
                  + " Found:\n" + _existingSources);
        }
        // Default values are compared as SQL text, so "1" here must match DEFAULT 1 in the CREATE
        // statement. Entry order in the map does not matter, although sourceId comes first in the
        // table SQL.
        final HashMap<String, TableInfo.Column> _columnsPlanIncomes = new HashMap<String, TableInfo.Column>(10);
        _columnsPlanIncomes.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("totalSum", new TableInfo.Column("totalSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("budgetCenter", new TableInfo.Column("budgetCenter", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("purse_id", new TableInfo.Column("purse_id", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanIncomes.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlanIncomes = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysPlanIncomes.add(new TableInfo.ForeignKey("Sources", "NO ACTION", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysPlanIncomes.add(new TableInfo.ForeignKey("BudgetCenter", "NO ACTION", "NO ACTION", Arrays.asList("budgetCenter"), Arrays.asList("id")));
        _foreignKeysPlanIncomes.add(new TableInfo.ForeignKey("Purses", "NO ACTION", "NO ACTION", Arrays.asList("purse_id"), Arrays.asList("id")));
        _foreignKeysPlanIncomes.add(new TableInfo.ForeignKey("Person", "NO ACTION", "NO ACTION", Arrays.asList("person_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPlanIncomes = new HashSet<TableInfo.Index>(5);
        _indicesPlanIncomes.add(new TableInfo.Index("index_PlanIncomes_sourceId", false, Arrays.asList("sourceId"), Arrays.asList("ASC")));
        _indicesPlanIncomes.add(new TableInfo.Index("index_PlanIncomes_budgetCenter", false, Arrays.asList("budgetCenter"), Arrays.asList("ASC")));
        _indicesPlanIncomes.add(new TableInfo.Index("index_PlanIncomes_purse_id", false, Arrays.asList("purse_id"), Arrays.asList("ASC")));
        _indicesPlanIncomes.add(new TableInfo.Index("index_PlanIncomes_hash", true, Arrays.asList("hash"), Arrays.asList("ASC")));
        _indicesPlanIncomes.add(new TableInfo.Index("index_PlanIncomes_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoPlanIncomes = new TableInfo("PlanIncomes", _columnsPlanIncomes, _foreignKeysPlanIncomes, _indicesPlanIncomes);
        final TableInfo _existingPlanIncomes = TableInfo.read(_db, "PlanIncomes");
        if (! _infoPlanIncomes.equals(_existingPlanIncomes)) {
          return new RoomOpenHelper.ValidationResult(false, "PlanIncomes(matrix.rparse.data.entities.PlanIncomes).\n"
                  + " Expected:\n" + _infoPlanIncomes + "\n"
                  + " Found:\n" + _existingPlanIncomes);
        }
        // Same shape as PlanIncomes, with categoryId and its "1" default in place of sourceId, and
        // a foreign key to Category instead of Sources.
        final HashMap<String, TableInfo.Column> _columnsPlanExpenses = new HashMap<String, TableInfo.Column>(10);
        _columnsPlanExpenses.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("totalSum", new TableInfo.Column("totalSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("budgetCenter", new TableInfo.Column("budgetCenter", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("purse_id", new TableInfo.Column("purse_id", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanExpenses.put("person_id", new TableInfo.Column("person_id", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlanExpenses = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysPlanExpenses.add(new TableInfo.ForeignKey("Category", "NO ACTION", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("id")));
        _foreignKeysPlanExpenses.add(new TableInfo.ForeignKey("BudgetCenter", "NO ACTION", "NO ACTION", Arrays.asList("budgetCenter"), Arrays.asList("id")));
        _foreignKeysPlanExpenses.add(new TableInfo.ForeignKey("Purses", "NO ACTION", "NO ACTION", Arrays.asList("purse_id"), Arrays.asList("id")));
        _foreignKeysPlanExpenses.add(new TableInfo.ForeignKey("Person", "NO ACTION", "NO ACTION", Arrays.asList("person_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPlanExpenses = new HashSet<TableInfo.Index>(5);
        _indicesPlanExpenses.add(new TableInfo.Index("index_PlanExpenses_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        _indicesPlanExpenses.add(new TableInfo.Index("index_PlanExpenses_budgetCenter", false, Arrays.asList("budgetCenter"), Arrays.asList("ASC")));
        _indicesPlanExpenses.add(new TableInfo.Index("index_PlanExpenses_hash", true, Arrays.asList("hash"), Arrays.asList("ASC")));
        _indicesPlanExpenses.add(new TableInfo.Index("index_PlanExpenses_purse_id", false, Arrays.asList("purse_id"), Arrays.asList("ASC")));
        _indicesPlanExpenses.add(new TableInfo.Index("index_PlanExpenses_person_id", false, Arrays.asList("person_id"), Arrays.asList("ASC")));
        final TableInfo _infoPlanExpenses = new TableInfo("PlanExpenses", _columnsPlanExpenses, _foreignKeysPlanExpenses, _indicesPlanExpenses);
        final TableInfo _existingPlanExpenses = TableInfo.read(_db, "PlanExpenses");
        if (! _infoPlanExpenses.equals(_existingPlanExpenses)) {
          return new RoomOpenHelper.ValidationResult(false, "PlanExpenses(matrix.rparse.data.entities.PlanExpenses).\n"
                  + " Expected:\n" + _infoPlanExpenses + "\n"
                  + " Found:\n" + _existingPlanExpenses);
        }
        // "117440512" and "0" are the color and type defaults from the table SQL, written as text;
        // both columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBudgetCenter = new HashMap<String, TableInfo.Column>(5);
        _columnsBudgetCenter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBudgetCenter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBudgetCenter.put("color", new TableInfo.Column("color", "INTEGER", true, 0, "117440512", TableInfo.CREATED_FROM_ENTITY));
        _columnsBudgetCenter.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBudgetCenter.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudgetCenter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudgetCenter = new HashSet<TableInfo.Index>(1);
        _indicesBudgetCenter.add(new TableInfo.Index("index_BudgetCenter_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoBudgetCenter = new TableInfo("BudgetCenter", _columnsBudgetCenter, _foreignKeysBudgetCenter, _indicesBudgetCenter);
        final TableInfo _existingBudgetCenter = TableInfo.read(_db, "BudgetCenter");
        if (! _infoBudgetCenter.equals(_existingBudgetCenter)) {
          return new RoomOpenHelper.ValidationResult(false, "BudgetCenter(matrix.rparse.data.entities.BudgetCenter).\n"
                  + " Expected:\n" + _infoBudgetCenter + "\n"
                  + " Found:\n" + _existingBudgetCenter);
        }
        // balance is the only entry here with the NOT NULL flag false and a default ("0").
        // isEnabled expects "1", and color and type expect the same defaults as BudgetCenter.
        final HashMap<String, TableInfo.Column> _columnsPurses = new HashMap<String, TableInfo.Column>(7);
        _columnsPurses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurses.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurses.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurses.put("balance", new TableInfo.Column("balance", "REAL", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPurses.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPurses.put("color", new TableInfo.Column("color", "INTEGER", true, 0, "117440512", TableInfo.CREATED_FROM_ENTITY));
        _columnsPurses.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurses = new HashSet<TableInfo.Index>(1);
        _indicesPurses.add(new TableInfo.Index("index_Purses_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoPurses = new TableInfo("Purses", _columnsPurses, _foreignKeysPurses, _indicesPurses);
        final TableInfo _existingPurses = TableInfo.read(_db, "Purses");
        if (! _infoPurses.equals(_existingPurses)) {
          return new RoomOpenHelper.ValidationResult(false, "Purses(matrix.rparse.data.entities.Purses).\n"
                  + " Expected:\n" + _infoPurses + "\n"
                  + " Found:\n" + _existingPurses);
        }
        // One foreign key to Purses and two indices, of which only the hash index is unique.
        final HashMap<String, TableInfo.Column> _columnsPursesHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsPursesHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPursesHistory.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPursesHistory.put("sum", new TableInfo.Column("sum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPursesHistory.put("purse_id", new TableInfo.Column("purse_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPursesHistory.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPursesHistory.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPursesHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPursesHistory.add(new TableInfo.ForeignKey("Purses", "NO ACTION", "NO ACTION", Arrays.asList("purse_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPursesHistory = new HashSet<TableInfo.Index>(2);
        _indicesPursesHistory.add(new TableInfo.Index("index_PursesHistory_purse_id", false, Arrays.asList("purse_id"), Arrays.asList("ASC")));
        _indicesPursesHistory.add(new TableInfo.Index("index_PursesHistory_hash", true, Arrays.asList("hash"), Arrays.asList("ASC")));
        final TableInfo _infoPursesHistory = new TableInfo("PursesHistory", _columnsPursesHistory, _foreignKeysPursesHistory, _indicesPursesHistory);
        final TableInfo _existingPursesHistory = TableInfo.read(_db, "PursesHistory");
        if (! _infoPursesHistory.equals(_existingPursesHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "PursesHistory(matrix.rparse.data.entities.PursesHistory).\n"
                  + " Expected:\n" + _infoPursesHistory + "\n"
                  + " Found:\n" + _existingPursesHistory);
        }
        // color expects the "117440512" default, matching DEFAULT 117440512 on Person.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(3);
        _columnsPerson.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("color", new TableInfo.Column("color", "INTEGER", true, 0, "117440512", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(1);
        _indicesPerson.add(new TableInfo.Index("index_Person_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoPerson = new TableInfo("Person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(_db, "Person");
        if (! _infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "Person(matrix.rparse.data.entities.Person).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        // Two columns and the unique index on value; no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsBarcode = new HashMap<String, TableInfo.Column>(2);
        _columnsBarcode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarcode = new HashSet<TableInfo.Index>(1);
        _indicesBarcode.add(new TableInfo.Index("index_Barcode_value", true, Arrays.asList("value"), Arrays.asList("ASC")));
        final TableInfo _infoBarcode = new TableInfo("Barcode", _columnsBarcode, _foreignKeysBarcode, _indicesBarcode);
        final TableInfo _existingBarcode = TableInfo.read(_db, "Barcode");
        if (! _infoBarcode.equals(_existingBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "Barcode(matrix.rparse.data.entities.Barcode).\n"
                  + " Expected:\n" + _infoBarcode + "\n"
                  + " Found:\n" + _existingBarcode);
        }
        // productId and barcodeId get primary-key positions 1 and 2, following PRIMARY
        // KEY(productId, barcodeId); swapping the positions would not match the file. Both
        // foreign-key and index sets are empty.
        final HashMap<String, TableInfo.Column> _columnsProductBarcode = new HashMap<String, TableInfo.Column>(2);
        _columnsProductBarcode.put("productId", new TableInfo.Column("productId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBarcode.put("barcodeId", new TableInfo.Column("barcodeId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductBarcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductBarcode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductBarcode = new TableInfo("ProductBarcode", _columnsProductBarcode, _foreignKeysProductBarcode, _indicesProductBarcode);
        final TableInfo _existingProductBarcode = TableInfo.read(_db, "ProductBarcode");
        if (! _infoProductBarcode.equals(_existingProductBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductBarcode(matrix.rparse.data.entities.ProductBarcode).\n"
                  + " Expected:\n" + _infoProductBarcode + "\n"
                  + " Found:\n" + _existingProductBarcode);
        }
        // Reached only when all 17 tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4b33fec090a82ef0609140c1fa9854ab", "b7e469c222954d85bad8606bfccdda31");
    // The helper is configured with the file name from Room's configuration; a null name gives an
    // in-memory database. The callback built above is what makes the helper run the delegate's
    // methods.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whoever builds the configuration chooses the
    // SQLite implementation behind the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No auto migrations are declared, so the given spec map goes unused and an empty list is
  // returned. This class contributes no automatic steps between schema versions.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Empty to match getAutoMigrations: with no auto migrations there are no spec classes that Room
  // must be handed.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the type-converter classes its implementation reports needing. Room
  // uses the map to check that the required converters were supplied. All 17 DAO types get an
  // entry.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShopsDao.class, ShopsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductsDao.class, ProductsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PurchasesDao.class, PurchasesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptsDao.class, ReceiptsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncsDao.class, SyncsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SourcesDao.class, SourcesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IncomesDao.class, IncomesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanExpensesDao.class, PlanExpensesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanIncomesDao.class, PlanIncomesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BudgetCenterDao.class, BudgetCenterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PursesDao.class, PursesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PursesHistoryDao.class, PursesHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategorySuperDao.class, CategorySuperDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonDao.class, PersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BarcodeDao.class, BarcodeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazily creates one instance with double-checked locking. The unlocked read returns quickly
  // once the DAO exists. The second null check, inside the lock, stops two threads that both saw
  // null from building two instances. The lock is this database object, shared by every DAO getter
  // in the class.
  @Override
  public ShopsDao getShopsDao() {
    if (_shopsDao != null) {
      return _shopsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and this thread acquiring the lock.
        if(_shopsDao == null) {
          _shopsDao = new ShopsDao_Impl(this);
        }
        // Returned while still holding the lock, so the value is the one this thread or another
        // has just published.
        return _shopsDao;
      }
    }
  }

  // Same pattern as getShopsDao. The DAO is given this database, so it works through the helper
  // built in createOpenHelper.
  @Override
  public ProductsDao getProductsDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  // Created on first call, not when the database opens; each AppDB_Impl instance keeps its own
  // PurchasesDao.
  @Override
  public PurchasesDao getPurchasesDao() {
    if (_purchasesDao != null) {
      return _purchasesDao;
    } else {
      synchronized(this) {
        if(_purchasesDao == null) {
          _purchasesDao = new PurchasesDao_Impl(this);
        }
        return _purchasesDao;
      }
    }
  }

  // Same locking pattern; concurrent first calls still end up sharing one ReceiptsDao_Impl.
  @Override
  public ReceiptsDao getReceiptsDao() {
    if (_receiptsDao != null) {
      return _receiptsDao;
    } else {
      synchronized(this) {
        if(_receiptsDao == null) {
          _receiptsDao = new ReceiptsDao_Impl(this);
        }
        return _receiptsDao;
      }
    }
  }

  // Returns the single lazily built AccountDao, created under the same lock as the other DAOs.
  @Override
  public AccountDao getAccountsDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Same lazy, lock-guarded creation as the getters above.
  @Override
  public SyncsDao getSyncsDao() {
    if (_syncsDao != null) {
      return _syncsDao;
    } else {
      synchronized(this) {
        if(_syncsDao == null) {
          _syncsDao = new SyncsDao_Impl(this);
        }
        return _syncsDao;
      }
    }
  }

  // Same pattern; the CategoryDao instance is created once and reused.
  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same pattern; the SourcesDao instance is created once and reused.
  @Override
  public SourcesDao getSourcesDao() {
    if (_sourcesDao != null) {
      return _sourcesDao;
    } else {
      synchronized(this) {
        if(_sourcesDao == null) {
          _sourcesDao = new SourcesDao_Impl(this);
        }
        return _sourcesDao;
      }
    }
  }

  // Same pattern; the IncomesDao instance is created once and reused.
  @Override
  public IncomesDao getIncomesDao() {
    if (_incomesDao != null) {
      return _incomesDao;
    } else {
      synchronized(this) {
        if(_incomesDao == null) {
          _incomesDao = new IncomesDao_Impl(this);
        }
        return _incomesDao;
      }
    }
  }

  // Same pattern; the PlanExpensesDao instance is created once and reused.
  @Override
  public PlanExpensesDao getPlanExpensesDao() {
    if (_planExpensesDao != null) {
      return _planExpensesDao;
    } else {
      synchronized(this) {
        if(_planExpensesDao == null) {
          _planExpensesDao = new PlanExpensesDao_Impl(this);
        }
        return _planExpensesDao;
      }
    }
  }

  // Same pattern; the PlanIncomesDao instance is created once and reused.
  @Override
  public PlanIncomesDao getPlanIncomesDao() {
    if (_planIncomesDao != null) {
      return _planIncomesDao;
    } else {
      synchronized(this) {
        if(_planIncomesDao == null) {
          _planIncomesDao = new PlanIncomesDao_Impl(this);
        }
        return _planIncomesDao;
      }
    }
  }

  // Same pattern; the BudgetCenterDao instance is created once and reused.
  @Override
  public BudgetCenterDao getBudgetCenterDao() {
    if (_budgetCenterDao != null) {
      return _budgetCenterDao;
    } else {
      synchronized(this) {
        if(_budgetCenterDao == null) {
          _budgetCenterDao = new BudgetCenterDao_Impl(this);
        }
        return _budgetCenterDao;
      }
    }
  }

  // Same pattern; the PursesDao instance is created once and reused.
  @Override
  public PursesDao getPursesDao() {
    if (_pursesDao != null) {
      return _pursesDao;
    } else {
      synchronized(this) {
        if(_pursesDao == null) {
          _pursesDao = new PursesDao_Impl(this);
        }
        return _pursesDao;
      }
    }
  }

  // Same pattern; the PursesHistoryDao instance is created once and reused.
  @Override
  public PursesHistoryDao getPursesHistoryDao() {
    if (_pursesHistoryDao != null) {
      return _pursesHistoryDao;
    } else {
      synchronized(this) {
        if(_pursesHistoryDao == null) {
          _pursesHistoryDao = new PursesHistoryDao_Impl(this);
        }
        return _pursesHistoryDao;
      }
    }
  }

  // Same pattern, even though no CategorySuper table appears in createAllTables; the instance is
  // built from this database like the others.
  @Override
  public CategorySuperDao getCategorySuperDao() {
    if (_categorySuperDao != null) {
      return _categorySuperDao;
    } else {
      synchronized(this) {
        if(_categorySuperDao == null) {
          _categorySuperDao = new CategorySuperDao_Impl(this);
        }
        return _categorySuperDao;
      }
    }
  }

  // Same pattern; the PersonDao instance is created once and reused.
  @Override
  public PersonDao getPersonDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  // Last of the lazily built DAOs; the same lock on this object guards its first creation.
  @Override
  public BarcodeDao getBarcodeDao() {
    if (_barcodeDao != null) {
      return _barcodeDao;
    } else {
      synchronized(this) {
        if(_barcodeDao == null) {
          _barcodeDao = new BarcodeDao_Impl(this);
        }
        return _barcodeDao;
      }
    }
  }
}
