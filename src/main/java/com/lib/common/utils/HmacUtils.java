/*
 * Computes a raw HMAC-SHA1 digest of a string under a string key; both strings are turned into
 * bytes with the platform default charset.
 */
package com.lib.common.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {
    private static final String ALGORITHM = "HmacSHA1";

    public static byte[] hmacSha1(String raw, String sk) throws Exception {
        Mac mac = Mac.getInstance(ALGORITHM);
        SecretKeySpec signingKey = new SecretKeySpec(sk.getBytes(), mac.getAlgorithm());
        mac.init(signingKey);
        return mac.doFinal(raw.getBytes());
    }
}
