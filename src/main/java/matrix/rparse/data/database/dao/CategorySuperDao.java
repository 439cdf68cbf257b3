/*
 * Parent-and-child view over the category table. A row with category_super 0 is treated as a
 * parent, and rows pointing at it are its children. Generic writes come from BaseDao. The queries
 * here cover the hierarchy: copying a colour to the children, counting children, deleting, loading
 * a parent with its child list, and summing receipts over a parent together with its children.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategorySuperWithCategoryList;
import matrix.rparse.data.entities.CategoryWithSuper;

@Dao
public interface CategorySuperDao extends BaseDao<Category> {
    /**
     * Only direct children receive the colour; the parent's own row is not updated by this query.
     */
    @Transaction
    @Query("UPDATE category SET color=:color where category_super=:categorySuperId")
    int updateColorInChild(int categorySuperId, int color);

    /**
     * Only the named row is removed; children keep their category_super value pointing at the
     * deleted id.
     */
    @Transaction
    @Query("DELETE FROM category WHERE category_name = :categorySuperName")
    int deleteCategorySuperByName(String categorySuperName);

    @Transaction
    @Query("DELETE FROM category WHERE id = :categorySuperId")
    int deleteCategorySuperById(int categorySuperId);

    @Transaction
    @Query("SELECT * FROM category WHERE id = :categoryId")
    Category getCategoryById(int categoryId);


    /**
     * This counts direct children only. It gives 0 for a category that has none or does not exist.
     */
    @Transaction
    @Query("SELECT count(*) FROM category where category_super=:categorySuperId")
    Integer getSubcategoryCountById(int categorySuperId);

    @Transaction
    @Query("SELECT * FROM category WHERE id = :categoryId")
    CategoryWithSuper getCategoryWithSuper(int categoryId);

    @Transaction
    @Query("SELECT * FROM category WHERE id in (:categoriesIds)")
    List<Category> getCategoriesById(int[] categoriesIds);

    @Transaction
    @Query("SELECT category.* FROM shops INNER JOIN category ON shops.idCategory = category.id where shops.id = :shopId")
    Category getCategoryByShopId(int shopId);

    @Transaction
    @Query("SELECT category.* FROM products INNER JOIN category ON products.id_category = category.id where products.id = :productId")
    Category getCategoryByProductId(int productId);

    @Transaction
    @Query("SELECT id FROM category WHERE category_name = :categoryName")
    int getCategoryIdByName(String categoryName);

    @Transaction
    @Query("SELECT * FROM category")
    List<Category> loadAllCategories();

    // сумма расходов за период по категории
    @Query("SELECT SUM(sum) FROM receipt WHERE shopId IN (SELECT id FROM shops WHERE idCategory IN (SELECT id FROM category  WHERE (category_super = :categoryId OR id = :categoryId)  AND (type IN (:types)))) AND flag = 0 AND (date BETWEEN :startDate AND :endDate)")
    BigDecimal getCategorySum(Long startDate, Long endDate, int categoryId, int[] types);

    /**
     * The constant fragment is joined between the table name and ORDER BY, and it must be a
     * compile-time constant for the annotation. Results are sorted by name in ascending order.
     */
    @Transaction
    @Query("SELECT * FROM category" + Constants.SELECTION_CATEGORIES_BY_TYPE + " ORDER BY category_name ASC")
    List<CategoryWithSuper> getCategoriesWithSuper();

    /**
     * Each parent row with category_super 0 is loaded together with its child list, so
     * subcategories are reached through the parent and are not listed on their own.
     */
    @Transaction
    @Query("SELECT * from category where category_super=0 ORDER BY category_name ASC")
    List<CategorySuperWithCategoryList> getCategorySuperWithChild();

}
