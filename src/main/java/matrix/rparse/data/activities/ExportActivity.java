/*
 * Exports stored receipts for a chosen period as CSV or, when the JSON purchase is active, as
 * JSON, then optionally shares or opens the file. The export click turns the period radio group
 * into a millisecond range, queries receipts with GetReceiptsWithDataByDateTask, and passes the
 * list to ExportCsvTask or ExportJsonTask on the thread pool executor. The CSV columns live in the
 * fields array, which is loaded from the "Main" preferences in onCreate, replaced by the field
 * dialog's result and saved back as JSON. The spinner picks the number format and delimiter for
 * CSV, and the completion listeners restore the progress bar and button.
 */
package matrix.rparse.data.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import matrix.rparse.App;
import matrix.rparse.DateTimePicker;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.database.asynctask.ExportCsvTask;
import matrix.rparse.data.database.asynctask.ExportJsonTask;
import matrix.rparse.data.database.asynctask.GetReceiptsWithDataByDateTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.dialogs.ExportFieldChooseDialog;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.entities.ReceiptsWithData;

public class ExportActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        ItemChooseDialog.ItemChooseDialogListener{


    private Button btnExport;
    private TextView mInfoTextView;
    private ProgressBar progressBar;
    private RadioGroup radioGroup;
    private EditText txtFromDate;
    private EditText txtFromTime;
    private EditText txtToDate;
    private EditText txtToTime;
    private RadioGroup radioGrAfterExport;
    private RadioGroup radioGrFormat;
    private TextView txtFormat;
    private Spinner spinFormat;
    /**
     * Number format handed to ExportCsvTask; set to the ru_RU locale in onCreate and replaced by
     * onItemSelected.
     */
    private NumberFormat decf;
    /**
     * CSV separator paired with decf: ";" for spinner position 0, "," for position 1 and before
     * any selection.
     */
    private String sDelimiter;
    private DateTimePicker picker;
    /**
     * Set by the format radio group; decides whether fetched receipts go to the JSON task or the
     * CSV task.
     */
    private boolean isJson = false;
    private TextView txtChosenFields;
    /**
     * Columns the CSV export writes, in order; shown by setTextToFieldsButton and persisted under
     * JSON_FIELDS_SELECTED.
     */
    private ExportFieldChooseDialog.Fields[] fields;
    private CardView cardChooseFields;
    private SharedPreferences sharedPref;
    /**
     * Preferences key holding the Gson-serialised field array; read in onCreate and by the field
     * card, written in onDialogResult.
     */
    private final static String JSON_FIELDS_SELECTED = "jsonFieldsSelected";
    /**
     * Purchase identifier checked through BillingEngine to show the JSON radio button and again
     * before running the JSON export.
     */
    private static final String EXPORT_JSON_SKU = "rparse_export_json";


    /**
     * Completion callback for ExportJsonTask: a null result means no file was produced; otherwise
     * the file is shared or opened according to the after-export radio group, and if neither of
     * those radios is checked nothing more happens.
     */
    IQueryState jsonListener = (exportJsonResult, json) -> {
        if (exportJsonResult == null){
            mInfoTextView.setText(R.string.text_null_file);
        }
        else {
            mInfoTextView.setText(R.string.text_complete);
            switch (radioGrAfterExport.getCheckedRadioButtonId()) {
                case R.id.radioSend:
                    Misc.shareFile((File) exportJsonResult, ExportActivity.this, "text/html");
                    break;
                case R.id.radioOpen:
                    Misc.openFile((File) exportJsonResult, ExportActivity.this, "application/json");
                    break;
            }
        }
        // Runs on both branches, so the progress bar and button changed in onClick_Export are
        // reset whatever the JSON export produced.
        progressBar.setVisibility(View.INVISIBLE);
        btnExport.setClickable(true);
    };

    /**
     * Same flow as jsonListener for ExportCsvTask, with CSV MIME types for sharing and opening.
     */
    IQueryState csvListener = (csvResult, json) -> {
        if (csvResult == null){
            mInfoTextView.setText(R.string.text_null_file);
        }
        else{
            File file = (File)csvResult;
            mInfoTextView.setText(R.string.text_complete);
            Log.d("ExportActivity",file.getPath());
            switch (radioGrAfterExport.getCheckedRadioButtonId()) {
                case R.id.radioSend:
                    Misc.shareFile(file, ExportActivity.this, "text/*");
                    break;
                case R.id.radioOpen:
                    Misc.openFile(file, ExportActivity.this, "text/csv");
                    break;
            }
        }
        progressBar.setVisibility(View.INVISIBLE);
        btnExport.setClickable(true);
    };


