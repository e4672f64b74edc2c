/*
 * Asynchronous source of one value; ResultCollector runs several together.
 */
package com.to.base.network2;

public interface DataLoader<T> {
    void load(ResultCallback<T> callback);
}
