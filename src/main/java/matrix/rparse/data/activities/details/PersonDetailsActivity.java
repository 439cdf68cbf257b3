/*
 * Shows one person's record for viewing and editing: a header with an editable name and colour,
 * today's, this month's and total balance sums, and three tabs with a history list, a plan list
 * and a chart. onCreate reads the person id and search query from the launching intent, loads the
 * person and total balance on background tasks, and sets up the tabbed pager. onResume reloads the
 * details and balance and rebuilds the pages. When the details arrive, detailsListener fills the
 * header once and starts the day and month sums. Leaving by back or home saves the edited person,
 * may push the change to Firestore, and returns the search query to the caller.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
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

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.database.asynctask.GetBalanceByPersonIdTask;
import matrix.rparse.data.database.asynctask.GetPersonDetailsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdatePersonTask;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;

import petrov.kristiyan.colorpicker.ColorPicker;

public class PersonDetailsActivity extends AppCompatActivity {
    /**
     * Matches the three cases handled in the page-change listener, getItem and getPageTitle.
     */
    private static final int PAGES_COUNT = 3;
    ViewPager mViewPager;
    FloatingActionButton fab;
    TextView txtSumDay, txtSumMon, txtBalanceSum;
    Button btnColor;
    EditText editName;
    /**
     * person holds the edits made on screen; oldPerson is the untouched copy taken on the first
     * successful load.
     */
    Person person, oldPerson;
    /**
     * Read from the "id" extra; it falls back to 0 when the extra is absent.
     */
    Integer personId;
    /**
     * Carried through unchanged and handed back in the result so the caller can restore its
     * search.
     */
    String searchString;
    Auth auth;
    FirestoreEngine firestore;
    FirebaseUser user;

    /**
     * Runs after each details load, started from both onCreate and onResume.
     */
    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object o, String msg) {
            if (o != null) {
                // Later reloads keep the header as it is, so unsaved name and colour edits stay.
                if (oldPerson == null) {
                    person = (Person) o;
                    // The unedited copy lets the save tell whether anything changed and send both
                    // old and new values to Firestore.
                    oldPerson = new Person(person);

                    editName.setText(person.name);

                    GradientDrawable drawable = (GradientDrawable) btnColor.getBackground();
                    drawable.setColor(person.color);
                    drawable.setStroke(5, Color.GRAY);
                }

                // Both sums read person.id, so they are started only here, after person has been
                // set.
                getSumDay();
                getSumMonth();
            }
            else {
                // A null result leaves person and oldPerson unset, so a later back press skips the
                // save.
                editName.setText("Нет данных");
                Misc.ShowInfo("Внимание", "Ошибка данных...", PersonDetailsActivity.this);
            }
        }
    };

    /**
     * Handles the result of the save started in onBackPressed; a null result is taken to mean a
     * person with that name already exists.
     */
    private IQueryState saveListener = (o, msg) -> {
        if (o == null) {
            Toast.makeText(PersonDetailsActivity.this, getResources().getString(R.string.message_person_exists), Toast.LENGTH_SHORT).show();
        }
        // Remote sync happens only after a successful local update, for a signed-in user with
        // uploading enabled, and only when the record differs from the copy taken at load.
        else if (user != null && firestore.isUploadNewEnabled()) {
            if (!oldPerson.equals(person))
                firestore.updatePersonsAuth(user, oldPerson, person);
        }

        // Logging, clearing focus and hiding the keyboard happen whether or not the save
        // succeeded.
        Log.d("SavePersonTask", "Person saved with id=" + o);

        editName.clearFocus();
        Misc.hideKeyboard(PersonDetailsActivity.this);
    };

    /**
     * Only the plan page adds anything. The other pages do nothing, and the FAB is hidden on them
     * once they are selected.
     */
    private void addNewItem() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        int currentPage = this.mViewPager.getCurrentItem();
        Log.d("####", "page = " + currentPage);
        switch(currentPage) {
            case 0:
                break;
            case 1:
                Intent plan = new Intent(PersonDetailsActivity.this, AddPlanActivity.class);
                plan.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));

                // Links the new plan to this person. Request code 1 is the one onActivityResult
                // checks.
                plan.putExtra("personId", personId);
                startActivityForResult(plan, 1);
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    /**
     * Opens a five-column picker over the colours in the pickerColors array.
     */
    private void colorPickerInit() {
        ColorPicker cp = new ColorPicker(this);
        cp.setColors(R.array.pickerColors)
                .setColumns(5)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        // The button background is cast to GradientDrawable, so the layout must
                        // give it a shape drawable.
                        GradientDrawable drawable = (GradientDrawable) btnColor.getBackground();
                        drawable.setColor(color);
                        drawable.setStroke(5, Color.GRAY);

                        // The chosen colour only changes the in-memory person; it is stored when
                        // onBackPressed saves.
                        if (person != null)
                            person.color = color;
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * Bounds come from the Misc helpers applied to the current time and are passed to the task as
     * epoch milliseconds.
     */
    private void getSumDay() {
        Calendar calFrom = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();

        calFrom = Misc.calSetBeginOfDay(calFrom);
        calEnd = Misc.calSetEndOfDay(calEnd);

        Long from = calFrom.getTime().getTime();
        Long end = calEnd.getTime().getTime();

        // The task's result is cast to BigDecimal before being formatted into the day-sum view.
        new GetBalanceByPersonIdTask((o, s) -> Purses.setBalanceWithFormat(txtSumDay, (BigDecimal) o),
                person.id, from, end).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as getSumDay, but the range is set by the first and last day of the current month.
     */
    private void getSumMonth() {
        Calendar calFrom = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();

        calFrom = Misc.calSetFirstDayOfMon(calFrom);
        calEnd = Misc.calSetLastDayOfMon(calEnd);

        Long from = calFrom.getTime().getTime();
        Long end = calEnd.getTime().getTime();

        new GetBalanceByPersonIdTask((o, s) -> Purses.setBalanceWithFormat(txtSumMon, (BigDecimal) o),
                person.id, from, end).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("#### PersonDetails", "onActivityResult()");

        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Re-running onResume reloads the sums and total balance and recreates the
                    // pages, so a newly added plan shows up.
                    onResume();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("PersonDetails", "onBackPressed");

        // The name field is read only here, so typed changes reach the record only when the screen
        // is left this way.
        if (person != null) {
            person.name = editName.getText().toString();

            UpdatePersonTask st = new UpdatePersonTask(saveListener);
            // The save runs on the thread pool while the activity finishes, so saveListener may
            // run after this screen has closed.
            st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, person);
        }

        Intent data = new Intent();
        data.putExtra("query", searchString);
        // RESULT_OK is returned whether or not a save was started.
        setResult(RESULT_OK, data);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_persondetails);
        setContentView(R.layout.activity_person_details);

        Intent intent = getIntent();

        // Extras must be set by the caller: "id" for the person and "query" for the caller's
        // search text.
        personId = intent.getIntExtra("id", 0);
        searchString = intent.getStringExtra("query");

        btnColor = findViewById(R.id.btnColor);
        editName = findViewById(R.id.editName);

        txtSumDay = findViewById(R.id.txtSumDay);
        txtSumMon = findViewById(R.id.txtSumMon);
        txtBalanceSum = findViewById(R.id.txtBalanceSum);

        fab = findViewById(R.id.fabAdd);
        fab.setOnClickListener(v -> addNewItem());

        btnColor.setOnClickListener(v -> colorPickerInit());

        try {
            // get() waits for the task's result, so person is assigned before the pager that reads
            // it is set up.
            person = new GetPersonDetailsTask(detailsListener, personId)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        new GetBalanceByPersonIdTask((o, s) -> {
            Purses.setBalanceWithFormat(txtBalanceSum, (BigDecimal) o);
        }, personId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Misc.filterSlash is applied to every change in the name field.
        editName.setFilters(new InputFilter[] { Misc.filterSlash } );

        // The Done key only closes the keyboard and clears focus; it does not save.
        editName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboard(this);
                editName.clearFocus();
                return true;
            }

            return false;
        });

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int position) {
                switch(position) {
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

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        auth = new Auth(this);
        // A null user means not signed in, which turns off Firestore sync in saveListener.
        user = auth.checkIsAuthFireBase();
        firestore = new FirestoreEngine();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sending the toolbar's up button through onBackPressed means the save and the result
        // happen here too.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("PersonDetailsActivity", "OnResume");

        // Leaving oldPerson set means this reload only refreshes the sums and does not overwrite
        // the header.
        new GetPersonDetailsTask(detailsListener, personId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // грузим общий баланс
        new GetBalanceByPersonIdTask((o, s) -> {
                    Purses.setBalanceWithFormat(txtBalanceSum, (BigDecimal) o);
            }, personId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The adapter is null if onResume runs before onCreate has attached it, so the check keeps
        // the refresh optional.
        SectionsPagerAdapter adapter = (SectionsPagerAdapter)mViewPager.getAdapter();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // forces pages to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object){
            return POSITION_NONE;
        }

        /**
         * Each page gets position + 1. The chart page receives the person object, and the list
         * pages receive personId.
         */
        @Override
        public Fragment getItem(int position) {
            // получаем экземпляр фрагмента
            if (position == 2) {
                return BarChartFragment.newInstance(position + 1, person, PersonDetailsActivity.this);
            }
            else {
                return DetailsListFragment.newInstance(position + 1, personId, PersonDetailsActivity.this);
            }
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.text_history);
                case 1:
                    return getResources().getString(R.string.text_plan);
                case 2:
                    return getResources().getString(R.string.action_chart_of_funds);
            }
            // Only positions 0 to 2 exist, so this line runs only for a position outside
            // PAGES_COUNT.
            return null;
        }
    }
}
