// Stand-in for Firebase Storage (not served here): copying a stored file out of the local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Task<TaskSnapshot> task) { super(task); }

    public static class TaskSnapshot {
    }
}
