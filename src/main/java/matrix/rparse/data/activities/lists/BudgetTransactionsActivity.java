/*
 * Lists budget plan entries in a ListView: GetPlanWithNamesTask loads them, then the current
 * ListFilter, transactionsComparator and any search string narrow and order them. A floating
 * button opens AddPlanActivity for a new expense entry, and a row tap opens an existing entry with
 * its income or expense type. Entries are deleted one at a time from the context menu or in bulk
 * from TransactionChooseDialog. Both paths remove them locally through DeletePlanEntityTask and,
 * when user is set, also call firestore.deletePlanEntityAuth; the bulk path additionally requires
 * firestore.isUploadNewEnabled().
 */
package matrix.rparse.data.activities.lists;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.activities.filter.FilterTransactionsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.TransactionsListAdapter;
import matrix.rparse.data.database.asynctask.DeletePlanEntityTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetPlanWithNamesTask;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.TransactionChooseDialog;
import matrix.rparse.data.entities.PlanEntityWithName;

public class BudgetTransactionsActivity extends ListActivity {

    /**
     * This class's own button, looked up from R.id.fabList in onCreate.
     */
    FloatingActionButton fab;

    @Override
    protected void setBottomNavigation() {
        // Every item's checked state is cleared first, so no item carries a checked state into
        // Misc.bottomNavInit.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView)bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++){
            BottomNavigationItemView itemView = (BottomNavigationItemView)menuView.getChildAt(i);
            itemView.setChecked(false);
        }
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    protected void showSortDialog(int category) {
        return;
    }

    @Override
    protected void setEmptyView() {
        // Besides setting the texts, the view is attached to lv1, so the list widget shows it
        // whenever the adapter has no rows, for example when filtering leaves nothing.
        emptyView = findViewById(R.id.emptyview);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        TextView txtInfo = (TextView) findViewById(R.id.txtInfo);
        TextView txtInfo2 = (TextView) findViewById(R.id.txtInfo2);
        txtTitle.setText(R.string.empty_transactions_title);
        txtInfo.setText(R.string.empty_transactions_info);
        txtInfo2.setText(R.string.empty_transactions_info2);

        //привязать таблицу к пустой таблице с сообщением
        lv1.setEmptyView(emptyView);
    }

    @Override
    protected ItemChooseDialog getDeleteDialog() {
        return TransactionChooseDialog.newInstance();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        int listPosition = info.position;
        Object obj = ((TransactionsListAdapter) lv1.getAdapter()).getItem(listPosition);
        PlanEntityWithName transaction = (PlanEntityWithName)obj;

        // One delete entry with id 0, the case handled in onContextItemSelected.
        menu.add(0, 0, 1, getResources().getString(R.string.text_delete_item));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int listPosition = info.position;

        TransactionsListAdapter adapter = (TransactionsListAdapter) lv1.getAdapter();
        final PlanEntityWithName transaction = adapter.getItem(listPosition);

        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setCancelable(false);

        //сохранить позицию списка до приостановки
        curPosition = lv1.getFirstVisiblePosition();
        // Only id 0 is handled; any other id goes to the base handler.
        int menuItemIndex = item.getItemId();
        switch (menuItemIndex) {
            case 0:
                Log.d("TransactionsActivity", transaction.name);
                build.setMessage("Запись будет удалена из локальной базы. Продолжить?");
                build.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The list reloads whether or not the delete succeeded; a result below 1
                        // means nothing was removed, so 0 shows the task's message in a dialog and
                        // 1 shows the success toast.
                        new DeletePlanEntityTask(new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object result, String message) {
                                refreshView(currentFilter);

                                //если ошибка удаления
                                if ((int) result < 1) {
                                    Misc.ShowInfo("Удаление", message, BudgetTransactionsActivity.this);
                                } else {
                                    Toast.makeText(BudgetTransactionsActivity.this, "Запись успешно удалена", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, transaction);

                        // The firestore delete starts as soon as the local task is launched,
                        // without waiting for its outcome, and only when user is not null.
                        if (user != null)
                            firestore.deletePlanEntityAuth(user, transaction);
                    }
                });
                build.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                build.create().show();
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_budget_transactions);

