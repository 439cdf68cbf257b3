/*
 * Product plus purchase statistics: price range, average, total spent and total quantity, along
 * with shop name and category display data. Every added field except shopName is @Exclude, so
 * shopName is the only one of them that Firestore mapping includes.
 */
package matrix.rparse.data.entities;

import com.google.firebase.firestore.Exclude;

import java.math.BigDecimal;

public class ProductsWithStat extends Products {
    @Exclude public BigDecimal minPrice;
    @Exclude public BigDecimal maxPrice;
    @Exclude public BigDecimal avgPrice;
    @Exclude public BigDecimal totalSum;
    @Exclude public String category_name;
    @Exclude public int category_color;
    @Exclude public double sumCount;
    public String shopName;

    public ProductsWithStat(int id, String name, String common_name, int score, String url, int category) {
        super(id, name, common_name, score, url, category);
    }

    public ProductsWithStat(int id, String name, String common_name, int score, BigDecimal minPrice, BigDecimal maxPrice, BigDecimal avgPrice, BigDecimal totalSum, double sumCount, String shopName, String url, int category, String category_name, int category_color) {
        super(id, name, common_name, score, url, category);
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.avgPrice = avgPrice;
        this.totalSum = totalSum;
        this.sumCount = sumCount;
        this.shopName = shopName;
        this.url = url;
        this.category = category;
        this.category_name = category_name;
        this.category_color = category_color;
    }

    /**
     * The id is not passed on, so the returned Products has id 0 and default-free fields copied
     * from this one.
     */
    public Products getProduct(){
        return new Products(name, common_name, score, url, category);
    }


}
