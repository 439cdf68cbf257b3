/*
 * Shows the expenses reports section as a one-column list of ten menu items: table reports, one
 * bar chart and several pie charts. A tap on the bar-chart entry opens the expenses bar chart
 * screen. A tap on any other entry opens the tabbed report screen, sending the entry's position as
 * its id and its title as its name. Titles and descriptions are static fields read from string
 * resources when the class loads, and the list order fixes the id each entry sends.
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
import matrix.rparse.data.activities.reports.ExpensesBarChartActivity;
import matrix.rparse.data.activities.reports.TabbedReportActivity;
import matrix.rparse.data.adapters.ReportsRecyclerAdapter;
import matrix.rparse.data.entities.reports.ReportMenuItem;

public class ReportsExpensesFragment extends Fragment {
    /**
     * These fields are read through App.getAppContext() at class load, so the application context
     * must exist before this class is first used.
     */
    private static final String titleByProduct = App.getAppContext().getString(R.string.report_expenses_table_by_product);
    private static final String titleByShop = App.getAppContext().getString(R.string.report_expenses_table_by_shop);
    private static final String titleByCategory = App.getAppContext().getString(R.string.report_expenses_table_by_category);

    private static final String title = App.getAppContext().getString(R.string.report_expenses);
    private static final String titlePieByCategory = App.getAppContext().getString(R.string.report_expenses_piechart_by_category);
    private static final String titlePieByComment = App.getAppContext().getString(R.string.report_expenses_piechart_by_comment);
    private static final String titlePieByPaymentMethod = App.getAppContext().getString(R.string.report_expenses_piechart_by_paymentmethod);
    private static final String titleByProductGroup = App.getAppContext().getString(R.string.report_expenses_table_by_productgr);
    private static final String titleByPerson = App.getAppContext().getString(R.string.report_expenses_table_by_person);
    private static final String titlePieByPerson = App.getAppContext().getString(R.string.report_expenses_piechart_by_person);

    private static final String descrByProduct = App.getAppContext().getString(R.string.report_expenses_table_by_product_descr);
    private static final String descrByShop = App.getAppContext().getString(R.string.report_expenses_table_by_shop_descr);
    private static final String descrByCategory = App.getAppContext().getString(R.string.report_expenses_table_by_category_descr);

    private static final String descr = App.getAppContext().getString(R.string.report_expenses_descr);
    private static final String descrPieByCategory = App.getAppContext().getString(R.string.report_expenses_piechart_by_category_descr);
    private static final String descrPieByComment = App.getAppContext().getString(R.string.report_expenses_piechart_by_comment_descr);
    private static final String descrPieByPaymentMethod = App.getAppContext().getString(R.string.report_expenses_piechart_by_paymentmethod_descr);

    private static final String descrByProductGroup = App.getAppContext().getString(R.string.report_expenses_table_by_productgr_descr);
    private static final String descrByPerson = App.getAppContext().getString(R.string.report_expenses_table_by_person_descr);
    private static final String descrPieByPerson = App.getAppContext().getString(R.string.report_expenses_piechart_by_person_descr);
    private Activity activity;

    /**
     * Фабричный метод
     */
    public static ReportsExpensesFragment newInstance() {
        return new ReportsExpensesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getArguments();
        activity = getActivity();

        View v = inflater.inflate(R.layout.recyclerview_custom_no_bottom_nav, container, false);

        // If the fragment has no activity, the layout is returned empty, with no adapter and
        // therefore no menu.
        if (activity != null) {

            RecyclerView horizontalRecyclerView = v.findViewById(R.id.custom_recycler);

            horizontalRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));

            // Добавляем элементы меню
            List<ReportMenuItem> horizontalList = new ArrayList<>();

            // The order of these adds is the contract with the click handler. An entry's position
            // becomes its report id, so inserting or moving an entry shifts the ids of every entry
            // after it.
            horizontalList.add(new ReportMenuItem(titleByProduct, descrByProduct, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titleByShop, descrByShop, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titleByCategory, descrByCategory, ReportMenuItem.ReportType.TABLE));

            // The bar chart entry sits at position 3, the value the click handler tests to open
            // the bar chart screen instead of the tabbed one.
            horizontalList.add(new ReportMenuItem(title, descr, ReportMenuItem.ReportType.BAR));
            horizontalList.add(new ReportMenuItem(titlePieByCategory, descrPieByCategory, ReportMenuItem.ReportType.PIE));
            horizontalList.add(new ReportMenuItem(titlePieByComment, descrPieByComment, ReportMenuItem.ReportType.PIE));
            horizontalList.add(new ReportMenuItem(titlePieByPaymentMethod, descrPieByPaymentMethod, ReportMenuItem.ReportType.PIE));
            horizontalList.add(new ReportMenuItem(titleByProductGroup, descrByProductGroup, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titleByPerson, descrByPerson, ReportMenuItem.ReportType.TABLE));
            horizontalList.add(new ReportMenuItem(titlePieByPerson, descrPieByPerson, ReportMenuItem.ReportType.PIE));

            ReportsRecyclerAdapter horizontalAdapter = new ReportsRecyclerAdapter(activity, horizontalList);

            //add the item click listener
            horizontalAdapter.setOnItemClickListener((View view) -> {
                Log.d("####", "ReportExpensesFragment : onItemCLick view=" + view);
                // The tag of the clicked view is cast to its ViewHolder. NO_POSITION (-1) means
                // the holder is not bound to an adapter position, so the click is dropped before
                // getItem is called with it.
                int id = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                if (id == RecyclerView.NO_POSITION) return;

                // The title comes from the tapped item itself and is sent as the name extra for
                // the tabbed screen.
                String title = ((ReportMenuItem) horizontalAdapter.getItem(id)).getName();
                Log.d("####", "ReportsExpensesFragment : onClick item.name=" + title);

                Intent intent;

                // Диаграмма - шаблон для графических отчетов
                if (id == 3) {
                    intent = new Intent(activity, ExpensesBarChartActivity.class);

                } else {
                    intent = new Intent(activity, TabbedReportActivity.class);
                    // Expense ids are the raw positions, giving 0, 1, 2 and 4 to 9. The budget and
                    // incomes menus add 200 and 100, so their ids do not collide with these.
                    intent.putExtra("id", id);
                    intent.putExtra("name", title);
                }

                startActivity(intent);
            });

            // The adapter is attached only after its click listener is set, so the list appears
            // with the listener already in place.
            horizontalRecyclerView.setAdapter(horizontalAdapter);

        }
        return v;
    }
}
