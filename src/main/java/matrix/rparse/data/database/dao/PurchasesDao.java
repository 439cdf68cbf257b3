/*
 * Room data-access interface for purchase lines: it inserts, updates and deletes them, lists them
 * joined to product, receipt, shop, purse and budget-center names, and aggregates them into
 * totals, time series and ranked summaries. Receipt dates are epoch milliseconds, divided by 1000
 * before strftime, so every period label is computed in UTC. Many queries share a category rule: a
 * product whose category is 1 is counted under its shop's category instead. Grouped listings merge
 * lines of the same product at the same price on one receipt into a single row with summed count
 * and sum.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.data.entities.CategoryWithSum;
import matrix.rparse.data.entities.PersonWithSum;
import matrix.rparse.data.entities.ProductsWithSum;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.entities.ShopsWithSum;
import matrix.rparse.data.entities.reports.StringWithSum;

/**
 * Purchase lines of receipts and the expense reports built on them. opTypes lists the receipt
 * operation types counted as expenses; hidden receipts are left out of every report. The *Filter
 * methods run queries built by the classes in database.query.
 */
@Dao
public interface PurchasesDao {

    /**
     * Removes every purchase line in the table without any condition; receipts and products are
     * untouched.
     */
    @Query("DELETE FROM Purchases")
    void deleteAllPurchases();

    /**
     * Room matches each passed entity by primary key and returns how many rows were actually
     * deleted, so entities that no longer exist add nothing to the count.
     */
    @Delete
    int deletePurchases(Purchases... purchases);

    /**
     * Deletes all lines of one receipt and returns the number removed; zero means the receipt had
     * no lines.
     */
    @Query("DELETE FROM Purchases WHERE receipt_id = :id")
    int deletePurchasesByReceipt(int id);

    /**
     * All lines with this receipt, product and exact price go at once, so duplicated lines at that
     * price are removed together; lines of the same product at another price stay.
     */
    @Query("DELETE FROM Purchases WHERE receipt_id = :rec_id AND product_id = :prod_id AND price = :price")
    int deletePurchasesByReceiptProduct(int rec_id, int prod_id, BigDecimal price);

    /**
     * Only receipts dated exactly lastPurchaseDate qualify, so the caller must pass the date of a
     * known purchase; if that receipt holds several lines of the product, LIMIT 1 keeps a single
     * price. With no match the query yields no row.
     */
    @Query("SELECT p.price FROM Purchases p LEFT JOIN Receipts r ON r.id = p.receipt_id WHERE r.date = :lastPurchaseDate " +
            "and p.product_id = :prodId ORDER BY r.date DESC LIMIT 1")
    BigDecimal getLastPriceByProduct(int prodId, Long lastPurchaseDate);

    /**
     * The category test picks product category when it is not 1, and shop category when the
     * product's category is 1. Example: a product in category 1 bought in a shop of category 5 is
     * returned for id 5. Passing id 1 matches only lines whose product and shop are both in
     * category 1. Merged rows get id 0 because they have no single line id; purse and
     * budget-center columns are not grouped, so SQLite takes them from one of the merged lines.
     */
    @Query("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, " +
            "sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as " +
            "shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as " +
            "purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as " +
            "purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = " +
            "Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = " +
            "Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = " +
            "BudgetCenter.id WHERE ((Products.category = :id AND 1 <> :id) OR (Shops.category = :id AND Products.category = " +
            "1)) AND Receipts.operationType in (:opType) AND Receipts.hidden = 0 GROUP BY Purchases.receipt_id, " +
            "Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name ORDER BY Receipts.date desc")
    List<PurchasesWithRP> getPurchasesByCategory(Integer id, int[] opType);

