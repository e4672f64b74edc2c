/*
 * Static wrappers around the default EventBus, so callers can register, unregister and post
 * TypedEvent instances without holding a bus reference.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void unregisterIfRegistered(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * The isRegistered guard makes repeated calls harmless, because EventBus throws when the same
     * subscriber registers twice.
     */
    public static void registerIfNotRegistered(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void postEvent(TypedEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(TypedEvent event) {
        EventBus.getDefault().postSticky(event);
    }
}
