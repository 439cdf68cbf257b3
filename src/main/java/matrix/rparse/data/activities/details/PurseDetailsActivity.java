/*
 * Shows one purse, chosen by the "id" extra, and keeps the loaded Purses object as the single copy
 * of its editable fields until onBackPressed writes it with UpdatePursesTask. The purse is loaded
 * once in onCreate with a blocking wait and loaded again on every onResume. detailsListener merges
 * each reload into the held object, so only the balance is refreshed and unsaved edits stay. The
 * day and month sums are queried separately through getSum. The three tab pages are rebuilt on
 * each onResume because getItemPosition returns POSITION_NONE. The "query" extra is handed back
 * unchanged as the activity result.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import matrix.rparse.DateTimePicker;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.activities.PursesTransferActivity;
import matrix.rparse.data.database.asynctask.GetBalanceByPurseIdTask;
import matrix.rparse.data.database.asynctask.GetPurseDetailsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.SetPurseBalanceByDateTask;
import matrix.rparse.data.database.asynctask.UpdatePursesTask;
import matrix.rparse.data.dialogs.icondialog.IconChooseDialog;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BalanceLineChartFragment;
import matrix.rparse.databinding.ActivityPurseDetailsBinding;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Details screen for one purse with three tabs (history, plan, balance chart). Name, color, icon,
 * comment and the active switch are kept in purse and written only in onBackPressed. Setting the
 * balance at a date writes a correcting history row at once.
 */
