/*
 * Encrypts and decrypts strings with one AES key that the constructor derives once and both
 * directions share. encrypt() writes the IV and then the cipher text into one array before
 * Base64-encoding it. decrypt() reverses this by splitting the decoded bytes at IV_LENGTH. Each
 * call builds its own Cipher, so calls share only the key and the SecureRandom.
 */
package com.selrorex.app_base.crypt;

import android.support.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV in front of the cipher text, the whole in Base64. The key is the
 * SHA-256 of the shared secret, so both sides that know the secret read each other.
 */
public final class Crypt implements ICrypt {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Sixteen bytes is the AES block size, which CBC needs as the IV length. decrypt() splits the
     * decoded data at this same offset.
     */
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public Crypt(@NonNull String secret) {
        try {
            // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the
            // secret. A failure is rethrown unchecked, so the constructor declares no exception.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    @Override
    public String encrypt(@NonNull String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        // Cipher objects keep state between calls, so a fresh one per call keeps concurrent calls
        // apart.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // copyOf pads with zeros to the full length, and the cipher text then overwrites the bytes
        // after the IV. For example, a 5-byte value pads to 16 cipher bytes, giving 32 bytes,
        // which become 44 Base64 characters.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.getEncoder().encodeToString(result);
    }

    @NonNull
    @Override
    public String decrypt(@NonNull String value) throws Exception {
        // Trimming drops surrounding whitespace such as a trailing newline. Malformed Base64
        // throws IllegalArgumentException here.
        byte[] data = Base64.getDecoder().decode(value.trim());
        // At least one byte must follow the IV. Exactly 16 bytes would be an IV with no cipher
        // text.
        if (data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        // A wrong key or altered bytes usually fail the padding check here and throw instead of
        // returning text.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
