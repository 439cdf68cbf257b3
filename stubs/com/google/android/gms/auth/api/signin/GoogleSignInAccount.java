// Stand-in for Google Sign-In (not usable here): the local account; its id token is its id.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    GoogleSignInAccount(String id) { this.id = id; }
    public String getId() { return id; }
    public String getIdToken() { return id; }
    public String getEmail() { return id + "@localhost"; }
    public String getDisplayName() { return id + " user"; }
}
