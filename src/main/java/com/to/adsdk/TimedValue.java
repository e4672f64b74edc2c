/*
 * Pairs a value with a caller-supplied timestamp; both fields are public and mutable.
 */
package com.to.adsdk;

/**
 * 一个包装类型，在原值基础上，增加了一个时间戳
 *
 */
public class TimedValue<T> {

    public T value;

    public long timestamp;

    public TimedValue(T value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

}
