/*
 * Shows the stored accounts in a recycler list with an add button, row taps that open
 * AccountDetailsActivity for editing, a context menu and a choose dialog for deletion, and moving
 * one account onto another. refreshView runs GetAccountsTask and either builds the adapter on the
 * first load or refills the existing one. Both delete paths run DeleteAccountTask with
 * deleteListener, which reloads the list with currentFilter on success. A move swaps the two
 * accounts' priorities and saves them one after the other. The filter, search and toolbar delete
 * items are hidden.
 */
package matrix.rparse.data.activities.lists;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.AccountDetailsActivity;
import matrix.rparse.data.adapters.AccountsRecyclerAdapter;
import matrix.rparse.data.adapters.FilterableRecyclerAdapter;
import matrix.rparse.data.adapters.SelectableRecyclerAdapter;
import matrix.rparse.data.database.asynctask.AddAccountTask;
import matrix.rparse.data.database.asynctask.DeleteAccountTask;
import matrix.rparse.data.database.asynctask.GetAccountsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.dialogs.AccountChooseDialog;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.entities.Account;

public class AccountsActivity extends RecyclerListActivity {

    /**
     * Shared by both delete paths. A null result or a count of 0 is treated as a failed delete and
     * shown in an info dialog; any other count, e.g. 2 after deleting two accounts, reloads the
     * list with currentFilter and shows a short toast.
     */
    private IQueryState deleteListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String message) {
            if (result == null || (Integer)result == 0) {
                Misc.ShowInfo("Удаление", "Ошибка удаления аккаунта", AccountsActivity.this);
            }
            else {
                Log.d("DeleteAccountTask", "deleted: " + result);
                refreshView(currentFilter);
                Toast.makeText(AccountsActivity.this, "Аккаунт удален", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void setEmptyView() {
        // Fills the shared empty-state view with account-specific title and info texts;
        // refreshView switches its visibility itself.
        emptyView = findViewById(R.id.emptyview);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        TextView txtInfo = (TextView) findViewById(R.id.txtInfo);
        TextView txtInfo2 = (TextView) findViewById(R.id.txtInfo2);
        txtTitle.setText(R.string.empty_accounts_title);
        txtInfo.setText(R.string.empty_accounts_info);
        txtInfo2.setText(R.string.empty_accounts_info2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(R.string.action_account);

        // The inherited floating button opens a blank account form through createAccount.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAccount();
            }
        });
        fab.setVisibility(View.VISIBLE);
    }

    private void createAccount() {
        // Unlike startDetails, no login extra is passed here; both paths use request code 1.
        Intent intent = new Intent(this, AccountDetailsActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected Intent getFilterIntent() {
        return null;
    }

    @Override
    protected ItemChooseDialog getDeleteDialog() {
        // Used for multi-deletion; onDeleteResult accepts only results tagged
        // dialog_choose_accounts, the tag refreshView passes to setGestures.
        return AccountChooseDialog.newInstance();
    }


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
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The only entry has id 0, which onContextItemSelected maps to the delete confirmation.
        int menuItemIndex = 0;
        menu.add(0, menuItemIndex, 1, "Удалить аккаунт");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The long-pressed row's position selects the account from the current adapter; the
        // account is held final so the dialog callback can use it.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int listPosition = info.position;

        AccountsRecyclerAdapter adapter = (AccountsRecyclerAdapter) lv1.getAdapter();
        final Account account = (Account) adapter.getItem(listPosition);

        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through Yes or No.
        build.setCancelable(false);

        int menuItemIndex = item.getItemId();
        switch (menuItemIndex) {
            case 0:
                Log.d("AccountsActivity", account.login);
                build.setMessage("Вы действительно хотите удалить аккаунт ФНС?");
                build.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletion runs on the thread pool; deleteListener reports the outcome and
                        // reloads the list.
                        new DeleteAccountTask(deleteListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, account);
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
        // Ids other than 0 fall through to the base handler.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu is inflated first and then filter, search and delete are hidden; the three
        // ids are expected in that inflated menu.
        super.onCreateOptionsMenu(menu);
        MenuItem ftr = menu.findItem(R.id.filter);
        ftr.setVisible(false);
        MenuItem srch = menu.findItem(R.id.search);
        srch.setVisible(false);
        MenuItem delete = menu.findItem(R.id.delete);
        delete.setVisible(false);
        return true;
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {

        // A null tag is ignored silently; any tag other than dialog_choose_accounts shows an error
        // toast and is logged.
        if (tag == null) return;

        if (tag.equals("dialog_choose_accounts")) {

            // The dialog returns plain Objects, so they are copied into an Account array that
            // becomes the task's parameters; an empty selection yields an empty array.
            Account[] accounts = new Account[result.length];

            for (int i = 0 ; i < result.length; i++)
                accounts[i] = (Account) result[i];
            new DeleteAccountTask(deleteListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accounts);
        }
        else {
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show();
            Log.d("####", "Неправильный tag! " + tag);
        }
    }

    @Override
    protected void startDetails(int id) {
        return;
    }

    @Override
    protected void startDetails(int position, final FilterableRecyclerAdapter adapter) {
        // Opens the tapped account for editing, keyed by its login; a null item at that position
        // does nothing.
        final Account account = (Account) adapter.getItem(position);
        if (account == null) return;
        Log.d("Account selected", account.login);

        Intent intent = new Intent(this, AccountDetailsActivity.class);
        intent.putExtra("login", account.login);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void refreshView(final matrix.rparse.ListFilter filter) {

        // Loads the accounts in the background; the callback hides the progress layout, switches
        // between the list and the empty view, then updates the adapter.
        new GetAccountsTask(true , new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String message) {

                progressLayout.setVisibility(View.GONE);

                List<Account> data = (List<Account>) result;

                // With no accounts at all, besides showing the empty view, the details screen is
                // opened with forceRegister set so that an account gets registered.
                if (data.isEmpty()) {
                    lv1.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    //форсировать регистрация учетной записи ФНС, если нет ни одной
                    Intent intent = new Intent(AccountsActivity.this, AccountDetailsActivity.class);
                    intent.putExtra("forceRegister", true);
                    startActivity(intent);
                }
                else {
                    emptyView.setVisibility(View.GONE);
                    lv1.setVisibility(View.VISIBLE);
                }

                // The adapter is built only on the first load, together with its click listener
                // and gestures; later loads only replace its data, so those are set up once.
                final AccountsRecyclerAdapter existingAdapter = (AccountsRecyclerAdapter) lv1.getAdapter();
                if (existingAdapter == null) {
                    final AccountsRecyclerAdapter adapter = new AccountsRecyclerAdapter(AccountsActivity.this, data);

                    adapter.setOnItemClickListener(new SelectableRecyclerAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            Log.d("Accounts activity", "selected=" + position);
                            startDetails(position, adapter);
                        }

                        @Override
                        public void onItemLongClick(int position, View v) {

                        }
                    });

                    lv1.setAdapter(adapter);
                    // This tag is the one onDeleteResult checks before deleting.
                    setGestures(adapter, "dialog_choose_accounts", false);
                }
                else {
                    // Clearing before adding keeps the list equal to the latest query result
                    // instead of accumulating loads.
                    existingAdapter.clearList();
                    existingAdapter.addData(data);
                    existingAdapter.notifyDataSetChanged();
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void showHelp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/manuals/account_register.html"));
        startActivity(intent);
    }

    @Override
    protected void onMoveItem(Object account1, Object account2, String sourceName) {
        final Account acc1 = (Account)account1;
        final Account acc2 = (Account)account2;

        Log.d("#### onMove", "account1:" + acc1.login + " priority: " + acc1.priority);
        Log.d("#### onMove", "account2:" + acc2.login + " priority: " + acc2.priority);

        int priorNew1 = acc2.priority;
        int priorNew2 = acc1.priority;
        acc1.priority = priorNew1;
        acc2.priority = priorNew2;

        // The two saves are chained: acc2 is written only after acc1's task completes, and the
        // adapter is notified only after both, whatever result either callback receives.
        new AddAccountTask(acc1, true, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String message) {
                new AddAccountTask(acc2, true, new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {

                        lv1.getAdapter().notifyDataSetChanged();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void showSortDialog(int category) {
        return;
    }

}
