// Stand-in for Firebase Auth (sign-in service not usable here): a Google credential signs in the
// user it names; the signed-in user is kept in the app's preferences, as the real client keeps it.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() { return INSTANCE; }

    private static SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase-auth-stand-in", Context.MODE_PRIVATE);
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        String id = prefs().getString("user", null);
        return id == null ? null : new FirebaseUser(id);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        prefs().edit().putString("user", credential.idToken).apply();
        FirebaseUser user = new FirebaseUser(credential.idToken);
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> () -> user);
    }

    public void signOut() { prefs().edit().remove("user").apply(); }
}
