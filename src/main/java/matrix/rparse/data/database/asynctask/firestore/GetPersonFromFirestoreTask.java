/*
 * Imports one person document from Firestore, inserting it or updating the existing local person,
 * and then handles renames. When metaRenameFrom names another local person, incomes, receipts and
 * both plan tables are repointed to the imported person, and the old person is deleted. Returns 1
 * if the person row was inserted or updated, 0 otherwise.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Person;

public class GetPersonFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    public GetPersonFromFirestoreTask(IQueryState listener, DocumentSnapshot snapshot) {
        super(listener);
        this.snapshot= snapshot;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (snapshot==null) return 0;

        Person person;
        Map<String, Object> documentData;

        documentData = snapshot.getData();
        if (documentData==null) return 0;
        Log.d("#### firestore source", snapshot.getId() + " => " + documentData);

        person = new Person(documentData, false);
        int personID = DataPicker.personAdd(person, db);

        boolean isOK = false;
        // 0 or negative means the person already exists; the negated value, for example -2 gives
        // 2, is the id whose row receives the cloud data.
        if (personID<=0) {
            personID=0-personID;
            person.id = personID;
            if (db.getPersonDao().update(person)>0) isOK=true;
        } else isOK = true;

        // обновляем все ссылки на персону с указанным маркером, заменяя на объект из облака
        String metaRenameFrom = (String) documentData.get("metaRenameFrom");
        if (metaRenameFrom!=null){

            // получаем ID переименовываемой персоны
            int personID_old = db.getPersonDao().getPersonIdByName(metaRenameFrom);

            // An unknown old name (id 0) or one that maps to the imported person itself changes
            // nothing, so the person just written is never deleted.
            if (personID_old>0 && personID_old!=personID) {
                // All four referencing tables are repointed before the delete, so no income,
                // receipt or plan keeps the removed id.
                db.getIncomesDao().updatePersonInIncome(personID_old, personID);
                db.getReceiptsDao().updatePersonInReceipt(personID_old, personID);
                db.getPlanExpensesDao().updatePersonInPlanExpenses(personID_old, personID);
                db.getPlanIncomesDao().updatePersonInPlanIncomes(personID_old, personID);

                // удаляем "старую" персону
                db.getPersonDao().deletePersonById(personID_old);
            }
        }

        return isOK ? 1 : 0;
    }
}
