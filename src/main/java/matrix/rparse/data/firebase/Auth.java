/*
 * Signs a user in to Firebase with a Google account, and signs them out of both. A caller first
 * launches the Google sign-in Intent, then passes the resulting account to firebaseAuthWithGoogle,
 * which exchanges its ID token for a Firebase credential. On success it records the user in
 * Firestore, reports back through the Result callback and refreshes a new BillingEngine for the
 * premium SKUs, attaching the billing listener only if one was set beforehand.
 */
package matrix.rparse.data.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.ArrayList;
import java.util.Arrays;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.billing.BillingEngine;

public class Auth {

    public static final int RC_SIGN_IN = 10;
    private Context mContext;
    private GoogleSignInClient mGoogleSignInClient;
    private Result listener;
    private FirebaseAuth mAuth;
    private BillingEngine.EventListener billingListener;


    public Auth(Context context) {
        // Requesting an ID token for the web client id is what lets acct.getIdToken() return a
        // token later for the Firebase credential; requestEmail adds the address to the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getResources().getString(R.string.web_client_id))
                .requestEmail()
                .build();

        mContext = context;
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mAuth = FirebaseAuth.getInstance();
    }

    public FirebaseUser checkIsAuthFireBase() {
        return mAuth.getCurrentUser();
    }

    public GoogleSignInAccount checkIsAuthGoogle(Context context) {

        // Returns the account Google Sign-In has cached locally, or null when there is none.
        GoogleSignInAccount gacc = GoogleSignIn.getLastSignedInAccount(context);

        if (gacc == null) {
            Log.d("#### Auth", "Google account is null...");
        } else {
            Log.d("#### Auth", gacc.getDisplayName());
            Log.d("#### Auth", gacc.getEmail());
            Log.d("#### Auth", gacc.getId());
        }
        return gacc;
    }

    public void firebaseAuthWithGoogle(Activity activity, Result authListener, GoogleSignInAccount acct) {
        // The callback is kept in a field and read only when the task finishes, so a second call
        // replaces the callback an earlier pending sign-in would use.
        this.listener = authListener;
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("#### Auth", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            FirestoreEngine firestoreEngine = new FirestoreEngine();
                            // addUser runs only for a non-null user, but authComplete is called
                            // either way, so the callback must handle null.
                            if (user != null)
                                firestoreEngine.addUser(user);
                            listener.authComplete(user);

                            ArrayList<String> skus;
                            skus = new ArrayList<>(Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.skus_premium)));
                            BillingEngine billingEngine = new BillingEngine(App.getAppContext(), skus);
                            // The billing listener is read at completion time, so
                            // setBillingListener must be called before sign-in finishes to take
                            // effect.
                            if (billingListener != null)
                                billingEngine.setEventListener(billingListener);

                            billingEngine.refresh();

                        } else {
                            // On failure only a warning is logged; the Result callback is not
                            // called.
                            Log.w("#### Auth", "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    public Intent getSignInIntent() {
        return mGoogleSignInClient.getSignInIntent();
    }

    public void setBillingListener(BillingEngine.EventListener legacyListener) {
        this.billingListener = legacyListener;
    }

    /**
     * Signs out of Firebase and then of the Google client, then builds a BillingEngine for the
     * premium SKUs without keeping a reference to it.
     */
    public void signOut() {
        mAuth.signOut();
        mGoogleSignInClient.signOut();
        ArrayList<String> skus;
        skus = new ArrayList<>(Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.skus_premium)));
        new BillingEngine(App.getAppContext(), skus);
    }

    public interface Result {
        void authComplete(FirebaseUser user);
    }

}
