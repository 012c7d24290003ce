// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In,
// play-services-auth: sign-in services are not rebuilt): hands out GoogleSignInClients and
// remembers the last account a sign-in result carried.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
