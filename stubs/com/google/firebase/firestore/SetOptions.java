// Stand-in for Firebase Firestore (not served here): set() with merge keeps the fields it does not name.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() { return MERGE; }
}
