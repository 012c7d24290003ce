package com.dorverel.qfinder.network;

/**
 * The DatabaseCallback that presenters subscribe with: an error reaches onFailure, with its
 * message, before onFinish.
 */
public abstract class NetworkCallback<M> extends DatabaseCallback<M> {
}
