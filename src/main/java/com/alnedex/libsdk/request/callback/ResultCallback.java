package com.alnedex.libsdk.request.callback;

/**
 * Receives the outcome of one request: onSuccess with the payload, or onFailure with a message
 * that can be shown to the user.
 */
public abstract class ResultCallback<T> {

    /**
     * call back for success{@link #onSuccess}
     */
    public abstract void onSuccess(final T response);

    /**
     * call back for fail{@link #onFailure}
     */
    public abstract void onFailure(String msg);
}
