/*
 * Shows budget plans as swipeable pages, one page per week, month or year, or a single page for a
 * custom range, each page a BudgetPlanFragment for its date range. onCreate starts a background
 * query for the latest plan date, and its callback builds the pager and opens the page chosen from
 * that date. The adapter works out each page's range from its position: the last page covers the
 * period holding the later of now and maxDate, and each earlier page steps back one period. The
 * period dialog and the with-sub toggle change the shared fields (currentPeriod,
 * currentPagesCount, the custom dates, withSub) and then call notifyDataSetChanged, which rebuilds
 * every page because getItemPosition returns POSITION_NONE.
 */
package matrix.rparse.data.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetMaxPlanDateTask;
import matrix.rparse.data.dialogs.ChangePeriodDialog;
import matrix.rparse.data.fragments.reports.BudgetPlanFragment;

/**
 * Планирование бюджета
 */
public class BudgetPlanActivity extends BaseActivity implements ChangePeriodDialog.DialogListener {
    /**
     * How many pager pages each period type gets; the last page is the newest period.
     */
    private static final int PAGES_COUNT_MONTH = 30;
    private static final int PAGES_COUNT_WEEK = 52;
    private static final int PAGES_COUNT_YEAR = 10;
    private static final int PAGES_COUNT_CUSTOM = 1;

    /**
     * Диапазоны дат
     */
    private static final int PERIOD_MONTH=0;
    /**
     * Period codes, used both in ChangePeriodDialog.newInstance and in the anInt handed back to
     * onDialogResult.
     */
    private static final int PERIOD_YEAR=1;
    private static final int PERIOD_WEEK =2;
    private static final int PERIOD_CUSTOM =3;
    String repName;

    private Menu toolbarMenu;
    private int currentPeriod = PERIOD_MONTH;
    private int currentPagesCount = PAGES_COUNT_MONTH;
    /**
     * Custom range ends in epoch milliseconds, -1 until the dialog supplies a range; getPageTitle
     * and getPeriod read them when the period is custom.
     */
    private Long fromDateCustom = -1L;
    private Long toDateCustom = -1L;
    /**
     * Passed to every fragment the adapter creates, so flipping it only takes effect once the
     * pages are rebuilt.
     */
    private boolean withSub = false;
    /**
     * Position saved before pages are rebuilt, then read by the delayed tab reselect.
     */
    private int currentPage;

    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Максимальная дата обсчитываемых планов
     */
    private Date maxDate;

    /**
     * Sets the page count for a period code; any unknown code falls back to the month count.
     */
    private void changePagesCount(int anInt){
        switch (anInt) {
            case PERIOD_WEEK:
                currentPagesCount = PAGES_COUNT_WEEK;
                break;
            case PERIOD_YEAR:
                currentPagesCount = PAGES_COUNT_YEAR;
                break;
            case PERIOD_MONTH:
                currentPagesCount = PAGES_COUNT_MONTH;
                break;
            case PERIOD_CUSTOM:
                currentPagesCount = PAGES_COUNT_CUSTOM;
                break;
            default:
                currentPagesCount = PAGES_COUNT_MONTH;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpager);

        Intent intent = getIntent();

        Resources res = getResources();
        repName = res.getString(R.string.action_budget_planning);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(repName);
        }

