/*
 * Gives each list screen its search box, filter, delete, sort, help and barcode menu items, and
 * reloads the list after each change or return. The subclass supplies the data through
 * refreshView, which reads the shared searchString and currentFilter. It also supplies the filter
 * screen, the delete dialog and the details screen. Every path that changes the search, the filter
 * or the data ends in refreshView, and the subclass hides the progress when its task is done. A
 * deletion goes from the dialog, through onDialogResult's confirmation, to onDeleteResult. The
 * subclass's delete task then reports back to deleteListener.
 */
package matrix.rparse.data.activities.lists;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.dialogs.BudgetCenterChooseDialog;
import matrix.rparse.data.dialogs.CategoryChooseDialog;
import matrix.rparse.data.dialogs.IncomeChooseDialog;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.PersonChooseDialog;
import matrix.rparse.data.dialogs.PurseChooseDialog;
import matrix.rparse.data.dialogs.ReceiptChooseDialog;
import matrix.rparse.data.dialogs.ShopChooseDialog;
import matrix.rparse.data.dialogs.SourceChooseDialog;
import matrix.rparse.data.dialogs.TransactionChooseDialog;
import matrix.rparse.databinding.ListviewCustomBinding;
import matrix.rparse.scanner.ScannerFragmentActivity;

/**
 * Base of the ListView list screens. It puts listview_custom into the drawer's frame, runs the
 * options menu of main_menu and loads the list through refreshView when the screen opens and
 * whenever a screen started from it returns. Details are started by the subclasses with request
 * code 1 and give the search text back under "query".
 */
public abstract class ListActivity extends BaseActivity implements ItemChooseDialog.ItemChooseDialogListener {
    /**
     * Request codes 2 and 3 differ from the 1 that the details screens use, so onActivityResult
     * can tell the returns apart.
     */
    private static final int REQUEST_FILTER = 2;
    /**
     * Used both as the scanner's activity request code and as the camera permission request code.
     */
    private static final int REQUEST_BARCODE = 3;

    protected ListviewCustomBinding binding;
    protected ListView lv1;
    protected View emptyView;
    protected BottomNavigationView bottomNavigationView;
    /**
     * null means no filter.
     */
    protected ListFilter currentFilter;
    protected String searchString;
    /**
     * The first visible row, saved by the subclasses when a row is tapped and restored with
     * setSelection after the reload.
     */
    protected int curPosition;
    protected int currentPage;
    protected int currentSort;
    protected SharedPreferences sharedPref;

    /**
     * Kept so that onActivityResult can put a scanned code into the search box. It stays null
     * until the menu is created, which onActivityResult checks.
     */
    private MenuItem searchItem;

