package com.dorverel.qfinder.network;

/**
 * A DatabaseCallback whose error reaches onFailure, with its message, before onFinish.
 */
public abstract class NetworkCallback<M> extends DatabaseCallback<M> {

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
        onFinish();
    }
}
