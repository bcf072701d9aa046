/*
 * Stores strings AES-encrypted in the private "rc_preferences" SharedPreferences file. The
 * constructor creates the ciphers and calls initCiphers, which derives the key from a SHA-256
 * digest and also sets a fixed IV. putEncryptedString writes each value as base64 IV, a colon and
 * base64 ciphertext. getDecryptedString splits that form apart again and uses the fixed IV when no
 * colon is present. Any cipher or encoding failure surfaces as the unchecked
 * SecurePreferencesException.
 */
package com.syralor.handset.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureSPManager {

    public final SharedPreferences preferences;

    /**
     * The two CBC ciphers are re-initialised on every put and get, so calls on one instance must
     * not run concurrently.
     */
    public final Cipher encryptCipher;
    public final Cipher decryptCipher;
    public final Cipher ecbCipher;

    private SecretKeySpec secretKey;
    private IvParameterSpec fixedIv;

    /**
     * Both groups of checked exceptions from cipher setup are wrapped, so callers only ever see
     * the unchecked exception.
     */
    public SecureSPManager(final Context context) throws SecurePreferencesException {

        try {

            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            initCiphers();

            // The preferences file is opened only after the ciphers are ready; a setup failure
            // stops construction before this line.
            preferences = context.getSharedPreferences("rc_preferences", Context.MODE_PRIVATE);
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public final void initCiphers() throws UnsupportedEncodingException, NoSuchAlgorithmException,
                                      InvalidKeyException, InvalidAlgorithmParameterException {

        // The IV is one cipher block long, 16 bytes for AES, copied from the start of the fixed
        // string's bytes in the platform charset. That string must give at least that many bytes
        // or arraycopy throws.
        final byte[] rawSalt = new byte[encryptCipher.getBlockSize()];
        final byte[] saltBytes = "PLACEHOLDER_IV_SEED_0000000000000".getBytes();
        System.arraycopy(saltBytes, 0, rawSalt, 0, encryptCipher.getBlockSize());

        final IvParameterSpec spec = new IvParameterSpec(rawSalt);

        final MessageDigest digester = MessageDigest.getInstance("SHA-256");
        digester.reset();
        // SHA-256 produces 32 bytes, so the key is an AES-256 key.
        final byte[] keyBytes = digester.digest("PLACEHOLDER_KEY".getBytes("UTF-8"));
        final SecretKeySpec secret_key = new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");

        secretKey = secret_key;
        fixedIv = spec;
        encryptCipher.init(Cipher.ENCRYPT_MODE, secret_key, spec);
        decryptCipher.init(Cipher.DECRYPT_MODE, secret_key, spec);
        ecbCipher.init(Cipher.ENCRYPT_MODE, secret_key);
    }


    public final void putEncryptedString(final String id, final String text) {
        // Null text deletes the entry instead of storing anything.
        if (text != null) {
            final byte[] utf8 ;
            try {
                utf8 = text.getBytes("UTF-8");
                final byte[] enc ;
                try {
                    // a fresh random IV for each value, stored in front of it
                    encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    enc = encryptCipher.doFinal(utf8);
                } catch (Exception e) {
                    throw new SecurePreferencesException(e);
                }
                // For IV bytes B and ciphertext C the stored value is base64(B) + ":" + base64(C).
                // A colon never appears in base64, so the reader can split on the first one, and
                // NO_WRAP keeps both parts free of newlines.
                final String b64 = Base64.encodeToString(encryptCipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(enc, Base64.NO_WRAP);
                // commit writes synchronously, so the value is saved when this method returns.
                preferences.edit().putString(id, b64).commit();
            }
            catch(UnsupportedEncodingException ex)
            {
             throw new SecurePreferencesException(ex);
            }
        } else {
            preferences.edit().remove(id).commit();
        }
    }

    public final String getDecryptedString(final String id) throws SecurePreferencesException {
        // An absent key returns null rather than throwing.
        if (!preferences.contains(id)) {
            return null;
        }

        final String b64 = preferences.getString(id, "");
        // For "AAAA:BBBB", ivEnd is 4, so the IV is decoded from "AAAA" and the ciphertext from
        // "BBBB". Without a colon ivEnd is -1, and substring(0) takes the whole string as
        // ciphertext.
        final int ivEnd = b64.indexOf(':');
        final byte[] bytes = Base64.decode(b64.substring(ivEnd + 1), Base64.NO_WRAP);
        final byte[] dec ;
        try {
            // a value stored without its IV was written under the fixed one
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivEnd < 0 ? fixedIv : new IvParameterSpec(Base64.decode(b64.substring(0, ivEnd), Base64.NO_WRAP)));
            dec = decryptCipher.doFinal(bytes);
        } catch (Exception e) {
            // A wrong key, a wrong IV or a padding error from doFinal arrives here wrapped.
            throw new SecurePreferencesException(e);
        }
        try {
            return new String(dec, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }


    public final void removeValue(final String id) {
        // Same effect as putEncryptedString with null text.
        preferences.edit().remove(id).commit();
    }


    /**
     * Custom exception for providing information about exceptions
     * occurred while setting up the ciphers or reading and writing encrypted values.
     */
    public static class SecurePreferencesException extends RuntimeException {


        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
