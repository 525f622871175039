/*
 * Wraps an OutputStream in AbstractEncryptingOutputStream with a HexUtils2 built from the
 * constructor arguments; the one-argument form passes true for the boolean flag.
 */
package app.ui;

import java.io.OutputStream;

public class EncryptingOutputStream extends AbstractEncryptingOutputStream {
    public EncryptingOutputStream(OutputStream outputStream) {
        this(outputStream, true);
    }

    public EncryptingOutputStream(OutputStream outputStream, boolean z) {
        super(outputStream, new HexUtils2(false), z);
    }

    public EncryptingOutputStream(OutputStream outputStream, boolean z, int i, byte[] bArr) {
        super(outputStream, new HexUtils2(i, bArr), z);
    }
}
