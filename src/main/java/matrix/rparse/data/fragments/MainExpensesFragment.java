/*
 * Shows the user's receipts as a paged list with their grouped purchases, and acts on them through
 * a context menu. refreshView reloads every page seen so far into a new adapter through
 * receiptsListener. That callback also installs a scroll listener: when the list end has been
 * reached and scrolling stops, it fetches the next 20 receipts and receiptsListenerAdd appends
 * them. Before it opens another screen or acts on an item, the fragment saves the first visible
 * position (curPosition) and the adapter's selection flags (isSelectedArray), so the next reload
 * restores both. Every delete, hide and update callback ends by calling refreshView.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddNoReceiptActivity;
import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.activities.ReceiptPrintableActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ReceiptDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.reports.ReceiptReportActivity;
import matrix.rparse.data.adapters.ReceiptsRecyclerExpAdapter;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.DeletePurchaseFromReceiptTask;
import matrix.rparse.data.database.asynctask.DeleteReceiptsTask;
import matrix.rparse.data.database.asynctask.GetReceiptsFilteredLimit;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateReceiptTask;
import matrix.rparse.data.database.asynctask.firestore.CheckReceiptFirestoreTask;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.firebase.RemoteConfigEngine;
import matrix.rparse.scanner.ScannerFragmentActivity;

//todo разобраться с контролем scroll
public class MainExpensesFragment extends MainRecyclerFragment {

    /**
     * Request code for AddNoReceiptActivity; onActivityResult reloads the list only for this code
     * and only with RESULT_OK, while codes 3, 5 and 6 used elsewhere get no handling here.
     */
    private static final int EDIT_RECEIPT = 1;
    /**
     * Per-row selection flags taken from the old adapter and passed into the next one; set to null
     * whenever the row count changes, so flags never land on the wrong rows.
     */
    private boolean[] isSelectedArray;
    /**
     * Kept so the previous listener can be removed before a new one is added on each reload;
     * without that, every stale listener would also start page loads.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Callback for next-page loads: appends rows to the adapter already attached instead of
     * replacing it, so scroll position and existing rows stay put; if no adapter is attached yet
     * the result is dropped.
     */
    private final IQueryState receiptsListenerAdd = (result, whereClause) -> {
        swipeRefreshLayout.setRefreshing(false);
        ReceiptsRecyclerExpAdapter adapterCur = (ReceiptsRecyclerExpAdapter) listView.getAdapter();
        if(adapterCur != null){
            Log.d("receiptsListenerAdd", "adapterCur exists, notifyDataset");
            emptyView.setVisibility(View.GONE);
            // The empty view is hidden before this check, so a null page keeps the list visible.
            if (result == null)
                return;

            adapterCur.addData((List<ReceiptsWithData>) result);
            adapterCur.notifyDataSetChanged();
        }
    };
    /**
     * Callback for full reloads: builds a fresh adapter from all rows fetched from offset 0,
     * reattaches listeners and restores the saved scroll position.
     */
    private final IQueryState receiptsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String whereClause) {
            swipeRefreshLayout.setRefreshing(false);
            // An empty or null result shows the empty view and discards any saved selection.
            if (result == null || ((List<?>) result).size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                isSelectedArray = null;
            } else {
                emptyView.setVisibility(View.GONE);
                if(isSelectedArray != null){
                    // For example, 40 saved flags against 39 rows after a delete means the flags
                    // are discarded rather than shifted.
                    if(((List<?>) result).size() != isSelectedArray.length){
                        isSelectedArray = null;
                    }
                }
            }

            RemoteConfigEngine.fetchData(activity);
            // Banner frequency from remote config, passed to the adapter as its banner period.
            Long bannerPeriod = (Long) RemoteConfigEngine.getParamLong("main_banner_freq");
            Log.d("#### remoteConfig", "main_banner_freq: " + bannerPeriod);

            final ReceiptsRecyclerExpAdapter adapter = new ReceiptsRecyclerExpAdapter(activity, (List<ReceiptsWithData>) result, isSelectedArray, bannerPeriod.longValue());
            //add click listener
            adapter.setOnItemClickListener(v -> {
                int viewId = v.getId();
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
                if (holder != null) {
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to adapter data, so the
                    // click is ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    startProductDetails(pos, viewId, adapter);
                }
            });

            //attach adapter to the listView
            listView.setAdapter(adapter);
            // Lets long presses on rows open the context menu that onContextItemSelected handles.
            registerForContextMenu(listView);

            if (scrollListener != null)
                listView.removeOnScrollListener(scrollListener);
            // Two-step paging: onScrolled sets loading once the last item is on screen, and
            // onScrollStateChanged loads the page when scrolling goes idle.
            scrollListener = new RecyclerView.OnScrollListener() {
                private int currentVisibleItemCount;

                private boolean loading = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // currentVisibleItemCount stays 0 until onScrolled has run with visible
                    // children, so an idle event before any scroll loads nothing.
                    if (currentVisibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(loading){
                            // With page size 20, going from currentPage 1 to 2 requests 20 rows at
                            // offset 40; loading is cleared first so the same idle state cannot
                            // start a second task.
                            currentPage++;
                            loading = false;
                            GetReceiptsFilteredLimit getReceiptsFiltered = new GetReceiptsFilteredLimit(receiptsListenerAdd, null, 20, currentPage * 20);
                            getReceiptsFiltered.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The floating button shows when scrolling up and hides when scrolling down;
                    // dy of 0 leaves it unchanged.
                    if (dy < 0) {
                        if (!fab.isShown()) fab.show();
                    }
                    else if (dy > 0) {
                        if (fab.isShown()) fab.hide();
                    }

                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                    // the end of the list has been reached, next page is loaded when scrolling stops
                    currentVisibleItemCount = visibleItemCount;
                    // For example, first visible 15 plus 5 visible equals total 20, so the end is
                    // reached.
                    if(firstVisibleItem + visibleItemCount == totalItemCount) {
                        loading = true;
                    }
                }
            };
            listView.addOnScrollListener(scrollListener);
            // Returns to the first visible row saved before the reload.
            mLayoutManager.scrollToPositionWithOffset(curPosition, 0);
        }
    };

    /**
     * Debug output of the paging state read by refreshView.
     */
    private void logPosition(){
        Log.d("currentPage", String.valueOf(currentPage));
        Log.d("curPosition", String.valueOf(curPosition));
    }

    /**
     * The result is the number of receipts deleted: 0 shows an error dialog, anything else a
     * toast. The list is reloaded in either case.
     */
    private final IQueryState deleteReceiptsListener = (result, whereClause) -> {
        Log.d("DeleteReceiptsTask", "deleted: " + result);
        refreshView();
        String text_removal = App.getAppContext().getResources().getString(R.string.text_removal);
        String text_error_removal = App.getAppContext().getResources().getString(R.string.text_error_removal);
        String text_removal_success = App.getAppContext().getResources().getString(R.string.text_removal_success);
        if((int)result == 0) {
            Misc.ShowInfo(text_removal, text_error_removal, activity);
        } else {
            Toast.makeText(activity, text_removal_success, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Same handling as deleteReceiptsListener, with the purchase-specific messages.
     */
    private final IQueryState purchaseDeleteListener = (result, whereClause) -> {
        Log.d("DeletePurchaseReceipt", "deleted: " + result);
        refreshView();
        String text_removal = App.getAppContext().getResources().getString(R.string.text_removal);
        String text_error_removal = App.getAppContext().getResources().getString(R.string.text_error_removal_purch);
        String text_removal_success = App.getAppContext().getResources().getString(R.string.text_removal_success_purch);
        if((int)result == 0) {
            Misc.ShowInfo(text_removal, text_error_removal, activity);
        } else {
            Toast.makeText(activity, text_removal_success, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Public no-argument constructor, which Android needs to recreate fragments.
     */
    public MainExpensesFragment(){}

    public static MainExpensesFragment newInstance(){
        return new MainExpensesFragment();
    }

    /**
     * viewId indexes the grouped purchases, matching the click listener. Scroll position and
     * selection are saved first so a later reload can restore them.
     */
    private void startProductDetails(int pos, int viewId, ReceiptsRecyclerExpAdapter adapter){
        ReceiptsWithData receipt = (ReceiptsWithData) adapter.getItem(pos);
        PurchasesWithData item = receipt.getListPurchasesGrouped().get(viewId);
        curPosition = mLayoutManager.findFirstVisibleItemPosition();
        isSelectedArray = adapter.getSelectedArray();

        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("id", item.product_id);
        startActivityForResult(intent, 5);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container){
        return inflater.inflate(R.layout.activity_main_recyclerview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case EDIT_RECEIPT:
                if (resultCode == Activity.RESULT_OK)
                    refreshView();
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu selections are offered to each fragment in turn, so a fragment that is not
        // visible passes the item on unhandled.
        if (!getUserVisibleHint()) {
            return super.onContextItemSelected(item);
        }
        Log.d("####","expensesFragment");
        ReceiptsRecyclerExpAdapter adapter = (ReceiptsRecyclerExpAdapter) listView.getAdapter();
        if(adapter == null)
            return super.onContextItemSelected(item);

        // Positions recorded by the adapter at long press: pos -1 means no row, and posChild -1
        // means the receipt row itself rather than one of its purchases.
        int pos = adapter.getContextMenuPosition();
        int posChild = adapter.getContextMenuPositionChild();

        if(pos == -1)
            return super.onContextItemSelected(item);

        // Position and selection are saved before any action, since most branches end in a reload.
        curPosition = mLayoutManager.findFirstVisibleItemPosition();

        final ReceiptsWithData receipt = (ReceiptsWithData) adapter.getItem(pos);

        isSelectedArray = adapter.getSelectedArray();
        switch (item.getItemId()) {
            // Receipt rows get Yes to delete, a neutral button to hide and No to cancel. Purchase
            // rows get Yes to delete that purchase, identified by receipt id, product id and
            // price.
            case 0: // delete or hide
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);

                String text_yes = App.getAppContext().getResources().getString(R.string.text_yes);
                String text_no = App.getAppContext().getResources().getString(R.string.text_no);
                String text_hide_receipt = App.getAppContext().getResources().getString(R.string.text_hide_receipt);
                String text_removal = App.getAppContext().getResources().getString(R.string.text_removal);
                String text_error_hiding = App.getAppContext().getResources().getString(R.string.text_error_hiding);
                String text_hide_success = App.getAppContext().getResources().getString(R.string.text_hide_success);

                if (posChild == -1) {
                    //---передаем в диалог параметры
                    builder.setMessage(App.getAppContext().getResources().getString(R.string.text_are_you_sure_to_delete));
                    builder.setPositiveButton(text_yes, (dialog, id) -> {
                        DeleteReceiptsTask mDeleteReceiptsTask = new DeleteReceiptsTask(deleteReceiptsListener);
                        mDeleteReceiptsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receipt);
                    });
                    builder.setNeutralButton(text_hide_receipt, (dialog, id) -> {
                        // The flag is set on the in-memory receipt, then UpdateReceiptTask
                        // persists it; a result of 0 means the update failed.
                        receipt.hidden = 1;
                        UpdateReceiptTask updReceiptTask = new UpdateReceiptTask((result, whereClause) -> {
                            refreshView();
                            if ((int)result == 0) {
                                Misc.ShowInfo(text_removal, text_error_hiding, activity);
                            } else {
                                Toast.makeText(activity, text_hide_success, Toast.LENGTH_SHORT).show();
                            }
                        });
                        updReceiptTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receipt);
                    });
                } else {
                    //delete purchase from receipt list
                    if(receipt.listPurchases != null){
                        List<PurchasesWithData> mapPurchGroup = receipt.getListPurchasesGrouped();
                        // posChild uses the same grouped list indexing as the item click handler.
                        PurchasesWithData purch = mapPurchGroup.get(posChild);
                        //todo simple message showing
                        builder.setMessage(App.getAppContext().getResources().getString(R.string.text_are_you_sure_to_delete_purch));
                        builder.setPositiveButton(text_yes, (dialog, id) -> {
                            DeletePurchaseFromReceiptTask mDeletePurchaseFromRecTask = new DeletePurchaseFromReceiptTask(purchaseDeleteListener,
                                    purch.receipt_id, purch.product_id, purch.price);
                            mDeletePurchaseFromRecTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        });
                    }
                }
                builder.setNegativeButton(text_no, (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case 3: // print
                Intent intentPrint = new Intent(activity, ReceiptPrintableActivity.class);
                intentPrint.putExtra("id", receipt.id);
                startActivity(intentPrint);
                return true;
            case 4: // report on expenses
                Intent intentReport = new Intent(activity, ReceiptReportActivity.class);
                intentReport.putExtra("id", receipt.id);

                // The report title is the shop name followed by the receipt date in day.month.year
                // hours:minutes form.
                final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                String strDate = formatter.format(receipt.date);

                intentReport.putExtra("name", receipt.shopObj.name + " " + strDate);
                startActivity(intentReport);
                return true;
            case R.id.action_shopDetails:
                Intent intent = new Intent(activity, ShopDetailsActivity.class);
                intent.putExtra("id", receipt.shop_id);
                startActivityForResult(intent, 3);
                return true;
            case R.id.action_receiptDetails:
                Intent intentRecDetails = new Intent(activity, ReceiptDetailsActivity.class);
                intentRecDetails.putExtra("id", receipt.id);
                startActivityForResult(intentRecDetails, 6);
                return true;
            // Cloud check for whole receipts only: it shows progress and looks the receipt up by
            // hash. A negative result or the second callback hides progress, reloads and runs the
            // receipt check with QR parameters built from the receipt. Any other result takes no
            // action in the first callback.
            case 1: // check cloud
                //check if receipt exists in cloud data
                if (posChild == -1) {
                    final Map<String, String> param = DataPicker.getQrParamsFromReceipt(receipt);
                    setProgressLabel(App.getAppContext().getResources().getString(R.string.text_cloud_search));
                    setProgress(true);

                    // SERIAL_EXECUTOR runs these tasks one at a time in order of submission.
                    new CheckReceiptFirestoreTask(receipt.hash, true, (result, whereClause) -> {
                        if(result != null && (int)result < 0) {
                            Log.d("#### MainExpFragment", "result from CheckReceiptFirestoreTask = " + result);
                            setProgress(false);
                            refreshView();
                            taskObserverCheckReceipt.runCheckReceipt(param);
                        }
                    }, () -> {
                        setProgress(false);
                        refreshView();
                        taskObserverCheckReceipt.runCheckReceipt(param);
                    }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
                return true;
            case 2: // add item
                // Items can be added only to a receipt row that is not already loaded; the editor
                // opens with EDIT_RECEIPT so that a RESULT_OK return reloads the list, and it gets
                // the current search text when there is one.
                if (posChild == -1) {
                    if(receipt.loaded == 1){
                        Toast.makeText(activity, App.getAppContext().getString(R.string.text_receipt_already_loaded), Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(activity, AddNoReceiptActivity.class);
                        intent.putExtra("id", receipt.id);
                        if (searchString != null)
                            intent.putExtra("query", searchString);
                        startActivityForResult(intent, EDIT_RECEIPT);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onFabClick() {
        ((BaseActivity)activity).launchScannerActivity(ScannerFragmentActivity.class);
    }

    @Override
    public void refreshView() {
        Log.d("refreshView","");
        logPosition();
        // Reloads every page seen so far in one query from offset 0, for example 60 rows when
        // currentPage is 2, so the restored scroll position stays within loaded data; the day and
        // month sums are then refreshed.
        GetReceiptsFilteredLimit getReceiptsFiltered = new GetReceiptsFilteredLimit(receiptsListener, null, (currentPage+1) * 20, 0);
        getReceiptsFiltered.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        getSumDay(0);
        getSumMonth(0);
    }

    @Override
    protected void setSumLabels(){
        // Labels for the day and month totals shown above the list.
        txtSumDayLabel.setText(R.string.hint_sum_day);
        txtSumMonLabel.setText(R.string.hint_sum_month);
    }
}
