// Stand-in for Google Sign-In (not usable here): the sign-in intent opens SignInHubActivity, which
// answers at once with the local account "local".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) { this.context = context; }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class).putExtra(GoogleSignIn.EXTRA_ACCOUNT, "local");
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