        //кнопка добавления
        fab = (FloatingActionButton) findViewById(R.id.fabList);
        // The button opens the form for a new expense plan entry via createPlanEntity.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPlanEntity();
            }
        });
        fab.setVisibility(View.VISIBLE);
    }

    private void createPlanEntity() {
        Intent intent = new Intent(this, AddPlanActivity.class);
        // The type travels as the enum constant's string form, the same form startDetails uses.
        intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {
        // Only results tagged dialog_choose_transaction are deleted; other tags show an error
        // toast and are logged.
        if (tag.equals("dialog_choose_transaction")) {
            PlanEntityWithName[] transactions = new PlanEntityWithName[result.length];
            for (int i = 0 ; i < result.length; i++) {
                transactions[i] = (PlanEntityWithName) result[i];

                // Each selected entry is removed from firestore inside the copy loop, but only
                // with user set and firestore.isUploadNewEnabled() true, a stricter check than the
                // single delete in onContextItemSelected.
                if (user != null && firestore.isUploadNewEnabled())
                    firestore.deletePlanEntityAuth(user, transactions[i]);
            }
            // All selected entries go to one local delete task, reported through deleteListener.
            new DeletePlanEntityTask(deleteListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, transactions);

        }
        else {
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show();
            Log.d("####", "Неправильный tag! " + tag);
        }

    }

    @Override
    protected void startDetails(int position, final FilterableAdapter adapter) {
        // Entries with isIncome equal to 1 open as PLAN_INCOMES; any other value, e.g. 0, opens as
        // PLAN_EXPENSES.
        PlanEntityWithName transaction = (PlanEntityWithName)adapter.getItem(position);
        Intent intent = new Intent(this, AddPlanActivity.class);
        intent.putExtra("id", transaction.id);
        if(transaction.isIncome ==1)
          intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_INCOMES));
        else
          intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));

        // An active search string is passed on as the query extra.
        if (searchString != null)
            intent.putExtra("query", searchString);
        startActivityForResult(intent, 1);
    }

    @Override
    protected Intent getFilterIntent() {
        // The filter screen for this list offers date and person selectors.
        return new Intent(this, FilterTransactionsActivity.class);
    }


    @Override
    protected void refreshView(final matrix.rparse.ListFilter filter) {

        // The task itself receives no filter; the filter is applied in memory in afterGetResult
        // after each load.
        IQueryState listener = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String message) {

                afterGetResult((List<PlanEntityWithName>) result, filter);
            }
        };

        new GetPlanWithNamesTask( listener, null, -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void afterGetResult(List<PlanEntityWithName> data, matrix.rparse.ListFilter filter) {
        // A null result shows the empty view, stops the progress indicator and leaves the current
        // adapter in place.
        if (data == null) {
            emptyView.setVisibility(View.VISIBLE);
            Log.d("#### Transactions", "result == null");
            setProgress(false);
            return;
        }
        else {
            emptyView.setVisibility(View.GONE);
            Log.d("#### Transactions", "result size =" + data.size());
        }

        // A null filter keeps every loaded entry.
        if (filter != null) {
            data = filter.performFilterTransactions(data);
        }

        // Sorting runs after filtering, so only the remaining entries are ordered.
        Collections.sort(data, PlanEntityWithName.transactionsComparator);

        //привязать фильтруемый список транзакций к адаптеру
        final TransactionsListAdapter adapter = new TransactionsListAdapter(this, data);

        //если после фильтрации, сразу применить фильтр поиска
        if (searchString != null)
            adapter.getFilter().filter(searchString);

        // A new adapter replaces the old one on every load, so the context menu registration and
        // click listener are set again each time.
        lv1.setAdapter(adapter);
        registerForContextMenu(lv1);

        //обработка выбора пункта списка
        lv1.setOnItemClickListener((parent, view, position, id) -> {
            startDetails(position, adapter);
        });

        //обработка скроллинга
        lv1.setOnScrollListener(null);

        // Progress is cleared only after the new adapter is in place.
        setProgress(false);
    }

    @Override
    protected void showHelp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/manuals/budget.html"));
        startActivity(intent);
    }
}
