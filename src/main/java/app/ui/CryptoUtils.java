/*
 * Encrypts text with a hex-string public key or with a raw or string secret key, and hashes bytes,
 * each result returned as hex text. Every public method is synchronized on the class. That lock
 * guards the lazily created Cipher and KeyFactory objects they share. Each encrypt call re-inits
 * the shared cipher before use, so no key carries over between calls. Failures are logged only
 * when AppUtils.loggingEnabled is set; encryption then yields null, while hashing yields an empty
 * string.
 */
package app.ui;

import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
  private static final String TAG = StringDecoder.a("");

  private static KeyFactory keyFactory;

  private static Cipher secretKeyCipher;

  private static Cipher publicKeyCipher;

  // 使用公钥加密明文字符串，结果返回为十六进制格式字符串。
  public static synchronized String encryptWithPublicKey(String plainText, String publicKey) {
    try {
      // Null or whitespace-only input skips encryption and is returned as is, so a caller passing
      // "  " gets "  " back, not hex.
      if (plainText == null || plainText.trim().length() == 0) {
        return plainText;
      }
      // 解码公钥字符串，作为X509编码的密钥数据
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(HexUtils2.decode(publicKey.getBytes()));
      // 通过密钥工厂生成公钥
      PublicKey rsaPublicKey = getKeyFactory().generatePublic(keySpec);
      // 配置密码器为加密模式，并使用刚刚生成的公钥进行加密。
      Cipher cipher = getPublicKeyCipher();
      cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
      byte[] encryptedData = cipher.doFinal(plainText.getBytes(StringDecoder.a("")));
      return toHexString(encryptedData);
    } catch (Exception e) {
      if (AppUtils.loggingEnabled) {
        Log.e(TAG, StringDecoder.a(""), e);
      }
      return null;
    }
  }

  // 使用对称密钥加密明文字符串，结果返回为十六进制格式字符串。
  public static synchronized String encryptWithAesKey(String plainText, byte[] keyBytes) {
    try {
      if (plainText == null || plainText.trim().length() == 0) {
        return plainText;
      }
      // keyBytes is used directly. A length the algorithm rejects makes init throw, which the
      // catch turns into null.
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.a(""));
      Cipher cipher = getSecretKeyCipher();
      cipher.init(Cipher.ENCRYPT_MODE, keySpec);
      byte[] encryptedData = cipher.doFinal(plainText.getBytes(StringDecoder.a("")));
      return toHexString(encryptedData);
    } catch (Exception e) {
      if (AppUtils.loggingEnabled) {
        Log.e(TAG, StringDecoder.a(""), e);
      }
      return null;
    }
  }

  // 进行散列计算，并将计算后的结果用十六进制格式字符串返回。
  public static synchronized String digestHex(byte[] data) {
    try {
      // Only the two exceptions below are caught. A null data array throws NullPointerException
      // from update and yields "" rather than null, unlike the encrypt methods.
      MessageDigest md = MessageDigest.getInstance(StringDecoder.a(""));
      md.update(data);
      byte[] hashData = md.digest();
      return toHexString(hashData);
    } catch (NoSuchAlgorithmException e) {
      if (AppUtils.loggingEnabled) {
        Log.e(TAG, StringDecoder.a(""), e);
      }
      return "";
    } catch (NullPointerException e) {
      if (AppUtils.loggingEnabled) {
        Log.e(TAG, StringDecoder.a(""), e);
      }
      return "";
    }
  }

  public static synchronized String encryptWithKeyBytes(String plainText, String keyBytes) {
    try {
      if (plainText == null || plainText.trim().length() == 0) {
        return plainText;
      }
      // Unlike encryptWithAesKey, the key arrives as a string and is decoded through HexUtils2
      // before it becomes a key spec.
      byte[] bArrKeyBytes = HexUtils2.decode(keyBytes.getBytes());
      SecretKeySpec keySpec = new SecretKeySpec(bArrKeyBytes, StringDecoder.a(""));
      Cipher cipher = getSecretKeyCipher();
      cipher.init(Cipher.ENCRYPT_MODE, keySpec);
      byte[] encryptedData = cipher.doFinal(plainText.getBytes(StringDecoder.a("")));
      return toHexString(encryptedData);
    } catch (Exception e) {
      if (AppUtils.loggingEnabled) {
        Log.e(TAG, StringDecoder.a(""), e);
      }
      return null;
    }
  }

  /**
   * Shared by every method so all output uses HexCodec2's lowercase encoding.
   */
  private static String toHexString(byte[] data) {
    return String.valueOf(HexCodec2.encodeHexLower(data));
  }

  /**
   * Created once and reused. Only the callers' synchronized modifier keeps two threads from
   * driving this single Cipher at the same time.
   */
  private static Cipher getSecretKeyCipher() throws Exception {
    if (secretKeyCipher == null) {
      secretKeyCipher = Cipher.getInstance(StringDecoder.a(""));
    }
    return secretKeyCipher;
  }

  private static Cipher getPublicKeyCipher() throws Exception {
    if (publicKeyCipher == null) {
      publicKeyCipher = Cipher.getInstance(StringDecoder.a(""));
    }
    return publicKeyCipher;
  }

  /**
   * Cached like the ciphers; only encryptWithPublicKey uses it.
   */
  private static KeyFactory getKeyFactory() throws Exception {
    if (keyFactory == null) {
      keyFactory = KeyFactory.getInstance(StringDecoder.a(""));
    }
    return keyFactory;
  }
}
