/*
 * Fills the inherited choose dialog with the seven Calendar day constants, from Monday to Sunday.
 * Each day is shown by its short name, and the list narrows as the search text changes. The list
 * is fixed and built in onViewCreated after the super call, so no query or reload is involved.
 */
package matrix.rparse.data.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.data.adapters.IntegerListAdapter;

/**
 * Day-of-week picker. Items are Calendar.DAY_OF_WEEK values, Monday first, shown by short name.
 */
public class DayOfWeekChooseDialog extends ItemChooseDialog
{
    /**
     * The arguments bundle is empty because the dialog needs no input.
     */
    public static DayOfWeekChooseDialog newInstance() {
        DayOfWeekChooseDialog frag = new DayOfWeekChooseDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    /**
     * There is nothing to reload, because the fixed list never left the adapter.
     */
    @Override
    protected void refreshAfterSearchCancel() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Integer> intList = Arrays.asList(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY);

        // getText turns each Calendar constant into the day's short name for display.
        final IntegerListAdapter adapter = new IntegerListAdapter(getActivity(), intList) {
            @Override
            protected String getText(Integer item) {
                return Misc.getDayOfWeekShort(item);
            }
        };
        // The list is built in memory, so the adapter is handed over at once rather than after a
        // database query.
        afterQueryCompleted(adapter);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the search view's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The selection is cleared before filtering, so a chosen position cannot point at
                // a different day once the list narrows.
                listClearSelection(adapter);
                adapter.getFilter().filter(newText);

                return false;
            }
        });
    }
}
