/*
 * Abstract base for detail screens of a generic entity T. It binds a shared layout, runs day and
 * month sum queries for the current category and hosts a ViewPager2 with tabs. Subclasses supply
 * the pager adapter, page callback, tab titles, color listener, add action and the load and
 * refresh logic. onCreate stores refreshViewGet's result in category before the pager is built.
 * refreshView runs on every resume and after a child activity returns RESULT_OK.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumTask;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * T is the entity handed to GetSumTask. The fields are package-visible so that subclasses in this
 * package can fill and read them.
 */
public abstract class CategoryDetailsActivity<T> extends AppCompatActivity
                                                 implements ItemChooseDialog.ItemChooseDialogListener {
    FloatingActionButton fab;
    Auth auth;
    FirestoreEngine firestore;
    FirebaseUser user;

    ViewPager2 mViewPager;
    T category; // переключить между Product / Category
    /**
     * Declared for subclasses; this class never assigns or reads it.
     */
    T oldCategory;
    Integer categoryId;
    String searchString;
    Button btnColor;

    EditText editCategory;
    TextView txtSumDay;
    TextView txtSumMon;
    TextView txtCategoryCount;
    TextView txtShopsCount;
    TextView txtProdsCount;
    TextView txtPercentMonTotal;

    ImageView imgProdsCount;
    ImageView imgShopsCount;
    ImageView imgOpenCategorySuper;

    Spinner spinCategorySuper;
    LinearLayout layoutCategoryParent;
    LinearLayout layoutChild;
    CardView cardCategoryCount;
    CardView cardProdsCount;
    CardView cardShopsCount;
    CardView cardMakeCategorySuper;
    CardView cardCategoryToSub;

    /**
     * Shows the shared pickerColors palette in 5 columns. What a chosen color changes is decided
     * entirely by the subclass's listener.
     */
    protected void colorPickerInit(ColorPicker.OnChooseColorListener colorListener) {
        new ColorPicker(this)
                .setColors(R.array.pickerColors)
                .setColumns(5)
                .setOnChooseColorListener(colorListener).show();
    }

    /**
     * Read once when the class loads, through App.getAppContext(), so the application context must
     * already be set before any subclass is first used.
     */
    private static final String sPercentMonTemplate =  App.getAppContext().getResources().getString(R.string.text_percent_from_expenses);

    /**
     * Sums category over today, from start to end of day in epoch milliseconds. GetSumTask returns
     * a ready-formatted String. category must be set first, so this should not be called before
     * onCreate has run refreshViewGet.
     */
    protected void getSumDay() {
        // текущая дата
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        // период: текущий день
        calFrom = Misc.calSetBeginOfDay(calFrom);
        calTo = Misc.calSetEndOfDay(calTo);
        Long dFrom = calFrom.getTime().getTime();
        Long dTo = calTo.getTime().getTime();

        GetSumTask task = new GetSumTask(category, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String str) {
                txtSumDay.setText((String)result);
            }
        }, dFrom, dTo);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same query for the current month. The callback's second argument is put into the percent
     * template and shown in txtPercentMonTotal.
     */
    protected void getSumMonth() {
        // текущая дата
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        // период с первого по последний день текущего месяца
        calFrom = Misc.calSetFirstDayOfMon(calFrom);
        calTo = Misc.calSetLastDayOfMon(calTo);
        Long dFrom = calFrom.getTime().getTime();
        Long dTo = calTo.getTime().getTime();

        GetSumTask task = new GetSumTask(category, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String str) {
                txtSumMon.setText((String)result);
                String strPercent = String.format(sPercentMonTemplate, str);
                txtPercentMonTotal.setText(strPercent);
            }
        }, dFrom, dTo);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Subclass hooks. refreshViewGet is called once in onCreate and its result becomes category.
     * refreshView is called on every resume and after a successful child activity.
     */
    protected abstract FragmentStateAdapter getSectionsPagerAdapter();
    protected abstract ViewPager2.OnPageChangeCallback getPageChangeCallback();
    protected abstract TabLayoutMediator.TabConfigurationStrategy getTabConfStrategy();
    protected abstract T refreshViewGet();
    protected abstract void addNewItem();
    protected abstract ColorPicker.OnChooseColorListener getColorListener();
    protected abstract void refreshView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_details);
        // получаем ID
        Intent intent = getIntent();
        categoryId = intent.getIntExtra("id", 0);
        searchString = intent.getStringExtra("query");
        // выводим найденные данные
        btnColor = (Button) findViewById(R.id.btnColor);
        editCategory = (EditText) findViewById(R.id.editCategory);
        txtSumDay = (TextView) findViewById(R.id.txtSumDay);
        txtSumMon = (TextView) findViewById(R.id.txtSumMon);
        txtCategoryCount = (TextView) findViewById(R.id.txtCategoryCount);
        txtShopsCount = (TextView) findViewById(R.id.txtShopsCount);
        txtProdsCount = (TextView) findViewById(R.id.txtProdsCount);
        txtPercentMonTotal = (TextView) findViewById(R.id.txtPercentMonTotal);
        // иконки
        imgProdsCount = (ImageView) findViewById(R.id.imgProdsCount);
        imgShopsCount = (ImageView) findViewById(R.id.imgShopsCount);
        imgOpenCategorySuper = (ImageView) findViewById(R.id.imgOpenCategorySuper);
        // строки родительской категории
        spinCategorySuper = (Spinner) findViewById(R.id.spinCategory);
        layoutCategoryParent = (LinearLayout) findViewById(R.id.layoutCategoryParent);
        layoutChild = (LinearLayout) findViewById(R.id.layoutChild);

        // карточки счётчиков
        cardCategoryCount = (CardView) findViewById(R.id.cardCategoryCount);
        cardProdsCount = (CardView) findViewById(R.id.cardProdsCount);
        cardShopsCount = (CardView) findViewById(R.id.cardShopsCount);

        cardMakeCategorySuper = (CardView) findViewById(R.id.cardMakeCategorySuper);
        cardCategoryToSub = (CardView) findViewById(R.id.cardCategoryToSub);

        fab = (FloatingActionButton) findViewById(R.id.fabAdd);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewItem();
            }
        });
        // выбор цвета
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPickerInit(getColorListener());
            }
        });

        // Loaded before the pager adapter is created, so getSectionsPagerAdapter can already use
        // category.
        category = refreshViewGet();

        // настроим фильтр на ввод в поле
        editCategory.setFilters(new InputFilter[] {Misc.filterSlash}); // запрет ввода для "/"
        // обработчик нажатия кнопки "сохранить" в поле "Название категории"
        editCategory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // при нажатии на кнопку сохранить
                    // скрываем экранную клавиатуру
                    Misc.hideKeyboard(CategoryDetailsActivity.this);
                    // снимаем фокус
                    editCategory.clearFocus();
                    return true;
                }
                return false;
            }
        });

        FragmentStateAdapter pagerAdapter = getSectionsPagerAdapter();

        // ViewPager2 - по нему перелистываем вкладки
        mViewPager = (ViewPager2) findViewById(R.id.container);
        mViewPager.setAdapter(pagerAdapter);
        // перелистывание вкладок свайпом отключено
        mViewPager.setUserInputEnabled(false);
        // слушатель смены вкладки
        mViewPager.registerOnPageChangeCallback(getPageChangeCallback());

        // связываем TabLayout с ViewPager2
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // attach() is what fills the TabLayout from the pager; the subclass strategy sets each
        // tab's title.
        new TabLayoutMediator(tabLayout, mViewPager, getTabConfStrategy()).attach();
       // авторизация
       auth = new Auth(this);
       user = auth.checkIsAuthFireBase();
       // движок фаерстора
       firestore = new FirestoreEngine();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        Log.d("#### CategoryDetails", "onActivityResult()");

        if (resultCode == RESULT_OK) { // если при закрытии активити вышло ОК
            refreshView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.filter).setVisible(false);
        menu.findItem(R.id.delete).setVisible(true);
        menu.findItem(R.id.help).setVisible(false);
        menu.findItem(R.id.sort).setVisible(false);
        return true;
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

        Log.d("CategoryDetailsActivity", "OnResume");
        // обновить данные (если с ними что то делали на вкладках — они обновятся)
        refreshView();
        // обновим данные на вкладках
        FragmentStateAdapter adapter = (FragmentStateAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
