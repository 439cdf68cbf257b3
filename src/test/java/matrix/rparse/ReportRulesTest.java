/*
 * Robolectric tests for the rules behind the reports: the date helpers in Misc and
 * PeriodicSetting, then the sum, table and receipt tasks run on a small database filled through
 * DataPicker. The helpers build exact Calendar instants and receipts with their purchases. Each
 * task is started on the thread pool and its result is collected through DataLayerTest.await,
 * whose first array element holds the result. Expected money is formatted the same way the tasks
 * are checked, and TestSupport.reset runs after every test.
 */
package matrix.rparse;

import static matrix.rparse.DataLayerTest.await;
import static matrix.rparse.DataLayerTest.bd;
import static matrix.rparse.TestSupport.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.GetReceiptsWithDataByShopIdTask;
import matrix.rparse.data.database.asynctask.reports.GetSumIncomesFilterTask;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.database.asynctask.reports.GetSumTask;
import matrix.rparse.data.database.asynctask.reports.ProductGrTableReportFilterTask;
import matrix.rparse.data.database.asynctask.reports.ProductsTableReportFilterTask;
import matrix.rparse.data.database.asynctask.reports.ShopsTableReportFilterTask;
import matrix.rparse.data.database.asynctask.reports.SourcesTableReportFilterTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithSum;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithSum;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.entities.SourcesWithSum;

