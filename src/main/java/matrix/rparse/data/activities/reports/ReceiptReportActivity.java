/*
 * Shows the pie charts of one receipt in two swipeable tabs. onCreate first reads the receipt id
 * from the intent. It then sets up the toolbar with an up arrow and the passed title, attaches the
 * pager adapter to the tab strip, and starts the bottom navigation with no item checked. Both tab
 * pages are ReceiptPieChartFragment instances for the same receipt and differ only in the grouping
 * flag.
 */
package matrix.rparse.data.activities.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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
import matrix.rparse.data.fragments.reports.ReceiptPieChartFragment;

/**
 * Диаграмма одного чека: доли товаров и доли групп товаров. Вызывающий передаёт "id" чека и
 * заголовок "name" (магазин и дата).
 */
public class ReceiptReportActivity extends AppCompatActivity {

    /**
     * Number of tabs. getItem and getPageTitle give meaning only to positions 0 and 1.
     */
    private static final int PAGES_COUNT = 2;
    /**
     * The receipt that both tabs chart. It is set in onCreate before the adapter exists, so
     * getItem always reads the value from the intent.
     */
    private int receiptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpager);

        Intent intent = getIntent();
        // Without an "id" extra the id falls back to 0, and both fragments are still built for
        // that id.
        receiptId = intent.getIntExtra("id", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(intent.getStringExtra("name"));
        }

        ViewPager mViewPager = findViewById(R.id.container);
        // The tab strip takes its labels from getPageTitle of this adapter. FragmentPagerAdapter
        // keeps each created fragment in the fragment manager, so a page is usually built only
        // once.
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The cast relies on the first child of the bottom navigation view being its menu view.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            // Every bottom item is unchecked so that none is shown as the current screen here.
            itemView.setChecked(false);
        }

        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back. It returns to whichever screen opened the receipt, not to a
        // fixed parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Вкладки: по товарам, по группам товаров
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the fragment manager holds no fragment for this page yet.
         */
        @Override
        public Fragment getItem(int position) {
            // Page 1 groups the purchases by product group.
            return ReceiptPieChartFragment.newInstance(receiptId, position == 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return getResources().getString(R.string.action_products);
                case 1: return getResources().getString(R.string.menu_prodgroups);
            }
            // Positions other than 0 and 1 have no title. getCount keeps the pager from asking for
            // them.
            return null;
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }
    }
}
