/*
 * Lets the user replace the app's database in three ways: copying the saved snapshot back over the
 * live database file, copying over it any picked file that passes the SQLite check, or passing a
 * picked JSON file to ImportEngine. Each file pick starts in onCreateView with its own request
 * code, and onActivityResult branches on that code. Both paths that overwrite the file first ask
 * in a dialog that cannot be cancelled and call AppDB.destroyInstance before writing. After a raw
 * import succeeds, the backup state text is filled again through getBackupState.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.ImportEngine;

public class ImportDBFragment extends ExchangeDBFragment {
    private TextView txtBackupState;

    public static ImportDBFragment newInstance() {
        return new ImportDBFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_importdb, container, false);

        // Dialogs, toasts and ImportEngine all use this activity later, so the result handlers
        // depend on onCreateView having run first.
        activity = getActivity();

        txtBackupState = rootView.findViewById(R.id.txtBackupState);

        Button btnRestore = rootView.findViewById(R.id.btnRestore);
        Button btnImport = rootView.findViewById(R.id.btnImport);
        Button btnImportJson = rootView.findViewById(R.id.btnImportJson);

        // Restoring the snapshot runs only after the user presses yes; setCancelable(false) means
        // the dialog closes only through one of its two buttons.
        btnRestore.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.text_db_restore_dialog));
            builder.setPositiveButton(
                    getResources().getString(R.string.text_yes), (dialog, id) -> restoreDb());
            builder.setNegativeButton(
                    getResources().getString(R.string.text_no), (dialog, id) -> dialog.cancel());

            AlertDialog alert = builder.create();
            alert.show();
        });

        btnImport.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            // PICKFILE_REQUEST_CODE marks a raw database file pick, and onActivityResult branches on it.
            startActivityForResult(intent, PICKFILE_REQUEST_CODE);
        });

        btnImportJson.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // On API 27 and below the picker filters on application/octet-stream, and on newer
            // versions on application/json.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1)
                intent.setType("application/octet-stream");
            else
                intent.setType("application/json");

            // PICKFILE_JSON_REQUEST_CODE marks a JSON import pick.
            startActivityForResult(intent, PICKFILE_JSON_REQUEST_CODE);
        });

        // The backup state is filled when the view is built, and again only after a raw import
        // succeeds.
        getBackupState(txtBackupState);

        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.d("####BackupDBActivity", "onActivityResult - Import");

        // The two request-code checks are separate ifs. A result with any other code, or with a
        // result code other than RESULT_OK, does nothing.
        if (requestCode == PICKFILE_JSON_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                ImportEngine importEngine = new ImportEngine(activity);
                // ImportEngine receives the whole result intent. The callback shows a toast only
                // for a non-null response and ignores the error string.
                importEngine.init(data, (Object response, String err) -> {
                    if (response != null) {
                        Toast.makeText(activity, (String) response, Toast.LENGTH_LONG).show();
                    }
                });// Обрабатываем файл при помощи парсера Json

            }
        }

        if (requestCode == PICKFILE_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                //  Получаем URI выбранного файла
                Uri uri = data.getData();
                // If the picker returned no URI, the method returns without a message.
                if (uri == null) return;
                //  Получаем файл БД для замены
                File impFile = new File(this.data, currentDBPath);

                String text;
                InputStream input;

                //  Проверяем выбранный файл
                try {
                    // The picked file is opened twice: once read as text for the SQLite check, and
                    // once as a stream that is kept for the copy. An exception from either one
                    // only prints a stack trace and ends the import silently.
                    text = Misc.readTextFromUri(uri);
                    input = App.getAppContext().getContentResolver().openInputStream(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // When the check fails, no dialog will take over the stream, so it is closed here
                // before returning.
                if (!Misc.isValidSQLite(text) || input == null) {
                    Misc.ShowInfo(getResources().getString(R.string.text_import_db),
                            getResources().getString(R.string.text_file_not_db), activity);
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }

                //Показываем сообщение о замене файла
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_db_replace_dialog));

                // On yes, the database instance is destroyed before the file is overwritten. On a
                // write failure the error is shown, and the refresh and success toast are skipped.
                builder.setPositiveButton(
                        getResources().getString(R.string.text_yes), (dialog, id) -> {
                            AppDB.destroyInstance();
                            try {
                                Misc.copyInputStreamToFile(input, impFile);
                            } catch (IOException e) {
                                Misc.ShowInfo(getResources().getString(R.string.text_import_db),
                                        getResources().getString(R.string.text_write_error), activity);
                                return;
                            }
                            getBackupState(txtBackupState);
                            Toast.makeText(activity, getResources().getString(R.string.text_db_import_success), Toast.LENGTH_LONG).show();
                        });

                // On no, this branch closes the stream. The lambdas can share input because it is
                // never reassigned after the try block.
                builder.setNegativeButton(
                        getResources().getString(R.string.text_no), (dialog, id) -> {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Copies the snapshot file (backup plus backupDBPath) over the live file (data plus
     * currentDBPath) through FileChannel.transferFrom, from position 0 for src.size() bytes.
     * AppDB.destroyInstance runs first, even when the copy later fails.
     */
    private void restoreDb() {
        AppDB.destroyInstance();

        File sd = data;
        File impFile = new File(sd, currentDBPath);
        File expFile = new File(backup, backupDBPath);

        FileChannel src = null;
        FileChannel dst = null;

        try {
            src = new FileInputStream(expFile).getChannel();
            dst = new FileOutputStream(impFile).getChannel();

            dst.transferFrom(src, 0, src.size());

            Toast.makeText(activity, getResources().getString(R.string.text_snapshot_restored), Toast.LENGTH_LONG).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("backupDb", "FileNotFound");
            Misc.ShowInfo(getResources().getString(R.string.text_snapshot_not_restored),
                    getResources().getString(R.string.text_backup_path_not_found), activity);

        } catch (IOException e) {
            Log.d("backupDb", "IOException");
            Misc.ShowInfo(getResources().getString(R.string.text_snapshot_not_restored),
                    getResources().getString(R.string.text_write_error), activity);
        } finally {

            // Each channel is closed in its own try, so a failure closing one still lets the other
            // close. A null channel means it was never opened.
            if (src != null) {
                try {
                    src.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dst != null) {
                try {
                    dst.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
