/*
 * Shows the budget reports section as a one-column list of three table-report menu items. A tap
 * opens the tabbed report screen with an id taken from the tapped position. Titles and
 * descriptions are read once from string resources through the application context when the class
 * loads. Because the id comes from the position, the order of the list decides which report each
 * entry opens.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.activities.reports.TabbedReportActivity;
import matrix.rparse.data.adapters.ReportsRecyclerAdapter;
import matrix.rparse.data.entities.reports.ReportMenuItem;

public class ReportsBudgetFragment extends Fragment {

    /**
     * These static initializers run when the class is first loaded, so App.getAppContext() must
     * already return a context by then.
     */
    private static final String titleBalanceByPurse = App.getAppContext().getString(R.string.report_balance_table_by_purse);
    private static final String titleFlowByBudgetCenter = App.getAppContext().getString(R.string.report_flow_table_by_budget_center);
    private static final String titleFlowByPerson = App.getAppContext().getString(R.string.report_flow_table_by_person);

    private static final String descrBalanceByPurse = App.getAppContext().getString(R.string.report_balance_table_by_purse_descr);
    private static final String descrFlowByBudgetCenter = App.getAppContext().getString(R.string.report_flow_table_by_budget_center_descr);
    private static final String descrBalanceByPerson = App.getAppContext().getString(R.string.report_balance_table_by_person_descr);

    private Activity activity;


    /**
     * Фабричный метод
     */
    public static ReportsBudgetFragment newInstance() {
        return new ReportsBudgetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        View v = inflater.inflate(R.layout.recyclerview_custom_no_bottom_nav, container, false);

        // Without an activity, the inflated layout is returned with no layout manager or adapter
        // set, so no menu is shown.
        if (activity != null) {

            RecyclerView horizontalRecyclerView = v.findViewById(R.id.custom_recycler);

            horizontalRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));

            // Добавляем элементы меню
            List<ReportMenuItem> horizontalList = new ArrayList<>();

            horizontalList.add(new ReportMenuItem(titleBalanceByPurse, descrBalanceByPurse, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titleFlowByBudgetCenter, descrFlowByBudgetCenter, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titleFlowByPerson, descrBalanceByPerson, ReportMenuItem.ReportType.TABLE));

            ReportsRecyclerAdapter horizontalAdapter = new ReportsRecyclerAdapter(activity, horizontalList);

            //add the item click listener
            horizontalAdapter.setOnItemClickListener((View view) -> {
                Log.d("####", "ReportBudgetFragment : onItemCLick view=" + view);

                // The click handler expects the clicked view's tag to hold its ViewHolder, or the
                // cast throws. NO_POSITION (-1) means the holder is not bound to an adapter
                // position, so the click is dropped before getItem could be called with -1.
                int id = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                if (id == RecyclerView.NO_POSITION) return;
                String title = ((ReportMenuItem) horizontalAdapter.getItem(id)).getName();
                Log.d("####", "ReportsBudgetFragment : onClick item.name=" + title);

                Intent intent = new Intent(activity, TabbedReportActivity.class);
                // Budget reports send the position plus 200, so positions 0 to 2 give ids 200 to
                // 202. This keeps them apart from the expenses menu, which sends the raw position,
                // and the incomes menu, which adds 100. Reordering the list changes the report
                // each id stands for.
                intent.putExtra("id", id + 200);
                intent.putExtra("name", title);

                startActivity(intent);
            });

            horizontalRecyclerView.setAdapter(horizontalAdapter);

        }
        return v;
    }
}
