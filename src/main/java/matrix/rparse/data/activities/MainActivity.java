package matrix.rparse.data.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.ImportEngine;
import matrix.rparse.data.database.asynctask.CheckReceiptTask;
import matrix.rparse.data.database.asynctask.observers.TaskObserverCheckReceipt;
import matrix.rparse.data.fragments.MainBudgetFragment;
import matrix.rparse.data.fragments.MainExpensesFragment;
import matrix.rparse.data.fragments.MainIncomesFragment;

/**
 * Home screen with the expenses, incomes and budget tabs. A file or picture shared to the app is
 * handed to ImportEngine, and while this screen is in front it shows the progress of the receipt
 * checks on the expenses tab.
 */
public class MainActivity extends BaseActivity implements TaskObserverCheckReceipt.TaskListener {

    private TaskObserverCheckReceipt taskObserverCheckReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps App.mainActivityInstance and mainActivityState, which the cloud listeners read.
        getLifecycle().addObserver(new ActivityLifecycleInfo(this));
        // The cloud listeners refresh this screen, so they run while the app runs, under the switches
        // of the sync screen; each one is set only once.
        if (user != null && firestore.isUploadNewEnabled()) {
            if (firestore.isUploadExpensesEnabled()) firestore.setExpensesListeners(user);
            if (firestore.isUploadIncomesEnabled()) firestore.setIncomesListeners(user);
        }

        // The pager goes into the drawer's frame, so the drawer toolbar stays the action bar and
        // the layout's own toolbar is not needed.
        getLayoutInflater().inflate(R.layout.activity_viewpager, frameLayout, true);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        setTitle(R.string.app_name);

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.getMenu().findItem(R.id.action_home).setChecked(true);
        Misc.bottomNavInit(bottomNavigationView, this);

        taskObserverCheckReceipt = ((App) App.getAppContext()).taskObserverCheckReceipt;

        // Only the first start handles the intent, not a re-creation after rotation.
        if (savedInstanceState == null) {
            new ImportEngine(this).init(getIntent(), (response, message) -> {
                if (response != null) {
                    Toast.makeText(this, (String) response, Toast.LENGTH_LONG).show();
                }
                refreshExpensesFragment();
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receipt checks report to the screen last set here, e.g. after the scanner returned.
        taskObserverCheckReceipt.setActivity(this);
    }

    /**
     * null until the expenses tab has its view.
     */
    private MainExpensesFragment getExpensesFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainExpensesFragment && fragment.getView() != null)
                return (MainExpensesFragment) fragment;
        }
        return null;
    }

    /**
     * Reloads the expenses tab, e.g. after receipts came from the cloud or from an import.
     */
    public void refreshExpensesFragment() {
        MainExpensesFragment fragment = getExpensesFragment();
        if (fragment != null)
            fragment.refreshView();
    }

    @Override
    public void onTaskResult(Integer size, String outputText) {
        if (outputText != null)
            Toast.makeText(this, outputText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskFinished(CheckReceiptTask.Sources source, boolean isSuccess) {
    }

    @Override
    public void onTaskStarted(String text) {
        MainExpensesFragment fragment = getExpensesFragment();
        if (fragment != null) {
            fragment.setProgressLabel(text);
            fragment.setProgress(true);
        }
    }

    @Override
    public void onTasksCompleted() {
        MainExpensesFragment fragment = getExpensesFragment();
        if (fragment != null) {
            fragment.setProgress(false);
            fragment.onTasksCompleted();
            fragment.refreshView();
        }
    }

    /**
     * The tabs. The one-argument constructor keeps setUserVisibleHint, which the tabs check
     * before they handle a context menu item.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return MainIncomesFragment.newInstance();
                case 2:
                    return MainBudgetFragment.newInstance();
                default:
                    return MainExpensesFragment.newInstance();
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
                    return getString(R.string.text_incomes);
                case 2:
                    return getString(R.string.menu_budget);
                default:
                    return getString(R.string.text_expenses);
            }
        }
    }
}
