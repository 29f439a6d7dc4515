/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a static key and a fixed IV.
 * decrypt gets its key from getSecretKey, which calls generateKey only when keyBytes is null. The
 * generated key is then stored in keyBytes, so later calls use it too.
 */
package os.sdk.ad.med.utils;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class for decrypting AES-CBC/PKCS5 data.
 *
 */
public class AesCrypto {

    static private byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes();;
    static private String algorithm = "AES";
    static private String transformation = "AES/CBC/PKCS5Padding";
    static private byte[] ivBytes =  "gu3rypjNasd3nLhZ".getBytes();

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static String decrypt(String data) throws NoSuchAlgorithmException,
            InvalidKeyException, NoSuchPaddingException, BadPaddingException,
            IllegalBlockSizeException, InvalidAlgorithmParameterException {

        Key secretKey = getSecretKey();
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
        // The input is Base64-decoded before decryption. If the padding does not match after
        // decryption, doFinal throws BadPaddingException, which reaches the caller.
        byte[] text = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        // The bytes are turned into text with the platform default charset.
        return new String(text);
    }

    private static void generateKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance(algorithm);
        generator.init(128); // 128, 192 and 256 bits available
        SecretKey secretKey = generator.generateKey();
        // Storing the encoded key means later calls reuse this random key instead of generating
        // another.
        keyBytes = secretKey == null ? null : secretKey.getEncoded();
    }

    private static Key getSecretKey() throws NoSuchAlgorithmException {
        if (keyBytes == null) {
            generateKey();
        }
        return new SecretKeySpec(keyBytes, algorithm);
    }
}
