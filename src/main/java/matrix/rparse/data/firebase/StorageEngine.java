/*
 * Uploads and downloads files to Firebase Storage and reports the outcome through one
 * ResultListener. A per-user snapshot lives under users/<uid>/snapshots/, and log files go under
 * logs/, each named after the last segment of the local Uri. Every transfer shares the success and
 * failure listeners held in fields, which log and then forward to the ResultListener set by
 * setResultListener; without one, outcomes are only logged. Calls with a null user return at once
 * and report nothing.
 */
package matrix.rparse.data.firebase;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

public class StorageEngine {

    private FirebaseStorage storage;
    private StorageReference storageRef;
    /**
     * Fired once the snapshot has been written to the local file; the ResultListener is read at
     * that moment, so it may be set after the download starts.
     */
    private OnSuccessListener<FileDownloadTask.TaskSnapshot> successDownloadListener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
        @Override
        public void onSuccess(FileDownloadTask.TaskSnapshot task) {
            Log.d("#### Storage", "Download success ####");
            if (listener == null) {
                Log.d("#### Storage", "ResultListener is empty. Please call setResultListener(ResultListener listener) before");
            } else {
                listener.onDownloadComplete();
            }
        }
    };
    private OnSuccessListener<UploadTask.TaskSnapshot> successUploadListener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
        @Override
        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            // Metadata is logged only when the snapshot carries it; the ResultListener is notified
            // in either case.
            StorageMetadata metadata = taskSnapshot.getMetadata();
            if (metadata != null) {
                Log.d("#### Storage", "Upload success ####");
                Log.d("#### Storage", metadata.getName());
                Log.d("#### Storage", metadata.getPath());
                Log.d("#### Storage", "size= " + metadata.getSizeBytes());
                Log.d("#### Storage", "###################");
            }

            if (listener == null) {
                Log.d("#### Storage", "ResultListener is empty. Please call setResultListener(ResultListener listener) before");
            } else {
                listener.onUploadComplete();
            }
        }
    };
    /**
     * Shared by every task here. It only logs; a failed download or upload is then also reported
     * to the ResultListener by the two listeners below.
     */
    private OnFailureListener failureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            Log.d("#### Storage", "failure while storage task");
            Log.d("#### Storage", e.getMessage());
        }
    };
    private OnFailureListener failureDownloadListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            // Logs through the shared failureListener first, so the failure is recorded even when
            // no ResultListener is set.
            failureListener.onFailure(e);
            if (listener != null) listener.onDownloadFailed();
        }
    };
    private OnFailureListener failureUploadListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            failureListener.onFailure(e);
            if (listener != null) listener.onUploadFailed();
        }
    };
    /**
     * Read by the callbacks above when a task finishes, not when it starts; null means results are
     * only logged.
     */
    private ResultListener listener;

    public StorageEngine() {
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    /**
     * The parameter shadows the ResultListener field: success goes to the caller's listener, but a
     * failure only reaches the logging failureListener, so the caller hears nothing when the
     * metadata request fails.
     */
    private void getFileMetadata(StorageReference ref, OnSuccessListener<StorageMetadata> listener) {
        ref.getMetadata().addOnSuccessListener(listener).addOnFailureListener(failureListener);
    }

    public void downloadSnaphotAuth(FirebaseUser user, File file) {
        if (user == null) return;

        // Downloads from the fixed object name rparse and writes it into the given File.
        storageRef.child("users/" + user.getUid() + "/snapshots/rparse").getFile(file).addOnSuccessListener(successDownloadListener).addOnFailureListener(failureDownloadListener);
    }

    public void getSnapshotMetadata(FirebaseUser user, OnSuccessListener<StorageMetadata> listener) {
        if (user == null) return;

        // Same fixed path as the download, so this describes the object downloadSnaphotAuth would
        // fetch.
        StorageReference fileRef = storageRef.child("users/" + user.getUid() + "/snapshots/rparse");
        getFileMetadata(fileRef, listener);
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public void uploadLogs(Uri file) {
        // Not tied to any user: every log goes into the shared logs folder, and a file with the
        // same last segment as an earlier one replaces it.
        UploadTask uploadTask = storageRef.child("logs/" + file.getLastPathSegment()).putFile(file);
        uploadTask.addOnSuccessListener(successUploadListener);
        uploadTask.addOnFailureListener(failureUploadListener);
    }

    public void uploadSnapshotAuth(FirebaseUser user, Uri file) {
        if (user == null) return;

        // The object is named after the Uri's last segment, so it lands at the path
        // downloadSnaphotAuth reads only when that segment is rparse.
        UploadTask uploadTask = storageRef.child("users/" + user.getUid() + "/snapshots/" + file.getLastPathSegment()).putFile(file);
        uploadTask.addOnSuccessListener(successUploadListener);
        uploadTask.addOnFailureListener(failureUploadListener);

    }

    /**
     * The complete callbacks fire on success, the failed ones on failure.
     */
    public interface ResultListener {

        void onDownloadComplete();

        void onUploadComplete();

        void onDownloadFailed();

        void onUploadFailed();

    }
}
