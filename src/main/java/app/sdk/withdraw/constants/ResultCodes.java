/*
 * Integer result codes held as implicitly public static final interface constants.
 */
package app.sdk.withdraw.constants;

public interface ResultCodes {
    int CODE_ALPHA = 100017;
    int CODE_BETA = 100100;
    int CODE_GAMMA = 100004;
    int CODE_DELTA = 100015;
    int CODE_EPSILON = 10010033;
    int CODE_ZETA = 10040;
}
