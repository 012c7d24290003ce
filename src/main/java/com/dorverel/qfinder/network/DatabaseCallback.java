/*
 * Adapts an RxJava 1 Subscriber into three callbacks: each emitted item goes to onSuccess, an
 * error goes to onFailure with its message (which can be null), and both normal completion and
 * error end in onFinish. A subclass therefore puts its cleanup in onFinish alone.
 */
package com.dorverel.qfinder.network;

import rx.Subscriber;

public abstract class DatabaseCallback<M>  extends Subscriber<M> {

    private static final String TAG = "com.dorverel.qfinder.network.DatabaseCallback";


    public abstract void onSuccess(M model);

    public abstract void onFailure(String message);

    public abstract void onFinish();

    /**
     * An error reaches onFailure with its message, then ends the stream through onFinish.
     */
    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
        onFinish();
    }

    @Override
    public void onNext(M m) {
        onSuccess(m);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}
