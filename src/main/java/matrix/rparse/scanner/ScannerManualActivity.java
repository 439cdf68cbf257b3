/*
 * Lets the user enter a receipt's date, time, total, fd, fn and fp by hand, paste a QR string, or
 * pick an image to read a QR code from. The shared Calendar dateAndTime holds the chosen instant:
 * the date and time pickers and insertQR write it, and makeQrString reads it. The check button
 * validates all six fields, builds a "t=...&s=...&fn=...&i=...&fp=..." string and returns it as
 * the "barcode" extra with RESULT_OK. A picked image goes through
 * UniversalScannerView.firebaseQrDecodeFromBitmap. Its decoded text is returned to the caller when
 * there is one; otherwise it is handed to the app's receipt-check task and MainActivity is opened.
 */
package matrix.rparse.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.adapters.FnDropdownAdapter;
import matrix.rparse.data.entities.ShopsWithFn;
import matrix.rparse.network.RequestFNS;

public class ScannerManualActivity extends AppCompatActivity {
    private AutoCompleteTextView editFn;
    private EditText editDate, editTime, editTotal, editFd, editFp;
    /**
     * Starts at the current instant. Only the pickers and insertQR write it, and the text in
     * editDate and editTime is never parsed back, so makeQrString uses this calendar, not those
     * fields.
     */
    Calendar dateAndTime = Calendar.getInstance();

