/*
 * Defines the app's Room database: a singleton that opens the SQLite file named rparse at schema
 * version 31, exposes a DAO getter for each data area, and carries a chain of hand-written SQL
 * migrations from version 5 upward. getInstance builds the instance once under a lock, registers
 * every migration and adds a creation callback that seeds default rows on a background thread.
 * destroyInstance closes the instance and clears the cached reference, so the next getInstance
 * call builds a new one. When an installed file is older than 31, Room runs the matching
 * migrations in ascending order, and several of them first call backupDB to copy the current
 * database file into the app's external files directory. Many migrations rebuild a table through a
 * _new copy, which they fill, then drop the old table, rename and recreate indexes; existing rows
 * that gain a foreign-key column are pointed at id 1 of the referenced table, so the seeded id 1
 * rows matter.
 */
package matrix.rparse.data.database;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.database.dao.AccountDao;
import matrix.rparse.data.database.dao.BarcodeDao;
import matrix.rparse.data.database.dao.BudgetCenterDao;
import matrix.rparse.data.database.dao.CategoryDao;
import matrix.rparse.data.database.dao.CategorySuperDao;
import matrix.rparse.data.database.dao.IncomesDao;
import matrix.rparse.data.database.dao.PersonDao;
import matrix.rparse.data.database.dao.PlanExpensesDao;
import matrix.rparse.data.database.dao.PlanIncomesDao;
import matrix.rparse.data.database.dao.ProductsDao;
import matrix.rparse.data.database.dao.PurchasesDao;
import matrix.rparse.data.database.dao.PursesDao;
import matrix.rparse.data.database.dao.PursesHistoryDao;
import matrix.rparse.data.database.dao.ReceiptsDao;
import matrix.rparse.data.database.dao.ShopsDao;
import matrix.rparse.data.database.dao.SourcesDao;
import matrix.rparse.data.database.dao.SyncsDao;
import matrix.rparse.data.entities.Account;
import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategorySuper;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.ProductBarcode;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.PursesHistory;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.entities.Syncs;

/**
 * The entity list and the version number together define the schema that Room checks an opened
 * file against. Raising the version means writing a Migration from the previous number and adding
 * it to the addMigrations list in getInstance; otherwise Room has no upgrade path for files at the
 * old version and fails when it opens them. With exportSchema false, no schema JSON is written at
 * build time. ProductBarcode is registered as an entity but has no DAO getter in this class.
 */
@Database(entities = {Shops.class, Receipts.class, Purchases.class, Products.class, Syncs.class, Account.class, Category.class, Sources.class, Incomes.class,
        Purses.class, PursesHistory.class, BudgetCenter.class, PlanIncomes.class, PlanExpenses.class, CategorySuper.class, Person.class, Barcode.class,
        ProductBarcode.class}, version = 31, exportSchema = false)
public abstract class AppDB extends RoomDatabase {

    // Cached singleton. getInstance writes it only while holding sLock, and destroyInstance clears
    // it. Null means the next getInstance call builds a fresh instance.
    private static AppDB INSTANCE;
    // Monitor used by getInstance, so two threads calling it at the same moment cannot each build
    // a separate database object over the same file.
    private static final Object sLock = new Object();

    // Room generates the bodies of these abstract getters at compile time; callers obtain every
    // DAO through an AppDB instance rather than constructing one.
    public abstract ShopsDao getShopsDao();

    public abstract ReceiptsDao getReceiptsDao();

    public abstract PurchasesDao getPurchasesDao();

    public abstract ProductsDao getProductsDao();

    public abstract SyncsDao getSyncsDao();

    public abstract AccountDao getAccountsDao();

    public abstract CategoryDao getCategoryDao();

    public abstract SourcesDao getSourcesDao();

    public abstract IncomesDao getIncomesDao();

    public abstract PursesDao getPursesDao();

    public abstract PursesHistoryDao getPursesHistoryDao();

    public abstract PlanIncomesDao getPlanIncomesDao();

    public abstract PlanExpensesDao getPlanExpensesDao();

    public abstract BudgetCenterDao getBudgetCenterDao();

    public abstract  CategorySuperDao getCategorySuperDao();

    public abstract PersonDao getPersonDao();

    public abstract BarcodeDao getBarcodeDao();

    // Version 30 to 31 adds barcode storage: a Barcode table whose value column has a unique
    // index, and a ProductBarcode link table whose composite primary key (productId, barcodeId)
    // allows each pairing only once. Neither table declares foreign keys, and no rows are seeded.
    private static final Migration FROM_30_TO_31 = new Migration(30, 31) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Takes a copy of the database file before any statement of this step runs; a failed
            // copy is only logged, and the migration still goes ahead.
            backupDB();
            //создаём новую таблицу для информации по Штрихкодам
            database.execSQL("CREATE TABLE Barcode (id INTEGER PRIMARY KEY NOT NULL, value TEXT)");
            // SQLite lets several NULL values share a unique index, so barcode rows without a
            // value do not clash, while two rows with the same non-null value do.
            database.execSQL("CREATE UNIQUE INDEX 'index_Barcode_value' ON Barcode('value')");

