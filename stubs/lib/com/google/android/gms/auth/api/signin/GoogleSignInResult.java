// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (Google Sign-In,
// play-services-auth: sign-in services are not rebuilt): a sign-in result, successful when it
// holds an account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
