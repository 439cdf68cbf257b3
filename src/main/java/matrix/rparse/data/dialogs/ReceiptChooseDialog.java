/*
 * Loads receipts in the background with GetReceiptsWithDataFiltered and wraps the result in a
 * compact list adapter. The adapter goes to the ItemChooseDialog base through afterQueryCompleted.
 * It then hooks the base class's search view so that every text change clears the selection and
 * filters the adapter. The search listener is attached only when the query result arrives, so
 * typing before then filters nothing.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import matrix.rparse.data.adapters.ReceiptsListCompactAdapter;
import matrix.rparse.data.database.asynctask.GetReceiptsWithDataFiltered;

public class ReceiptChooseDialog extends ItemChooseDialog {

    public static ReceiptChooseDialog newInstance() {
        ReceiptChooseDialog frag = new ReceiptChooseDialog();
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

        // The progress layout is made visible before the background query starts, and this method
        // does not hide it again.
        progressLayout.setVisibility(View.VISIBLE);
        (new GetReceiptsWithDataFiltered(((result, message) -> {
                ReceiptsListCompactAdapter adapter = new ReceiptsListCompactAdapter(getActivity(), (List) result);
                afterQueryCompleted(adapter);

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String txt) {
                        // Returning false leaves submit handling to the SearchView's default
                        // behaviour.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String txt) {
                        // The selection is cleared before filtering, so a previous selection is
                        // not carried over onto the rows left after filtering.
                        listClearSelection(adapter);
                        adapter.getFilter().filter(txt);
                        return false;
                    }
                });

            }), null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
