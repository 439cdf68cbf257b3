/*
 * Wipes the local database and restores its first-run defaults when the clear button is pressed,
 * then returns to MainActivity. onClick_Clear runs ClearDbTask on the thread pool. onPreExecute
 * disables the button and shows the progress bar. doInBackground erases the tables and reinserts
 * the default person, purse, budget center, category and source data. onPostExecute hides the
 * progress bar, re-enables the button, shows a toast and starts MainActivity. progressBar and
 * btnClear are looked up in onCreate, and the task uses both of them.
 */
package matrix.rparse.data.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Sources;

public class ClearDBActivity extends BaseActivity {
    private ProgressBar progressBar;
    private Button btnClear;

    public void onClick_Clear(View v) {
        new ClearDbTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    class ClearDbTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // Each erase is a separate DAO call with no transaction around them here, so if one
            // throws, the tables already cleared stay empty and onPostExecute does not run.
            AppDB db = AppDB.getInstance(getApplicationContext());
            db.getPurchasesDao().deleteAllPurchases();
            db.getReceiptsDao().deleteAllReceipts();
            db.getShopsDao().deleteAllShops();
            db.getBarcodeDao().deleteAllBarcodes();
            db.getProductsDao().deleteAllProducts();
            db.getAccountsDao().eraseAccounts();
            db.getSyncsDao().eraseSyncs();
            db.getIncomesDao().eraseIncomes();
            db.getPlanExpensesDao().erasePlanExpenses();
            db.getPlanIncomesDao().erasePlanIncomes();
            db.getPersonDao().erasePersons();
            // Reference tables are erased and then refilled with their populateAtFirstRun
            // defaults, so they are never left empty after a successful run.
            db.getPersonDao().insert(Person.populateAtFirstRun());

            // Purse history is erased before the purses themselves.
            db.getPursesHistoryDao().erasePursesHistory();
            db.getPursesDao().erasePurses();
            db.getPursesDao().insert(Purses.populateAtFirstRun());

            db.getBudgetCenterDao().eraseBudgetCenters();
            db.getBudgetCenterDao().insert(BudgetCenter.populateAtFirstRun());

            db.getCategoryDao().eraseCategory();
            db.getCategoryDao().insertCategory(Category.populateAtFirstRun());

            db.getSourcesDao().eraseSources();
            db.getSourcesDao().insertSources(Sources.populateAtFirstRun());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(ClearDBActivity.this, "Локальная база данных очищена", Toast.LENGTH_SHORT).show();
            btnClear.setClickable(true);

            Intent intent = new Intent(ClearDBActivity.this, MainActivity.class);
            // If MainActivity is already in the task, the activities above it, this one included,
            // are finished instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks repeat taps while the task runs; onPostExecute makes the button clickable
            // again.
            btnClear.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_cleardb);

        getLayoutInflater().inflate(R.layout.activity_cleardb, frameLayout);

        progressBar = findViewById(R.id.progressBar_cleardb);
        btnClear = findViewById(R.id.btnClear);
    }
}
