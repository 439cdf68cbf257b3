/*
 * Loads plan entries with their names through GetPlanWithNamesTask, called with null and -1, and
 * sorts them with PlanEntityWithName.transactionsComparator. The sorted list goes into a
 * TransactionsListAdapter, which is handed to the ItemChooseDialog base through
 * afterQueryCompleted. The base class's search view is then connected so that each text change
 * clears the selection and filters the adapter.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import matrix.rparse.data.adapters.TransactionsListAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetPlanWithNamesTask;
import matrix.rparse.data.entities.PlanEntityWithName;

public class TransactionChooseDialog extends ItemChooseDialog {

    public static TransactionChooseDialog newInstance() {
        TransactionChooseDialog frag = new TransactionChooseDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void refreshAfterSearchCancel() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        (new GetPlanWithNamesTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object data, String failReason) {
                List<PlanEntityWithName> list = ((List<PlanEntityWithName>) data);
                // The list is sorted in place before the adapter is built, so rows appear in
                // comparator order. The data must be a non-null, modifiable list, or
                // Collections.sort throws.
                Collections.sort(list, PlanEntityWithName.transactionsComparator);

                TransactionsListAdapter adapter = new TransactionsListAdapter(getActivity(), list);
                afterQueryCompleted(adapter);

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String txt) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String txt) {
                        // The selection is cleared before filtering, so an earlier choice does not
                        // stay on the rows the filter leaves.
                        listClearSelection(adapter);
                        adapter.getFilter().filter(txt);
                        return false;
                    }
                });

            }
        }, null, -1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
