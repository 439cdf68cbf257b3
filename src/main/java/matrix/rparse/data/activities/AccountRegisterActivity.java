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
import matrix.rparse.data.activities.details.AccountDetailsActivity;
import matrix.rparse.network.Request;
import matrix.rparse.network.RequestFNS;

/**
 * Registers an account from a name, e-mail and phone, then reports the outcome to the calling
 * activity. validateField requires all three fields to be non-empty and the phone to start with
 * "+". RegisterTask then calls RequestFNS.doRegister on the thread pool. onPostExecute always
 * returns the "phone" extra, adds a "message" extra on failure, and finishes with RESULT_OK or
 * RESULT_CANCELED. Cancel, back and the home arrow all finish with RESULT_CANCELED.
 */
public class AccountRegisterActivity extends AppCompatActivity {
    EditText editAccountName;
    EditText editAccountEmail;
    EditText editAccountPhone;
    Button btnRegistrationSubmit;
    Button btnRegistrationCancel;

    /**
     * Checks every field and collects all errors, so several fields can be marked in one pass
     * instead of stopping at the first.
     */
    private boolean validateField() {
        List<EditText> inputs = new ArrayList<>();
        inputs.add(editAccountName);
        inputs.add(editAccountEmail);
        inputs.add(editAccountPhone);

        boolean valid = true;
        for (EditText editText : inputs) {
            String eText = editText.getText().toString();
            if (TextUtils.isEmpty(eText)) {
                editText.setError(getResources().getString(R.string.tip_field_must_fill));
                valid = false;
            }

            // Only the phone gets the "+" check. An empty phone ends up showing the must-plus
            // error, because that second setError replaces the must-fill one.
            if (editText == editAccountPhone && !eText.startsWith("+")) {
                editText.setError(getResources().getString(R.string.tip_field_must_plus));
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        Log.d("AccountRegisterActivity", "onBackPressed");
        // Back reports RESULT_CANCELED with no extras, unlike a failed request, which also returns
        // message and phone.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_accountregistration);
        setContentView(R.layout.activity_registration);

        editAccountName = (EditText) findViewById(R.id.editAccountName);
        editAccountEmail = (EditText) findViewById(R.id.editAccountEmail);
        editAccountPhone = (EditText) findViewById(R.id.editAccountPhone);
        btnRegistrationSubmit = (Button) findViewById(R.id.btnRegistrationSubmit);
        btnRegistrationCancel = (Button) findViewById(R.id.btnRegistrationCancel);

        btnRegistrationSubmit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateField()) {
                    String phone = editAccountPhone.getText().toString();
                    String email = editAccountEmail.getText().toString();
                    String name= editAccountName.getText().toString();

                    // The argument order is e-mail, name, phone, and doInBackground reads params
                    // in exactly that order. Reordering either side swaps the fields sent to the
                    // server.
                    new RegisterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name, phone);
                }
            }
        });

        // Cancel gives the caller RESULT_CANCELED and closes this activity.
        btnRegistrationCancel.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        });
    }

    /**
     * Holds the submitted values as fields so onPostExecute can return the phone whatever the
     * outcome.
     */
    class RegisterTask extends AsyncTask<String, Void, Integer> {
        String error_response;
        String phone = "";
        String name = "";
        String email = "";

        @Override
        protected Integer doInBackground(String... params) {
            // Rejects calls without exactly three arguments; for example, two arguments return 0
            // with the fixed message.
            if (params.length != 3) {
                error_response = "Недостаточно параметров для регистрации. Нужны имя, email и телефон.";
                return 0;
            }

            email = params[0];
            name = params[1];
            phone = params[2];

            // A LinkedHashMap keeps the insertion order e-mail, name, phone for the request
            // parameters.
            Map<String, String> acc_params = new LinkedHashMap<>();
            acc_params.put("email", email);
            acc_params.put("name", name);
            acc_params.put("phone", phone);

            // Both credentials are "-1". The RequestFNS constructor may still throw
            // EmptyAccountException, which becomes the error message.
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

            // Every exception maps to code 0. IllegalArgumentException supplies its own message,
            // HttpRetryException its reason, and other IOExceptions the request's error field.
            try {
                fns.doRegister(acc_params);
            } catch (IllegalArgumentException e) {
                error_response = e.getMessage();
                return 0;
            } catch (HttpRetryException e) {
                e.responseCode();
                error_response = e.getReason();
                return 0;
            } catch (IOException e) {
                error_response = fns.error;
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The extras are put on the Intent already given to setResult, before finish(). On
            // failure the phone is also returned, so the caller can keep the number the user
            // typed.
            Intent intent = new Intent();
            switch (integer) {
                case 0:
                    setResult(Activity.RESULT_CANCELED, intent);
                    intent.putExtra("message", error_response);
                    intent.putExtra("phone", phone);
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
