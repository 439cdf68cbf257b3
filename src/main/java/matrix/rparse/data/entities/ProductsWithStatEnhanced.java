/*
 * Extends product statistics with the sum of prices, the last price and date, and the purchase
 * count. It also provides three comparators for sorting lists of these items. The constructor
 * leaves the four added fields at their defaults, so they are assigned after construction.
 * ProductGroupWithStat reads sumPrice and countPurchases from these items. getProductsWithStat
 * drops the added fields.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

public class ProductsWithStatEnhanced extends ProductsWithStat {
    public BigDecimal sumPrice;
    public BigDecimal lastPrice;
    public Date lastPurchaseDate;
    public int countPurchases;

    public static Comparator<ProductsWithStatEnhanced> productsEnhancedComparatorCount = new Comparator<ProductsWithStatEnhanced>() {
        @Override
        public int compare(ProductsWithStatEnhanced p1, ProductsWithStatEnhanced p2) {
            // Negating the comparison sorts by purchase count, highest first. With counts 5 and 2,
            // Double.compare gives 1, which becomes -1, so 5 comes first.
            return 0-Double.compare(p1.countPurchases, p2.countPurchases);
        }
    };

    public static Comparator<ProductsWithStatEnhanced> productsEnhancedComparatorDate = new Comparator<ProductsWithStatEnhanced>() {
        @Override
        public int compare(ProductsWithStatEnhanced p1, ProductsWithStatEnhanced p2) {
            // Items without a date sort after dated ones. Dated items run newest first because the
            // comparison is negated.
            if(p1.lastPurchaseDate == null) return 1;
            if(p2.lastPurchaseDate == null) return -1;
            return 0-p1.lastPurchaseDate.compareTo(p2.lastPurchaseDate);
        }
    };

    public static Comparator<ProductsWithStatEnhanced> productsEnhancedComparatorAlph = new Comparator<ProductsWithStatEnhanced>() {
        @Override
        public int compare(ProductsWithStatEnhanced p1, ProductsWithStatEnhanced p2) {
            // Sorts by name in ascending order, following String.compareTo, which is
            // case-sensitive.
            return p1.name.compareTo(p2.name);
        }
    };

    public ProductsWithStatEnhanced(int id, String name, String common_name, int score, BigDecimal minPrice, BigDecimal maxPrice, BigDecimal avgPrice, BigDecimal totalSum, double sumCount, String shopName, String url, int category, String category_name, int category_color) {
        super(id, name, common_name, score, minPrice, maxPrice, avgPrice, totalSum, sumCount, shopName, url, category, category_name, category_color);
    }

    public ProductsWithStat getProductsWithStat(){
        return new ProductsWithStat(id, name, common_name, score, minPrice, maxPrice, avgPrice, totalSum, sumCount, shopName, url, category, category_name, category_color);
    }
}
