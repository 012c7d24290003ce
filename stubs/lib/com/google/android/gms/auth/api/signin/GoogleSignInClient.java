// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In,
// play-services-auth: sign-in services are not rebuilt): its sign-in intent is a plain action,
// ACTION_SIGN_IN, started for result; the result comes back as GoogleSignInApi describes.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
