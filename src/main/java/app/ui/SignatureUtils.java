package app.ui;

import android.content.pm.Signature;

import java.util.Arrays;

/**
 * A number that stands for a package's signing certificates (same certificates, same number).
 */
public class SignatureUtils {

    public static long signatureLongHash(Signature[] signatures) {
        long hash = 0;
        for (Signature signature : signatures) {
            hash = hash * 31 + Arrays.hashCode(signature.toByteArray());
        }
        return hash;
    }
}
