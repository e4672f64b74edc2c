package app.sdk.common.exposure;

import android.os.SystemClock;

/**
 * A simple wrapper class that adds a timestamp to an object.
 *
 * @param <T> The type of the object being wrapped.
 */
final class TimedEntry<T> {
    final T value;
    /**
     * Uptime clock, so wall-clock changes do not affect elapsed-time checks against
     * SystemClock.uptimeMillis().
     */
    long timestamp;

    /**
     * Creates a new TimedEntry wrapping the provided value and
     * automatically setting the timestamp to the current uptime milliseconds.
     *
     * @param value The object to wrap.
     */
    TimedEntry(T value) {
        this.value = value;
        this.timestamp = SystemClock.uptimeMillis();
    }
}
