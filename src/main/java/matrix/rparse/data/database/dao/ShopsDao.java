package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithCategory;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.entities.ShopsWithFn;

/**
 * Room DAO for the Shops table. A shop is identified by its unique inn; the placeholder shop for
 * receipts not found in FNS has inn "0".
 */
@Dao
public interface ShopsDao {

    /**
     * On a conflict (an inn already stored) the row is skipped and its slot in the returned array
     * is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertShops(Shops... shops);

    /**
     * On a conflict the stored row with the same id or inn is deleted and the new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertShopsWithReplace(Shops... shops);

    @Update
    int updateShops(Shops... shops);

    @Delete
    int deleteShops(Shops... shops);

    @Query("DELETE FROM Shops")
    void deleteAllShops();

    @Query("DELETE FROM Shops WHERE inn = :inn")
    int deleteShopByInn(String inn);

    /**
     * Returns the id of the shop with this inn, or 0 when there is none.
     */
    @Query("SELECT id FROM Shops WHERE inn = :inn LIMIT 1")
    int getShopByInn(String inn);

    @Query("SELECT * FROM Shops WHERE id = :id")
    Shops getShopById(int id);

    /**
     * The shop of the latest receipt with this fiscal drive number, the placeholder shop left out.
     * Returns null when no such receipt is stored.
     */
    @Query("SELECT s.* FROM Shops s INNER JOIN Receipts r ON r.shop_id = s.id" +
            " WHERE r.fiscalDriveNumber = :fn AND s.inn <> '0' ORDER BY r.date DESC LIMIT 1")
    Shops getShopByFn(String fn);

    /**
     * categoryObj is read from the cat_ columns; it is never null, a missing category leaves its
     * name null.
     */
    @Query("SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color," +
            " c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper" +
            " FROM Shops s LEFT JOIN Category c ON s.category = c.id WHERE s.id = :id")
    ShopsWithData getShopWithDataById(int id);

    @Query("SELECT * FROM Shops WHERE id IN (:ids)")
    List<Shops> getShopsByIdList(int[] ids);

    @Query("SELECT s.*, c.name AS category_name, c.color AS category_color" +
            " FROM Shops s LEFT JOIN Category c ON s.category = c.id WHERE s.category = :categoryId")
    List<ShopsWithCategory> getShopsByCategory(int categoryId);

    /**
     * name is a LIKE pattern, matched against name and common_name.
     */
    @Query("SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color," +
            " c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper" +
            " FROM Shops s LEFT JOIN Category c ON s.category = c.id" +
            " WHERE s.name LIKE :name OR s.common_name LIKE :name ORDER BY s.name")
    List<ShopsWithData> getShopsWithDataByName(String name);

    /**
     * The 4 shops with the latest receipts, latest first.
     */
    @Query("SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color," +
            " c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper" +
            " FROM Shops s INNER JOIN Receipts r ON r.shop_id = s.id LEFT JOIN Category c ON s.category = c.id" +
            " GROUP BY s.id ORDER BY MAX(r.date) DESC LIMIT 4")
    List<ShopsWithData> getRecentShopsWithData();

    @Query("SELECT s.*, c.id AS cat_id, c.name AS cat_name, c.color AS cat_color," +
            " c.defaultShopId AS cat_defaultShopId, c.categorySuper AS cat_categorySuper" +
            " FROM Shops s LEFT JOIN Category c ON s.category = c.id ORDER BY s.name")
    List<ShopsWithData> loadAllShopsWithData();

    /**
     * fn is a LIKE pattern on Receipts.fiscalDriveNumber. One row per shop and fn, the placeholder
     * shop left out; null name and inn come back as "".
     */
    @Query("SELECT DISTINCT s.id, IFNULL(s.name, '') AS name, s.common_name, IFNULL(s.inn, '') AS inn," +
            " s.category, s.okved, r.fiscalDriveNumber AS fn FROM Receipts r INNER JOIN Shops s ON r.shop_id = s.id" +
            " WHERE r.fiscalDriveNumber LIKE :fn AND s.inn <> '0' ORDER BY r.fiscalDriveNumber")
    List<ShopsWithFn> getShopsWithFnByFn(String fn);

    @Query("SELECT DISTINCT common_name FROM Shops WHERE common_name IS NOT NULL AND common_name <> ''" +
            " ORDER BY common_name")
    String[] getCommonNames();

    @Query("UPDATE Shops SET name = :name, okved = :okved WHERE inn = :inn")
    int updateNameOkvedByInn(String inn, String name, String okved);

    @Query("UPDATE Shops SET category = :newId WHERE category = :oldId")
    int updateCategoryInShops(int oldId, int newId);
}
