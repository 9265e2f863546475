/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, taking the key from a secret
 * string, and returns the plaintext as a String.
 */
package net.valbevik.utils;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String decrypt(String strToDecrypt, String secret)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchPaddingException {
        Cipher vCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // The first 16 bytes of the secret serve as both key and IV
        byte[] iv = new byte[vCipher.getBlockSize()];
        byte[] param = secret.getBytes();
        // Bytes past the end of the secret stay zero, so a 10-byte secret leaves iv[10..15] zero.
        // A longer secret is cut at the block size, which is 16 for AES.
        System.arraycopy(param, 0, iv, 0, (param.length > iv.length) ? iv.length : param.length);
        SecretKeySpec skp = new SecretKeySpec(iv, "AES");
        vCipher.init(Cipher.DECRYPT_MODE, skp, new IvParameterSpec(iv));

        byte Encrypted[] = new byte[strToDecrypt.length()];
        try {
            // Failures in Base64 decoding and in doFinal, such as bad padding from a wrong secret,
            // are logged and rethrown as IllegalArgumentException.
            Encrypted = vCipher.doFinal(Base64.decode(strToDecrypt, Base64.NO_PADDING));
        } catch (Exception e) {
            Log.i("Erron in Decryption", e.toString());
            throw new IllegalArgumentException("Cannot decrypt", e);
        }
        // The bytes become text with the platform default charset, the same charset
        // secret.getBytes uses above.
        return new String(Encrypted);
    }
}
