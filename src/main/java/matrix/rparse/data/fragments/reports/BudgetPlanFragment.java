/*
 * Shows the budget plan against actual figures for a date range: a list of categories with totals,
 * the balance, and the planned balance. onCreateView reads the range and the withSub flag from the
 * arguments, inflates rootView and starts three background tasks. Each task reports to its own
 * listener, which writes into a view found in rootView. Tapping a non-total row opens a details
 * screen with request code 1, and when that screen returns, onActivityResult re-runs the same
 * three tasks so the figures reflect any changes.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.adapters.BudgetReportAdapter;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBalancePlanTask;
import matrix.rparse.data.database.asynctask.budget.GetBalanceTask;
import matrix.rparse.data.database.asynctask.budget.GetBudgetCategories;
import matrix.rparse.data.entities.CategoryWithBudget;

public class BudgetPlanFragment extends Fragment {
    private Long dateFrom;
    private Long dateTo;
    private Activity activity;
    private View rootView;
    private boolean withSub = false;

    /**
     * Chooses the details screen by row kind: income rows open the source screen, rows with no
     * parent category open the top-level category screen, and all others open the subcategory
     * screen; the row id goes in the "id" extra.
     */
    private Intent getDetailsIntent(Activity activity, CategoryWithBudget selItem) {
        Intent det;
        if (selItem.isIncome == 1) {

            det = new Intent(activity, SourceDetailsActivity.class);

        } else if (selItem.categorySuper == null) {
            det = new Intent(activity, CategorySuperDetailsActivity.class);

        } else {
            det = new Intent(activity, SubcategoryDetailsActivity.class);
        }
        det.putExtra("id", selItem.id);
        return det;

    }


    /**
     * Shows the planned balance: a String result is shown as is, any other value is formatted with
     * two decimals, and null shows "0".
     */
    private IQueryState balancePlanListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String message) {
            DecimalFormat df = new DecimalFormat("0.00");
            TextView mBalancePlan = (TextView) rootView.findViewById(R.id.txtBalancePlan);
            if (mBalancePlan != null) {
                if (result != null) {
                    try {
                        mBalancePlan.setText((String) result);
                    } catch (ClassCastException e) {
                        // Reached when the result is not a String; for example 1234.5 is shown as
                        // "1234.50".
                        mBalancePlan.setText(String.valueOf(df.format(result)));
                    }
                } else {
                    mBalancePlan.setText("0");
                }
            }

        }
    };

    /**
     * Adds total rows to the loaded categories, sorts them with the shared comparator if one is
     * set, and installs a fresh adapter and click handler, so each reload replaces the whole list.
     */
    private IQueryState dataListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String message) {
            ListView lv = (ListView) rootView.findViewById(R.id.lvData);
            List list;

            list = CategoryWithBudget.addTotals((List<CategoryWithBudget>) result);
            Comparator<CategoryWithBudget> comparator = CategoryWithBudget.budgetReportComparator;
            if(comparator != null) {
                Collections.sort(list,comparator);
            }


            FilterableAdapter adapter = new BudgetReportAdapter(activity, list);
            lv.setAdapter(adapter);
            // The click listener reads rows from this adapter, so a later reload that installs a
            // new adapter also installs a new listener.
            final FilterableAdapter finalAdapter = adapter;
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    CategoryWithBudget lo = (CategoryWithBudget) finalAdapter.getItem(position);
                    // rows with id -1 are totals and have no details
                    if (lo.id != -1) {
                        Intent det = getDetailsIntent(activity, lo);
                        // Request code 1 is the one onActivityResult handles, so returning from
                        // the details screen reloads all three figures.
                        startActivityForResult(det, 1);
                    }
                }
            });

        }
    };

    /**
     * Same display rules as balancePlanListener, applied to the actual total in txtTotalSum.
     */
    private IQueryState sumListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String message) {
            DecimalFormat df = new DecimalFormat("0.00");
            TextView mTotalSum = (TextView) rootView.findViewById(R.id.txtTotalSum);
            if (mTotalSum != null) {
                if (result != null) {
                    try {
                        mTotalSum.setText((String) result);
                    } catch (ClassCastException e) {
                        mTotalSum.setText(String.valueOf(df.format(result)));
                    }
                } else {
                    mTotalSum.setText("0");
                }
            }

        }
    };


    /**
     * dateFrom and dateTo are unboxed by putLong, so they must not be null.
     */
    public static BudgetPlanFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, boolean withSub) {
        BudgetPlanFragment f = new BudgetPlanFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        args.putBoolean("withSub", withSub);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("####", "onActResult");
        // Only request code 1, the one used for row details, triggers a reload; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                GetBalanceTask sumTask = new GetBalanceTask(dateFrom, dateTo, sumListener);
                sumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                GetBudgetCategories dataTask = new GetBudgetCategories(dateFrom, dateTo, false, withSub, dataListener);
                dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                GetBalancePlanTask planBalanceTask = new GetBalancePlanTask(dateFrom, dateTo, balancePlanListener);
                planBalanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        activity = getActivity();

        // Without arguments no view is built and null is returned, so none of the tasks are
        // started.
        if (args != null) {
            dateFrom = args.getLong("dateFrom");
            dateTo = args.getLong("dateTo");
            withSub = args.getBoolean("withSub");

            // rootView is assigned before any task starts, because every listener looks up its
            // views through it.
            rootView = inflater.inflate(R.layout.activity_budget_plan, container, false);


            TextView leftPeriodsHeaderView = (TextView) rootView.findViewById(R.id.textViewCount);
            // The header columns are relabelled to plan, fact and remainder for this report.
            leftPeriodsHeaderView.setVisibility(View.VISIBLE);

            TextView rightPeriodsHeaderView = (TextView) rootView.findViewById(R.id.txtData);

            TextView rightHeaderView = (TextView) rootView.findViewById(R.id.txtRemainder);

            leftPeriodsHeaderView.setText(App.getAppContext().getResources().getString(R.string.text_plan));
            rightPeriodsHeaderView.setText(App.getAppContext().getResources().getString(R.string.text_fact));
            rightHeaderView.setText(App.getAppContext().getResources().getString(R.string.text_remainder));


            GetBalanceTask sumTask = new GetBalanceTask(dateFrom, dateTo, sumListener);
            sumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            GetBudgetCategories dataTask = new GetBudgetCategories(dateFrom, dateTo, false, withSub, dataListener);
            dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            GetBalancePlanTask planBalanceTask = new GetBalancePlanTask(dateFrom, dateTo, balancePlanListener);
            planBalanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            return rootView;
        }
        return null;
    }
}
