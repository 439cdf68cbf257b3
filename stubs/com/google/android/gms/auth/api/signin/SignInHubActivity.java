// Stand-in for Google Sign-In (not usable here): the screen the sign-in intent opens. It shows
// nothing and returns its intent, which carries the local account, as the result.
// Manifest: <activity android:name="com.google.android.gms.auth.api.signin.SignInHubActivity"
//           android:exported="false" android:theme="@android:style/Theme.NoDisplay"/>
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
