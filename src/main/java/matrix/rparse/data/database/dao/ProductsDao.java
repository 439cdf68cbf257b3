package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.ProductsWithData;
import matrix.rparse.data.entities.ProductsWithStat;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;

/**
 * Room DAO for the Products table (unique name).
 * The statistics queries count the purchases of a product on receipts whose operationType is in
 * payments and that are not hidden: min, max and average price, total sum and count, the sum of
 * prices, the latest purchase date and the number of purchases. shopName is the shop of the latest
 * purchase, or the shop of the row when rows are per shop.
 */
@Dao
public interface ProductsDao {

    String STAT_COLUMNS = "SELECT pr.*, c.name AS category_name, c.color AS category_color," +
            " MIN(st.price) AS minPrice, MAX(st.price) AS maxPrice, ROUND(AVG(st.price), 2) AS avgPrice," +
            " SUM(st.sum) AS totalSum, TOTAL(st.count) AS sumCount, SUM(st.price) AS sumPrice," +
            " MAX(st.date) AS lastPurchaseDate, COUNT(st.product_id) AS countPurchases";
    // lastPrice: the price of the latest purchase, in the row's shop where rows are per shop
    String LAST_PRICE = ", (SELECT p3.price FROM Purchases p3 INNER JOIN Receipts r3 ON p3.receipt_id = r3.id" +
            " WHERE p3.product_id = pr.id AND r3.hidden = 0";
    String LAST_PRICE_END = " ORDER BY r3.date DESC LIMIT 1) AS lastPrice";
    String SHOP_LAST = ", (SELECT CASE WHEN s.common_name IS NULL OR s.common_name = '' THEN s.name ELSE s.common_name END" +
            " FROM Purchases p2 INNER JOIN Receipts r2 ON p2.receipt_id = r2.id INNER JOIN Shops s ON r2.shop_id = s.id" +
            " WHERE p2.product_id = pr.id AND r2.hidden = 0 ORDER BY r2.date DESC LIMIT 1) AS shopName" +
            LAST_PRICE + LAST_PRICE_END;
    String SHOP_OF_ROW = ", CASE WHEN s.common_name IS NULL OR s.common_name = '' THEN s.name ELSE s.common_name END AS shopName" +
            LAST_PRICE + " AND r3.shop_id = st.shop_id" + LAST_PRICE_END;
    String PURCHASES = " (SELECT p.product_id, p.price, p.sum, p.count, r.date, r.shop_id FROM Purchases p" +
            " INNER JOIN Receipts r ON p.receipt_id = r.id WHERE r.operationType IN (:payments) AND r.hidden = 0";
    String PURCHASES_END = ") st ON st.product_id = pr.id LEFT JOIN Category c ON pr.category = c.id";
    // Products with at least one counted purchase.
    String STAT = STAT_COLUMNS + SHOP_LAST + " FROM Products pr INNER JOIN" + PURCHASES + PURCHASES_END;
    // Every product; one without counted purchases has null prices and dates and count 0.
    String STAT_ALL = STAT_COLUMNS + SHOP_LAST + " FROM Products pr LEFT JOIN" + PURCHASES + PURCHASES_END;
    // a name, or a barcode of the product (ProductBarcode), that matches the pattern
    String SEARCH = " (pr.name LIKE :like OR pr.id IN (SELECT pb.productId FROM ProductBarcode pb" +
            " INNER JOIN Barcode b ON pb.barcodeId = b.id WHERE b.value LIKE :like))";
    String CATEGORIES = " pr.category IN (:categories)";
    String SCORE = " pr.score = :score";
    String BY_NAME = " GROUP BY pr.id ORDER BY pr.name LIMIT :limit OFFSET :offset";
    String BY_DATE = " GROUP BY pr.id ORDER BY lastPurchaseDate DESC, pr.name LIMIT :limit OFFSET :offset";
    String BY_COUNT = " GROUP BY pr.id ORDER BY countPurchases DESC, pr.name LIMIT :limit OFFSET :offset";

