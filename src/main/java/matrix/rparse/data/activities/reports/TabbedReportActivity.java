/*
 * Shows one report, chosen by the integer "id" extra, as a swipeable row of pages with one page
 * per period: a month, year or week, or a single custom range. The pager adapter turns each page
 * position into a date range, counting back from today so that the last page is the current
 * period. It then builds the report fragment for that id with the range, the sub-category flag and
 * the current filter. The period dialog, the with-sub toggle and the filter activity change fields
 * on the activity and then call notifyDataSetChanged, which rebuilds every page.
 */
package matrix.rparse.data.activities.reports;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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

import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.filter.FilterExpensesReportActivity;
import matrix.rparse.data.activities.filter.FilterIncomesReportActivity;
import matrix.rparse.data.dialogs.ChangePeriodDialog;
import matrix.rparse.data.fragments.reports.BudgetCenterTableReportFragment;
import matrix.rparse.data.fragments.reports.CategoryPieChartFragment;
import matrix.rparse.data.fragments.reports.CategoryTableReportFragment;
import matrix.rparse.data.fragments.reports.CommentPieChartFragment;
import matrix.rparse.data.fragments.reports.PaymentMethodPieChartFragment;
import matrix.rparse.data.fragments.reports.PersonBalanceTableReportFragment;
import matrix.rparse.data.fragments.reports.PersonIncomesPieChartFragment;
import matrix.rparse.data.fragments.reports.PersonIncomesTableReportFragment;
import matrix.rparse.data.fragments.reports.PersonPieChartFragment;
import matrix.rparse.data.fragments.reports.PersonTableReportFragment;
import matrix.rparse.data.fragments.reports.ProductGrTableReportFragment;
import matrix.rparse.data.fragments.reports.ProductsTableReportFragment;
import matrix.rparse.data.fragments.reports.PursesTableReportFragment;
import matrix.rparse.data.fragments.reports.ShopsTableReportFragment;
import matrix.rparse.data.fragments.reports.SourcesPieChartFragment;
import matrix.rparse.data.fragments.reports.SourcesTableReportFragment;

public class TabbedReportActivity extends AppCompatActivity implements ChangePeriodDialog.DialogListener {

	/**
	 * Page index stored before a rebuild or before launching the filter activity, so the same tab
	 * can be selected again afterwards.
	 */
	private int currentPage;
	private TabLayout tabLayout;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Page counts for each period type; a custom period has a single page that shows the dialog's
	 * range.
	 */
	private static final int PAGES_COUNT_MONTH = 30;
	private static final int PAGES_COUNT_YEAR = 10;
	private static final int PAGES_COUNT_WEEK = 52;
	private static final int PAGES_COUNT_CUSTOM = 1;
	/**
	 * Period type codes; onDialogResult receives them from the dialog and changePagesCount
	 * switches on them.
	 */
	private static final int PERIOD_MONTH = 0;
	private static final int PERIOD_YEAR = 1;
	private static final int PERIOD_WEEK = 2;
	private static final int PERIOD_CUSTOM = 3;
	private int currentPeriod = PERIOD_MONTH;
	/**
	 * Must stay in step with currentPeriod; every place that changes the period also calls
	 * changePagesCount.
	 */
	private int currentPagesCount = PAGES_COUNT_MONTH;
	/**
	 * Stays -1 until the dialog supplies a range; getPeriod passes these values to fragments only
	 * for PERIOD_CUSTOM.
	 */
	private Long fromDateCustom = -1L;
	private Long toDateCustom = -1L;
	/**
	 * Selects the fragment in getItem; ids below 100 open the expense filter, ids from 100 to 199
	 * open the income filter, and ids of 200 or more have no filter.
	 */
	private Integer repId;
	/**
	 * Passed only to the category table and pie fragments (ids 2 and 4), the only ids whose menu
	 * shows the toggle.
	 */
	private boolean withSub = false;
	private Menu toolbarMenu;
	/**
	 * Null means no filter; updateOptionsMenu shows a white icon for null and a green icon
	 * otherwise.
	 */
	ListFilter currentFilter;

	String repName;

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Scratch values that getPeriod writes and getItem reads at once; each call overwrites
		 * them.
		 */
		private Long dateFrom, dateTo;
		private ListFilter filter;

		SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged discard every page, so fragments
		 * built with an old period, flag or filter are recreated.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {

			// Must run before the switch, because it fills dateFrom and dateTo.
			getPeriod(position, currentPeriod);

			// The boxed repId is unboxed here; an id with no case, such as the -1 default, reaches
			// the null return. Each fragment gets position + 1, so page 0 is passed as 1.
			switch (repId) {
				case 0:
					return ProductsTableReportFragment.newInstance(position + 1, dateFrom, dateTo, currentFilter);

				case 1:
					return ShopsTableReportFragment.newInstance(position + 1, dateFrom, dateTo, currentFilter);

				case 2:
					return CategoryTableReportFragment.newInstance(position + 1, dateFrom, dateTo, withSub,
							currentFilter);

				case 4:
					return CategoryPieChartFragment.newInstance(position + 1, dateFrom, dateTo, withSub,
							currentFilter);

				case 5:
					return CommentPieChartFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 6:
					return PaymentMethodPieChartFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 7:
					return ProductGrTableReportFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 8:
					return PersonTableReportFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 9:
					return PersonPieChartFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				// Balance reports take only the date range, with no filter.
				case 200:
					return PursesTableReportFragment.newInstance(position + 1, dateFrom, dateTo);

				case 201:
					return BudgetCenterTableReportFragment.newInstance(position + 1, dateFrom, dateTo);

				case 202:
					return PersonBalanceTableReportFragment.newInstance(position + 1, dateFrom, dateTo);

				case 100:
					return SourcesTableReportFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 102:
					return SourcesPieChartFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 103:
					return PersonIncomesTableReportFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

				case 104:
					return PersonIncomesPieChartFragment.newInstance(position + 1, dateFrom, dateTo,
							currentFilter);

			}

			return null;
		}

		/*
		 * Calculate start and end dates of the period, depending on its type - week,
		 * month, year or custom.
		 */
		private void getPeriod(int position, int period_type) {
			// Number of periods back from the current one. With 30 month pages, position 29 gives
			// 0, the current month, and position 0 gives 29 months back.
			int periodNum = (currentPagesCount - 1 - position);

			Calendar cal1;
			cal1 = Calendar.getInstance();

			switch (period_type) {

				/*
				 * WEEK
				 */
				case PERIOD_WEEK: {

					if (periodNum > 0) {
						cal1.add(Calendar.WEEK_OF_YEAR, -(periodNum));
					}
					// dateFrom is read before the same calendar is moved to the end of the week,
					// so the two steps must stay in this order.
					cal1 = Misc.calSetBeginOfWeek(cal1);
					dateFrom = cal1.getTime().getTime();
					cal1 = Misc.calSetEndOfWeek(cal1);
					dateTo = cal1.getTime().getTime();
					break;
				}

				/*
				 * MONTH
				 */
				case PERIOD_MONTH: {
					if (periodNum > 0)
						cal1.add(Calendar.MONTH, -periodNum);
					cal1 = Misc.calSetFirstDayOfMon(cal1);
					dateFrom = cal1.getTime().getTime();
					cal1 = Misc.calSetLastDayOfMon(cal1);
					dateTo = cal1.getTime().getTime();
					break;
				}

				/*
				 * YEAR
				 */
				case PERIOD_YEAR:

					if (periodNum > 0)
						cal1.add(Calendar.YEAR, -periodNum);

					cal1 = Misc.calSetBeginOfYear(cal1);
					dateFrom = cal1.getTime().getTime();

					cal1 = Misc.calSetEndOfYear(cal1);

					dateTo = cal1.getTime().getTime();

					break;

				/*
				 * CUSTOM
				 */
				case PERIOD_CUSTOM: {
					// The custom type has a page count of 1, so its only page, position 0, gets
					// the range from the dialog.
					dateFrom = fromDateCustom;
					dateTo = toDateCustom;
					break;
				}
			}

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The custom title reads the custom range chosen in the dialog, fromDateCustom and
			// toDateCustom.
			if (currentPeriod == PERIOD_CUSTOM) {
				SimpleDateFormat sdf = new SimpleDateFormat("d MMM yy", Locale.getDefault());
				return sdf.format(new Date(fromDateCustom)) + " - " + sdf.format(new Date(toDateCustom));
			} else
				return getDateString(position, currentPeriod);
		}


