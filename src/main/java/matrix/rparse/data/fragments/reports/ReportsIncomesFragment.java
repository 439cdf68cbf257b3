/*
 * Shows the incomes reports section as a one-column list of five menu items: a table by source, a
 * bar chart, a pie chart by source, and a table and a pie chart by person. A tap on the bar-chart
 * entry opens the incomes bar chart screen. Any other entry opens the tabbed report screen with an
 * id of its position plus 100 and its title. Titles and descriptions are static and are read from
 * string resources when the class loads.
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
import matrix.rparse.data.activities.reports.IncomesBarChartActivity;
import matrix.rparse.data.activities.reports.TabbedReportActivity;
import matrix.rparse.data.adapters.ReportsRecyclerAdapter;
import matrix.rparse.data.entities.reports.ReportMenuItem;

public class ReportsIncomesFragment extends Fragment {

    /**
     * Static initializers call App.getAppContext(), so the application context must be set up
     * before this class loads.
     */
    private static final String titleBySource = App.getAppContext().getString(R.string.report_incomes_table_by_source);
    private static final String title = App.getAppContext().getString(R.string.report_incomes);
    private static final String titlePieBySource = App.getAppContext().getString(R.string.report_incomes_piechart_by_source);
    private static final String titleByPerson = App.getAppContext().getString(R.string.report_incomes_table_by_person);
    private static final String titlePieByPerson = App.getAppContext().getString(R.string.report_incomes_piechart_by_person);

    private static final String descrBySource = App.getAppContext().getString(R.string.report_incomes_table_by_source_descr);
    private static final String descr = App.getAppContext().getString(R.string.report_incomes_descr);
    private static final String descrPieBySource = App.getAppContext().getString(R.string.report_incomes_piechart_by_source_descr);
    private static final String descrByPerson = App.getAppContext().getString(R.string.report_incomes_table_by_person_descr);
    private static final String descrPieByPerson = App.getAppContext().getString(R.string.report_incomes_piechart_by_person_descr);

    private Activity activity;

    /**
     * Фабричный метод
     */
    public static ReportsIncomesFragment newInstance() {
        return new ReportsIncomesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getArguments();
        activity = getActivity();

        View v = inflater.inflate(R.layout.recyclerview_custom_no_bottom_nav, container, false);

        // Without an activity, the inflated layout is returned with no menu in it.
        if (activity != null) {

            RecyclerView horizontalRecyclerView = v.findViewById(R.id.custom_recycler);

            horizontalRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));

            // Добавляем элементы меню
            List<ReportMenuItem> horizontalList = new ArrayList<>();

            horizontalList.add(new ReportMenuItem(titleBySource, descrBySource, ReportMenuItem.ReportType.TABLE));
            // The bar chart is the second entry, at position 1, which is the value the click
            // handler tests. Moving it, or adding entries before it, breaks that check.
            horizontalList.add(new ReportMenuItem(title, descr, ReportMenuItem.ReportType.BAR));
            horizontalList.add(new ReportMenuItem(titlePieBySource, descrPieBySource, ReportMenuItem.ReportType.PIE));
            horizontalList.add(new ReportMenuItem(titleByPerson, descrByPerson, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titlePieByPerson, descrPieByPerson, ReportMenuItem.ReportType.PIE));


            ReportsRecyclerAdapter horizontalAdapter = new ReportsRecyclerAdapter(activity, horizontalList);

            //add the item click listener
            horizontalAdapter.setOnItemClickListener((View view) -> {
                Log.d("####", "ReportIncomesFragment : onItemCLick view=" + view);
                int id = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                // The clicked view's tag must be its ViewHolder. A NO_POSITION result (-1) means
                // the holder is not bound to a position, and the click is ignored.
                if (id == RecyclerView.NO_POSITION) return;

                String title = ((ReportMenuItem) horizontalAdapter.getItem(id)).getName();
                Log.d("####", "ReportsIncomesFragment : onClick item.name=" + title);

                Intent intent;

                // Диаграмма - шаблон для графических отчетов
                if (id == 1) {
                    intent = new Intent(activity, IncomesBarChartActivity.class);
                } else {
                    intent = new Intent(activity, TabbedReportActivity.class);
                    // Positions 0, 2, 3 and 4 send ids 100, 102, 103 and 104. The offset keeps
                    // them apart from the expense ids (0 to 9) and the budget ids (200 and up).
                    intent.putExtra("id", id + 100);
                    intent.putExtra("name", title);
                }

                startActivity(intent);
            });

            // The adapter is set last, once its click listener is in place.
            horizontalRecyclerView.setAdapter(horizontalAdapter);

        }
        return v;
    }
}
