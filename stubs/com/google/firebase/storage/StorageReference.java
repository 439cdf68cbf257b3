// Stand-in for Firebase Storage (not served here): an object path in the local folder.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) { this.path = path; }

    public StorageReference child(String childPath) {
        // Segments are joined as given, whereas Firebase's child() also normalizes slashes.
        return new StorageReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }

    private File file() { return new File(FirebaseStorage.root(), path); }

    private static void copy(InputStream in, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream i = in; OutputStream o = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = i.read(buffer)) > 0; ) o.write(buffer, 0, n);
        }
    }

    private StorageMetadata metadata() throws FileNotFoundException {
        File f = file();
        // A missing object fails with FileNotFoundException in this stub, whereas Firebase fails
        // with a StorageException whose error code is object-not-found.
        if (!f.isFile()) throw new FileNotFoundException("Object does not exist at location: " + path);
        return new StorageMetadata(path, f.length(), f.lastModified());
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            copy(FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri), file());
            return new UploadTask.TaskSnapshot(metadata());
        }));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            metadata();
            copy(new FileInputStream(file()), destination);
            return new FileDownloadTask.TaskSnapshot();
        }));
    }

    public Task<StorageMetadata> getMetadata() { return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, this::metadata); }
}
