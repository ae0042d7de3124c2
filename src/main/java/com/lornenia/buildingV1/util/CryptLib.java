package com.lornenia.buildingV1.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding for the values it sends encrypted (customer id, location) and for the
 * stored device id: AES/CBC/PKCS5Padding with a key that is the SHA-256 of PROTOCOL_SECRET and a
 * random 16-byte IV per message. The result is Base64 (no line breaks) of the IV followed by the
 * cipher text, so the same text encrypts differently each time and decrypts back to itself.
 */
public class CryptLib {

    private static final String PROTOCOL_SECRET = "lornenia-buildingV1-protocol";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static CryptLib instance;

    private final SecretKeySpec keySpec;
    private final SecureRandom secureRandom = new SecureRandom();

    private CryptLib() {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(PROTOCOL_SECRET.getBytes(StandardCharsets.UTF_8));
            keySpec = new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized CryptLib getInstance() {
        if (instance == null)
            instance = new CryptLib();
        return instance;
    }

    /**
     * A null message gives null, so the JSON builders send an explicit null for a missing value.
     */
    public String encryptMsg(String message) throws GeneralSecurityException {
        if (message == null)
            return null;

        byte[] iv = new byte[IV_LENGTH];
        secureRandom.nextBytes(iv);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));

        byte[] ivAndCipherText = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, ivAndCipherText, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, ivAndCipherText, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(ivAndCipherText, Base64.NO_WRAP);
    }

    /**
     * Reverses encryptMsg: the first 16 decoded bytes are the IV. A null text gives null; text that
     * is not of this form throws.
     */
    public String decryptCipherTextWithRandomIV(String cipherText) throws GeneralSecurityException {
        if (cipherText == null)
            return null;

        byte[] ivAndCipherText = Base64.decode(cipherText, Base64.NO_WRAP);
        if (ivAndCipherText.length <= IV_LENGTH)
            throw new GeneralSecurityException("cipher text too short");

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivAndCipherText, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(ivAndCipherText, IV_LENGTH, ivAndCipherText.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
