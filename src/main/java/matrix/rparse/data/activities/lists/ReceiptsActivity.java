/*
 * Lists receipts with their purchases, loaded all at once by GetReceiptsWithDataFiltered through
 * filterTaskListener, with no paging. A long press opens a context menu for each receipt: delete
 * or hide, printable view, unhide, a cloud re-check, and a chart report. The multi-choice dialog
 * and the bulk-change dialog deliver their results through onDialogResult, onDeleteResult and
 * onResult. onCreate registers the activity with the app-wide TaskObserverCheckReceipt, whose
 * callbacks show progress and messages and reload the list when all checks complete. Each delete,
 * hide, unhide or bulk update ends by calling refreshView(currentFilter), so the list is always
 * read back from storage.
 */
package matrix.rparse.data.activities.lists;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.bulk.BulkChangeDialog;
import matrix.rparse.bulk.BulkSetting;
import matrix.rparse.bulk.CommonBulkChangeDialog;
import matrix.rparse.data.activities.ReceiptPrintableActivity;
import matrix.rparse.data.activities.details.ReceiptDetailsActivity;
import matrix.rparse.data.activities.filter.FilterReceiptsActivity;
import matrix.rparse.data.activities.reports.ReceiptReportActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.ReceiptsDataListAdapter;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.CheckReceiptTask;
import matrix.rparse.data.database.asynctask.DeleteReceiptsTask;
import matrix.rparse.data.database.asynctask.GetReceiptsWithDataFiltered;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateReceiptTask;
import matrix.rparse.data.database.asynctask.UpdateReceiptsWithDataTask;
import matrix.rparse.data.database.asynctask.firestore.CheckReceiptFirestoreTask;
import matrix.rparse.data.database.asynctask.observers.TaskObserverCheckReceipt;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.ReceiptChooseDialog;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;

