package com.dorverel.qfinder.network;

import rx.Subscriber;

/**
 * Adapts an Rx Subscriber: each emitted item is passed to onSuccess, and an error reaches
 * onFailure with its message before onFinish.
 */
public abstract class NetworkCallback<M> extends Subscriber<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String message);

    public abstract void onFinish();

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
