/*
 * Imports one receipt document from Firestore into the local database and returns 1 when the
 * receipt was inserted or updated, else 0. Category, shop and person from the same document are
 * resolved first through DataPicker, because the receipt stores the shop and person ids. A newly
 * added shop also triggers a cloud lookup of its details, which only logs its outcome.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;

public class GetReceiptsFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    /**
     * Получение одного чека из DocumentSnapshot firestore
     */
    public GetReceiptsFromFirestoreTask(IQueryState callback, DocumentSnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (snapshot == null) return 0;
        Map<String, Object> document = snapshot.getData();
        if (document == null) return 0;

        Log.d("#### firestore receipts", snapshot.getId() + " => " + document);

        Receipts receipt = new Receipts(document);
        final Shops shop = new Shops(document, true);
        Category category = new Category(document, Category.FirestoreImportType.FROM_SHOPS_PRODUCTS);
        int catId = DataPicker.CategoryAdd(category, db);
        // A negative id means an existing category and is negated, e.g. -4 gives 4.
        if (catId < 0) category.id = catId = -catId;
        shop.category = catId;
        int shopId = DataPicker.ShopAdd(shop, db);
        int result = 0;
        // A positive ShopAdd result is a new shop id; a non-positive one is the negated id of an
        // existing shop, e.g. -12 gives 12.
        if (shopId > 0) {
            // новый магазин: запрашиваем его данные из облака
            Shops.getShopInfoFromCloud(shop,true, new IQueryState() {
                @Override
                public void onTaskCompleted(Object objResult, String strErrorMarker) {
                    // The cast requires the lookup to deliver an Integer as objResult.
                    if ((int)objResult>0) {
                        Log.d("#### AddCategoryToShop", "category updated from firestore by okved => " + shop.inn);
                    }
                }
            });
        } else {
            shopId = -shopId;
            shop.id = shopId;
        }

        receipt.shop_id = shopId;
        Person person = new Person(document, true);
        int personId = DataPicker.personAdd(person, db);
        if (personId < 0) person.id = personId = -personId;
        receipt.person_id = personId;
        int rcpId = DataPicker.ReceiptAdd(receipt, db);
        // A non-positive ReceiptAdd result means the receipt exists already: its id is negated and
        // the stored row is overwritten with the document's data.
        if (rcpId > 0) {
            result = 1;
        } else {
            receipt.id = -rcpId;
            if ((db.getReceiptsDao().updateReceipts(receipt)>0)) {
                result = 1;
            }
        }
        return result;
    }

}
