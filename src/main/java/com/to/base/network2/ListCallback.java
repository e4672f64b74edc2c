/*
 * Callback contract that delivers either a parsed list or an error code with a message.
 */
package com.to.base.network2;

import java.util.List;

public interface ListCallback<T> {
    void onSuccess(List<T> list);
    void onError(int code,String message);
}
