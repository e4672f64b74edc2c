/*
 * Mutable event carrier that pairs an int code with an optional typed payload. The one-argument
 * constructor leaves data null until setData is called.
 */
package com.lib.common.event;

public class EventMessage<T> {
    private T data;

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T o) {
        this.code = code;
        data = o;
    }

    public void setData(T data) {
        this.data = data;
    }
}
