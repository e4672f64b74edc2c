/*
 * Starts several loaders at once and reports one combined result after the last of them answers,
 * on success or failure. The two handlers are synchronized, so count and list change one callback
 * at a time.
 */
package com.to.base.network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultCollector<T> {

    private ListCallback<T> listener;
    private int totalCount;
    private int completedCount;
    private List<T> results;
    private List<DataLoader> loaders;

    public ResultCollector(DataLoader... loaders) {
        this.results = new ArrayList<>();
        this.loaders = new ArrayList<>();
        // With zero loaders the total is 0 and is never reached, so the listener is never called.
        this.totalCount = loaders.length;
        Collections.addAll(this.loaders, loaders);
    }

    public void start(ListCallback listener) {
        this.listener = listener;
        for (int i = 0; i < loaders.size(); i++) {
            DataLoader loader = loaders.get(i);
            loader.load(new ResultCallback<T>() {
                @Override
                public void onSuccess3(int code, T item) {
                    onItemLoaded(item);
                }

                @Override
                public void onFailure3(int code, String message) {
                    onItemFailed(code, message);
                }
            });
        }
    }

    private synchronized void onItemLoaded(T item) {
        // Each callback counts once, so a loader answering twice makes completion fire early;
        // results keep arrival order, not loader order.
        completedCount++;
        results.add(item);
        if (completedCount == totalCount) {
            if (listener != null) {
                listener.onSuccess(results);
            }
        }
    }

    private synchronized void onItemFailed(int code, String message) {
        completedCount++;
        if (completedCount == totalCount) {
            if (listener != null) {
                // With any success the partial list is delivered and failures are dropped; with
                // none, only the last failure's code and message reach onError.
                if (!results.isEmpty()) {
                    listener.onSuccess(results);
                } else {
                    listener.onError(code, message);
                }
            }
        }
    }
}
