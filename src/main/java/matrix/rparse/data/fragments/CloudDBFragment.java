/*
 * Signs the user in with Google and Firebase, then uploads the app database file to cloud storage
 * or downloads a stored copy over the local database. onCreateView binds the views and takes the
 * shared FirestoreEngine and StorageEngine from App. It then registers itself for storage results,
 * checks the current Firebase user and asks for the cloud copy's metadata. Sign-in passes through
 * startActivityForResult, onActivityResult and authComplete. Upload and download start from button
 * clicks and end in the storage callbacks, which hide the progress bar and make the buttons
 * clickable again.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.converters.Converters;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.firebase.StorageEngine;

public class CloudDBFragment extends ExchangeDBFragment implements Auth.Result, StorageEngine.ResultListener
{
	/**
	 * The signed-in user, or null. It is set in onCreateView and authComplete and passed to every
	 * storage call.
	 */
	private FirebaseUser user;
	private FirestoreEngine firestore;
	private StorageEngine storage;
	private Auth auth;
	private Button btnDownload;
	private Button btnUpload;
	private Button btnLogin;
	private Button btnLogout;
	private TextView txtCloudState;
	private TextView txtUser;
	private ProgressBar progressTask;
	private LinearLayout rowUpload;
	private LinearLayout rowDownload;
	private LinearLayout rowLogin;
	private LinearLayout rowLogout;
	private Activity activity;
	/**
	 * The temp file that the download writes into. onDownloadFailed sets it to null so that
	 * onDownloadComplete can tell nothing arrived.
	 */
	private File localFile;
	private SharedPreferences sharedPref;

	private View.OnClickListener loginListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Builds a separate Auth only for the sign-in intent. The result comes back to
			// onActivityResult under Auth.RC_SIGN_IN and is handled there by the field auth.
			Auth auth = new Auth(activity);
			Intent intent = auth.getSignInIntent();
			startActivityForResult(intent, Auth.RC_SIGN_IN);
		}
	};

	private View.OnClickListener logoutListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// After sign-out only the login row stays visible, and the Firestore listeners
			// attached in authComplete are removed.
			auth.signOut();
			rowLogin.setVisibility(View.VISIBLE);
			rowLogout.setVisibility(View.GONE);
			rowUpload.setVisibility(View.GONE);
			rowDownload.setVisibility(View.GONE);
			firestore.deleteAllListeners();
		}
	};

	private View.OnClickListener uploadListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The button stays disabled until onUploadComplete or onUploadFailed enables it again.
			btnUpload.setClickable(false);
			progressTask.setVisibility(View.VISIBLE);
			if(!backup.exists())
			{
				backup.mkdirs();
			}
			// AppDB.destroyInstance runs before the database file is read, in the same order as
			// the local backup and the cloud restore.
			AppDB.destroyInstance();
			File currentDB = new File(data, currentDBPath);
			File backupDB = new File(backup, backupDBPath);
			// Show message for "db not created" - "Snapshot not created"
			String message = getResources().getString(R.string.text_snapshot_not_created);
			Log.d("backupDB", "FilePath=" + backupDB.toString());
			// Each failure path logs, shows the reason, makes the button clickable again and hides
			// the progress bar before returning, because no upload callback will follow.
			try
			{
				Misc.fileCopy(currentDB, backupDB);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				Log.d("backupDb", "FileNotFound");
				Misc.ShowInfo(message, getResources().getString(R.string.text_backup_path_not_found), getActivity());
				btnUpload.setClickable(true);
				progressTask.setVisibility(View.GONE);
				return;
			}
			catch (IOException e)
			{
				Log.d("backupDb", "IOException");
				Misc.ShowInfo(message, getResources().getString(R.string.text_write_error), getActivity());
				btnUpload.setClickable(true);
				progressTask.setVisibility(View.GONE);
				return;
			}
			if(!backupDB.exists())
			{
				Toast.makeText(activity, R.string.text_no_backup_file, Toast.LENGTH_SHORT).show();
				btnUpload.setClickable(true);
				progressTask.setVisibility(View.GONE);
				return;
			}
			Uri uri = null;
			// From API 24 (N) a FileProvider content URI is used, and its authority must match a
			// provider declared for the app. Older versions use a plain file URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".rparse.matrix.provider", backupDB);
			}
			else
			{
				uri = Uri.fromFile(backupDB);
			}
			if(uri != null)
			{
				// The outcome arrives in onUploadComplete or onUploadFailed.
				storage.uploadSnapshotAuth(user, uri);
			}
		}
	};

	private View.OnClickListener downloadListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			btnDownload.setClickable(false);
			progressTask.setVisibility(View.VISIBLE);
			try
			{
				// Creates an empty file in the default temp folder for the download to fill. If
				// that fails, the button and progress bar are restored at once.
				localFile = File.createTempFile("rparse", "cloud");
			}
			catch (IOException e)
			{
				e.printStackTrace();
				btnDownload.setClickable(true);
				progressTask.setVisibility(View.GONE);
				return;
			}
			// The button is enabled again in onDownloadComplete or onDownloadFailed.
			storage.downloadSnaphotAuth(user, localFile);
		}
	};

	/**
	 * When user is null, only the login row is shown. Otherwise the login row is hidden, and the
	 * logout, upload and download rows are shown along with the user's email.
	 */
	private void checkIsAutorized(FirebaseUser user)
	{
		if(user == null)
		{
			rowLogin.setVisibility(View.VISIBLE);
			rowLogout.setVisibility(View.GONE);
			rowUpload.setVisibility(View.GONE);
			rowDownload.setVisibility(View.GONE);
		}
		else
		{
			rowLogin.setVisibility(View.GONE);
			rowLogout.setVisibility(View.VISIBLE);
			rowUpload.setVisibility(View.VISIBLE);
			rowDownload.setVisibility(View.VISIBLE);
			txtUser.setText(user.getEmail());
		}
	}

	private void getCloudState(TextView txtCloudState)
	{
		Log.d("#### CloudDBFragment", "getCloudState ####");
		// Asks storage for the cloud copy's metadata. If the listener gets null, the text is left
		// as it was.
		storage.getSnapshotMetadata(user, new OnSuccessListener<StorageMetadata>()
		{
			@Override
			public void onSuccess(StorageMetadata storageMetadata)
			{
				if(storageMetadata != null)
				{
					Long creation_time = storageMetadata.getCreationTimeMillis();
					Long size_bytes = storageMetadata.getSizeBytes();
					// Integer division truncates the size. 900 bytes shows as 900 bytes, and 5000
					// bytes gives kb 4, shown as 4 KB. 2000000 bytes gives kb 1953, which is over
					// 1024, so mb 1 is shown as 1 MB.
					Long kb = size_bytes / 1024;
					Long mb = kb / 1024;
					String sizePrint;
					if(size_bytes <= 1024)
					{
						sizePrint = size_bytes + " " + getResources().getString(R.string.text_bytes);
					}
					else if(kb <= 1024)
					{
						sizePrint = kb + " " + getResources().getString(R.string.text_kb);
					}
					else
					{
						sizePrint = mb + " " + getResources().getString(R.string.text_mb);
					}
					// The creation time in milliseconds becomes a Date through
					// Converters.fromTimestamp and is printed as day.month.year hours:minutes.
					String timePrint = Misc.DateToString(Converters.fromTimestamp(creation_time), "dd.MM.yyyy HH:mm");;
					String data = String.format(getResources().getString(R.string.text_snapshot_cloud_info), timePrint, sizePrint);
					txtCloudState.setText(data);
				}
			}
		});
	}

	public static CloudDBFragment newInstance()
	{
		return new CloudDBFragment();
	}

	@Override
	public void authComplete(FirebaseUser u)
	{
		// Called when Firebase sign-in finishes. If u is null, the rows fall back to the login
		// view.
		user = u;
		checkIsAutorized(u);
		getCloudState(txtCloudState);
		// Firestore listeners are attached only for a signed-in user with upload of new records
		// enabled. Expenses and incomes each also depend on their own setting.
		if(user != null)
		{
			if(firestore.isUploadNewEnabled())
			{
				if(firestore.isUploadExpensesEnabled())
				{
					firestore.setExpensesListeners(user);
				}
				if(firestore.isUploadIncomesEnabled())
				{
					firestore.setIncomesListeners(user);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("#### CloudDB", "onActivityResult");
		// Only the sign-in request is handled here. A failed Google sign-in is only logged and
		// leaves the screen unchanged.
		if(requestCode == Auth.RC_SIGN_IN)
		{
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try
			{
				// Google Sign In was successful, authenticate with Firebase
				GoogleSignInAccount account = task.getResult(ApiException.class);
				// Firebase sign-in reports back to authComplete on this fragment.
				auth.firebaseAuthWithGoogle(this.activity, this, account);
			}
			catch (ApiException e)
			{
				// Google Sign In failed
				Log.w("#### Sync Cloud", "Google sign in failed", e);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	Bundle args = getArguments();

		View rootView;
		rootView = inflater.inflate(R.layout.fragment_db_cloud, container, false);
		activity = getActivity();
		// sharedPref and auth are set only when the fragment has an activity.
		if(activity != null)
		{
			sharedPref = activity.getSharedPreferences("Main", Context.MODE_PRIVATE);
			auth = new Auth(activity);
		}
		rowUpload = (LinearLayout) rootView.findViewById(R.id.rowUpload);
		rowDownload = (LinearLayout) rootView.findViewById(R.id.rowDownload);
		rowLogin = (LinearLayout) rootView.findViewById(R.id.rowLogin);
		rowLogout = (LinearLayout) rootView.findViewById(R.id.rowLogout);
		btnDownload = (Button) rootView.findViewById(R.id.btnDownload);
		btnUpload = (Button) rootView.findViewById(R.id.btnUpload);
		btnLogin   = (Button) rootView.findViewById(R.id.btnLogin);
		btnLogout   = (Button) rootView.findViewById(R.id.btnLogout);
		txtCloudState = (TextView) rootView.findViewById(R.id.txtCloudState);
		txtUser = (TextView) rootView.findViewById(R.id.txtUser);
		progressTask = (ProgressBar) rootView.findViewById(R.id.progressTask);
		progressTask.setVisibility(View.GONE);
		btnDownload.setOnClickListener(downloadListener);
		btnUpload.setOnClickListener(uploadListener);
		btnLogin.setOnClickListener(loginListener);
		btnLogout.setOnClickListener(logoutListener);
		firestore = ((App) App.getAppContext()).firestore;
		storage = ((App) App.getAppContext()).storage;
		// The shared StorageEngine sends its upload and download results to this fragment.
		storage.setResultListener(this);
		// Picks up a Firebase session that already exists, so a returning user sees the signed-in
		// rows without logging in again.
		user = auth.checkIsAuthFireBase();
		checkIsAutorized(user);
		getCloudState(txtCloudState);
		return rootView;
	}

	@Override
	public void onDownloadComplete()
	{
		btnDownload.setClickable(true);
		progressTask.setVisibility(View.GONE);
		// Null means onDownloadFailed ran, so the user is told the cloud holds no copy.
		if(localFile == null)
		{
			Toast.makeText(activity, getResources().getString(R.string.text_no_snapshot_cloud), Toast.LENGTH_LONG).show();
			return;
		}
		// The downloaded file must pass the SQLite check before anything is replaced.
		if (!Misc.isValidSQLite(localFile))
		{
			Misc.ShowInfo(getResources().getString(R.string.text_import_db), getResources().getString(R.string.text_file_not_db), activity);
			return;
		}
		File currentDB = new File(data, currentDBPath);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Tapping outside the dialog does not close it; only Yes or No does.
		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.text_db_replace_dialog));
		builder.setPositiveButton(getResources().getString(R.string.text_yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// On Yes, the temp file is copied over the database file at data/currentDBPath. A
				// write error shows a message and skips the success toast.
				AppDB.destroyInstance();
				try
				{
					Misc.fileCopy(localFile, currentDB);
				}
				catch (IOException e)
				{
					Misc.ShowInfo(getResources().getString(R.string.text_import_db), getResources().getString(R.string.text_write_error), activity);
					return;
				}
				Toast.makeText(activity, getResources().getString(R.string.text_db_import_success), Toast.LENGTH_LONG).show();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.text_no), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		AlertDialog baseDialog = builder.create();
		baseDialog.show();
	}

	@Override
	public void onUploadComplete()
	{
		progressTask.setVisibility(View.GONE);
		// Refreshes the cloud info line so that it shows the new copy's time and size.
		getCloudState(txtCloudState);
		Toast.makeText(activity, getResources().getString(R.string.text_cloud_upload_success), Toast.LENGTH_LONG).show();
		btnUpload.setClickable(true);
	}

	@Override
	public void onDownloadFailed()
	{
		// Nothing was fetched, so onDownloadComplete tells that the cloud holds no copy.
		localFile = null;
		onDownloadComplete();
	}

	@Override
	public void onUploadFailed()
	{
		progressTask.setVisibility(View.GONE);
		Toast.makeText(activity, getResources().getString(R.string.text_snapshot_not_created), Toast.LENGTH_LONG).show();
		btnUpload.setClickable(true);
	}

}