/** The rules the reports rest on (period dates, sums and table reports on a small database). */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * Runs after each test so whatever TestSupport.reset clears does not carry over into the next
     * test's database or settings.
     */
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    // ---- helpers ----

    private static Calendar cal(int year, int month, int day, int hour, int minute) {
        // Builds an exact instant in the default time zone; month is the zero-based Calendar
        // constant.
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so two calls with the same arguments
        // give equal getTimeInMillis() and the exact assertEquals checks below can hold.
        c.clear();
        c.set(year, month, day, hour, minute, 0);
        return c;
    }

    private static Date day(int year, int month, int day) {
        // Noon keeps the date well inside its day, so month and week bounds that start at 00:00 or
        // end at 23:59:59.999 take it in without edge cases.
        return cal(year, month, day, 12, 0).getTime();
    }

    private static List<Integer> days(List<Date> dates) {
        List<Integer> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (Date d : dates) {
            c.setTime(d);
            // Encodes a date as month*100+day with the year dropped, e.g. 15 January gives 115 and
            // 1 April gives 401, so whole date lists compare as short integer lists.
            out.add((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH));
        }
        return out;
    }

    private static String money(String plain) {
        // Formats with the default locale, so "260" becomes 260.00 or 260,00 to match the locale
        // the tasks format in.
        return new DecimalFormat("0.00").format(new BigDecimal(plain));
    }

    /** A receipt with its purchases (product id, count, sum), put in as the app's receipt code does. */
    private static int receipt(AppDB db, Date date, int shopId, long fd, int hidden, int opType, int purse, Object... items) {
        // Items come in triples (Integer product id, Double count, String sum); a wrong type
        // throws ClassCastException and a length not divisible by three runs past the array.
        return off(() -> {
            Receipts r = new Receipts(date, "kkt", "fn-report", fd, null, shopId, fd * 7);
            r.hidden = hidden;
            r.operationType = opType;
            // The id returned by ReceiptAdd links each purchase to this receipt.
            int id = DataPicker.ReceiptAdd(r, db);
            for (int i = 0; i < items.length; i += 3) {
                // The same BigDecimal goes into both sum arguments of each purchase, together with
                // the purse given.
                BigDecimal sum = bd((String) items[i + 2]);
                db.getPurchasesDao().insertPurchases(new Purchases(id, (Integer) items[i], (Double) items[i + 1],
                        sum, sum, purse, 1));
            }
            return id;
        });
    }

    // ---- tests ----

    @Test
    public void periodicSettingGivesWeeklyAndMonthlyDatesOverThePeriod() {
        // Mondays and Thursdays of January 2024, from Monday the 1st up to Monday the 29th included.
        Date start = cal(2024, Calendar.JANUARY, 1, 10, 30).getTime();
        // Weekly on Mondays and Thursdays, starting Monday 1 January 2024 at 10:30.
        PeriodicSetting weekly = new PeriodicSetting(PeriodicSetting.PeriodSetting.WEEK, start,
                Arrays.asList(Calendar.MONDAY, Calendar.THURSDAY), null);
        // End of day on the 29th, so the Monday 29th at 10:30 still falls inside the period.
        weekly.setEndDate(Misc.calSetEndOfDay(cal(2024, Calendar.JANUARY, 29, 0, 0)).getTime());
        List<Date> w = weekly.getPeriodicList();
        // Jan 1, 4, 8, 11, 15, 18, 22, 25 and 29: each Monday and Thursday of the span.
        assertEquals(Arrays.asList(101, 104, 108, 111, 115, 118, 122, 125, 129), days(w));
        Calendar first = Calendar.getInstance();
        // The ninth date (29 January) keeps the start's time of day, 10:30, not the end's.
        first.setTime(w.get(8));
        assertEquals(10, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));

        // The 1st, 15th and 31st from 10 January to 30 April 2024: before the start nothing, months
        // without a 31st skip it.
        PeriodicSetting monthly = new PeriodicSetting(PeriodicSetting.PeriodSetting.MONTH,
                cal(2024, Calendar.JANUARY, 10, 9, 0).getTime(), null, Arrays.asList(1, 15, 31));
        // Start 10 January excludes the 1st; February 2024 and April have no 31st, so those months
        // give only the 1st and 15th, and the 30 April end closes the list at 415.
        monthly.setEndDate(Misc.calSetEndOfDay(cal(2024, Calendar.APRIL, 30, 0, 0)).getTime());
        assertEquals(Arrays.asList(115, 131, 201, 215, 301, 315, 331, 401, 415), days(monthly.getPeriodicList()));

        // An end before the start gives no dates.
        monthly.setEndDate(cal(2024, Calendar.JANUARY, 9, 0, 0).getTime());
        // End 9 January lies before the 10 January start, so the list is empty, not an error.
        assertTrue(monthly.getPeriodicList().isEmpty());
    }

    @Test
    public void miscPeriodBoundsAndDateHelpers() throws ParseException {
        // Month bounds: the Calendar given is changed and returned; February of a leap year ends on the 29th.
        Calendar c = cal(2024, Calendar.FEBRUARY, 14, 15, 45);
        // The same Calendar comes back, changed in place, so callers may chain or ignore the
        // return value.
        assertSame(c, Misc.calSetFirstDayOfMon(c));
        assertEquals(cal(2024, Calendar.FEBRUARY, 1, 0, 0).getTimeInMillis(), c.getTimeInMillis());
        Misc.calSetLastDayOfMon(c);
        // The last day of a month ends one millisecond before the next month's midnight: 29
        // February 2024 23:59:59.999.
        assertEquals(cal(2024, Calendar.MARCH, 1, 0, 0).getTimeInMillis() - 1, c.getTimeInMillis());
        c = Misc.calSetEndOfYear(cal(2023, Calendar.MAY, 5, 1, 0));
        assertEquals(cal(2024, Calendar.JANUARY, 1, 0, 0).getTimeInMillis() - 1, c.getTimeInMillis());
        // c already holds the end of 2023, and beginning of year moves it back to 1 January 2023
        // 00:00.
        assertEquals(cal(2023, Calendar.JANUARY, 1, 0, 0).getTimeInMillis(), Misc.calSetBeginOfYear(c).getTimeInMillis());

        // Week bounds follow the calendar's first day of week: Monday in Russia, Sunday in the US.
        Calendar ru = Calendar.getInstance(new Locale("ru", "RU"));
        // Only the instant is copied into the ru Calendar, so its own first day of week (Monday)
        // drives the bounds: the week of Sunday the 14th runs Monday 8 to Sunday 14 inclusive.
        ru.setTimeInMillis(cal(2024, Calendar.JANUARY, 14, 18, 0).getTimeInMillis()); // a Sunday
        assertEquals(cal(2024, Calendar.JANUARY, 8, 0, 0).getTimeInMillis(), Misc.calSetBeginOfWeek(ru).getTimeInMillis());
        assertEquals(cal(2024, Calendar.JANUARY, 15, 0, 0).getTimeInMillis() - 1, Misc.calSetEndOfWeek(ru).getTimeInMillis());
        Calendar us = Calendar.getInstance(Locale.US);
        us.setTimeInMillis(cal(2024, Calendar.JANUARY, 14, 18, 0).getTimeInMillis());
        // US weeks start on Sunday, so the same Sunday begins its week and the week ends Saturday
        // 20th at 86399999 ms, one day less one millisecond, after midnight.
        assertEquals(cal(2024, Calendar.JANUARY, 20, 0, 0).getTimeInMillis() + 86399999L, Misc.calSetEndOfWeek(us).getTimeInMillis());
        assertEquals(cal(2024, Calendar.JANUARY, 14, 0, 0).getTimeInMillis(), Misc.calSetBeginOfWeek(us).getTimeInMillis());

        // Periods between two dates, as the budget plan counts them.
        assertEquals(2, Misc.getDateDiffMonth(day(2023, Calendar.DECEMBER, 31), day(2024, Calendar.FEBRUARY, 1)));
        assertEquals(1, Misc.getDateDiffYear(day(2023, Calendar.DECEMBER, 31), day(2024, Calendar.JANUARY, 1)));
        // The difference is negative when the second date is earlier.
        assertEquals(-1, Misc.getDateDiffMonth(day(2024, Calendar.MARCH, 1), day(2024, Calendar.FEBRUARY, 29)));
        // Wednesday 3 to Saturday 6 January is 0 weeks; to 1 February, 29 days later, is 4.
        assertEquals(0, Misc.getDateDiffWeek(day(2024, Calendar.JANUARY, 3), day(2024, Calendar.JANUARY, 6)));
        assertEquals(4, Misc.getDateDiffWeek(day(2024, Calendar.JANUARY, 3), day(2024, Calendar.FEBRUARY, 1)));

        // Receipt dates: the QR form round-trips; a text without seconds does not fit the pattern with them.
        Date t = Misc.stringToDate("20240115T102030", "yyyyMMdd'T'HHmmss");
        // The 30 seconds in the text show up as 30000 ms over the minute that cal() sets.
        assertEquals(cal(2024, Calendar.JANUARY, 15, 10, 20).getTimeInMillis() + 30000, t.getTime());
        assertEquals("20240115T102030", Misc.DateToString(t, "yyyyMMdd'T'HHmmss"));
        try {
            // The text has no seconds, while the pattern needs them, so parsing must throw
            // ParseException.
            Misc.stringToDate("2024-01-15T10:20", "yyyy-MM-dd'T'HH:mm:ss");
            fail("parsed a date without seconds");
        } catch (ParseException expected) {
        }
        // 1600000000000 is read as milliseconds; the same digits without the last three zeros
        // (1600000000, a seconds count) are rejected, and so is a time two days ahead of now.
        assertTrue(Misc.validTimestamp(1600000000000L));
        assertFalse(Misc.validTimestamp(1600000000L));
        assertFalse(Misc.validTimestamp(System.currentTimeMillis() + 2 * 86400000L));
    }

    @Test
    public void sumsAndTableReportsPerShopProductGroupAndSourceWithinPeriodAndFilter() {
        AppDB db = DataLayerTest.freshDb();
        Shops shopA = new Shops("Магазин А", "7702000001");
        // Shop A gets category 3, which lets bread with no category of its own count under it
        // below.
        shopA.category = 3;
        shopA.id = off(() -> DataPicker.ShopAdd(shopA, db));
        Shops shopB = new Shops("Магазин Б", "7702000002");
        shopB.id = off(() -> DataPicker.ShopAdd(shopB, db));
        // Both milks share the common name "Молоко" and last argument 2, which puts them in
        // category 2 as the 220 sum below shows.
        int milk1 = off(() -> DataPicker.ProductAdd(new Products("Молоко 1л", "Молоко", 0, null, 2), db));
        int milk2 = off(() -> DataPicker.ProductAdd(new Products("Молоко 2л", "Молоко", 0, null, 2), db));
        int bread = off(() -> DataPicker.ProductAdd(new Products("Хлеб"), db));
        Purses card = new Purses("Карта");
        card.id = off(() -> DataPicker.purseAdd(card, db));

        // January 2024: 100 + 40 in shop A, 120 in shop B (from the card); outside it or not counted:
        receipt(db, day(2024, Calendar.JANUARY, 10), shopA.id, 1, 0, 1, 1, milk1, 2.0, "100.00", bread, 1.0, "40.00");
        // Shop B, paid from the card, one milk2 for 120; so January's counted purchases are 100 +
        // 40 + 120 = 260.
        receipt(db, day(2024, Calendar.JANUARY, 20), shopB.id, 2, 0, 1, card.id, milk2, 1.0, "120.00");
        receipt(db, day(2024, Calendar.FEBRUARY, 5), shopA.id, 3, 0, 1, 1, milk1, 1.0, "50.00");   // next month
        // Hidden flag 1, so this 30 is left out of every period sum.
        receipt(db, day(2024, Calendar.JANUARY, 21), shopB.id, 4, 1, 1, 1, bread, 1.0, "30.00");   // hidden
        // Operation type 2 is a refund; the January total of 260 shows its 70 is not counted.
        receipt(db, day(2024, Calendar.JANUARY, 22), shopA.id, 5, 0, 2, 1, milk1, 1.0, "70.00");   // a refund
        int side = off(() -> DataPicker.SourceAdd(new Sources("Подработка", 0), db));
        // Source 3 gets 1000 + 500 in January, and side gets 500 from the card, 2000 in all; the
        // February 999 falls outside the period.
        off(() -> DataPicker.IncomeAdd(new Incomes(day(2024, Calendar.JANUARY, 5), bd("1000.00"), 3, null, 1, 1, 1), db));
        off(() -> DataPicker.IncomeAdd(new Incomes(day(2024, Calendar.JANUARY, 25), bd("500.00"), 3, null, 1, 1, 1), db));
        off(() -> DataPicker.IncomeAdd(new Incomes(day(2024, Calendar.JANUARY, 15), bd("500.00"), side, null, card.id, 1, 1), db));
        off(() -> DataPicker.IncomeAdd(new Incomes(day(2024, Calendar.FEBRUARY, 1), bd("999.00"), 3, null, 1, 1, 1), db));

        // Both bounds come from the same mid-January instant: 1 January 00:00 to 31 January
        // 23:59:59.999.
        Long from = Misc.calSetFirstDayOfMon(cal(2024, Calendar.JANUARY, 15, 0, 0)).getTimeInMillis();
        Long to = Misc.calSetLastDayOfMon(cal(2024, Calendar.JANUARY, 15, 0, 0)).getTimeInMillis();

        // GetSumTask: the period's total, and one shop's, source's or category's part of it in percent.
        Object[] all = await(l -> new GetSumTask(GetSumTask.Type.PURCHASES, l, from, to).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertEquals(money("260"), all[0]);
        // The second element is the share in percent as a whole-number string; the total alone is
        // 100.
        assertEquals("100", all[1]);
        Object[] a = await(l -> new GetSumTask(shopA, l, from, to).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertEquals(money("140"), a[0]);
        // 140 of 260 is 53.8 %, given as "54".
        assertEquals("54", a[1]);
        Object[] milk = await(l -> new GetSumTask(new Category(2, "Продукты", 0, null), l, from, to).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertEquals(money("220"), milk[0]);
        // A product in "Прочее" counts under its shop's category.
        Object[] shopCat = await(l -> new GetSumTask(new Category(3, "Аптека", 0, null), l, from, to).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        // Only bread, with no category, lands in shop A's category 3, so the sum is 40, not 140.
        assertEquals(money("40"), shopCat[0]);
        Object[] inc = await(l -> new GetSumTask(GetSumTask.Type.INCOMES, l, from, to).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertEquals(money("2000"), inc[0]);
        Object[] salary = await(l -> new GetSumTask(new Sources(3, "Зарплата", 0), l, from, to).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertEquals(money("1500"), salary[0]);
        // 1500 of 2000 incomes is 75 %.
        assertEquals("75", salary[1]);

        // The same sums limited by a filter: the card's purchases and incomes only.
        ListFilter byCard = new ListFilter();
        // The filter keeps only rows tied to the card purse: the 120 receipt and the 500 side
        // income.
        byCard.setPurses(new Purses[]{card});
        assertEquals(money("120"), await(l -> new GetSumPurchasesFilterTask(l, from, to, byCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0]);
        assertEquals(money("500"), await(l -> new GetSumIncomesFilterTask(l, from, to, byCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0]);

        // Table reports, largest first.
        @SuppressWarnings("unchecked")
        List<ShopsWithSum> shops = (List<ShopsWithSum>) await(l -> new ShopsTableReportFilterTask(l, from, to, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(2, shops.size());
        assertEquals("Магазин А", shops.get(0).name);
        assertEquals(0, bd("140").compareTo(shops.get(0).totalSum));
        // sumCount adds the item counts, 2.0 milk1 + 1.0 bread; the refund receipt adds none.
        assertEquals(3.0, shops.get(0).sumCount, 0.0001);
        assertEquals(0, bd("120").compareTo(shops.get(1).totalSum));

        ListFilter inA = new ListFilter();
        inA.setShops(new Shops[]{shopA});
        @SuppressWarnings("unchecked")
        List<ProductsWithSum> products = (List<ProductsWithSum>) await(l -> new ProductsTableReportFilterTask(l, from, to, inA).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(2, products.size());
        assertEquals("Молоко 1л", products.get(0).name);
        assertEquals(0, bd("100").compareTo(products.get(0).totalSum));
        assertEquals(2.0, products.get(0).sumCount, 0.0001);
        assertEquals("Хлеб", products.get(1).name);
        assertEquals(0, bd("40").compareTo(products.get(1).totalSum));

        // Product groups: both milks under their common name; bread has none and is left out.
        @SuppressWarnings("unchecked")
        List<ProductsWithSum> groups = (List<ProductsWithSum>) await(l -> new ProductGrTableReportFilterTask(l, from, to, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(1, groups.size());
        assertEquals("Молоко", groups.get(0).common_name);
        assertEquals(0, bd("220").compareTo(groups.get(0).totalSum));
        assertEquals(3.0, groups.get(0).sumCount, 0.0001);

        @SuppressWarnings("unchecked")
        List<SourcesWithSum> sources = (List<SourcesWithSum>) await(l -> new SourcesTableReportFilterTask(l, from, to, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(2, sources.size());
        assertEquals("Зарплата", sources.get(0).name);
        assertEquals(0, bd("1500").compareTo(sources.get(0).totalSum));
        assertEquals("Подработка", sources.get(1).name);
        assertEquals(0, bd("500").compareTo(sources.get(1).totalSum));
        @SuppressWarnings("unchecked")
        List<SourcesWithSum> cardSources = (List<SourcesWithSum>) await(l -> new SourcesTableReportFilterTask(l, from, to, byCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(1, cardSources.size());
        assertEquals(side, cardSources.get(0).id);

        // A shop's receipts, newest first, each with its own purchases (all of them: any period, hidden, refunds).
        @SuppressWarnings("unchecked")
        List<ReceiptsWithData> ofA = (List<ReceiptsWithData>) await(l -> new GetReceiptsWithDataByShopIdTask(l, shopA.id, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR))[0];
        assertEquals(3, ofA.size());
        // Newest first: 5 February (50), then the 22 January refund (70), then 10 January (100 +
        // 40).
        String[] totals = {"50", "70", "140"};
        for (int i = 0; i < 3; i++) {
            assertEquals(0, bd(totals[i]).compareTo(ofA.get(i).getPurchasesTotal()));
            assertEquals("Магазин А", ofA.get(i).shopObj.name);
        }
        // The oldest receipt carries both its purchases, milk1 and bread.
        assertEquals(2, ofA.get(2).listPurchases.size());

        // A period with nothing in it.
        Long from2 = Misc.calSetFirstDayOfMon(cal(2023, Calendar.JUNE, 1, 0, 0)).getTimeInMillis();
        Long to2 = Misc.calSetLastDayOfMon(cal(2023, Calendar.JUNE, 1, 0, 0)).getTimeInMillis();
        // June 2023 has no rows: the sum is formatted zero and the percent is "0" even though the
        // total it would divide by is zero.
        Object[] none = await(l -> new GetSumTask(shopA, l, from2, to2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        assertEquals(money("0"), none[0]);
        assertEquals("0", none[1]);
    }
}
