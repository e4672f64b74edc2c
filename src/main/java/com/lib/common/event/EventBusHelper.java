/*
 * Wraps the default EventBus singleton. register and unregister check isRegistered first, so
 * repeated calls for the same subscriber are skipped instead of reaching the bus twice. post and
 * postSticky pass EventMessage objects straight through.
 */
package com.lib.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、取消注册、发送事件帮助类
 */
public class EventBusHelper {
    /**
     * 取消注册
     */
    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * 注册
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * 发送事件
     */
    public static void post(EventMessage eventMessage) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(eventMessage);
    }

    /**
     * 发送粘性事件
     */
    public static void postSticky(EventMessage eventMessage) {
        EventBus eventBus = EventBus.getDefault();
        // The bus keeps the latest sticky event of this class, so subscribers that register later
        // still receive it.
        eventBus.postSticky(eventMessage);
    }
}
