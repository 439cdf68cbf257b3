// Stand-in for Firebase Firestore (not served here): the in-memory store has no server, so nothing is pending.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    public boolean hasPendingWrites() { return false; }
}