    /**
     * Extends the category rule one level up: a line matches when the effective category is id
     * itself or a category whose categorySuper is id. Example: categories 7 and 8 with
     * categorySuper 3 both match for id 3. Only direct children are reached, not grandchildren.
     * Grouping, ordering and the zero id follow the plain category listing.
     */
    @Query("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, " +
            "sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as " +
            "shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as " +
            "purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as " +
            "purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = " +
            "Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = " +
            "Shops.id LEFT JOIN Category cp ON cp.id = Products.category LEFT JOIN Category cs ON cs.id = Shops.category " +
            "LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = " +
            "BudgetCenter.id WHERE (((cp.categorySuper = :id OR cp.id = :id) AND 1 <> :id) OR ((cs.categorySuper = :id OR " +
            "cs.id = :id) AND Products.category = 1)) AND Receipts.operationType in (:opType) AND Receipts.hidden = 0 GROUP " +
            "BY Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name ORDER " +
            "BY Receipts.date desc")
    List<PurchasesWithRP> getPurchasesByCategorySuper(Integer id, int[] opType);

    /**
     * Matches products by their common name over an inclusive date range; products with a NULL or
     * empty common name never match. The shop name shown is the shop's common name when one is
     * set, otherwise its own name, yet grouping still uses the raw shop name.
     */
    @Query("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, " +
            "sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, CASE WHEN (Shops.common_name " +
            "is NULL OR Shops.common_name = '') THEN Shops.name  ELSE Shops.common_name END as shopName,Receipts.hash as " +
            "recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName,Purchases.budgetCenter " +
            "as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, BudgetCenter.type as " +
            "budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Receipts " +
            "ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Purses ON " +
            "Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = BudgetCenter.id WHERE " +
            "Products.common_name = :cn AND Products.common_name NOT NULL AND Products.common_name <> '' AND Receipts.date " +
            "between :dateFrom and :dateTo AND Receipts.operationType in (:opType) AND Receipts.hidden = 0 GROUP BY " +
            "Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name ORDER BY " +
            "Receipts.date desc")
    List<PurchasesWithRP> getPurchasesByProdCNGroup(Long dateFrom, Long dateTo, String cn, int[] opType);

    /**
     * Lists one product's merged lines within dateFrom..dateTo inclusive, newest receipt first,
     * using the same common-name fallback for the shop column.
     */
    @Query("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, " +
            "sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, CASE WHEN (Shops.common_name " +
            "is NULL OR Shops.common_name = '') THEN Shops.name  ELSE Shops.common_name END as shopName,Receipts.hash as " +
            "recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as purseName, " +
            "Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as purse_type, " +
            "BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = Products.id " +
            "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT " +
            "JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = " +
            "BudgetCenter.id WHERE Products.id = :id AND Receipts.date between :dateFrom and :dateTo AND " +
            "Receipts.operationType in (:opType) AND Receipts.hidden = 0 GROUP BY Purchases.receipt_id, " +
            "Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name ORDER BY Receipts.date desc")
    List<PurchasesWithRP> getPurchasesByProductGroup(Long dateFrom, Long dateTo, Integer id, int[] opType);

    /**
     * Returns every line of one receipt unmerged, each with its own id, purse and budget center,
     * sorted by product name. It has no operation-type or hidden filter, so it works for any
     * receipt.
     */
    @Query("SELECT Purchases.*, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash " +
            "as recHash, Shops.inn as shopInn, Purses.name as purseName, BudgetCenter.name as budgetCenterName, Purses.type " +
            "as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON " +
            "Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON " +
            "Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON " +
            "Purchases.budgetCenter = BudgetCenter.id WHERE Receipts.id = :id ORDER BY Products.name")
    List<PurchasesWithRP> getPurchasesByReceipt(Integer id);

    /**
     * Merged view of one receipt: unlike the other grouped listings the id is kept from one of the
     * merged lines rather than set to 0, so callers can still address a real row. No
     * operation-type or hidden filter applies.
     */
    @Query("SELECT Purchases.id as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, " +
            "Purchases.price, sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as " +
            "shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as " +
            "purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as " +
            "purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = " +
            "Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = " +
            "Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = " +
            "BudgetCenter.id WHERE Receipts.id = :id GROUP BY Purchases.receipt_id, Purchases.product_id, Purchases.price, " +
            "Products.name, Receipts.date, Shops.name ORDER BY Products.name")
    List<PurchasesWithRP> getPurchasesByReceiptGroup(Integer id);

