/*
 * Lets the user add a new income record or edit an existing one. An id extra of 0 means add mode;
 * any other value loads that income through GetIncomeDetailsTask and fills the form from it. The
 * four spinners (source, purse, budget center, person) are filled by background list tasks. After
 * each list arrives, a details task fetches one entity and a listener selects it in the spinner.
 * Saving validates the form, builds an Incomes row and runs AddIncomeTask or UpdateIncomeTask;
 * when a Firebase user is signed in and uploading is enabled, the same income is also written to
 * Firestore. The search query received at start is handed back to the caller on save and on back.
 */
package matrix.rparse.data.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.FirebaseUser;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.DateTimePicker;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SpinBudgetCenterAdapter;
import matrix.rparse.data.adapters.SpinPersonsAdapter;
import matrix.rparse.data.adapters.SpinPursesAdapter;
import matrix.rparse.data.adapters.SpinSourceAdapter;
import matrix.rparse.data.database.asynctask.AddIncomeTask;
import matrix.rparse.data.database.asynctask.GetBudgetCenterDetailsTask;
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask;
import matrix.rparse.data.database.asynctask.GetIncomeDetailsTask;
import matrix.rparse.data.database.asynctask.GetPersonDetailsTask;
import matrix.rparse.data.database.asynctask.GetPersonsTask;
import matrix.rparse.data.database.asynctask.GetPurseDetailsTask;
import matrix.rparse.data.database.asynctask.GetPursesTask;
import matrix.rparse.data.database.asynctask.GetSourceDetailsTask;
import matrix.rparse.data.database.asynctask.GetSourcesTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateIncomeTask;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

/**
 * One listener serves all four spinners; onItemSelected tells them apart by view id and stores the
 * chosen entity in the matching field.
 */