public class PurseDetailsActivity extends AppCompatActivity
        implements IconChooseDialog.ItemChooseDialogListener {
    /**
     * Must match the positions getItem and getPageTitle handle, which are 0 to 2.
     */
    private static final int PAGES_COUNT = 3;
    ActivityPurseDetailsBinding binding;
    /**
     * Null until a load succeeds; every edit handler checks it first, so nothing can be edited or
     * saved before then.
     */
    Purses purse;
    /**
     * 0 when the starting intent has no "id" extra.
     */
    Integer purseId;
    String searchString;
    /**
     * Holds the date read by setBalance; only its "from" date and time fields are bound.
     */
    DateTimePicker picker;

    /**
     * Runs for each GetPurseDetailsTask result. When purse is still null or is this same object,
     * the result becomes purse and fills the name, comment, switch, icon and color views. A
     * different object arriving later, as after onResume, only has its balance copied, so name,
     * color, icon, comment and active flag keep their unsaved edits.
     */
    private IQueryState detailsListener = (result, command) -> {
        if (result != null) {
            Purses loaded = (Purses) result;
            if (purse != null && purse != loaded) {
                // keep the edits not yet saved, take only the new balance
                purse.balance = loaded.balance;
            } else {
                purse = loaded;
                binding.editPurse.setText(purse.name);
                binding.txtCommentDetails.setText(purse.comment);
                binding.swActive.setChecked(purse.isEnabled == 1);
                purse.setImageLogo(binding.imgLogo);
                Misc.setViewDrawableColor(binding.btnColor, purse.color);
            }
            // GetPurseDetailsTask has already put the all-time balance into the purse.
            Purses.setBalanceWithFormat(binding.txtBalanceSum, purse.balance);
            // вызов для вывода сумм за день и за месяц
            getSum(binding.txtSumDay, Misc.calSetBeginOfDay(Calendar.getInstance()), Misc.calSetEndOfDay(Calendar.getInstance()));
            // The month range runs from the first to the last day of the current month, via the
            // Misc calendar helpers.
            getSum(binding.txtSumMon, Misc.calSetFirstDayOfMon(Calendar.getInstance()), Misc.calSetLastDayOfMon(Calendar.getInstance()));
        } else {
            // With a null result purse keeps its previous value. If nothing was ever loaded, all
            // edit handlers stay inactive.
            binding.editPurse.setText("Нет данных");
            Misc.ShowInfo("Кошелёк", "Ошибка данных...", PurseDetailsActivity.this);
        }
    };

    /**
     * A null result is a name clash (unique purse name), shown as a toast.
     */
    private IQueryState saveListener = (result, command) -> {
        if (result == null) {
            Toast.makeText(this, getResources().getString(R.string.message_purse_exists), Toast.LENGTH_SHORT).show();
        }
        Log.d("SavePurseTask", "Purse saved with id=" + result);
    };

    /**
     * Asks GetBalanceByPurseIdTask for this purse's total between the two calendars, passed as
     * epoch milliseconds, and writes the formatted BigDecimal into txt when the task returns. The
     * day and month calls each start their own task on the thread pool.
     */
    private void getSum(TextView txt, Calendar calFrom, Calendar calTo) {
        new GetBalanceByPurseIdTask((result, command) -> Purses.setBalanceWithFormat(txt, (BigDecimal) result),
                purseId, calFrom.getTime().getTime(), calTo.getTime().getTime())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void addNewItem() {
        // добавление доступно только на вкладке плана
        if (binding.container.getCurrentItem() == 1) {
            Intent intent = new Intent(this, AddPlanActivity.class);
            intent.putExtra("type", String.valueOf(AddPlanActivity.PlanType.PLAN_EXPENSES));
            intent.putExtra("purseId", purseId);
            // Request code 1 is the one onActivityResult checks before reloading.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * A chosen color goes to both the button tint and purse.color, and is saved only on leaving.
     * Cancel changes neither.
     */
    private void colorPickerInit() {
        new ColorPicker(this)
                .setColors(R.array.pickerColors)
                .setColumns(5)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        Misc.setViewDrawableColor(binding.btnColor, color);
                        purse.color = color;
                    }

                    @Override
                    public void onCancel() { }
                }).show();
    }

    private void editComment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_comment));

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine(true);
        input.setText(purse.comment);
        builder.setView(input);
        builder.setPositiveButton(getResources().getString(R.string.colorpicker_dialog_ok), (dialog, which) -> {
            purse.comment = input.getText().toString();
            // An empty comment is stored as null, not as an empty string.
            if (purse.comment.equals("")) purse.comment = null;
            binding.txtCommentDetails.setText(purse.comment);
        });
        builder.setNegativeButton(getResources().getString(R.string.colorpicker_dialog_cancel), (dialog, which) -> dialog.cancel());
        AlertDialog d = builder.create();
        Window window = d.getWindow();
        if (window != null) {
            // Opens the keyboard together with the dialog so the user can type at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        d.show();
    }

    /**
     * Stores the difference between the typed balance and the balance at the chosen date as a
     * history row (SetPurseBalanceByDateTask), then reloads the screen.
     */
    private void setBalance() {
        BigDecimal balance;
        try {
            // A comma is turned into a dot because BigDecimal only accepts a dot, so "12,50"
            // parses as 12.50. Empty or non-numeric text throws and shows the field error instead.
            balance = new BigDecimal(binding.editBalanceSum.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {
            binding.editBalanceSum.setError(getResources().getString(R.string.tip_field_must_fill));
            return;
        }
        new SetPurseBalanceByDateTask((result, command) -> {
            // A result of 0 is reported as an error. In both cases the panel is closed and the
            // data reloaded.
            if ((Integer) result == 0) {
                Toast.makeText(this, getResources().getString(R.string.text_error), Toast.LENGTH_SHORT).show();
            }
            binding.layoutEditBalance.setVisibility(View.GONE);
            Misc.hideKeyboard(this);
            // Reloads the purse balance and sums and rebuilds the tabs so the new history row
            // appears.
            onResume();
        }, picker.getDateFrom(), purseId, balance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the plan screen started by addNewItem triggers a reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing is saved if the details never loaded.
        if (purse != null) {
            // The name is taken from the field only here, so a typed name is saved on leaving. The
            // other edited fields are already in purse.
            purse.name = binding.editPurse.getText().toString();
            new UpdatePursesTask(saveListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, purse);
        }
        // строка поиска, чтобы восстановить список после возврата из деталей
        Intent intent = new Intent();
        intent.putExtra("query", searchString);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hint_purse);
        binding = ActivityPurseDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // 0 when the "id" extra is missing, which is then used for every query.
        purseId = intent.getIntExtra("id", 0);
        searchString = intent.getStringExtra("query");

        binding.txtCommentDetails.setOnClickListener(v -> {
            if (purse != null) editComment();
        });
        binding.imgLogo.setOnClickListener(v -> {
            if (purse != null)
                IconChooseDialog.newInstance(Purses.Type.Companion.getImageList(), purse.type.getImg())
                        .show(getSupportFragmentManager(), IconChooseDialog.ICON_DIALOG_TAG);
        });
        binding.btnColor.setOnClickListener(v -> {
            if (purse != null) colorPickerInit();
        });
        // detailsListener sets purse before calling setChecked, so the callback that setChecked
        // fires writes back the same value.
        binding.swActive.setOnCheckedChangeListener((v, isChecked) -> {
            if (purse != null) purse.isEnabled = isChecked ? 1 : 0;
        });
        binding.fabAdd.setOnClickListener(v -> addNewItem());

        // изменение баланса на дату
        picker = new DateTimePicker(this, false);
        picker.setEditText(binding.textDateFrom, binding.textTimeFrom, null, null);
        binding.cardChangeBalance.setOnClickListener(v -> {
            // Each opening resets the date to now and clears the amount.
            picker.setDateFrom(System.currentTimeMillis());
            binding.editBalanceSum.setText("");
            binding.layoutEditBalance.setVisibility(View.VISIBLE);
        });
        binding.cardCancel.setOnClickListener(v -> binding.layoutEditBalance.setVisibility(View.GONE));
        binding.cardDone.setOnClickListener(v -> setBalance());
        // перевод между кошельками: этот кошелёк - источник
        binding.cardPurseTransfer.setOnClickListener(v ->
                startActivity(new Intent(this, PursesTransferActivity.class).putExtra("id", (int) purseId)));

        try {
            // Blocks until the purse is loaded, so the chart tab gets it when the pages are built.
            purse = new GetPurseDetailsTask(detailsListener, purseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (InterruptedException e) {
            // A failed wait only logs. purse stays null and the chart tab is built without a
            // purse.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        binding.editPurse.setFilters(new InputFilter[]{Misc.filterSlash}); // запрет ввода для "/"
        // Done only hides the keyboard and clears focus. The name itself is read in onBackPressed.
        binding.editPurse.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboard(this);
                binding.editPurse.clearFocus();
                return true;
            }
            return false;
        });

        // вкладки: история, план, график баланса
        binding.container.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        binding.container.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // кнопка добавления нужна только на вкладке плана
                binding.fabAdd.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Tab labels come from getPageTitle.
        binding.tabs.setupWithViewPager(binding.container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // обновить данные (после перевода, изменения баланса или плана)
        new GetPurseDetailsTask(detailsListener, purseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) binding.container.getAdapter();
        if (adapter != null) {
            // With POSITION_NONE every page is recreated, so the chart receives the purse as it is
            // now.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogResult(Integer chosenImg, String tag) {
        // -1 means no image was chosen; the result is the image resource.
        if (chosenImg != null && chosenImg != -1 && IconChooseDialog.ICON_DIALOG_TAG.equals(tag)) {
            Purses.Type type = Purses.Type.Companion.get(chosenImg);
            // An image that maps to no type falls back to WALLET. The type is kept in purse and
            // saved on leaving.
            if (type == null) type = Purses.Type.WALLET;
            purse.type = type;
            purse.setImageLogo(binding.imgLogo);
        }
    }

    // Адаптер вкладок для ViewPager
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 2) {
                // Passes the held purse object, which is null if the load in onCreate failed.
                return BalanceLineChartFragment.newInstance(purse, PurseDetailsActivity.this);
            }
            // Sections 1 (history) and 2 (plan) of DetailsListFragment for a purse host.
            return DetailsListFragment.newInstance(position + 1, purseId, PurseDetailsActivity.this);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return getResources().getString(R.string.text_history);
                case 1: return getResources().getString(R.string.text_plan);
                case 2: return getResources().getString(R.string.action_chart);
            }
            // Only reached for positions outside 0 to 2.
            return null;
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds every page on notifyDataSetChanged, so they show current data.
            return POSITION_NONE;
        }
    }
}
