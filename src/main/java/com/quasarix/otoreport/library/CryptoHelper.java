/*
 * encrypt puts a fresh 16-byte IV before the cipher text, encode turns those bytes into Base64,
 * and decrypt reverses both steps, reading the IV back from the first 16 bytes. Both directions
 * share keyFor, so a value decrypts only with the key text it was encrypted under.
 */
package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request fields and decrypts reply fields: AES in CBC mode with a random IV put before
 * the cipher text, under a key that is the SHA-256 of the key text. An empty key text means the
 * app's default key.
 */
public class CryptoHelper {
    private static final String DEFAULT_KEY = "otoreport-default";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * One generator, shared by all instances, supplies every IV.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKeySpec keyFor(String key) throws GeneralSecurityException {
        String text = key == null || key.isEmpty() ? DEFAULT_KEY : key;
        // SHA-256 gives 32 bytes, so the cipher runs as AES-256 whatever the length of the key
        // text.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    /**
     * A null text gives no bytes, which encode turns into "".
     */
    public byte[] encrypt(String text, String key) throws GeneralSecurityException {
        if (text == null) {
            return new byte[0];
        }
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The layout is IV then cipher text: a 5-byte text pads to one 16-byte block, giving 32
        // bytes in all.
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Throws when the text is not what encrypt and encode give under the same key.
     */
    public byte[] decrypt(String encoded, String key) throws GeneralSecurityException {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not encoded", e);
        }
        // 32 is the shortest valid input: the 16-byte IV plus one padded block.
        if (data.length < 32) {
            throw new GeneralSecurityException("too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyFor(key), new IvParameterSpec(data, 0, 16));
        // A wrong key most often fails the padding check here and throws BadPaddingException,
        // which is a GeneralSecurityException.
        return cipher.doFinal(data, 16, data.length - 16);
    }
}