    /**
     * Unmerged lines of one product on one receipt; because receipt and product are both fixed,
     * the date ordering only matters if the receipt date differs between rows, which a single
     * receipt does not produce.
     */
    @Query("SELECT Purchases.*, Products.name as prodName, Receipts.date as recDate, Shops.name as shopName,Receipts.hash " +
            "as recHash, Shops.inn as shopInn, Purses.name as purseName, BudgetCenter.name as budgetCenterName, Purses.type " +
            "as purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON " +
            "Purchases.product_id = Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON " +
            "Receipts.shop_id = Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON " +
            "Purchases.budgetCenter = BudgetCenter.id WHERE receipt_id = :rec_id AND product_id = :prod_id ORDER BY " +
            "Receipts.date desc")
    List<PurchasesWithRP> getPurchasesByReceiptProduct(int rec_id, int prod_id);

    /**
     * Merged lines of every receipt from one shop, restricted to the given operation types and
     * newest first; no date bounds apply.
     */
    @Query("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, " +
            "sum(Purchases.sum) as sum, Products.name as prodName, Receipts.date as recDate, Shops.name as " +
            "shopName,Receipts.hash as recHash, Shops.inn as shopInn, Purchases.purse_id as purse_id, Purses.name as " +
            "purseName, Purchases.budgetCenter as budgetCenter, BudgetCenter.name as budgetCenterName, Purses.type as " +
            "purse_type, BudgetCenter.type as budgetCenter_type FROM Purchases LEFT JOIN Products ON Purchases.product_id = " +
            "Products.id LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = " +
            "Shops.id LEFT JOIN Purses ON Purchases.purse_id = Purses.id LEFT JOIN BudgetCenter ON Purchases.budgetCenter = " +
            "BudgetCenter.id WHERE Shops.id = :id AND Receipts.operationType in (:opType) AND Receipts.hidden = 0 GROUP BY " +
            "Purchases.receipt_id, Purchases.product_id, Purchases.price, Products.name, Receipts.date, Shops.name ORDER BY " +
            "Receipts.date desc")
    List<PurchasesWithRP> getPurchasesByShopGroup(Integer id, int[] opType);

    /**
     * Returns per-category totals from a prebuilt query; the query's column names must match the
     * CategoryWithSum fields.
     */
    @RawQuery
    List<CategoryWithSum> getPurchasesCategorySummaryFilter(SupportSQLiteQuery query);

    /**
     * Each line is assigned to cS (shop category) when its product category is 1, else to cP
     * (product category), and all its id, name, color, defaultShopId and categorySuper come from
     * that same chosen category. Rows are ranked by total descending, then paged: rowCount 10 with
     * offset 20 yields ranks 21 to 30. sumCount adds item counts, totalSum adds line sums.
     */
    @Query("SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, (CASE WHEN (Products.category = 1) " +
            "THEN cS.name ELSE cP.name END) as name, (CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) as " +
            "color, (CASE WHEN (Products.category = 1) THEN cS.defaultShopId ELSE cP.defaultShopId END) as defaultShopId, " +
            "(CASE WHEN (Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, " +
            "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON " +
            "Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON " +
            "Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON " +
            "Products.category = cP.id WHERE Receipts.date between :dateFrom and :dateTo AND Receipts.operationType in " +
            "(:opTypes) AND Receipts.hidden = 0 GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END), " +
            "(CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END), (CASE WHEN (Products.category = 1) THEN " +
            "cS.color ELSE cP.color END) ORDER BY sum(Purchases.sum) DESC LIMIT :rowCount OFFSET :offset")
    List<CategoryWithSum> getPurchasesCategorySummaryLimit(Long dateFrom, Long dateTo, int rowCount, int offset, int[] opTypes);

    /**
     * Returns category totals rolled up to super categories from a prebuilt query whose columns
     * must match CategoryWithSum.
     */
    @RawQuery
    List<CategoryWithSum> getPurchasesCategorySuperSummaryFilter(SupportSQLiteQuery query);

