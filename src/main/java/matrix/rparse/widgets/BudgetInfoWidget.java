/*
 * Home-screen widget that shows the current month's actual sum against plan for one budget
 * category, with a tinted progress bar. updateAppWidget reads the category name and income flag
 * that the configure activity saved under the widget id. It then queries GetBudgetCategoryByName
 * asynchronously for the first to last day of this month, and fills and pushes the view only in
 * the callback. updateWidget re-broadcasts an update for every instance, which reaches onUpdate.
 * onDeleted drops the stored settings.
 */
package matrix.rparse.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBudgetCategoryByName;
import matrix.rparse.data.entities.CategoryWithBudget;

public class BudgetInfoWidget extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        /* get plan title */
        String widgetTxt = BudgetInfoWidgetConfigureActivity.loadTitlePref(context, appWidgetId);
        // The title is null and the flag is 0 when nothing has been saved for this widget id.
        int widgetIsIncome = BudgetInfoWidgetConfigureActivity.loadIsIncomePref(context, appWidgetId);

        final RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.budget_info_widget);

        /* request data */
        Calendar calTo = Calendar.getInstance();
        Calendar calFrom = Calendar.getInstance();

        Calendar calStart = Misc.calSetFirstDayOfMon(calTo);
        // Each bound of the current month comes from its own Calendar instance: the start from the
        // first day, the end from the last day.
        Calendar calEnd = Misc.calSetLastDayOfMon(calFrom);

        // The bounds are passed as epoch milliseconds.
        Long dateFrom = calStart.getTime().getTime();
        Long dateTo = calEnd.getTime().getTime();

        GetBudgetCategoryByName detailsTask = new GetBudgetCategoryByName(dateFrom,
                dateTo, widgetTxt, widgetIsIncome, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                // On a null result no update is pushed, so the widget keeps whatever it showed
                // before.
                if (result == null) return;
                Log.d("#### BudgetInfoWidget", "GetBudgetCategoryByName got result!");

                /* fill widget */
                Resources res = App.getAppContext().getResources();
                int budgetColorGreen = App.getAppContext().getResources().getColor(android.R.color.holo_green_dark);
                int budgetColorRed = App.getAppContext().getResources().getColor(android.R.color.holo_red_dark);

                int budgetProgressRed = App.getAppContext().getResources().getColor(R.color.material_red300);
                int budgetProgressGreen = App.getAppContext().getResources().getColor(R.color.material_green300);
                int budgetProgressYellow = App.getAppContext().getResources().getColor(R.color.material_yellow300);

                CategoryWithBudget budget = (CategoryWithBudget) result;
                widgetView.setTextViewText(R.id.editCategory, budget.name);
                // The category's own color is used as the title background.
                widgetView.setInt(R.id.editCategory, "setBackgroundColor", budget.color);

                String formatString;
                // Income categories get a green "incomes" label and the income plan/fact format;
                // all others get a red "expenses" label and the expense format.
                if (budget.isIncome == 1) {
                    widgetView.setTextViewText(R.id.txtDirection, res.getString(R.string.text_incomes));
                    widgetView.setTextColor(R.id.txtDirection, budgetColorGreen);
                    formatString = res.getString(R.string.text_income_plan_fact);
                } else {
                    widgetView.setTextViewText(R.id.txtDirection, res.getString(R.string.text_expenses));
                    widgetView.setTextColor(R.id.txtDirection, budgetColorRed);
                    formatString = App.getAppContext().getResources().getString(R.string.text_expense_plan_fact);
                }

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Missing sums show as zero. "0.00" always gives two decimals, e.g. 1234.5 becomes
                // 1234.50, with the default locale's separator.
                String budgetSum = (budget.sum == null) ? decimalFormat.format(new BigDecimal(0)) : decimalFormat.format(budget.sum);
                String budgetSumPlan = (budget.sumPlan == null) ? decimalFormat.format(new BigDecimal(0)) : decimalFormat.format(budget.sumPlan);

                // The format takes the actual sum first and the planned sum second.
                String strSum = String.format(formatString, budgetSum, budgetSumPlan);

                widgetView.setTextViewText(R.id.txtProgress, strSum);
                // The bar has a fixed maximum of 100, so getPercentProgress is read as a
                // percentage.
                widgetView.setProgressBar(R.id.progressBudget, 100, budget.getPercentProgress(), false);

                // Below 33 an income is red and an expense green; above 66 the colors swap; 33 to
                // 66 inclusive is yellow. For example, an expense at 70 percent turns red.
                if (budget.getPercentProgress() < 33) {
                    if (budget.isIncome == 1) {
                        Misc.invokeSetProgressTintList(widgetView, R.id.progressBudget, budgetProgressRed);
                    } else {
                        Misc.invokeSetProgressTintList(widgetView, R.id.progressBudget, budgetProgressGreen);
                    }
                } else if (budget.getPercentProgress() > 66) {
                    if (budget.isIncome == 1) {
                        Misc.invokeSetProgressTintList(widgetView, R.id.progressBudget, budgetProgressGreen);
                    } else {
                        Misc.invokeSetProgressTintList(widgetView, R.id.progressBudget, budgetProgressRed);
                    }
                } else {
                    Misc.invokeSetProgressTintList(widgetView, R.id.progressBudget, budgetProgressYellow);
                }

                /* push update */
                appWidgetManager.updateAppWidget(appWidgetId, widgetView);
            }
        });
        // On the thread pool, each instance's query may run in parallel with the others.
        detailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void updateWidget(Context context) {
        Intent intent = new Intent(context, BudgetInfoWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Collects the ids of every placed instance of this provider.
        int ids[] = AppWidgetManager.getInstance(App.getAppContext()).
                getAppWidgetIds(new ComponentName(App.getAppContext(), BudgetInfoWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // The broadcast carries all those ids, so onUpdate refreshes each instance.
        context.sendBroadcast(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        /* There may be multiple widgets active, so update all of them */
        for (int appWidgetId : appWidgetIds) {
            // Each id starts its own query, and each pushes its own update when that query
            // returns.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        /* When widget deleted, remove all its preferences */
        for (int appWidgetId : appWidgetIds) {
            // Removes both the title key and the income flag key for that id.
            BudgetInfoWidgetConfigureActivity.deleteTitlePref(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        /* Enter relevant functionality for when the first widget is created */
    }

    @Override
    public void onDisabled(Context context) {
        /* Enter relevant functionality for when the last widget is disabled */
    }
}
