/*
 * Loads the sources with GetSourcesTask in the background and wraps the result in a
 * SourcesListAdapter. The adapter is passed to the ItemChooseDialog base through
 * afterQueryCompleted. After that, the base class's search view is connected so that every text
 * change clears the selection and filters the adapter. Until the query completes, no search
 * listener is attached.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import matrix.rparse.data.adapters.SourcesListAdapter;
import matrix.rparse.data.database.asynctask.GetSourcesTask;
import matrix.rparse.data.database.asynctask.IQueryState;

public class SourceChooseDialog extends ItemChooseDialog {

    public static SourceChooseDialog newInstance() {
        SourceChooseDialog frag = new SourceChooseDialog();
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

        (new GetSourcesTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object data, String failReason) {
                // The result is cast to a raw List without a null check, so the task is expected
                // to deliver a list.
                SourcesListAdapter adapter = new SourcesListAdapter(getActivity(), (List) data);
                afterQueryCompleted(adapter);

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String txt) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String txt) {
                        // The selection is cleared first, so a previous choice is not applied to
                        // the rows that remain after filtering.
                        listClearSelection(adapter);
                        adapter.getFilter().filter(txt);
                        return false;
                    }
                });

            }
        })).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
