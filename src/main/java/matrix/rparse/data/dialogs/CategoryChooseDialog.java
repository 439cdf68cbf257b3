/*
 * Shows a searchable list of categories in the shared item-choose dialog.
 * GetCategoriesWithCountsTask loads the rows on the thread-pool executor. Its callback builds a
 * CategoryListAdapter from the result and passes it to the inherited afterQueryCompleted. Only
 * then does it hook the inherited search view, so that typing clears the current selection and
 * filters the adapter by the new text.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import java.util.List;

import matrix.rparse.data.adapters.CategoryListAdapter;
import matrix.rparse.data.database.asynctask.GetCategoriesWithCountsTask;
import matrix.rparse.data.database.asynctask.IQueryState;

public class CategoryChooseDialog extends ItemChooseDialog
{
    /**
     * No parameters are passed, so the arguments bundle stays empty.
     */
    public static CategoryChooseDialog newInstance() {
        CategoryChooseDialog frag = new CategoryChooseDialog();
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

        new GetCategoriesWithCountsTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String errMsg) {
                final CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), (List) result);
                afterQueryCompleted(adapter);
                // Returning false from both callbacks means submit does nothing special, and
                // filtering follows each text change.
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
