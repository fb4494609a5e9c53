/*
 * Decrypts password-protected byte arrays laid out as salt then cipher text, through one shared
 * instance; the caller's algorithm name picks both the key factory and the cipher, with the salt
 * and 1000 iterations as parameters.
 */
package com;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based decryption. The data starts with its 8-byte salt; the cipher text follows.
 */
public class CipherUtility {
    private static final int SALT_LENGTH = 8;

    private static final int ITERATIONS = 1000;

    private static CipherUtility instance = new CipherUtility();

    public static CipherUtility getInstance() {
        return instance;
    }

    public byte[] decryptByteArrayPBE(byte[] data, String algorithm,
            String password) throws Exception {
        byte[] salt = Arrays.copyOf(data, SALT_LENGTH);
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(algorithm)
                .generateSecret(new PBEKeySpec(password.toCharArray())),
                new PBEParameterSpec(salt, ITERATIONS));
        // Decrypts only the bytes after the salt; input shorter than eight bytes gives a negative
        // length, so doFinal throws IllegalArgumentException.
        return cipher.doFinal(data, SALT_LENGTH, data.length - SALT_LENGTH);
    }
}
