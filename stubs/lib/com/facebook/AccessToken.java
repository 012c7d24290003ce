// Stand-in for com.facebook.AccessToken (Facebook Login SDK: sign-in services are not rebuilt): the
// signed-in Facebook user. It keeps the name and e-mail the sign-in screen returned, which
// GraphRequest's "me" request answers with.
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