        tabLayout = findViewById(R.id.tabs);
        // one tab a month: too many to share the width
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Runs when GetMaxPlanDateTask finishes. Until then mSectionsPagerAdapter and mViewPager
        // stay null, which is why onDialogResult and the with-sub action check them. A null result
        // leaves the diff at 0.
        IQueryState taskFinished = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String returnMessage) {
                maxDate = (Date) result;
                int monthsDiff = 0;

                Date dateNow = new Date();
                if (maxDate != null)
                    monthsDiff = Misc.getDateDiffMonth(dateNow, maxDate);

                // Create the adapter that will return a fragment for each page.
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                // Set up the ViewPager with the sections adapter.
                mViewPager = findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                // The diff counts back from the last page: a diff of 0 opens page 29 of 30, and a
                // diff of 2 opens 30 - 3 = 27.
                mViewPager.setCurrentItem(currentPagesCount - (monthsDiff + 1));
                tabLayout.setupWithViewPager(mViewPager);
            }
        };

        GetMaxPlanDateTask maxPlanDateTask = new GetMaxPlanDateTask(taskFinished);
        maxPlanDateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Unchecks every bottom-navigation item before Misc.bottomNavInit sets it up, so none
        // shows as selected here.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            item.setChecked(false);
        }

        Misc.bottomNavInit(bottomNavigationView,this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report, menu);

        // Kept for onPrepareOptionsMenu, which looks up the with-sub item in this menu rather than
        // in its argument.
        toolbarMenu = menu;
        toolbarMenu.findItem(R.id.action_with_sub).setVisible(true);
        toolbarMenu.findItem(R.id.filter).setVisible(false);

        return true;
    }

    @Override
    public void onDialogResult(int anInt, Long aFromDate, Long aToDate) {

        // -1 means no period was chosen, so nothing changes.
        if (anInt!=-1){
            currentPeriod = anInt;
            fromDateCustom = aFromDate;
            toDateCustom = aToDate;
            changePagesCount(anInt);
            if (mSectionsPagerAdapter == null || mViewPager == null)
                return;
            // The page count has to change before this call, because getCount reads
            // currentPagesCount while the pages are rebuilt.
            mSectionsPagerAdapter.notifyDataSetChanged();

            Date dateNow = new Date();
            int dateDiff = 0;
            switch (currentPeriod)
            {
                case PERIOD_WEEK:
                    if (maxDate != null)
                        dateDiff = Misc.getDateDiffWeek(dateNow,maxDate);
                    break;
                case PERIOD_YEAR:
                    if (maxDate != null)
                        dateDiff = Misc.getDateDiffYear(dateNow,maxDate);
                    break;
                case PERIOD_MONTH:
                    if (maxDate != null)
                        dateDiff = Misc.getDateDiffMonth(dateNow,maxDate);
                    break;
                // Custom keeps a diff of 0, and with its single page this gives 1 - (0 + 1) = 0.
                default:
                    break;
            }

            mViewPager.setCurrentItem(currentPagesCount - (dateDiff + 1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_change_period: {
                FragmentManager fm = getSupportFragmentManager();
                ChangePeriodDialog changePeriodDialog = ChangePeriodDialog.newInstance(currentPeriod,fromDateCustom,toDateCustom);
                changePeriodDialog.show(fm, "change_period");
                return true;
            }
            case R.id.action_with_sub: {
                // If the pager isn't built yet, only the flag and the menu title change, and the
                // first adapter will read the flag.
                withSub = !withSub;
                if (mViewPager == null || mSectionsPagerAdapter == null) {
                    invalidateOptionsMenu();
                    return true;
                }
                // Read before notifyDataSetChanged; the Handler created here posts to this
                // thread's looper and reselects the saved tab 100 ms later.
                currentPage = mViewPager.getCurrentItem();
                mSectionsPagerAdapter.notifyDataSetChanged();
                Log.d("####", "currentPage=" + currentPage);
                // Reselect the current tab once the pages have been recreated
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabLayout != null) {
                            TabLayout.Tab tab = tabLayout.getTabAt(currentPage);
                            if (tab != null) {
                                Log.d("####", "Trying to select tab=" + currentPage);
                                tab.select();
                            }
                        }
                    }
                }, 100);

                invalidateOptionsMenu();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title names the action the next tap performs: while withSub is true it offers
        // "without sub".
        MenuItem miWithSub = toolbarMenu.findItem(R.id.action_with_sub);
        if (withSub)
            miWithSub.setTitle(R.string.action_without_sub);
        else
            miWithSub.setTitle(R.string.action_with_sub);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Filled in by getPeriod and read straight after it by getItem, so the two calls must run
         * in that order.
         */
        private Long dateFrom;
        private Long dateTo;

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private String getDateString(int position, int period_type) {
            // Turns a position into how many periods to step back: with 30 pages, position 27
            // gives 2 and position 29 gives 0, which is no shift.
            int pos = currentPagesCount - 1 - position;

            Calendar cal = Calendar.getInstance();
            // The last page is anchored on maxDate only when that date is later than now.
            if (maxDate != null && maxDate.after(cal.getTime())) {
                cal.setTime(maxDate);
            }
            Date resDate;
            SimpleDateFormat dateFormat;
            switch (period_type) {
                case PERIOD_WEEK:
                    if (pos > 0) cal.add(Calendar.WEEK_OF_YEAR, -pos);
                    cal = Misc.calSetBeginOfWeek(cal);
                    dateFormat = new SimpleDateFormat("d MMM yy (w)", Locale.getDefault());
                    break;
                case PERIOD_MONTH:
                    // Example: pos 2 moves the calendar back two months, then it is set to that
                    // month's first day and formatted as month and year.
                    if (pos > 0) cal.add(Calendar.MONTH, -pos);
                    cal = Misc.calSetFirstDayOfMon(cal);
                    dateFormat = new SimpleDateFormat("LLL yyyy", Locale.getDefault());
                    break;
                case PERIOD_YEAR:
                    if (pos > 0) cal.add(Calendar.YEAR, -pos);
                    cal = Misc.calSetBeginOfYear(cal);
                    dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
                    break;
                // Custom periods are titled in getPageTitle, so this branch only supplies a format
                // for codes with no case of their own.
                default:
                    dateFormat = new SimpleDateFormat("LLL yyyy", Locale.getDefault());
                    break;
            }
            resDate = cal.getTime();
            return dateFormat.format(resDate);
        }

        /**
         * Works out the same anchor and step-back as getDateString, but stores the start and end
         * of the period in epoch milliseconds in dateFrom and dateTo.
         */
        private void getPeriod(int position, int period_type) {
            int pos = currentPagesCount - 1 - position;

            Calendar cal = Calendar.getInstance();
            if (maxDate != null && maxDate.after(cal.getTime())) {
                cal.setTime(maxDate);
            }
            switch (period_type) {
                case PERIOD_WEEK:
                    if (pos > 0) cal.add(Calendar.WEEK_OF_YEAR, -pos);
                    Calendar calFrom = Misc.calSetBeginOfWeek(cal);
                    dateFrom = calFrom.getTime().getTime();
                    // The end of the period is derived from the start calendar, so both ends fall
                    // in the same week, month or year.
                    dateTo = Misc.calSetEndOfWeek(calFrom).getTime().getTime();
                    break;
                case PERIOD_MONTH:
                    if (pos > 0) cal.add(Calendar.MONTH, -pos);
                    calFrom = Misc.calSetFirstDayOfMon(cal);
                    dateFrom = calFrom.getTime().getTime();
                    dateTo = Misc.calSetLastDayOfMon(calFrom).getTime().getTime();
                    break;
                case PERIOD_YEAR:
                    if (pos > 0) cal.add(Calendar.YEAR, -pos);
                    calFrom = Misc.calSetBeginOfYear(cal);
                    dateFrom = calFrom.getTime().getTime();
                    dateTo = Misc.calSetEndOfYear(calFrom).getTime().getTime();
                    break;
                case PERIOD_CUSTOM:
                    // Every position uses the same dialog range, which matches the single page of
                    // PAGES_COUNT_CUSTOM.
                    dateFrom = fromDateCustom;
                    dateTo = toDateCustom;
                    break;
            }
        }

        @Override
        public int getCount() {
            // Show currentPagesCount total pages.
            return currentPagesCount;
        }

        @Override
        public Fragment getItem(int position) {
            getPeriod(position, currentPeriod);

            // Passes a 1-based section number along with the period range set by getPeriod.
            return BudgetPlanFragment.newInstance(position + 1, dateFrom, dateTo, withSub);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Reads the custom range chosen in the dialog, fromDateCustom and toDateCustom.
            if (currentPeriod == PERIOD_CUSTOM) {
                // Formats both custom ends as day, short month and two-digit year, joined by " -
                // ".
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yy", Locale.getDefault());
                return dateFormat.format(new Date(fromDateCustom)) + " - " + dateFormat.format(new Date(toDateCustom));
            } else
                return getDateString(position, currentPeriod);
        }

        @Override
        public int getItemPosition(Object object) {
            // Force all pages to be recreated on notifyDataSetChanged
            return POSITION_NONE;
        }
    }
}
