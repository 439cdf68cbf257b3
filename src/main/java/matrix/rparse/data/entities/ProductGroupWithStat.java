/*
 * Groups product statistics that share one common name and combines them into totals for the
 * group. The constructor passes the list to the checking method, which validates the list and
 * fills the aggregate fields in the same pass. If the check fails, the constructor throws and no
 * object is produced. The list is kept as given, and its items stay shared.
 */
package matrix.rparse.data.entities;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProductGroupWithStat {
    public List<ProductsWithStatEnhanced> listData;
    public String common_name;
    public BigDecimal minPrice;
    public BigDecimal maxPrice;
    public BigDecimal totalSum;
    public double sumCount;
    public String minPriceShopName;
    public String maxPriceShopName;
    public int countPurchases;
    public BigDecimal sumPrice;
    public BigDecimal avgPrice;


    public ProductGroupWithStat(List<ProductsWithStatEnhanced> listData) throws IllegalArgumentException {
        if(!checkProductCNs(listData)){
            throw new IllegalArgumentException("listData.size == 0 or CNs are not identical");
        }
        this.listData = listData;
    }

    // Verifies all items share one common name and aggregates their statistics
    private boolean checkProductCNs(List<ProductsWithStatEnhanced> listData) {
        // i marks the first element, whose values seed all the aggregates. Later elements are only
        // compared against those values or added to them.
        int i = 0;
        if(listData.size() == 0){
            Log.d("ProductGroupWithStat", "size == 0");
            return false;
        }
        for(ProductsWithStatEnhanced prod : listData){
            if(i == 0){
                common_name = prod.common_name;
                minPrice = prod.minPrice;
                maxPrice = prod.maxPrice;
                totalSum = prod.totalSum;
                sumCount = prod.sumCount;
                minPriceShopName = prod.shopName;
                maxPriceShopName = prod.shopName;
                countPurchases = prod.countPurchases;
                sumPrice = prod.sumPrice;
            }else{
                // Comparing each item with the first item's name is enough, because every later
                // item must equal that name for the loop to finish.
                if(!common_name.equals(prod.common_name)){
                    Log.d("ProductGroupWithStat", "cn="+common_name+" prod.cn="+prod.common_name);
                    return false;
                }
                // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale. Only a strictly lower
                // price replaces the minimum, so on a tie the earlier item's shop is kept.
                if(prod.minPrice.compareTo(minPrice) == -1){
                    minPrice = prod.minPrice;
                    minPriceShopName = prod.shopName;
                }
                if(prod.maxPrice.compareTo(maxPrice) == 1){
                    maxPrice = prod.maxPrice;
                    maxPriceShopName = prod.shopName;
                }
                // Totals, quantities, purchase counts and price sums are added across all items in
                // the group.
                totalSum = totalSum.add(prod.totalSum);
                sumCount += prod.sumCount;
                countPurchases += prod.countPurchases;
                sumPrice = sumPrice.add(prod.sumPrice);
            }
            i++;
        }
        // The average is the summed price divided by the number of purchases, rounded to two
        // places half up. For example, a sumPrice of 10.00 over 3 purchases gives 3.33.
        avgPrice = sumPrice.divide(new BigDecimal(countPurchases), 2, RoundingMode.HALF_UP);
        return true;
    }
}
