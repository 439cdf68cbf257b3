/*
 * Room data access for the category table. It covers inserts, updates, lookups, shop and product
 * counts, and reassigning a category's parent. It also provides a guarded delete. deleteCategory
 * runs inside one transaction. It first refuses any array that holds id 1. For each category, it
 * then moves subcategories, plan expenses, products and shops off the category, and only then
 * removes the rows through deleteCategories. The reset queries build their target ids from
 * Constants, so the values written depend on those constants.
 */
package matrix.rparse.data.database.dao;

import static androidx.room.OnConflictStrategy.IGNORE;
import static androidx.room.OnConflictStrategy.REPLACE;

import android.util.Log;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithCounts;

@Dao
public abstract class CategoryDao {

    /**
     * With IGNORE, a row that conflicts with an existing key is skipped, and its slot in the
     * returned id array holds -1 instead of a row id.
     */
    @Insert(onConflict = IGNORE) // prevents of duplicating categories on creation
    public abstract long[] insertCategory(Category... categories);

    /**
     * With REPLACE, a conflicting row is removed and the new one is written in its place, so a
     * caller can overwrite a category by reusing its key.
     */
    @Insert(onConflict = REPLACE)
    public abstract long[] insertCategoryWithReplace(Category... categories);

    /**
     * Rows are matched by primary key, and the return value is how many were changed; a category
     * whose id is not stored counts as 0.
     */
    @Update
    public abstract int updateCategory(Category... categories);

    /**
     * This performs the plain delete with no guard and no reference resets. deleteCategory reaches
     * it only after both of its loops have finished.
     */
    @Delete
    public abstract int deleteCategories(Category... categories);
    //Switch for prevent deleting default category
    @Transaction
    public int  deleteCategory(Category... categories){
        // An id of 1 anywhere in the array stops the call with -1 and deletes nothing. No
        // references are reset in that case.
        for (Category category : categories) {
            // The first loop checks the whole array before anything is written, so a refused call
            // leaves every table as it was.
            if (category.id == 1){return -1;} //keep default category
        }
        // References are cleared before the rows are deleted. No subcategory, plan expense,
        // product or shop is left pointing at an id that no longer exists.
        for (Category category : categories) {
            if (category.id == 1){return -1;} //keep default category
                // remove category super from other categories - they becomes root categories
                int erasedCategorySuperRowsCount = eraseCategorySuperFromCategory(category.id);
                // The logged numbers are row counts from the UPDATE statements. For example, 2
                // means two subcategories were moved to the root.
                Log.d("DeleteCategorySuper", "from category=" + erasedCategorySuperRowsCount);

                // Plan expenses are set to a literal 0, unlike products and shops, which receive
                // ids from Constants.
                int updatedPlanExpensesWithCategoryRowsCount = eraseCategoryFromPlanExpenses(category.id);
                Log.d("DeleteCategorySuper", "from planExpenses=" + updatedPlanExpensesWithCategoryRowsCount);

                // Products and shops get separate default ids, so each table falls back to its own
                // default category.
                int updatedIdCategoryInProductsRowsCount = eraseCategoryFromProducts(category.id);
                int updatedIdCategoryInShopsRowsCount = eraseCategoryFromShops(category.id);
                Log.d("DeleteCategorySuper", "from products="+updatedIdCategoryInProductsRowsCount+" from shops="+updatedIdCategoryInShopsRowsCount);
        }
        // The result is the number of category rows removed. Because the method is marked
        // @Transaction, a failure here also undoes the resets made by the loop.
        return deleteCategories(categories);
    }

    /**
     * Worked example: categories 5 and 6 both have category_super 3. Deleting 3 sets both to the
     * root id, so they appear as top-level categories.
     */
    @Query("UPDATE category SET category_super = " + Constants.DEFAULT_ID_FOR_ROOT_CATEGORY + " WHERE category_super = :categorySuperId")
    public abstract int eraseCategorySuperFromCategory(int categorySuperId);

    @Query("UPDATE planExpenses SET idCategory = 0 WHERE idCategory = :categoryId")
    public abstract int eraseCategoryFromPlanExpenses(int categoryId);

    @Query("UPDATE shops SET idCategory = " + Constants.DEFAULT_ID_FOR_SHOP + " WHERE idCategory = :categoryId")
    public abstract int eraseCategoryFromShops(int categoryId);

    @Query("UPDATE products SET id_category = " + Constants.DEFAULT_ID_FOR_PRODUCT + " WHERE id_category = :categoryId")
    public abstract int eraseCategoryFromProducts(int categoryId);

