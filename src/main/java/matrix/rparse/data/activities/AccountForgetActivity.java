/*
 * Lets the user send a "forgot account" request for a phone number, then returns the outcome to
 * the calling activity. The phone field is prefilled from the "phone" extra and must be non-empty
 * and start with "+". On submit, ForgetTask calls RequestFNS.doForget on a background thread and
 * maps every failure to code 0 and success to 1. onPostExecute then sets the result and finishes:
 * RESULT_CANCELED with a "message" extra, or RESULT_OK with the "phone" extra.
 */
package matrix.rparse.data.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.rparse.R;
import matrix.rparse.network.Request;
import matrix.rparse.network.RequestFNS;

public class AccountForgetActivity extends AppCompatActivity {
    EditText editForgetPhone;
    Button btnForgetSubmit;

    /**
     * Returns false, marking the field with an error, when the phone is empty or lacks a leading
     * "+". A single list is used so more fields can share the same checks.
     */
    private boolean validateField() {
        List<EditText> inputs = new ArrayList<>();
        inputs.add(editForgetPhone);

        boolean valid = true;
        for (EditText editText : inputs) {
            String eText = editText.getText().toString();
            if (TextUtils.isEmpty(eText)) {
                editText.setError(getResources().getString(R.string.tip_field_must_fill));
                valid = false;
            }

            // An empty field fails both checks. For "" the must-fill error is set first, then
            // replaced by the must-plus error, because each setError call overwrites the last one.
            if (editText == editForgetPhone && !eText.startsWith("+")) {
                editText.setError(getResources().getString(R.string.tip_field_must_plus));
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        Log.d("AccountForgetActivity", "onBackPressed");
        // Back always reports RESULT_CANCELED with an Intent that has no extras.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar home arrow follows the same path as the back button, so it gets the same
            // cancelled result.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_accountforget);
        setContentView(R.layout.activity_forget);

        editForgetPhone = (EditText) findViewById(R.id.editForgetPhone);
        btnForgetSubmit = (Button) findViewById(R.id.btnForgetSubmit);

        Intent intent = getIntent();
        // A missing extra yields null, which leaves the field empty and fails validation until the
        // user types a number.
        final String phone = intent.getStringExtra("phone");
        editForgetPhone.setText(phone);

        btnForgetSubmit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateField()) {
                    String phone = editForgetPhone.getText().toString();
                    new ForgetTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, phone);
                }
            }
        });
    }

    /**
     * Carries the phone and error text as fields, because doInBackground fills them and
     * onPostExecute reads them on the UI thread.
     */
    class ForgetTask extends AsyncTask<String, Void, Integer> {
        String error_response;
        String phone = "";

        @Override
        protected Integer doInBackground(String... params) {
            // Guards against execute being called with no arguments, returning the failure code
            // with a fixed message.
            if (params.length == 0) {
                error_response = "Не задан номер телефона";
                return 0;
            }

            phone = params[0];

            // Both credentials are set to "-1" and passed to RequestFNS, whose constructor can
            // reject the account with EmptyAccountException.
            Map<String, String> account = new LinkedHashMap<>();
            account.put("username", "-1");
            account.put("passwd", "-1");

            RequestFNS fns;
            try {
                fns = new RequestFNS(account);
            } catch (Request.EmptyAccountException e) {
                error_response = e.getMessage();
                return 0;
            }

            try {
                fns.doForget(phone);
            } catch (IllegalArgumentException e) {
                error_response = e.getMessage();
                return 0;
            } catch (HttpRetryException e) {
                e.responseCode();
                error_response = e.getReason();
                return 0;
            } catch (IOException e) {
                // For other I/O failures the message comes from the request object's error field.
                error_response = fns.error;
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The extras are put on the same Intent object already passed to setResult, before
            // finish() closes the activity.
            Intent intent = new Intent();
            switch (integer) {
                case 0:
                    setResult(Activity.RESULT_CANCELED, intent);
                    intent.putExtra("message", error_response);
                    finish();
                    break;
                case 1:
                    setResult(Activity.RESULT_OK, intent);
                    intent.putExtra("phone", phone);
                    finish();
                    break;
            }
        }
    }
}
