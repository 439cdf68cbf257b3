/*
 * Holds the file locations shared by the database backup fragments and shows when the local backup
 * file was last written.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Date;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;

public abstract class ExchangeDBFragment extends Fragment
{
	protected final static int PICKFILE_JSON_REQUEST_CODE = 98;
	protected final static int PICKFILE_REQUEST_CODE = 99;
	protected String packageName = "matrix.rparse";
	protected String currentDBPath = "rparse";
	protected String backupDBPath = "/rparse";
	/**
	 * The app-specific external storage folder. The backup file is backupDBPath inside it.
	 */
	protected File backup = App.getAppContext().getExternalFilesDir(null);
	// the folder Room keeps the database in (/data/data/matrix.rparse/databases on a device)
	protected File data = App.getAppContext().getDatabasePath("rparse").getParentFile();
	protected Activity activity;

	/**
	 * Writes the backup file's last-modified time in dd.MM.yyyy HH:mm format, or the no-snapshot
	 * text when the file is missing.
	 */
	protected void getBackupState(TextView txtBackupState)
	{
		String text = getResources().getString(R.string.text_no_snapshot);
		File backupDB = new File(backup, backupDBPath);
		if(backupDB.exists())
		{
			String timePrint = Misc.DateToString(new Date(backupDB.lastModified()), "dd.MM.yyyy HH:mm");
			text = String.format(getResources().getString(R.string.text_snapshot_local_info), timePrint);
		}
		txtBackupState.setText(text);
	}

}
