/*
 * Two integer mode codes, 1 and 2, shared as interface constants.
 */
package com.lanlevio.cleaner.constant;

public interface ModeCode {
    int MODE_ONE = 1;
    int MODE_TWO = 2;
}
