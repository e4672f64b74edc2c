/*
 * Formats an integer coin amount as a two-decimal string by exact BigDecimal division. A zero
 * divisor throws ArithmeticException.
 */
package popup.util;

import java.math.BigDecimal;

public class MathUtils {

    /**
     * value / divisor with two decimals, truncated like the other coin amounts: 12345 / 10000
     * gives "1.23".
     */
    public static String formatCoins(int value, int divisor) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), 2, BigDecimal.ROUND_DOWN).toPlainString();
    }
}