		private String getDateString(int position, int _period_type) {
			SimpleDateFormat sdf;
			// Uses the same offset as getPeriod, so each tab title matches the range its page
			// shows.
			int periodNum = (currentPagesCount - 1 - position);

			Calendar cal1 = Calendar.getInstance();
			long currentTime = 0;
			switch (_period_type) {

				case PERIOD_WEEK:
					if (periodNum > 0)
						cal1.add(Calendar.WEEK_OF_YEAR, -periodNum);

					cal1 = Misc.calSetBeginOfWeek(cal1);
					currentTime = cal1.getTime().getTime();
					// The title is the first day of the week followed by the week number in
					// brackets.
					sdf = new SimpleDateFormat("d MMM yy (w)", Locale.getDefault());
					break;

				case PERIOD_MONTH:

					if (periodNum > 0)
						cal1.add(Calendar.MONTH, -periodNum);

					cal1 = Misc.calSetFirstDayOfMon(cal1);

					currentTime = cal1.getTime().getTime();
					sdf = new SimpleDateFormat("LLL yyyy", Locale.getDefault());
					break;

				case PERIOD_YEAR:

					if (periodNum > 0)
						cal1.add(Calendar.YEAR, -periodNum);

					cal1 = Misc.calSetBeginOfYear(cal1);

					currentTime = cal1.getTime().getTime();

					sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
					break;

				// getPageTitle handles the custom type before this point, so this branch runs only
				// for an unknown type and shows the current month.
				default:
					currentTime = cal1.getTime().getTime();
					sdf = new SimpleDateFormat("LLL yyyy", Locale.getDefault());

			}
			return sdf.format(new Date(currentTime));

		}

