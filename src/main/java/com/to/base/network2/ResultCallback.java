/*
 * Callback contract that reports an HTTP code together with either typed data or error text.
 */
package com.to.base.network2;

public interface ResultCallback<T> {

    void onSuccess3(int httpCode,T data);

    void onFailure3(int httpCode,String errorInfo);
}