    /**
     * Three stages: the innermost query totals per effective category as the flat summary does;
     * the middle one replaces each category that has a categorySuper by that parent's id, name and
     * color; the outer one adds the totals per parent. LIMIT and OFFSET act on the inner
     * per-category rows before the roll-up and before any ordering, so rowCount counts child
     * categories, not result rows. defaultShopId comes from the child and is grouped on, so
     * children fold into one row only when their defaultShopId values match.
     */
    @Query("SELECT q.id as id, q.name as name, q.color as color, q.defaultShopId as defaultShopId, q.categorySuper as " +
            "categorySuper, sum(q.sumCount) as sumCount, sum(q.totalSum) as totalSum FROM (SELECT (CASE WHEN " +
            "(main.categorySuper IS NULL) THEN main.id ELSE main.categorySuper END) as id, (CASE WHEN (main.categorySuper " +
            "IS NULL) THEN main.name ELSE (SELECT name FROM Category WHERE id = main.categorySuper) END) as name, (CASE " +
            "WHEN (main.categorySuper IS NULL) THEN main.color ELSE (SELECT color FROM Category WHERE id = " +
            "main.categorySuper) END) as color, main.defaultShopId, (CASE WHEN (main.categorySuper IS NULL) THEN main.id " +
            "ELSE main.categorySuper END) as categorySuper, main.sumCount, main.totalSum FROM (SELECT (CASE WHEN " +
            "(Products.category = 1) THEN cS.id ELSE cP.id END) as id, (CASE WHEN (Products.category = 1) THEN cS.name ELSE " +
            "cP.name END) as name, (CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) as color, (CASE WHEN " +
            "(Products.category = 1) THEN cS.defaultShopId ELSE cP.defaultShopId END) as defaultShopId, (CASE WHEN " +
            "(Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, " +
            "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum FROM Purchases LEFT JOIN Receipts ON " +
            "Purchases.receipt_id = Receipts.id LEFT JOIN Shops ON Receipts.shop_id = Shops.id LEFT JOIN Category cS ON " +
            "Shops.category = cS.id LEFT JOIN Products ON Purchases.product_id = Products.id LEFT JOIN Category cP ON " +
            "Products.category = cP.id WHERE Receipts.date between :dateFrom and :dateTo AND Receipts.operationType in " +
            "(:opTypes) AND Receipts.hidden = 0 GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END), " +
            "(CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END), (CASE WHEN (Products.category = 1) THEN " +
            "cS.color ELSE cP.color END) LIMIT :rowCount OFFSET :offset) as main) as q GROUP BY q.id, q.name, q.color, " +
            "q.defaultShopId, q.categorySuper ORDER BY sum(q.totalSum) DESC")
    List<CategoryWithSum> getPurchasesCategorySuperSummaryLimit(Long dateFrom, Long dateTo, int rowCount, int offset, int[] opTypes);

    /**
     * Averages the unit price per UTC day across lines, not weighted by count: lines priced 10 and
     * 20 on one day give 15 whatever their quantities. The day label is returned in the month
     * column that all these reports share.
     */
    @Query("SELECT AVG(pr.price) as sum, strftime('%Y-%m-%d', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT " +
            "JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = :id AND " +
            "r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y-%m-%d', r.date / 1000, 'unixepoch') ORDER " +
            "BY r.date")
    List<ReportEntitySum> getPurchasesDayPriceByProduct(Integer id, int[] opTypes);

