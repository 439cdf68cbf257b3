/*
 * Imports one planned-income document from Firestore. It follows the same steps as the
 * planned-expense import, with a source in place of a category. The source and person are resolved
 * to local ids or inserted, and the plan is inserted or updated in place. Then plan incomes are
 * deleted by the hash held in metaRenameFrom, when present. Returns 1 on insert or successful
 * update, else 0.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.Sources;

public class GetPlanIncomesFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    public GetPlanIncomesFromFirestoreTask(IQueryState listener, DocumentSnapshot snapshot) {
        super(listener);
        this.snapshot= snapshot;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (snapshot==null) return 0;

        PlanIncomes planIncome;
        Sources source;
        Person person;
        Map<String, Object> documentData;
        boolean isOK = false;

        documentData = snapshot.getData();
        if (documentData==null) return 0;
        Log.d("#### firestore planInc", snapshot.getId() + " => " + documentData);

        planIncome = new PlanIncomes(documentData);

        source = new Sources(documentData, true);
        int sourceID = DataPicker.SourceAdd(source, db);
        // A negative result is the negated id of an existing source, so -5 becomes 5; other values
        // are used unchanged.
        if (sourceID<0){
            sourceID = 0 - sourceID;
            source.id = sourceID;
        }
        planIncome.sourceId = sourceID;

        person = new Person(documentData, true);
        int personID = DataPicker.personAdd(person, db);
        if (personID<0){
            personID = 0 - personID;
            person.id = personID;
        }
        planIncome.person_id = personID;

        int planIncID = DataPicker.PlanIncomeAdd(planIncome, db);
        // For the plan itself, 0 or negative means it already exists, and the negated value is the
        // id whose row gets the cloud fields.
        if (planIncID<=0) {
            planIncome.id = 0-planIncID;
            int res = db.getPlanIncomesDao().update(planIncome);
            if (res>0) isOK=true;
        } else isOK = true;

        // удаляем все запланированные доходы с заданным маркером удаления при наличии такого
        String metaRenameFrom = (String) documentData.get("metaRenameFrom");
        // This delete runs whether or not the insert or update above succeeded.
        if (metaRenameFrom!=null){
            db.getPlanIncomesDao().deletePlanIncomesByHash(metaRenameFrom);
        }

        return isOK ? 1 : 0;
    }
}
