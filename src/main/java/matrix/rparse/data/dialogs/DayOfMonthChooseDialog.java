/*
 * Offers a searchable list of the day numbers 1 to 31 in the shared item-choose dialog. Unlike the
 * database-backed choosers, it builds the list in memory. So the adapter, the inherited
 * afterQueryCompleted call and the search listener are all set up at once in onViewCreated. Each
 * text change clears the selection and filters the adapter.
 */
package matrix.rparse.data.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.adapters.IntegerListAdapter;

public class DayOfMonthChooseDialog extends ItemChooseDialog
{
    public static DayOfMonthChooseDialog newInstance() {
        DayOfMonthChooseDialog frag = new DayOfMonthChooseDialog();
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

        List<Integer> intList = new ArrayList<>();
        // Always 31 entries, whatever the length of any month.
        for (int i = 1; i <= 31; i++) {
            intList.add(i);
        }

        final IntegerListAdapter adapter = new IntegerListAdapter(getActivity(), intList);
        afterQueryCompleted(adapter);
        // Filtering runs on every text change, and returning false leaves submit to the search
        // view's default handling.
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
}