    /**
     * Same daily average price, taken over every product sharing the common name cn; products with
     * a NULL or empty common name are excluded.
     */
    @Query("SELECT AVG(pr.price) as sum, strftime('%Y-%m-%d', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT " +
            "JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = :cn " +
            "AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (:opTypes) AND r.hidden = 0 " +
            "GROUP BY strftime('%Y-%m-%d', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesDayPriceByProductGroup(String cn, int[] opTypes);

    /**
     * Averages line prices per calendar month of one product; a month label has the form
     * year-month with two-digit month.
     */
    @Query("SELECT AVG(pr.price) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT " +
            "JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = :id AND " +
            "r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY " +
            "r.date")
    List<ReportEntitySum> getPurchasesMonthPriceByProduct(Integer id, int[] opTypes);

    /**
     * Monthly average line price across all products whose common name equals cn.
     */
    @Query("SELECT AVG(pr.price) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT " +
            "JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = :cn " +
            "AND p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (:opTypes) AND r.hidden = 0 " +
            "GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesMonthPriceByProductGroup(String cn, int[] opTypes);

    /**
     * Totals every counted line per month over the whole history. Because the WHERE tests receipt
     * columns, lines without a matching receipt never count despite the LEFT JOIN. Rows are
     * ordered by a receipt date taken from inside each group.
     */
    @Query("SELECT SUM(p.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases p LEFT JOIN " +
            "Receipts r ON p.receipt_id = r.id WHERE r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY " +
            "strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesMonthReport(int[] opTypes);

    /**
     * Monthly totals for one category, using the rule that product category 1 defers to the shop's
     * category; id 1 therefore counts only lines where both product and shop are in category 1.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id " +
            "= s.id WHERE ((p.category = :id AND 1 <> :id) OR (s.category = :id AND p.category = 1)) AND r.operationType in " +
            "(:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesMonthReportByCategory(Integer id, int[] opTypes);

    /**
     * Monthly totals for a category together with its direct child categories, applying the same
     * category-1 fallback to the shop's category.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id " +
            "= s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON cs.id = s.category WHERE " +
            "(((cp.categorySuper = :id OR cp.id = :id) AND 1 <> :id) OR ((cs.categorySuper = :id OR cs.id = :id) AND " +
            "p.category = 1)) AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y-%m', r.date / 1000, " +
            "'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesMonthReportByCategorySuper(Integer id, int[] opTypes);

    /**
     * Monthly spending on one product, summing line sums rather than prices.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = :id AND " +
            "r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY " +
            "r.date")
    List<ReportEntitySum> getPurchasesMonthReportByProduct(Integer id, int[] opTypes);

    /**
     * Monthly spending over all products that share the common name cn.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = :cn AND " +
            "p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP " +
            "BY strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesMonthReportByProductGroup(String cn, int[] opTypes);

    /**
     * Monthly spending in one shop, reached through the receipt's shop_id.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y-%m', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE s.id = :id AND r.operationType " +
            "in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y-%m', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesMonthReportByShop(Integer id, int[] opTypes);

    /**
     * Runs a prebuilt per-person summary; its columns must match PersonWithSum.
     */
    @RawQuery
    List<PersonWithSum> getPurchasesPersonSummaryFilter(SupportSQLiteQuery query);

    /**
     * Groups by the receipt's person, so receipts without a person form one row with a NULL name
     * and id. The DISTINCT has no effect since grouping already gives one row per person. Ranked
     * by total descending, then paged by rowCount and offset.
     */
    @Query("SELECT DISTINCT per.name as name, per.id as id, per.color as color, sum(Purchases.count) as sumCount, " +
            "sum(Purchases.sum) as sum FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN " +
            "Person per ON Receipts.person_id = per.id WHERE Receipts.date between :dateFrom and :dateTo AND " +
            "Receipts.operationType in (:opTypes) AND Receipts.hidden = 0 GROUP BY Receipts.person_id ORDER BY " +
            "sum(Purchases.sum) DESC LIMIT :rowCount OFFSET :offset")
    List<PersonWithSum> getPurchasesPersonSummaryLimit(Long dateFrom, Long dateTo, int rowCount, int offset, int[] opTypes);

    /**
     * Runs a prebuilt per-product summary whose columns must match ProductsWithSum.
     */
    @RawQuery
    List<ProductsWithSum> getPurchasesProductSummaryFilter(SupportSQLiteQuery query);

    /**
     * Runs a prebuilt per-shop summary whose columns must match ShopsWithSum.
     */
    @RawQuery
    List<ShopsWithSum> getPurchasesShopsSummaryFilter(SupportSQLiteQuery query);

    /**
     * Runs a prebuilt query returning text labels with sums, mapped onto StringWithSum.
     */
    @RawQuery
    List<StringWithSum> getPurchasesStringSumFilter(SupportSQLiteQuery query);

    /**
     * Week number is strftime %W (Monday-based, 00 to 53) plus one, so 1 to 54. Values above 52
     * are labelled as week 1 of the next year: %W of 52 gives 53, so a receipt in year Y is filed
     * under Y+1 with week 1. Otherwise the label is year, dash, week without zero padding, such as
     * Y-7, so labels do not sort as text; ordering is by receipt date.
     */
    @Query("SELECT SUM(p.sum) as sum, CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', " +
            "r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52 THEN " +
            "strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END as month " +
            "FROM Purchases p LEFT JOIN Receipts r ON p.receipt_id = r.id WHERE r.operationType in (:opTypes) AND r.hidden " +
            "= 0 GROUP BY CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', r.date / " +
            "1000, 'unixepoch')+1) || \"-1\" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52 THEN " +
            "strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END ORDER BY " +
            "r.date")
    List<ReportEntitySum> getPurchasesWeekReport(int[] opTypes);

    /**
     * Weekly totals for one category with the category-1 fallback, using the same %W-based week
     * labels as the overall weekly report.
     */
    @Query("SELECT SUM(pr.sum) as sum, CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', " +
            "r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52 THEN " +
            "strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END as month " +
            "FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id " +
            "LEFT JOIN Shops s ON r.shop_id = s.id WHERE ((p.category = :id AND 1 <> :id) OR (s.category = :id AND " +
            "p.category = 1)) AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY CASE WHEN (strftime('%W', r.date " +
            "/ 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN " +
            "(strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52 THEN strftime('%Y-', r.date / 1000, 'unixepoch') || " +
            "(strftime('%W', r.date / 1000, 'unixepoch')+ 1) END ORDER BY r.date")
    List<ReportEntitySum> getPurchasesWeekReportByCategory(Integer id, int[] opTypes);

    /**
     * Weekly totals for a category and its direct children, labelled by the %W-based week rule.
     */
    @Query("SELECT SUM(pr.sum) as sum, CASE WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', " +
            "r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52 THEN " +
            "strftime('%Y-', r.date / 1000, 'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END as month " +
            "FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id " +
            "LEFT JOIN Shops s ON r.shop_id = s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON " +
            "cs.id = s.category WHERE (((cp.categorySuper = :id OR cp.id = :id) AND 1 <> :id) OR ((cs.categorySuper = :id " +
            "OR cs.id = :id) AND p.category = 1)) AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY CASE WHEN " +
            "(strftime('%W', r.date / 1000, 'unixepoch')+ 1) > 52 THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || " +
            "\"-1\" WHEN (strftime('%W', r.date / 1000, 'unixepoch')+ 1) <= 52 THEN strftime('%Y-', r.date / 1000, " +
            "'unixepoch') || (strftime('%W', r.date / 1000, 'unixepoch')+ 1) END ORDER BY r.date")
    List<ReportEntitySum> getPurchasesWeekReportByCategorySuper(Integer id, int[] opTypes);

    /**
     * Weeks here count from the day of year rather than %W: (day - 1) / 7 + 1 with integer
     * division, so days 1 to 7 are week 1 and day 358 is week 52. Day 365 gives 364 / 7 + 1 = 53,
     * above 52, so it is filed as week 1 of the next year. These labels can therefore differ from
     * those of the %W-based weekly reports.
     */
    @Query("SELECT SUM(pr.sum) as sum, CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52 THEN " +
            "(strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN ((strftime('%j', r.date / 1000, " +
            "'unixepoch')-1)/7 + 1) <= 52 THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / " +
            "1000, 'unixepoch')-1)/7 + 1) END as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT " +
            "JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = :id AND r.operationType in (:opTypes) AND r.hidden = 0 " +
            "GROUP BY CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52 THEN (strftime('%Y', r.date / " +
            "1000, 'unixepoch')+1) || \"-1\" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52 THEN " +
            "strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END " +
            "ORDER BY r.date")
    List<ReportEntitySum> getPurchasesWeekReportByProduct(Integer id, int[] opTypes);

    /**
     * Weekly totals for the common-name group cn, using the day-of-year week rule of the
     * per-product weekly report.
     */
    @Query("SELECT SUM(pr.sum) as sum, CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52 THEN " +
            "(strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN ((strftime('%j', r.date / 1000, " +
            "'unixepoch')-1)/7 + 1) <= 52 THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / " +
            "1000, 'unixepoch')-1)/7 + 1) END as month FROM Purchases pr LEFT JOIN Products p ON pr.product_id = p.id LEFT " +
            "JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = :cn AND p.common_name IS NOT NULL AND " +
            "p.common_name <> \"\" AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY CASE WHEN ((strftime('%j', " +
            "r.date / 1000, 'unixepoch')-1)/7 + 1) > 52 THEN (strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN " +
            "((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52 THEN strftime('%Y-', r.date / 1000, 'unixepoch') " +
            "|| ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END ORDER BY r.date")
    List<ReportEntitySum> getPurchasesWeekReportByProductGroup(String cn, int[] opTypes);

    /**
     * Weekly totals for one shop, also using the day-of-year week rule rather than %W.
     */
    @Query("SELECT SUM(pr.sum) as sum, CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52 THEN " +
            "(strftime('%Y', r.date / 1000, 'unixepoch')+1) || \"-1\" WHEN ((strftime('%j', r.date / 1000, " +
            "'unixepoch')-1)/7 + 1) <= 52 THEN strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / " +
            "1000, 'unixepoch')-1)/7 + 1) END as month FROM Purchases pr LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT " +
            "JOIN Shops s ON r.shop_id = s.id WHERE s.id = :id AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY " +
            "CASE WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) > 52 THEN (strftime('%Y', r.date / 1000, " +
            "'unixepoch')+1) || \"-1\" WHEN ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) <= 52 THEN " +
            "strftime('%Y-', r.date / 1000, 'unixepoch') || ((strftime('%j', r.date / 1000, 'unixepoch')-1)/7 + 1) END " +
            "ORDER BY r.date")
    List<ReportEntitySum> getPurchasesWeekReportByShop(Integer id, int[] opTypes);

    /**
     * Yearly totals of all counted lines; the four-digit year is returned in the month column.
     */
    @Query("SELECT SUM(p.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases p LEFT JOIN " +
            "Receipts r ON p.receipt_id = r.id WHERE r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y', " +
            "r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesYearReport(int[] opTypes);

    /**
     * Yearly totals for one category, shop category standing in when the product category is 1.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id " +
            "= s.id WHERE ((p.category = :id AND 1 <> :id) OR (s.category = :id AND p.category = 1)) AND r.operationType in " +
            "(:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesYearReportByCategory(Integer id, int[] opTypes);

    /**
     * Yearly totals for a category plus its direct children, under the same category-1 fallback.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id " +
            "= s.id LEFT JOIN Category cp ON cp.id = p.category LEFT JOIN Category cs ON cs.id = s.category WHERE " +
            "(((cp.categorySuper = :id OR cp.id = :id) AND 1 <> :id) OR ((cs.categorySuper = :id OR cs.id = :id) AND " +
            "p.category = 1)) AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y', r.date / 1000, " +
            "'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesYearReportByCategorySuper(Integer id, int[] opTypes);

    /**
     * Yearly spending on one product.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.id = :id AND " +
            "r.operationType in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y', r.date / 1000, 'unixepoch') ORDER BY " +
            "r.date")
    List<ReportEntitySum> getPurchasesYearReportByProduct(Integer id, int[] opTypes);

    /**
     * Yearly spending across the products sharing common name cn.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Products p ON pr.product_id = p.id LEFT JOIN Receipts r ON pr.receipt_id = r.id WHERE p.common_name = :cn AND " +
            "p.common_name IS NOT NULL AND p.common_name <> \"\" AND r.operationType in (:opTypes) AND r.hidden = 0 GROUP " +
            "BY strftime('%Y', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesYearReportByProductGroup(String cn, int[] opTypes);

    /**
     * Yearly spending in one shop.
     */
    @Query("SELECT SUM(pr.sum) as sum, strftime('%Y', r.date / 1000, 'unixepoch') as month FROM Purchases pr LEFT JOIN " +
            "Receipts r ON pr.receipt_id = r.id LEFT JOIN Shops s ON r.shop_id = s.id WHERE s.id = :id AND r.operationType " +
            "in (:opTypes) AND r.hidden = 0 GROUP BY strftime('%Y', r.date / 1000, 'unixepoch') ORDER BY r.date")
    List<ReportEntitySum> getPurchasesYearReportByShop(Integer id, int[] opTypes);

    /**
     * Runs a prebuilt period report; its columns must be sum and month to fill ReportEntitySum.
     */
    @RawQuery
    List<ReportEntitySum> getReportEntityFilter(SupportSQLiteQuery query);

    /**
     * Total of line sums with receipt dates in dateFrom..dateTo inclusive of both ends. SUM over
     * no matching lines yields NULL rather than zero.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between " +
            ":dateFrom and :dateTo AND r.operationType in (:opTypes) AND r.hidden = 0")
    BigDecimal getSumByDate(Long dateFrom, Long dateTo, int[] opTypes);

    /**
     * Same ranged total limited to lines assigned to one budget center; the budget center is read
     * from the line, not the receipt.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between " +
            ":dateFrom and :dateTo AND r.operationType in (:opTypes) AND pur.budgetCenter = :id AND r.hidden = 0")
    BigDecimal getSumByDateByBudgetCenterId(Long dateFrom, Long dateTo, int id, int[] opTypes);

    /**
     * All-history total for one budget center; despite the name no date condition applies.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.operationType in " +
            "(:opTypes) AND pur.budgetCenter = :id AND r.hidden = 0")
    BigDecimal getSumByDateByBudgetCenterIdAllTime(int id, int[] opTypes);

    /**
     * Ranged total for one person, who is taken from the receipt, so every line of a receipt
     * shares it.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between " +
            ":dateFrom and :dateTo AND r.operationType in (:opTypes) AND r.person_id = :id AND r.hidden = 0")
    BigDecimal getSumByDateByPersonId(Long dateFrom, Long dateTo, int id, int[] opTypes);

    /**
     * All-history total for one person, with no date bounds.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.operationType in " +
            "(:opTypes) AND r.person_id = :id AND r.hidden = 0")
    BigDecimal getSumByDateByPersonIdAllTime(int id, int[] opTypes);

    /**
     * Ranged total paid from one purse, read per line.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.date between " +
            ":dateFrom and :dateTo AND r.operationType in (:opTypes) AND pur.purse_id = :purseId AND r.hidden = 0")
    BigDecimal getSumByDateByPurseId(Long dateFrom, Long dateTo, int purseId, int[] opTypes);

    /**
     * All-history total for one purse, without date bounds.
     */
    @Query("SELECT SUM(pur.sum) FROM Purchases pur LEFT JOIN Receipts r ON pur.receipt_id = r.id WHERE r.operationType in " +
            "(:opTypes) AND pur.purse_id = :purseId AND r.hidden = 0")
    BigDecimal getSumByDateByPurseIdAllTime(int purseId, int[] opTypes);

    /**
     * Runs a prebuilt query that must return a single sum column.
     */
    @RawQuery
    BigDecimal getSumByDateFilter(SupportSQLiteQuery query);

    /**
     * With the IGNORE strategy a line that breaks a unique or primary-key constraint is skipped
     * instead of failing the batch; Room reports -1 at that position of the returned row-id array.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertPurchases(Purchases... purchases);

    /**
     * Merges duplicate lines across all receipts, including hidden ones and every operation type.
     * id, purse_id and budgetCenter are forced to 0 because a merged row has none of its own.
     */
    @Query("SELECT 0 as id, Purchases.receipt_id, Purchases.product_id, sum(Purchases.count) as count, Purchases.price, " +
            "sum(Purchases.sum) as sum, 0 as purse_id, 0 as budgetCenter FROM Purchases GROUP BY Purchases.receipt_id, " +
            "Purchases.product_id, Purchases.price ORDER BY Purchases.product_id")
    List<Purchases> loadAllPurchasesGroup();

    /**
     * Reassigns every line of product oldId to newId and returns the number of lines changed;
     * lines already on newId are left as they are, so duplicates can result.
     */
    @Query("UPDATE Purchases SET product_id = :newId WHERE product_id = :oldId")
    int updateProductInPurchases(int oldId, int newId);

    /**
     * Room matches each entity by primary key, overwrites all its columns and returns how many
     * rows changed.
     */
    @Update
    int updatePurchases(Purchases... purchases);

    /**
     * Sets one purse and one budget center on every line of the receipt at once, replacing any
     * per-line values; returns the number of lines touched.
     */
    @Query("UPDATE Purchases SET purse_id = :purseId, budgetCenter = :budgetCenterId WHERE receipt_id = :receiptId")
    int updatePurseAndBudgetCenterByReceiptId(int purseId, int budgetCenterId, int receiptId);
}
