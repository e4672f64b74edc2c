// Stand-in for the AnyThink (TopOn) ad SDK: the SDK's network settings.
package com.anythink.core.common;

public class else$boolean {
    private static final else$boolean INSTANCE = new else$boolean();

    /** The settings. */
    public static else$boolean else__5() {
        return INSTANCE;
    }
}
