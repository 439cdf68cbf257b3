// Stand-in for Firebase's FirebaseApp (not served here): gives the other Firebase stand-ins the
// application Context (the real one gets it from a provider in its library manifest).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp getInstance() { return new FirebaseApp(); }

    public Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("No application", e); }
    }
}
