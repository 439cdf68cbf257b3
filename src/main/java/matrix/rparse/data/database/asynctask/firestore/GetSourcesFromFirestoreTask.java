/*
 * Imports one income source document from Firestore and returns 1 when the source was inserted or
 * updated. An optional "metaRenameFrom" field then names a source this one replaces. If a
 * different local source has that name, its incomes and planned incomes are moved to this source
 * and the old source is deleted.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Sources;

public class GetSourcesFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    /**
     * Получение одного источника из DocumentSnapshot firestore
     */
    public GetSourcesFromFirestoreTask(IQueryState callback, DocumentSnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (snapshot == null) return 0;
        Map<String, Object> document = snapshot.getData();
        Log.d("#### firestore source", snapshot.getId() + " => " + document);
        Sources sources = new Sources(document,false);
        int sourceId = DataPicker.SourceAdd(sources, db);
        int result = 0;
        if (sourceId > 0)  {
            result = 1;
        } else {
            // A non-positive SourceAdd result is the negated id of an existing source, which is
            // then overwritten with the cloud values.
            sourceId = -sourceId;
            sources.id = sourceId;
            if ((db.getSourcesDao().updateSources(sources)>0)) {
                result = 1;
            }
        }
        if (document == null) return 0;
        String metaRenameFrom = (String)document.get("metaRenameFrom");
        if (metaRenameFrom != null) {
            int oldSourceId = db.getSourcesDao().getSourceIdByName(metaRenameFrom);
            // The merge needs a known old source distinct from the current one; e.g. old id 3 and
            // new id 7 move all rows from 3 to 7, then delete 3.
            if (oldSourceId > 0 && oldSourceId != sourceId) {
                db.getIncomesDao().updateSourceInIncome(oldSourceId, sourceId);
                db.getPlanIncomesDao().updateSourceInPlanIncomes(oldSourceId, sourceId);
                // Deletion comes last so that no income or plan income is left pointing at a
                // removed source.
                db.getSourcesDao().deleteSourceById(oldSourceId);
            }
        }
        return result;
    }

}
