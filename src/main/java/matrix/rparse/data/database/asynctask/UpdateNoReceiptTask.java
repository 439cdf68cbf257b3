package matrix.rparse.data.database.asynctask;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

//Задача обновления чека без данных от источника: покупки чека заменяются переданным списком;
//если списка нет (null), пишется одна покупка на всю сумму чека с кошельком и центром бюджета по умолчанию
public class UpdateNoReceiptTask extends UpdateTask<Receipts, Integer> {

    /**
     * When non-null, every element must be a PurchasesWithRP, because the loop below casts the
     * list to that type.
     */
    private List<? extends Purchases> listPurchases;

    public UpdateNoReceiptTask(IQueryState listener, List<? extends Purchases> listPurchases) {
        super(listener);
        this.listPurchases = listPurchases;   // список покупок; может быть null!
    }

    @Override
    protected Integer doInBackground(Receipts... receipts) {

        // получаем кошелек и центр бюджета для покупок по умолчанию
        SharedPreferences pref = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        // Both defaults fall back to id 1 when the preference has never been saved.
        int defPurseIdNoReceipt = pref.getInt("default_purse_receipt", 1);
        int defBudgetCenterIdNoReceipt = pref.getInt("default_budget_center_receipt", 1);

        List<PurchasesWithRP> listPurchasesWithRP = new ArrayList<>();

        // Each receipt's purchases are deleted first, so the new ones replace the old rather than
        // add to them.
        for (Receipts receipt : receipts) {     // по всем полученным чекам

            // удаляем все покупки, связанные с обновляемыми чеками
            db.getPurchasesDao().deletePurchasesByReceipt(receipt.id);

            // получаем магазин чека
            Shops shop = db.getShopsDao().getShopById(receipt.shop_id);
            // A missing shop stops the whole task with null. Receipts handled earlier keep their
            // changes, and the receipts table is not updated.
            if (shop == null) return null;

            // название продукта-заглушки по ИНН магазина (используется, если список покупок не передан)
            String prodNameShorted = String.format( App.getAppContext().getResources().getString(R.string.text_purchase_shop), shop.inn );

            // Built for every receipt but stored only when no purchase list was passed.
            Products product = new Products(prodNameShorted);

            if (listPurchases == null) {    // списка покупок нет; добавляем универсальный вариант покупки

                int idCur = DataPicker.ProductAdd(product, db);
                // A single purchase with 1.0 and the receipt total in both amount fields, using
                // the default purse and budget center.
                Purchases purchase = new Purchases(receipt.id, idCur, 1.0, receipt.totalSum, receipt.totalSum, defPurseIdNoReceipt, defBudgetCenterIdNoReceipt);
                // Добавим покупку в список для передачи в firestore
                listPurchasesWithRP.add(new PurchasesWithRP(purchase, receipt.date, shop.name, prodNameShorted, receipt.hash,
                        shop.inn, null, "",
                        Purses.Type.WALLET, BudgetCenter.Type.UNKNOWN));
                db.getPurchasesDao().insertPurchases(purchase);
            } else {      // переданный список покупок

                // на всякий случай установим заданный идентификатор чека и ИНН магазина в покупках
                for (PurchasesWithRP purchase : (List<PurchasesWithRP>) (List) listPurchases) {
                    purchase.receipt_id = receipt.id;
                    purchase.shopInn = shop.inn;
                }

                // The same list is inserted for each receipt. Its receipt id is reset above before
                // every insert.
                db.getPurchasesDao().insertPurchases(listPurchases.toArray(new Purchases[listPurchases.size()]));

            }

            // записываем обновленный чек в firebase, если пользователь зарегистрирован в google и включена выгрузка
            FirebaseUser fbUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
            FirestoreEngine fse = new FirestoreEngine();
            // Upload happens only for a signed-in user with uploading enabled. The local database
            // is changed either way.
            if (fbUser != null && fse.isUploadNewEnabled()) {

                Category category = db.getCategoryDao().getCategoryByShopId(shop.id);
                Person person = db.getPersonDao().getPersonByReceiptId(receipt.id);

                ReceiptsWithShops rws = new ReceiptsWithShops(receipt, shop, category, person);
                // добавляем чек в firestore
                if (listPurchases == null) {
                    fse.updateReceiptsAuth(fbUser, rws, listPurchasesWithRP);
                } else {
                    fse.updateReceiptsAuth(fbUser, rws, (List) listPurchases);
                }
            }
        }

        // Receipts are written only after all their purchases have been replaced. The return value
        // is the DAO's update count.
        return db.getReceiptsDao().updateReceipts(receipts);
    }

}
