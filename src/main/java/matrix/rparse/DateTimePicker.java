/*
 * Edits a from/to date-time range held in two Calendar objects and shows it in up to four text
 * boxes. setEditText binds the boxes and attaches one click listener that picks a date or time
 * dialog by the tapped view's id. Each dialog callback writes the chosen fields into its Calendar
 * and then reformats the matching boxes. The setters and getters read or replace the same two
 * Calendars. setRadio is optional and only makes a tap switch a radio group to its custom choice.
 */
package matrix.rparse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {
    private Context context;
    private EditText txtFromDate;
    private EditText txtFromTime;
    private EditText txtToDate;
    private EditText txtToTime;
    private RadioGroup radioGroup;

    /**
     * Both calendars start at the moment this object is built.
     */
    private Calendar dateAndTimeFrom = Calendar.getInstance();
    private Calendar dateAndTimeTo = Calendar.getInstance();
    private boolean setTimeBeginEndDay = false;

    public DateTimePicker(Context context, boolean setTimeBeginEndDay) {
        this.context = context;
        this.setTimeBeginEndDay = setTimeBeginEndDay;

        // When true, both calendars are replaced by what the Misc helpers return, giving a
        // whole-day range; otherwise both keep the construction instant.
        if (setTimeBeginEndDay) {
            dateAndTimeFrom = Misc.calSetBeginOfDay(dateAndTimeFrom);
            dateAndTimeTo = Misc.calSetEndOfDay(dateAndTimeTo);
        }
    }

    /**
     * Sets only year, month and day, so any hour and minute picked earlier are kept. Both boxes
     * are refreshed so the time box also shows a value in black even if only the date was picked.
     */
    private DatePickerDialog.OnDateSetListener dateFromCb = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar.MONTH expects, so March arrives as 2 and is
            // stored unchanged.
            dateAndTimeFrom.set(Calendar.YEAR, year);
            dateAndTimeFrom.set(Calendar.MONTH, monthOfYear);
            dateAndTimeFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            setDate(dateAndTimeFrom, txtFromDate);
            setTime(dateAndTimeFrom, txtFromTime);
        }
    };

    private TimePickerDialog.OnTimeSetListener timeFromCb = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute change; seconds and milliseconds keep their earlier values.
            dateAndTimeFrom.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTimeFrom.set(Calendar.MINUTE, minute);

            setTime(dateAndTimeFrom, txtFromTime);
        }
    };

    private DatePickerDialog.OnDateSetListener dateToCb = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateAndTimeTo.set(Calendar.YEAR, year);
            dateAndTimeTo.set(Calendar.MONTH, monthOfYear);
            dateAndTimeTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            setDate(dateAndTimeTo, txtToDate);
            setTime(dateAndTimeTo, txtToTime);
        }
    };

    private TimePickerDialog.OnTimeSetListener timeToCb = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateAndTimeTo.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTimeTo.set(Calendar.MINUTE, minute);

            setTime(dateAndTimeTo, txtToTime);
        }
    };

    /**
     * Each dialog opens at the calendar's current value, and the true flag selects the 24-hour
     * clock. Any id other than the four boxes yields null, which the click listener skips.
     */
    private AlertDialog initDialog(int id) {
        switch (id) {
            case R.id.textDateFrom: {
                return new DatePickerDialog(context, dateFromCb,
                        dateAndTimeFrom.get(Calendar.YEAR),
                        dateAndTimeFrom.get(Calendar.MONTH),
                        dateAndTimeFrom.get(Calendar.DAY_OF_MONTH));
            }

            case R.id.textTimeFrom: {
                return new TimePickerDialog(context, timeFromCb,
                        dateAndTimeFrom.get(Calendar.HOUR_OF_DAY),
                        dateAndTimeFrom.get(Calendar.MINUTE), true);
            }

            case R.id.textDateTo: {
                return new DatePickerDialog(context, dateToCb,
                        dateAndTimeTo.get(Calendar.YEAR),
                        dateAndTimeTo.get(Calendar.MONTH),
                        dateAndTimeTo.get(Calendar.DAY_OF_MONTH));
            }

            case R.id.textTimeTo: {
                return new TimePickerDialog(context, timeToCb,
                        dateAndTimeTo.get(Calendar.HOUR_OF_DAY),
                        dateAndTimeTo.get(Calendar.MINUTE), true);
            }
        }

        return null;
    }

    private void setDate(Calendar cal, EditText txt) {
        // A null box means that field was never bound, so nothing is shown and the calendar is
        // still used.
        if (txt == null)
            return;

        // Numeric date with year, formatted for the device locale, for example 3/14/2024 in a US
        // locale.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR;
        String str = DateUtils.formatDateTime(context, cal.getTimeInMillis(), flags);
        txt.setText(str);
        txt.setTextColor(Color.BLACK);
    }

    private void setTime(Calendar cal, EditText txt) {
        if (txt == null)
            return;

        int flags = DateUtils.FORMAT_SHOW_TIME;
        String str = DateUtils.formatDateTime(context, cal.getTimeInMillis(), flags);
        txt.setText(str);
        txt.setTextColor(Color.BLACK);
    }

    /**
     * Calendar.getTime builds a new Date, so changing the returned value does not touch the stored
     * range.
     */
    public Date getDateFrom() {
        return dateAndTimeFrom.getTime();
    }

    public Date getDateTo() {
        return dateAndTimeTo.getTime();
    }

    /**
     * Boxed epoch milliseconds, the same value as getDateFrom().getTime().
     */
    public Long getMillisFrom() {
        return dateAndTimeFrom.getTime().getTime();
    }

    public Long getMillisTo() {
        return dateAndTimeTo.getTime().getTime();
    }

    /**
     * Shows the stored value without changing it.
     */
    public void setCurrentFrom() {
        setDate(dateAndTimeFrom, txtFromDate);
        setTime(dateAndTimeFrom, txtFromTime);
    }

    public void setCurrentTo() {
        setDate(dateAndTimeTo, txtToDate);
        setTime(dateAndTimeTo, txtToTime);
    }

    public void setDateFrom(Long dateFrom) {
        // Unboxing a null argument throws a NullPointerException here.
        dateAndTimeFrom.setTime(new Date(dateFrom));
        setDate(dateAndTimeFrom, txtFromDate);
        setTime(dateAndTimeFrom, txtFromTime);
    }

    public void setDateTo(Long dateTo) {
        dateAndTimeTo.setTime(new Date(dateTo));
        setDate(dateAndTimeTo, txtToDate);
        setTime(dateAndTimeTo, txtToTime);
    }

    /**
     * The boxes must be stored before the listener is attached, because the dialog callbacks read
     * these fields. Null boxes are allowed; they get no listener and no display.
     */
    public void setEditText(EditText txtFromDate, EditText txtFromTime, EditText txtToDate, EditText txtToTime) {
        this.txtFromDate = txtFromDate;
        this.txtFromTime = txtFromTime;
        this.txtToDate = txtToDate;
        this.txtToTime = txtToTime;

        // One listener serves all four boxes; it tells them apart only by view id, so the boxes
        // must carry the ids handled in initDialog.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("####", "onCLick");
                // The field is read at click time, so setRadio may be called before or after this
                // method.
                if (radioGroup != null)
                    radioGroup.check(R.id.radioCustom);

                AlertDialog dialog = initDialog(view.getId());
                if (dialog != null)
                    dialog.show();
            }
        };

        if (txtFromDate != null)
            txtFromDate.setOnClickListener(o);

        if (txtFromTime != null)
            txtFromTime.setOnClickListener(o);

        if (txtToDate != null)
            txtToDate.setOnClickListener(o);

        if (txtToTime != null)
            txtToTime.setOnClickListener(o);
    }

    public void setRadio(RadioGroup radio) {
        radioGroup = radio;
    }
}
