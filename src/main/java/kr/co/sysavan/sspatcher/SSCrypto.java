/*
 * Encrypts and decrypts strings with AES, using a key taken from the SHA-256 digest of a text key;
 * makeKey is shared by both schemes. The instance methods use CBC with a fresh random IV placed
 * before the ciphertext and Base64-encode the result, so the same input encrypts differently each
 * time. The nested legacy class uses ECB with a 16-byte key and hex output, so the same input
 * always gives the same output. A text must be decrypted with the same scheme and key text that
 * encrypted it.
 */
package kr.co.sysavan.sspatcher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 로컬에 보관하는 문자열을 암호화/복호화합니다. (AES, 키는 입력 문자열의 SHA-256)
 */
public class SSCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;

    static SecretKeySpec makeKey(String key, int keyBytes) throws Exception {
        // Cuts the 32-byte digest to keyBytes: 32 gives an AES-256 key, and 16 gives an AES-128
        // key from the first half of the same digest.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, keyBytes), "AES");
    }

    /** 임의의 IV로 암호화하고, IV + 암호문을 Base64 문자열로 반환합니다. */
    public String encryptText(String key, String plainText) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, makeKey(key, 32), new IvParameterSpec(iv));
        byte[] enc = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The output is the 16-byte IV followed by the ciphertext. For example, a 5-byte text pads
        // to one 16-byte block, which gives 32 bytes and a 44-character Base64 string.
        byte[] out = new byte[IV_SIZE + enc.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(enc, 0, out, IV_SIZE, enc.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decryptText(String key, String encText) throws Exception {
        byte[] in = Base64.decode(encText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are the IV and the rest is the ciphertext, so this layout
        // must match encryptText.
        cipher.init(Cipher.DECRYPT_MODE, makeKey(key, 32), new IvParameterSpec(in, 0, IV_SIZE));
        return new String(cipher.doFinal(in, IV_SIZE, in.length - IV_SIZE), StandardCharsets.UTF_8);
    }

    /**
     * 예전 방식: seed에서 만든 128비트 키로 AES/ECB 암호화, 결과는 16진수 문자열. (같은 입력이면 같은 결과)
     */
    public static class LegacySimpleCrypto {
        private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

        public static String encrypt(String seed, String cleartext) throws Exception {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(seed, 16));
            return toHex(cipher.doFinal(cleartext.getBytes(StandardCharsets.UTF_8)));
        }

        public static String decrypt(String seed, String encrypted) throws Exception {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, makeKey(seed, 16));
            return new String(cipher.doFinal(fromHex(encrypted)), StandardCharsets.UTF_8);
        }

        static String toHex(byte[] buf) {
            StringBuilder sb = new StringBuilder(buf.length * 2);
            for (byte b : buf) {
                // Each byte is masked to 0..255 and written as two uppercase hex digits; for
                // example, the byte -1 becomes "FF".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        }

        static byte[] fromHex(String hex) {
            // Reads two hex digits per byte. An odd trailing digit is ignored, and a pair that is
            // not hex throws NumberFormatException.
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return result;
        }
    }
}
