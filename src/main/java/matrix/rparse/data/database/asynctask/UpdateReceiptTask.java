package matrix.rparse.data.database.asynctask;

import com.google.firebase.auth.FirebaseUser;

import matrix.rparse.App;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

// Задача для обновления информации по чеку
public class UpdateReceiptTask extends UpdateTask<Receipts, Integer> {

    public UpdateReceiptTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Receipts... receipts) {

        // записываем обновленный чек в firebase, если пользователь зарегистрирован в google и включена выгрузка
        FirebaseUser fbUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
        FirestoreEngine fse = new FirestoreEngine();
        // Shop, category and person are queried only for the upload, so without it no extra reads
        // are made.
        if (fbUser != null && fse.isUploadNewEnabled()) {

            // получаем информацию о чеке
            for (Receipts oneRec :  receipts) {
                Shops shop = db.getShopsDao().getShopById(oneRec.shop_id);
                // если справочник не заполнен, тогда будет исключительная ситуация!
                Category category = db.getCategoryDao().getCategoryById(shop.category);
                Person person = db.getPersonDao().getPersonById(oneRec.person_id);
                ReceiptsWithShops rws = new ReceiptsWithShops(oneRec, shop, category, person);

                // No purchase list is passed for this upload.
                fse.updateReceiptsAuth(fbUser, rws, null);
            }
        }

        // The local update runs after the upload calls, whether or not uploading was enabled.
        return db.getReceiptsDao().updateReceipts(receipts);
    }
}
