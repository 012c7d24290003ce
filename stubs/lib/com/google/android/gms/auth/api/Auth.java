// Stand-in for com.google.android.gms.auth.api.Auth (Google Sign-In, play-services-auth: sign-in
// services are not rebuilt): holds the GoogleSignInApi that reads the sign-in screen's result.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