    /**
     * For delete tasks that return the number of removed rows: the list is reloaded, and a count
     * below 1 shows the task's message.
     */
    protected IQueryState deleteListener = (result, message) -> {
        refreshView(currentFilter);
        // The result is read as an Integer count. For example, 0 removed rows shows the task's
        // message, or the default removal error if the task gave none.
        if (result == null || (int) result < 1) {
            Misc.ShowInfo(getString(R.string.text_removal),
                    message != null ? message : getString(R.string.text_error_removal_dialog), this);
        } else {
            Toast.makeText(this, R.string.text_removal_success_record, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The tag a delete dialog is shown under. The chosen items come back with it, and the
     * subclasses check it in onDeleteResult.
     */
    static String getDialogTag(ItemChooseDialog dialog) {
        if (dialog instanceof ReceiptChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_RECEIPTS;
        if (dialog instanceof TransactionChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_TRANSACTION;
        if (dialog instanceof ShopChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_SHOP;
        if (dialog instanceof SourceChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_SOURCE;
        if (dialog instanceof IncomeChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_INCOME;
        if (dialog instanceof PersonChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_PERSONS;
        if (dialog instanceof PurseChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_PURSES;
        if (dialog instanceof BudgetCenterChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_BUDGETCENTERS;
        if (dialog instanceof CategoryChooseDialog) return ItemChooseDialog.DIALOG_CHOOSE_CATEGORY;
        // Any dialog type not matched above gets the account tag.
        return ItemChooseDialog.DIALOG_CHOOSE_ACCOUNT;
    }

    /**
     * Returning null hides the delete item, as ProductGroupsActivity does.
     */
    protected abstract ItemChooseDialog getDeleteDialog();

    protected abstract Intent getFilterIntent();

    /**
     * Subclasses that build their adapter from a task result return it here.
     */
    protected FilterableAdapter getListAdapter(Object result) {
        return null;
    }

    protected abstract void onDeleteResult(Object[] result, String tag);

    protected abstract void refreshView(ListFilter filter);

    protected abstract void setBottomNavigation();

    protected abstract void setEmptyView();

    protected abstract void showHelp();

    protected abstract void showSortDialog(int position);

    protected abstract void startDetails(int index, FilterableAdapter adapter);

    /**
     * Shown before each reload from onCreate and onActivityResult. The subclass's load callback
     * hides it again.
     */
    public void setProgress(boolean show) {
        binding.progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressLabel(String label) {
        binding.textView45.setText(label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attaches the layout to the frame provided by BaseActivity. The binding must exist before
        // setEmptyView and setBottomNavigation, which use its views.
        binding = ListviewCustomBinding.inflate(getLayoutInflater(), frameLayout, true);
        lv1 = binding.customList;
        emptyView = binding.emptyview.getRoot();
        bottomNavigationView = binding.bottomNavigation;
        binding.fabList.setVisibility(View.GONE);
        // A list opened with a query starts already searched, e.g. products by a barcode.
        searchString = getIntent().getStringExtra("query");

        setEmptyView();
        setBottomNavigation();
        setProgress(true);
        // The first load runs with currentFilter still null, so nothing is filtered, but it
        // already uses searchString from the intent.
        refreshView(currentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // These items are shown only when the subclass provides a screen or a dialog. The filter
        // and delete cases below rely on that and use the result without a null check.
        menu.findItem(R.id.filter).setVisible(getFilterIntent() != null);
        menu.findItem(R.id.delete).setVisible(getDeleteDialog() != null);
        menu.findItem(R.id.help).setVisible(true);

        searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The query is set before the listener is attached below, so restoring it does not start a
        // second reload.
        if (searchString != null) {
            searchItem.expandActionView();
            searchView.setQuery(searchString, false);
            searchView.clearFocus();
        }
        // Every change reloads the list; the subclasses apply searchString in refreshView. An
        // empty box, also after closing the search, means no search.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String text = newText.isEmpty() ? null : newText;
                // Skips reloads that change nothing. For example, closing an already empty search
                // gives "", which becomes null, equals the null searchString, and does not reload.
                if (!Objects.equals(text, searchString)) {
                    searchString = text;
                    refreshView(currentFilter);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                Intent intent = getFilterIntent();
                // Passes the current filter, null if none is set, so the filter screen can show
                // it.
                intent.putExtra("filter", currentFilter);
                startActivityForResult(intent, REQUEST_FILTER);
                return true;
            case R.id.delete:
                ItemChooseDialog dialog = getDeleteDialog();
                // The tag comes back with the chosen items in onDialogResult and is passed on to
                // onDeleteResult.
                dialog.show(getSupportFragmentManager(), getDialogTag(dialog));
                return true;
            case R.id.sort:
                showSortDialog(currentSort);
                return true;
            case R.id.help:
                showHelp();
                return true;
            case R.id.search_barcode:
                // Without camera permission, the request is made first, and the scanner starts
                // from onRequestPermissionsResult once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    startBarcodeScanner();
                else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_BARCODE);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startBarcodeScanner() {
        Intent intent = new Intent(this, ScannerFragmentActivity.class);
        intent.putExtra("qrDecode", false);
        startActivityForResult(intent, REQUEST_BARCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_BARCODE) {
            // An empty grant array, as with a cancelled request, or a denial leaves the screen as
            // it is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startBarcodeScanner();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no direct reload here, because setting the query fires the search listener,
        // which reloads the list only if the text differs.
        if (requestCode == REQUEST_BARCODE) {
            // The code goes into the search box, whose listener reloads the list.
            if (resultCode == RESULT_OK && data != null && searchItem != null) {
                searchItem.expandActionView();
                ((SearchView) searchItem.getActionView()).setQuery(data.getStringExtra("barcode"), false);
            }
            return;
        }
        if (requestCode == REQUEST_FILTER) {
            // A cancelled filter screen keeps the current filter and skips the reload.
            if (resultCode != RESULT_OK || data == null) return;
            // A result without extras is the filter screen's reset.
            currentFilter = data.getExtras() == null ? null : data.getExtras().getParcelable("filter");
        } else if (data != null && data.hasExtra("query")) {
            searchString = data.getStringExtra("query");
        }
        setProgress(true);
        refreshView(currentFilter);
    }

    /**
     * Asks before deleting what was chosen in the delete dialog. Cancel gives null and nothing.
     */
    @Override
    public void onDialogResult(Object[] result, String tag) {
        // An empty choice asks nothing and deletes nothing.
        if (result == null || result.length == 0) return;
        new AlertDialog.Builder(this)
                .setMessage("Удалить выбранные записи?")
                .setPositiveButton(R.string.text_yes, (dialog, id) -> onDeleteResult(result, tag))
                .setNegativeButton(R.string.text_no, (dialog, id) -> dialog.cancel())
                .show();
    }
}