    /**
     * Joins field codes with commas and no trailing separator, e.g. codes A, B, C give "A,B,C"
     * with a count of 3; an empty array gives an empty string and 0. Both values fill the
     * text_chosen_fields template.
     */
    private void setTextToFieldsButton(){
        StringBuilder resultBuilder = new StringBuilder();
        int i = 0;
        for (ExportFieldChooseDialog.Fields field : fields){
            // Only the last element skips the comma, tracked by the counter i.
            if (i < fields.length - 1) {
                resultBuilder.append(field.getCode());
                resultBuilder.append(",");
            }
            else resultBuilder.append(field.getCode());
            i++;
        }
        String tmplt = App.getAppContext().getResources().getString(R.string.text_chosen_fields);
        txtChosenFields.setText(String.format(tmplt, resultBuilder,fields.length));
    }

    /**
     * Disables the button and shows progress before the asynchronous chain; the no-range, no-data
     * and export-listener paths re-enable it.
     */
    public void onClick_Export(View view) {

        Calendar cal2 = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        Long dateFrom = null;
        Long dateTo = null;
        btnExport.setClickable(false);
        mInfoTextView.setText(R.string.text_in_progress);
        progressBar.setVisibility(View.VISIBLE);
        // Current month: from the first day at start of day up to the present moment.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioCurMon:
                cal2.set(Calendar.DATE, 1);
                dateFrom = Misc.calSetBeginOfDay(cal2).getTime().getTime();
                dateTo = cal.getTime().getTime();
                break;
            // Previous month: cal steps back one month, then to day 1 at start of day; cal2 steps
            // back one month, then to that month's last day at end of day. Calendar clamps the day
            // on the month shift, so from the 31st the date lands on the previous month's last day
            // before being reset.
            case R.id.radioPrevMon:
                cal.add(Calendar.MONTH, -1);
                cal2.add(Calendar.MONTH, -1);
                cal2.set(Calendar.DATE,cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
                dateTo = Misc.calSetEndOfDay(cal2).getTime().getTime();
                cal.set(Calendar.DATE, 1);
                dateFrom = Misc.calSetBeginOfDay(cal).getTime().getTime();
                break;
            // All time is approximated as 100 years either side of now.
            case R.id.radioAllTime:
                cal.add(Calendar.YEAR, -100);
                cal2.add(Calendar.YEAR, 100);
                dateFrom = cal.getTime().getTime();
                dateTo = cal2.getTime().getTime();
                break;
            // Custom range comes from the DateTimePicker bound to the four date and time fields in
            // onCreate.
            case R.id.radioCustom:
                dateFrom = picker.getMillisFrom();
                dateTo = picker.getMillisTo();
                break;
        }
        // Both values stay null when no period radio is checked or the picker supplies none; the
        // else branch then clears the status and re-enables the button without querying.
        if (dateFrom != null && dateTo != null) {
            GetReceiptsWithDataByDateTask task =  new GetReceiptsWithDataByDateTask((result, json) -> {
                if (result == null) {
                    mInfoTextView.setText(R.string.text_data_not_found);
                    progressBar.setVisibility(View.INVISIBLE);
                    btnExport.setClickable(true);
                }
                else{
                    // The purchase is checked again at export time; without it only a toast is
                    // shown and no export task runs.
                    if (isJson) {
                        if(BillingEngine.getPurchaseState(EXPORT_JSON_SKU)){
                            ExportJsonTask exportTask = new ExportJsonTask((List<ReceiptsWithData>) result, jsonListener);
                            exportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else Toast.makeText(ExportActivity.this, R.string.text_json_export_not_allowed, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // Delimiter, number format and field selection are read when the query
                        // finishes, not when the button was clicked.
                        ExportCsvTask exportTask = new ExportCsvTask((List<ReceiptsWithData>) result, sDelimiter, decf, fields ,csvListener);
                        exportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            },dateFrom, dateTo);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            mInfoTextView.setText("");
            progressBar.setVisibility(View.INVISIBLE);
            btnExport.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_export_to);
        // Same preferences file used by the field card's click handler and by onDialogResult.
        sharedPref = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        getLayoutInflater().inflate(R.layout.activity_export, frameLayout);
        mInfoTextView = findViewById(R.id.textViewInfo);
        progressBar = findViewById(R.id.progressBar);
        btnExport = (Button) findViewById(R.id.btnExport);
        radioGroup = (RadioGroup) findViewById(R.id.radiogrSyncPeriod);
        txtFromDate = (EditText) findViewById(R.id.textDateFrom);
        txtFromTime = (EditText) findViewById(R.id.textTimeFrom);
        txtToDate = (EditText) findViewById(R.id.textDateTo);
        txtToTime = (EditText) findViewById(R.id.textTimeTo);
        txtFormat = (TextView) findViewById(R.id.txtFormat);
        txtChosenFields = (TextView) findViewById(R.id.txtChosenFields);
        radioGrAfterExport = (RadioGroup) findViewById(R.id.radioGrActionExport);
        radioGrFormat = findViewById(R.id.radioGrFormat);
        // Kept local: its visibility depends on the JSON purchase and is set once here.
        RadioButton radioJson = findViewById(R.id.radioJson);
        spinFormat = findViewById(R.id.spinFormat);
        cardChooseFields = findViewById(R.id.cardChooseFields);
        // Initial number format and delimiter, used until onItemSelected replaces them.
        decf = DecimalFormat.getInstance(new Locale("ru","RU"));
        sDelimiter = ",";
        picker = new DateTimePicker(this, true);
        picker.setEditText(txtFromDate, txtFromTime, txtToDate, txtToTime);
        picker.setRadio(radioGroup);
        txtFormat.setVisibility(View.VISIBLE);
        spinFormat.setVisibility(View.VISIBLE);
        if (BillingEngine.getPurchaseState(EXPORT_JSON_SKU))
            radioJson.setVisibility(View.VISIBLE);
        else radioJson.setVisibility(View.GONE);
        Gson gson = new Gson();
        String json = sharedPref.getString(JSON_FIELDS_SELECTED,null);
        // No saved selection yet: start from the dialog's default field list, copied into an
        // array.
        if (json == null) {
            List<ExportFieldChooseDialog.Fields> fieldsList = ExportFieldChooseDialog.getDefaultList();
            fields = new ExportFieldChooseDialog.Fields[fieldsList.size()];
            fieldsList.toArray(fields);
        }
        else{
            fields = gson.fromJson(json, ExportFieldChooseDialog.Fields[].class);
        }
        setTextToFieldsButton();
        // Switching format toggles the CSV-only controls (format label, spinner, field card) and
        // the isJson flag read by onClick_Export.
        radioGrFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioCsv:
                        txtFormat.setVisibility(View.VISIBLE);
                        spinFormat.setVisibility(View.VISIBLE);
                        cardChooseFields.setVisibility(View.VISIBLE);
                        isJson = false;
                        break;
                    case R.id.radioJson:
                        txtFormat.setVisibility(View.GONE);
                        spinFormat.setVisibility(View.GONE);
                        cardChooseFields.setVisibility(View.GONE);
                        isJson = true;
                        break;
                }
            }
        });

        cardChooseFields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the saved selection on every click so the dialog opens with the latest
                // stored choice; it is null before any save.
                String json = sharedPref.getString(JSON_FIELDS_SELECTED,null);
                ExportFieldChooseDialog dialog = ExportFieldChooseDialog.newInstance(json);
                FragmentManager fragmentManager = getSupportFragmentManager();
                dialog.show(fragmentManager,"dialog_choose_exportfield");
            }
        });

        // Entry order matters: onItemSelected maps positions 0 and 1 to locale and delimiter.
        List<String> listSpinner = new ArrayList<String>();
        listSpinner.add(getResources().getString(R.string.text_format_csv_ru));
        listSpinner.add(getResources().getString(R.string.text_format_csv_en));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinFormat.setAdapter(adapter);
        spinFormat.setOnItemSelectedListener(this);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findViewById(R.id.bottom_navigation);
        BottomNavigationMenuView mbottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Clears the checked state of every bottom navigation item before Misc.bottomNavInit sets
        // up navigation.
        for (int i = 0; i < mbottomNavigationMenuView.getChildCount(); i++) {
            final BottomNavigationItemView item = (BottomNavigationItemView) mbottomNavigationMenuView.getChildAt(i);
            item.setChecked(false);
        }
        Misc.bottomNavInit(bottomNavigationView,this);
    }

    /**
     * A null result leaves the selection unchanged; otherwise the array is rebuilt from the
     * dialog's objects, the label refreshed, and the selection stored as JSON with apply, which
     * writes asynchronously.
     */
    @Override
    public void onDialogResult(Object[] result, String tag) {
        if (result != null) {
            fields = new ExportFieldChooseDialog.Fields[result.length];
            for (int i = 0; i < result.length; i++){
                fields[i] = (ExportFieldChooseDialog.Fields) result[i];
                Log.d("####",String.valueOf(fields[i]));
            }
            setTextToFieldsButton();
            Gson gson = new Gson();
            String json = gson.toJson(fields);
            Log.d("####","ExportActivity : jsonFieldsSelected="+json);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(JSON_FIELDS_SELECTED, json);
            editor.apply();
        }
    }

    /**
     * Position 0 selects ru_RU formatting with ";" separators, position 1 en_US with ","; any
     * other position leaves both values as they were.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("spinnerPos",String.valueOf(position));
        switch (position){
            case 0:
                decf = DecimalFormat.getInstance(new Locale("ru","RU"));
                sDelimiter = ";";
                break;
            case 1:
                decf = DecimalFormat.getInstance(new Locale("en","US"));
                sDelimiter = ",";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
