/*
 * Imports one income document from Firestore into the local database. The source and person named
 * in the document are resolved to local ids, or created if missing, and written into the income.
 * DataPicker.IncomeAdd then inserts it; if the income already exists, its row is overwritten with
 * the cloud values. Returns 1 on insert or successful update, 0 otherwise or when the snapshot or
 * its data is null.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Sources;

public class GetIncomesFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    public GetIncomesFromFirestoreTask(IQueryState listener, DocumentSnapshot snapshot) {
        super(listener);
        this.snapshot= snapshot;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (snapshot==null) return 0;

        Incomes income;
        Sources source;
        Person person;
        Map<String, Object> documentData;
        boolean isOK = false;
        int insertStatus;

        documentData = snapshot.getData();
        if (documentData==null) return 0;
        Log.d("#### firestore incomes", snapshot.getId() + " => " + documentData);

        income = new Incomes(documentData);

        source = new Sources(documentData, true);
        int sourceID = DataPicker.SourceAdd(source, db);
        // A negative result is the negated id of an existing source, so -3 becomes 3; other values
        // are used unchanged.
        if (sourceID<0){
            sourceID = 0 - sourceID;
            source.id = sourceID;
        }
        income.source_id = sourceID;

        person = new Person(documentData, true);
        int personID = DataPicker.personAdd(person, db);
        if (personID<0){
            personID = 0 - personID;
            person.id = personID;
        }
        income.person_id = personID;

        insertStatus = DataPicker.IncomeAdd(income, db);
        // For the income itself, 0 also counts as existing; the negated value becomes the id of
        // the row to update.
        if (insertStatus<=0) {
            income.id = 0 - insertStatus;
            int res = db.getIncomesDao().updateIncomes(income);
            if (res>0) isOK = true;
        } else isOK = true;

        return isOK ? 1 : 0;
    }
}
