// Stand-in for Firebase Storage (not served here): copying a file into the local folder.
package com.google.firebase.storage;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> task) { super(task); }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) { this.metadata = metadata; }

        @Nullable
        public StorageMetadata getMetadata() { return metadata; }
    }
}
