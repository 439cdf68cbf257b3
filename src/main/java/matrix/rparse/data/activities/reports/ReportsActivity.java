/*
 * Hosts the report menus in three tabs of a view pager: expenses, incomes and budget, each built
 * by its fragment's newInstance. onCreate swaps in the pager layout and sets the toolbar with an
 * up arrow and the reports title. It then links the tab strip to the pager adapter and sets up the
 * bottom navigation after clearing every checked item. Tab positions and titles live in the inner
 * adapter and must stay in line with PAGES_COUNT.
 */
package matrix.rparse.data.activities.reports;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.fragments.reports.ReportsBudgetFragment;
import matrix.rparse.data.fragments.reports.ReportsExpensesFragment;
import matrix.rparse.data.fragments.reports.ReportsIncomesFragment;

/**
 * Меню отчётов: вкладки расходов, доходов и бюджета. Каждая вкладка - список отчётов, который
 * открывает сам отчёт.
 */
public class ReportsActivity extends BaseActivity {
    /**
     * Must match the positions handled in getItem and getPageTitle (0, 1, 2).
     */
    private static final int PAGES_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the drawer layout of BaseActivity, as BudgetPlanActivity does.
        setContentView(R.layout.activity_viewpager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // The title comes from a resource here, not from the intent as on the receipt screen.
            ab.setTitle(R.string.menu_reports);
        }

        ViewPager mViewPager = findViewById(R.id.container);
        // FragmentPagerAdapter keeps every visited tab's fragment in the fragment manager, so the
        // three lists stay alive once they have been opened.
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds one tab for each adapter page and labels it with getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The cast relies on the first child of the bottom navigation view being its menu view.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            // Clearing every item means no bottom destination looks selected while the reports
            // menu is open.
            item.setChecked(false);
        }

        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer of BaseActivity is not shown here, so home goes back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item falls through to the handling in BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    // Адаптер вкладок: расходы, доходы, бюджет
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any unexpected position fall to the expenses list, so getItem never
            // returns null.
            switch (position) {
                case 1: return ReportsIncomesFragment.newInstance();
                case 2: return ReportsBudgetFragment.newInstance();
                default: return ReportsExpensesFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return getResources().getString(R.string.text_expenses);
                case 1: return getResources().getString(R.string.text_incomes);
                case 2: return getResources().getString(R.string.menu_budget);
            }
            // Positions outside 0 to 2 get no title. PAGES_COUNT keeps the pager inside that
            // range.
            return null;
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }
    }
}
