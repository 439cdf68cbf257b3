package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.ReceiptsWithShops;

@Dao
public interface ReceiptsDao {

    /**
     * Function insert receipts
     * @param receipt (table Receipts)
     * @return - returns the row id of the inserted receipt object
     */
    @Insert()
    long[] insertReceipts(Receipts... receipt);

    /**
     * On a key conflict the existing receipt row is deleted and the new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertReceiptsWithReplace(Receipts... receipt);

    /**
     * Function deleteReceipts
     * @param receipt (table Receipts)
     * @return - returns the number of rows affected (deleted)
     */
    @Delete
    int deleteReceipts(Receipts... receipt);

    /**
     * Function deleteReceiptByHash
     * @param hash - hash field value in table Receipts
     * @return - returns the number of rows delete
     */
    @Query("DELETE FROM Receipts WHERE hash = :hash")
    public int deleteReceiptByHash(String hash);

    /**
     * Function deleteReceiptsById
     * @param ids - list in receipt id table Receipts
     * @return - returns the number of rows delete
     */
    @Query("DELETE FROM Receipts WHERE id in (:ids)")
    public int deleteReceiptsById(List<Integer> ids);

    /**
     * Function update receipts
     * @param receipt (table Receipts)
     * @return - return number affected rows
     */
    @Update()
    public int updateReceipts(Receipts... receipt);

    /**
     * Function get receipt by hash
     * @param hash - hash value
     * @return Receipts object
     */
    @Query("SELECT * FROM Receipts WHERE hash = :hash ORDER BY date DESC LIMIT 1")
    public Receipts getReceiptByHash(String hash);

    /**
     * Function get first receipt
     * @return Receipts object
     */
    @Query("SELECT * FROM Receipts ORDER BY id LIMIT 1")
    public Receipts getFirstReceipt();

    /**
     * Function get receipt by id
     * @param id - id receipt
     * @return Receipts object
     */
    @Query("SELECT * FROM Receipts WHERE id = :id ORDER BY date DESC LIMIT 1")
    public Receipts getReceiptById(int id);

    /**
     * Function get receipt with data by id
     * @param id - id receipt
     * @return Receipts with data object
     */
    @Transaction
    @Query("SELECT * FROM Receipts WHERE id = :id ORDER BY id LIMIT 1")
    public ReceiptsWithData getReceiptWithDataById(int id);

    /**
     * Function get id receipt by hash
     * @param hash - hash value
     * @return id receipt
     */
    @Query("SELECT id FROM Receipts WHERE hash = :hash ORDER BY date DESC LIMIT 1")
    public int getReceiptIdByHash(String hash);

    /**
     * Returns receipts with no Purchases rows at all. The query has no LIMIT, so every such
     * receipt is returned.
     */
    @Transaction
    @Query("SELECT DISTINCT * FROM Receipts WHERE (SELECT COUNT(id) FROM Purchases WHERE receipt_id = Receipts.id) = 0")
    public List<Receipts> getReceiptsNotLoadedTop10();

    /**
     * Counts receipts dated at or after the given receipt, including itself and ties. An unknown
     * receiptId makes the subquery NULL, and the count is 0.
     */
    @Query("SELECT COUNT(*) FROM Receipts WHERE date >= (SELECT date FROM Receipts WHERE id = :receiptId) ORDER BY date DESC")
    public int getPageByReceiptId(int receiptId, int size);

    /**
     * The transaction makes the relation queries behind ReceiptsWithData read one consistent
     * state.
     */
    @Transaction
    @Query("SELECT * FROM Receipts ORDER BY date DESC")
    public List<ReceiptsWithData> loadAllReceipts();

    @Transaction
    @Query("SELECT * FROM Receipts ORDER BY date ASC")
    public List<ReceiptsWithData> loadAllReceiptsWithHidden();

    /**
     * The date range is inclusive at both ends, and a null bound returns an empty list.
     */
    @Transaction
    @Query("SELECT * FROM Receipts WHERE date between :dateFrom AND :dateTo ORDER BY date DESC")
    public List<ReceiptsWithData> loadAllReceiptsByDate(Long dateFrom, Long dateTo);

    /**
     * OFFSET counts rows, not pages. With a page size of 20, the third page needs an offset of 40.
     */
    @Transaction
    @Query("SELECT * FROM Receipts ORDER BY date DESC LIMIT :pageSize OFFSET :offset")
    public List<ReceiptsWithData> loadAllReceiptsLimit(int pageSize, int offset);

    @Transaction
    @Query("SELECT * FROM Receipts WHERE shop_id = :shopId ORDER BY date DESC")
    public List<Receipts> getReceiptsByShopId(Integer shopId);

    @Transaction
    @Query("SELECT * FROM Receipts WHERE shop_id = :shopId ORDER BY date DESC")
    public List<ReceiptsWithData> loadReceiptsByShopId(int shopId);

    /**
     * LEFT JOIN keeps receipts without a matching shop, and their shopName and legalEntity come
     * back null.
     */
    @Transaction
    @Query("SELECT Receipts.*, Shops.name as shopName, Shops.legal_entity as legalEntity FROM Receipts LEFT JOIN Shops ON Receipts.shop_id = Shops.id ORDER BY Receipts.date DESC")
    public List<ReceiptsWithShops> getReceiptsWithShops();

    @Transaction
    @Query("SELECT Receipts.*, Shops.name as shopName, Shops.legal_entity as legalEntity FROM Receipts LEFT JOIN Shops ON Receipts.shop_id = Shops.id ORDER BY Receipts.date ASC")
    public List<ReceiptsWithShops> getReceiptsWithShopsWithHidden();

    @Transaction
    @Query("SELECT Receipts.*, Shops.name as shopName, Shops.legal_entity as legalEntity FROM Receipts LEFT JOIN Shops ON Receipts.shop_id = Shops.id WHERE Receipts.shop_id = :id ORDER BY Receipts.date DESC")
    public List<ReceiptsWithShops> getReceiptsWithShopsById(Integer id);

    @Transaction
    @Query("SELECT Receipts.*, Shops.name as shopName, Shops.legal_entity as legalEntity FROM Receipts LEFT JOIN Shops ON Receipts.shop_id = Shops.id WHERE date between :dateFrom AND :dateTo ORDER BY Receipts.date DESC")
    public List<ReceiptsWithShops> getReceiptsWithShopsByDate(Long dateFrom, Long dateTo);

    @Transaction
    @Query("SELECT Receipts.*, Shops.name as shopName, Shops.legal_entity as legalEntity FROM Receipts LEFT JOIN Shops ON Receipts.shop_id = Shops.id WHERE hash = :hash ORDER BY date DESC LIMIT 1")
    public ReceiptsWithShops getReceiptWithShopsByHash(String hash);

    /**
     * Returns the number of rows changed, which is 0 when receiptId does not exist.
     */
    @Query("UPDATE Receipts SET person_id = :personId WHERE id = :receiptId")
    public int updatePersonInReceipt(int receiptId, int personId);

    @Query("UPDATE Receipts SET person_id = :personId WHERE id = :receiptId")
    public int updatePersonByReceiptId(int receiptId, int personId);

    /**
     * Sets the flag on every receipt with person_id above 0, so repeating the call changes no
     * values.
     */
    @Query("UPDATE Receipts SET manual_loaded = 1 WHERE person_id > 0")
    public int patchManualLoaded();

    @Query("DELETE FROM Receipts")
    public void deleteAllReceipts();
}
