/*
 * Shows three tabs, saving, restoring and cloud, in a ViewPager above the shared bottom bar, each
 * tab a fragment from SectionsPagerAdapter. onCreate puts the pager layout into BaseActivity's
 * frame and links the tabs to the pager. It then unchecks every bottom-bar item and installs the
 * common navigation listener from Misc.bottomNavInit.
 */
package matrix.rparse.data.activities;

import android.os.Bundle;
import android.view.View;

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
import matrix.rparse.data.fragments.CloudDBFragment;
import matrix.rparse.data.fragments.ExportDBFragment;
import matrix.rparse.data.fragments.ImportDBFragment;

/**
 * Database snapshots: make and share one, restore or import one, and keep one in the cloud. The
 * tabs start their pickers and the sign-in themselves and get the results back from here.
 */
public class ExchangeDBActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout goes into frameLayout from BaseActivity, which is why super.onCreate must run
        // first.
        getLayoutInflater().inflate(R.layout.activity_viewpager, frameLayout, true);
        // The pager layout's own toolbar is hidden, and the screen title is set instead.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        setTitle(R.string.menu_snapshot);

        ViewPager viewPager = findViewById(R.id.container);
        // setupWithViewPager below builds one tab per page and takes the tab titles from
        // getPageTitle.
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The first child of BottomNavigationView is its menu view, which holds one item view per
        // menu entry.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            // This screen is none of the bar's destinations, so no item may look selected; the
            // listener from bottomNavInit returns false, so later taps leave them unchecked too.
            item.setChecked(false);
        }
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    /**
     * Position 0 is saving, 1 restoring and 2 cloud; getItem, getPageTitle and getCount have to
     * change together.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The default branch serves position 0, and getCount limits positions to 0..2.
            switch (position) {
                case 1:
                    return ImportDBFragment.newInstance();
                case 2:
                    return CloudDBFragment.newInstance();
                default:
                    return ExportDBFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return "Восстановление";
                case 2:
                    return "Облако";
                default:
                    return "Сохранение";
            }
        }
    }
}
