/*
 * Shows a filter form whose rows all start hidden; only the protected init methods make a row
 * visible again. onCreate binds the views, reads any filter passed in the "filter" intent extra,
 * and builds the date picker. Each init method restores its row from that saved filter: spinners
 * by matching label text, entity lists by loading records from ids on background tasks. Choose
 * dialogs send selections back through onDialogResult, which replaces the matching array. OK packs
 * the spinner labels, dates, arrays and hidden flag into a new ListFilter returned as the result;
 * Cancel only resets the form; Back and Home return a cancelled result.
 */
package matrix.rparse.data.activities.filter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.DateTimePicker;
import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.GetBudgetCenterByIdTask;
import matrix.rparse.data.database.asynctask.GetCategoriesByIdTask;
import matrix.rparse.data.database.asynctask.GetPersonDetailsTask;
import matrix.rparse.data.database.asynctask.GetProductsByIdTask;
import matrix.rparse.data.database.asynctask.GetPursesByIdTask;
import matrix.rparse.data.database.asynctask.GetShopsByIdListTask;
import matrix.rparse.data.database.asynctask.GetSourcesByIdTask;
import matrix.rparse.data.dialogs.BudgetCenterChooseDialog;
import matrix.rparse.data.dialogs.CategoryChooseDialog;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.PersonChooseDialog;
import matrix.rparse.data.dialogs.ProductChooseDialog;
import matrix.rparse.data.dialogs.PurseChooseDialog;
import matrix.rparse.data.dialogs.ShopChooseDialog;
import matrix.rparse.data.dialogs.SourceChooseDialog;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;

/**
 * Abstract, so a concrete subclass decides which rows to show. It is also the listener the choose
 * dialogs report to, and the dialog tag says which selection came back.
 */
