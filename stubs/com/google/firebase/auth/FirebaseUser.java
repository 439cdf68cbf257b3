// Stand-in for Firebase Auth (not usable here): the user signed in with the local account.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String id;

    FirebaseUser(String id) { this.id = id; }
    public String getUid() { return "uid-" + id; }
    public String getEmail() { return id + "@localhost"; }
    public String getDisplayName() { return id + " user"; }
}
