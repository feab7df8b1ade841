/*
 * Produces the headers attached to requests and encrypts or decrypts strings with AES in CBC mode
 * with PKCS5 padding. buildRequestHeaders pairs a random transaction id with a UTC timestamp and
 * adds a checksum: the timestamp encrypted under the application key, with the transaction id as
 * IV. Keys come from sha256Hex of a base string and IVs from the UTF-8 bytes of a string;
 * runCipher copies both into fixed 32-byte and 16-byte buffers. Each instance owns one Cipher and
 * those buffers, and the static helpers create a fresh instance for every call.
 */
package app.navigation;

import android.util.Base64;

import com.obvotor.common.ui.activities.SagoonApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RequestParams {
    public enum CipherMode {
        ENCRYPT,
        DECRYPT
    }

    public Cipher cipher;
    /**
     * Reusable key and IV buffers; runCipher overwrites only as many leading bytes as its inputs
     * supply.
     */
    public byte[] key;
    public byte[] iv;

    public RequestParams() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        key = new byte[32];
        iv = new byte[16];
    }

    /**
     * Hex-encodes the SHA-256 digest of base's UTF-8 bytes, two lowercase characters per byte,
     * which gives 64 characters, and keeps the first length of them. A length above 64 returns all
     * 64. With length 32 the result is 32 ASCII characters, which runCipher uses as a 32-byte
     * AES-256 key.
     */
    public static String sha256Hex(String base, int length) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(base.getBytes("UTF-8"));
        byte[] hash = digest.digest();

        StringBuilder hexString = new StringBuilder();
        for (byte aHash : hash) {
            String hex = String.format("%02x", aHash);
            hexString.append(hex);
        }
        return (length > hexString.toString().length()) ? hexString.toString() : hexString.toString().substring(0, length);
    }

    /**
     * The IV string is memberId, a hyphen and transactionId; for example 42 and "AB12" give
     * "42-AB12", and runCipher uses at most its first 16 bytes. Any failure is printed and turns
     * into an empty string.
     */
    public static String encryptToken(int memberId, String transactionId, String token) {
        RequestParams params;
        String encryptedToken = null;
        try {
            params = new RequestParams();
            String transIdWithMemberId = String.valueOf(memberId) + "-" + transactionId;
            encryptedToken = params.encrypt(token, "TOKEN_KEY_PLACEHOLDER",transIdWithMemberId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return (encryptedToken != null) ? encryptedToken : "";
    }

    /**
     * The transaction id is a random UUID with its hyphens removed, upper-cased, so 32 hex
     * characters, of which only the first 16 bytes matter as the IV. If encryption fails, the map
     * is returned with only transactionid and timestamp.
     */
    public static Map<String, String> buildRequestHeaders() {
        String timestamp;
        String transaction;
        String transactionEncrypt;
        Map<String, String> requestHeaders;
        // TRANSACTION
        transaction = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        // The timestamp header is the current time passed through DateTimeUtils.toUtcMillis and
        // written as a decimal string.
        long tsLong = System.currentTimeMillis();
        long checksTimeMillis = DateTimeUtils.toUtcMillis(tsLong);
        timestamp = "" + checksTimeMillis;

        requestHeaders = new HashMap<>();
        requestHeaders.put("transactionid", transaction);
        requestHeaders.put("timestamp", timestamp);

        try {
            RequestParams params = new RequestParams();
            transactionEncrypt = params.encryptWithAppKey(timestamp, transaction);
            // Base64 output may contain +, / and =, so it is URL-encoded before it becomes the
            // checksum header.
            transactionEncrypt = URLEncoder.encode(transactionEncrypt, "utf-8");
            // CHECK SUM
            requestHeaders.put("checksum", transactionEncrypt);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return requestHeaders;
    }

    /**
     * Derives the key from base, encrypts value's UTF-8 bytes and returns them as Base64 without
     * line breaks, the form decrypt expects.
     */
    public String encrypt(String value, String base, String iv) throws Exception {
        String baseHex = sha256Hex(base, 32);
        final byte[] bytes = runCipher(value, baseHex, CipherMode.ENCRYPT, iv);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The inverse of encrypt: runCipher Base64-decodes value before decrypting, and the plaintext
     * bytes become a String in the platform default charset.
     */
    public String decrypt(String value, String base, String iv) throws Exception {
        String baseHex = sha256Hex(base, 32);
        final byte[] bytes = runCipher(value, baseHex, CipherMode.DECRYPT, iv);
        return new String(bytes);
    }

    /**
     * Copies at most 32 key bytes and 16 IV bytes into the instance buffers. Longer inputs are
     * cut; shorter ones leave the remaining bytes as an earlier call left them. Each call
     * re-initializes the cipher, so one instance can serve several calls in turn.
     */
    public final byte[] runCipher(String text, String key, CipherMode mode, String iv) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        int keyLength = key.getBytes("UTF-8").length;
        int keyLen = (key.getBytes("UTF-8").length > this.key.length) ? this.key.length : keyLength;
        int ivLength = iv.getBytes("UTF-8").length;
        int ivLen = (iv.getBytes("UTF-8").length > this.iv.length) ? this.iv.length : ivLength;
        System.arraycopy(key.getBytes("UTF-8"), 0, this.key, 0, keyLen);
        System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, ivLen);

        SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParamSpec = new IvParameterSpec(this.iv);
        if (mode.equals(CipherMode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParamSpec);
            return cipher.doFinal(text.getBytes("UTF-8"));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParamSpec);
            final byte[] decryptedBytes = Base64.decode(text.getBytes(), Base64.DEFAULT);
            return cipher.doFinal(decryptedBytes);
        }
    }


    /**
     * Uses the application's key as base and returns an empty string when encryption throws; it
     * builds its own instance rather than using this one.
     */
    public String encryptWithAppKey(String value, String iv) {
        String encrypted = "";
        RequestParams params;
        try {
            params = new RequestParams();
            encrypted = params.encrypt(value, SagoonApplication.sagoonKey, iv);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return encrypted;
    }
}