    /**
     * This clears the whole table without the default-category check or any reference resets.
     */
    @Query("DELETE FROM category")
    public abstract int eraseCategory();

    @Transaction
    @Query("SELECT * FROM category")
    public abstract List<Category> loadAllCategories();

    /**
     * Room returns null when no category has this name, and the first matching row when several
     * do.
     */
    @Query("SELECT * FROM category WHERE category_name = :categoryName")
    public abstract Category getCategoryByName(String categoryName);

    @Query("SELECT * FROM category WHERE id = :categoryId")
    public abstract Category getCategoryById(int categoryId);

    /**
     * Only direct children are returned; grandchildren are not collected.
     */
    @Query("SELECT * FROM category WHERE category_super =:categorySuperId")
    public abstract List<CategoryWithCounts> getCategoryByCategorySuper(int categorySuperId);

    /**
     * Room expands the array into one bound value per element, so an empty array matches nothing
     * and yields an empty list.
     */
    @Query("SELECT * FROM category WHERE id in (:categoriesIds)")
    public abstract List<Category> getCategoriesById(int[] categoriesIds);

    /**
     * The inner join gives null when the shop does not exist or its idCategory matches no category
     * row.
     */
    @Query("SELECT category.* FROM shops INNER JOIN category ON shops.idCategory = category.id where shops.id = :shopId")
    public abstract Category getCategoryByShopId(int shopId);

    @Query("SELECT category.* FROM products INNER JOIN category ON products.id_category = category.id where products.id = :productId")
    public abstract Category getCategoryByProductId(int productId);

    /**
     * Unlike eraseCategoryFromShops, this resets a single shop by its own id, whatever category it
     * held.
     */
    @Query("UPDATE shops SET idCategory = " + Constants.DEFAULT_ID_FOR_SHOP + " WHERE id=:shopId")
    public abstract int eraseDefaultShopById(int shopId);

    @Query("SELECT id FROM category WHERE category_name = :categoryName")
    public abstract int getCategoryIdByName(String categoryName);

    @Query("DELETE FROM category where category_name = :categoryName")
    public abstract int deleteCategoryByName(String categoryName);

    @Query("DELETE FROM category where id = :categoryId")
    public abstract int deleteCategoryById(int categoryId);

    /**
     * Both LEFT JOINs keep categories that have no shops or products, which then get 0 counts.
     * DISTINCT is needed because the two joins multiply rows: 2 shops and 3 products give 6 joined
     * rows, yet the counts come out as 2 and 3.
     */
    @Transaction
    @Query("select count(DISTINCT shops.id) as shopsCount, count(DISTINCT products.id) as productsCount, category.* from category LEFT JOIN shops ON category.id = shops.idCategory LEFT JOIN products ON category.id = products.id_category GROUP BY category.id ORDER BY category.category_name")
    public abstract List<CategoryWithCounts> getCategoriesWithCounts();

    /**
     * This uses the same counting as the list query, limited to one id, and returns null when the
     * id does not exist.
     */
    @Transaction
    @Query("select count(DISTINCT shops.id) as shopsCount, count(DISTINCT products.id) as productsCount, category.* from category LEFT JOIN shops ON category.id = shops.idCategory LEFT JOIN products ON category.id = products.id_category where category.id=:categoryId GROUP BY category.id")
    public abstract CategoryWithCounts getCategoryWithCountsById(int categoryId);

    // subcategories of this category become root categories
    @Query("UPDATE category SET  category_super=" + Constants.DEFAULT_ID_FOR_ROOT_CATEGORY + " where category_super=:categoryId")
    public abstract int makeCategorySuperById(int categoryId);

    // makes this category a subcategory of the given category
    @Query("UPDATE category SET category_super =:categorySuperId WHERE id=:categoryId")
    public abstract int makeCategorySubById(int categoryId, int categorySuperId);

    // сумма расходов за период по категории
    @Query("SELECT SUM(sum) FROM purchase WHERE idShop IN (SELECT id FROM shops WHERE idCategory = :categoryId AND idCategory IN (SELECT id FROM category WHERE type IN (:types))) AND barcode = '0' AND (date BETWEEN :startDate AND :endDate)")
    public abstract BigDecimal getCategorySum(Long startDate, Long endDate, int categoryId, int[] types);

    //set category super to this category . if old category super = 0 , it becomes sub category too.
    @Query("UPDATE category SET category_super =:newCategorySuperId WHERE id=:categoryId")
    public abstract int updateCategorySuper(int categoryId, int newCategorySuperId);

}