		@Override
		public int getCount() {
			return currentPagesCount;
		}
	}

	/**
	 * An unknown period falls back to the month count.
	 */
	private void changePagesCount(int period) {
		switch (period) {
			case PERIOD_MONTH:
				currentPagesCount = PAGES_COUNT_MONTH;
				break;

			case PERIOD_YEAR:
				currentPagesCount = PAGES_COUNT_YEAR;
				break;

			case PERIOD_WEEK:
				currentPagesCount = PAGES_COUNT_WEEK;
				break;

			case PERIOD_CUSTOM:
				currentPagesCount = PAGES_COUNT_CUSTOM;
				break;
			default:
				currentPagesCount = PAGES_COUNT_MONTH;

		}

	}

	@Override
	public void onDialogResult(int result, Long fromDate, Long toDate) {
		Log.d("####TabbedReport", "onDialogResult");
		// A result of -1 leaves the period, the range and the pages unchanged.
		if (result != -1) {
			currentPeriod = result;
			fromDateCustom = fromDate;
			toDateCustom = toDate;
			// The count must be updated before notifyDataSetChanged, because getCount reads it
			// during the rebuild.
			changePagesCount(result);
			mSectionsPagerAdapter.notifyDataSetChanged();
			// Jumps to the last page: the current period, or the only custom page.
			mViewPager.setCurrentItem(currentPagesCount-1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("####TabbedReport", "onCreate");

		setContentView(R.layout.activity_viewpager);

		Intent intent = getIntent();
		// The id extra defaults to -1 when it is absent. Each instance of this activity keeps its
		// own repId.
		repId = intent.getIntExtra("id", -1);
		repName = intent.getStringExtra("name");

		// Restored before the adapter is created, so the first getItem call already uses the saved
		// period, dates, flag and filter.
		if (savedInstanceState != null) {
			currentPeriod = savedInstanceState.getInt("currentPeriod", PERIOD_MONTH);
			// The custom dates are boxed Longs, so they are saved and restored as Serializable.
			fromDateCustom = (Long) savedInstanceState.getSerializable("fromDateCustom");
			toDateCustom = (Long) savedInstanceState.getSerializable("toDateCustom");
			withSub = savedInstanceState.getBoolean("withSub", false);
			currentFilter = savedInstanceState.getParcelable("currentFilter");
			changePagesCount(currentPeriod);
		}

		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(repName);
		}

		mViewPager = findViewById(R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Opens on the last page, which is the current period.
		mViewPager.setCurrentItem(currentPagesCount-1);
		tabLayout = findViewById(R.id.tabs);
		// one tab a period: too many to share the width
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

		tabLayout.setupWithViewPager(mViewPager);

		// Clears the checked state of every bottom-navigation item before Misc.bottomNavInit sets
		// up the view.
		BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
		for (int i = 0; i < menuView.getChildCount(); i++) {
			BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
			itemView.setChecked(false);
		}

		Misc.bottomNavInit(bottomNavigationView, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentPeriod", currentPeriod);
		outState.putSerializable("fromDateCustom", fromDateCustom);
		outState.putSerializable("toDateCustom", toDateCustom);
		outState.putBoolean("withSub", withSub);
		outState.putParcelable("currentFilter", currentFilter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_report, menu);
		toolbarMenu = menu;

		MenuItem it = menu.findItem(R.id.action_with_sub);

		if ((repId == 2) || (repId == 4)) {
			it.setVisible(true);
		}
		else {
			it.setVisible(false);
		}

		MenuItem filterItem = toolbarMenu.findItem(R.id.filter);

		// The filter item is hidden for ids of 200 or more, where getFilterIntent has no activity
		// to return.
		if (repId < 200) {
			filterItem.setVisible(true);
		} else {
			filterItem.setVisible(false);
		}

		// Sets the filter icon to match a filter restored from the bundle.
		updateOptionsMenu();

		return true;
	}

	private void updateOptionsMenu() {
		// toolbarMenu is null until onCreateOptionsMenu has run, for example when a result arrives
		// first.
		if (toolbarMenu != null) {
			MenuItem filterItem = toolbarMenu.findItem(R.id.filter);

			if (currentFilter != null) {
				filterItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_filter_green));
			}
			else {
				filterItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_filter_white));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id) {

			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.action_change_period:
				FragmentManager fm1 = getSupportFragmentManager();
				ChangePeriodDialog changePeriodDialog = ChangePeriodDialog.newInstance(currentPeriod, fromDateCustom, toDateCustom);
				changePeriodDialog.show(fm1, "change_period");
				return true;

			case R.id.action_with_sub:
				// Flips the flag and stores the page before the rebuild, so the delayed select
				// below can return to it.
				withSub = !withSub;

				currentPage = mViewPager.getCurrentItem();

				mSectionsPagerAdapter.notifyDataSetChanged();
				Log.d("####", "currentPage=" + currentPage);

				// reselect the previously shown tab once the pager has rebuilt its pages
				new Handler().postDelayed(() -> {
					if (tabLayout != null) {
						TabLayout.Tab tab = tabLayout.getTabAt(currentPage);
						if (tab != null) {
							Log.d("####","Trying to select tab=" +currentPage);
							tab.select();
						}
					}

				}, 100);


				// Makes onPrepareOptionsMenu run again, which swaps the toggle title between its
				// with and without text.
				invalidateOptionsMenu();
				return true;

			case R.id.filter:
				currentPage = mViewPager.getCurrentItem();
				// Passes the current filter, which may be null, to the filter activity; request
				// code 2 is the one onActivityResult checks.
				Intent filterIntent = getFilterIntent();
				filterIntent.putExtra("filter", currentFilter);

				startActivityForResult(filterIntent, 2);
				return true;

			default:
				return super.onOptionsItemSelected(item);

		}
	}

	private Intent getFilterIntent() {

		// Expense reports use ids below 100 and income reports use ids from 100 to 199.
		if (repId < 100) {
			return new Intent(this, FilterExpensesReportActivity.class);
		}
		else if (repId < 200) {
			return new Intent(this, FilterIncomesReportActivity.class);
		}
		else
			return null;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reads the item through toolbarMenu, the menu saved in onCreateOptionsMenu, rather than
		// the menu parameter.
		MenuItem item = toolbarMenu.findItem(R.id.action_with_sub);

		if (withSub)
			item.setTitle(R.string.action_without_sub);
		else
			item.setTitle(R.string.action_with_sub);


		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 comes from the filter activity. A cancelled result or null data keeps the
		// current filter, and data with no extras clears it.
		if (requestCode == 2) {
			if (data != null && resultCode != RESULT_CANCELED) {
				if (data.getExtras() == null)
					currentFilter = null;
				else
					currentFilter = data.getExtras().getParcelable("filter");

				updateOptionsMenu();
				// Rebuilds every page with the new filter, then selects the stored page again
				// after the same 100 ms delay used by the toggle.
				mSectionsPagerAdapter.notifyDataSetChanged();
				new Handler().postDelayed(() -> {
					if (tabLayout != null) {
						TabLayout.Tab tab = tabLayout.getTabAt(currentPage);
						if (tab != null) {
							Log.d("####","Trying to select tab=" +currentPage);
							tab.select();
						}
					}

				}, 100);
			}
		}
		// Refreshes the filter icon after any result, including cancelled results and other
		// request codes.
		updateOptionsMenu();

	}
}
