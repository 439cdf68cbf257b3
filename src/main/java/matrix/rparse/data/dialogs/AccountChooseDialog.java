/*
 * Shows a searchable list of accounts in the shared item-choose dialog. On view creation
 * GetAccountsTask loads the accounts on the thread-pool executor. Its callback wraps the returned
 * list in an AccountsListAdapter and hands it to the inherited afterQueryCompleted. It then wires
 * the inherited search view so that each text change clears the list selection and filters the
 * adapter. The search listener is attached only after the query returns.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import java.util.List;

import matrix.rparse.data.adapters.AccountsListAdapter;
import matrix.rparse.data.database.asynctask.GetAccountsTask;
import matrix.rparse.data.database.asynctask.IQueryState;

public class AccountChooseDialog extends ItemChooseDialog
{
    /**
     * Takes no parameters, so the arguments bundle is set but left empty.
     */
    public static AccountChooseDialog newInstance() {
        AccountChooseDialog frag = new AccountChooseDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;

    }

    @Override
    protected void refreshAfterSearchCancel() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new GetAccountsTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String errMsg) {
                final AccountsListAdapter adapter = new AccountsListAdapter(getActivity(), (List) result);
                afterQueryCompleted(adapter);
                // Both callbacks return false, so filtering is driven by each keystroke rather
                // than by submit.
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        listClearSelection(adapter);
                        adapter.getFilter().filter(newText);

                        return false;
                    }
                });
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
