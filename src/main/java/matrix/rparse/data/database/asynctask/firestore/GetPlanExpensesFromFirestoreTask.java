/*
 * Imports one planned-expense document from Firestore. The category and person it names are
 * resolved to local ids, or inserted when missing. The plan is then inserted or, if DataPicker
 * reports it already exists, updated in place. Afterwards, plan expenses are deleted by the hash
 * held in metaRenameFrom, if the document has one. Returns 1 on insert or successful update, else
 * 0.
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
import matrix.rparse.data.entities.PlanExpenses;

public class GetPlanExpensesFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    public GetPlanExpensesFromFirestoreTask(IQueryState listener, DocumentSnapshot snapshot) {
        super(listener);
        this.snapshot= snapshot;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (snapshot==null) return 0;

        PlanExpenses planExpenses;
        Category category;
        Person person;
        Map<String, Object> documentData;
        boolean isOK = false;

        documentData = snapshot.getData();
        if (documentData==null) return 0;
        Log.d("#### firestore planExp", snapshot.getId() + " => " + documentData);

        planExpenses = new PlanExpenses(documentData);

        category = new Category(documentData, Category.FirestoreImportType.FROM_SHOPS_PRODUCTS);
        int categoryID = DataPicker.CategoryAdd(category, db);
        // A negative result is the negated id of an existing category; 0 or a positive value is
        // kept as is.
        if (categoryID<0) {
            categoryID = 0-categoryID;
            category.id = categoryID;
        }
        planExpenses.categoryId = categoryID;

        person = new Person(documentData, true);
        int personID = DataPicker.personAdd(person, db);
        if (personID<0) {
            personID = 0-personID;
            person.id = personID;
        }
        planExpenses.person_id = personID;

        int planExpID = DataPicker.PlanExpenseAdd(planExpenses, db);
        // For the plan itself, 0 also counts as existing; for example, -9 makes plan 9 the update
        // target.
        if (planExpID<=0) {
            planExpenses.id = 0-planExpID;
            int res = db.getPlanExpensesDao().update(planExpenses);
            if (res>0) isOK=true;
        } else isOK = true;

        // удаляем все запланированные расходы с заданным маркером удаления при наличии такого
        String metaRenameFrom = (String) documentData.get("metaRenameFrom");
        // This delete runs whether or not the insert or update above succeeded.
        if (metaRenameFrom!=null){
            db.getPlanExpensesDao().deletePlanExpensesByHash(metaRenameFrom);
        }

        return isOK ? 1 : 0;
    }
}
