/*
 * Shows and edits one budget center, looked up by the int "id" extra, together with its sums for
 * today, this month and all time, and History, Plan and Chart tabs. onCreate binds the views and
 * waits on GetBudgetCenterDetailsTask; detailsListener fills the name, comment, icon and color and
 * then starts the day and month sum queries. The icon, color and comment editors change only the
 * in-memory bc, and the typed name is copied into it on back. onBackPressed writes bc through
 * UpdateBudgetCenterTask and returns the search string. onResume refreshes the sums and rebuilds
 * the tab fragments.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import matrix.rparse.data.database.asynctask.GetBalanceByBudgetCenterIdTask;
import matrix.rparse.data.database.asynctask.GetBudgetCenterDetailsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateBudgetCenterTask;
import matrix.rparse.data.dialogs.icondialog.IconChooseDialog;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Receives the icon picked in IconChooseDialog through onDialogResult; the dialog is opened only
 * once bc has loaded.
 */
public class BudgetCenterDetailsActivity extends AppCompatActivity
        implements IconChooseDialog.ItemChooseDialogListener {
    /**
     * Number of tabs: 0 is history, 1 is plan, 2 is chart. getItem and getPageTitle handle exactly
     * these three positions.
     */
    private static final int PAGES_COUNT = 3;
    /**
     * The budget center being edited. It stays null until the details lookup succeeds, and every
     * editing handler checks this before touching it.
     */
    BudgetCenter bc;
    /**
     * Defaults to 0 when the launching intent has no "id" extra. Used for the all-time balance,
     * the plan intent and the list tabs, which all work without waiting for bc.
     */
    Integer bcId;
    /**
     * Copy of bc made with the copy constructor each time details arrive, so later edits to bc do
     * not change it.
     */
    BudgetCenter oldBc;
    ImageView imgLogo;
    Button btnColor;
    EditText editBc;
    TextView txtSumDay;
    TextView txtSumMon;
    TextView txtPercentMonTotal;
    TextView txtComment;
    TextView txtBalanceSum;
    FloatingActionButton fab;
    ViewPager mViewPager;
    /**
     * Search text from the caller, handed back unchanged under "query" so the calling list can
     * restore its filter.
     */
    String searchString;
    Auth auth;
    FirestoreEngine firestore;
    FirebaseUser user;

    /**
     * Callback for the details lookup. The day and month sums are started only here, after bc is
     * known, because both queries need bc.id. A null result leaves bc untouched and shows an error
     * dialog.
     */
    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String command) {
            if (result != null) {
                bc = (BudgetCenter) result;
                oldBc = new BudgetCenter(bc);
                editBc.setText(bc.name);
                txtComment.setText(bc.comment);
                bc.setImageLogo(imgLogo);
                // The cast requires the layout to give the color button a shape (GradientDrawable)
                // background, otherwise it throws ClassCastException. The stroke is 5 px gray.
                GradientDrawable sd = (GradientDrawable) btnColor.getBackground();
                sd.setColor(bc.color);
                sd.setStroke(5, Color.GRAY);
                // вызов для вывода сумм
                getSumDay();
                getSumMonth();
            } else {
                editBc.setText("Нет данных");
                Misc.ShowInfo("Статья бюджета","Ошибка данных...", BudgetCenterDetailsActivity.this);
            }
        }
    };

    /**
     * Save callback. A null result shows the "exists" message. In every case the result is logged,
     * and the name field loses focus and the keyboard is hidden.
     */
    private IQueryState saveListener = (result, command) -> {
        if (result == null) {
            Toast.makeText(this, getResources().getString(R.string.message_budget_center_exists), Toast.LENGTH_SHORT).show();
        }
        Log.d("SavePurseTask", "BudgetCenter saved with id=" + result);
        editBc.clearFocus();
        Misc.hideKeyboard(this);
    };

    /**
     * Looks up an existing dialog by the "icon_dialog" tag so that repeated taps reuse one
     * instance. A new dialog preselects the current type's image. The same tag is what
     * onDialogResult accepts.
     */
    private View.OnClickListener imgChooseListener = view -> {
        if (bc == null) return; // данные не получены, редактировать нельзя
        IconChooseDialog dlg = (IconChooseDialog) getSupportFragmentManager().findFragmentByTag("icon_dialog");
        if (dlg == null) {
            dlg = IconChooseDialog.newInstance(BudgetCenter.Type.Companion.getImageList(), bc.type.getImg());
        }
        dlg.show(getSupportFragmentManager(), "icon_dialog");
    };

    /**
     * The fab adds a planned expense linked to this budget center. Nothing is started on the other
     * tabs, which matches the fab being hidden there.
     */
    private void addNewItem() {
        // ищем текущую вкладку
        int page = mViewPager.getCurrentItem();
        Log.d("####", "page = " + page);
        // добавление доступно только на вкладке плана
        if (page == 1) {
            Intent intent = new Intent(this, AddPlanActivity.class);
            intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
            intent.putExtra("budgetCenterId", bcId);
            // This class does not read the result for request code 1; the plan tab and the sums
            // are refreshed by onResume when this activity comes back to the front.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Shows the pickerColors palette in 5 columns. A choice repaints the button and sets bc.color,
     * which is saved only on back. Cancel changes nothing.
     */
    private void colorPickerInit() {
        new ColorPicker(this)
                .setColors(R.array.pickerColors)
                .setColumns(5)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        GradientDrawable sd = (GradientDrawable) btnColor.getBackground();
                        sd.setColor(color);
                        sd.setStroke(5, Color.GRAY);
                        bc.color = color;
                    }

                    @Override
                    public void onCancel() { }
                }).show();
    }

    /**
     * Single-line comment editor prefilled with bc.comment. OK writes the text back into bc and
     * the view; Cancel discards it.
     */
    private void editComment() {
        String ok = getResources().getString(R.string.colorpicker_dialog_ok);
        String cancel = getResources().getString(R.string.colorpicker_dialog_cancel);
        String title = getResources().getString(R.string.text_comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        final EditText input = new EditText(this);
        // настроим фильтр на ввод в поле
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine(true);
        input.setText(bc.comment);
        builder.setView(input);
        builder.setPositiveButton(ok, (dialog, which) -> {
            bc.comment = input.getText().toString();
            if (bc.comment.equals("")) bc.comment = null; // иначе вместо null идет пустая строка "" и она не покажется)
            txtComment.setText(bc.comment);
        });
        builder.setNegativeButton(cancel, (dialog, which) -> dialog.cancel());
        AlertDialog d = builder.create();
        // The soft input mode makes the keyboard open together with the dialog, so the user can
        // type right away.
        Window window = d.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        d.show();
    }

    /**
     * Sums this budget center's transactions from the start to the end of today, both in epoch
     * milliseconds, and shows the formatted BigDecimal in txtSumDay. Needs bc to be non-null
     * because it reads bc.id.
     */
    private void getSumDay() {
        // текущая дата
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        // период: текущий день
        Misc.calSetBeginOfDay(calFrom);
        Misc.calSetEndOfDay(calTo);
        long dFrom = calFrom.getTime().getTime();
        long dTo = calTo.getTime().getTime();

        GetBalanceByBudgetCenterIdTask tasks = new GetBalanceByBudgetCenterIdTask((result, command) -> {
            Purses.setBalanceWithFormat(txtSumDay, (BigDecimal)result);
        }, bc.id, dFrom, dTo);
        tasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as getSumDay, but the range runs from the first to the last day of the current month
     * and the result goes to txtSumMon.
     */
    private void getSumMonth() {
        // текущая дата
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        // период с первого по последний день текущего месяца
        calFrom = Misc.calSetFirstDayOfMon(calFrom);
        calTo = Misc.calSetLastDayOfMon(calTo);
        long dFrom = calFrom.getTime().getTime();
        long dTo = calTo.getTime().getTime();

        GetBalanceByBudgetCenterIdTask tasks = new GetBalanceByBudgetCenterIdTask((result, command) -> {
            Purses.setBalanceWithFormat(txtSumMon, (BigDecimal)result);
        }, bc.id, dFrom, dTo);
        tasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies the typed name into bc and starts an asynchronous update, so saveListener may run
     * after this activity has finished. The result is always RESULT_OK with the query, even when
     * bc never loaded and nothing was saved.
     */
    @Override
    public void onBackPressed() {
        Log.d("BudgetCenterDetails", "onBackPressed");

        if (bc != null) {
            bc.name = editBc.getText().toString();

            UpdateBudgetCenterTask task = new UpdateBudgetCenterTask(saveListener);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bc);
        }
        // устанавливаем код и результат в интент
        Intent intent = new Intent();
        // строка поиска, чтобы восстановить список после возврата из деталей
        intent.putExtra("query", searchString);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_budget_center_details);

        setContentView(R.layout.activity_budget_center_details);
        // получаем ID
        Intent intent = getIntent();
        // A missing extra gives id 0, which the details lookup then queries like any other id.
        bcId = intent.getIntExtra("id", 0);
        searchString = intent.getStringExtra("query");
        // выводим найденные данные
        btnColor = (Button) findViewById(R.id.btnColor);
        editBc = (EditText) findViewById(R.id.editBc);
        txtSumDay = (TextView) findViewById(R.id.txtSumDay);
        txtSumMon = (TextView) findViewById(R.id.txtSumMon);
        txtPercentMonTotal = (TextView) findViewById(R.id.txtPercentMonTotal);
        txtComment = (TextView) findViewById(R.id.txtCommentDetails);
        txtBalanceSum = (TextView) findViewById(R.id.txtBalanceSum);
        // listeners
        txtComment.setOnClickListener(v -> {
            if (bc != null) { // данные получены успешно, поэтому можно редактировать
                editComment();
            }
        });
        // выбор картинки
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgLogo.setOnClickListener(imgChooseListener);

        fab = (FloatingActionButton) findViewById(R.id.fabAdd);
        fab.setOnClickListener(v -> addNewItem());
        // слушатель для кнопки выбора цвета
        btnColor.setOnClickListener(v -> {
            if (bc != null) colorPickerInit();
        });

        try {
            // get() blocks the UI thread until the lookup ends. On interruption or failure the
            // exception is only printed and bc keeps its previous value, null on first creation.
            bc = new GetBudgetCenterDetailsTask(detailsListener, bcId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // получим сумму по всем транзакциям
        GetBalanceByBudgetCenterIdTask tasks = new GetBalanceByBudgetCenterIdTask((result, command) -> {
            Purses.setBalanceWithFormat(txtBalanceSum, (BigDecimal) result);
        }, bcId);
        tasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        editBc.setFilters(new InputFilter[]{Misc.filterSlash}); // запрет ввода для "/"
        // обработчик нажатия кнопки "сохранить" в поле названия статьи
        editBc.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // при нажатии на кнопку сохранить
                // скрываем экранную клавиатуру
                Misc.hideKeyboard(this);
                // снимаем фокус
                editBc.clearFocus();
                return true;
            }
            return false;
        });
        // создаем адаптер с вкладками (История/План/График)
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        // ViewPager - по нему перелистываем вкладки
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps the fab visible only on the plan tab, the one page where addNewItem does anything.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // для истории и графика не нужна кнопка добавления
                switch (position) {
                    case 1: // план
                        fab.setVisibility(View.VISIBLE);
                        break;
                    case 0: // tabFragmentHistory
                    case 2: // chartFragment
                        fab.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        // авторизация
        auth = new Auth(this);
        user = auth.checkIsAuthFireBase();
        // движок фаерстора
        firestore = new FirestoreEngine();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("BcDetailsActivity", "OnResume");
        // обновить суммы (если что то делали на вкладках — они обновятся); несохранённые правки bc не затираем
        if (bc != null) {
            getSumDay();
            getSumMonth();
        } else {
            new GetBudgetCenterDetailsTask(detailsListener, bcId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // получим сумму по всем транзакциям
        GetBalanceByBudgetCenterIdTask tasks = new GetBalanceByBudgetCenterIdTask((result, command) -> {
            Purses.setBalanceWithFormat(txtBalanceSum, (BigDecimal) result);
        }, bcId);
        tasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // обновим данные на вкладках
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogResult(final Integer indexChosenImg, String tag) {
        if (indexChosenImg != null && tag != null)
        if (tag.equals("icon_dialog") && indexChosenImg != -1) {
            BudgetCenter.Type type = BudgetCenter.Type.Companion.get(indexChosenImg);
            if (type == null) type = BudgetCenter.Type.UNKNOWN;
            // запишем в статью
            bc.type = type;
            // обновим картинку
            bc.setImageLogo(imgLogo);
        }
    }

    // Адаптер вкладок для ViewPager
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // третья вкладка - график, остальные - списки
            if (position == 2) {
                return BarChartFragment.newInstance(position + 1, bc, BudgetCenterDetailsActivity.this);
            } else return DetailsListFragment.newInstance(position + 1, bcId, BudgetCenterDetailsActivity.this);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return BudgetCenterDetailsActivity.this.getResources().getString(R.string.text_history);
                case 1: return BudgetCenterDetailsActivity.this.getResources().getString(R.string.text_plan);
                case 2: return BudgetCenterDetailsActivity.this.getResources().getString(R.string.action_chart_of_funds);
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
