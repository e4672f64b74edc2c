/*
 * Builds a string of the given length, drawing each character uniformly from a 62-character
 * alphabet of digits and upper- and lower-case letters. A length of zero or less gives an empty
 * string.
 */
package com.to.base.common;

import java.util.Random;

public class RandomUtils {
    /**
     * 生成指定长度的随机字母数字串
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < length; i++) {
            buffer.append("0123456789AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz".charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }
}
