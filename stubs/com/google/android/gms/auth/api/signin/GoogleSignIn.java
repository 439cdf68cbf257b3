// Stand-in for Google Sign-In (play-services-auth; Google's servers can't be had here): signing in
// gives the one local account that the sign-in intent carries back.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "signin.account";
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return lastAccount; }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (id == null) return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        lastAccount = new GoogleSignInAccount(id);
        return Tasks.forResult(lastAccount);
    }
}
