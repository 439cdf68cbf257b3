/*
 * Copies the app database file to the local backup file and shares that backup with another app.
 * The line under the buttons shows when the backup was last written.
 */
package matrix.rparse.data.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;

public class ExportDBFragment extends ExchangeDBFragment
{
	private TextView txtBackupState;

	/**
	 * Copies data/currentDBPath to backup/backupDBPath, creating the folder first if it is
	 * missing. On failure it shows the reason and leaves the state line unchanged. On success it
	 * refreshes the state line and shows a toast.
	 */
	private void backupDb()
	{
		if(!backup.exists())
		{
			backup.mkdirs();
		}
		// AppDB.destroyInstance runs before the database file is read, in the same order as the
		// cloud upload.
		AppDB.destroyInstance();
		File currentDB = new File(data, currentDBPath);
		File backupDB = new File(backup, backupDBPath);
		Log.d("backupDB", "FilePath=" + backupDB.toString());
		try
		{
			Misc.fileCopy(currentDB, backupDB);
		}
	    catch (FileNotFoundException e)
		{
	    	e.printStackTrace();
			Log.d("backupDb", "FileNotFound");
			Misc.ShowInfo(getResources().getString(R.string.text_snapshot_not_created), getResources().getString(R.string.text_backup_path_not_found), getActivity());
			return;
	    }
		catch (IOException e)
		{
			Log.d("backupDb", "IOException");
			Misc.ShowInfo(getResources().getString(R.string.text_snapshot_not_created), getResources().getString(R.string.text_write_error), getActivity());
			return;
		}
		getBackupState(txtBackupState);
		Toast.makeText(getActivity(), getResources().getString(R.string.text_snapshot_created), Toast.LENGTH_LONG).show();
	}

	private void exportDb()
	{
		activity = getActivity();
		// Shares only a backup that already exists. Without one it shows a toast and returns, so
		// Save has to run first.
		File backupDB = new File(backup, backupDBPath);
		if(!backupDB.exists())
		{
			Toast.makeText(activity, R.string.text_no_backup_file, Toast.LENGTH_SHORT).show();
			return;
		}
		Misc.shareFile(backupDB, activity, "file/*");
	}

	public static ExportDBFragment newInstance()
	{
		return new ExportDBFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	Bundle args = getArguments();
		View rootView;
		rootView = inflater.inflate(R.layout.fragment_exportdb, container, false);
		Button btnSave = (Button) rootView.findViewById(R.id.btnSave);
		Button btnExport = (Button) rootView.findViewById(R.id.btnExport);
		txtBackupState = (TextView) rootView.findViewById(R.id.txtBackupState);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backupDb();
			}
		});
		btnExport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exportDb();
			}
		});
		// Fills the state line at once so that it shows any backup left from earlier.
		getBackupState(txtBackupState);
		return rootView;
	}
}