    /**
     * Tags the image-picker intent so onActivityResult can tell its result apart from others.
     */
    protected static final int PICKFILE_REQUEST_CODE = 99;
    /**
     * Request code that onRequestPermissionsResult matches before opening the image picker.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Done hides the keyboard and consumes the action; any other action returns false so default
     * handling still runs.
     */
    private TextView.OnEditorActionListener imeListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboard(ScannerManualActivity.this);
                return true;
            }
            return false;
        }
    };

    /**
     * При выборе найденного совпадения
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's items are ShopsWithFn, so choosing a suggestion replaces the typed
            // text with that shop's fn.
            ShopsWithFn selected = (ShopsWithFn) parent.getItemAtPosition(position);
            Misc.hideKeyboard(ScannerManualActivity.this);

            Log.d("ShopsDropDown", "selected = " + selected.name);
            editFn.setText(selected.getFn());
        }
    };

    /**
     * The adapter starts with an empty list; threshold 1 lets suggestions appear after a single
     * typed character.
     */
    private void setDropDown() {
        List<ShopsWithFn> shopsWithFnList = new ArrayList<>();

        // ищем варианты завершения ввода fn
        FnDropdownAdapter adapter = new FnDropdownAdapter(this,
                R.layout.dropdown_2text, shopsWithFnList);

        editFn.setThreshold(1);
        editFn.setAdapter(adapter);
        editFn.setOnItemClickListener(onItemClickListener);
        editFn.setOnEditorActionListener(imeListener);
    }

    /**
     * The hint is captured once, at setup. While the field has focus the label above it shows and
     * the hint is cleared; on focus loss the label hides and the hint comes back. The field must
     * have a hint, because getHint() returning null would throw here.
     */
    private void editSetFocusListener(final EditText editText, final TextView txtLabel) {
        final String temp = editText.getHint().toString();

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txtLabel.setVisibility(View.VISIBLE);
                    editText.setHint("");
                } else {
                    txtLabel.setVisibility(View.GONE);
                    editText.setHint(temp);
                }
            }
        });
    }

    /**
     * Shows a one-line input prefilled from the clipboard. On OK the text is parsed by
     * RequestFNS.getParamsFromQr, and keys s, i, fn and fp fill total, fd, fn and fp. Empty text
     * just closes the dialog.
     */
    private void insertQR() {
        final String ok_text = this.getResources().getString(R.string.colorpicker_dialog_ok);
        final String cancel_text = this.getResources().getString(R.string.colorpicker_dialog_cancel);
        final String hint = this.getResources().getString(R.string.hint_insert_qr);
        // Use an alert dialog to enter the qr string
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(hint);

        final EditText input = new EditText(this);
        String textFromClip = Misc.getTextFromClip();
        input.setText(textFromClip);
        input.setSingleLine(true);
        alertDialog.setView(input);
        alertDialog.setPositiveButton(ok_text, (dialog, which) -> {
            String text = input.getText().toString();
            if (text.equals("")) {
                dialog.cancel();
                return;
            }

            Map<String, String> map = RequestFNS.getParamsFromQr(text);

            // A null map means the text could not be parsed, so no field is changed.
            if (map == null) {
                Toast.makeText(this,
                        App.getAppContext().getResources().getString(R.string.text_cant_decode_qr),
                        Toast.LENGTH_SHORT).show();
            } else {
                editTotal.setText(map.get("s"));
                editFd.setText(map.get("i"));
                editFn.setText(map.get("fn"));
                editFp.setText(map.get("fp"));

                String t = map.get("t");
                Date dt = null;

                if (t != null) {
                    try {
                        // The length of t picks the pattern. Any other length leaves dt null, so
                        // the date and time fields and dateAndTime keep their previous values.
                        switch (t.length()) {
                            case 15:
                                // 20180414T180700 - type yyyyMMdd'T'HHmmss
                                dt = Misc.stringToDate(map.get("t"), "yyyyMMdd'T'HHmmss");
                                break;
                            case 13:
                                // 20180414T1706 - type yyyyMMdd'T'HHmm
                                dt = Misc.stringToDate(map.get("t"), "yyyyMMdd'T'HHmm");
                                break;
                        }
                        if (dt != null) {
                            SimpleDateFormat simpleDate = new SimpleDateFormat("dd.MM.yyyy");
                            SimpleDateFormat simpleTime = new SimpleDateFormat("HH:mm");

                            // dateAndTime is updated as well, so a later makeQrString emits this
                            // instant. For example, 20180414T180700 shows as 14.04.2018 and 18:07
                            // if stringToDate parses it as written.
                            dateAndTime.setTime(dt);
                            editDate.setText(simpleDate.format(dt));
                            editTime.setText(simpleTime.format(dt));
                        }
                    } catch (ParseException e) {
                        Log.d("Receipts", "ParseDate error");
                    } catch (NullPointerException n) {
                        Log.d("Receipts", "Передана пустая строка qr кода");
                    }
                }
            }
        });
        alertDialog.setNegativeButton(cancel_text, (dialog, which) -> dialog.cancel());

        AlertDialog alert = alertDialog.create();
        // Asks for the soft keyboard to be shown together with the dialog so the pasted text can
        // be edited at once.
        Window window = alert.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert.show();
    }

    /**
     * Uses the same keys that insertQR reads, with t formatted from dateAndTime. A comma in the
     * total becomes a dot: picking 14.04.2018 and 18:07 with total "123,45" gives
     * "t=20180414T180700&s=123.45&fn=…&i=…&fp=…".
     */
    private String makeQrString() {
        String s = "t=";
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        s += sf.format(dateAndTime.getTime());
        s += "&s=" + editTotal.getText().toString().replace(",", ".");
        s += "&fn=" + editFn.getText().toString();
        s += "&i=" + editFd.getText().toString();
        s += "&fp=" + editFp.getText().toString();

        Log.d("makeQrString", s);
        return s;
    }

    /**
     * Formats with DateUtils in the device's locale, so the text can differ from the dd.MM.yyyy
     * that insertQR writes. It resets the colour and clears any error that validateField set.
     */
    private void setDate(Calendar dt, EditText editText) {
        editText.setText(DateUtils.formatDateTime(this,
                dt.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR));
        editText.setTextColor(Color.BLACK);
        editText.setError(null);
    }

   /**
    * Same as setDate, but shows only the time in the locale's format.
    */
   private void setTime(Calendar dt, EditText editText) {
       editText.setText(DateUtils.formatDateTime(this,
               dt.getTimeInMillis(),
               DateUtils.FORMAT_SHOW_TIME));
       editText.setTextColor(Color.BLACK);
       editText.setError(null);
   }

    /**
     * Checks all six fields without stopping at the first empty one, so every empty field shows
     * its error at once. TextUtils.isEmpty checks only length, so text made of spaces counts as
     * filled.
     */
    private boolean validateField() {
        boolean isOk = true;
        List<EditText> edits = new ArrayList<>();

        edits.add(editDate);
        edits.add(editTime);
        edits.add(editTotal);
        edits.add(editFp);
        edits.add(editFd);
        edits.add(editFn);

        for (EditText e : edits) {
            if (TextUtils.isEmpty(e.getText().toString())) {
                e.setError(this.getResources().getString(R.string.tip_field_must_fill));
                isOk = false;
            }
        }

        return isOk;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("#### ScannerManual", "onActivityResult - choose image");

        // результат выбора файла изображения
        if (requestCode == PICKFILE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                try {
                    // An IOException from reading the image gives the loading-error toast. The
                    // IllegalArgumentException that firebaseQrDecodeFromBitmap throws for a null
                    // bitmap gives the decoding-error toast.
                    Bitmap bmp = Misc.readBitmapFromUri(uri);

                    // The handler runs later, after detection: null means detection failed, ""
                    // means no barcode was found, and anything else is a decoded value.
                    UniversalScannerView.firebaseQrDecodeFromBitmap(bmp, new UniversalScannerView.ResultHandler() {
                        @Override
                        public void handleResult(String rawResult) {
                            if (rawResult == null) {
                                Toast.makeText(ScannerManualActivity.this,
                                        App.getAppContext().getResources().getString(R.string.text_cant_decode_qr),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (rawResult.equals("")) {
                                    Toast.makeText(ScannerManualActivity.this,
                                            App.getAppContext().getResources().getString(R.string.text_cant_decode_qr),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // getCallingActivity is non-null only when this screen was started
                                // for a result. The raw text then goes back under the same
                                // "barcode" key that btnCheck uses.
                                if (ScannerManualActivity.this.getCallingActivity() != null) {
                                    Log.d("#### ScannerManual", "Activity has a parent: " +
                                            ScannerManualActivity.this.getCallingActivity());

                                    Intent in = new Intent();
                                    in.putExtra("barcode", rawResult);
                                    setResult(RESULT_OK, in);
                                } else {
                                    Log.d("#### ScannerManual", "Activity parent is null...");
                                    // With no caller, the decoded parameters start the app's
                                    // receipt check directly and the list screen is opened
                                    // instead.
                                    Map<String, String> map = RequestFNS.getParamsFromQr(rawResult);
                                    ((App) App.getAppContext()).taskObserverCheckReceipt.
                                            runCheckReceipt(map); // запускаем задание на проверку чека

                                    // открываем активити со списком
                                    Intent intent = new Intent(
                                            ScannerManualActivity.this, MainActivity.class);
                                    // If MainActivity is already in the task, the activities above
                                    // it are cleared and it comes to the front rather than a
                                    // second copy being stacked.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                // Runs in both branches, so the screen closes after any decoded
                                // non-empty result.
                                finish();
                            }
                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ScannerManualActivity.this, App.getAppContext().getResources().
                            getString(R.string.text_error_loading_image), Toast.LENGTH_SHORT).show();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(ScannerManualActivity.this, App.getAppContext().getResources().
                            getString(R.string.text_error_decoding_qr), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    // отображаем диалоговое окно для выбора даты или времени
    public void onClick_txtDateTime(View v) {
        // The clicked view's id selects the dialog in onCreateDialog. Only editDate and editTime
        // are handled there. The managed dialog is removed first, so it is built again on the
        // current date and time.
        removeDialog(v.getId());
        showDialog(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_add_manual);
        setContentView(R.layout.activity_scanner_manual);

        TextView txtTotal = (TextView) findViewById(R.id.txtTotal);
        TextView txtFd = (TextView) findViewById(R.id.txtFd);
        TextView txtFn = (TextView) findViewById(R.id.txtFn);
        TextView txtFp = (TextView) findViewById(R.id.txtFp);

        editDate = (EditText) findViewById(R.id.editDate);
        editTime = (EditText) findViewById(R.id.editTime);
        editTotal = (EditText) findViewById(R.id.editTotal);
        editFp = (EditText) findViewById(R.id.editFP);
        editFd = (EditText) findViewById(R.id.editFD);
        editFn = (AutoCompleteTextView) findViewById(R.id.editFN);

        Button btnCheck = (Button) findViewById(R.id.btnCheck);
        Button btnCheckByImage = (Button) findViewById(R.id.btnCheckByImage);
        Button btnGetQrString = (Button) findViewById(R.id.btnGetQrString);

        // Labels start hidden and are shown only by the focus listeners set up just below.
        txtTotal.setVisibility(View.GONE);
        txtFd.setVisibility(View.GONE);
        txtFp.setVisibility(View.GONE);
        txtFn.setVisibility(View.GONE);

        editSetFocusListener(editTotal, txtTotal);
        editSetFocusListener(editFd, txtFd);
        editSetFocusListener(editFn, txtFn);
        editSetFocusListener(editFp, txtFp);

        setDropDown();

        // Nothing happens until validateField passes; then the built string is returned under the
        // "barcode" key and the screen closes.
        btnCheck.setOnClickListener(v -> {
            if (validateField()) {
                String s = makeQrString();

                Intent in = new Intent();
                in.putExtra("barcode", s);
                setResult(RESULT_OK, in);
                finish();
            }
        });

        btnCheckByImage.setOnClickListener(v -> {
            // Lets any content provider supply an image; the result comes back to onActivityResult
            // tagged with PICKFILE_REQUEST_CODE.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
        });

        btnGetQrString.setOnClickListener(view -> insertQR());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case R.id.editDate:
                return new DatePickerDialog(this,
                        dateFromCb, dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
            case R.id.editTime:
                return new TimePickerDialog(this,
                        timeFromCb, dateAndTime.get(Calendar.HOUR_OF_DAY),
                        dateAndTime.get(Calendar.MINUTE), true);
        }

        return super.onCreateDialog(id);
    }

    /**
     * Seconds are zeroed, so makeQrString writes ss as 00 for a picked time. For example, choosing
     * 18:07 gives T180700.
     */
    TimePickerDialog.OnTimeSetListener timeFromCb = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            dateAndTime.set(Calendar.SECOND, 0);
            setTime(dateAndTime, editTime);
        }
    };

    /**
     * DatePicker's month is zero-based, like Calendar.MONTH, so it is stored without adjustment.
     */
    DatePickerDialog.OnDateSetListener dateFromCb = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, month);
            dateAndTime.set(Calendar.DAY_OF_MONTH, day);
            setDate(dateAndTime, editDate);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICKFILE_REQUEST_CODE);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
