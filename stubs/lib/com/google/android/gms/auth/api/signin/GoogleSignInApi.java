// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Sign-In,
// play-services-auth: sign-in services are not rebuilt): reads the account from the sign-in
// screen's result Intent, whose extras EXTRA_ID, EXTRA_NAME, EXTRA_EMAIL (and optionally
// EXTRA_PHOTO_URL) hold it. No Intent or no id means the sign-in failed. The account is the real
// GoogleSignInAccount of play-services-base.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import java.util.HashSet;

public class GoogleSignInApi {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(null);
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        // play-services-base's factory: (id, idToken, email, displayName, givenName, familyName,
        // photoUrl, expirationTimeSecs, obfuscatedIdentifier, grantedScopes)
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_NAME), null, null, photoUrl == null ? null : Uri.parse(photoUrl),
                System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        GoogleSignIn.lastSignedInAccount = account;
        return new GoogleSignInResult(account);
    }
}
