/*
 * Checks the Room database AppDB directly: that a new install opens at schema version 31 with its
 * first-run rows, that DataPicker and the async tasks store and read back receipts, incomes, plans
 * and purse history with the right sums, and that a version-30 file migrates to 31. Task results
 * are collected by await, which hands each task a listener and polls until it fires; direct DAO
 * and DataPicker calls go through TestSupport.off. Schema identity is checked by closing the app's
 * handle with TestSupport.reset and reading room_master_table from the raw file.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.AddIncomeTask;
import matrix.rparse.data.database.asynctask.AddNoReceiptTask;
import matrix.rparse.data.database.asynctask.AddPlanExpenseTask;
import matrix.rparse.data.database.asynctask.AddPlanIncomeTask;
import matrix.rparse.data.database.asynctask.AddPursesTransferTask;
import matrix.rparse.data.database.asynctask.DeleteReceiptsTask;
import matrix.rparse.data.database.asynctask.GetBalanceByPurseIdTask;
import matrix.rparse.data.database.asynctask.GetIncomeDetailsTask;
import matrix.rparse.data.database.asynctask.GetPlanExpenseDetailsTask;
import matrix.rparse.data.database.asynctask.GetPlanIncomeDetailsTask;
import matrix.rparse.data.database.asynctask.GetReceiptByIdTask;
import matrix.rparse.data.database.asynctask.GetReceiptDetailsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.SetPurseBalanceByDateTask;
import matrix.rparse.data.database.asynctask.reports.GetReceiptWithDataByIdTask;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanExpensesWithCategory;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.PlanIncomesWithSource;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.ReceiptsWithProductList;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;

/** The database opens, migrates and stores what the app puts in, through DataPicker and the tasks. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * The identity hash Room records for the version-31 schema; both schema tests compare the
     * file's stored hash to it, so a fresh install and a migrated file must end up the same.
     */
    private static final String IDENTITY_31 = "4b33fec090a82ef0609140c1fa9854ab";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    // ---- helpers ----

    /** Starts a task with a listener and waits for what it hands to the listener: {result, tag}. */
    static Object[] await(Consumer<IQueryState> start) {
        // A separate done flag at index 2 is needed because a listener can legitimately deliver a
        // null result or a null tag, as the delete and lookup tests show.
        Object[] out = new Object[3];
        start.accept((result, tag) -> { out[0] = result; out[1] = tag; out[2] = Boolean.TRUE; });
        // The task posts to the listener asynchronously, so the caller polls until it has been
        // called at least once.
        TestSupport.waitFor(() -> out[2] != null);
        return out;
    }

    static int count(AppDB db, String table) {
        return off(() -> {
            // The table name is joined into the SQL text, so callers pass only fixed table names.
            try (Cursor c = db.query("SELECT count(*) FROM " + table, null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    /** The app's database, once the first-run defaults (person last) are in. */
    static AppDB freshDb() {
        AppDB db = TestSupport.db();
        // Waiting on Person makes later counts of Category, Sources, BudgetCenter and Purses see a
        // complete first run, not a partly populated one.
        TestSupport.waitFor(() -> count(db, "Person") == 1);
        return db;
    }

    static BigDecimal bd(String s) {
        return new BigDecimal(s);
    }

    static void assertSum(String expected, BigDecimal actual) {
        assertNotNull(actual);
        // compareTo ignores scale, so "150.50" matches a stored 150.5 where BigDecimal.equals
        // would not.
        assertEquals(0, bd(expected).compareTo(actual));
    }

    private static String masterHash(File file) {
        // Opened read-only straight from the file, outside Room, so the hash is read as stored on
        // disk.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Room keeps its single identity row under the fixed id 42; no row gives null.
        try (Cursor c = raw.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            raw.close();
        }
    }

    // ---- tests ----

    @Test
    public void newDatabaseOpensAtVersion31WithFirstRunDefaultsAndPassesSchemaCheck() {
        Context ctx = App.getAppContext();
        AppDB db = freshDb();
        // A new file is created at the current version, 31.
        assertEquals(31, (int) off(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        assertEquals(Category.populateAtFirstRun().length, count(db, "Category"));
        assertEquals(Sources.populateAtFirstRun().length, count(db, "Sources"));
        assertEquals(BudgetCenter.Companion.populateAtFirstRun().length, count(db, "BudgetCenter"));
        assertEquals(Purses.Companion.populateAtFirstRun().length, count(db, "Purses"));
        // The first-run person with id 1 is named "Покупатель 1".
        assertEquals("Покупатель 1", off(() -> db.getPersonDao().getPersonById(1)).name);

        // Without Room's identity row, the next open has Room check every table against the entities.
        TestSupport.reset();
        File file = ctx.getDatabasePath("rparse");
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("DROP TABLE room_master_table");
        raw.close();
        AppDB reopened = TestSupport.db();
        // The reopened database still holds every first-run category, so it was checked and kept,
        // not rebuilt.
        assertEquals(Category.populateAtFirstRun().length, count(reopened, "Category"));
        TestSupport.reset();
        // After that reopen the identity row is back with the version-31 hash.
        assertEquals(IDENTITY_31, masterHash(file));
    }

    @Test
    public void receiptWithPurchasesIsStoredReadBackWithItsSumsAndDeletedWithThem() {
        AppDB db = freshDb();
        // A new shop gets a positive id.
        int shopId = off(() -> DataPicker.ShopAdd(new Shops("ООО Ромашка", "7701000001"), db));
        assertTrue(shopId > 0);
        // The same inn again: the stored shop, its id negated.
        assertEquals(-shopId, (int) off(() -> DataPicker.ShopAdd(new Shops("Ромашка", "7701000001"), db)));
        int bread = off(() -> DataPicker.ProductAdd(new Products("Хлеб"), db));
        int milk = off(() -> DataPicker.ProductAdd(new Products("Молоко"), db));
        // Unlike shops, an existing product comes back with its id unchanged, not negated.
        assertEquals(bread, (int) off(() -> DataPicker.ProductAdd(new Products("Хлеб"), db)));

        Receipts receipt = new Receipts(new Date(1704196800000L), "kkt1", "9999078900001234", 4321, bd("150.50"), shopId, 1234567890L);
        // Purchase sums add up to the receipt total: 2 × 30.25 = 60.50 and 1 × 90.00 = 90.00,
        // together 150.50; receipt id 0 is left for the task to fill.
        List<Purchases> purchases = Arrays.asList(
                new Purchases(0, bread, 2.0, bd("30.25"), bd("60.50"), 1, 1),
                new Purchases(0, milk, 1.0, bd("90.00"), bd("90.00"), 1, 1));
        // The task's result is the new receipt's id.
        int receiptId = (Integer) await(l -> new AddNoReceiptTask(l, receipt, purchases)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertTrue(receiptId > 0);

        ReceiptsWithProductList details = (ReceiptsWithProductList) await(l -> new GetReceiptDetailsTask(l)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptId))[0];
        assertEquals("ООО Ромашка", details.shopName);
        assertEquals("7701000001", details.shopInn);
        assertSum("150.50", details.totalSum);
        // Purchase order is not fixed, so the names are checked with containsAll.
        assertEquals(2, details.size());
        assertSum("150.50", details.getPurchasesTotal());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) names.add(details.get(i).prodName);
        assertTrue(names.containsAll(Arrays.asList("Хлеб", "Молоко")));

        // This task takes the id in its constructor, while GetReceiptDetailsTask takes it as an
        // execute argument.
        ReceiptsWithData withData = (ReceiptsWithData) await(l -> new GetReceiptWithDataByIdTask(l, receiptId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(shopId, withData.shopObj.id);
        assertEquals(2, withData.listPurchases.size());
        assertSum("150.50", withData.getPurchasesTotal());
        assertEquals(new Date(1704196800000L), withData.date);

        // The same receipt (same hash) again is not stored twice: the stored id comes back negated.
        assertEquals(-receiptId, (int) off(() -> DataPicker.ReceiptAdd(new Receipts(new Date(1704196800000L), "kkt1",
                "9999078900001234", 4321, bd("150.50"), shopId, 1234567890L), db)));

        // The delete task takes a Receipts entity, so the stored one is loaded first.
        Receipts stored = (Receipts) await(l -> new GetReceiptByIdTask(l)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptId))[0];
        Object[] deleted = await(l -> new DeleteReceiptsTask(l).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stored));
        // One receipt deleted with a null tag, and its purchases are gone with it.
        assertEquals(1, deleted[0]);
        assertNull(deleted[1]);
        assertEquals(0, count(db, "Purchases"));
        assertNull(await(l -> new GetReceiptByIdTask(l).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptId))[0]);
        // Deleting it again: nothing found, and the task says so.
        Object[] again = await(l -> new DeleteReceiptsTask(l).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stored));
        // A second delete finds nothing: result 0 and the error message in the tag.
        assertEquals(0, again[0]);
        assertEquals("Ошибка удаления чека. Чек не найден в локальной БД", again[1]);
    }

    @Test
    public void incomeIsStoredWithItsSourceAndOnePerDate() {
        AppDB db = freshDb();
        int sourceId = off(() -> DataPicker.SourceAdd(new Sources("Премия", 0xFF00FF00), db));
        // The new source's id comes after every first-run source.
        assertTrue(sourceId > Sources.populateAtFirstRun().length);
        Date date = new Date(1704276000000L);
        int incomeId = (Integer) await(l -> new AddIncomeTask(l, new Incomes(date, bd("5000.25"), sourceId, "за год", 1, 1, 1))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertTrue(incomeId > 0);
        IncomesWithSource read = (IncomesWithSource) await(l -> new GetIncomeDetailsTask(l, incomeId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals("Премия", read.source_name);
        assertEquals(sourceId, read.source_id);
        assertSum("5000.25", read.totalSum);
        assertEquals("за год", read.comment);
        assertEquals(date, read.date);
        // A second income at the same moment is refused; the stored one's id comes back negated.
        assertEquals(-incomeId, (int) (Integer) await(l -> new AddIncomeTask(l, new Incomes(date, bd("1"), 1, null, 1, 1, 1))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0]);
    }

    @Test
    public void planExpenseAndPlanIncomeAreStoredWithCategoryAndSource() {
        freshDb();
        Date date = new Date(1706745600000L);
        PlanExpenses expense = new PlanExpenses(date, bd("1200.00"), 2, 1, "еда", 1, 1);
        // The entity is passed as an execute argument; the constructor's second argument is null
        // here.
        int expenseId = (Integer) await(l -> new AddPlanExpenseTask(l, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expense))[0];
        assertTrue(expenseId > 0);
        PlanExpensesWithCategory e = (PlanExpensesWithCategory) await(l -> new GetPlanExpenseDetailsTask(l, expenseId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        // Category 2 is "Продукты" and, below, source 3 is "Зарплата" among the first-run rows.
        assertEquals("Продукты", e.category_name);
        assertSum("1200.00", e.totalSum);
        assertEquals(date, e.getDate());
        // The hash computed when the entity was built is the one stored.
        assertEquals(expense.hash, e.hash);

        PlanIncomes income = new PlanIncomes(date, bd("30000.00"), 3, 1, "аванс", 1, 1);
        int incomeId = (Integer) await(l -> new AddPlanIncomeTask(l, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, income))[0];
        assertTrue(incomeId > 0);
        PlanIncomesWithSource i = (PlanIncomesWithSource) await(l -> new GetPlanIncomeDetailsTask(l, incomeId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals("Зарплата", i.source_name);
        assertSum("30000.00", i.totalSum);
        assertEquals("аванс", i.comment);
    }

    @Test
    public void purseHistoryRowsMoveThePurseBalance() {
        AppDB db = freshDb();
        int purse = off(() -> DataPicker.purseAdd(new Purses("Карта"), db));
        assertTrue(purse > 0);
        Date jan = new Date(1704276000000L);
        // 100.00 comes into the new purse and the receipt's purchase takes 30.00 from it, so its
        // balance is 100 − 30 = 70.
        off(() -> DataPicker.IncomeAdd(new Incomes(jan, bd("100.00"), 1, null, purse, 1, 1), db));
        int shopId = off(() -> DataPicker.ShopAdd(new Shops("Киоск", "7701000002"), db));
        int product = off(() -> DataPicker.ProductAdd(new Products("Газета"), db));
        await(l -> new AddNoReceiptTask(l, new Receipts(jan, "k", "fn2", 1, bd("30.00"), shopId, 2L),
                Arrays.asList(new Purchases(0, product, 1.0, bd("30.00"), bd("30.00"), purse, 1)))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertSum("70.00", balance(purse));

        // Setting the balance stores the difference as a history row: 70 -> 200 is +130.
        Date feb = new Date(1706745600000L);
        // The task's result 1 signals success.
        assertEquals(1, await(l -> new SetPurseBalanceByDateTask(l, feb, purse, bd("200.00"))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0]);
        assertSum("200.00", balance(purse));
        assertSum("130.00", off(() -> db.getPursesHistoryDao().getSumByDateByPurseIdAllTime(purse)));

        // A transfer is a pair of rows: -50 from this purse, +50 to the main one.
        BigDecimal mainBefore = balance(1);
        // Moves 50.00 from the new purse to purse 1, the main one: 200 − 50 = 150 here, and the
        // main purse's earlier balance plus 50.
        assertEquals(1, await(l -> new AddPursesTransferTask(l, purse, 1, "перевод", bd("50.00"), feb)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0]);
        assertSum("150.00", balance(purse));
        assertSum(mainBefore.add(bd("50.00")).toPlainString(), balance(1));
        // Within a period only the rows of that period count.
        assertSum("70.00", (BigDecimal) await(l -> new GetBalanceByPurseIdTask(l, purse, 1704067200000L, 1706745599999L)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0]);
    }

    private static BigDecimal balance(int purseId) {
        // No period bounds, so every history row of the purse counts.
        return (BigDecimal) await(l -> new GetBalanceByPurseIdTask(l, purseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
    }

    @Test
    public void migration30To31UpgradesAVersion30FileAndRoomAcceptsIt() {
        Context ctx = App.getAppContext();
        File file = ctx.getDatabasePath("rparse");
        // The version-31 schema as Room creates it, less what MIGRATION 30->31 adds (Barcode, ProductBarcode).
        freshDb();
        // The app's handle is reset before the file is read raw and then deleted.
        TestSupport.reset();
        List<String> schema = new ArrayList<>();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // DESC sorts type 'table' ahead of 'index', so each table exists before its indexes are
        // replayed.
        try (Cursor c = raw.rawQuery("SELECT sql FROM sqlite_master WHERE sql IS NOT NULL AND tbl_name NOT IN "
                + "('Barcode', 'ProductBarcode', 'room_master_table', 'sqlite_sequence', 'android_metadata') "
                + "ORDER BY type DESC", null)) {
            while (c.moveToNext()) schema.add(c.getString(0));
        }
        raw.close();
        // The file is deleted so the statements below rebuild it from nothing at version 30.
        assertTrue(ctx.deleteDatabase("rparse"));

        SQLiteDatabase v30 = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : schema) v30.execSQL(sql);
        // The minimum rows whose ids the shop, product, receipt and purchase below refer to.
        v30.execSQL("INSERT INTO Category (id, name, color, defaultShopId) VALUES (1, 'Прочее', 117440512, -1)");
        v30.execSQL("INSERT INTO Person (id, name, color) VALUES (1, 'Покупатель 1', 117440512)");
        v30.execSQL("INSERT INTO Purses (id, name) VALUES (1, 'Основной счет')");
        v30.execSQL("INSERT INTO BudgetCenter (id, name) VALUES (1, 'Основная статья')");
        v30.execSQL("INSERT INTO Shops (id, name, inn, category) VALUES (5, 'Старый магазин', '7701000005', 1)");
        v30.execSQL("INSERT INTO Products (id, name, score, category) VALUES (7, 'Сыр', 0, 1)");
        v30.execSQL("INSERT INTO Receipts (id, date, fiscalDriveNumber, fiscalDocumentNumber, fiscalSign, hash, totalSum, shop_id, "
                + "loaded, person_id, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden) "
                + "VALUES (3, 1704196800000, 'fn30', 1, 2, 'hash30', 99.9, 5, 1, 1, 1, -1, -1, -1, -1, 0)");
        v30.execSQL("INSERT INTO Purchases (receipt_id, product_id, purse_id, budgetCenter, count, price, sum) VALUES (3, 7, 1, 1, 1, 99.9, 99.9)");
        // With version 30 on the file, the next Room open runs MIGRATION 30->31 instead of
        // creating the schema.
        v30.setVersion(30);
        v30.close();

        // Room migrates, then checks every table against the entities before it opens the file.
        AppDB db = TestSupport.db();
        // The receipt written at version 30 is found by its hash with id 3 unchanged.
        assertEquals(3, (int) off(() -> db.getReceiptsDao().getReceiptIdByHash("hash30")));
        AppDB after = TestSupport.db();
        assertEquals(31, (int) off(() -> after.getOpenHelper().getWritableDatabase().getVersion()));
        // The old receipt still joins to its shop, product and purchase sum after migrating.
        ReceiptsWithProductList old = (ReceiptsWithProductList) await(l -> new GetReceiptDetailsTask(l)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3))[0];
        assertEquals("Старый магазин", old.shopName);
        assertEquals("Сыр", old.get(0).prodName);
        assertSum("99.9", old.getPurchasesTotal());
        // The new tables work: a barcode linked to the old product.
        off(() -> after.getBarcodeDao().addBarcodeToProduct(7, "4600000000007"));
        // One ProductBarcode row links the new barcode to product 7.
        assertEquals(1, count(after, "ProductBarcode"));
        TestSupport.reset();
        // The migrated file's identity hash equals a fresh install's, so the two schemas match.
        assertEquals(IDENTITY_31, masterHash(file));
    }
}
