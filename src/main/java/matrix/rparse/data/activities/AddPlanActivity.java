/*
 * Runs the screen that creates or edits a planned expense or income entry. onCreate reads the plan
 * id, the type and any preselected ids from the launching intent or the saved bundle, wires the
 * widgets, and calls initType. initType loads the category or source list and the purse, budget
 * center and person lists on background tasks. In edit mode, once the category or source spinner
 * is ready, the entry is loaded and detailsListener fills the form and reselects the entry's
 * values. The current choices live in the purse, budgetCenter, person, category and source fields,
 * which onItemSelected keeps up to date. The OK button validates the form, then inserts one or
 * more entries through AddNewPlan or updates the loaded entry, optionally mirrors the change to
 * Firestore, and finishes through addListener.
 */
package matrix.rparse.data.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseUser;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.DateTimePicker;
import matrix.rparse.Misc;
import matrix.rparse.PeriodicSetting;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SpinBudgetCenterAdapter;
import matrix.rparse.data.adapters.SpinCategoryAdapter;
import matrix.rparse.data.adapters.SpinPersonsAdapter;
import matrix.rparse.data.adapters.SpinPursesAdapter;
import matrix.rparse.data.adapters.SpinSourceAdapter;
import matrix.rparse.data.database.asynctask.AddPlanExpenseTask;
import matrix.rparse.data.database.asynctask.AddPlanIncomeTask;
import matrix.rparse.data.database.asynctask.GetBudgetCenterDetailsTask;
import matrix.rparse.data.database.asynctask.GetBudgetCenterTask;
import matrix.rparse.data.database.asynctask.GetCategoriesTask;
import matrix.rparse.data.database.asynctask.GetCategoryDetailsTask;
import matrix.rparse.data.database.asynctask.GetPersonDetailsTask;
import matrix.rparse.data.database.asynctask.GetPersonsTask;
import matrix.rparse.data.database.asynctask.GetPlanExpenseDetailsTask;
import matrix.rparse.data.database.asynctask.GetPlanIncomeDetailsTask;
import matrix.rparse.data.database.asynctask.GetPurseDetailsTask;
import matrix.rparse.data.database.asynctask.GetPursesTask;
import matrix.rparse.data.database.asynctask.GetSourceDetailsTask;
import matrix.rparse.data.database.asynctask.GetSourcesTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdatePlanExpensesTask;
import matrix.rparse.data.database.asynctask.UpdatePlanIncomesTask;
import matrix.rparse.data.database.asynctask.budget.RestrictionListener;
import matrix.rparse.data.dialogs.DayOfMonthChooseDialog;
import matrix.rparse.data.dialogs.DayOfWeekChooseDialog;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanExpensesWithCategory;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.PlanIncomesWithSource;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

/**
 * One activity serves both modes: planId 0 means a new entry, any other value means editing that
 * entry. It receives spinner selections and the day-of-week or day-of-month dialog results through
 * the two implemented callbacks.
 */
