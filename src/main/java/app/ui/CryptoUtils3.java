/*
 * Static helpers that turn strings into prefixed hex digests, make random bytes, cut strings into
 * fixed-size byte arrays and join chars into a salt. digestString is the main path: it checks a
 * shared cache under the cache's own lock, hashes with a per-thread MessageDigest over a
 * two-bytes-per-char encoding, hex-encodes the digest behind prefixChar and stores the result.
 * randomBytes uses one lazily created SecureRandom. The other helpers keep no state.
 */
package app.ui;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtils3 {

    public static class CryptoLimits {
        public static final int maxLength = 128;
        public static final String seed = StringDecoder.decode("");
        public static final String prefix = StringDecoder.decode("");
    }

    public static class CryptoDefaults {
        public static final int keySize = 128;
        public static final int ivSize = 32;
        public static final int rounds = 37;
        public static final String salt = StringDecoder.decode("");
        public static final String alias = StringDecoder.decode("");
    }

    public static final int version = 1;
    public static final char prefixChar = 'a';
    /**
     * Maps each input string to its finished hex digest. Every read, write and clear here happens
     * inside synchronized (digestCache), so any other code touching it must lock the same object.
     */
    public static final StringCache digestCache = new StringCache();
    /**
     * Holds one MessageDigest per thread because a MessageDigest keeps internal state between
     * calls. A null entry means creation failed, and the next call on that thread tries again.
     */
    public static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<>();
    /**
     * Indexed by a nibble value from 0 to 15 in toHexWithPrefix, so it needs at least sixteen
     * chars.
     */
    public static final char[] hexDigits = StringDecoder.decode("").toCharArray();
    private static SecureRandom secureRandom;

    /**
     * Writes two bytes per char: the char narrowed to a byte, then that signed byte shifted right
     * by eight. For 'A' (0x41) this gives 0x41, 0x00. For a char whose low byte is 0xE9 it gives
     * 0xE9, 0xFF, because the shift keeps the sign.
     */
    private static byte[] toUtf16Bytes(String str) {
        char[] chars = str.toCharArray();
        byte[] bytes = new byte[chars.length * 2];
        for (int i = 0; i < chars.length; i++) {
            byte b = (byte) chars[i];
            bytes[i * 2] = b;
            bytes[i * 2 + 1] = (byte) (b >> 8);
        }
        return bytes;
    }

    /**
     * Output length is 2n+1: the prefix, then the high nibble and the low nibble of each byte.
     * Masking with 0xFF makes a byte of -1 read as 255, so it maps to indexes 15 and 15. An empty
     * array yields just the prefix.
     */
    public static String toHexWithPrefix(char prefix, byte[] data) {
        char[] chars = new char[data.length * 2 + 1];
        chars[0] = prefix;
        for (int i = 0; i < data.length; i++) {
            int unsigned = data[i] & 0xFF;
            int index = 1 + i * 2;
            chars[index] = hexDigits[(unsigned >>> 4) & 0x0F];
            chars[index + 1] = hexDigits[unsigned & 0x0F];
        }
        return new String(chars);
    }

    public static String digestString(String input) {
        if (input == null) {
            return null;
        }
        // The lock covers only the lookup and the store, not the hashing. Two threads may hash the
        // same input at once, and the later put writes an equal string.
        synchronized (digestCache) {
            String cached = digestCache.get(input);
            if (cached != null) {
                return cached;
            }
        }
        // A thread's first call creates its digest. Later calls reset it so no leftover input
        // mixes into this hash.
        MessageDigest digest = digestHolder.get();
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(""));
            } catch (NoSuchAlgorithmException | NullPointerException ignored) {
            }
            digestHolder.set(digest);
        } else {
            digest.reset();
        }
        if (digest != null) {
            byte[] bytes = digest.digest(toUtf16Bytes(input));
            String built = toHexWithPrefix(prefixChar, bytes);
            synchronized (digestCache) {
                digestCache.put(input, built);
                return built;
            }
        }
        return null;
    }

    public static void clearDigestCache() {
        synchronized (digestCache) {
            digestCache.clear();
        }
    }

    /**
     * Uses java.util.Random when no SecureRandom could be created. A negative length throws
     * NegativeArraySizeException.
     */
    public static byte[] randomBytes(int length) {
        byte[] data = new byte[length];
        SecureRandom random = getSecureRandom();
        if (random != null) {
            random.nextBytes(data);
        } else {
            new Random().nextBytes(data);
        }
        return data;
    }

    /**
     * Skips the first char, narrows each following char to a byte and pads with zeros up to
     * byteCount. "xABC" with byteCount 2 gives 'A','B'. With byteCount 5, limit is 3 and the
     * result is 'A','B','C',0,0. An empty string gives limit -1, so every byte is zero.
     */
    public static byte[] toBytes(String str, int byteCount) {
        if (str == null) {
            return null;
        }
        int limit = str.length() >= byteCount + 1 ? byteCount : str.length() - 1;
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[i] = (i < limit) ? (byte) str.charAt(i + 1) : 0;
        }
        return bytes;
    }

    /**
     * Joins s2, the package name and s1, in that order, into a new array. For example {'k'}, "a.b"
     * and "z" give k,a,.,b,z.
     */
    public static char[] buildSalt(Context context, String s1, char[] s2) {
        String pkg = context.getPackageName();
        char[] out = new char[s2.length + pkg.length() + s1.length()];
        System.arraycopy(s2, 0, out, 0, s2.length);
        System.arraycopy(pkg.toCharArray(), 0, out, s2.length, pkg.length());
        System.arraycopy(s1.toCharArray(), 0, out, s2.length + pkg.length(), s1.length());
        return out;
    }

    /**
     * Synchronized so that concurrent first calls share one instance. If the constructor throws
     * NullPointerException, the field stays null and the next call tries again.
     */
    private static synchronized SecureRandom getSecureRandom() {
        if (secureRandom == null) {
            try {
                secureRandom = new SecureRandom();
            } catch (NullPointerException ignored) {
            }
        }
        return secureRandom;
    }
}
