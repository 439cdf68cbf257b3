/*
 * Deletes the given receipts and their purchases from the local database, and also from the cloud
 * store when a Firebase user is signed in and uploading is enabled. It then reports the number of
 * receipts removed to the listener.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import com.google.firebase.auth.FirebaseUser;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class DeleteReceiptsTask extends AsyncTask<Receipts, Void, Integer> {

    private IQueryState listener;

    public DeleteReceiptsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Receipts... reps) {
        AppDB instance = AppDB.getInstance(App.getAppContext());
        // Sign-in and the upload setting are checked once, and that answer applies to every
        // receipt in the batch.
        FirebaseUser firebaseUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
        FirestoreEngine fireStore = ((App) App.getAppContext()).firestore;

        for (Receipts rep : reps) {
            //Delete records in local db
            instance.getPurchasesDao().deletePurchasesByReceipt(rep.id);

            //Delete records in cloud
            if (firebaseUser != null && fireStore.isUploadNewEnabled())
                fireStore.deleteReceiptsAuth(firebaseUser, rep);
        }

        return instance.getReceiptsDao().deleteReceipts(reps);
    }

    @Override
    protected void onPostExecute(Integer count) {
        String msg = null;
        // A zero count means none of the given receipts was found locally, so an error message is
        // passed to the listener along with it.
        if (count == 0) //Cheka net v lokaln DB
            msg = "Ошибка удаления чека. Чек не найден в локальной БД";
        listener.onTaskCompleted(count, msg);
    }
}
