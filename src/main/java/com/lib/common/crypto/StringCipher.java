package com.lib.common.crypto;

/**
 * Defines encryption and decryption interface for the String Cipher provider.
 */
public interface StringCipher {
    /**
     * Encrypts plain text to cipher text with the provided secret key.
     *
     * @param plainText The text to encrypt.
     * @param key       The secret key used to encrypt and decrypt this text.
     * @return An encrypted string based on the given plain text and secret key
     * combination.
     */
    public abstract String encrypt(String plainText, String key);

    /**
     * Decrypts cipher text to plain text with the provided secret key.
     *
     * @param cipherText The text to decrypt.
     * @param key        The secret key used to encrypt and decrypt this text.
     * @return The plain text restored from the given cipher text and secret key
     * combination.
     */
    public abstract String decrypt(String cipherText, String key);

    /**
     * Check whether the encoding cipher text exceeds certain limit.
     *
     * @param cipherText The cipher text to check.
     * @param key        The secret key used to encrypt and decrypt this text.
     * @return If the provided cipherText exceeds the limit.
     */
    public abstract boolean exceedsLimit(String cipherText, String key);
}