            //создаем таблицу связи продуктов и штрихкодов
            database.execSQL("CREATE TABLE ProductBarcode (productId INTEGER NOT NULL, barcodeId INTEGER NOT NULL, PRIMARY KEY (productId, barcodeId))");
        }
    };
    // Version 29 to 30 rebuilds PlanExpenses and then PlanIncomes to add person_id with a foreign
    // key to Person. Each copy passes the literal 1 as the last selected value, so every existing
    // planned row is assigned to person 1, the row seeded by the 28 to 29 step. All other columns,
    // including purse_id and budgetCenter, keep their values.
    private static final Migration FROM_29_TO_30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Backup before the table rebuilds, the same as in the other rebuilding steps.
            backupDB();
            //создаем временную таблицу PlanExpenses_new
            database.execSQL("CREATE TABLE PlanExpenses_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, createdOn INTEGER, totalSum REAL, categoryId INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, purse_id INTEGER NOT NULL DEFAULT 1, person_id INTEGER NOT NULL DEFAULT 1, hash TEXT, comment TEXT, FOREIGN KEY(categoryId) REFERENCES Category(id), FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id), FOREIGN KEY(person_id) REFERENCES Person(id))");
            //копируем данные в новую таблицу
            database.execSQL("INSERT INTO PlanExpenses_new (id, date, createdOn, totalSum, categoryId, budgetCenter, purse_id, hash, comment, person_id) SELECT id, date, createdOn, totalSum, categoryId, budgetCenter, purse_id, hash, comment, 1 FROM PlanExpenses");
            //удаляем таблицу
            database.execSQL("DROP TABLE PlanExpenses");
            //меняем имя таблицы
            database.execSQL("ALTER TABLE PlanExpenses_new RENAME TO PlanExpenses");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_PlanExpenses_categoryId' ON PlanExpenses('categoryId')");
            // DROP TABLE removed the old indexes along with the table, so each one is recreated
            // under the name Room generates, index_<table>_<column>. Room compares these indexes
            // when it validates the migrated schema, so a changed name or column here would fail
            // that check.
            database.execSQL("CREATE INDEX 'index_PlanExpenses_budgetCenter' ON PlanExpenses('budgetCenter')");
            database.execSQL("CREATE INDEX 'index_PlanExpenses_purse_id' ON PlanExpenses('purse_id')");
            // The hash column stays unique for non-null values only; rows whose hash is NULL may
            // repeat.
            database.execSQL("CREATE UNIQUE INDEX 'index_PlanExpenses_hash' ON PlanExpenses('hash')");
            // The only index that is new in this version; it covers the new person_id foreign-key
            // column.
            database.execSQL("CREATE INDEX 'index_PlanExpenses_person_id' ON PlanExpenses('person_id')");

            //создаем временную таблицу PlanIncomes_new
            database.execSQL("CREATE TABLE PlanIncomes_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, createdOn INTEGER, totalSum REAL, sourceId INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, purse_id INTEGER NOT NULL DEFAULT 1, person_id INTEGER NOT NULL DEFAULT 1, hash TEXT, comment TEXT, FOREIGN KEY(sourceId) REFERENCES Sources(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id), FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(person_id) REFERENCES Person(id))");
            //копируем данные в новую таблицу
            database.execSQL("INSERT INTO PlanIncomes_new (id, date, createdOn, totalSum, sourceId, budgetCenter, purse_id, hash, comment, person_id) SELECT id, date, createdOn, totalSum, sourceId, budgetCenter, purse_id, hash, comment, 1 FROM PlanIncomes");
            //удаляем таблицу
            database.execSQL("DROP TABLE PlanIncomes");
            //меняем имя таблицы
            database.execSQL("ALTER TABLE PlanIncomes_new RENAME TO PlanIncomes");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_PlanIncomes_sourceId' ON PlanIncomes('sourceId')");
            // Same index set as PlanExpenses, with sourceId in place of categoryId.
            database.execSQL("CREATE INDEX 'index_PlanIncomes_budgetCenter' ON PlanIncomes('budgetCenter')");
            database.execSQL("CREATE INDEX 'index_PlanIncomes_purse_id' ON PlanIncomes('purse_id')");
            database.execSQL("CREATE UNIQUE INDEX 'index_PlanIncomes_hash' ON PlanIncomes('hash')");
            database.execSQL("CREATE INDEX 'index_PlanIncomes_person_id' ON PlanIncomes('person_id')");
        }
    };
    // Version 28 to 29 introduces Person and attaches person_id to Receipts and Incomes. Person
    // has to exist and contain row id 1 before the rebuilt tables are filled, because every copied
    // row gets person_id 1 and the new column references Person(id). The new column is NOT NULL
    // DEFAULT 1, so rows inserted later without a person also land on id 1.
    private static final Migration FROM_28_TO_29 = new Migration(28, 29) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            backupDB();
            //создаем новую таблицу для информации по Покупателям которые есть в семье
            database.execSQL("CREATE TABLE Person (id INTEGER PRIMARY KEY NOT NULL, name TEXT, color INTEGER NOT NULL DEFAULT 117440512)");
            // Person names are unique, and the default buyer inserted next takes id 1 explicitly
            // instead of a generated rowid.
            database.execSQL("CREATE UNIQUE INDEX index_Person_name ON Person (name)");
            //создаём запись покупателя по умолчанию
            database.execSQL("INSERT INTO Person (id, name, color) VALUES (1, 'Покупатель 1', 117440512)");

            // The rebuilt Receipts lists every column gathered by the earlier steps, plus
            // person_id. Unlike the other rebuilt tables, id here is AUTOINCREMENT, so SQLite
            // never reuses the id of a deleted receipt for a new one.
            database.execSQL("CREATE TABLE Receipts_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date INTEGER, kktRegId TEXT, fiscalDriveNumber TEXT, fiscalDocumentNumber INTEGER NOT NULL, hash TEXT, totalSum REAL, shop_id INTEGER NOT NULL, fiscalSign INTEGER NOT NULL DEFAULT 0, loaded INTEGER NOT NULL DEFAULT 0, comment TEXT, ecashTotalSum REAL, cashTotalSum REAL, nds18 REAL, nds10 REAL, retailPlaceAddress TEXT, retailPlace TEXT, addressToCheckFiscalSign TEXT, operator TEXT, operationType INTEGER NOT NULL DEFAULT -1, taxationType INTEGER NOT NULL DEFAULT -1, requestNumber INTEGER NOT NULL DEFAULT -1, shiftNumber INTEGER NOT NULL DEFAULT -1, receiptCode INTEGER NOT NULL DEFAULT -1, hidden INTEGER NOT NULL DEFAULT 0, person_id INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(shop_id) REFERENCES Shops(id), FOREIGN KEY(person_id) REFERENCES Person(id))");

            // Both column lists are in the same order, and the final selected value is the literal
            // 1. Example: an old receipt with id 42, shop_id 7 and hidden 0 becomes a row with id
            // 42, shop_id 7, hidden 0 and person_id 1.
            database.execSQL("INSERT INTO Receipts_new (id, date, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, hash, totalSum, shop_id, fiscalSign, loaded, comment, ecashTotalSum, cashTotalSum, nds18, nds10, retailPlaceAddress, retailPlace, addressToCheckFiscalSign, operator, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden, person_id) SELECT id, date, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, hash, totalSum, shop_id, fiscalSign, loaded, comment, ecashTotalSum, cashTotalSum, nds18, nds10, retailPlaceAddress, retailPlace, addressToCheckFiscalSign, operator, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden, 1 FROM Receipts");

            // Dropping the old table also drops its indexes, which is why the three Receipts
            // indexes are created again after the rename.
            database.execSQL("DROP TABLE Receipts");

            database.execSQL("ALTER TABLE Receipts_new RENAME TO Receipts");

            // Receipts stay unique by hash for non-null hashes.
            database.execSQL("CREATE UNIQUE INDEX 'index_Receipts_hash' ON Receipts('hash')");
            database.execSQL("CREATE INDEX 'index_Receipts_shop_id' ON Receipts('shop_id')");
            database.execSQL("CREATE INDEX 'index_Receipts_person_id' ON Receipts('person_id')");

            //замена values у ранее созданной таблицы Incomes для возможности разделять "мои доходы" между покупателями
            database.execSQL("CREATE TABLE Incomes_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, totalSum REAL, source_id INTEGER NOT NULL DEFAULT 1, comment TEXT, purse_id INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, person_id INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id), FOREIGN KEY(person_id) REFERENCES Person(id), FOREIGN KEY(source_id) REFERENCES Sources(id))");
            // This copy keeps each income's existing purse_id and budgetCenter and sets only
            // person_id to 1. The 25 to 26 step, by contrast, reset both of those columns to 1.
            database.execSQL("INSERT INTO Incomes_new (id, date, totalSum, source_id, comment, purse_id, budgetCenter, person_id) SELECT id, date, totalSum, source_id, comment, purse_id, budgetCenter, 1 FROM Incomes");
            database.execSQL("DROP TABLE Incomes");
            database.execSQL("ALTER TABLE Incomes_new RENAME TO Incomes");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_Incomes_source_id' ON Incomes('source_id')");
            database.execSQL("CREATE INDEX 'index_Incomes_purse_id' ON Incomes('purse_id')");
            // Income dates stay unique, as they have been since version 17. The old table already
            // carried this index, so the copied rows cannot collide here.
            database.execSQL("CREATE UNIQUE INDEX 'index_Incomes_date' ON Incomes ('date')");
            database.execSQL("CREATE INDEX 'index_Incomes_budgetCenter' ON Incomes('budgetCenter')");
            database.execSQL("CREATE INDEX 'index_Incomes_person_id' ON Incomes('person_id')");
        }
    };
    // Version 27 to 28 changes data only: no backup, no schema change. In receipts whose
    // addressToCheckFiscalSign equals 'Proverkacheka', it divides the four amount columns by 100
    // when cash plus electronic payment exceeds ten times totalSum. totalSum itself is never
    // changed.
    private static final Migration FROM_27_TO_28 = new Migration(27, 28) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Example: totalSum 150.0, ecashTotalSum 15000 and cashTotalSum 0 give 15000 > 1500,
            // so ecash becomes 150 and nds10 and nds18 shrink by the same factor. A receipt with
            // ecash 150 is left alone, because 150 is not above 1500. If either payment column is
            // NULL, the sum is NULL, the WHERE condition is not true, and the row stays unchanged.
            database.execSQL("UPDATE Receipts SET ecashTotalSum = ecashTotalSum/100, cashTotalSum = cashTotalSum/100, nds10 = nds10/100, " +
                    "nds18 = nds18/100 WHERE (ecashTotalSum + cashTotalSum) > totalSum*10 AND addressToCheckFiscalSign = 'Proverkacheka'");
        }
    };
    // Version 26 to 27 rebuilds BudgetCenter and then Purses without changing any values, so each
    // table's columns follow the newly declared order. The INSERT names every column on both
    // sides, so values land in the right column whatever the old physical order was. No backup is
    // taken in this step.
    private static final Migration FROM_26_TO_27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //пересоздаём таблицы
            //для БЮДЖЕТА
            database.execSQL("CREATE TABLE BudgetCenter_new (id INTEGER PRIMARY KEY NOT NULL, name TEXT, " +
                    "color INTEGER NOT NULL DEFAULT 117440512, comment TEXT,  type INTEGER NOT NULL DEFAULT 0)");
            // Copies ids unchanged, so rows in other tables that point at a budget center by id
            // still resolve.
            database.execSQL("INSERT INTO BudgetCenter_new (id, name, color, comment, type) SELECT id, name, color, comment, type FROM BudgetCenter");
            database.execSQL("DROP TABLE BudgetCenter");
            database.execSQL("ALTER TABLE BudgetCenter_new RENAME TO BudgetCenter");
            // The rebuild dropped the unique name index, so it is recreated here; without it,
            // duplicate center names would be accepted.
            database.execSQL("CREATE UNIQUE INDEX index_BudgetCenter_name ON BudgetCenter (name)");
            //и для КОШЕЛЬКОВ
            database.execSQL("CREATE TABLE Purses_new (id INTEGER PRIMARY KEY NOT NULL, name TEXT, " +
                    "color INTEGER NOT NULL DEFAULT 117440512, balance REAL DEFAULT 0, isEnabled INTEGER NOT NULL DEFAULT 1, comment TEXT,  type INTEGER NOT NULL DEFAULT 0)");
            // Purse ids, balances and types carry over unchanged, so PursesHistory, Incomes and
            // Purchases rows still point at the same purses.
            database.execSQL("INSERT INTO Purses_new (id, name, color, balance, isEnabled, comment, type) SELECT id, name, color, balance, isEnabled, comment, type FROM Purses");
            database.execSQL("DROP TABLE Purses");
            database.execSQL("ALTER TABLE Purses_new RENAME TO Purses");
            database.execSQL("CREATE UNIQUE INDEX index_Purses_name ON Purses (name)");
        }
    };
    // Version 25 to 26 rebuilds Incomes to add budgetCenter with a foreign key to BudgetCenter.
    // The copy writes the literal 1 for both purse_id and budgetCenter, so every existing income
    // lands in purse 1 and budget center 1, whatever purse_id it held before.
    private static final Migration FROM_25_TO_26 = new Migration(25, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //создаем временную таблицу Incomes_new
            database.execSQL("CREATE TABLE Incomes_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, totalSum REAL, source_id INTEGER NOT NULL DEFAULT 1, comment TEXT, purse_id INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id), FOREIGN KEY(source_id) REFERENCES Sources(id))");
            //копируем данные в новую таблицу
            database.execSQL("INSERT INTO Incomes_new (id, date, totalSum, source_id, comment, purse_id, budgetCenter) SELECT id, date, totalSum, source_id, comment, 1, 1 FROM Incomes");
            //удаляем таблицу
            database.execSQL("DROP TABLE Incomes");
            //меняем имя таблицы
            database.execSQL("ALTER TABLE Incomes_new RENAME TO Incomes");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_Incomes_source_id' ON Incomes('source_id')");
            // The purse_id and budgetCenter indexes serve the foreign-key columns; the unique date
            // index carries over the rule introduced in version 17.
            database.execSQL("CREATE INDEX 'index_Incomes_purse_id' ON Incomes('purse_id')");
            database.execSQL("CREATE UNIQUE INDEX 'index_Incomes_date' ON Incomes ('date')");
            database.execSQL("CREATE INDEX 'index_Incomes_budgetCenter' ON Incomes('budgetCenter')");
        }
    };
    // Version 24 to 25 adds comment columns and a type to BudgetCenter, then sets the type of the
    // centers seeded in version 21 by matching their names. Matching uses the exact name, so a
    // center the user has renamed keeps type 0.
    private static final Migration FROM_24_TO_25 = new Migration(24, 25) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //комментарии к истории кошелька добавлены
            database.execSQL("ALTER TABLE PursesHistory ADD COLUMN comment TEXT");


            //добавляем в центры затрат комментарий и тип
            database.execSQL("ALTER TABLE BudgetCenter ADD COLUMN comment TEXT");
            // SQLite only accepts a NOT NULL column in ALTER TABLE ADD COLUMN when it has a
            // non-null default; existing rows receive 0 from that default.
            database.execSQL("ALTER TABLE BudgetCenter ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
            //а так же обновляем для предустановленных значений
            database.execSQL("UPDATE BudgetCenter SET type = 1 WHERE name = 'Отпуск'");
            // Example: the centers seeded as 'Отпуск', 'Ремонт' and 'Праздник' get types 1, 2 and
            // 3, while the id 1 center stays at type 0.
            database.execSQL("UPDATE BudgetCenter SET type = 2 WHERE name = 'Ремонт'");
            database.execSQL("UPDATE BudgetCenter SET type = 3 WHERE name = 'Праздник'");
            // The rename of the id 1 center runs after the type updates. The unique name index
            // still applies, so the new name must not already belong to another row.
            database.execSQL("UPDATE BudgetCenter SET name = 'Основная статья' WHERE name = 'Неизвестная статья'");
        }
    };
    // Version 23 to 24 adds budgetCenter to Purchases, purse_id to both plan tables and a type to
    // Purses. Purchases are copied with the literal 1 for both purse_id and budgetCenter, which
    // replaces earlier purse assignments with purse 1. Plan rows keep their own budgetCenter and
    // get purse 1.
    private static final Migration FROM_23_TO_24 = new Migration(23, 24) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем Бюджет, Счета к покупкам
            backupDB();
            // The purse_id and budgetCenter columns here have no DEFAULT, so the SELECT below must
            // supply a value for each.
            database.execSQL("CREATE TABLE Purchases_new (id INTEGER PRIMARY KEY NOT NULL, receipt_id INTEGER NOT NULL, product_id INTEGER NOT NULL, purse_id INTEGER NOT NULL, budgetCenter INTEGER NOT NULL, count REAL NOT NULL, price REAL, sum REAL, FOREIGN KEY(receipt_id) REFERENCES Receipts(id), FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id), FOREIGN KEY(product_id) REFERENCES Products(id))");
            database.execSQL("INSERT INTO Purchases_new (id, receipt_id, product_id, purse_id, budgetCenter, count, price, sum) SELECT id, receipt_id, product_id, 1, 1, count, price, sum FROM Purchases");
            database.execSQL("DROP TABLE Purchases");
            database.execSQL("ALTER TABLE Purchases_new RENAME TO Purchases");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_Purchases_receipt_id' ON Purchases('receipt_id')");
            database.execSQL("CREATE INDEX 'index_Purchases_product_id' ON Purchases('product_id')");
            database.execSQL("CREATE INDEX 'index_Purchases_purse_id' ON Purchases('purse_id')");
            // Recreates the two indexes from version 21 and adds one for the new budgetCenter
            // column.
            database.execSQL("CREATE INDEX 'index_Purchases_budgetCenter' ON Purchases('budgetCenter')");



            //добавляем к запланированным доходам и расходам: БюджетЦентр и Кошелёк
            database.execSQL("CREATE TABLE PlanExpenses_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, createdOn INTEGER, totalSum REAL, categoryId INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, purse_id INTEGER NOT NULL DEFAULT 1, hash TEXT, comment TEXT, FOREIGN KEY(categoryId) REFERENCES Category(id), FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id))");
            // Plan expenses keep categoryId and budgetCenter; only purse_id is set to 1.
            database.execSQL("INSERT INTO PlanExpenses_new (id, date, createdOn, totalSum, categoryId, budgetCenter, purse_id, hash, comment) SELECT id, date, createdOn, totalSum, categoryId, budgetCenter, 1, hash, comment FROM PlanExpenses");
            database.execSQL("DROP TABLE PlanExpenses");
            database.execSQL("ALTER TABLE PlanExpenses_new RENAME TO PlanExpenses");
            // создаем индексы
            database.execSQL("CREATE INDEX 'index_PlanExpenses_categoryId' ON PlanExpenses('categoryId')");
            database.execSQL("CREATE INDEX 'index_PlanExpenses_budgetCenter' ON PlanExpenses('budgetCenter')");
            database.execSQL("CREATE INDEX 'index_PlanExpenses_purse_id' ON PlanExpenses('purse_id')");
            // The unique hash index is recreated on the rebuilt table; NULL hashes may repeat.
            database.execSQL("CREATE UNIQUE INDEX 'index_PlanExpenses_hash' ON PlanExpenses('hash')");

            database.execSQL("CREATE TABLE PlanIncomes_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, createdOn INTEGER, totalSum REAL, sourceId INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, purse_id INTEGER NOT NULL DEFAULT 1, hash TEXT, comment TEXT, FOREIGN KEY(sourceId) REFERENCES Sources(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id), FOREIGN KEY(purse_id) REFERENCES Purses(id))");
            // Planned incomes follow the same pattern: sourceId and budgetCenter are kept, and
            // purse_id is set to 1.
            database.execSQL("INSERT INTO PlanIncomes_new (id, date, createdOn, totalSum, sourceId, budgetCenter, purse_id, hash, comment) SELECT id, date, createdOn, totalSum, sourceId, budgetCenter, 1, hash, comment FROM PlanIncomes");
            database.execSQL("DROP TABLE PlanIncomes");
            database.execSQL("ALTER TABLE PlanIncomes_new RENAME TO PlanIncomes");
            // создаем индексы
            database.execSQL("CREATE INDEX 'index_PlanIncomes_sourceId' ON PlanIncomes('sourceId')");
            database.execSQL("CREATE INDEX 'index_PlanIncomes_budgetCenter' ON PlanIncomes('budgetCenter')");
            database.execSQL("CREATE INDEX 'index_PlanIncomes_purse_id' ON PlanIncomes('purse_id')");
            // Same index set as for PlanExpenses, with sourceId instead of categoryId.
            database.execSQL("CREATE UNIQUE INDEX 'index_PlanIncomes_hash' ON PlanIncomes('hash')");

            //для сведения, при добавлении поля по-умолчанию стоит 0. Как только устаналиваем,
            // то по предустановленным названием подставляем нужный тип
            database.execSQL("ALTER TABLE Purses ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
            //пока только для 2-х: Банк и Наличные
            database.execSQL("UPDATE Purses SET type = 1 WHERE name = 'Банк'");
            // Only these exact names get a type. Example: the purse named 'Банк' gets 1 and
            // 'Наличные' gets 6, while 'Основной счет' and any purse the user created keep 0.
            database.execSQL("UPDATE Purses SET type = 6 WHERE name = 'Наличные'");
        }
    };
    // Version 22 to 23 replaces every forward slash in Category and Sources names with a
    // backslash. The Java literal '\\' puts one backslash into the SQL text, and SQLite string
    // literals treat a backslash as an ordinary character, so a name such as 'Дом/быт' becomes
    // 'Дом\быт'. The LIKE filter restricts the writes to names that contain a slash.
    private static final Migration FROM_22_TO_23 = new Migration(22, 23) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //нужно все символы '/' заменить на '\'
            database.execSQL("UPDATE Category SET name = replace(name, '/', '\\') WHERE name LIKE '%/%'");
            database.execSQL("UPDATE Sources SET name = replace(name, '/', '\\') WHERE name LIKE '%/%'");
        }
    };
    // Version 21 to 22 rebuilds Category with a categorySuper column that points back into
    // Category, seeds a fixed set of top-level categories and then files existing ones under them.
    // Every copied row starts with categorySuper NULL, because the SELECT supplies null explicitly
    // and the column default of 1 therefore never applies.
    private static final Migration FROM_21_TO_22 = new Migration(21, 22) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем колонку отношения между Категорией и КатегориейСуперкатегорией
            //т.е. к Категории добавляем вышестоящую Категорию и к ней цвет и значения по умолчанию
            backupDB();
            // Before the table is rebuilt, the backup above keeps a copy of the file.
            database.execSQL("CREATE TABLE Category_new (id INTEGER PRIMARY KEY NOT NULL," +
                    "name TEXT, color INTEGER NOT NULL DEFAULT 117440512," +
                    "defaultShopId INTEGER NOT NULL, categorySuper INTEGER DEFAULT 1, " +
                    " FOREIGN KEY(categorySuper) REFERENCES Category(id))");
            database.execSQL("INSERT INTO Category_new (id, name, color, defaultShopId, categorySuper) SELECT id, name, color, defaultShopId, null FROM Category");
            database.execSQL("DROP TABLE Category");
            database.execSQL("ALTER TABLE Category_new RENAME TO Category");
            // The index on categorySuper serves lookups of a parent's children, and the unique
            // name index is what the INSERT OR IGNORE seeds below depend on.
            database.execSQL("CREATE INDEX 'index_Category_categorySuper' ON Category(categorySuper)");
            database.execSQL("CREATE UNIQUE INDEX 'index_Category_name' ON Category (name)");

            // для категорий
            //обновляем Прочее
            database.execSQL("UPDATE Category SET name = 'Прочее2' WHERE name = 'Прочее' AND id <> 1");
            // INSERT OR REPLACE deletes any row that conflicts on id or on the unique name, then
            // inserts. The UPDATE above first renames any other 'Прочее' row to 'Прочее2', so that
            // row survives instead of being deleted. Whatever id 1 held before, it ends up as
            // 'Прочее' with defaultShopId -1 and no parent, and shops and products pointing at id
            // 1 keep pointing at it.
            database.execSQL("INSERT OR REPLACE INTO Category (id, name, color, defaultShopId, categorySuper) VALUES (1, 'Прочее', 117440512, -1, null)");
            //Добавляем Продукты и другие категории
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Продукты', -765666, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Медицина', -8604862, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Напитки и табак', -740056, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Образование', -16742021, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Доставка', -16540699, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Дом и быт', -11419154, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Техника', -11243910, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Одежда', -8947849, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Авто', -8506072, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Транспорт', -5242625, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Развлечения', -2559488, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Кафе и рестораны', -2277816, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Телеком', -141259, -1, null)");
            database.execSQL("INSERT OR IGNORE INTO Category (name, color, defaultShopId, categorySuper) VALUES ('Детское', -14776091, -1, null)");

            // для категорий-суперкатегорий
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Продукты'), color = (SELECT color from Category WHERE name = 'Продукты') WHERE name in ('Кондитерская','Мороженое','Мясные продукты','Рыбные продукты','Фрукты и овощи','Хлеб')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Медицина'), color = (SELECT color from Category WHERE name = 'Медицина') WHERE name in ('Аптека','Ветеринария','Косметика и гигиена','Красота','Стоматология')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Напитки и табак'), color = (SELECT color from Category WHERE name = 'Напитки и табак') WHERE name in ('Алкоголь','Напитки','Пиво','Табак')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Образование'), color = (SELECT color from Category WHERE name = 'Образование') WHERE name in ('Книги')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Доставка'), color = (SELECT color from Category WHERE name = 'Доставка') WHERE name in ('Почта')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Дом и быт'), color = (SELECT color from Category WHERE name = 'Дом и быт') WHERE name in ('Сад и огород','Сантехника','Спорт','Стройматериалы','Химчистка','Хобби','Хозтовары')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Техника'), color = (SELECT color from Category WHERE name = 'Техника') WHERE name in ('Бытовая техника','Компьютеры и ПО','Ремонт')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Одежда'), color = (SELECT color from Category WHERE name = 'Одежда') WHERE name in ('Обувь')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Авто'), color = (SELECT color from Category WHERE name = 'Авто') WHERE name in ('Топливо')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Транспорт'), color = (SELECT color from Category WHERE name = 'Транспорт') WHERE name in ('Грузоперевозки','Такси','Транспорт (Жд)')");
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Развлечения'), color = (SELECT color from Category WHERE name = 'Развлечения') WHERE name in ('Зоомагазин','Культура','Цветы')");
            // This is the last grouping; 'Кафе и рестораны' and 'Детское' are seeded as top-level
            // categories but receive no children in this step.
            database.execSQL("UPDATE Category set categorySuper = (SELECT id FROM Category WHERE name = 'Телеком'), color = (SELECT color from Category WHERE name = 'Телеком') WHERE name in ('Интернет','Мобильная связь')");

            //для источников
            //обновляем Неизвестный источник
            database.execSQL("UPDATE Sources SET name = 'Неизвестный источник2' WHERE name = 'Неизвестный источник' AND id <> 1");
            // Same pattern as 'Прочее': a non-1 row with this name was renamed just above, so the
            // REPLACE on id 1 deletes no other source.
            database.execSQL("INSERT OR REPLACE INTO Sources (id, name, color) VALUES (1, 'Неизвестный источник', 117440512)");
        }
    };
    // Version 20 to 21 adds budget centers, planned incomes and expenses, purses with their
    // history, and attaches purse_id to Incomes and Purchases. The seed rows with fixed ids are
    // inserted before the tables that reference them, because defaults and copied rows use id 1.
    private static final Migration FROM_20_TO_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //создаём новую таблицу для назначения бюджета
            database.execSQL("CREATE TABLE BudgetCenter (id INTEGER PRIMARY KEY NOT NULL, name TEXT, color INTEGER NOT NULL DEFAULT 117440512)");
            database.execSQL("CREATE UNIQUE INDEX index_BudgetCenter_name ON BudgetCenter (name)");
            // Budget centers get ids 1 to 4, with id 1 as the default target of every budgetCenter
            // column created below.
            database.execSQL("INSERT INTO BudgetCenter (id, name, color) VALUES (1, 'Неизвестная статья', 117440512)");
            database.execSQL("INSERT INTO BudgetCenter (id, name, color) VALUES (2, 'Отпуск', -14776091)");
            database.execSQL("INSERT INTO BudgetCenter (id, name, color) VALUES (3, 'Ремонт', -8604862)");
            database.execSQL("INSERT INTO BudgetCenter (id, name, color) VALUES (4, 'Праздник', -2559488)");

            //создаём таблицу для запланированных доходов
            database.execSQL("CREATE TABLE PlanIncomes (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, createdOn INTEGER, totalSum REAL, sourceId INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, hash TEXT, comment TEXT, FOREIGN KEY(sourceId) REFERENCES Sources(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id))");
            //создаем таблицу для запланированных расходов
            database.execSQL("CREATE TABLE PlanExpenses (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, createdOn INTEGER, totalSum REAL, categoryId INTEGER NOT NULL DEFAULT 1, budgetCenter INTEGER NOT NULL DEFAULT 1, hash TEXT, comment TEXT, FOREIGN KEY(categoryId) REFERENCES Category(id), FOREIGN KEY(budgetCenter) REFERENCES BudgetCenter(id))");
            // создаем индексы
            database.execSQL("CREATE INDEX 'index_PlanIncomes_sourceId' ON PlanIncomes('sourceId')");
            // Indexes cover both foreign-key columns of each plan table. The unique hash indexes
            // allow any number of NULL hashes.
            database.execSQL("CREATE INDEX 'index_PlanIncomes_budgetCenter' ON PlanIncomes('budgetCenter')");
            database.execSQL("CREATE UNIQUE INDEX 'index_PlanIncomes_hash' ON PlanIncomes('hash')");
            database.execSQL("CREATE INDEX 'index_PlanExpenses_categoryId' ON PlanExpenses('categoryId')");
            database.execSQL("CREATE INDEX 'index_PlanExpenses_budgetCenter' ON PlanExpenses('budgetCenter')");
            database.execSQL("CREATE UNIQUE INDEX 'index_PlanExpenses_hash' ON PlanExpenses('hash')");
            //создаем новую таблицу для счетов
            database.execSQL("CREATE TABLE Purses (id INTEGER PRIMARY KEY NOT NULL, name TEXT, comment TEXT, balance REAL DEFAULT 0, isEnabled INTEGER NOT NULL DEFAULT 1, color INTEGER NOT NULL DEFAULT 117440512)");
            database.execSQL("CREATE UNIQUE INDEX index_Purses_name ON Purses (name)");
            // Purses get ids 1 to 3. Id 1 is the default for every purse_id column and the value
            // the copies below write.
            database.execSQL("INSERT INTO Purses (id, name, color) VALUES (1, 'Основной счет', 117440512)");
            database.execSQL("INSERT INTO Purses (id, name, color) VALUES (2, 'Наличные', -14776091)");
            database.execSQL("INSERT INTO Purses (id, name, color) VALUES (3, 'Банк', -8604862)");
            //создаем таблицу история счетов
            database.execSQL("CREATE TABLE PursesHistory (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, sum REAL, purse_id INTEGER NOT NULL DEFAULT 1, hash TEXT, FOREIGN KEY(purse_id) REFERENCES Purses(id))");
            //создаем индексы для новой таблицы
            database.execSQL("CREATE INDEX 'index_PursesHistory_purse_id' ON PursesHistory('purse_id')");
            // History rows are unique by non-null hash, and purse_id is indexed for per-purse
            // lookups.
            database.execSQL("CREATE UNIQUE INDEX 'index_PursesHistory_hash' ON PursesHistory('hash')");

            //меняем значения у ранее созданной таблицы Incomes для возможности разделять "мои доходы" по счетам
            database.execSQL("CREATE TABLE Incomes_new (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, totalSum REAL, source_id INTEGER NOT NULL DEFAULT 1, comment TEXT, purse_id INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(source_id) REFERENCES Sources(id))");
            // Every existing income is assigned to purse 1 while its source and comment are kept.
            database.execSQL("INSERT INTO Incomes_new (id, date, totalSum, source_id, comment, purse_id) SELECT id, date, totalSum, source_id, comment, 1 FROM Incomes");
            database.execSQL("DROP TABLE Incomes");
            database.execSQL("ALTER TABLE Incomes_new RENAME TO Incomes");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_Incomes_source_id' ON Incomes('source_id')");
            database.execSQL("CREATE INDEX 'index_Incomes_purse_id' ON Incomes('purse_id')");
            // The rebuild dropped the unique date index from version 17, so it is recreated.
            database.execSQL("CREATE UNIQUE INDEX 'index_Incomes_date' ON Incomes ('date')");

            //добавляем к покупкам и счета
            database.execSQL("CREATE TABLE Purchases_new (id INTEGER PRIMARY KEY NOT NULL, receipt_id INTEGER NOT NULL, product_id INTEGER NOT NULL, purse_id INTEGER NOT NULL, count REAL NOT NULL, price REAL, sum REAL, FOREIGN KEY(receipt_id) REFERENCES Receipts(id), FOREIGN KEY(purse_id) REFERENCES Purses(id), FOREIGN KEY(product_id) REFERENCES Products(id))");
            // purse_id in Purchases_new has no DEFAULT, so the SELECT supplies the literal 1 for
            // every existing purchase.
            database.execSQL("INSERT INTO Purchases_new (id, receipt_id, product_id, purse_id, count, price, sum) SELECT id, receipt_id, product_id, 1, count, price, sum FROM Purchases");
            database.execSQL("DROP TABLE Purchases");
            database.execSQL("ALTER TABLE Purchases_new RENAME TO Purchases");
            //создаем индексы
            database.execSQL("CREATE INDEX 'index_Purchases_receipt_id' ON Purchases('receipt_id')");
            database.execSQL("CREATE INDEX 'index_Purchases_product_id' ON Purchases('product_id')");
            // The receipt_id and product_id indexes from version 15 went with the dropped table;
            // all three are created here.
            database.execSQL("CREATE INDEX 'index_Purchases_purse_id' ON Purchases('purse_id')");
        }
    };
    // Version 19 to 20: the default of 1 turns synchronisation on for every existing account.
    private static final Migration FROM_19_TO_20 = new Migration(19, 20) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в аккаунт признак включенной синхронизации
            database.execSQL("ALTER TABLE Account ADD COLUMN syncEnable INTEGER NOT NULL DEFAULT 1");
        }
    };
    // Version 18 to 19: every existing account gets priority 100, so they all sort equally until
    // one is changed.
    private static final Migration FROM_18_TO_19 = new Migration(18, 19) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в аккаунт приоритет для последующей сортировки
            database.execSQL("ALTER TABLE Account ADD COLUMN priority INTEGER NOT NULL DEFAULT 100");
        }
    };
    // Version 17 to 18: the new okved column is nullable, so existing shops get NULL.
    private static final Migration FROM_17_TO_18 = new Migration(17, 18) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в магазин ОКВЭД
            database.execSQL("ALTER TABLE Shops ADD COLUMN okved TEXT");
        }
    };
    // Version 16 to 17: if two existing incomes already share the same date value, CREATE UNIQUE
    // INDEX fails, and the migration throws instead of completing.
    private static final Migration FROM_16_TO_17 = new Migration(16, 17) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем уникальный индекс по дате дохода
            database.execSQL("CREATE UNIQUE INDEX 'index_Incomes_date' ON Incomes ('date')");
        }
    };
    // Version 15 to 16: the NOT NULL DEFAULT 0 gives every existing receipt hidden 0, and the
    // UPDATE writes 0 to every row as well.
    private static final Migration FROM_15_TO_16 = new Migration(15, 16) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в Чек признак скрытый
            database.execSQL("ALTER TABLE Receipts ADD COLUMN hidden INTEGER NOT NULL DEFAULT 0");
            //обновляем всё и заполняем false
            database.execSQL("UPDATE Receipts SET hidden = 0");
        }
    };
    // Version 14 to 15 creates Sources with fixed ids 1 to 4, so id 1 matches the source_id
    // default of the new Incomes table. It also adds indexes on the foreign-key columns that
    // Products, Purchases, Receipts and Shops already had, under the names Room generates.
    private static final Migration FROM_14_TO_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //создаём новую таблицу для источников дохода
            database.execSQL("CREATE TABLE Sources (id INTEGER PRIMARY KEY NOT NULL, name TEXT, color INTEGER NOT NULL DEFAULT 117440512)");
            database.execSQL("CREATE UNIQUE INDEX index_Sources_name ON Sources (name)");
            database.execSQL("INSERT INTO Sources (id, name, color) VALUES (1, 'Неизвестный источник', 117440512)");
            database.execSQL("INSERT INTO Sources (id, name, color) VALUES (2, 'Возвраты', -14776091)");
            database.execSQL("INSERT INTO Sources (id, name, color) VALUES (3, 'Зарплата', -8604862)");
            database.execSQL("INSERT INTO Sources (id, name, color) VALUES (4, 'Депозиты', -2559488)");

            //создаём таблицу Incomes для доходов
            database.execSQL("CREATE TABLE Incomes (id INTEGER PRIMARY KEY NOT NULL, date INTEGER, totalSum REAL, source_id INTEGER NOT NULL DEFAULT 1, comment TEXT, FOREIGN KEY(source_id) REFERENCES Sources(id))");
            //создаем индекс по внешнему ключу source_id
            database.execSQL("CREATE INDEX 'index_Incomes_source_id' ON Incomes('source_id')");

            //создаем индексы по внешним ключам
            //для Продукты-Категории
            database.execSQL("CREATE INDEX 'index_Products_category' ON Products('category')");
            //для Покупки-Чеки и Покупки-Продукты
            database.execSQL("CREATE INDEX 'index_Purchases_receipt_id' ON Purchases('receipt_id')");
            database.execSQL("CREATE INDEX 'index_Purchases_product_id' ON Purchases('product_id')");
            //для Чеков-Магазины
            database.execSQL("CREATE INDEX 'index_Receipts_shop_id' ON Receipts('shop_id')");
            //для Магазины-Категории
            database.execSQL("CREATE INDEX 'index_Shops_category' ON Shops('category')");
        }
    };
    // Version 13 to 14: the amount and text columns are nullable, while the integer code columns
    // are NOT NULL with -1 for existing receipts, so a value of -1 marks a code that was never
    // filled.
    private static final Migration FROM_13_TO_14 = new Migration(13, 14) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в чек суммы оплаты, НДС и реквизиты
            database.execSQL("ALTER TABLE Receipts ADD COLUMN ecashTotalSum REAL");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN cashTotalSum REAL");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN nds18 REAL");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN nds10 REAL");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN retailPlaceAddress TEXT");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN retailPlace TEXT");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN addressToCheckFiscalSign TEXT");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN operator TEXT");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN operationType INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN taxationType INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN requestNumber INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN shiftNumber INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE Receipts ADD COLUMN receiptCode INTEGER NOT NULL DEFAULT -1");
        }
    };
    private static final Migration FROM_12_TO_13 = new Migration(12, 13) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем комментарий к чеку
            database.execSQL("ALTER TABLE Receipts ADD COLUMN comment TEXT");
        }
    };
    // Version 11 to 12: existing receipts are marked loaded when their shop's inn is not '0'.
    // Through the LEFT JOIN, a receipt with no matching shop has s.inn NULL; NULL <> '0' is not
    // true, so that receipt stays at 0, as does one whose shop has a NULL inn.
    private static final Migration FROM_11_TO_12 = new Migration(11, 12) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем признак загруженного чека
            database.execSQL("ALTER TABLE Receipts ADD COLUMN loaded INTEGER NOT NULL DEFAULT 0");
            //все загруженные чеки, заполняем true
            database.execSQL("UPDATE Receipts SET loaded = 1 WHERE id in (SELECT r.id FROM Receipts r LEFT JOIN Shops s ON r.shop_id = s.id WHERE s.inn <> '0')");
        }
    };
    // Version 10 to 11: existing sync rows get responseCode 0 and a NULL responseMessage.
    private static final Migration FROM_10_TO_11 = new Migration(10, 11) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в синхронизацию код и сообщение ответа сервера
            database.execSQL("ALTER TABLE Syncs ADD COLUMN responseCode INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Syncs ADD COLUMN responseMessage TEXT");
        }
    };
    // Version 9 to 10: every existing category gets defaultShopId -1, the same value later seeds
    // use for categories without a default shop.
    private static final Migration FROM_9_TO_10 = new Migration(9, 10) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем магазин по умолчанию для категории
            database.execSQL("ALTER TABLE Category ADD COLUMN defaultShopId INTEGER NOT NULL DEFAULT -1");
        }
    };
    // Version 8 to 9 creates Category with fixed ids 1 to 8 and then gives Shops and Products a
    // category column that defaults to 1. The table has to be created and seeded before those
    // ALTERs, so every existing shop and product starts in category 1, 'Прочее', which already
    // exists.
    private static final Migration FROM_8_TO_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //создаем новую таблицу для категории
            database.execSQL("CREATE TABLE Category (id INTEGER PRIMARY KEY NOT NULL, name TEXT, color INTEGER NOT NULL DEFAULT 117440512)");
            database.execSQL("CREATE UNIQUE INDEX index_Category_name ON Category (name)");
            //заполняем минимальными значениями
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (1, 'Прочее', 117440512)");
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (2, 'Продукты', 4294901760)"); //Красный
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (3, 'Аптека', 4278255360)"); //Зеленый
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (4, 'Детское', 4278190335)"); //Синий
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (5, 'Авто', 4286461224)");
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (6, 'Развлечения', 4292407808)"); //желтый
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (7, 'Алкоголь', 4287233792)");
            database.execSQL("INSERT INTO Category (id, name, color) VALUES (8, 'Транспорт', 4289724671)");
            // The column-level REFERENCES clause ties the new column to Category(id), and the NOT
            // NULL DEFAULT 1 fills existing rows.
            database.execSQL("ALTER TABLE Shops ADD COLUMN category INTEGER NOT NULL DEFAULT 1 REFERENCES Category(id)");
            database.execSQL("ALTER TABLE Products ADD COLUMN category INTEGER NOT NULL DEFAULT 1 REFERENCES Category(id)");
        }
    };
    // Version 7 to 8: existing receipts get fiscalSign 0.
    private static final Migration FROM_7_TO_8 = new Migration(7, 8) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем есть ли фискальный признак
            database.execSQL("ALTER TABLE Receipts ADD COLUMN fiscalSign INTEGER NOT NULL DEFAULT 0");
        }
    };
    // Version 6 to 7: the url column is nullable, so existing products get NULL.
    private static final Migration FROM_6_TO_7 = new Migration(6, 7) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в продукты колонку url
            database.execSQL("ALTER TABLE Products ADD COLUMN url TEXT");
        }
    };
    // Version 5 to 6: SQLite accepts the type name LONG as written and, under its affinity rules,
    // gives these columns NUMERIC affinity. Existing sync rows get NULL for both dates.
    private static final Migration FROM_5_TO_6 = new Migration(5, 6) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            //добавляем в синхронизацию период fromDate - toDate
            database.execSQL("ALTER TABLE Syncs ADD COLUMN fromDate LONG");
            database.execSQL("ALTER TABLE Syncs ADD COLUMN toDate LONG");
        }
    };

    // Copies the database file from the app's databases directory to a file named rparse in the
    // app-specific external files directory. Migrations call it before their first SQL statement,
    // while Room has the file open for the upgrade. It gets its Context from App.getAppContext()
    // because the static migration objects have none. Copy errors are logged and swallowed, so a
    // failed backup never stops a migration.
    private static void backupDB() {
        // getExternalFilesDir returns null when external storage is unavailable; the mkdirs step
        // is then skipped.
        File direct = App.getAppContext().getExternalFilesDir(null);
        // With a data directory of /data, the source path below resolves to
        // /data/data/matrix.rparse/databases/rparse.
        File sd = Environment.getDataDirectory();
        if (direct != null)
            if (!direct.exists())
                direct.mkdirs();
        // The cached instance is left in place, since this runs while that instance is opening.
        // This path hard-codes the package matrix.rparse and the database name rparse. It must
        // match the name passed to Room.databaseBuilder in getInstance. java.io.File collapses the
        // doubled separators.
        File data = new File(sd, "//data//matrix.rparse//databases//rparse");
        // The target is a file named rparse directly inside the external files directory; File
        // joins the parent with the leading slash of the child into a single path.
        File FilePath = new File(direct, "/" + "rparse");
        Log.d("backupDB", "FilePath=" + FilePath.toString());
        try {
            // Each call writes to the same target path, and the copy reflects the file as it
            // stands before the current migration's statements run.
            Misc.fileCopy(data, FilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("backupDb", "FileNotFound");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("backupDb", "IOException");
        }
    }

    // Closes the database and clears the cache, so the next getInstance call builds and opens a
    // new instance. DAOs taken from the closed instance should not be used afterwards. Calling it
    // when no instance exists does nothing.
    public static void destroyInstance() {
        if (INSTANCE == null) {
            return;
        }
        // Closes only an instance that is still open, then drops the reference in either case.
        if (INSTANCE.isOpen()) {
            INSTANCE.close();
        }
        INSTANCE = null;
    }

    // Returns the shared database and builds it on the first call. The builder receives the
    // application context, so the cached instance does not hold on to the caller's Activity or
    // other short-lived context. Room picks the migrations that bridge the installed version to
    // 31: a file at version 25 runs 25 to 26, then each step up to 30 to 31, in order. A file
    // older than 5 has no path, and opening it fails.
    public static AppDB getInstance(final Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // build() does not open the file; Room opens it on first database access, and that
                // is when the migrations or onCreate run.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDB.class, "rparse").addMigrations(
                        FROM_5_TO_6, FROM_6_TO_7, FROM_7_TO_8, FROM_8_TO_9, FROM_9_TO_10,
                        FROM_10_TO_11, FROM_11_TO_12, FROM_12_TO_13, FROM_13_TO_14, FROM_14_TO_15,
                        FROM_15_TO_16, FROM_16_TO_17, FROM_17_TO_18, FROM_18_TO_19, FROM_19_TO_20,
                        FROM_20_TO_21, FROM_21_TO_22, FROM_22_TO_23, FROM_23_TO_24, FROM_24_TO_25,
                        FROM_25_TO_26, FROM_26_TO_27, FROM_27_TO_28, FROM_28_TO_29, FROM_29_TO_30,
                        FROM_30_TO_31
                ).addCallback(new Callback() {
                    // onCreate fires only when the file is created fresh, not after migrations.
                    // New installs therefore get their default rows from the populateAtFirstRun
                    // lists, while upgraded files got theirs from the migration SQL.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // The inserts run on their own thread rather than inside onCreate, which
                        // is called while the database is still being opened. The thread reaches
                        // the DAOs through getInstance, which waits on sLock if another thread is
                        // still building the instance.
                        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The inserts run in this order: categories, sources, budget
                                // centers, purses, then the default person. These tables hold the
                                // rows that id 1 defaults in other tables refer to.
                                AppDB.getInstance(context).getCategoryDao().insertCategory(Category.populateAtFirstRun());
                                AppDB.getInstance(context).getSourcesDao().insertSources(Sources.populateAtFirstRun());
                                AppDB.getInstance(context).getBudgetCenterDao().insert(BudgetCenter.populateAtFirstRun());
                                AppDB.getInstance(context).getPursesDao().insert(Purses.populateAtFirstRun());
                                //добавляем покупателя по умолчанию
                                AppDB.getInstance(context).getPersonDao().insert(Person.populateAtFirstRun());
                            }
                        });
                        // shutdown lets the queued task run to completion and then lets the thread
                        // end; it accepts no further tasks and does not block onCreate.
                        executor.shutdown();
                    }

                }).build();
            }
            // Every caller gets this same instance until destroyInstance clears it.
            return INSTANCE;
        }
    }
}
