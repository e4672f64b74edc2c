/*
 * Dispatches messages to a listener that is held only through a weak reference, so a pending
 * message does not keep the listener alive. Once the listener has been collected, messages are
 * dropped silently.
 */
package com.to.base.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用WeakHandler
 */
public class WeakHandler extends Handler {
    private final WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        // Uses the calling thread's looper, which must exist.
        super();
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    @SuppressWarnings("unused")
    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * 消息监听
     */
    public interface MessageListener {
        /**
         * on messageCallback
         *
         * @param msg the msg sent by caller
         */
        void onMessage(Message msg);
    }
}
