/*
 * Lets the user choose a period (month, year, week or, when allowCustom is set, a custom date
 * range) and returns it to the hosting activity. newInstance packs the period code and both dates
 * into the arguments. onViewCreated loads the dates into a DateTimePicker bound to the two date
 * fields and checks the matching radio button. It then tracks later radio changes in currentPeriod
 * while showing or hiding the custom-date layout. OK reports currentPeriod and the picker's dates
 * through DialogListener, and Cancel reports -1 for all three values.
 */
package matrix.rparse.data.dialogs;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import matrix.rparse.DateTimePicker;
import matrix.rparse.R;

public class ChangePeriodDialog extends DialogFragment
{
    /**
     * These period codes are stored in the arguments and passed back in onDialogResult.
     * PERIOD_MONTH (0) is also the default when no code is given.
     */
    private static final int PERIOD_MONTH = 0;
    private static final int PERIOD_YEAR = 1;
    private static final int PERIOD_WEEK = 2;
    private static final int PERIOD_CUSTOM = 3;
    public static final String TAG = "change_period";
    /**
     * This flag is public and read in onViewCreated, so it must be set before the view is created
     * to hide the custom option.
     */
    public boolean allowCustom = true;
    private int currentPeriod;
    RadioGroup radioGrPeriod;
    DateTimePicker picker;
    EditText txtFromDate, txtToDate;
    Button btnOk, btnCancel;
    LinearLayout layoutCustomDate;
    /**
     * The hosting activity implements this. Period -1 with both dates -1 means the user cancelled.
     */
    public interface DialogListener {
        void onDialogResult(int period, Long dateFrom, Long dateTo);
    }

    public ChangePeriodDialog() {

    }

    /**
     * Both Long dates are unboxed into the bundle as plain longs, and onViewCreated treats -1 as
     * no date.
     */
    public static ChangePeriodDialog newInstance(int period, Long dateFrom, Long dateTo)
    {
        ChangePeriodDialog frag = new ChangePeriodDialog();
        Bundle args = new Bundle();
        args.putInt("period", period);
        args.putLong("fromDate", dateFrom);
        args.putLong("toDate", dateTo);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        return activity != null ? activity.getLayoutInflater().inflate(R.layout.dialog_change_period, container) : null;
    }

    @Override
    public void onResume() {
        // The width is three quarters of the display width, the height wraps the content, and the
        // window is centered.
        Window window = getDialog().getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);

        window.setLayout((int)(size.x * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        picker = new DateTimePicker(getActivity(), true);
        txtFromDate = view.findViewById(R.id.textDateFrom);
        txtToDate = view.findViewById(R.id.textDateTo);
        // Binds both date fields first, and the stored dates are applied to the picker afterwards.
        picker.setEditText(txtFromDate, null, txtToDate, null);

        if (args != null) {
            currentPeriod = args.getInt("period", PERIOD_MONTH);
            // -1 marks an absent date, and only other values are pushed into the picker.
            long dateFrom = args.getLong("fromDate", -1);
            long dateTo = args.getLong("toDate", -1);
            if (dateFrom != -1) picker.setDateFrom(dateFrom);
            if (dateTo != -1) picker.setDateTo(dateTo);
        }

        radioGrPeriod = view.findViewById(R.id.radioGrPeriod);
        layoutCustomDate = view.findViewById(R.id.layoutCustomDate);
        // Hidden from the start, and shown only when the custom period is checked.
        layoutCustomDate.setVisibility(View.GONE);

        RadioButton radioCustom = view.findViewById(R.id.radioCustom);
        if (allowCustom)
            radioCustom.setVisibility(View.VISIBLE);
        else
            radioCustom.setVisibility(View.GONE);

        // The stored period is checked before the listener is attached, so this first check does
        // not run it. An unknown code, or PERIOD_CUSTOM while allowCustom is false, checks no
        // button and leaves currentPeriod as it was.
        switch (currentPeriod) {
            case PERIOD_MONTH: radioGrPeriod.check(R.id.radioMonth);
                break;
            case PERIOD_YEAR: radioGrPeriod.check(R.id.radioYear);
                break;
            case PERIOD_WEEK: radioGrPeriod.check(R.id.radioWeek);
                break;
            case PERIOD_CUSTOM: {
                if (allowCustom) {
                    radioGrPeriod.check(R.id.radioCustom);
                    layoutCustomDate.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
        // Each radio choice updates currentPeriod and shows the date inputs only for the custom
        // period.
        radioGrPeriod.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioCustom: {
                    currentPeriod = PERIOD_CUSTOM;
                    layoutCustomDate.setVisibility(View.VISIBLE);
                }
                break;
                case R.id.radioMonth: {
                    currentPeriod = PERIOD_MONTH;
                    layoutCustomDate.setVisibility(View.GONE);
                }
                break;
                case R.id.radioWeek: {
                    currentPeriod = PERIOD_WEEK;
                    layoutCustomDate.setVisibility(View.GONE);
                }
                break;
                case R.id.radioYear: {
                    currentPeriod = PERIOD_YEAR;
                    layoutCustomDate.setVisibility(View.GONE);
                }
                break;
            }
        });

        btnOk = view.findViewById(R.id.btnOk);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);

    }

    private final View.OnClickListener okListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // The picker's dates are read for every period, not just the custom one.
            Long newDateFrom = null, newDateTo = null;

            newDateFrom = picker.getMillisFrom();
            newDateTo = picker.getMillisTo();

            // The activity is cast to DialogListener. With no activity nothing is reported, but
            // the dialog still closes.
            DialogListener dialogListener = (DialogListener)getActivity();
            if (dialogListener != null)
                dialogListener.onDialogResult(currentPeriod, newDateFrom, newDateTo);

            dismiss();
        }
    };

    /**
     * Cancel sends -1 as the period, a value outside the codes 0 to 3, together with -1 dates.
     */
    private final View.OnClickListener cancelListener = view -> {

        DialogListener dialogListener = (DialogListener)getActivity();
        if (dialogListener != null)
            dialogListener.onDialogResult(-1, -1L, -1L);

        dismiss();
    };
}
