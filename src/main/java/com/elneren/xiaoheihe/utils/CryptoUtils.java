/*
 * Static helpers that turn text into Base64 ciphertext and back: AES and DES in CBC mode with
 * PKCS7 padding and fixed IVs, and RSA with a public key whose text is fetched from NDKTools on
 * each call and parsed by parsePublicKey. The symmetric methods log failures and return null; the
 * RSA encrypt and decrypt methods return null silently; parsePublicKey alone throws. Each encrypt
 * method has a matching decrypt that uses the same IV and padding, so their outputs round-trip.
 */
package com.elneren.xiaoheihe.utils;

import android.util.Base64;

import com.elneren.xiaoheihe.app.IxriLinApplication;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Shared by encryptDes and decryptDes; its 8 characters give the 8-byte IV that DES in CBC
     * mode requires.
     */
    private static String desIv = "abcdefgh";
    private KeyPair keyPair = null;

    /**
     * AES 加密
     */
    public static String encryptAes(byte[] src, String key) {
        try {
            // The check counts characters, but the key bytes come from UTF-8, so only a
            // 16-character ASCII key yields the 16-byte AES-128 key.
            if (key == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断key是否为16位
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            // Sixteen bytes, one AES block; decrypt uses the same value, so output from here opens
            // there.
            String iv = "abcdefghijklmnop";

            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
            // PKCS7 always pads to whole 16-byte blocks, for example 20 input bytes give 32 cipher
            // bytes, which Base64.DEFAULT then encodes with a trailing line break.
            byte[] encrypted = cipher.doFinal(src);

            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.printLog("zzzz", "Exception=" + e);
        }
        return null;
    }

    /** The AES key of an encrypted answer (EncryptionParamsObj), which the server sends as p3. */
    public static String getKey(String p3) {
        // Returns its argument unchanged, so the caller's p3 is used as the decrypt key as it
        // stands.
        return p3;
    }

    /**
     * AES 解密: the reverse of encryptAes (BASE64 text, 16-character key, the same IV); null when
     * the text or key doesn't fit.
     */
    public static String decrypt(String text, String key) {
        try {
            // Same 16-character rule as encryptAes; a wrong key, bad padding or a null text throws
            // inside the try and ends as null.
            if (key == null || key.length() != 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"),
                    new IvParameterSpec("abcdefghijklmnop".getBytes()));
            // Base64.decode accepts the line breaks that the DEFAULT encoding in encryptAes adds.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "utf-8");
        } catch (Exception e) {
            LogUtils.printLog("zzzz", "Exception=" + e);
        }
        return null;
    }

    /**
     * DES 解密
     *
     * @param text     密文 BASE64 字符串
     * @param key      密码串
     * @return 明文
     */
    public static String decryptDes (String text, String key) {
        try {
            byte[] src = Base64.decode(text, Base64.DEFAULT);
            IvParameterSpec zeroIv = new IvParameterSpec(desIv.getBytes());
            // DESKeySpec uses only the first 8 key bytes and throws for a shorter key, so two keys
            // that differ only after the eighth byte decrypt alike; a null key fails here and
            // returns null.
            DESKeySpec deskey= new DESKeySpec(key.getBytes());
            Cipher decryptCipher = null;

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey descKey = keyFactory.generateSecret(deskey);

            // Cipher对象实际完成解密操作
            decryptCipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, descKey, zeroIv);

            byte[] decrypted = decryptCipher.doFinal(src);
            // Decoded with the platform default charset, unlike decrypt, which names UTF-8.
            return new String(decrypted);
        } catch (Exception e) {
            LogUtils.printLog("zzzz", "Exception=" + e);
        }
        return null;
    }

    /**
     * DES 加密
     *
     * @param str    字符串
     * @param key      密码串
     * @return base64
     */
    public static String encryptDesText (String str, String key) {
        // This call sits outside any try, so a null str throws NullPointerException here instead
        // of returning null.
        return encryptDes(str.getBytes(), key);
    }
    /**
     * DES 加密
     *
     * @param src    明文字节
     * @param key      密码串
     * @return base64
     */
    public static String encryptDes (byte[] src, String key) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(desIv.getBytes());
            DESKeySpec deskey= new DESKeySpec(key.getBytes());
            Cipher decryptCipher;

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey descKey = keyFactory.generateSecret(deskey);


            // Cipher对象实际完成加密操作
            decryptCipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            decryptCipher.init(Cipher.ENCRYPT_MODE, descKey, zeroIv);

            // For example 5 input bytes pad to one 8-byte block, and 8 bytes become 16, because
            // PKCS7 always adds padding.
            byte[] encrypted = decryptCipher.doFinal(src);

            return Base64.encodeToString(encrypted, Base64.DEFAULT);

        } catch (Exception e) {
            LogUtils.printLog("zzzz", "Exception=" + e);
        }
        return null;
    }

    /**
     * rsa 加密
     *
     * @param src    字符串
     * @return base64
     */
    public static String encryptRsa (String src) {
        try {
            byte[] destBytes = src.getBytes();

            // The key text is fetched again on every call; parsePublicKey expects Base64 of an
            // X.509 public key.
            String key = NDKTools.getrsakey(IxriLinApplication.getInstance(), "Vg7AXtrTolNtWsa8HiB0tI0YClYaQ\nlOXm4UxLeSxQwSFETwIDAQAB", "578080");

            RSAPublicKey pubKey = parsePublicKey(key);
            // PKCS1 padding caps the input at the key size minus 11 bytes, for example 245 bytes
            // with a 2048-bit key; longer input throws in doFinal.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            return Base64.encodeToString(cipher.doFinal(destBytes), Base64.DEFAULT);
        } catch (Exception e) {
            // Every failure, from fetching the key to encryption, returns null without logging,
            // unlike the symmetric methods.
            return null;
        }
    }

    /**
     * RSA 解析公钥匙
     *
     * @param data    字符串
     * @return pubKey 公钥
     */
    public static RSAPublicKey parsePublicKey(String data) throws Exception {
        try {
            // Malformed Base64 throws IllegalArgumentException, which none of the catches below
            // wrap, so it reaches the caller unchanged.
            byte[] arr = Base64.decode(data, Base64.DEFAULT);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(arr));
            return (RSAPublicKey) pubKey;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.printLog("zzzzRSA", "----------无此算法----------");
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            LogUtils.printLog("zzzzRSA", "----------公钥非法----------");
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            // A null data string makes Base64.decode throw NullPointerException, which is reported
            // here as missing key data.
            LogUtils.printLog("zzzzRSA", "----------公钥数据为空----------");
            throw new Exception("公钥数据为空");
        }
    }
    /**
     * rsa 解密
     *
     * @param src    字符串base64
     * @return 明文
     */
    public static String decryptRsa(String src) {
        try {
            byte[] destBytes = Base64.decode(src, Base64.DEFAULT);
            // Same key fetch and parsing as encryptRsa; bad Base64, a key failure or ciphertext
            // that doesn't fit this key all end in the null below.
            String key = NDKTools.getrsakey(IxriLinApplication.getInstance(), "Vg7AXtrTolNtWsa8HiB0tI0YClYaQ\nlOXm4UxLeSxQwSFETwIDAQAB", "578080");
            RSAPublicKey pubKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            byte[] decrypted = cipher.doFinal(destBytes);
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }
}
