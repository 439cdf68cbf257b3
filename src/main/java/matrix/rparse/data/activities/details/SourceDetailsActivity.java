/*
 * Shows one income source by the id passed in the intent and lets the user rename and recolor it,
 * with today's and this month's sums and a three-page pager of incomes, plan and chart.
 * GetSourceDetailsTask loads the record into detailsListener, which fills the views and starts two
 * GetSumTask queries. Edits stay in memory in source until back is pressed, when SaveSourceTask
 * stores them and saveListener may push the change to Firestore. The listeners, pager, color
 * picker and back handler all share source and oldSource.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.database.asynctask.GetSourceDetailsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.SaveSourceTask;
import matrix.rparse.data.database.asynctask.reports.GetSumTask;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;

import petrov.kristiyan.colorpicker.ColorPicker;

public class SourceDetailsActivity extends AppCompatActivity {

	private static final int PAGES_COUNT = 3;
	/**
	 * Read from the app context when the class is initialised, so App's context must exist first;
	 * getSumMonth formats it with the query string that its GetSumTask returns.
	 */
	private static final String sPercentMonTemplate = App.getAppContext().getResources().getString(R.string.text_percent_from_incomes);

	Button btnColor;
	EditText editSource;
	TextView txtSumDay;
	TextView txtSumMon;
	TextView txtPercentMonTotal;
	FloatingActionButton fab;

	Integer sourceId;
	String searchString;
	ViewPager mViewPager;

	Sources source;

	//Firebase
	Auth auth;
	FirebaseUser user;
	FirestoreEngine firestore;
	Sources oldSource;

	private IQueryState detailsListener = new IQueryState() {
		@Override
		public void onTaskCompleted(Object result, String query) {
			if (result != null) {
				// The copy is taken before the name and color below are overwritten, so the
				// snapshot keeps the values as stored in the database.
				Sources stored = new Sources((Sources) result);
				// oldSource is null on the first load, so the loaded values are shown as is; on
				// later reloads, for example from onResume, the typed name and picked color are
				// written over the loaded record.
				if (oldSource != null && source != null) {
					((Sources) result).name = editSource.getText().toString();
					((Sources) result).color = source.color;
				}
				source = (Sources) result;
				// Snapshot of the loaded values. saveListener compares against it to decide
				// whether Firestore needs an update. Each reload replaces both source and this
				// snapshot, but keeps the unsaved name and color in source.
				oldSource = stored;
				editSource.setText(source.name);
				// Requires the button background to be a GradientDrawable, or the cast throws; the
				// same 5 px gray stroke is set in the color picker callback.
				GradientDrawable drawable = (GradientDrawable) btnColor.getBackground();
				drawable.setColor(source.color);
				drawable.setStroke(5, Color.GRAY);
				if (source.id == 1) { //Источник с id 1 нельзя перекрашивать и переименовывать
					btnColor.setVisibility(View.GONE);
					editSource.setFocusable(false);
				}
				// Both sum queries take source, so they start only after it is assigned.
				getSumDay();
				getSumMonth();
			} else {
				editSource.setText("Нет данных");
				Misc.ShowInfo("Категория", "Ошибка данных...", SourceDetailsActivity.this);
			}
		}
	};

	private IQueryState saveListener = new IQueryState() {
		@Override
		public void onTaskCompleted(Object result, String query) {
			// A null result from SaveSourceTask is shown as the "source exists" message, and
			// Firestore is not updated.
			if (result == null) {
				String message = getResources().getString(R.string.message_source_exists);
				Toast toast = Toast.makeText(SourceDetailsActivity.this, message, Toast.LENGTH_SHORT);
				toast.show();
			} else if (user != null && firestore.isUploadNewEnabled() && !oldSource.equals(source)) {
				firestore.updateSourcesAuth(user, oldSource, source);
			}
			Log.d("SaveSourceTask", "Source saved with id=" + result);
			editSource.clearFocus();
			Misc.hideKeyboard(SourceDetailsActivity.this);
		}
	};

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Pages 0 and 1 are DetailsListFragment with page numbers 1 and 2 (position + 1); page 2
		 * is the bar chart built from source.
		 */
		SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			if (position == 2) {
				fragment = BarChartFragment.newInstance(position + 1, source, SourceDetailsActivity.this);
			} else {
				fragment = DetailsListFragment.newInstance(position + 1, sourceId, SourceDetailsActivity.this);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed whenever onResume calls
			// notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return PAGES_COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getResources().getString(R.string.list_incomes);
				case 1:
					return getResources().getString(R.string.text_plan);
				case 2:
					return getResources().getString(R.string.action_chart_incomes);
			}
			// Positions outside 0 to 2 have no title.
			return null;
		}
	}

	/**
	 * Acts only on the plan tab; on other tabs the FAB does nothing.
	 */
	private void addNewItem() {
		FragmentManager fm = getSupportFragmentManager();
		int page = mViewPager.getCurrentItem();
		Log.d("####","page = "+ page);
        if (page == 1) { //На вкладке плана FAB открывает ручное добавление плана
            Intent intent = new Intent(this, AddPlanActivity.class);
            intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_INCOMES));
            intent.putExtra("sourceId", sourceId);
            // Request code 1 is matched in onActivityResult to refresh after a plan is added.
            startActivityForResult(intent, 1);
        }
	}

	/**
	 * A chosen color changes the button and source.color only in memory; it reaches the database
	 * on back press, and cancelling leaves both unchanged.
	 */
	private void colorPickerInit() {

		ColorPicker colorPicker = new ColorPicker(this);
		colorPicker
				.setColors(R.array.pickerColors)
				.setColumns(5)
				.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
					@Override
					public void onChooseColor(int position, int color) {
						GradientDrawable drawable = (GradientDrawable) btnColor.getBackground();
						drawable.setColor(color);
						drawable.setStroke(5, Color.GRAY);
						source.color = color;
					}

					@Override
					public void onCancel() {
					}
				})
				.show();
	}

	/**
	 * Sums source from the start to the end of the current day in epoch milliseconds, and the
	 * task's result string goes straight into txtSumDay.
	 */
	private void getSumDay() {
		Calendar beginDay = Calendar.getInstance();
		Calendar endDay = Calendar.getInstance();
		Calendar calBegin = Misc.calSetBeginOfDay(beginDay);
		Calendar calEnd = Misc.calSetEndOfDay(endDay);

		Long beginTime = calBegin.getTime().getTime();
		Long endTime = calEnd.getTime().getTime();

		GetSumTask task = new GetSumTask(source, new IQueryState() {
			@Override
			public void onTaskCompleted(Object result, String query) {
				txtSumDay.setText((String) result);
			}
		}, beginTime, endTime);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Same as getSumDay but from the first to the last day of the current month; the callback also
	 * uses its query argument to fill the percent-of-incomes text.
	 */
	private void getSumMonth() {
		Calendar beginDay = Calendar.getInstance();
		Calendar endDay = Calendar.getInstance();
		Calendar calBegin = Misc.calSetFirstDayOfMon(beginDay);
		Calendar calEnd = Misc.calSetLastDayOfMon(endDay);

		Long beginTime = calBegin.getTime().getTime();
		Long endTime = calEnd.getTime().getTime();

		GetSumTask task = new GetSumTask(source, new IQueryState() {
			@Override
			public void onTaskCompleted(Object result, String query) {
				txtSumMon.setText((String) result);
				String message = String.format(sPercentMonTemplate, query);
				txtPercentMonTotal.setText(message);
			}
		}, beginTime, endTime);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("#### CategoryDetails", "onActivityResult()");
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) { // Добавлен план
				// Calling onResume directly reloads the source and redraws the pages so the new
				// plan is shown.
				this.onResume();
			}
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.action_sourcedetails);
		setContentView(R.layout.activity_source_details);
		Intent intent = getIntent();

		// Defaults to 0 when the intent has no id.
		sourceId = intent.getIntExtra("id", 0);
		searchString = intent.getStringExtra("query");

		btnColor = findViewById(R.id.btnColor);
		editSource = findViewById(R.id.editSource);
		txtSumDay = findViewById(R.id.txtSumDay);
		txtSumMon = findViewById(R.id.txtSumMon);
		txtPercentMonTotal = findViewById(R.id.txtPercentMonTotal);
		fab = findViewById(R.id.fabAdd);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addNewItem();
			}
		});

		btnColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { colorPickerInit(); }
		});

		// get() blocks the main thread until loading finishes, so source is set before the pager
		// and its chart page are built; detailsListener still runs afterwards to fill the views.
		try {
			source = new GetSourceDetailsTask(detailsListener, sourceId)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		editSource.setFilters(new InputFilter[]{Misc.filterSlash});

		editSource.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Done only hides the keyboard and clears focus and consumes the event; the name
				// is saved on back press, not here.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					Misc.hideKeyboard(SourceDetailsActivity.this);
					editSource.clearFocus();
					return true;
				} else {
					return false;
				}
			}
		});

		SourceDetailsActivity.SectionsPagerAdapter mSectionPagerAdapter = new
				SourceDetailsActivity.SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = findViewById(R.id.container);
		mViewPager.setAdapter(mSectionPagerAdapter);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The FAB is shown only on the plan tab, the only page where addNewItem does
				// anything.
				switch (position) {
					case 0:
						fab.setVisibility(View.INVISIBLE);
						break;
					case 1:
						fab.setVisibility(View.VISIBLE);
						break;
					case 2:
						fab.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}
			}
		});

		TabLayout tabLayout = findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(mViewPager);

		auth = new Auth(this);
		// user is null when nobody is signed in, which saveListener checks before any Firestore
		// update; both are set once here.
		user = auth.checkIsAuthFireBase();
		firestore = new FirestoreEngine();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Log.d("SourceDetails", "onBackPressed");
		// Nothing is saved if the source never loaded; otherwise the text field's current name is
		// copied in before saving.
		if (source != null) {
			source.name = editSource.getText().toString();
			SaveSourceTask task = new SaveSourceTask(saveListener);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
			// The remote update runs in saveListener after a successful local save.
		}
		Intent intent = new Intent();
		// Returns the caller's search string so it can be applied again there.
		intent.putExtra("query", searchString);
		setResult(RESULT_OK, intent);

		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("SourceDetailsActivity", "OnResume");
		// Runs on every resume, reloading source (keeping unsaved edits) and oldSource and refreshing the sums through
		// detailsListener.
		new GetSourceDetailsTask(detailsListener, sourceId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		SourceDetailsActivity.SectionsPagerAdapter adapter = (SourceDetailsActivity.SectionsPagerAdapter) mViewPager.getAdapter();
		// The null check covers calls to onResume before the adapter is attached.
		if (adapter != null) adapter.notifyDataSetChanged();
	}

}
