/*
 * Shows the app's About screen: version name, version code, a fixed version date and a support
 * e-mail read from remote config, inside the layout host that BaseActivity provides. A donate
 * button opens billing through DonateClickListener. A logs button builds a log file in the
 * background, turns it into a URI and hands it to the app-wide StorageEngine. This activity
 * registers itself as that engine's listener in onCreate and clears it in onDestroy; only the
 * upload-complete callback does anything, showing a toast.
 */
package matrix.rparse.data.activities;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.GetLogsFileTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.firebase.RemoteConfigEngine;
import matrix.rparse.data.firebase.StorageEngine;


public class AboutActivity extends BaseActivity implements StorageEngine.ResultListener  {
    @SuppressLint("DefaultLocale")

    TextView txtAbout_versionname;
    TextView txtAbout_versioncode;
    TextView txtAbout_versiondate;
    TextView txtAbout_support;
    ImageView imageAbout;

    /**
     * Shared engine taken from the App instance rather than created here, so its listener must be
     * detached when this activity goes away.
     */
    StorageEngine storage;


    @Override
    protected void onDestroy() {
        // Clearing the listener keeps the app-wide engine from calling back into a destroyed
        // activity. The null check covers a destroy that runs before onCreate reached the
        // assignment.
        if (storage != null)
            storage.setResultListener(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fallbacks shown if the package lookup below throws NameNotFoundException.
        String versionname = "0.0.0";
        int versioncode = 0;
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        super.onCreate(savedInstanceState);
        setTitle(R.string.action_about);

        // Inflates into the frameLayout container from BaseActivity, so every findViewById below
        // depends on this running first.
        getLayoutInflater().inflate(R.layout.activity_about, frameLayout);

        Button btnDonate = (Button) findViewById(R.id.btnDonate);
        // The button label is produced by Base64-decoding this constant with the platform default
        // charset.
        String message_to_encode = "0JxvZGRlZCBieSBTdHLQsG5uaWsgd2l0aCDwn5uh";
        byte[] Base64Data = Base64.decode(message_to_encode, Base64.DEFAULT);
        String decoded_message = new String(Base64Data);
        btnDonate.setText(decoded_message);
        btnDonate.setTextColor(0xEEFF3311);
        btnDonate.setGravity(17);
        btnDonate.setOnClickListener(new DonateClickListener(this));

        // The application context is cast to App to reach its storage engine. Registering here
        // routes upload results to onUploadComplete.
        storage = ((App) App.getAppContext()).storage;
        storage.setResultListener(this);

        Button btnCollectLogs = (Button) findViewById(R.id.btnCollectLogs);
        btnCollectLogs.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task runs on the shared thread pool and passes the prepared log file back as
                // obj, which is cast to File.
                new GetLogsFileTask(new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object obj, String first_firm_date) {
                        File file = (File) obj;

                        Uri fileUri;
                        // Content URI through the FileProvider on API 24+, plain file URI below
                        if (Build.VERSION.SDK_INT >= 24)
                            fileUri = FileProvider.getUriForFile(AboutActivity.this, AboutActivity.this.getPackageName() + ".rparse.matrix.provider", file);
                        else
                            fileUri = Uri.fromFile(file);

                        // The upload result arrives asynchronously through the listener methods
                        // below.
                        if (fileUri != null)
                            storage.uploadLogs(fileUri);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionname = pi.versionName;
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version date is a fixed epoch-millisecond constant, not read from the package, and
        // is shown as dd.MM.yyyy.
        Date date = new Date(1728756896290L);

        RemoteConfigEngine.fetchData(this);
        // The value is read right after fetchData is called, and the returned Object is cast to
        // String before being formatted into the support text.
        String mail = (String) RemoteConfigEngine.getParam("support_email");

        String supportMail = String.format(getResources().getString(R.string.text_support_email), mail);
        Log.d("#### remoteConfig", "support email: "+ mail);

        txtAbout_versionname = (TextView) findViewById(R.id.txtAbout_versionname);
        txtAbout_versioncode = (TextView) findViewById(R.id.txtAbout_versioncode);
        txtAbout_versiondate = (TextView) findViewById(R.id.txtAbout_versiondate);
        txtAbout_support = (TextView) findViewById(R.id.txtAboutSupport);
        imageAbout = (ImageView) findViewById(R.id.imageAbout);

        txtAbout_versionname.setText(versionname);
        txtAbout_versioncode.setText(String.valueOf(versioncode));
        txtAbout_versiondate.setText(formatter.format(date));
        txtAbout_support.setText(supportMail);
    }

    /**
     * Download and failure callbacks are required by StorageEngine.ResultListener and do nothing
     * here.
     */
    @Override
    public void onDownloadComplete() {

    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onUploadFailed() {

    }

    /**
     * The only listener callback with behaviour: it logs the upload and shows a short toast.
     */
    @Override
    public void onUploadComplete() {
        Log.d("#### AboutActivity", "Logs upload complete!");
        Toast.makeText(AboutActivity.this, R.string.text_logs_uploaded, Toast.LENGTH_SHORT).show();
    }
}
