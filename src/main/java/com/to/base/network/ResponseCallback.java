/*
 * Generic over the parsed result type T; a failure carries only a message text.
 */
package com.to.base.network;

/**
 * Result of a legacy HttpClient call, delivered on the main thread.
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(String message);
}
