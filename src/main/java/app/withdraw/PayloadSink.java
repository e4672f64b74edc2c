/*
 * Single-method sink that accepts a UserInfo instance.
 */
package app.withdraw;

public interface PayloadSink {
    void accept(UserInfo userInfo);
}
