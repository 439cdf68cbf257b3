// Stand-in for Firebase Firestore (not served here): a document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * Points at one document of the in-memory store; each write commits a one-operation batch.
 */
public class DocumentReference {
    final FirebaseFirestore db;
    final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collectionPath, String id) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() { return id; }
    String getPath() { return collectionPath + "/" + id; }
    public CollectionReference getParent() { return new CollectionReference(db, collectionPath); }
    public CollectionReference collection(String path) { return new CollectionReference(db, getPath() + "/" + path); }

    /**
     * Reads the store when called, not when the task runs, unlike Firestore's asynchronous fetch.
     */
    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = db.read(this);
        DocumentSnapshot snapshot = new DocumentSnapshot(this, data);
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> snapshot);
    }

    public Task<Void> set(Object data) { return db.batch().set(this, data).commit(); }
    public Task<Void> set(Object data, SetOptions options) { return db.batch().set(this, data, options).commit(); }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return db.batch().update(this, field, value, moreFieldsAndValues).commit();
    }

    public Task<Void> delete() { return db.batch().delete(this).commit(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).getPath().equals(getPath());
    }

    @Override
    public int hashCode() { return getPath().hashCode(); }

    @Override
    public String toString() { return getPath(); }
}
