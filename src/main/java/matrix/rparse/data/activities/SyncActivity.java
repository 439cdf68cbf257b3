package matrix.rparse.data.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.filter.FilterSyncsActivity;
import matrix.rparse.data.activities.lists.AccountsActivity;
import matrix.rparse.data.adapters.SyncsListAdapter;
import matrix.rparse.data.database.asynctask.GetSyncsTask;
import matrix.rparse.data.entities.Syncs;
import matrix.rparse.data.fragments.SyncCloudFragment;
import matrix.rparse.data.fragments.SyncFnsFragment;
import matrix.rparse.databinding.ListviewCustomNoBottomNavBinding;

/**
 * Sync hub: loading receipts from the FNS accounts, the cloud and the log of the requests made.
 * The menu opens the nightly auto-sync settings.
 */
public class SyncActivity extends BaseActivity {
    private static final int MENU_SYNC_AUTO = 1;
    private static final int MENU_ACCOUNTS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_viewpager, frameLayout, true);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        setTitle(R.string.menu_sync);

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.getMenu().findItem(R.id.action_sync).setChecked(true);
        Misc.bottomNavInit(bottomNavigationView, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SYNC_AUTO, Menu.NONE, R.string.action_sync_auto_title);
        // The FNS accounts list: nothing else opens it before the first account logs in.
        menu.add(Menu.NONE, MENU_ACCOUNTS, Menu.NONE, R.string.action_account);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_SYNC_AUTO) {
            startActivity(new Intent(this, SyncAutoActivity.class));
            return true;
        }
        if (item.getItemId() == MENU_ACCOUNTS) {
            startActivity(new Intent(this, AccountsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return SyncCloudFragment.newInstance();
                case 2:
                    return new SyncsLogFragment();
                default:
                    return SyncFnsFragment.newInstance();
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
                    return "Облако";
                case 2:
                    return getString(R.string.text_history);
                default:
                    return "ФНС";
            }
        }
    }

    /**
     * The request log (Syncs rows), newest data each time the tab is built or the filter changes.
     * Its filter item shows only while this tab is the current one.
     */
    public static class SyncsLogFragment extends Fragment {
        private static final int MENU_FILTER = 2;
        private static final int REQUEST_FILTER = 2;

        private ListviewCustomNoBottomNavBinding binding;
        private ListFilter currentFilter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = ListviewCustomNoBottomNavBinding.inflate(inflater, container, false);
            binding.fabList.setVisibility(View.GONE);
            binding.emptyview.txtTitle.setText("Журнал пуст");
            binding.emptyview.txtInfo.setText("Здесь появятся запросы к ФНС и ОФД.");
            binding.emptyview.txtInfo2.setText("");
            binding.customList.setEmptyView(binding.emptyview.getRoot());
            refreshView();
            return binding.getRoot();
        }

        private void refreshView() {
            binding.progressLayout.setVisibility(View.VISIBLE);
            new GetSyncsTask((result, message) -> {
                List<Syncs> syncs = (List<Syncs>) result;
                if (currentFilter != null)
                    syncs = currentFilter.performFilterSyncs(syncs);
                binding.customList.setAdapter(new SyncsListAdapter(binding.getRoot().getContext(), syncs));
                binding.progressLayout.setVisibility(View.GONE);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
            menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, R.string.hint_filter)
                    .setIcon(R.drawable.ic_action_filter_white)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        @Override
        public boolean onOptionsItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == MENU_FILTER) {
                Intent intent = new Intent(getActivity(), FilterSyncsActivity.class);
                intent.putExtra("filter", currentFilter);
                startActivityForResult(intent, REQUEST_FILTER);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_FILTER && resultCode == android.app.Activity.RESULT_OK && data != null) {
                // A result without extras is the filter screen's reset.
                currentFilter = data.getExtras() == null ? null : data.getExtras().getParcelable("filter");
                refreshView();
            }
        }
    }
}
