/*
 * Event object that carries an integer code telling subscribers which event it is, plus an
 * optional typed data value.
 */
package app.event;

public class TypedEvent<T> {

    private int code;

    private T data;

    /**
     * Leaves data null; use the two-argument constructor to attach a payload.
     */
    public TypedEvent(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TypedEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
