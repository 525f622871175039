/*
 * Produces nonces and HMAC-SHA256 signatures over four fixed request fields. sign puts
 * appClientId, nonce, id and ref into a TreeMap so they are joined in sorted key order.
 * buildSignature then URL-encodes the values, joins them as key=value with ampersands, appends a
 * newline and signs the UTF-8 bytes with the secret. The MAC is returned as unpadded, URL-safe
 * Base64.
 */
package app.ui;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {

    private static final String ALGORITHM = "HmacSHA256";

    /**
     * A shared SecureRandom that supplies only the random half of each nonce.
     */
    private static Random random = new SecureRandom();

    /**
     * A plain key/secret holder; its private constructor means only RequestSigner can create one.
     */
    public static class Credentials {
        private String key;
        private String secret;

        private Credentials() {
        }

        public String getKey() {
            return key;
        }

        public String getSecret() {
            return secret;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }

    private static String base64(byte[] data) {
        try {
            // Without NO_WRAP, Android's encoder ends its output with a line break, and trim
            // removes it.
            return new String(Base64.encode(data, Base64.NO_PADDING | Base64.URL_SAFE), "UTF-8")
                    .trim();
        } catch (UnsupportedEncodingException e) {
        }
        // Reached only if UTF-8 is reported as unsupported, in which case the caller gets null.
        return null;
    }

    private static byte[] hmacSha256(byte[] data, byte[] privateKeyBytes)
            throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(privateKeyBytes, ALGORITHM);

        // Takes a new Mac on every call, so concurrent signings share no MAC state.
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(signingKey);

        mac.update(data);
        return mac.doFinal();
    }

    public static String generateNonce() {
        // Whole minutes since the epoch; dividing by 60000 before the int cast keeps the value
        // well within int range. The nonce is the random long, a colon, then this minute count.
        int epochMinute = (int) (System.currentTimeMillis() / (1000 * 60));
        return random.nextLong() + ":" + epochMinute;
    }

    public static String sign(String nonce, String appClientId, String id, String ref,
                              String secret) throws InvalidKeyException,
            NoSuchAlgorithmException, UnsupportedEncodingException {

        // TreeMap orders the keys as appClientId, id, nonce, ref, so the signed text is
        // appClientId=…&id=…&nonce=…&ref=… no matter the put order.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("appClientId", appClientId);
        params.put("nonce", nonce);
        params.put("id", id);
        params.put("ref", ref);

        return buildSignature(secret, params);
    }

    private static String buildSignature(String secret, TreeMap<String, String> signKeys)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signKeys.entrySet()) {
            final String k = entry.getKey();
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(k + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        // The trailing newline is part of the signed bytes, so dropping it would change every
        // signature.
        sb.append("\n");

        return base64(hmacSha256(sb.toString().getBytes("UTF-8"), secret
                .getBytes("UTF-8")));
    }

}
