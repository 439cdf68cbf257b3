/*
 * Loads one receipt with its purchases, chosen by the "id" extra, on every onResume, and builds
 * the screen in detailsListener. That listener then starts the list tasks for the purse, budget
 * center and person spinners. The spinners write back only when the selected id differs from the
 * one held. Purse and budget center are written together for the whole receipt, and the person is
 * written on its own. A confirmed comment is written at once. Leaving only returns the "query"
 * string.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.adapters.ProductsInReceiptAdapter;
import matrix.rparse.data.adapters.SpinBudgetCenterAdapter;
import matrix.rparse.data.adapters.SpinPersonsAdapter;
import matrix.rparse.data.adapters.SpinPursesAdapter;
import matrix.rparse.data.database.asynctask.ExportJsonSingleObjectTask;
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask;
import matrix.rparse.data.database.asynctask.GetPersonsTask;
import matrix.rparse.data.database.asynctask.GetPursesTask;
import matrix.rparse.data.database.asynctask.GetReceiptDetailsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdatePersonByReceiptIdTask;
import matrix.rparse.data.database.asynctask.UpdatePurseAndBudgetCenterByReceiptIdTask;
import matrix.rparse.data.database.asynctask.UpdateReceiptTask;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.ReceiptsWithProductList;
import matrix.rparse.databinding.ActivityReceiptDetailsBinding;

/**
 * One receipt: purse, budget center and person (each change is written at once), the comment and
 * the purchase lines. A line opens its product. The menu sends the receipt as a JSON file, which
 * needs the JSON export purchase.
 */