public abstract class FilterActivity extends AppCompatActivity
        implements ItemChooseDialog.ItemChooseDialogListener {
    /**
     * These tags are used twice: as fragment tags in showChooseDialog and as dispatch keys in
     * onDialogResult. Each value must stay unique and identical in both places.
     */
    private static final String DIALOG_CHOOSE_PRODUCT = "dialog_choose_product";
    private static final String DIALOG_CHOOSE_SHOP = "dialog_choose_shop";
    private static final String DIALOG_CHOOSE_CATEGORY = "dialog_choose_category";
    private static final String DIALOG_CHOOSE_SOURCE = "dialog_choose_source";
    private static final String DIALOG_CHOOSE_PURSES = "dialog_choose_purses";
    private static final String DIALOG_CHOOSE_BUDGETCENTERS = "dialog_choose_budget_centers";
    private static final String DIALOG_CHOOSE_PERSONS = "dialog_choose_persons";
    /**
     * Row containers are protected so subclasses can reach them. onCreate hides every row, and
     * only the matching init method shows it again.
     */
    protected LinearLayout rowLoaded;
    protected LinearLayout rowPaymentMethod;
    protected LinearLayout rowShop;
    protected LinearLayout rowProduct;
    protected LinearLayout rowCategory;
    protected LinearLayout rowDate;
    protected LinearLayout rowPerson;
    protected LinearLayout rowPurse;
    protected LinearLayout rowBudgetCenter;
    protected LinearLayout rowScore;
    protected LinearLayout rowSource;
    protected LinearLayout rowHidden;
    protected LinearLayout rowOperationType;

    /**
     * Each spinner's list starts with a hint label at position 0. spinnersHasSelection reads that
     * position as "no constraint".
     */
    private Spinner spinLoaded;
    private Spinner spinPaymentMethod;
    private Spinner spinScore;
    private Spinner spinOperationType;
    /**
     * Caption labels for the chosen lists. Each stays hidden until a selection exists, then shows
     * the row hint followed by a formatted count.
     */
    private TextView txtProduct;
    private TextView txtCategory;
    private TextView txtShop;
    private TextView txtSource;
    private TextView txtBudgetCenter;
    private TextView txtPurse;
    private TextView txtPerson;

    /**
     * The picker drives these date fields. Their text, not the picker, decides whether a date
     * bound is sent back.
     */
    private EditText txtFromDate;
    private EditText txtToDate;
    /**
     * Tapping one of these fields opens its choose dialog. Each shows the chosen names one per
     * line.
     */
    private TextView editProduct;
    private TextView editCategory;
    private TextView editShop;
    private TextView editSource;
    private TextView editPurse;
    private TextView editBudgetCenter;
    private TextView editPerson;
    private CheckBox chkHidden;
    /**
     * Filter received through the "filter" extra. It is null when the activity starts without one,
     * and then every init method skips its restore step.
     */
    private ListFilter savedFilter;
    /**
     * Current selections per criterion; null means nothing is chosen and the criterion is left out
     * of the result. Restore callbacks and onDialogResult replace an array whole, never adding to
     * it, and setDefaults puts them back to null.
     */
    private Products[] products;
    private Category[] categories;
    private Shops[] shops;
    private Sources[] sources;
    private Purses[] purses;
    private BudgetCenter[] budgetCenters;
    private Person[] persons;
    /**
     * setDefaults replaces this object, so code must always read it through the field and never
     * keep its own reference.
     */
    private DateTimePicker picker;

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The intent goes back with RESULT_OK in every case. When nothing is selected it
            // carries no "filter" extra, which lets the caller tell "no criteria" apart from a
            // filter that has criteria.
            Intent intent = new Intent();
            if (spinnersHasSelection()) {
                Log.d("####", "FilterActivity has selected items!");
                // Spinner values are stored as their displayed label text. An untouched spinner
                // therefore passes its hint label whenever some other criterion is set. The init
                // methods restore by matching these same strings through getPosition.
                String loaded = (String) spinLoaded.getSelectedItem();
                String paymentMethod = (String) spinPaymentMethod.getSelectedItem();
                String operationType = (String) spinOperationType.getSelectedItem();
                String score = (String) spinScore.getSelectedItem();
                // Both picker values are read every time but used only when the matching text
                // field is not blank. A cleared field drops its bound even if the picker still
                // holds a time.
                Long dateFrom = picker.getMillisFrom();
                Long dateTo = picker.getMillisTo();

                ListFilter filter = new ListFilter();
                filter.setLoaded(loaded);
                filter.setPaymentMethod(paymentMethod);
                filter.setOperationType(operationType);
                filter.setScore(score);
                // Blank is judged after trim, so a field holding only spaces counts as empty, the
                // same test spinnersHasSelection uses.
                if (txtFromDate.getText().toString().trim().length() > 0) {
                    filter.setFromDate(dateFrom);
                }
                if (txtToDate.getText().toString().trim().length() > 0) {
                    filter.setToDate(dateTo);
                }

                // Null arrays are skipped, so criteria the user never set are left untouched in
                // the new filter.
                if (products != null) {
                    filter.setProducts(products);
                }

                if (shops != null) {
                    filter.setShops(shops);
                }

                if (categories != null) {
                    filter.setCategories(categories);
                }

                if (sources != null) {
                    filter.setSources(sources);
                }

                if (purses != null) {
                    filter.setPurses(purses);
                }
                if (budgetCenters != null) {
                    filter.setBudgetCenters(budgetCenters);
                }
                if (persons != null) {
                    filter.setPersons(persons);
                }

                // The hidden flag is set only when the box is ticked. An unticked box leaves
                // whatever value a fresh ListFilter starts with.
                if (chkHidden.isChecked()) {
                    filter.setHidden(1);
                }
                intent.putExtra("filter", filter);
            }
            // Reached whether or not a filter was built, so OK always closes the activity.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Cancel clears the form in place and leaves the activity open. Leaving without a result goes
     * through Back or Home.
     */
    private View.OnClickListener cancelListener = view -> setDefaults();

    /**
     * Сброс всех настроек на значения по умолчанию
     */
    private void setDefaults() {
        // Position 0 is the hint label, so these selections read as unset in spinnersHasSelection
        // and give item id 0.
        spinLoaded.setSelection(0);
        spinPaymentMethod.setSelection(0);
        spinOperationType.setSelection(0);
        spinScore.setSelection(0);
        txtFromDate.setText("");
        txtToDate.setText("");
        // A fresh picker drops any dates the old one held. It is rebound to the same two fields so
        // later taps go through the new instance.
        picker = new DateTimePicker(this, true);
        picker.setEditText(txtFromDate, null, txtToDate, null);
        txtProduct.setVisibility(View.GONE);
        txtShop.setVisibility(View.GONE);
        txtCategory.setVisibility(View.GONE);
        txtSource.setVisibility(View.GONE);
        txtPurse.setVisibility(View.GONE);
        txtBudgetCenter.setVisibility(View.GONE);
        txtPerson.setVisibility(View.GONE);
        // Nulling the arrays is what makes OK skip these criteria and spinnersHasSelection ignore
        // them. Hiding captions and clearing text below only updates the display.
        products = null;
        shops = null;
        categories = null;
        sources = null;
        purses = null;
        budgetCenters = null;
        persons = null;
        editCategory.setText("");
        editShop.setText("");
        editProduct.setText("");
        editSource.setText("");
        editPurse.setText("");
        editBudgetCenter.setText("");
        editPerson.setText("");
        // The hidden check comes last; after this call spinnersHasSelection returns false until
        // the user changes something.
        chkHidden.setChecked(false);
    }

    /**
     * Показать диалог выбора из списка
     *
     * @param dialogTag Тэг (ID) диалогового окна
     */
    private void showChooseDialog(String dialogTag) {
        // The ifs are independent rather than else-if, but the tags differ, so at most one branch
        // runs. An unknown tag shows nothing.
        FragmentManager fm = getSupportFragmentManager();
        if (dialogTag.equals(DIALOG_CHOOSE_PRODUCT)) {
            // The tag passed to show is the same constant onDialogResult compares against, so
            // dialog and result branch stay paired by that string.
            ProductChooseDialog dialog = ProductChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
        if (dialogTag.equals(DIALOG_CHOOSE_SHOP)) {
            ShopChooseDialog dialog = ShopChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
        if (dialogTag.equals(DIALOG_CHOOSE_CATEGORY)) {
            CategoryChooseDialog dialog = CategoryChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
        if (dialogTag.equals(DIALOG_CHOOSE_SOURCE)) {
            SourceChooseDialog dialog = SourceChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
        if (dialogTag.equals(DIALOG_CHOOSE_PURSES)) {
            PurseChooseDialog dialog = PurseChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
        if (dialogTag.equals(DIALOG_CHOOSE_BUDGETCENTERS)) {
            BudgetCenterChooseDialog dialog = BudgetCenterChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
        if (dialogTag.equals(DIALOG_CHOOSE_PERSONS)) {
            PersonChooseDialog dialog = PersonChooseDialog.newInstance();
            dialog.show(fm, dialogTag);
        }
    }

    /**
     * Returns true as soon as any criterion is set; the order of checks does not change the
     * answer. Spinners are compared against 0 because ArrayAdapter uses the position as the item
     * id, and position 0 is the hint entry. Example: payment method on the second real entry is
     * position 2, id 2, so this returns true even with everything else unset.
     */
    private boolean spinnersHasSelection() {
        if (spinLoaded.getSelectedItemId() > 0) {
            return true;
        } else if (spinPaymentMethod.getSelectedItemId() > 0) {
            return true;
        } else if (spinOperationType.getSelectedItemId() > 0) {
            return true;
        } else if (spinScore.getSelectedItemId() > 0) {
            return true;
        } else if (categories != null && categories.length > 0) {
            return true;
        } else if (shops != null && shops.length > 0) {
            return true;
        } else if (txtFromDate.getText().toString().trim().length() > 0) {
            return true;
        } else if (txtToDate.getText().toString().trim().length() > 0) {
            return true;
        } else if (products != null && products.length > 0) {
            return true;
        } else if (sources != null && sources.length > 0) {
            return true;
        } else if (purses != null && purses.length > 0) {
            return true;
        } else if (budgetCenters != null && budgetCenters.length > 0) {
            return true;
        } else if (persons != null && persons.length > 0) {
            return true;
        } else if (chkHidden.isChecked()) {
            return true;
        } else
            return false;
    }

    /**
     * Loads the saved budget center ids on the shared thread pool. When the list arrives it
     * becomes the selection, and the names and count are shown. The click listener and row
     * visibility are set at once, so the row is usable before the task finishes.
     */
    protected void initBudgetCenter() {
        if (savedFilter != null) {
            int[] budgetCentersId = savedFilter.getBudgetCenters();
            new GetBudgetCenterByIdTask((result, error) -> {
                // A null result leaves the row with no restored selection and its caption hidden.
                if (result == null) {
                    return;
                }
                List<BudgetCenter> fullBudgetCenters = (List<BudgetCenter>) result;
                // toArray with an empty array lets the list allocate a correctly sized
                // BudgetCenter array.
                budgetCenters = fullBudgetCenters.toArray(new BudgetCenter[0]);

                StringBuilder titles = new StringBuilder();
                for (BudgetCenter budgetCenter : budgetCenters) {
                    titles.append(budgetCenter.name).append("\n");
                }
                // Each name is followed by a newline and the final one is cut off. For "Home" and
                // "Work" the text becomes "Home\nWork" and the count passed to the format below is
                // 2.
                editBudgetCenter.setText(titles.substring(0, titles.length() - 1));
                // text_selected_format takes the count as its argument. The result is added to the
                // row hint after one space.
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), budgetCenters.length);
                String captionText = getResources().getString(R.string.hint_budget_center);
                txtBudgetCenter.setText(captionText + " " + selectedText);
                txtBudgetCenter.setVisibility(View.VISIBLE);
            }, budgetCentersId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        editBudgetCenter.setOnClickListener(view -> showChooseDialog(DIALOG_CHOOSE_BUDGETCENTERS));
        rowBudgetCenter.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания категорий
     */
    protected void initCategory() {
        if (savedFilter != null) {
            int[] categoryIds = savedFilter.getCategories();
            // Same restore pattern as budget centers: ids are loaded off the main thread and the
            // returned list becomes the categories array.
            new GetCategoriesByIdTask((result, error) -> {
                if (result != null) {
                    List<Category> categories = (List<Category>) result;
                    // The local list shadows the field, so the field is reached through
                    // FilterActivity.this.
                    FilterActivity.this.categories = categories.toArray(
                            new Category[categories.size()]
                    );

                    // Plain string concatenation with the same result as the StringBuilder
                    // versions: names joined by newlines, last newline trimmed.
                    String titles = "";
                    int count = FilterActivity.this.categories.length;
                    for (int i = 0; i < count; i++) {
                        titles += FilterActivity.this.categories[i].name + "\n";
                    }
                    editCategory.setText(titles.substring(0, titles.length() - 1));
                    String selectedText = String.format(getResources().getString(R
                            .string.text_selected_format), FilterActivity.this.categories.length);
                    String captionText = getResources().getString(R.string.hint_category);
                    txtCategory.setText(captionText + " " + selectedText);
                    txtCategory.setVisibility(View.VISIBLE);
                }
            }, categoryIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        editCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(DIALOG_CHOOSE_CATEGORY);
            }
        });
        rowCategory.setVisibility(View.VISIBLE);
    }

    /**
     * Only copies the saved bounds into the picker, which onCreate creates, so this must run after
     * onCreate. Nothing here writes the fields directly.
     */
    protected void initDate() {
        if (savedFilter != null) {
            // проверка даты начального диапазона
            Long dateFrom = savedFilter.getFromDate();
            // -1 marks an unset bound. Any other value is handed to the picker as the range start.
            if (dateFrom != -1) {
                picker.setDateFrom(dateFrom);
            }
            // проверка даты конечного диапазона
            Long dateTo = savedFilter.getToDate();
            // Same -1 rule for the end of the range, checked separately so one bound can be
            // restored without the other.
            if (dateTo != -1) {
                picker.setDateTo(dateTo);
            }
        }
        rowDate.setVisibility(View.VISIBLE);
    }

    /**
     * A saved hidden value of exactly 1 ticks the box; any other value leaves the box as laid out.
     */
    protected void initHidden() {
        if (savedFilter != null) {
            if (savedFilter.getHidden() == 1) {
                chkHidden.setChecked(true);
            }
        }
        rowHidden.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания статуса чека
     */
    protected void initLoaded() {
        // List order fixes the positions: 0 is the hint, then four receipt states. Restore works
        // by text through getPosition, so the saved string must equal one of these resource
        // strings as currently loaded.
        List<String> loaded = new ArrayList<>();
        loaded.add(getResources().getString(R.string.hint_receipt_status));
        loaded.add(getResources().getString(R.string.text_loaded));
        loaded.add(getResources().getString(R.string.text_not_loaded));
        loaded.add(getResources().getString(R.string.text_not_found_fns));
        loaded.add(getResources().getString(R.string.action_add_noreceipt));

        ArrayAdapter<String> loadedAdapter = new ArrayAdapter<>(this, android.R
                .layout.simple_spinner_item, loaded);
        loadedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinLoaded.setAdapter(loadedAdapter);
        if (savedFilter != null) {
            String loadedState = savedFilter.getLoadedString();
            if (loadedState != null) {
                // A null saved state skips this, leaving the spinner on the hint at position 0.
                spinLoaded.setSelection(loadedAdapter.getPosition(loadedState));
            }
        }
        rowLoaded.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания типа операции
     */
    protected void initOperationType() {
        // Position 0 is the hint and four operation kinds follow. The saved operation type string
        // is matched against these labels.
        List<String> operating = new ArrayList<>();
        operating.add(getResources().getString(R.string.hint_operation_type));
        operating.add(getResources().getString(R.string.text_income));
        operating.add(getResources().getString(R.string.text_income_refund));
        operating.add(getResources().getString(R.string.text_expense));
        operating.add(getResources().getString(R.string.text_expense_refund));
        ArrayAdapter<String> operatingAdapter = new ArrayAdapter<>(this, android.R.layout
                .simple_spinner_item, operating);
        operatingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinOperationType.setAdapter(operatingAdapter);
        if (savedFilter != null) {
            String operationTypeString = savedFilter.getOperationTypeString();
            if (operationTypeString != null) {
                spinOperationType.setSelection(operatingAdapter.getPosition(operationTypeString));
            }
        }
        rowOperationType.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания способа оплаты
     */
    protected void initPaymentMethod() {
        // Hint first, then four payment methods. As with the other spinners, the saved value is
        // restored by label text, not by index.
        List<String> paymentMethod = new ArrayList<>();
        paymentMethod.add(getResources().getString(R.string.hint_payment_method));
        paymentMethod.add(getResources().getString(R.string.text_cashless));
        paymentMethod.add(getResources().getString(R.string.text_cash));
        paymentMethod.add(getResources().getString(R.string.text_combined));
        paymentMethod.add(getResources().getString(R.string.text_unknown));

        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<>(this, android.R.layout
                .simple_spinner_item, paymentMethod);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPaymentMethod.setAdapter(paymentAdapter);
        if (savedFilter != null) {
            String payment = savedFilter.getPaymentMethodString();
            if (payment != null) {
                spinPaymentMethod.setSelection(paymentAdapter.getPosition(payment));
            }
        }
        rowPaymentMethod.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания плательщиков
     */
    protected void initPersons() {
        if (savedFilter != null) {
            // The local id array shadows the persons field. Unlike the other restores, a null id
            // array here starts no task at all.
            int[] persons = savedFilter.getPersons();
            if (persons != null) {
                // The task returns a single Person, so one task runs per saved id and each
                // result is added to the restored selection.
                List<Person> fullPersons = new ArrayList<>();
                for (int personId : persons) {
                new GetPersonDetailsTask((result, error) -> {
                    // A null result skips only that id; results for the other ids are still added.
                    if (result == null) {
                        return;
                    }
                    Person person = (Person) result;
                    fullPersons.add(person);

                    FilterActivity.this.persons = fullPersons.toArray(new Person[0]);
                    StringBuilder titles = new StringBuilder();
                    for (Person epers : FilterActivity.this.persons) {
                        titles.append(epers.name).append("\n");
                    }
                    editPerson.setText(titles.substring(0, titles.length() - 1));
                    String selectedText = String.format(getResources().getString(R.string.text_selected_format), FilterActivity.this.persons.length);
                    String captionText = getResources().getString(R.string.hint_persons);
                    txtPerson.setText(captionText + " " + selectedText);
                    txtPerson.setVisibility(View.VISIBLE);
                }, personId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
        editPerson.setOnClickListener(view -> showChooseDialog(DIALOG_CHOOSE_PERSONS));
        rowPerson.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы выбора названий продуктов
     */
    protected void initProduct() {
        if (savedFilter != null) {
            // Product ids go to a background task. A non-null result becomes the products array
            // and fills the list text and caption.
            int[] productNameIds = savedFilter.getProducts();
            new GetProductsByIdTask(((result, error) -> {
                if (result != null) {
                    List<Products> dbproducts = (List<Products>) result;
                    products = dbproducts.toArray(new Products[dbproducts.size()]);

                    // Joined the same way as the other lists, one name per line with the final
                    // newline dropped.
                    String titles = "";
                    int count = products.length;
                    for (int i = 0; i < count; i++) {
                        titles += products[i].name + "\n";
                    }
                    editProduct.setText(titles.substring(0, titles.length() - 1));
                    String selectedText = String.format(getResources().getString(R
                            .string.text_selected_format), products.length);
                    String captionText = getResources().getString(R.string.hint_product);
                    txtProduct.setText(captionText + " " + selectedText);
                    txtProduct.setVisibility(View.VISIBLE);
                }
            }), productNameIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Set immediately, so the dialog can be opened while the restore task is still running.
        editProduct.setOnClickListener(view -> showChooseDialog(DIALOG_CHOOSE_PRODUCT));
        rowProduct.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания счетов
     */
    protected void initPurses() {
        if (savedFilter != null) {
            // The purse row restores the same way as budget centers: a null result is ignored, and
            // a list becomes the purses array.
            int[] purseIds = savedFilter.getPurses();
            new GetPursesByIdTask((result, error) -> {
                if (result == null) {
                    return;
                }
                List<Purses> fullPurses = (List<Purses>) result;
                purses = fullPurses.toArray(new Purses[0]);

                StringBuilder titles = new StringBuilder();
                for (Purses epurses : purses) {
                    titles.append(epurses.name).append("\n");
                }
                // Same newline join and trim, giving one purse name per line.
                editPurse.setText(titles.substring(0, titles.length() - 1));
                String selectedText = String.format(getResources().getString(R.
                                string.text_selected_format), purses.length);
                String captionText = getResources().getString(R.string.hint_purse);
                txtPurse.setText(captionText + " " + selectedText);
                txtPurse.setVisibility(View.VISIBLE);
            }, purseIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        editPurse.setOnClickListener(view -> showChooseDialog(DIALOG_CHOOSE_PURSES));
        rowPurse.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания рейтинга события
     */
    protected void initScore() {
        // Position 0 is the hint, followed by like, dislike and without-score labels in that
        // order.
        List<String> score = new ArrayList<>();
        score.add(getResources().getString(R.string.hint_score));
        score.add(getResources().getString(R.string.text_like));
        score.add(getResources().getString(R.string.text_dislike));
        score.add(getResources().getString(R.string.text_without_score));

        ArrayAdapter<String> scoreAdapter = new ArrayAdapter<>(this, android.R.layout
                .simple_spinner_item, score);
        scoreAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinScore.setAdapter(scoreAdapter);
        if (savedFilter != null) {
            String scorePos = savedFilter.getScoreString();
            if (scorePos != null) {
                // Restored by label text through getPosition, so the saved score string must match
                // one of these four entries.
                spinScore.setSelection(scoreAdapter.getPosition(scorePos));
            }
        }
        rowScore.setVisibility(View.VISIBLE);
    }

    /**
     * Настройка элементов формы описания продавцов
     */
    protected void initShop() {
        if (savedFilter != null) {
            // The shop ids go through GetShopsByIdListTask. A non-null list becomes the shops
            // array and fills the text and caption.
            int[] shopdIds = savedFilter.getShops();
            new GetShopsByIdListTask((result, error) -> {
                if (result != null) {
                    List<Shops> dbshops = (List<Shops>) result;
                    shops = dbshops.toArray(new Shops[dbshops.size()]);
                    String titles = "";
                    // Display name fallback: common_name if non-empty, otherwise name if
                    // non-empty, otherwise the INN formatted through text_inn_shop. Example: a
                    // shop with empty common_name and name "Store" shows "Store".
                    for (Shops eshops : shops) {
                        if (eshops.common_name != null &&
                                !eshops.common_name.equals("")) {
                            titles += eshops.common_name + "\n";
                        } else if (eshops.name != null &&
                                !eshops.name.equals("")) {
                            titles += eshops.name + "\n";
                        } else {
                            titles += String.format(getResources().getString(R.string.text_inn_shop), eshops.inn) + "\n";
                        }
                    }
                    editShop.setText(titles.substring(0, titles.length() - 1));
                    String selectedText = String.format(getResources().getString(R
                            .string.text_selected_format), shops.length);
                    String captionText = getResources().getString(R.string.hint_shop);
                    txtShop.setText(captionText + " " + selectedText);
                    txtShop.setVisibility(View.VISIBLE);
                }
            }, shopdIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        editShop.setOnClickListener(view -> showChooseDialog(DIALOG_CHOOSE_SHOP));
        rowShop.setVisibility(View.VISIBLE);
    }

    protected void initSource() {
        if (savedFilter != null) {
            int[] sourceIds = savedFilter.getSources();
            // Source ids are loaded on the thread pool. A non-null result becomes the sources
            // array, and its names and count fill the row.
            new GetSourcesByIdTask((result, error) -> {
                if (result != null) {
                    List<Sources> dbsources = (List<Sources>) result;
                    sources = dbsources.toArray(new Sources[dbsources.size()]);
                    String titles = "";
                    int count = sources.length;
                    for (int i = 0; i < count; i++) {
                        titles += sources[i].name + "\n";
                    }
                    editSource.setText(titles.substring(0, titles.length() - 1));
                    String selectedText = String.format(getResources().getString(R.string.text_selected_format), sources.length);
                    String captionText = getResources().getString(R.string.hint_source);
                    txtSource.setText(captionText + " " + selectedText);
                    txtSource.setVisibility(View.VISIBLE);
                }
            }, sourceIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        editSource.setOnClickListener(view -> showChooseDialog(DIALOG_CHOOSE_SOURCE));
        rowSource.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_CANCELED with an empty intent, whatever was chosen. setResult
        // must come before super.onBackPressed, which finishes the activity.
        Log.d("FilterActivity", "onBackPressed");
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hint_filter);
        setContentView(R.layout.dialog_filter);

        // Missing extras leave savedFilter null, and the init methods then show empty rows.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            savedFilter = extras.getParcelable("filter");
        }
        // Every view is bound here before any init method can touch it, so init methods depend on
        // onCreate having run.
        spinLoaded = findViewById(R.id.spinLoaded);
        spinPaymentMethod = findViewById(R.id.spinPaymentMethod);
        spinScore = findViewById(R.id.spinScore);
        spinOperationType = findViewById(R.id.spinOperationType);
        editProduct = findViewById(R.id.editProduct);
        editShop = findViewById(R.id.editShop);
        editCategory = findViewById(R.id.editCategory);
        editSource = findViewById(R.id.editSource);
        editPurse = findViewById(R.id.editPurse);
        editBudgetCenter = findViewById(R.id.editBudgetCenter);
        editPerson = findViewById(R.id.editPerson);

        txtShop = findViewById(R.id.txtShop);
        txtProduct = findViewById(R.id.txtProduct);
        txtCategory = findViewById(R.id.txtCategory);
        txtSource = findViewById(R.id.txtSource);
        txtPurse = findViewById(R.id.txtPurse);
        txtBudgetCenter = findViewById(R.id.txtBudgetCenter);
        txtPerson = findViewById(R.id.txtPerson);

        rowLoaded = findViewById(R.id.rowLoaded);
        rowPaymentMethod = findViewById(R.id.rowPaymentMethod);
        rowShop = findViewById(R.id.rowShop);
        rowProduct = findViewById(R.id.rowProduct);
        rowCategory = findViewById(R.id.rowCategory);
        rowDate = findViewById(R.id.rowDate);
        rowScore = findViewById(R.id.rowScore);
        rowSource = findViewById(R.id.rowSource);
        rowHidden = findViewById(R.id.rowHidden);
        rowPurse = findViewById(R.id.rowPurse);
        rowBudgetCenter = findViewById(R.id.rowBudgetCenter);
        rowPerson = findViewById(R.id.rowPerson);
        rowOperationType = findViewById(R.id.rowOperationType);

        txtFromDate = findViewById(R.id.textDateFrom);
        txtToDate = findViewById(R.id.textDateTo);

        chkHidden = findViewById(R.id.chkHidden);

        // The picker must exist before initDate restores bounds into it or OK reads millis from
        // it.
        picker = new DateTimePicker(this, true);
        picker.setEditText(txtFromDate, null, txtToDate, null);

        Button btnOK = findViewById(R.id.btnOk);
        Button btnCancel = findViewById(R.id.btnCancel);
        // OK builds and returns the result; Cancel only resets, so the two buttons behave
        // differently on close.
        btnOK.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);

        // Every row starts hidden. A row becomes visible only when its init method runs.
        rowLoaded.setVisibility(View.GONE);
        rowPaymentMethod.setVisibility(View.GONE);
        rowCategory.setVisibility(View.GONE);
        rowShop.setVisibility(View.GONE);
        rowProduct.setVisibility(View.GONE);
        rowDate.setVisibility(View.GONE);
        rowScore.setVisibility(View.GONE);
        rowSource.setVisibility(View.GONE);
        rowHidden.setVisibility(View.GONE);
        rowBudgetCenter.setVisibility(View.GONE);
        rowPurse.setVisibility(View.GONE);
        rowPerson.setVisibility(View.GONE);
        rowOperationType.setVisibility(View.GONE);

        // Captions stay hidden until a restore task or a dialog result gives them a selection
        // count.
        txtProduct.setVisibility(View.GONE);
        txtShop.setVisibility(View.GONE);
        txtCategory.setVisibility(View.GONE);
        txtSource.setVisibility(View.GONE);
        txtBudgetCenter.setVisibility(View.GONE);
        txtPurse.setVisibility(View.GONE);
        txtPerson.setVisibility(View.GONE);
    }

    @Override
    public void onDialogResult(Object[] result, String tag) {
        // A null or empty result keeps the previous selection for that criterion; only a non-empty
        // one replaces it.
        if (result != null && result.length != 0) {
            if (tag.equals(DIALOG_CHOOSE_PRODUCT)) {
                // The array is sized to the result, so a new choice replaces the old one rather
                // than merging. Example: picking two products after three were restored leaves
                // products.length at 2 and a caption count of 2.
                products = new Products[result.length];
                String names = "";
                for (int i = 0; i < result.length; i++) {
                    products[i] = (Products) result[i];
                    names += ((Products) result[i]).name + "\n";
                }
                editProduct.setText(names.substring(0, names.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), products.length);
                String captionText = getResources().getString(R.string.hint_product);
                txtProduct.setText(captionText + " " + selectedText);
                txtProduct.setVisibility(View.VISIBLE);
            } else if (tag.equals(DIALOG_CHOOSE_SHOP)) {
                shops = new Shops[result.length];
                String shopitems = "";
                for (int i = 0; i < result.length; i++) {
                    shops[i] = (Shops) result[i];
                    // Same name fallback as initShop: common_name, then name, then the INN through
                    // text_inn_shop.
                    if (((Shops) result[i]).common_name != null &&
                            !((Shops) result[i]).common_name.equals("")) {
                        shopitems += ((Shops) result[i]).common_name + "\n";
                    } else if (((Shops) result[i]).name != null &&
                            !((Shops) result[i]).name.equals("")) {
                        shopitems += ((Shops) result[i]).name + "\n";
                    } else {
                        shopitems += String.format(getResources().getString(R.string.text_inn_shop),((Shops) result[i]).inn)+"\n";
                    }
                }
                editShop.setText(shopitems.substring(0, shopitems.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), shops.length);
                String captionText = getResources().getString(R.string.hint_shop);
                txtShop.setText(captionText + " " + selectedText);
                txtShop.setVisibility(View.VISIBLE);
            } else if (tag.equals(DIALOG_CHOOSE_CATEGORY)) {
                categories = new Category[result.length];
                String categoryNames = "";
                for (int i = 0; i < result.length; i++) {
                    categories[i] = (Category) result[i];
                    categoryNames += ((Category) result[i]).name + "\n";
                }
                editCategory.setText(categoryNames.substring(0, categoryNames.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), categories.length);
                String captionText = getResources().getString(R.string.hint_category);
                txtCategory.setText(captionText + " " + selectedText);
                txtCategory.setVisibility(View.VISIBLE);
            } else if (tag.equals(DIALOG_CHOOSE_SOURCE)) {
                // Sources replace the old array the same way, one name per line in dialog order.
                sources = new Sources[result.length];
                String sourcesName = "";
                for (int i = 0; i < result.length; i++) {
                    sources[i] = (Sources) result[i];
                    sourcesName += ((Sources) result[i]).name + "\n";
                }
                editSource.setText(sourcesName.substring(0, sourcesName.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), sources.length);
                String captionText = getResources().getString(R.string.hint_source);
                txtSource.setText(captionText + " " + selectedText);
                txtSource.setVisibility(View.VISIBLE);
            } else if (tag.equals(DIALOG_CHOOSE_PURSES)) {
                // Purses, budget centers and persons build their text with a StringBuilder, with
                // the same trimmed newline join as the branches above.
                purses = new Purses[result.length];
                StringBuilder pursesName = new StringBuilder();
                for (int i = 0; i < result.length; i++) {
                    purses[i] = (Purses) result[i];
                    pursesName.append(((Purses) result[i]).name).append("\n");
                }
                editPurse.setText(pursesName.substring(0, pursesName.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), purses.length);
                String captionText = getResources().getString(R.string.hint_purse);
                txtPurse.setText(captionText + " " + selectedText);
                txtPurse.setVisibility(View.VISIBLE);
            } else if (tag.equals(DIALOG_CHOOSE_BUDGETCENTERS)) {
                budgetCenters = new BudgetCenter[result.length];
                StringBuilder budgetName = new StringBuilder();
                for (int i = 0; i < result.length; i++) {
                    budgetCenters[i] = (BudgetCenter) result[i];
                    budgetName.append(((BudgetCenter) result[i]).name).append("\n");
                }
                editBudgetCenter.setText(budgetName.substring(0, budgetName.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), budgetCenters.length);
                String captionText = getResources().getString(R.string.hint_budget_center);
                txtBudgetCenter.setText(captionText + " " + selectedText);
                txtBudgetCenter.setVisibility(View.VISIBLE);
            } else if (tag.equals(DIALOG_CHOOSE_PERSONS)) {
                // The persons branch fills the array in the order the dialog returned, unlike the
                // restore path, which follows task completion order.
                persons = new Person[result.length];
                StringBuilder personNames = new StringBuilder();
                for (int i = 0; i < result.length; i++) {
                    persons[i] = (Person) result[i];
                    personNames.append(((Person) result[i]).name).append("\n");
                }
                editPerson.setText(personNames.substring(0, personNames.length() - 1));
                String selectedText = String.format(getResources().getString(R.string.text_selected_format), persons.length);
                String captionText = getResources().getString(R.string.hint_persons);
                txtPerson.setText(captionText + " " + selectedText);
                txtPerson.setVisibility(View.VISIBLE);
            }
        } else {
            // Only logs. Nothing on screen changes and the existing selection stays.
            Log.d("####", "onDialogResult = null");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button routes to onBackPressed, so it cancels with the same result
        // as Back. Other items fall through to the superclass.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
