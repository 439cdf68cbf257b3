/*
 * Configuration screen shown when a budget widget is placed. It reads the widget id from the
 * intent, loads this month's budget categories, marks pinned ones, sorts them and lists them. A
 * tap on an item saves that category's name and income flag under the widget id, draws the widget
 * at once and returns RESULT_OK with the id. The static helpers read, write and delete those
 * per-widget settings, and BudgetInfoWidget uses them too.
 */
package matrix.rparse.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.BudgetRecyclerAdapter;
import matrix.rparse.data.adapters.SelectableRecyclerAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBudgetCategories;
import matrix.rparse.data.entities.CategoryWithBudget;

public class BudgetInfoWidgetConfigureActivity extends Activity {

    /**
     * Stays invalid until a widget id is read from the launching intent.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    RecyclerView lv;
    /**
     * Setting keys are a prefix plus the widget id, e.g. widget 42 uses "appwidgettxt_42" and
     * "appwidgetisincome_42".
     */
    private static final String PREFS_NAME = "matrix.rparse.widgets.BudgetInfoWidget";
    private static final String PREF_PREFIX_KEY_TXT = "appwidgettxt_";
    private static final String PREF_PREFIX_KEY_ISINCOME = "appwidgetisincome_";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        /* the widget was cancelled by default */
        setResult(RESULT_CANCELED);

        setContentView(R.layout.budget_info_widget_configure);

        lv = findViewById(R.id.list);
        // A grid with a span of one lays the list out as a single column.
        lv.setLayoutManager(new GridLayoutManager(this, 1));

        /* Find the widget id from the intent. */
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        /* If this activity was started with an intent without an app widget ID, finish with an error */
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // RESULT_CANCELED is already set, so the host does not keep a widget for this request.
            finish();
            return;
        }
        // Loads the categories asynchronously; detailsListener fills the list when they arrive.
        refreshView();
    }

    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            // The listener expects a list of CategoryWithBudget from GetBudgetCategories.
            List<CategoryWithBudget> itemList = (List<CategoryWithBudget>) result;

            /* mark which items are pinned */
            SharedPreferences newPrefs = App.getAppContext().getSharedPreferences("BudgetPin", Context.MODE_PRIVATE);

            Set<String> pinLocations, pinProducts;
            pinProducts = newPrefs.getStringSet("pinnedSources", new HashSet<>());
            // Income items are checked against "pinnedSources" and other items against
            // "pinnedCategory"; a missing set reads as empty.
            pinLocations = newPrefs.getStringSet("pinnedCategory", new HashSet<>());
            for (CategoryWithBudget item: itemList) {
                if (item.isIncome == 1) {
                    if (pinProducts != null) {
                        if (pinProducts.contains(item.name)) {
                            item.isPinned = 1;
                        }
                    }
                } else {
                    if (pinLocations != null) {
                        if (pinLocations.contains(item.name)) {
                            item.isPinned = 1;
                        }
                    }
                }
            }
            // Sorting runs after the pin flags are set, using CategoryWithBudget.budgetComparator.
            Collections.sort(itemList, CategoryWithBudget.budgetComparator);

            /* fill adapter with data */
            BudgetRecyclerAdapter existingAdapter = (BudgetRecyclerAdapter) lv.getAdapter();
            // The first load creates the adapter and its click handler; later loads reuse it by
            // clearing it, adding the new items and notifying.
            if (existingAdapter == null) {
                final BudgetRecyclerAdapter adapter = new BudgetRecyclerAdapter(BudgetInfoWidgetConfigureActivity.this,
                        itemList, false, null, null);

                adapter.setOnItemClickListener(new SelectableRecyclerAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        /* save */
                        CategoryWithBudget selectedCat = (CategoryWithBudget) adapter.getItem(position);
                        // Saving must come first because updateAppWidget reads these settings;
                        // apply updates the in-memory values at once, so the new name is seen
                        // there.
                        saveTitlePref(BudgetInfoWidgetConfigureActivity.this, mAppWidgetId, selectedCat.name, selectedCat.isIncome);

                        /* it is the responsibility of the configuration activity to update the app widget */
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(BudgetInfoWidgetConfigureActivity.this);
                        BudgetInfoWidget.updateAppWidget(BudgetInfoWidgetConfigureActivity.this, appWidgetManager, mAppWidgetId);

                        /* Make sure we pass back the original appWidgetId */
                        Intent resultValue = new Intent();
                        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                        // RESULT_OK tells the host to keep the widget.
                        BudgetInfoWidgetConfigureActivity.this.setResult(RESULT_OK, resultValue);
                        finish();
                    }

                    // Long clicks do nothing here.
                    @Override
                    public void onItemLongClick(int position, View v) {
                    }
                });
                lv.setAdapter(adapter);
            } else {
                existingAdapter.clearList();
                existingAdapter.addData(itemList);
                existingAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Requests budget categories for the first to last day of the current month; the result goes
     * to detailsListener.
     */
    public void refreshView() {
        Log.d("#### BudgetInfoWidget", "refreshView()");

        /* request data */
        Calendar calTo = Calendar.getInstance();
        Calendar calFrom = Calendar.getInstance();

        /* set month, from 1 to END */
        Calendar calStart = Misc.calSetFirstDayOfMon(calTo);
        Calendar calEnd = Misc.calSetLastDayOfMon(calFrom);

        Long vDateFrom = calStart.getTime().getTime();
        Long vDateTo = calEnd.getTime().getTime();

        // The bounds are epoch milliseconds; the two boolean flags are passed unchanged to
        // GetBudgetCategories.
        GetBudgetCategories detailsTask = new GetBudgetCategories(vDateFrom, vDateTo, true, false,
                detailsListener);
        detailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /* write the title and income flag to the SharedPreferences object for this widget */
    static void saveTitlePref(Context context, int appWidgetId, String text, int isIncome) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        prefs.putString(PREF_PREFIX_KEY_TXT + appWidgetId, text);
        prefs.putInt(PREF_PREFIX_KEY_ISINCOME + appWidgetId, isIncome);

        // apply writes to disk in the background while the in-memory values change immediately.
        prefs.apply();
    }


    //region APPWIDGET PREFERENCES

    /* read the title from the SharedPreferences object for this widget. If there is no preference saved, return null */
    static String loadTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Gives the stored name, or null when none has been saved for this id.
        String titleValue = prefs.getString(PREF_PREFIX_KEY_TXT + appWidgetId, null);
        if (titleValue != null) {
            return titleValue;
        } else {
            return null;
        }
    }

    static int loadIsIncomePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Gives 0 when no flag has been saved for this id.
        int isIncomeValue = prefs.getInt(PREF_PREFIX_KEY_ISINCOME + appWidgetId, 0);
        return isIncomeValue;
    }

    /* cleanup all preferences for appWidgetId */
    static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        prefs.remove(PREF_PREFIX_KEY_TXT + appWidgetId);
        // Both keys for this id are removed, so a deleted widget leaves no settings behind.
        prefs.remove(PREF_PREFIX_KEY_ISINCOME + appWidgetId);

        prefs.apply();
    }
    //endregion
}
