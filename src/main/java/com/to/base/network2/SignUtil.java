/*
 * Computes a request signature as an MD5 over the sorted parameters plus a key.
 */
package com.to.base.network2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the fields sorted by name as "k=v&...", the key appended, MD5 in lower-case
 * hex. Nested objects take their JSON text.
 */
public class SignUtil {

    public static String sign(Map<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key without touching params. For example, {b=2, a=1} with key
        // K hashes "a=1&b=2K", with no separator before the key.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value becomes an empty string, giving "a="; other values use their toString.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(key == null ? "" : key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // If MD5 is unavailable the signature is an empty string.
            return "";
        }
    }
}
