/*
 * Edits one stored account: a login that must start with "+", a password, and active and sync
 * flags. Passwords are stored encrypted with the symmetric key "master", protected by the device's
 * ANDROID_ID. A "login" extra loads the account through GetAccountByLoginTask into getListener,
 * which decrypts the password and fills the form. Submit validates, copies the form into the
 * shared account field and saves it through AddAccountTask. addListener then starts LogonTask,
 * which checks the credentials against the server. Registration (request 1) and forgotten-password
 * (request 2) screens return a phone number that is put back into the login field.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.AccountForgetActivity;
import matrix.rparse.data.activities.AccountRegisterActivity;
import matrix.rparse.data.activities.lists.AccountsActivity;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.AddAccountTask;
import matrix.rparse.data.database.asynctask.GetAccountByLoginTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Account;
import matrix.rparse.network.Request;
import matrix.rparse.network.RequestFNS;

public class AccountDetailsActivity extends AppCompatActivity {
    /**
     * These messages are resolved once, when the class is first loaded, from the application
     * context. LogonTask returns them and onPostExecute tells success apart by string equality.
     */
    private static final String sSendSMS = App.getAppContext().getResources().getString(R.string.text_account_send_sms);
    private static final String sAccountSaveError = App.getAppContext().getResources().getString(R.string.text_account_save_error);
    private static final String sAccountNotFound = App.getAppContext().getResources().getString(R.string.text_account_not_found);
    private static final String sAccountServerError = App.getAppContext().getResources().getString(R.string.text_account_server_error);
    private static final String sAccountLoginSuccess = App.getAppContext().getResources().getString(R.string.text_account_login_success);
    private static final String sRegistration = App.getAppContext().getResources().getString(R.string.action_accountregistration);
    private static final String sForget = App.getAppContext().getResources().getString(R.string.action_accountforget);
    private static final String sAccount = App.getAppContext().getResources().getString(R.string.action_account);
    private static final String sUserExists = App.getAppContext().getResources().getString(R.string.text_user_exists);
    private static final String sUnknownError = App.getAppContext().getResources().getString(R.string.text_unknown_server_error);

    EditText eLogin;
    EditText ePass;
    ProgressBar progressBar;
    /**
     * The "login" extra. When it is null the form starts empty and account stays null until the
     * form is first saved.
     */
    String accountId;

    /**
     * Used as the password protecting the "master" key, so encryption here and decryption in
     * getListener must both use it.
     */
    protected String android_id;
    Switch swActive;
    Switch swSyncEnabled;
    /**
     * Shared by the loader, updateAccountFromUi and the save and logon tasks; when one was loaded,
     * the same object is updated in place.
     */
    Account account;

    /**
     * Creates a new Account with an empty password when none was loaded, otherwise changes the
     * loaded object's login. It then replaces the password with its encrypted form and maps each
     * switch to 1 or 0.
     */
    private void updateAccountFromUi(){
        if (account == null){
            account = new Account(eLogin.getText().toString(), "");
        }
        else {
            account.login = eLogin.getText().toString();
        }
        String password = ePass.getText().toString();
        Store store = new Store(getApplicationContext());
        // Same alias and protection as getListener, so a password saved here can be decrypted when
        // the account is loaded again.
        SecretKey key = store.getSymmetricKey("master", android_id.toCharArray());
        // On a new install no key exists yet: made here as the loader below makes it.
        if (key == null) key = store.generateSymmetricKey("master", android_id.toCharArray());
        Crypto crypto = new Crypto(Options.TRANSFORMATION_SYMMETRIC);
        account.password = crypto.encrypt(password, key);

        if (swSyncEnabled.isChecked()) account.syncEnable = 1;
        else account.syncEnable = 0;

        if (swActive.isChecked()) account.isActive = 1;
        else account.isActive = 0;

    }

    /**
     * Checks every field instead of stopping at the first, so each bad field shows an error. The
     * "+" rule also runs on an empty login, so its message replaces "must fill": an empty login
     * ends with the must-plus error.
     */
    private boolean validateField(){
        List<EditText> editTextList = new ArrayList<>();
        boolean bresult = true;

        editTextList.add(eLogin);
        editTextList.add(ePass);

        for (EditText et: editTextList)
        {
            if(TextUtils.isEmpty(et.getText().toString()))
            {
                et.setError(getResources().getString(R.string.tip_field_must_fill));
                bresult = false;
            }
            if ((et == eLogin) && !et.getText().toString().startsWith("+")){
                et.setError(getResources().getString(R.string.tip_field_must_plus));
                bresult = false;
            }
        }
        
        return bresult;
    }

    /**
     * Hands the current login to the forget screen; request code 2 is handled in onActivityResult.
     */
    public void AccountForget(View view) {
        Intent intent = new Intent(this, AccountForgetActivity.class);
        intent.putExtra("phone", eLogin.getText().toString());
        startActivityForResult(intent, 2);
    }

    public void AccountRegister(View view){ //strictly speaking, "create account"
        Intent intent = new Intent(this, AccountRegisterActivity.class);
        startActivityForResult(intent, 1); // 1 - registration
    }

    /**
     * Runs validation, then encryption into account, then the save. addListener reacts to the
     * save's result code.
     */
    public void AccountSubmit(View view) {
        if (!validateField()) return;
        updateAccountFromUi();
        new AddAccountTask(account, false, addListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null){
            Log.d("AccountDetailsActivity","onActivityResult data == null");
            return;
        }
        switch (requestCode) {
            case 1:
                String error_response;
                String phone = data.getStringExtra("phone");
                switch (resultCode) {
                    // On success the returned phone becomes the login, the password is cleared,
                    // and focus moves to it with the keyboard forced visible.
                    case RESULT_OK:
                        Misc.ShowInfo(sRegistration, sSendSMS, this);
                        if (!phone.equals("")) {
                            eLogin.setText(phone);
                            ePass.setText("");
                            if (ePass.requestFocus()) {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                        break;
                    default:
                        // On failure any returned phone is kept. A "user exists" message gets its
                        // own notice, any other message the generic one, and a null message shows
                        // nothing.
                        if (phone != null && !phone.equals("")) eLogin.setText(phone);
                        error_response = data.getStringExtra("message");
                        if (error_response != null) {
                            Log.d("#### AccDetailsActivity", "error_response = " + error_response + " ####");
                            if (error_response.equals("user exists")) {
                                Misc.ShowInfo(sRegistration,sUserExists, this);
                            } else {
                                Misc.ShowInfo(sRegistration, sUnknownError ,this);
                            }
                        }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    phone = data.getStringExtra("phone");
                    Misc.ShowInfo(sForget, sSendSMS, this );
                    eLogin.setText(phone);
                    ePass.setText("");
                    if (ePass.requestFocus()) {
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        );
                    }
                } else {
                    // A failed forget flow shows the returned message as-is in a toast, or nothing
                    // when it is null.
                    error_response = data.getStringExtra("message");
                    if (error_response != null) {
                        Toast.makeText(this, error_response, Toast.LENGTH_SHORT).show();
                    }
                }

        }
    }

    @Override
    public void onBackPressed() {
        // Saves whatever is on the form without validation. The task runs in the background while
        // the screen closes without waiting for it, so the result is set before it closes.
        updateAccountFromUi();
        new AddAccountTask(account, true, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                Log.d("#### AccountUpdate","result: " + result);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_account);
        setContentView(R.layout.activity_account);

        Intent intent = getIntent();
        accountId = intent.getStringExtra("login");
        // Read before any key access, since both the loader and updateAccountFromUi need it.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        eLogin = findViewById(R.id.txtLogin);
        ePass = findViewById(R.id.txtPass);
        progressBar = findViewById(R.id.progressBar);
        swActive = findViewById(R.id.swActive);
        swSyncEnabled = findViewById(R.id.swSyncEnabled);

        if (accountId != null){
            new GetAccountByLoginTask(accountId, getListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // With "forceRegister" the registration screen opens at once; its result comes back
        // through case 1 above.
        boolean bForceRegister = intent.getBooleanExtra("forceRegister", false);
        if (bForceRegister) {
            Intent intentReg = new Intent(this, AccountRegisterActivity.class);
            startActivityForResult(intentReg, 1); // 1 - registration
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Search, filter and delete from the shared main menu are hidden on this screen.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.filter).setVisible(false);
        menu.findItem(R.id.delete).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.help:
                Intent helpIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://receipts.example/manuals/account_register.html")); // open browser with help page
                startActivity(helpIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A null model closes the screen. A missing "master" key is deleted and generated again, so
     * the account can still be shown. Only ArrayIndexOutOfBoundsException from decrypt is caught,
     * which leaves the password field empty.
     */
    private IQueryState getListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object model, String error) {
            // model must contain account, otherwise close activity
            if (model == null){
                finish();
                return;
            }
            account = (Account) model;
            String password = account.password; // this is encrypted password
            Store store = new Store(getApplicationContext());
            SecretKey key = store.getSymmetricKey("master", android_id.toCharArray());
            if (key == null) {
                // if decrypt error
                store.deleteKey("master");
                key = store.generateSymmetricKey("master", android_id.toCharArray());
            }

            Crypto crypto = new Crypto(Options.TRANSFORMATION_SYMMETRIC);
            String decryptedPassword = "";
            try {
                decryptedPassword = crypto.decrypt(password, key);
            } catch ( ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            eLogin.setText(account.login);
            ePass.setText(decryptedPassword);
            // Only the value 1 checks a switch; any other stored value leaves it off.
            swActive.setChecked(account.isActive == 1 ? true : false);
            swSyncEnabled.setChecked(account.syncEnable == 1 ? true : false);
        }
    };

    /**
     * The result is an int code. -1 shows the account-limit notice and stops, 0 shows a
     * write-error toast, and any positive code starts the server logon check. Focus and the
     * keyboard are cleared first in every case.
     */
    private IQueryState addListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            int response_code = (int)result;

            eLogin.clearFocus();
            ePass.clearFocus();
            Misc.hideKeyboard(AccountDetailsActivity.this);

            if (response_code == -1)
            {
                Misc.ShowInfo(getResources().getString(R.string.action_account), getResources().getString(R.string.text_account_limit), AccountDetailsActivity.this);
                return;
            }
            if (response_code == 0)
            {
                Toast.makeText(AccountDetailsActivity.this, getResources().getString(R.string.text_write_error), Toast.LENGTH_SHORT).show();
            }
            if (response_code > 0)
            {
                new LogonTask(account).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Runs the logon request off the main thread and returns one of the preset messages, which
     * onPostExecute shows.
     */
    class LogonTask extends AsyncTask<Void, Void, String> {
        private Account account;
        LogonTask(Account model){
            account = model;
        }
        @Override
        protected String doInBackground(Void... params) {
            RequestFNS client;
            String response;

            // Credentials come from DataPicker for this account. If RequestFNS rejects them as
            // empty, the save-error message is returned.
            Map<String, String> params2use = DataPicker.loadCredentials(account);

            try {
                client = new RequestFNS(params2use);
            } catch (Request.EmptyAccountException e) {
                return sAccountSaveError;
            }

            try {
                response = client.logon();

            } catch (HttpRetryException e) {
                Log.d("login check", String.valueOf(e.responseCode()) + " " + e.getReason());
                // HTTP 403 maps to "account not found". Any other HTTP status, and any other I/O
                // error, maps to the server-error message.
                if (e.responseCode() == 403) {
                    return sAccountNotFound;
                } else {
                    return sAccountServerError;
                }
            } catch (IOException e) {
                return sAccountServerError;
            }

            // account exists and is valid

            Log.d("LogonTask", "userData:" + response);
            return sAccountLoginSuccess;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible from here until onPostExecute hides it.
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            if (result.equals(sAccountLoginSuccess))
            {
                Toast.makeText(AccountDetailsActivity.this, result, Toast.LENGTH_SHORT).show();
                // On success the accounts list is opened on top; any other result is shown in an
                // info dialog.
                Intent intent = new Intent(AccountDetailsActivity.this, AccountsActivity.class);
                startActivity(intent);
            }
            else {
                Misc.ShowInfo(sAccount,result, AccountDetailsActivity.this);
            }
        }
    }
}
