/*
 * Lets the user pick persons. GetPersonsTask loads them on a pool thread, and its callback builds
 * the adapter, passes it to the base dialog and wires the search box to filter it. Text typed
 * before loading completes is not applied.
 */
package matrix.rparse.data.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import java.util.List;

import matrix.rparse.data.adapters.PersonsListAdapter;
import matrix.rparse.data.database.asynctask.GetPersonsTask;

public class PersonChooseDialog extends ItemChooseDialog {

  /**
   * Empty because the query listener already refilters whenever the text changes.
   */
  @Override
  protected void refreshAfterSearchCancel() {

  }

  public static PersonChooseDialog newInstance() {
    PersonChooseDialog dialog = new PersonChooseDialog();
    Bundle args = new Bundle();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The callback ignores the error argument and uses data as the adapter's item list.
    new GetPersonsTask((data, error) -> {
      final PersonsListAdapter adapter = new PersonsListAdapter(getActivity(), (List) data);
      afterQueryCompleted(adapter);
      sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
          return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
          // Clears the marks before filtering, because filtering shifts items between row
          // positions.
          listClearSelection(adapter);
          adapter.getFilter().filter(s);
          return false;
        }
      });
    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
