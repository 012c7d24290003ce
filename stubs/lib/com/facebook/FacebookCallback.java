// Stand-in for com.facebook.FacebookCallback (Facebook Login SDK: sign-in services are not
// rebuilt): the outcome of a login, as a Java interface like SDKs before 13.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
