/*
 * Synchronizes receipts for one account through RequestFNS and loads the response into the local
 * database. The account's credentials build the request, doSync fills fns.data, and
 * EntityProcessorFns parses that data while reporting progress to fillListener. The result string
 * is null on success and an error message otherwise, and onPostExecute hands it to resultListener.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpRetryException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.database.processors.EntityProcessorFns;
import matrix.rparse.data.entities.Account;
import matrix.rparse.network.Request;
import matrix.rparse.network.RequestFNS;

public class DoSyncTask extends AsyncTask<String, Void, String> {
    private IQueryState resultListener;
    private IPassCounts fillListener;
    private Account account;

    public DoSyncTask(Account account, IQueryState resultListener, IPassCounts fillListener) {
        super();
        this.resultListener = resultListener;
        this.fillListener=fillListener;
        this.account=account;
    }

    /**
     * Returns true when at most one task in the list is not yet FINISHED. For example, three tasks
     * with two still running give active=2 and false, while an empty list gives true.
     */
    public static boolean checkTasksFinished(List<DoSyncTask> taskList) {
        int active=0;
        for (DoSyncTask task: taskList) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) active++;
        }
        return active <= 1;
    }

    @Override
    protected String doInBackground(String... strings) {
        // получаем логин и пароль аккаунта
        Log.d("DoSyncTask", "doInBackground");
        Map<String, String> credentials=DataPicker.loadCredentials(account);
        RequestFNS fns;
        // If the request rejects the credentials, the task ends early and the exception message
        // becomes the result.
        try {
            fns = new RequestFNS(credentials);
        } catch (Request.EmptyAccountException | IllegalArgumentException re) {
            // Аккаунт не подходит
            return re.getMessage();
        }

        // HttpRetryException is a subclass of IOException, so it must be caught first. A 403
        // response code selects the authorization error text, and any other code selects the
        // general response error text.
        try {
            fns.doSync(strings);
        } catch (HttpRetryException e) {
            // Ошибка
            String response = App.getAppContext().getResources().getString(R.string.text_error_fts_response);
            if (e.responseCode()==403) response=App.getAppContext().getResources().getString(R.string.text_error_fts_auth);
            Log.d("DoSyncTask", fns.error+": "+fns.data);
            return response;
        } catch (ParseException | IOException e1) {
            // Ошибка
            Log.d("DoSyncTask", fns.error);
            return fns.error;
        }

        // Проверяем приход и ошибки
        if (fns.data == null || fns.data.equals("")) return "Пустой ответ от сервера ФНС";

        // Добавляем чеки
        AppDB db = AppDB.getInstance(App.getAppContext());
        // A JSON parse failure while loading yields a fixed error message instead of the
        // exception.
        try {
            new EntityProcessorFns(db).loadFromFns(fns.data, fillListener);
        } catch (JsonParseException jpe) {
            return "Ошибка при разборе json (разбор файла данных)";
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d("DoSyncTask", "osPostExecute");
        resultListener.onTaskCompleted(result,null);
    }
}
