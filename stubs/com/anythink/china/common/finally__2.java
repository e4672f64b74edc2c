// Stand-in for the AnyThink (TopOn) ad SDK: permission request helper of the China build; only its callback type is used, called with the permission result.
package com.anythink.china.common;

public class finally__2 {
    /** Callback waiting for a permission result. */
    public interface else__2 {
        /** The permission results, in the order they were asked for. */
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }
}
