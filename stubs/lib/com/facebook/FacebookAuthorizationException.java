// Stand-in for com.facebook.FacebookAuthorizationException (Facebook Login SDK: sign-in services are
// not rebuilt): a login the sign-in screen refused.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
