/*
 * Holds eighteen public string constants, each named HASH_ followed by its own value in upper
 * case, so callers can refer to these twelve-character hex strings by name.
 */
package app.codes;

/**
 * As compile-time constants these values are inlined into the classes that use them, so changing
 * one means recompiling those callers.
 */
public class KeyHashes {
    public static final String HASH_5847A0ABBC05 = "5847a0abbc05";
    public static final String HASH_B05A96C62AD4 = "b05a96c62ad4";
    public static final String HASH_97AAC1294F07 = "97aac1294f07";
    public static final String HASH_B0643B954602 = "b0643b954602";
    public static final String HASH_5D538F9AD6D1 = "5d538f9ad6d1";
    public static final String HASH_6ADC94A835BB = "6adc94a835bb";
    public static final String HASH_159395A31551 = "159395a31551";
    public static final String HASH_93B481F321BE = "93b481f321be";
    public static final String HASH_2DFC2EDA014F = "2dfc2eda014f";
    public static final String HASH_A8517F0E25EA = "a8517f0e25ea";
    public static final String HASH_85F44EC852AB = "85f44ec852ab";
    public static final String HASH_D904BE33234D = "d904be33234d";
    public static final String HASH_72BC2114CFC3 = "72bc2114cfc3";
    public static final String HASH_318F600C142D = "318f600c142d";
    public static final String HASH_A62D11EABC7F = "a62d11eabc7f";
    public static final String HASH_75C14723F96C = "75c14723f96c";
    public static final String HASH_8051E5598A43 = "8051e5598a43";
    public static final String HASH_49C8442579DF = "49c8442579df";
}