public class AddIncomeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private EditText editDate;
    private EditText editTime;
    private EditText editTotal;
    private EditText editComment;
    private Spinner spinSources;
    private Spinner spinPurses;
    private Spinner spinBudgetCenter;
    private Spinner spinPerson;
    private Button btnPlusPurse;
    private Button btnPlusBudgetCenter;
    private Button btnPlusPerson;
    private ConstraintLayout layoutPurse;
    private ConstraintLayout layoutBudgetCenter;
    private ConstraintLayout layoutPerson;

    /**
     * Zero selects add mode. The value comes from the intent extra "id", or from the saved bundle
     * after recreation.
     */
    private Integer incomeId;
    /**
     * These four selections stay null until their spinner list has loaded, and validateField
     * refuses to save while any of them is null.
     */
    private Sources source;
    private Purses purse;
    private BudgetCenter budgetCenter;
    private Person person;
    /**
     * In edit mode this holds the record rebuilt by detailsListener and is changed in place on
     * save; in add mode it is created fresh on save.
     */
    private Incomes income;
    /**
     * Overwritten in onCreate from shared preferences, falling back to 1; the defaults are only
     * used to preselect spinners in add mode.
     */
    private int defaultPurseId = 1;
    private int defaultBudgetCenterId = 1;
    private int defaultPersonId;
    private DateTimePicker picker;
    /**
     * Returned to the caller under "query" in every result intent, whether the user saves or goes
     * back.
     */
    private String searchString;
    
    /**
     * Handles the loaded income in edit mode. It rebuilds an Incomes copy so the save handler has
     * the original values, then fills the date, time, amount and comment fields. It also sets the
     * picker, so saving without touching the date keeps the stored timestamp.
     */
    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String tag) {

            SimpleDateFormat fmtD = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat fmtT = new SimpleDateFormat("HH:mm");
            DecimalFormat fmt = new DecimalFormat("0.00");

            if (result != null) {
                IncomesWithSource inDetails = (IncomesWithSource) result;
                income = new Incomes(inDetails.id, inDetails.date, inDetails.totalSum, inDetails.source_id, inDetails.comment, inDetails.purse_id, inDetails.budgetCenter, inDetails.person_id);
                editDate.setText(fmtD.format(inDetails.date));
                editTime.setText(fmtT.format(inDetails.date));
                picker.setDateFrom(inDetails.date.getTime());

                // An existing record already has a purse, budget center and person, so edit mode
                // shows all three sections expanded instead of behind their plus buttons.
                layoutPurse.setVisibility(View.VISIBLE);
                btnPlusPurse.setVisibility(View.GONE);

                layoutBudgetCenter.setVisibility(View.VISIBLE);
                btnPlusBudgetCenter.setVisibility(View.GONE);

                layoutPerson.setVisibility(View.VISIBLE);
                btnPlusPerson.setVisibility(View.GONE);
     
                // Each selection task starts only after its list task succeeds. The selection
                // listener looks the entity up in the spinner's adapter and returns early while
                // there is none. The four chains run in parallel with no order among them.
                new GetSourcesTask((result2, tag2) -> {
                    if (result2 != null) {
                        initSpinSources((List<Sources>) result2);
                        new GetSourceDetailsTask(sourceListener, inDetails.source_id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new GetPursesTask((result2, tag2) -> {
                    if (result2 != null) {
                        initSpinPurses((List<Purses>) result2);
                        new GetPurseDetailsTask(purseListener, inDetails.purse_id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new GetBudgetCenterTask((result2, tag2) -> {
                    if (result2 != null) {
                        initSpinBudgetCenter((List<BudgetCenter>) result2);
                        new GetBudgetCenterDetailsTask(budgetCenterListener, inDetails.budgetCenter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new GetPersonsTask((result2, tag2) -> {
                    if (result2 != null) {
                        initSpinPersons((List<Person>) result2);
                        new GetPersonDetailsTask(personListener, inDetails.person_id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // For example, 1500 becomes "1500.00"; DecimalFormat uses the default locale's
                // decimal separator.
                editTotal.setText(fmt.format(inDetails.totalSum));

                // Null and empty comments are treated alike: the hint stays visible in the
                // secondary text color.
                if (inDetails.comment != null && inDetails.comment.length() != 0) {
                    editComment.setTextColor(getResources().getColor(R.color.primary_text));
                    editComment.setText(inDetails.comment);
                } else {
                    editComment.setTextColor(getResources().getColor(R.color.secondary_text));
                }
            } else {
                // With no record, the spinner lists are never loaded, so validateField keeps the
                // save blocked.
                Misc.ShowInfo("Данные дохода","Ошибка данных...", AddIncomeActivity.this);
            }
        }
    };
    /**
     * Receives the Sources entity fetched by id and moves the spinner to the matching adapter
     * entry.
     */
    private IQueryState sourceListener = new IQueryState() {

        @Override
        public void onTaskCompleted(Object result, String tag) {
            // A null result or a spinner without an adapter leaves the first-item selection made
            // by initSpinSources.
            if (result == null) return;

            SpinSourceAdapter adapter = (SpinSourceAdapter)spinSources.getAdapter();

            if (adapter == null) return;

            int position = adapter.getPosition((Sources)result);
            spinSources.setSelection(position);
            // The field is assigned here directly instead of waiting for onItemSelected, so it
            // matches the selection at once.
            source = (Sources) spinSources.getItemAtPosition(position);
            Log.d("spinnerPosition", String.valueOf(position));
            Log.d("AddIncomeActivity", "Start source = " + source.name);
        }
    };
    /**
     * Same steps as sourceListener, for the purse spinner, using the stored purse id or the
     * default purse.
     */
    private IQueryState purseListener = new IQueryState() {

        @Override
        public void onTaskCompleted(Object result, String tag) {
            if (result == null) return;

            SpinPursesAdapter adapter = (SpinPursesAdapter)spinPurses.getAdapter();

            if (adapter == null) return;
            
            int position = adapter.getPosition((Purses)result);
            spinPurses.setSelection(position);
            purse = (Purses) spinPurses.getItemAtPosition(position);
            Log.d("spinnerPosition", String.valueOf(position));
            Log.d("AddIncomeActivity", "Start purse = " + purse.name);
        }
    };
    /**
     * Same steps as sourceListener, for the budget center spinner.
     */
    private IQueryState budgetCenterListener = new IQueryState() {

        @Override
        public void onTaskCompleted(Object result, String tag) {
            if (result == null) return;
            
            SpinBudgetCenterAdapter adapter = (SpinBudgetCenterAdapter) spinBudgetCenter.getAdapter();
            
            if (adapter == null) return;

            int position = adapter.getPosition((BudgetCenter)result);
            spinBudgetCenter.setSelection(position);
            budgetCenter = (BudgetCenter) spinBudgetCenter.getItemAtPosition(position);
            Log.d("spinnerPosition", String.valueOf(position));
            Log.d("AddIncomeActivity", "Start budgetCenter = " + budgetCenter.name);
        }
    };
    /**
     * Same steps as sourceListener, for the person spinner, using the stored person id or the
     * default person.
     */
    private IQueryState personListener = new IQueryState() {

        @Override
        public void onTaskCompleted(Object result, String tag) {
            if (result == null) return;

            SpinPersonsAdapter adapter = (SpinPersonsAdapter) spinPerson.getAdapter();

            if (adapter == null) return;

            int position = adapter.getPosition((Person)result);
            spinPerson.setSelection(position);
            person = (Person) spinPerson.getItemAtPosition(position);
            Log.d("spinnerPosition", String.valueOf(position));
            Log.d("AddIncomeActivity", "Start person = " + person.name);
        }
    };
    /**
     * Shared by AddIncomeTask and UpdateIncomeTask; the result is cast to Integer and returned as
     * "income_id" together with the query, then the screen closes.
     */
    private IQueryState addListener = new IQueryState() {

        @Override
        public void onTaskCompleted(Object result, String tag) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("income_id", (Integer) result);
            resultIntent.putExtra("query", searchString);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    /**
     * Gives a field a floating label: on focus the label shows and the hint is cleared, on blur
     * the label hides and the hint returns. The hint is read once here, before any clearing, so
     * the original text is what gets restored.
     */
    private void editSetFocusListener(final EditText view, final TextView label) {

        final String str =  view.getHint().toString();

        view.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus){
                label.setVisibility(View.VISIBLE);
                view.setHint("");
            } else {
                label.setVisibility(View.GONE);
                view.setHint(str);
            }
        });
    }

    /**
     * Every initSpin method assumes a list with at least one entry, since the first item's name is
     * read at once. Selecting item 0 and storing it makes the field non-null even before a details
     * task picks another entry. The selection listener is attached last.
     */
    private void initSpinBudgetCenter(List<BudgetCenter> budgetCenters){
        SpinBudgetCenterAdapter adapter = new SpinBudgetCenterAdapter(this, budgetCenters);
        spinBudgetCenter.setAdapter(adapter);
        spinBudgetCenter.setSelection(0);
        budgetCenter = (BudgetCenter) spinBudgetCenter.getItemAtPosition(0);
        Log.d("AddIncomeActivity", "Start budgetCenter = " + budgetCenter.name);
        spinBudgetCenter.setOnItemSelectedListener(this);
    }

    private void initSpinPersons(List<Person> persons){
        SpinPersonsAdapter adapter = new SpinPersonsAdapter(this, persons);
        spinPerson.setAdapter(adapter);
        spinPerson.setSelection(0);
        person = (Person) spinPerson.getItemAtPosition(0);
        Log.d("AddIncomeActivity", "Start person = " + person.name);
        spinPerson.setOnItemSelectedListener(this);
    }
    
    private void initSpinPurses(List<Purses> purses){
        SpinPursesAdapter adapter = new SpinPursesAdapter(this, purses);
        spinPurses.setAdapter(adapter);
        spinPurses.setSelection(0);
        purse = (Purses) spinPurses.getItemAtPosition(0);
        Log.d("AddIncomeActivity", "Start purse = " + purse.name);
        spinPurses.setOnItemSelectedListener(this);
    }

    private void initSpinSources(List<Sources> sources){
        // Unlike the other three adapters, the sources adapter is given a dropdown item layout and
        // text view id.
        SpinSourceAdapter adapter = new SpinSourceAdapter(this, R.layout.dropdown_item_category, android.R.id.text1, sources);
        spinSources.setAdapter(adapter);
        spinSources.setSelection(0);
        source = (Sources) spinSources.getItemAtPosition(0);
        Log.d("AddIncomeActivity", "Start source = " + source.name);
        spinSources.setOnItemSelectedListener(this);
    }

    /**
     * Every field is checked rather than stopping at the first failure, so each empty one shows
     * its own error. A null source, purse, budget center or person means its list has not loaded
     * yet; the save is blocked without a message.
     */
    private boolean validateField(){

        // Only the date, time and amount are required; the comment may stay empty.
        boolean flag = true;

        List<EditText> edits = new ArrayList<>();
        edits.add(editDate);
        edits.add(editTime);
        edits.add(editTotal);

        for(EditText edit: edits)
        {
            String s  = edit.getText().toString();
            if(TextUtils.isEmpty(s)) {
                edit.setError(getResources().getString(R.string.tip_field_must_fill));
                flag = false;
            }
        }

        if (source == null || purse == null || budgetCenter == null || person == null) flag = false;
        return flag;
    }
    
    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with the query but no income_id extra.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("query", searchString);
        setResult(RESULT_OK,resultIntent);
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the intent, where a missing "id" gives 0 and so add mode; a
        // recreated activity reads the values saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            incomeId = intent.getIntExtra("id", 0);
            searchString = intent.getStringExtra("query");
        } else {
            incomeId = savedInstanceState.getInt("id");
            searchString = savedInstanceState.getString("query");
        }

        SharedPreferences sharedPref = App.getAppContext().getSharedPreferences("Main", MODE_PRIVATE);

        // Preferences file "Main" holds the default ids for new incomes; each falls back to 1 if
        // unset.
        defaultPurseId = sharedPref.getInt("default_purse_income", 1);
        defaultBudgetCenterId = sharedPref.getInt("default_budget_center_income", 1);
        defaultPersonId = sharedPref.getInt("default_person_income", 1);

        setContentView(R.layout.activity_add_incomes);

        TextView txtTotal;
        TextView txtComment;

        txtTotal = findViewById(R.id.txtTotal);
        txtComment = findViewById(R.id.txtComment);

        editDate = findViewById(R.id.textDateFrom);
        editTime = findViewById(R.id.textTimeFrom);
        editTotal = findViewById(R.id.editTotal);
        editComment = findViewById(R.id.editComment);

        spinSources = findViewById(R.id.spinSources);
        spinPurses = findViewById(R.id.spinPurses);
        spinBudgetCenter = findViewById(R.id.spinBudgetCenter);
        spinPerson = findViewById(R.id.spinPerson);
        btnPlusPurse = findViewById(R.id.btnPlusPurse);
        btnPlusBudgetCenter = findViewById(R.id.btnPlusBudgetCenter);
        btnPlusPerson = findViewById(R.id.btnPlusPerson);

        layoutPurse = findViewById(R.id.layoutPurse);
        layoutBudgetCenter = findViewById(R.id.layoutBudgetCenter);
        layoutPerson = findViewById(R.id.layoutPerson);

        // Add mode hides the three optional sections behind plus buttons.
        if(incomeId == 0) {
            layoutPurse.setVisibility(View.GONE);
            btnPlusPurse.setVisibility(View.VISIBLE);

            layoutBudgetCenter.setVisibility(View.GONE);
            btnPlusBudgetCenter.setVisibility(View.VISIBLE);  

            layoutPerson.setVisibility(View.GONE);
            btnPlusPerson.setVisibility(View.VISIBLE);
        }

        // The plus buttons only expand their section, and nothing collapses it again. A hidden
        // spinner still holds its preselected default, and that value is saved too.
        btnPlusPurse.setOnClickListener(c -> {
            layoutPurse.setVisibility(View.VISIBLE);
            btnPlusPurse.setVisibility(View.GONE);
        });

        btnPlusBudgetCenter.setOnClickListener(c -> {
            layoutBudgetCenter.setVisibility(View.VISIBLE);
            btnPlusBudgetCenter.setVisibility(View.GONE);
        });
        
        btnPlusPerson.setOnClickListener(c -> {
            layoutPerson.setVisibility(View.VISIBLE);
            btnPlusPerson.setVisibility(View.GONE);
        });

        editSetFocusListener(editTotal, txtTotal);
        editSetFocusListener(editComment, txtComment);
        
        // The picker starts at the current date and time; in edit mode detailsListener later
        // replaces it with the stored date.
        picker = new DateTimePicker(this, false);
        picker.setEditText(editDate,editTime, null, null);
        picker.setCurrentFrom();

        Auth incomesAuth = new Auth(this);
        FirestoreEngine firestoreEngine = new FirestoreEngine();

        Button btnCheck = findViewById(R.id.btnCheck);

        // The save handler does nothing unless validateField passes; it also stops if the amount
        // cannot be parsed.
        btnCheck.setOnClickListener(v -> {

            if (validateField()) {

                Date dateIncome = picker.getDateFrom();
                BigDecimal totalSum = Misc.parseAmount(editTotal);
                // A null amount ends the save here, so nothing is written.
                if (totalSum == null) return;
                String incomeComment = editComment.getText().toString();
                // An empty comment is stored as null, matching how detailsListener treats null and
                // empty alike.
                String comment = incomeComment.equals("") ? null : incomeComment;

                // Fetched before branching; a null user skips the Firestore write in both add and
                // edit mode.
                FirebaseUser user = incomesAuth.checkIsAuthFireBase();

                if (incomeId == 0) {
                    // The local insert runs in the background while the Firestore write starts
                    // right away; neither waits for the other.
                    income = new Incomes(dateIncome, totalSum, source.id, comment, purse.id, budgetCenter.id, person.id);
                    new AddIncomeTask(addListener, income).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // запись на firebase
                    if (user != null && firestoreEngine.isUploadNewEnabled()) {
                        // The Firestore copy has id 0 and the fixed types WALLET and UNKNOWN, with
                        // names and colors taken from the selected entities.
                        IncomesWithSource nIncome = new IncomesWithSource(0, dateIncome, totalSum, source.id, comment, purse.id, budgetCenter.id, source.name, source.color, purse.name, Purses.Type.WALLET, budgetCenter.name, BudgetCenter.Type.UNKNOWN, person.id, person.name, person.color);
                        firestoreEngine.addIncomesAuth(user, nIncome);
                    }
                } else {
                    // The original values are copied before the fields below are overwritten, so
                    // updateIncomesAuth receives both the old and the new version.
                    Incomes oIncome = new Incomes(income);
                    income.date = dateIncome;
                    income.totalSum = totalSum;
                    income.comment = comment;
                    income.source_id = source.id;
                    income.purse_id = purse.id;
                    income.budgetCenter = budgetCenter.id;
                    income.person_id = person.id;

                    // Unlike AddIncomeTask, the record is passed as an execute argument rather
                    // than through the constructor.
                    new UpdateIncomeTask(addListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, income);

                    // запись на firebase
                    if (user != null && firestoreEngine.isUploadNewEnabled()) {
                        IncomesWithSource nIncome = new IncomesWithSource(income, source, person);
                        firestoreEngine.updateIncomesAuth(user, oIncome, nIncome);
                    }
                }
            }

        });

        // In add mode sources have no details step, so the first source stays selected. The other
        // three chains preselect the default ids from preferences.
        if (incomeId == 0){
            setTitle(R.string.action_add_income);
            btnCheck.setText(R.string.action_add_income);

            new GetSourcesTask((result, tag) -> {
                if (result != null) {
                    initSpinSources((List<Sources>) result);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GetPursesTask((result, tag) -> {
                if (result != null) {
                    initSpinPurses((List<Purses>) result);
                    new GetPurseDetailsTask(purseListener, defaultPurseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GetBudgetCenterTask((result, tag) -> {
                if (result != null) {
                    initSpinBudgetCenter((List<BudgetCenter>) result);
                    new GetBudgetCenterDetailsTask(budgetCenterListener, defaultBudgetCenterId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GetPersonsTask((result, tag) -> {
                if (result != null) {
                    initSpinPersons((List<Person>) result);
                    new GetPersonDetailsTask(personListener, defaultPersonId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            setTitle(R.string.action_save_income);
            btnCheck.setText(R.string.action_save_income);

            // In edit mode all loading is driven from detailsListener once the record arrives.
            new GetIncomeDetailsTask(detailsListener, incomeId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id and query survive recreation; in edit mode the record is loaded again from
        // the database.
        outState.putInt("id", incomeId);
        outState.putString("query", searchString);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Called for the user's picks and for the setSelection calls in the listeners; each case
        // overwrites its field with the entry at pos.
        switch (parent.getId()){
            case R.id.spinSources:
                source = (Sources)parent.getItemAtPosition(pos);
                break;
            case R.id.spinPurses:
                purse = (Purses)parent.getItemAtPosition(pos);
                break;
            case R.id.spinBudgetCenter:
                budgetCenter = (BudgetCenter)parent.getItemAtPosition(pos);
                break;
            case R.id.spinPerson:
                person = (Person)parent.getItemAtPosition(pos);
                break;

        }
    }

    /**
     * Left empty, so the fields keep their last selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so the query is returned the
            // same way as with the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
