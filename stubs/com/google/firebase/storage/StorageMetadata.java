// Stand-in for Firebase Storage (not served here): size and time of a stored file.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String path;
    private final long size, time;

    StorageMetadata(String path, long size, long time) {
        this.path = path;
        this.size = size;
        this.time = time;
    }

    public String getPath() { return path; }
    public String getName() { return path.substring(path.lastIndexOf('/') + 1); }
    public long getSizeBytes() { return size; }
    public long getCreationTimeMillis() { return time; }
}
