/*
 * Converts each document of a Firestore income query into an Incomes object without writing
 * anything to the local database. Only the source is resolved, by name lookup. Returns null for a
 * null snapshot and an empty list for an empty one.
 */
package matrix.rparse.data.database.asynctask.firestore;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Sources;

public class GetIncomesListFromFirestoreTask extends QueryTask<List<Incomes>> {

    private QuerySnapshot snapshot;

    public GetIncomesListFromFirestoreTask(IQueryState listener, QuerySnapshot snapshot) {
        super(listener);
        this.snapshot= snapshot;
    }

    @Override
    protected List<Incomes> doInBackground(Void... voids) {
        if (snapshot==null) return null;

        Incomes income;
        Sources source;
        Map<String, Object> documentData;

        List<Incomes> list = new ArrayList<>();
        for (QueryDocumentSnapshot document: snapshot){
            documentData = document.getData();

            income = new Incomes(documentData);

            source = new Sources(documentData, true);
            // The parsed Sources is used only for its name; this code never inserts it.
            income.source_id = db.getSourcesDao().getSourceIdByName(source.name);
            // A lookup result of 0 means no local source has that name, so source 1 is used as the
            // fallback.
            if (income.source_id==0) income.source_id=1;

            list.add(income);
        }

        return list;
    }
}
