// Stand-in for Firebase Firestore (not served here): a failed operation of the in-memory store.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    FirebaseFirestoreException(String message) { super(message); }
}
