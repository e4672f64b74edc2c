/*
 * Turns any string into a fixed-length key usable as a file name by hashing it.
 */
package com.to.base.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskKeyUtils {

    /**
     * Disk-cache key of a URL: the lower-case hex MD5 of it (safe as a file name).
     */
    public static String hashKeyForDisk(String key) {
        try {
            // MD5 always yields 16 bytes, so the key is always 32 hex characters long.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255, so -1 prints as "ff" rather than a
                // negative number.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback is the decimal hashCode, which can be negative and so start with "-".
            return String.valueOf(key.hashCode());
        }
    }
}
