/*
 * Encrypts and decrypts UTF-8 text with DES, carrying the ciphertext as single-line Base64. Both
 * methods use the provider's default mode and padding for "DES", so decrypt accepts only output
 * produced the same way with the same 8-byte key. The key length is checked before the try block,
 * so a wrong length throws IllegalArgumentException to the caller. Any other failure is printed
 * and turns into null.
 */
package app.support;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    private static final String ALGORITHM = "DES";

    public static String decrypt(byte[] keyBytes, String data) {
        checkKeyLength(keyBytes);
        try {
            // Malformed Base64 throws inside the try and so yields null.
            byte[] raw = Base64.decode(data, Base64.NO_WRAP);
            SecretKey key = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] b = cipher.doFinal(raw);
            return new String(b, "utf-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(byte[] keyBytes, String data) {
        checkKeyLength(keyBytes);
        try {
            SecretKey key = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] b = cipher.doFinal(data.getBytes("utf-8"));
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void checkKeyLength(byte[] keyBytes) {
        if (keyBytes.length != 8) {
            throw new IllegalArgumentException("key byte lenght should = 8");
        }
    }

}
