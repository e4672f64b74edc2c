// Stand-in for the AnyThink (TopOn) ad SDK: makes a string safe as a file name.
package com.anythink.core.common.util;

public class StringWrapper {
    public static String wrap(String original) {
        return original == null ? null : original.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