public class ReceiptDetailsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Product id checked with BillingEngine before the JSON export is allowed.
     */
    private static final String EXPORT_JSON_SKU = "rparse_export_json";
    ActivityReceiptDetailsBinding binding;
    ReceiptsWithProductList receipt;
    /**
     * 0 when the "id" extra is missing.
     */
    Integer receiptId;
    String searchString;
    /**
     * Purse and budget center are stored per purchase; the first line stands for the receipt.
     */
    int purseId;
    int budgetCenterId;

    /**
     * Shared by the comment, person and purse/budget-center updates. A null or 0 result is shown
     * as a failed receipt update.
     */
    private IQueryState saveListener = (result, msg) -> {
        if (result == null || (Integer) result == 0)
            Toast.makeText(this, getResources().getString(R.string.text_error_receipt_update), Toast.LENGTH_SHORT).show();
    };

    // The spinner listeners are attached after the selection is set; onItemSelected writes only a
    // changed value.
    private IQueryState pursesListener = (result, msg) -> {
        if (result == null) return;
        List<Purses> list = (List<Purses>) result;
        binding.spinPurses.setAdapter(new SpinPursesAdapter(this, list));
        // Selects the entry whose id equals purseId, taken from the first purchase. With no match
        // the spinner keeps its default position.
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).id == purseId) binding.spinPurses.setSelection(i);
        binding.spinPurses.setOnItemSelectedListener(this);
    };

    private IQueryState budgetCenterListener = (result, msg) -> {
        if (result == null) return;
        List<BudgetCenter> list = (List<BudgetCenter>) result;
        binding.spinBudgetCenter.setAdapter(new SpinBudgetCenterAdapter(this, list));
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).id == budgetCenterId) binding.spinBudgetCenter.setSelection(i);
        binding.spinBudgetCenter.setOnItemSelectedListener(this);
    };

    private IQueryState personsListener = (result, msg) -> {
        if (result == null) return;
        List<Person> list = (List<Person>) result;
        binding.spinPerson.setAdapter(new SpinPersonsAdapter(this, list));
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).id == receipt.person_id) binding.spinPerson.setSelection(i);
        binding.spinPerson.setOnItemSelectedListener(this);
    };

    /**
     * Runs after each load. A null result only shows a message and leaves the previous screen
     * content.
     */
    private IQueryState detailsListener = (result, msg) -> {
        if (result == null) {
            Misc.ShowInfo(getResources().getString(R.string.text_receipt), getResources().getString(R.string.text_receipt_not_found), this);
            return;
        }
        receipt = (ReceiptsWithProductList) result;
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setSubtitle(receipt.shopName + " " + Misc.DateToString(receipt.date, "dd.MM.yyyy HH:mm"));
        binding.txtComment.setText(receipt.comment);
        // Without purchases there is nothing to give a purse or budget center to.
        boolean hasPurchases = !receipt.purchasesList.isEmpty();
        binding.layoutPurse.setVisibility(hasPurchases ? View.VISIBLE : View.GONE);
        binding.layoutBudgetCenter.setVisibility(hasPurchases ? View.VISIBLE : View.GONE);
        if (hasPurchases) {
            // The first purchase stands for the whole receipt. For example, a receipt whose first
            // line has purse 3 shows purse 3 as selected.
            purseId = receipt.purchasesList.get(0).purse_id;
            budgetCenterId = receipt.purchasesList.get(0).budgetCenter;
            // Both lists are requested only when there are purchases, so with none these spinners
            // never get a listener.
            new GetPursesTask(pursesListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GetBudgetCenterTask(budgetCenterListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // строки чека; нажатие открывает товар
        binding.llChildItems.removeAllViews();
        // Rows are built one by one into a plain LinearLayout. removeAllViews above keeps a reload
        // from doubling them.
        ProductsInReceiptAdapter adapter = new ProductsInReceiptAdapter(this, receipt.purchasesList);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, binding.llChildItems);
            // Copied into a local so each row's click opens its own product.
            int productId = receipt.purchasesList.get(i).product_id;
            row.setOnClickListener(v -> startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("id", productId)));
            binding.llChildItems.addView(row);
        }

        // The person spinner is loaded even when the receipt has no purchases.
        new GetPersonsTask(personsListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    };

    /**
     * Unlike the purse screen, the confirmed comment is saved at once. Empty text is stored as
     * null.
     */
    private void editComment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_comment));
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine(true);
        input.setText(receipt.comment);
        builder.setView(input);
        builder.setPositiveButton(getResources().getString(R.string.colorpicker_dialog_ok), (dialog, which) -> {
            receipt.comment = input.getText().toString();
            if (receipt.comment.equals("")) receipt.comment = null;
            binding.txtComment.setText(receipt.comment);
            new UpdateReceiptTask(saveListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receipt);
        });
        builder.setNegativeButton(getResources().getString(R.string.colorpicker_dialog_cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void sendJson() {
        // JSON export is a paid feature, as in ExportActivity.
        if (!BillingEngine.getPurchaseState(EXPORT_JSON_SKU)) {
            Toast.makeText(this, R.string.text_json_export_not_allowed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null result means no file was produced and is shown as a toast. Otherwise the file is
        // passed to the share helper.
        new ExportJsonSingleObjectTask(receipt, (result, msg) -> {
            if (result != null)
                Misc.shareFile((File) result, this, "text/html");
            else
                Toast.makeText(this, R.string.text_null_file, Toast.LENGTH_SHORT).show();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.text_receipt);
        binding = ActivityReceiptDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        receiptId = intent.getIntExtra("id", 0);
        searchString = intent.getStringExtra("query");

        binding.txtComment.setHint(R.string.text_comment);
        // Ignored until the first load has set receipt.
        binding.txtComment.setOnClickListener(v -> {
            if (receipt != null) editComment();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, e.g. after a product was renamed.
        new GetReceiptDetailsTask(detailsListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptId);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Object item = parent.getItemAtPosition(pos);
        switch (parent.getId()) {
            case R.id.spinPurses:
                if (((Purses) item).id == purseId) return;
                purseId = ((Purses) item).id;
                break;
            case R.id.spinBudgetCenter:
                if (((BudgetCenter) item).id == budgetCenterId) return;
                budgetCenterId = ((BudgetCenter) item).id;
                break;
            case R.id.spinPerson:
                if (((Person) item).id != receipt.person_id) {
                    receipt.person_id = ((Person) item).id;
                    new UpdatePersonByReceiptIdTask(saveListener, receipt.person_id, receipt.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // The person is written on its own, so the combined purse/budget-center write
                // below is skipped.
                return;
            default:
                return;
        }
        // Purse and budget center are written together on every purchase of the receipt.
        new UpdatePurseAndBudgetCenterByReceiptIdTask(saveListener, purseId, budgetCenterId, receipt.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies action_send, handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_printable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_send:
                // The export waits for the receipt to be loaded.
                if (receipt != null) sendJson();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // строка поиска, чтобы восстановить список после возврата из деталей
        Intent data = new Intent();
        data.putExtra("query", searchString);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
