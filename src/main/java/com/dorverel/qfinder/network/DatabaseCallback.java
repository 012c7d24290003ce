package com.dorverel.qfinder.network;

import rx.Subscriber;

/**
 * Adapts an Rx Subscriber: each emitted item is passed to onSuccess.
 */
public abstract class DatabaseCallback<M>  extends Subscriber<M> {

    private static final String TAG = "com.dorverel.qfinder.network.DatabaseCallback";


    public abstract void onSuccess(M model);

    public abstract void onFailure(String message);

    public abstract void onFinish();

    /**
     * An error ends the stream through onFinish alone; onFailure is never called from this class.
     */
    @Override
    public void onError(Throwable e) {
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