public class AddPlanActivity extends AppCompatActivity implements  AdapterView.OnItemSelectedListener,
        ItemChooseDialog.ItemChooseDialogListener {

    private EditText editDate, editDateTo, editTotal, editComment;
    private TextView txtRepeatWeekDays, txtRepeatMonthDays;
    private LinearLayout rowPeriodical;

    private RadioGroup radioGrFreq;

    /**
     * Mirrors the periodic switch. Several dates are generated only when this is true and
     * periodicSetting is also non-null.
     */
    private boolean isPeriodical = false;

    /**
     * Built in onDialogResult from the chosen days. It is reset to null when the frequency radio
     * changes or the periodic switch is turned off, so days picked for weeks are never applied as
     * month days.
     */
    private PeriodicSetting periodicSetting;

    private int year=2019;
    /**
     * catId and sourceId of 0 mean no category or source was preselected. purseId, budgetCenterId
     * and personId are the ids to reselect each time the matching list finishes loading.
     */
    private int planId, catId = 0, sourceId = 0, purseId = 1, budgetCenterId = 1, personId = 1;
    /**
     * Holds -1 when the caller passed no id. In that case the row stays hidden behind its plus
     * button and the type's default id is used instead.
     */
    private int predefinedPurseId = 1, predefinedBudgetCenterId = 1, predefinedPersonId = 1;
    /**
     * Per-type defaults, filled in onCreate from the entity classes' static getters.
     * onItemSelected uses them again whenever the type spinner changes.
     */
    private int defaultPurseIdExpense = 1, defaultBudgetCenterIdExpense = 1;
    private int defaultPurseIdIncome = 1, defaultBudgetCenterIdIncome = 1;
    private int defaultPersonIdIncome = 1, defaultPersonIdExpense = 1;

    private PlanType type;

    private Spinner spinPurses, spinPerson, spinCategory, spinType, spinBudgetCenter;

    private Button btnPlusPurse, btnPlusBudgetCenter, btnPlusPerson;
    private ConstraintLayout layoutPurse, layoutBudgetCenter, layoutPerson;

    private Purses purse;
    private Person person;
    private BudgetCenter budgetCenter;
    private Category category;
    private Sources source;

    private PlanExpenses planExpense;
    private PlanIncomes planIncome;

    /**
     * Set by initType just before it moves spinType, so the selection event that follows does not
     * start a second initType. onItemSelected clears the flag on that event, so a later user
     * choice of type does reload the lists.
     */
    private boolean initTypeAlready = false;

    private Switch swPeriodical;
    private DateTimePicker picker;

    /**
     * Called by the add and update tasks with the date of an entry that the budget restriction
     * refused. The toast is posted through runOnUiThread so it shows on the main thread whichever
     * thread makes the call.
     */
    private RestrictionListener restrictionListener = planEntryDate -> {
        Log.d("#### AddPlanActivity", "Restrict to add PlanEntry " + (new SimpleDateFormat("dd.MM.yyyy").format(planEntryDate)));
        String strForToast = App.getAppContext().getResources().getString(R.string.text_budget_restricted);
        runOnUiThread(() -> Toast.makeText(this, strForToast, Toast.LENGTH_LONG).show());
    };

    /**
     * Receives the purse loaded by GetPurseDetailsTask and moves the purse spinner to it, also
     * storing it in purse. It does nothing when the result is null or when the adapter is not yet
     * set. That is why callers start the detail task only after initSpinPurses has run.
     */
    private IQueryState purseListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            if (result == null) return;
            SpinPursesAdapter spinPursesAdapter = (SpinPursesAdapter) spinPurses.getAdapter();
            if (spinPursesAdapter == null) {
                return;
            }
            int spinnerPosition = spinPursesAdapter.getPosition((Purses)result);
            spinPurses.setSelection(spinnerPosition);
            purse = (Purses)spinPurses.getItemAtPosition(spinnerPosition);
            Log.d("spinnerPosition", String.valueOf(spinnerPosition));
            Log.d("AddPlanActivity", "Start purse = " + purse.name);
        }
    };

    /**
     * Same flow as purseListener, but for the budget center spinner and the budgetCenter field.
     */
    private IQueryState budgetCenterListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            if (result == null) return;
            SpinBudgetCenterAdapter spinBudgetCenterAdapter = (SpinBudgetCenterAdapter) spinBudgetCenter.getAdapter();
            if (spinBudgetCenterAdapter ==null) {
                return;
            }
            int spinnerPosition = spinBudgetCenterAdapter.getPosition((BudgetCenter)result);
            spinBudgetCenter.setSelection(spinnerPosition);
            budgetCenter = (BudgetCenter)spinBudgetCenter.getItemAtPosition(spinnerPosition);
            Log.d("spinnerPosition", String.valueOf(spinnerPosition));
            Log.d("AddPlanActivity", "Start budgetCenter = " + budgetCenter.name);
        }
    };

    /**
     * Same flow as purseListener, but for the person spinner and the person field.
     */
    private IQueryState personListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            if (result == null) return;
            SpinPersonsAdapter spinPersonsAdapter = (SpinPersonsAdapter) spinPerson.getAdapter();
            if (spinPersonsAdapter ==null) {
                return;
            }
            int spinnerPosition = spinPersonsAdapter.getPosition((Person)result);
            spinPerson.setSelection(spinnerPosition);
            person = (Person)spinPerson.getItemAtPosition(spinnerPosition);
            Log.d("spinnerPosition", String.valueOf(spinnerPosition));
            Log.d("AddPlanActivity", "Start person = " + person.name);
        }
    };

    /**
     * Shared by the insert and update tasks. The task result is unboxed to an int and returned to
     * the caller as the "planId" extra with RESULT_OK, and then the screen closes.
     */
    private IQueryState addListener = (result, error) -> {
        Intent intent = new Intent();
        intent.putExtra("planId", (int)result);
        setResult(RESULT_OK, intent);
        finish();
    };

    /**
     * Used only in edit mode, after initType has reported that the category or source list is
     * ready. It fills the form from the loaded entry and then reloads the three lists so they
     * select the entry's own purse, budget center and person.
     */
    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {

            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            DateFormat timeFormat = new SimpleDateFormat("HH:mm");
            // Always shows two decimals. For example, a total of 1500.5 becomes "1500.50", with
            // the decimal separator taken from the default locale.
            DecimalFormat formatter = new DecimalFormat("0.00");

            // Fallback ids of 1, which stay in place only if type matches neither case.
            int purse_id = 1;
            int budgetCenter_id = 1;
            int person_id = 1;
            if (result != null) {
                switch (type) {
                    case PLAN_EXPENSES: {
                        PlanExpensesWithCategory entry = (PlanExpensesWithCategory)result;
                        // Keeps a plain copy of the loaded row. The OK handler updates this
                        // object, and while it is still null (details not loaded yet) a click in
                        // edit mode does nothing.
                        planExpense = new PlanExpenses(entry);

                        purse_id = planExpense.purse_id;
                        budgetCenter_id = planExpense.budgetCenter;
                        person_id = planExpense.person_id;

                        editDate.setText(dateFormat.format(entry.getDate()));
                        picker.setDateFrom(entry.getDate().getTime());
                        // The category spinner is moved by categoryListener once the category
                        // lookup returns.
                        GetCategoryDetailsTask task = new GetCategoryDetailsTask(categoryListener, entry.categoryId);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        editTotal.setText(formatter.format(entry.totalSum));
                        // A non-empty comment is shown in the primary text color. Otherwise the
                        // field only gets the secondary color, so the empty field and its hint
                        // look muted.
                        if ((entry.comment != null) && (entry.comment.length() != 0)) {
                            editComment.setTextColor(getResources().getColor(R.color.primary_text));
                            editComment.setText(entry.comment);
                        } else
                            editComment.setTextColor(getResources().getColor(R.color.secondary_text));
                    }
                    break;

                    case PLAN_INCOMES: {
                        PlanIncomesWithSource entry = (PlanIncomesWithSource)result;
                        planIncome = new PlanIncomes(entry);

                        purse_id = planIncome.purse_id;
                        budgetCenter_id = planIncome.budgetCenter;
                        person_id = planIncome.person_id;
                        editDate.setText(dateFormat.format(entry.getDate()));
                        picker.setDateFrom(entry.getDate().getTime());

                        // The source spinner is moved by sourceListener once the source lookup
                        // returns.
                        GetSourceDetailsTask task = new GetSourceDetailsTask(sourceListener, entry.sourceId);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        editTotal.setText(formatter.format(entry.totalSum));
                        if ((entry.comment != null) && (entry.comment.length() != 0)) {
                            editComment.setTextColor(getResources().getColor(R.color.primary_text));
                            editComment.setText(entry.comment);
                        } else
                            editComment.setTextColor(getResources().getColor(R.color.secondary_text));
                    }
                    break;
                }
                // An existing entry always has a purse, a budget center and a person, so all three
                // rows are shown and their plus buttons hidden.
                layoutPurse.setVisibility(View.VISIBLE);
                btnPlusPurse.setVisibility(View.GONE);
                layoutBudgetCenter.setVisibility(View.VISIBLE);
                btnPlusBudgetCenter.setVisibility(View.GONE);
                layoutPerson.setVisibility(View.VISIBLE);
                btnPlusPerson.setVisibility(View.GONE);

                // These final copies exist because the task lambdas below can capture only
                // effectively final locals.
                final int purse_id_final = purse_id;
                final int person_id_final = person_id;

                final int budgetCenter_id_final = budgetCenter_id;
                // The list load and the detail lookup are chained: the detail task starts only
                // after initSpinPurses has set the adapter. initSpinPurses first selects item 0,
                // and purseListener then moves the spinner to the entry's purse. The same chain
                // follows for budget centers and persons, and the three chains run independently
                // of each other.
                GetPursesTask tskPurses = new GetPursesTask((resultPurses, error1) -> {
                    if (resultPurses != null) {
                        initSpinPurses((List<Purses>)resultPurses);
                        GetPurseDetailsTask task = new GetPurseDetailsTask(purseListener, purse_id_final);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                tskPurses.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                GetBudgetCenterTask tskBudgetCenter = new GetBudgetCenterTask((resultBudgetCenter, error1) -> {
                    if (resultBudgetCenter != null) {
                        initSpinBudgetCenter((List<BudgetCenter>) resultBudgetCenter);
                        GetBudgetCenterDetailsTask task = new GetBudgetCenterDetailsTask(budgetCenterListener, budgetCenter_id_final);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                tskBudgetCenter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                GetPersonsTask tskPerson = new GetPersonsTask((resultPerson, error1) -> {
                    if (resultPerson != null) {
                        initSpinPerson((List<Person>)resultPerson);
                        GetPersonDetailsTask task = new GetPersonDetailsTask(personListener, person_id_final);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                tskPerson.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // A null result from the details task shows an info dialog and leaves the form as
                // it is.
                Misc.ShowInfo("Планирование бюджета","Ошибка данных...", AddPlanActivity.this);
            }
        }
    };

    /**
     * Only moves the shared category spinner. The source field itself is set by the onItemSelected
     * event that this selection raises.
     */
    private IQueryState sourceListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            SpinSourceAdapter sourceAdapter = (SpinSourceAdapter) spinCategory.getAdapter();
            if (sourceAdapter !=null) {
                int spinnerPosition = sourceAdapter.getPosition((Sources)result);
                spinCategory.setSelection(spinnerPosition);
                Log.d("#### AddPlan", "sourceListener setSource");
            }
        }
    };

    /**
     * Only moves the shared category spinner. The category field itself is set by the
     * onItemSelected event that this selection raises.
     */
    private IQueryState categoryListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            SpinCategoryAdapter categoryAdapter = (SpinCategoryAdapter) spinCategory.getAdapter();
            if (categoryAdapter !=null) {
                int spinnerPosition = categoryAdapter.getPosition((Category)result);
                spinCategory.setSelection(spinnerPosition);
                Log.d("#### AddPlan", "categoryListener setCategory");
            }
        }
    };

    /**
     * Callback that initType fires once the category or source spinner has its adapter and its
     * initial selection. It does not wait for the purse, budget center or person lists.
     */
    private interface InitTypeListener {
        void onSetType();
    }

    /**
     * Builds one entity per date in periodic, each with the same sum and comment and the current
     * purse, budget center, person and category or source. All of them go to one insert task as
     * varargs. A parallel list pairs each entity with its category or source and person for a
     * single Firestore batch. For example, 3 dates give an array of 3, one task and one batch of
     * 3.
     */
    private void AddNewPlan(List<Date> periodic, BigDecimal totalSum, String comment,
                            FirebaseUser user, FirestoreEngine firestoreEngine) {
        int i = 0;
        switch (type) {
            case PLAN_EXPENSES: {
                List<PlanExpensesWithCategory> addPlansWithCat = new ArrayList<>();
                PlanExpenses[] addPlanExpense = new PlanExpenses[periodic.size()];
                for (Date date: periodic) {
                    // i is the array slot being filled. After the increment, i-1 points back at
                    // the entity just created so it can be wrapped for the Firestore list.
                    addPlanExpense[i] = new PlanExpenses(date, totalSum, category.id, budgetCenter.id,
                            comment, purse.id, person.id);
                    i++;
                    addPlansWithCat.add(new PlanExpensesWithCategory(addPlanExpense[i-1], category, person));
                }
                AddPlanExpenseTask tsk = new AddPlanExpenseTask(addListener, restrictionListener);
                tsk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addPlanExpense);
                // The Firestore upload starts right after the local insert task is queued, not
                // after it completes. It happens only for a signed-in user when uploading new data
                // is enabled.
                if ((user != null) && firestoreEngine.isUploadNewEnabled()) {
                    firestoreEngine.addPlanExpensesAuthBatch(user, addPlansWithCat);
                }
            }
            break;

            case PLAN_INCOMES:{
                List<PlanIncomesWithSource> addPlansWithSource = new ArrayList<>();
                PlanIncomes[] addPlanIncomes = new PlanIncomes[periodic.size()];
                for (Date date: periodic) {
                    addPlanIncomes[i] = new PlanIncomes(date, totalSum, source.id, budgetCenter.id,
                            comment, purse.id, person.id);
                    i++;
                    addPlansWithSource.add(new PlanIncomesWithSource((addPlanIncomes[i-1]), source, person));
                }
                AddPlanIncomeTask tsk = new AddPlanIncomeTask(addListener, restrictionListener);
                tsk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addPlanIncomes);
                if ((user != null) && firestoreEngine.isUploadNewEnabled()) {
                    firestoreEngine.addPlanIncomesAuthBatch(user, addPlansWithSource);
                }
            }
            break;
        }
    }

    /**
     * Reads the hint once, at setup. On focus the label under the field appears and the hint is
     * cleared so the two don't overlap; on losing focus the label hides and the saved hint comes
     * back.
     */
    private void editSetFocusListener(final EditText editText, final TextView txtUnderEdit) {
        final String hint = editText.getHint().toString();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txtUnderEdit.setVisibility(View.VISIBLE);
                    editText.setHint("");
                } else {
                    txtUnderEdit.setVisibility(View.GONE);
                    editText.setHint(hint);
                }
            }
        });
    }

    /**
     * Item 0 is stored directly, so budgetCenter holds a value even before any selection event or
     * detail lookup. The selection listener is attached only after the adapter is in place.
     */
    private void initSpinBudgetCenter(List<BudgetCenter> budgetCenterList) {
        SpinBudgetCenterAdapter adapter = new SpinBudgetCenterAdapter(this, budgetCenterList);
        spinBudgetCenter.setAdapter(adapter);
        spinBudgetCenter.setSelection(0);
        budgetCenter = (BudgetCenter)spinBudgetCenter.getItemAtPosition(0);
        Log.d("AddPlanActivity", "Start budgetCenter = " + budgetCenter.name);
        spinBudgetCenter.setOnItemSelectedListener(this);
    }

    /**
     * Same pattern as initSpinBudgetCenter: item 0 is stored in person before the listener is
     * attached.
     */
    private void initSpinPerson(List<Person> personList) {
        SpinPersonsAdapter adapter = new SpinPersonsAdapter(this, personList);
        spinPerson.setAdapter(adapter);
        spinPerson.setSelection(0);
        person = (Person)spinPerson.getItemAtPosition(0);
        Log.d("AddPlanActivity", "Start person = " + person.name);
        spinPerson.setOnItemSelectedListener(this);
    }

    /**
     * Same pattern as initSpinBudgetCenter: item 0 is stored in purse before the listener is
     * attached.
     */
    private void initSpinPurses(List<Purses> pursesList) {
        SpinPursesAdapter adapter = new SpinPursesAdapter(this, pursesList);
        spinPurses.setAdapter(adapter);
        spinPurses.setSelection(0);
        purse = (Purses)spinPurses.getItemAtPosition(0);
        Log.d("AddPlanActivity", "Start purse = " + purse.name);
        spinPurses.setOnItemSelectedListener(this);
    }

    /**
     * Reloads the shared spinCategory with categories for expenses or sources for incomes, selects
     * catId or sourceId when it is non-zero (otherwise a default), and then calls listener, which
     * may be null. It also starts three independent loads for purses, budget centers and persons,
     * each followed by a detail lookup for purseId, budgetCenterId or personId. No order holds
     * among these four loads.
     */
    private void initType(final InitTypeListener listener) {
        Log.d("#### AddPlan", "initType");
        switch (type) {
            case PLAN_EXPENSES: {
                initTypeAlready = true;
                // Position 0 of spinType stands for expenses and position 1 for incomes, matching
                // the mapping in onItemSelected.
                spinType.setSelection(0);
                GetCategoriesTask tskRow = new GetCategoriesTask((result, error) -> {
                    if (result != null) {
                        SpinCategoryAdapter adapter = new SpinCategoryAdapter(this,
                                R.layout.dropdown_item_category, android.R.id.text1, (List<Category>) result);
                        spinCategory.setAdapter(adapter);
                        // For a preselected category, listener waits for the category lookup. It
                        // is called even when that lookup returns null, so edit mode still
                        // proceeds.
                        if (catId != 0) {
                            GetCategoryDetailsTask task = new GetCategoryDetailsTask((result1, error1) -> {
                                if (result1 != null) {
                                    int spinnerPosition = adapter.getPosition((Category) result1);
                                    spinCategory.setSelection(spinnerPosition);
                                    Log.d("#### AddPlan", "initType setCategory");
                                }
                                if (listener != null) {
                                    listener.onSetType();
                                }
                            }, catId);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // With no preselected category, the adapter is searched for a Category
                            // built with id 1. The match depends on how the adapter compares
                            // Category objects.
                            final int spinnerPosition = adapter.getPosition(new Category(1,"Прочее", 117440512));
                            spinCategory.setSelection(spinnerPosition);
                            Log.d("#### AddPlan", "initType setCategoryDefault");
                            category = (Category)spinCategory.getItemAtPosition(0);
                            Log.d("#### AddPlan", "Start category = " + category.name);
                            if (listener != null) listener.onSetType();
                        }
                        // Attached after the adapter is set, so the user's later picks update
                        // category or source through onItemSelected.
                        spinCategory.setOnItemSelectedListener(this);
                    }

                });
                tskRow.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            break;
            case PLAN_INCOMES: {
                initTypeAlready = true;
                spinType.setSelection(1);
                GetSourcesTask tskRow = new GetSourcesTask((result, error) -> {
                    if (result != null) {
                        SpinSourceAdapter adapter = new SpinSourceAdapter(this,
                                R.layout.dropdown_item_category, android.R.id.text1, (List<Sources>) result);
                        spinCategory.setAdapter(adapter);
                        if (sourceId != 0) {
                            GetSourceDetailsTask task = new GetSourceDetailsTask((result1, error1) -> {
                                if (result1 != null) {
                                    int spinnerPosition = adapter.getPosition((Sources) result1);
                                    spinCategory.setSelection(spinnerPosition);
                                    Log.d("#### AddPlan", "initType setSource");
                                }
                                if (listener != null) {
                                    listener.onSetType();
                                }
                            }, sourceId);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // With no preselected source, the first source in the list becomes the
                            // default.
                            spinCategory.setSelection(0);
                            Log.d("#### AddPlan", "initType setSourceDefault");
                            source = (Sources)spinCategory.getItemAtPosition(0);
                            Log.d("#### AddPlan", "Start source = " + source.name);
                            if (listener != null) listener.onSetType();
                        }
                        spinCategory.setOnItemSelectedListener(this);
                    }
                });
                tskRow.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            break;
        }
        // Uses purseId as it stands now. In add mode it was chosen in onCreate or onItemSelected,
        // and in edit mode detailsListener later reloads the list with the entry's own id.
        GetPursesTask tskPurse = new GetPursesTask((result, error) -> {
            if (result != null) {
                initSpinPurses((List<Purses>)result);
                GetPurseDetailsTask task = new GetPurseDetailsTask(purseListener, purseId);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        tskPurse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        GetBudgetCenterTask tskBudgetCenter = new GetBudgetCenterTask((result, error) -> {
            if (result != null) {
                initSpinBudgetCenter((List<BudgetCenter>)result);
                GetBudgetCenterDetailsTask task = new GetBudgetCenterDetailsTask(budgetCenterListener, budgetCenterId);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        tskBudgetCenter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        GetPersonsTask tskPerson = new GetPersonsTask((result, error) -> {
            if (result != null) {
                initSpinPerson((List<Person>)result);
                GetPersonDetailsTask task = new GetPersonDetailsTask(personListener, personId);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        tskPerson.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both the date and the total are checked without stopping early, so every empty field gets
     * its error at once. The selection check that follows fails silently: it returns false with no
     * message when the purse, the budget center or the person is null, or when both category and
     * source are null.
     */
    private boolean validateField() {
        boolean result = true;
        List<EditText> list = new ArrayList<>();
        list.add(editDate);
        list.add(editTotal);
        for (EditText editText : list) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.setError(getResources().getString(R.string.tip_field_must_fill));
                result = false;
            }
        }
        if ((source == null && category == null) || purse == null || budgetCenter == null || person == null) result = false;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the intent. A recreated activity reads the keys written by
        // onSaveInstanceState, which hold the launch parameters rather than the user's current
        // choices. The "type" value must name a PlanType constant, because valueOf rejects
        // anything else.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            planId = intent.getIntExtra("id", 0);
            type = PlanType.valueOf(intent.getStringExtra("type"));
            catId = intent.getIntExtra("catId", 0);
            sourceId = intent.getIntExtra("sourceId", 0);
            // -1 marks that the caller passed no purse, budget center or person, which later
            // drives both row visibility and the choice of default.
            predefinedPurseId = intent.getIntExtra("purseId", -1);
            predefinedBudgetCenterId = intent.getIntExtra("budgetCenterId", -1);
            predefinedPersonId = intent.getIntExtra("personId", -1);
        } else {
            planId = savedInstanceState.getInt("id");
            type = PlanType.valueOf(savedInstanceState.getString("type"));
            catId = savedInstanceState.getInt("catId");
            sourceId = savedInstanceState.getInt("sourceId");
            predefinedPurseId = savedInstanceState.getInt("purseId");
            predefinedBudgetCenterId = savedInstanceState.getInt("budgetCenterId");
            predefinedPersonId = savedInstanceState.getInt("personId");
        }

        // Income entries use the getDefaultIdIncomes values, and expense entries use the
        // getDefaultIdReceipts values.
        defaultPurseIdIncome = Purses.getDefaultIdIncomes();
        defaultBudgetCenterIdIncome = BudgetCenter.getDefaultIdIncomes();
        defaultPurseIdExpense = Purses.getDefaultIdReceipts();
        defaultBudgetCenterIdExpense = BudgetCenter.getDefaultIdReceipts();
        defaultPersonIdIncome = Person.getDefaultIdIncomes();
        defaultPersonIdExpense = Person.getDefaultIdReceipts();

        setContentView(R.layout.activity_add_plan);

        final TextView txtTot = (TextView) findViewById(R.id.txtTotal);
        final TextView txtComm = (TextView) findViewById(R.id.txtComment);
        txtRepeatWeekDays = findViewById(R.id.txtRepeatWeekDays);
        txtRepeatMonthDays = findViewById(R.id.txtRepeatMonthDays);

        txtRepeatMonthDays.setVisibility(View.VISIBLE);
        txtRepeatWeekDays.setVisibility(View.GONE);

        editDate = (EditText) findViewById(R.id.textDateFrom);
        editTotal = (EditText) findViewById(R.id.editTotal);
        editComment = (EditText) findViewById(R.id.editComment);
        editDateTo = (EditText) findViewById(R.id.textDateTo);

        spinPurses = (Spinner) findViewById(R.id.spinPurses);
        spinBudgetCenter = (Spinner) findViewById(R.id.spinBudgetCenter);
        spinPerson = (Spinner) findViewById(R.id.spinPerson);

        btnPlusPurse = (Button) findViewById(R.id.btnPlusPurse);
        btnPlusBudgetCenter = (Button) findViewById(R.id.btnPlusBudgetCenter);
        btnPlusPerson = (Button) findViewById(R.id.btnPlusPerson);

        layoutPurse = (ConstraintLayout) findViewById(R.id.layoutPurse);
        layoutBudgetCenter = (ConstraintLayout) findViewById(R.id.layoutBudgetCenter);
        layoutPerson = (ConstraintLayout) findViewById(R.id.layoutPerson);

        radioGrFreq = (RadioGroup) findViewById(R.id.radioGrFreq);
        // Changing the frequency discards any previously chosen days and shows the matching day
        // picker text: days of the week for a weekly plan, days of the month for a monthly one.
        radioGrFreq.setOnCheckedChangeListener((radioGroup, i) -> {
            periodicSetting = null;
            switch (i) {
                case R.id.radioFilterWeek:
                    txtRepeatMonthDays.setVisibility(View.GONE);
                    txtRepeatWeekDays.setVisibility(View.VISIBLE);
                    break;
                case R.id.radioFilterMon:
                    txtRepeatMonthDays.setVisibility(View.VISIBLE);
                    txtRepeatWeekDays.setVisibility(View.GONE);
                    break;
            }
        });

        // The plus buttons only reveal their rows. The spinners are loaded either way, so a hidden
        // row still contributes its default selection to the saved entry.
        btnPlusPurse.setOnClickListener(v -> {
            layoutPurse.setVisibility(View.VISIBLE);
            btnPlusPurse.setVisibility(View.GONE);
        });

        btnPlusBudgetCenter.setOnClickListener(v -> {
            layoutBudgetCenter.setVisibility(View.VISIBLE);
            btnPlusBudgetCenter.setVisibility(View.GONE);
        });

        btnPlusPerson.setOnClickListener(v ->{
            layoutPerson.setVisibility(View.VISIBLE);
            btnPlusPerson.setVisibility(View.GONE);
        });

        editSetFocusListener(editTotal, txtTot);
        editSetFocusListener(editComment, txtComm);

        spinType = (Spinner) findViewById(R.id.spinType);
        spinCategory = (Spinner) findViewById(R.id.spinCategory);

        spinType.setOnItemSelectedListener(this);

        rowPeriodical = (LinearLayout) findViewById(R.id.rowPeriodical);
        swPeriodical = (Switch) findViewById(R.id.swPeriodical);
        // For a new entry the periodic switch is offered, and each row is shown only when the
        // caller predefined its value. When editing, the switch is hidden, since an edit changes
        // one entry.
        if (planId == 0) {
            swPeriodical.setVisibility(View.VISIBLE);
            if (predefinedPurseId == -1) {
                layoutPurse.setVisibility(View.GONE);
                btnPlusPurse.setVisibility(View.VISIBLE);
            } else {
                layoutPurse.setVisibility(View.VISIBLE);
                btnPlusPurse.setVisibility(View.GONE);
            }

            if (predefinedBudgetCenterId == -1) {
                layoutBudgetCenter.setVisibility(View.GONE);
                btnPlusBudgetCenter.setVisibility(View.VISIBLE);
            } else {
                layoutBudgetCenter.setVisibility(View.VISIBLE);
                btnPlusBudgetCenter.setVisibility(View.GONE);
            }

            if (predefinedPersonId == -1) {
                layoutPerson.setVisibility(View.GONE);
                btnPlusPerson.setVisibility(View.VISIBLE);
            } else {
                layoutPerson.setVisibility(View.VISIBLE);
                btnPlusPerson.setVisibility(View.GONE);
            }
        } else
            swPeriodical.setVisibility(View.GONE);
        // A predefined id wins over the type's default. For example, an expense launched without
        // "purseId" gets -1 and so uses defaultPurseIdExpense. In edit mode these ids stay as they
        // are and the entry's own ids are applied later by detailsListener.
        if (planId == 0) {
            if (predefinedPurseId == -1) {
                if (type == PlanType.PLAN_EXPENSES)
                    purseId = defaultPurseIdExpense;
                else
                    purseId = defaultPurseIdIncome;
            } else {
                purseId = predefinedPurseId;
            }

            if (predefinedBudgetCenterId == -1) {
                if (type == PlanType.PLAN_EXPENSES)
                    budgetCenterId = defaultBudgetCenterIdExpense;
                else
                    budgetCenterId = defaultBudgetCenterIdIncome;
            } else {
                budgetCenterId = predefinedBudgetCenterId;
            }

            if (predefinedPersonId == -1) {
                if (type == PlanType.PLAN_EXPENSES)
                    personId = defaultPersonIdExpense;
                else
                    personId = defaultPersonIdIncome;
            } else {
                personId = predefinedPersonId;
            }
        }
        // Turning the switch off also drops periodicSetting, so turning it back on requires
        // choosing the days again.
        swPeriodical.setOnCheckedChangeListener((compoundButton, b) -> {
            isPeriodical = b;
            if (b)
                rowPeriodical.setVisibility(View.VISIBLE);
            else {
                rowPeriodical.setVisibility(View.GONE);
                periodicSetting = null;
            }
        });

        // Both dialogs report back through onDialogResult, which tells them apart by the tag
        // passed to show.
        txtRepeatMonthDays.setOnClickListener(v->{
            FragmentManager fm = getSupportFragmentManager();
            DayOfMonthChooseDialog.newInstance().show(fm, "dialog_choose_dayofmonth");
        });
        txtRepeatWeekDays.setOnClickListener(v->{
            FragmentManager fm = getSupportFragmentManager();
            DayOfWeekChooseDialog.newInstance().show(fm, "dialog_choose_dayofweek");
        });

        // The picker drives both the start date and the end date fields. The start is set to the
        // current moment, and the end comes from Misc.calSetEndOfYear applied to the current
        // calendar.
        picker = new DateTimePicker(this, true);
        picker.setEditText(editDate, null, editDateTo, null);
        picker.setCurrentFrom();
        Calendar c = Calendar.getInstance();
        c = Misc.calSetEndOfYear(c);
        picker.setDateTo(c.getTime().getTime());

        // Created once and captured by the OK handler, so every click uses the same instances.
        Auth auth = new Auth(this);
        FirestoreEngine firestoreEngine = new FirestoreEngine();

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v -> {
            String strComment;
            if (validateField()) {
                Date startDate = picker.getDateFrom();
                BigDecimal totalSum = Misc.parseAmount(editTotal);
                // A null result from Misc.parseAmount ends the click without saving.
                if (totalSum == null) return;
                strComment = editComment.getText().toString();
                // An empty comment is stored as null rather than as an empty string.
                if (strComment.equals("")) strComment = null;
                FirebaseUser user = auth.checkIsAuthFireBase();
                if (planId == 0) {
                    // Several dates are used only when the switch is on and days have been chosen.
                    // Otherwise a single entry is made on the start date, even if the switch is
                    // on.
                    if (isPeriodical && (periodicSetting != null)) {
                        Date endDate = picker.getDateTo();
                        // Only the end date is taken at click time. The start date was fixed when
                        // the days dialog returned.
                        periodicSetting.setEndDate(endDate);
                        List<Date> periodic = periodicSetting.getPeriodicList();
                        AddNewPlan(periodic, totalSum, strComment, user, firestoreEngine);
                    } else {
                        List<Date> dates = new ArrayList<>();
                        dates.add(startDate);
                        AddNewPlan(dates, totalSum, strComment, user, firestoreEngine);
                    }
                } else {
                    switch (type) {
                        case PLAN_EXPENSES:
                            if (planExpense != null) {
                                // The old state is copied before any field changes. Its hash tells
                                // the update task which record to replace, and Firestore receives
                                // both the old and the new version.
                                PlanExpenses planExpenseOld = new PlanExpenses(planExpense);
                                planExpense.setDate(startDate);
                                planExpense.totalSum = totalSum;
                                planExpense.comment = strComment;
                                planExpense.categoryId = category.id;
                                planExpense.purse_id = purse.id;
                                planExpense.budgetCenter = budgetCenter.id;
                                planExpense.person_id = person.id;
                                // addListener finishes the screen when this task completes.
                                UpdatePlanExpensesTask tskExp = new UpdatePlanExpensesTask(addListener,
                                        planExpenseOld.hash, restrictionListener);
                                tskExp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, planExpense);
                                if ((user != null) && firestoreEngine.isUploadNewEnabled()) {
                                    PlanExpensesWithCategory fbPlan = new PlanExpensesWithCategory(planExpense, category, person);
                                    firestoreEngine.updatePlanExpensesAuth(user, planExpenseOld, fbPlan);
                                }
                            }
                            break;

                        case PLAN_INCOMES:
                            if (planIncome != null) {
                                PlanIncomes planIncomesOld = new PlanIncomes(planIncome);
                                planIncome.setDate(startDate);
                                planIncome.totalSum = totalSum;
                                planIncome.comment = strComment;
                                planIncome.sourceId = source.id;
                                planIncome.purse_id = purse.id;
                                planIncome.budgetCenter = budgetCenter.id;
                                planIncome.person_id = person.id;
                                UpdatePlanIncomesTask tskInc = new UpdatePlanIncomesTask(addListener,
                                        planIncomesOld.hash, restrictionListener);
                                tskInc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, planIncome);
                                if ((user != null) && firestoreEngine.isUploadNewEnabled()) {
                                    PlanIncomesWithSource fbPlan = new PlanIncomesWithSource(planIncome, source, person);
                                    firestoreEngine.updatePlanIncomesAuth(user, planIncomesOld, fbPlan);
                                }
                            }
                            break;
                    }
                }
            }
        });

        Button btnCancel=(Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> finish());

        // In edit mode the entry is loaded only after initType reports that the category or source
        // list is ready, so detailsListener can select the entry's value in an existing adapter.
        if (planId == 0) {
            setTitle(R.string.action_add_entry);
            initType(null);
        } else {
            setTitle(R.string.action_edit_entry);
            initType(() -> {
                Log.d("#### AddPlan", "initType is READY!");
                switch (type) {
                    case PLAN_EXPENSES: {
                        GetPlanExpenseDetailsTask tskExp = new GetPlanExpenseDetailsTask(detailsListener, planId);
                        tskExp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;

                    case PLAN_INCOMES: {
                        GetPlanIncomeDetailsTask tskInc = new GetPlanIncomeDetailsTask(detailsListener, planId);
                        tskInc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                }
            });
        }
    }

    @Override
    public void onDialogResult(Object[] arrid, String dialogTag) {
        if ((arrid == null) || (arrid.length == 0)) {
            Log.d("####","onDialogResult = null");
            return;
        }
        if (!dialogTag.equals("dialog_choose_dayofweek") && !dialogTag.equals("dialog_choose_dayofmonth")) {
            Toast.makeText(this, "Ошибка диалога удаления...", Toast.LENGTH_SHORT).show();
            Log.d("####","Неправильный tag! " + dialogTag);
            return;
        }
        Integer[] arrInt = new Integer[arrid.length];
        StringBuilder vals = new StringBuilder();
        for (int i=0; i<arrid.length; i++) {
            arrInt[i] = (int)arrid[i];
            if (dialogTag.equals("dialog_choose_dayofweek")) {
                vals.append(Misc.getDayOfWeekShort((int) arrid[i]));
                vals.append(",");
            } else {
                vals.append((int)arrid[i]).append(",");

            }
        }
        if (vals.length()>0)
            vals = new StringBuilder(vals.substring(0, vals.length() - 1));
        switch (dialogTag) {
            case "dialog_choose_dayofweek":
                // The start date comes from the picker at this moment. Changing the start date
                // afterwards does not affect this setting; only its end date is set when OK is
                // pressed.
                periodicSetting = new PeriodicSetting(PeriodicSetting.PeriodSetting.WEEK, picker.getDateFrom(), Arrays.asList(arrInt), null);
                txtRepeatWeekDays.setText(vals.toString());
                break;
            case "dialog_choose_dayofmonth":
                periodicSetting = new PeriodicSetting(PeriodicSetting.PeriodSetting.MONTH, picker.getDateFrom(), null, Arrays.asList(arrInt));
                txtRepeatMonthDays.setText(vals.toString());
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        int spinnerId = parent.getId();
        switch (spinnerId) {
            case R.id.spinPurses:
                purse = (Purses)parent.getItemAtPosition(pos);
                break;
            case R.id.spinBudgetCenter:
                budgetCenter = (BudgetCenter)parent.getItemAtPosition(pos);
                break;
            case R.id.spinPerson:
                person = (Person)parent.getItemAtPosition(pos);
                break;
            // Switching the type picks that type's preselect ids (a predefined id still wins) and,
            // unless initType itself caused this event, reruns initType to reload the lists. For
            // example, when the user picks incomes the flag is false, so sources replace
            // categories and the purse, budget center and person spinners reselect the income
            // defaults.
            case R.id.spinType:
                switch(pos){
                    case 0: {
                        type = PlanType.PLAN_EXPENSES;
                        if (predefinedPurseId == -1) {
                            purseId = defaultPurseIdExpense;
                        } else {
                            purseId = predefinedPurseId;
                        }
                        if (predefinedBudgetCenterId == -1) {
                            budgetCenterId = defaultBudgetCenterIdExpense;
                        } else {
                            budgetCenterId = predefinedBudgetCenterId;
                        }
                        if (predefinedPersonId == -1) {
                            personId = defaultPersonIdExpense;
                        } else {
                            personId = predefinedPersonId;
                        }
                    }
                    break;
                    case 1:{
                        type = PlanType.PLAN_INCOMES;
                        if (predefinedPurseId == -1) {
                            purseId = defaultPurseIdIncome;
                        } else {
                            purseId = predefinedPurseId;
                        }
                        if (predefinedBudgetCenterId == -1) {
                            budgetCenterId = defaultBudgetCenterIdIncome;
                        } else {
                            budgetCenterId = predefinedBudgetCenterId;
                        }
                        if (predefinedPersonId == -1) {
                            personId = defaultPersonIdIncome;
                        } else {
                            personId = predefinedPersonId;
                        }
                    }
                    break;
                }
                if (!initTypeAlready) {
                    Log.d("#### AddPlan", "spinType onItemSelected. initType will be run now");
                    initType(null);
                }
                // Cleared on every type event, so only the single event that follows initType's
                // own setSelection is skipped.
                initTypeAlready = false;
                break;
            // spinCategory holds categories or sources depending on type, so the item is cast and
            // stored according to the current type.
            case R.id.spinCategory: {
                switch (type) {
                    case PLAN_EXPENSES:
                        category = (Category)parent.getItemAtPosition(pos);
                        break;
                    case PLAN_INCOMES:
                        source = (Sources)parent.getItemAtPosition(pos);
                        break;
                }
            }
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", planId);
        outState.putString("type", type.name());
        outState.putInt("catId", catId);
        outState.putInt("sourceId", sourceId);
        outState.putInt("purseId", predefinedPurseId);
        outState.putInt("budgetCenterId", predefinedBudgetCenterId);
        outState.putInt("personId", predefinedPersonId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The constant names travel as strings in the intent and the saved bundle and are read back
     * with valueOf, so renaming a constant breaks those callers. Positions 0 and 1 of spinType map
     * to these two values.
     */
    public enum PlanType {
        PLAN_EXPENSES,
        PLAN_INCOMES
    }
}
