// Stand-in for com.facebook.FacebookException (Facebook Login SDK: sign-in services are not
// rebuilt): an error reported to FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