public class ReceiptsActivity extends ListActivity
        implements TaskObserverCheckReceipt.TaskListener, BulkChangeDialog.DialogListener {

    /**
     * App-wide observer taken from App in onCreate. The context-menu re-check runs through it, and
     * it reports back to this activity through the TaskListener methods.
     */
    private TaskObserverCheckReceipt taskObserverCheckReceipt;

    /**
     * Handles every reload. It builds a new adapter from the result, applies any active search
     * text as the adapter's filter, and registers the context menu on the list.
     */
    private IQueryState filterTaskListener = (result, msg) -> {
        if (result == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        FilterableAdapter adapter = getListAdapter(result);
        if (searchString != null) {
            adapter.getFilter().filter(searchString);
        }
        lv1.setAdapter(adapter);
        registerForContextMenu(lv1);
        lv1.setOnItemClickListener((parent, view, posInList, id) -> {
            // Saves the scroll position before opening details, so the reload after returning can
            // restore it. startDetails in this class does not save it itself.
            curPosition = parent.getFirstVisiblePosition();
            startDetails(posInList, adapter);
        });
        // Removes any scroll listener from the list view, because this screen always loads the
        // full list.
        lv1.setOnScrollListener(null);
        setProgress(false);
        // Restores the scroll position after the new adapter is bound. Set before binding, it
        // would apply to the old adapter.
        lv1.setSelection(curPosition);
    };

    /**
     * Показываем диалог массового редактирования
     */
    private void showBulkDialog() {
        FragmentManager fm = getSupportFragmentManager();
        CommonBulkChangeDialog dialog = CommonBulkChangeDialog.newInstance();
        dialog.show(fm, "dialog_bulk_change");
    }

    @Override
    protected ItemChooseDialog getDeleteDialog() {
        return ReceiptChooseDialog.newInstance();
    }

    @Override
    protected Intent getFilterIntent() {
        return new Intent(this, FilterReceiptsActivity.class);
    }

    @Override
    protected FilterableAdapter getListAdapter(Object result) {
        return new ReceiptsDataListAdapter(this, (List<ReceiptsWithData>)result);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids 1 to 5 are the ones added in onCreateContextMenu. Any other id goes to the base
        // class.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int position = info.position;
        ReceiptsDataListAdapter adapter = (ReceiptsDataListAdapter) lv1.getAdapter();
        ReceiptsWithData receiptSelected = adapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        // Saves the scroll position so the refreshView calls below return the user to the same
        // place.
        curPosition = lv1.getFirstVisiblePosition();

        switch (item.getItemId()) {
            case 1:

                builder.setMessage(App.getAppContext().getResources().getString(R.string.text_are_you_sure_to_delete));
                // Yes deletes the receipt. A result count of 0 shows the task's error text, and
                // anything else shows a success toast. The list reloads in both cases.
                builder.setPositiveButton(App.getAppContext().getResources().getString(R.string.text_yes), (dialog, id) -> {
                    DeleteReceiptsTask clearTask = new DeleteReceiptsTask((result, errMsg) -> {
                        Log.d("DeleteReceiptsTask", "deleted: " + result);
                        refreshView(currentFilter);
                        int cnt = (int) result;
                        if (cnt == 0) {
                            Misc.ShowInfo(App.getAppContext().getResources().getString(R.string.text_removal), errMsg, ReceiptsActivity.this);
                        } else {
                            Toast.makeText(this, App.getAppContext().getResources().getString(R.string.text_removal_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                    clearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptSelected);
                });
                builder.setNeutralButton(App.getAppContext().getResources().getString(R.string.text_hide_receipt), (dialog, id) -> {
                    // Hiding sets the flag on the adapter's own object before saving it, so that
                    // object already shows the new state until the reload replaces it.
                    receiptSelected.hidden = 1;
                    UpdateReceiptTask updateTask = new UpdateReceiptTask((result, errMsg) -> {
                        refreshView(currentFilter);
                        int cnt = (int) result;
                        if (cnt == 0) {
                            Misc.ShowInfo(App.getAppContext().getResources().getString(R.string.text_removal),
                                    App.getAppContext().getResources().getString(R.string.text_error_hiding),
                                    ReceiptsActivity.this);
                        } else {
                            Toast.makeText(this, App.getAppContext().getResources().getString(R.string.text_hide_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                    updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptSelected);
                });
                builder.setNegativeButton(App.getAppContext().getResources().getString(R.string.text_no), (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();

                break;
            case 2:
                Intent intent = new Intent(this, ReceiptPrintableActivity.class);
                intent.putExtra("id", receiptSelected.id);
                startActivity(intent);
                break;

            case 3:
                // Unhides the receipt. This item is only offered for receipts whose hidden flag is
                // 1.
                receiptSelected.hidden = 0;
                UpdateReceiptTask updateTask = new UpdateReceiptTask((result, errMsg) -> {
                    refreshView(currentFilter);
                    int cnt = (int) result;
                    if (cnt == 0) {
                        Misc.ShowInfo(App.getAppContext().getResources().getString(R.string.text_removal),
                                App.getAppContext().getResources().getString(R.string.text_error_receipt_update),
                                ReceiptsActivity.this);
                    } else {
                        Toast.makeText(this, App.getAppContext().getResources().getString(R.string.text_show_receipt_success), Toast.LENGTH_SHORT).show();
                    }
                });
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptSelected);

                break;

            case 4:
                // The QR parameters are taken before the async task starts, and both callbacks
                // reuse them to start the shared receipt check.
                Map<String, String> qrParams = DataPicker.getQrParamsFromReceipt(receiptSelected);
                setProgressLabel(App.getAppContext().getResources().getString(R.string.text_cloud_search));
                setProgress(true);

                CheckReceiptFirestoreTask checkReceiptFirestoreTask = new CheckReceiptFirestoreTask(
                        receiptSelected.hash, true,
                        (result, errMsg) -> {
                            // Acts only when the result is non-null and negative. Other results
                            // leave the progress shown and start no check from this callback.
                            if (result != null && (int) result < 0) {
                                Log.d("#### ReceiptsActivity", "result from CheckReceiptFirestoreTask = " + result);
                                setProgress(false);
                                refreshView(currentFilter);
                                taskObserverCheckReceipt.runCheckReceipt(qrParams);
                            }
                        },
                        () -> {
                            setProgress(false);
                            refreshView(currentFilter);
                            taskObserverCheckReceipt.runCheckReceipt(qrParams);
                        });
                // Runs on the serial executor, so it waits behind any other task queued there.
                checkReceiptFirestoreTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                break;
            case 5:
                Intent intentChart = new Intent(this, ReceiptReportActivity.class);
                intentChart.putExtra("id", receiptSelected.id);
                DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                // The report title is the shop name followed by the receipt date in day.month.year
                // hours:minutes form.
                intentChart.putExtra("name", receiptSelected.shopObj.name + " " + dateFormat.format(receiptSelected.date));
                startActivity(intentChart);
                break;

            default:

                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is a literal string, not a string resource.
        setTitle("Чеки");

        // Shares one observer through App. setActivity points its callbacks at this activity
        // instance.
        taskObserverCheckReceipt = ((App) App.getAppContext()).taskObserverCheckReceipt;
        taskObserverCheckReceipt.setActivity(this);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;
        ReceiptsDataListAdapter adapter = (ReceiptsDataListAdapter) lv1.getAdapter();
        ReceiptsWithData receiptSelected = adapter.getItem(position);

        // Hidden receipts get an unhide item (id 3), and visible ones get a delete item (id 1), so
        // the two are never offered together. The third argument to menu.add sets display order:
        // printable 0, chart 1, unhide 2, delete 3, update 4.
        if (receiptSelected.hidden == 1) {
            menu.add(0, 3, 2, getResources().getString(R.string.text_show_receipt));
        } else {
            menu.add(0, 1, 3, getResources().getString(R.string.text_delete_receipt));
        }

        menu.add(0, 2, 0, getResources().getString(R.string.action_printable));
        menu.add(0, 4, 4, getResources().getString(R.string.text_update_receipt));
        menu.add(0, 5, 1, getResources().getString(R.string.text_chart));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.bulk).setVisible(true);
        return true;
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {
        // Only the "dialog_choose_receipts" tag is accepted. Every element is cast to Receipts,
        // and deleteListener handles the outcome.
        if (tag.equals("dialog_choose_receipts")) {
            Receipts[] checkedReceipts = new Receipts[result.length];
            for (int i = 0; i < result.length; i++) {
                checkedReceipts[i] = (Receipts) result[i];
            }
            DeleteReceiptsTask dt = new DeleteReceiptsTask(deleteListener);
            dt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, checkedReceipts);

        } else {
            Toast.makeText(this, App.getAppContext().getResources().getString(R.string.text_error_removal_dialog), Toast.LENGTH_SHORT).show();
            Log.d("####", "Неправильный tag! " + tag);
        }
    }

    @Override
    public void onDialogResult(Object[] result, String tag) {
        // A null or empty selection only logs. A non-empty one asks whether to delete (through
        // onDeleteResult with the same tag), hide, or cancel.
        if (result != null && result.length != 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ReceiptsActivity.this);
            builder.setCancelable(false);

            builder.setMessage(App.getAppContext().getResources().getString(R.string.text_are_you_sure_to_delete_multi));
            builder.setPositiveButton(App.getAppContext().getResources().getString(R.string.text_yes), (dialog, id) -> onDeleteResult(result, tag));

            builder.setNeutralButton(App.getAppContext().getResources().getString(R.string.text_hide_receipt), (dialog, id) -> {
                // Marks each selected receipt hidden in place, then saves them all in one
                // UpdateReceiptTask. A returned count of 0 is reported as a hiding error.
                Receipts[] checkedReceipts = new Receipts[result.length];
                for (int i = 0; i < result.length; i++) {
                    checkedReceipts[i] = (Receipts) result[i];
                    checkedReceipts[i].hidden = 1;
                }

                UpdateReceiptTask updateTask = new UpdateReceiptTask((res, errMsg) -> {
                    refreshView(currentFilter);
                    int cnt = (int) res;
                    if (cnt == 0) {
                        Misc.ShowInfo(App.getAppContext().getResources().getString(R.string.text_removal),
                                App.getAppContext().getResources().getString(R.string.text_error_hiding),
                                ReceiptsActivity.this);
                    } else {
                        Toast.makeText(this, App.getAppContext().getResources().getString(R.string.text_hide_success), Toast.LENGTH_SHORT).show();
                    }
                });
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, checkedReceipts);
            });
            builder.setNegativeButton(App.getAppContext().getResources().getString(R.string.text_no), (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();

        } else Log.d("####", "onDialogResult = null");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Shows the bulk dialog and still falls through to the base handler below.
            case R.id.bulk:
                showBulkDialog();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(BulkSetting bulkSetting) {
        // Applies the bulk settings to every receipt the adapter holds, and the confirmation
        // message shows how many. An empty setting or a missing adapter does nothing.
        if (bulkSetting.isEmpty()) return;
        ReceiptsDataListAdapter adapter = (ReceiptsDataListAdapter) lv1.getAdapter();
        if (adapter == null) return;
        List<ReceiptsWithData> receiptsList = adapter.getList();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        String message = String.format(App.getAppContext().getString(R.string.text_bulk_change_confirm), receiptsList.size());

        builder.setMessage(message);
        builder.setPositiveButton(R.string.text_yes, (dialog, id) -> {
            for (ReceiptsWithData item : receiptsList) {
                // -1 means leave this field as it is. The person applies to the receipt, while the
                // budget center and purse apply to each of its purchases.
                if (bulkSetting.getPersonId() != -1) {
                    item.person_id = bulkSetting.getPersonId();
                }
                for (PurchasesWithData pItem : item.listPurchases) {
                    if (bulkSetting.getBudgetCenterId() != -1) {
                        pItem.budgetCenter = bulkSetting.getBudgetCenterId();
                    }
                    if (bulkSetting.getPurseId() != -1) {
                        pItem.purse_id = bulkSetting.getPurseId();
                    }
                }
            }

            // The edits are made on the adapter's objects first, then written in one task, and the
            // list reloads once the write completes.
            UpdateReceiptsWithDataTask updWithData = new UpdateReceiptsWithDataTask((result, errMsg) -> refreshView(currentFilter));
            updWithData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptsList.toArray(new ReceiptsWithData[0]));

        });

        builder.setNegativeButton(R.string.text_no, (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Left empty, so the end of each single check is not shown here. The reload happens once, in
     * onTasksCompleted.
     */
    @Override
    public void onTaskFinished(CheckReceiptTask.Sources source, boolean isSuccess) {

    }

    @Override
    public void onTaskResult(Integer resultCode, String message) {
        // A null message shows no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskStarted(String message) {
        setProgressLabel(message);
        setProgress(true);
    }

    @Override
    public void onTasksCompleted() {
        // Reloads the list once all queued checks have completed, so receipts updated by the
        // checks appear.
        refreshView(currentFilter);
        setProgress(false);
    }


    @Override
    protected void refreshView(ListFilter listFilter) {
        setProgressLabel(App.getAppContext().getString(R.string.text_updating_list));
        setProgress(true);
        GetReceiptsWithDataFiltered getTask = new GetReceiptsWithDataFiltered(filterTaskListener, listFilter);
        getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setBottomNavigation() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Clears the checked state of every item in the bottom bar before the shared setup in
        // Misc.bottomNavInit runs.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(false);
        }
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    protected void setEmptyView() {
        emptyView = findViewById(R.id.emptyview);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtInfo = findViewById(R.id.txtInfo);
        TextView txtInfo2 = findViewById(R.id.txtInfo2);
        txtTitle.setText(R.string.empty_receipts_title);
        txtInfo.setText(R.string.empty_receipts_info);
        txtInfo2.setText(R.string.empty_receipts_info2);
        lv1.setEmptyView(emptyView);
    }

    @Override
    protected void showHelp() {
        Misc.ShowInfo(getResources().getString(R.string.action_receipts), getResources().getString(R.string.empty_receipts_info), this);
    }

    @Override
    protected void showSortDialog(int position) {

    }

    @Override
    protected void startDetails(int selectedIndex, FilterableAdapter listAdapter) {
        // Opens details by receipt id, and passes the active search text when there is one. The
        // scroll position was already saved by the click listener that calls this.
        ReceiptsWithData receiptSelected = (ReceiptsWithData) listAdapter.getItem(selectedIndex);
        Intent intent = new Intent(this, ReceiptDetailsActivity.class);
        intent.putExtra("id", receiptSelected.id);
        if (searchString != null) {
            intent.putExtra("query", searchString);
        }
        startActivityForResult(intent, 1);
    }

}
