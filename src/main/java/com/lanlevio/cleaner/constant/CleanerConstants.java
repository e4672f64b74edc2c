/*
 * Shared constants: a file-provider name suffix, the trigger type codes one to seven, and two
 * predicates that group those codes into pairs.
 */
package com.lanlevio.cleaner.constant;

/**
 * 通用常量
 */

public class CleanerConstants {
    public static final String FILE_PROVIDER_SUFFIX = ".to.fileprovider";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;

    /**
     * True only for codes 1 and 2; any other int, such as 0 or 3, gives false.
     */
    public static boolean isTypeOneOrTwo(int triggerType) {
        return triggerType == TYPE_ONE || triggerType == TYPE_TWO;
    }


    /**
     * True only for codes 4 and 5; 3, 6 and 7 give false.
     */
    public static boolean isTypeFourOrFive(int triggerType) {
        return triggerType == TYPE_FOUR || triggerType == TYPE_FIVE ;
    }
}
