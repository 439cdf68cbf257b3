// Stand-in for Firebase Storage (not served here): objects are files under the app's own folder
// files/storage-stand-in/<object path>; transfers run on a background thread and report on the main one.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() { return INSTANCE; }
    public StorageReference getReference() { return new StorageReference(""); }
    static File root() { return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage-stand-in"); }
}
