/*
 * Keeps secret keys for named sessions in a DatabaseOptions store, protected by a master key
 * derived from a password. initialize looks up a 32-byte salt stored under a digest of keyName, or
 * creates and saves one. It derives a 128-bit master key from the password and salt, then passes
 * that key and two new ciphers to the inherited initCiphers. openSession and hasKey read and write
 * store entries only through the inherited encrypt and decrypt. Each entry is keyed by a digest of
 * a name, plus a value that CryptoUtils3.toBytes builds from that digest.
 */
package app.ui;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherSessionManager extends CryptoTask {
    private final DatabaseOptions keyStore;
    /**
     * Held only until initialize succeeds, then overwritten through SecureMemory.clear and
     * dropped.
     */
    private char[] password;
    private String keyName;

    public CipherSessionManager(String name, DatabaseOptions store, char[] password) {
        keyName = name;
        this.password = password;
        keyStore = store;
    }

    private SecretKey toAesKey(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, StringDecoder.decode(""));
    }

    /**
     * Any failure is printed and turned into a null result, which initialize reports as false.
     */
    private static SecretKey deriveKey(char[] password, byte[] salt) {
        SecretKeySpec result = null;
        try {
            int iterationCount = 37;
            // 128 is the derived key length in bits; iterationCount is passed through unchanged.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount, 128);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecoder.decode(""));
            SecretKey key = keyFactory.generateSecret(keySpec);
            result = new SecretKeySpec(key.getEncoded(), StringDecoder.decode(""));
        } catch (Exception err) {
            err.printStackTrace();
        }
        return result;
    }

    private SecretKey generateKey() {
        SecretKey result = null;
        try {
            KeyGenerator kg = KeyGenerator.getInstance(StringDecoder.decode(""));
            kg.init(128);
            result = kg.generateKey();
        } catch (Exception e) {
        }
        return (result);
    }

    @Override
    public boolean initialize() {
        String keyHash = CryptoUtils3.digestString(keyName + StringDecoder.decode(""));
        byte[] salt = keyStore.readBytes(keyHash);
        // A missing salt means first use, so a fresh salt must be saved. Otherwise later runs
        // would derive a different master key and could no longer read stored entries.
        if (salt == null) {
            salt = CryptoUtils3.randomBytes(32);
            if (keyStore.writeBytes(keyHash, salt) <= 0) {
                return false;
            }
        }
        SecretKey masterKey = deriveKey(password, salt);
        if (masterKey == null) {
            return false;
        }
        Cipher encipher = createCipher(StringDecoder.decode(""));
        Cipher decipher = createCipher(StringDecoder.decode(""));
        if (encipher == null || decipher == null) {
            return false;
        }
        initCiphers(masterKey, encipher, decipher);
        // The password is wiped only on this success path; every earlier return leaves it in
        // place.
        SecureMemory.clear(password);
        password = null;
        return true;
    }

    public AesKeyTask openSession(String keyId) {
        SecretKey key;
        String keyIdHash;
        TaskExecutor.checkThread();
        keyIdHash = CryptoUtils3.digestString(keyId + StringDecoder.decode(""));
        // An absent entry makes this call generate and store a new key. The first openSession for
        // an id therefore fixes its key, and later calls decrypt that same key.
        byte[] stored = keyStore.readBytes(keyIdHash);
        if (stored == null) {
            key = generateKey();
            if (key == null) {
                return null;
            }
            byte[] keyData = key.getEncoded();
            // salt here holds the encrypted key bytes, which are what gets written to the store.
            byte[] salt = encrypt(keyData, CryptoUtils3.toBytes(keyIdHash, 16));
            if (salt == null) {
                return null;
            }
            if (keyStore.writeBytes(keyIdHash, salt) <= 0) {
                return null;
            }
        } else {
            byte[] keyData = decrypt(stored, CryptoUtils3.toBytes(keyIdHash, 16));
            if (keyData == null) {
                return null;
            }
            key = toAesKey(keyData);
            if (key == null) {
                return null;
            }
        }
        AesKeyTask aesKeyTask = new AesKeyTask(key);
        if (!aesKeyTask.prepare()) {
            return null;
        }
        return (aesKeyTask);
    }

    public boolean hasKey() {
        String keyIdHash = CryptoUtils3.digestString(keyName + StringDecoder.decode(""));
        byte[] data = keyStore.readBytes(keyIdHash);
        if (data == null) {
            // The first call stores the integer 1 in encrypted form and reports whether the write
            // succeeded. Later calls decrypt the entry and return true only when it decodes to 1.
            data = ByteConverter.fromInt(1);
            data = encrypt(data, CryptoUtils3.toBytes(keyIdHash, 16));

            return (keyStore.writeBytes(keyIdHash, data) > 0);
        } else {
            data = decrypt(data, CryptoUtils3.toBytes(keyIdHash, 16));
            if (data == null) {
                return false;
            }
            return (ByteConverter.toInt(data) == 1);
        }
    }
}
