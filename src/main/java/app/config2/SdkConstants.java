/*
 * Holds no members, and the private constructor blocks outside instantiation.
 */
package app.config2;

public final class SdkConstants {
    private SdkConstants() {
        // 防止实例化
    }
}
