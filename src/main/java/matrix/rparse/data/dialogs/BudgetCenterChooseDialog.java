/*
 * Shows a searchable list of budget centers in the shared item-choose dialog. GetBudgetCenterTask
 * loads them on the thread-pool executor. Its completion lambda builds a BudgetCenterListAdapter
 * from the returned list and passes it to the inherited afterQueryCompleted. It then attaches the
 * search listener, which clears the selection and filters the adapter on every text change.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import java.util.List;

import matrix.rparse.data.adapters.BudgetCenterListAdapter;
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask;

public class BudgetCenterChooseDialog extends ItemChooseDialog
{
    /**
     * The arguments bundle stays empty because the list is loaded without any filter.
     */
    public static BudgetCenterChooseDialog newInstance() {
        BudgetCenterChooseDialog frag = new BudgetCenterChooseDialog();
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

        // The lambda is the task's completion callback, and the result is cast to a raw List for
        // the adapter.
        new GetBudgetCenterTask((result, errMsg) -> {
            final BudgetCenterListAdapter adapter = new BudgetCenterListAdapter(getActivity(), (List) result);
            afterQueryCompleted(adapter);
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
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