    /**
     * On a conflict (a name already stored) the row is skipped and its slot in the returned array
     * is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertProducts(Products... products);

    @Update
    int updateProducts(Products... products);

    @Query("DELETE FROM Products WHERE id = :id")
    int deleteProductById(int id);

    // a product that purchases still name stays (their foreign key needs it): 0 rows
    @Query("DELETE FROM Products WHERE name = :name AND id NOT IN (SELECT product_id FROM Purchases)")
    int deleteProductByName(String name);

    @Query("DELETE FROM Products")
    void deleteAllProducts();

    /**
     * Returns the id of the product with this name, or 0 when there is none.
     */
    @Query("SELECT id FROM Products WHERE name = :name LIMIT 1")
    int getProductByName(String name);

    /**
     * Returns null when no product has this name.
     */
    @Query("SELECT * FROM Products WHERE name = :name LIMIT 1")
    Products getProductObjByName(String name);

    /**
     * categoryObj is read from the cat_ columns; barcodeList holds the product's barcodes from
     * ProductBarcode. Returns null when no product has this id.
     */
    @Transaction
    @Query("SELECT pr.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color," +
            " c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper" +
            " FROM Products pr LEFT JOIN Category c ON pr.category = c.id WHERE pr.id = :id")
    ProductsWithData getProductWithDataById(int id);

    @Query("SELECT * FROM Products WHERE id IN (:ids)")
    List<Products> getProductsById(int[] ids);

    @Query("SELECT pr.*, c.name AS category_name, c.color AS category_color" +
            " FROM Products pr LEFT JOIN Category c ON pr.category = c.id ORDER BY pr.name")
    List<ProductsWithCategory> getProductsWithCategory();

    @Query("SELECT DISTINCT common_name FROM Products WHERE common_name IS NOT NULL AND common_name <> ''" +
            " ORDER BY common_name")
    String[] getCommonNames();

    /**
     * Renames a product group: every product with common_name oldCn gets newCn.
     */
    @Query("UPDATE Products SET common_name = :newCn WHERE common_name = :oldCn")
    int setCommonNames(String oldCn, String newCn);

    @Query("UPDATE Products SET category = :newId WHERE category = :oldId")
    int updateCategoryInProducts(int oldId, int newId);

