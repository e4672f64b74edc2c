/*
 * KeyValue pairs a fixed int key with a value of any type, and neither can be changed after
 * construction.
 */
package com.lanlevio.cleaner.scan.chat;

public class KeyValue<T> {
    private int key;
    private T value;

    public KeyValue(int key, T value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
