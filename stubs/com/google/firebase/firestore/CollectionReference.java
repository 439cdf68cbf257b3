// Stand-in for Firebase Firestore (not served here): a collection of the in-memory store.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) { super(db, path); }
    public DocumentReference document(String id) { return new DocumentReference(db, path, id); }
    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }
}