    @Query(STAT_ALL + " GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStat> getAllProductsWithStat(int[] payments);

    /**
     * like is a LIKE pattern on name or barcode.
     */
    @Query(STAT_ALL + " WHERE" + SEARCH + " GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStat> getProductsStatByName(String like, int[] payments);

    @Query(STAT + " GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStatEnhanced> getAllProductsWithStatEnhanced(int[] payments);

    @Query(STAT + " WHERE" + SEARCH + " GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStatEnhanced> getProductsStatEnhancedByName(String like, int[] payments);

    /**
     * One row per product of the group and shop, counting receipts dated from dateFrom to dateTo
     * (epoch milliseconds).
     */
    @Query(STAT_COLUMNS + SHOP_OF_ROW + " FROM Products pr INNER JOIN" + PURCHASES +
            " AND r.date BETWEEN :dateFrom AND :dateTo" + PURCHASES_END +
            " LEFT JOIN Shops s ON st.shop_id = s.id WHERE pr.common_name = :cn GROUP BY pr.id, st.shop_id ORDER BY pr.name")
    List<ProductsWithStatEnhanced> getProductsStatByCN(long dateFrom, long dateTo, String cn, int[] payments);

    @Query(STAT + " WHERE pr.common_name = :cn GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStatEnhanced> getProductsWithStatByCN(String cn, int[] payments);

    /**
     * Products of the category and of its direct subcategories.
     */
    @Query(STAT + " WHERE pr.category = :categoryId OR pr.category IN (SELECT id FROM Category WHERE categorySuper = :categoryId)" +
            " GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStatEnhanced> getProductsWithStatByCategory(int categoryId, int[] payments);

    /**
     * Only purchases in this shop are counted.
     */
    @Query(STAT_COLUMNS + SHOP_OF_ROW + " FROM Products pr INNER JOIN" + PURCHASES + " AND r.shop_id = :shopId" +
            PURCHASES_END + " LEFT JOIN Shops s ON st.shop_id = s.id GROUP BY pr.id ORDER BY pr.name")
    List<ProductsWithStatEnhanced> getProductsWithStatByShop(int shopId, int[] payments);

    // Pages for the products list: sorted by name, by latest purchase or by number of purchases,
    // limit rows from offset, optionally searched by name and filtered by categories and score.

    @Query(STAT + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameLimit(int[] payments, int limit, int offset);

    @Query(STAT + " WHERE" + SEARCH + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchLimit(int[] payments, int limit, int offset, String like);

    @Query(STAT + " WHERE" + CATEGORIES + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameFilterCatLimit(int[] payments, int limit, int offset, int[] categories);

    @Query(STAT + " WHERE" + SCORE + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameFilterScoreLimit(int[] payments, int limit, int offset, int score);

    @Query(STAT + " WHERE" + CATEGORIES + " AND" + SCORE + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameFilterCatScoreLimit(int[] payments, int limit, int offset, int[] categories, int score);

    @Query(STAT + " WHERE" + SEARCH + " AND" + CATEGORIES + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchFilterCatLimit(int[] payments, int limit, int offset, String like, int[] categories);

    @Query(STAT + " WHERE" + SEARCH + " AND" + SCORE + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchFilterScoreLimit(int[] payments, int limit, int offset, String like, int score);

    @Query(STAT + " WHERE" + SEARCH + " AND" + CATEGORIES + " AND" + SCORE + BY_NAME)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByNameSearchFilterCatScoreLimit(int[] payments, int limit, int offset, String like, int[] categories, int score);

    @Query(STAT + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateLimit(int[] payments, int limit, int offset);

    @Query(STAT + " WHERE" + SEARCH + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchLimit(int[] payments, int limit, int offset, String like);

    @Query(STAT + " WHERE" + CATEGORIES + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateFilterCatLimit(int[] payments, int limit, int offset, int[] categories);

    @Query(STAT + " WHERE" + SCORE + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateFilterScoreLimit(int[] payments, int limit, int offset, int score);

    @Query(STAT + " WHERE" + CATEGORIES + " AND" + SCORE + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateFilterCatScoreLimit(int[] payments, int limit, int offset, int[] categories, int score);

    @Query(STAT + " WHERE" + SEARCH + " AND" + CATEGORIES + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchFilterCatLimit(int[] payments, int limit, int offset, String like, int[] categories);

    @Query(STAT + " WHERE" + SEARCH + " AND" + SCORE + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchFilterScoreLimit(int[] payments, int limit, int offset, String like, int score);

    @Query(STAT + " WHERE" + SEARCH + " AND" + CATEGORIES + " AND" + SCORE + BY_DATE)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByDateSearchFilterCatScoreLimit(int[] payments, int limit, int offset, String like, int[] categories, int score);

    @Query(STAT + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountLimit(int[] payments, int limit, int offset);

    @Query(STAT + " WHERE" + SEARCH + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchLimit(int[] payments, int limit, int offset, String like);

    @Query(STAT + " WHERE" + CATEGORIES + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountFilterCatLimit(int[] payments, int limit, int offset, int[] categories);

    @Query(STAT + " WHERE" + SCORE + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountFilterScoreLimit(int[] payments, int limit, int offset, int score);

    @Query(STAT + " WHERE" + CATEGORIES + " AND" + SCORE + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountFilterCatScoreLimit(int[] payments, int limit, int offset, int[] categories, int score);

    @Query(STAT + " WHERE" + SEARCH + " AND" + CATEGORIES + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchFilterCatLimit(int[] payments, int limit, int offset, String like, int[] categories);

    @Query(STAT + " WHERE" + SEARCH + " AND" + SCORE + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchFilterScoreLimit(int[] payments, int limit, int offset, String like, int score);

    @Query(STAT + " WHERE" + SEARCH + " AND" + CATEGORIES + " AND" + SCORE + BY_COUNT)
    List<ProductsWithStatEnhanced> getProductsWithStatEnhancedByCountSearchFilterCatScoreLimit(int[] payments, int limit, int offset, String like, int[] categories, int score);
}
