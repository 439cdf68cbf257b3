/*
 * Shows the current month's budget list, the month's actual balance and its planned balance, and
 * opens plan and detail screens from the list. refreshView computes the month's first and last day
 * and starts three tasks on the thread pool: GetBudgetCategories, GetBalanceTask and
 * GetBalancePlanTask. Each task's callback writes into the views when it completes. Budget rows
 * named in the "BudgetPin" preferences are marked pinned, then sorted with budgetComparator before
 * they are shown. Screens started with request codes 3 and 4 trigger another refresh when they
 * return RESULT_OK, and so does the adapter's change listener.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.adapters.BudgetRecyclerAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBalancePlanTask;
import matrix.rparse.data.database.asynctask.budget.GetBalanceTask;
import matrix.rparse.data.database.asynctask.budget.GetBudgetCategories;
import matrix.rparse.data.entities.CategoryWithBudget;

public class MainBudgetFragment extends Fragment {

    /**
     * These views are assigned in onCreateView only when an activity is present, and the task
     * callbacks use them without null checks.
     */
    private RecyclerView lv1;
    private FloatingActionButton fab;
    private TextView txtBalanceMon, txtBalancePlanMon;

    private Activity activity;
    /*
    Заполняем список бюджетов полученными данными.
     */
    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object response, String error) {
            //  Получаем список бюджетов
            List<CategoryWithBudget> budgetList = (List<CategoryWithBudget>) response;
            
            SharedPreferences settings = App.getAppContext().getSharedPreferences("BudgetPin", Context.MODE_PRIVATE);
            // Both sets default to empty. Income rows are matched by name against pinnedSources
            // and all other rows against pinnedCategory, so an income row named only in
            // pinnedCategory stays unpinned.
            Set<String> pinnedSources = settings.getStringSet("pinnedSources", new HashSet<>());
            Set<String> pinnedCats = settings.getStringSet("pinnedCategory", new HashSet<>());

            //  Цикл с проверкой для закрепления бюджетов
            for (CategoryWithBudget categoryWithBudget : budgetList) {
                // The loop only ever sets isPinned to 1 and never clears it, so a row that doesn't
                // match keeps whatever value it came with.
                if (categoryWithBudget.isIncome == 1) {
                    if (pinnedSources != null && pinnedSources.contains(categoryWithBudget.name))
                        categoryWithBudget.isPinned = 1;
                } else {
                    if (pinnedCats != null && pinnedCats.contains(categoryWithBudget.name))
                        categoryWithBudget.isPinned = 1;
                }
            }

            // Sorting runs after the loop, so it works on the pin flags just set.
            Collections.sort(budgetList, CategoryWithBudget.budgetComparator);

            BudgetRecyclerAdapter adapter = (BudgetRecyclerAdapter) lv1.getAdapter();
            // The first result creates the adapter and adds the scroll listener. Later results
            // reuse the adapter, so the listener is added only once.
            if (adapter == null) {
                adapter = new BudgetRecyclerAdapter(activity, budgetList, true, btnAddBudgetListener, adapterChangeListener);
                lv1.setAdapter(adapter);

                lv1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Scrolling up (dy below 0) shows the button and scrolling down hides it;
                        // dy equal to 0 changes nothing.
                        if (dy < 0 && !fab.isShown())
                            fab.show();
                        else if (dy > 0 && fab.isShown())
                            fab.hide();
                    }
                });
            }
            //  Адаптер уже создан - заменяем его данные
            else {
                // With an existing adapter the list is replaced in place: cleared, refilled, then
                // redrawn in full through notifyDataSetChanged.
                adapter.clearList();
                adapter.addData(budgetList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Any change reported by the adapter re-runs all three queries through refreshView.
     */
    private BudgetRecyclerAdapter.ChangeListener adapterChangeListener = new BudgetRecyclerAdapter.ChangeListener() {
        @Override
        public void onChange() {
            refreshView();
        }
    };

    private BudgetRecyclerAdapter.BtnClickListener btnAddBudgetListener = new BudgetRecyclerAdapter.BtnClickListener() {
        @Override
        public void onBtnClick(CategoryWithBudget item) {
            if (item == null) return;
            final Intent intent = new Intent(activity, AddPlanActivity.class);

            // isIncome 0 opens an expense plan with catId, and 1 opens an income plan with
            // sourceId. Any other value opens an expense plan with no id. The plan type is passed
            // as the enum's string form.
            switch (item.isIncome) {
                case 0:
                    intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
                    intent.putExtra("catId", item.id);
                    break;
                case 1:
                    intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_INCOMES));
                    intent.putExtra("sourceId", item.id);
                    break;
                default:
                    intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
                    break;
            }
            // Request code 3 is shared with the floating button, and onActivityResult refreshes
            // for it.
            startActivityForResult(intent, 3);
        }

        @Override
        public void onCategoryClick(CategoryWithBudget item) {
            Intent intent;
            // Income rows open source details. Other rows open CategorySuperDetailsActivity when
            // categorySuper is null, and SubcategoryDetailsActivity when it is set.
            if (item.isIncome == 1) {
                intent = new Intent(activity, SourceDetailsActivity.class);
            } else {
                if (item.categorySuper == null)
                    intent = new Intent(activity, CategorySuperDetailsActivity.class);
                else
                    intent = new Intent(activity, SubcategoryDetailsActivity.class);
            }

            intent.putExtra("id", item.id);

            startActivityForResult(intent, 4);
        }
    };

    public static MainBudgetFragment newInstance() {
        return new MainBudgetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();

        View rootView = inflater.inflate(R.layout.activity_main_budget, container, false);

        // With no activity the view is still inflated, but nothing is wired up and no data loads,
        // so the view fields stay null.
        if (activity != null) {

            fab = (FloatingActionButton) rootView.findViewById(R.id.fabMain);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFabClick();
                }
            });

            lv1 = (RecyclerView) rootView.findViewById(R.id.custom_recycler);
            // A grid with a span count of 1 lays the budgets out in a single column.
            lv1.setLayoutManager(new GridLayoutManager(activity, 1));

            txtBalanceMon = rootView.findViewById(R.id.txtBalanceMonth);
            txtBalancePlanMon = rootView.findViewById(R.id.txtBalancePlanMonth);

            refreshView();
        }
        return rootView;
    }

    private void onFabClick() {
        if (activity != null) {
            final Intent intent = new Intent(activity, AddPlanActivity.class);

            //  По умолчанию открываем план расходов
            intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
            startActivityForResult(intent, 3);
        }
    }

    /*
     * Получаем баланс за период и окрашиваем его по знаку.
     */
    private void getBalanceMonth(Long from, Long to) {
        // The callback formats the BigDecimal with two decimals: 1234.5 becomes "1234.50" in
        // green, and -3 becomes "-3.00" in red. Zero counts as non-negative and is green. A null
        // response leaves the view unchanged.
        GetBalanceTask task = new GetBalanceTask(from, to, new IQueryState() {
            @Override
            public void onTaskCompleted(Object response, String error) {

                DecimalFormat format = new DecimalFormat("0.00");
                if (response != null) {
                    String balance = String.valueOf(format.format(response));
                    if (((BigDecimal) response).compareTo(new BigDecimal(0)) >= 0)
                        txtBalanceMon.setTextColor(App.getAppContext().getResources().getColor(android.R.color.holo_green_dark));
                    else
                        txtBalanceMon.setTextColor(App.getAppContext().getResources().getColor(android.R.color.holo_red_dark));

                    txtBalanceMon.setText(balance);
                }
            }
        });
        // Running on THREAD_POOL_EXECUTOR lets the three refresh tasks run at the same time, so
        // the order in which they complete is not fixed.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uses the same formatting and colouring as getBalanceMonth, applied to the planned balance in
     * txtBalancePlanMon.
     */
    private void getBalancePlanMonth(Long from, Long to) {
        GetBalancePlanTask task = new GetBalancePlanTask(from, to, new IQueryState() {
            @Override
            public void onTaskCompleted(Object response, String error) {

                DecimalFormat format = new DecimalFormat("0.00");
                if (response != null) {
                    String balance = String.valueOf(format.format(response));
                    if (((BigDecimal) response).compareTo(new BigDecimal(0)) >= 0)
                        txtBalancePlanMon.setTextColor(App.getAppContext().getResources().getColor(android.R.color.holo_green_dark));
                    else
                        txtBalancePlanMon.setTextColor(App.getAppContext().getResources().getColor(android.R.color.holo_red_dark));

                    txtBalancePlanMon.setText(balance);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshView() {
        Log.d("#### MainBudgetFrag", "refreshView()");

        // The first-day and last-day helpers each get their own Calendar, so the two results don't
        // share one object.
        Calendar currentCal = Calendar.getInstance();
        Calendar currentCal1 = Calendar.getInstance();

        //  Получаем даты начала и конца месяца
        Calendar fCalendar = Misc.calSetFirstDayOfMon(currentCal);
        Calendar tCalendar = Misc.calSetLastDayOfMon(currentCal1);
        // from and to are epoch milliseconds, and all three tasks receive the same pair.
        Long from = fCalendar.getTime().getTime();
        Long to = tCalendar.getTime().getTime();

        new GetBudgetCategories(from, to, true,
                false, detailsListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        getBalanceMonth(from, to);
        getBalancePlanMonth(from, to);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("#### MainBudgetFrag", "onActivityResult()");
        // Only RESULT_OK refreshes, so a cancelled screen leaves the list and balances as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3 || requestCode == 4) { //  3 - add plan, 4 - from recycler click
                refreshView();
            }
        }
    }

}
