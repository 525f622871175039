/*
 * Decrypts a backup stream whose header carries a wrapped session key. decrypt prepares the unwrap
 * and session ciphers from the caller's key. decryptStream then reads the header through a
 * checksum-counting stream, unwraps the session key, and copies the bounded ciphertext (gunzipped
 * when flagged) to the output before verifying the header against the gathered checksum and byte
 * count. decryptFile and validateFile open a file and pass its length as the bound; validateFile
 * discards the plaintext.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileDecryptor {
    public Cipher cipher;
    public byte[] buffer;
    /**
     * These stream fields hold the chain built by the most recent decryptStream call, and each
     * call replaces them.
     */
    public CipherInputStream cipherStream = null;
    public CrcInputStream countingStream = null;
    public InputStream sourceStream = null;
    public GZIPInputStream gzipStream = null;
    public LimitedInputStream limitedStream = null;
    public InputStream inputStream = null;
    public InputStream readStream = null;

    public boolean decrypt(InputStream input, long maxLen, OutputStream output, Key key) throws Exception {
        Cipher keyUnwrapCipher;
        try {
            keyUnwrapCipher = Cipher.getInstance(StringDecoder.decode(""));
            // Mode 2 is Cipher.DECRYPT_MODE; any exception while creating or initialising the
            // unwrap cipher makes decrypt return false instead of throwing.
            keyUnwrapCipher.init(2, key);
        } catch (Exception e) {
            keyUnwrapCipher = null;
        }
        if (keyUnwrapCipher == null) {
            return false;
        }
        // Unlike the unwrap cipher above, a failure creating this cipher propagates to the caller.
        Cipher sessionCipher = Cipher.getInstance(StringDecoder.decode(""));
        // This 64 KiB buffer is reused for every read in decryptStream's copy loop.
        byte[] buffer = new byte[65536];
        return decryptStream(input, maxLen, output, keyUnwrapCipher, sessionCipher, buffer);
    }

    public boolean decryptStream(InputStream input, long maxLength, OutputStream output, Cipher keyUnwrapCipher, Cipher sessionCipher, byte[] buffer) throws Exception {
        int bytesRead;
        if (keyUnwrapCipher == null) {
            return false;
        }
        this.sourceStream = input;
        // Header and body bytes both pass through this wrapper, so its checksum and count cover
        // everything read before verifyHeader.
        this.countingStream = new CrcInputStream(this.sourceStream);
        this.inputStream = this.countingStream;
        BackupFormat.Entry entry = BackupFormat.readEntry(this.countingStream);
        int sessionKeyLen = DataStreamUtil.readInt(this.inputStream);
        // The entry's checksum field holds the wrapped session key; the unwrapped bytes become the
        // secret key and, through md5Truncated, the IV.
        byte[] rawSessionKey = keyUnwrapCipher.doFinal(entry.checksum);
        Key secretKey = new SecretKeySpec(rawSessionKey, StringDecoder.decode(""));
        sessionCipher.init(2, secretKey, new IvParameterSpec(BackupFormat.md5Truncated(rawSessionKey)));
        // This bounds the ciphertext to what remains of maxLength after the key block: for a
        // 1000-byte file with sessionKeyLen 256, the limit is 1000 - (256 + 16) = 728 bytes.
        this.limitedStream = new LimitedInputStream(this.countingStream, maxLength - (sessionKeyLen + 16));
        this.cipherStream = new CipherInputStream(this.limitedStream, sessionCipher);
        // When the entry's encrypted flag is set, the decrypted bytes are gunzipped with an
        // 8192-byte buffer before being written.
        if (entry.encrypted) {
            this.gzipStream = new GZIPInputStream(this.cipherStream, 8192);
            this.readStream = this.gzipStream;
        } else {
            this.readStream = this.cipherStream;
        }
        try {
            // The loop copies until read returns -1 or 0, and the finally block closes the output
            // even when decryption or decompression throws.
            do {
                bytesRead = this.readStream.read(buffer);
                if (bytesRead > 0) {
                    output.write(buffer, 0, bytesRead);
                }
            } while (bytesRead > 0);
        } finally {
            output.close();
            this.readStream.close();
        }
        // Verification runs only after the body has been fully copied, using the checksum and
        // count gathered over header and body.
        BackupFormat.verifyHeader(this.countingStream, this.countingStream.getChecksum(), this.countingStream.getBytesRead());
        if (DebugFlags.logging) {
            Logger3.log(StringDecoder.decode(""));
        }
        return true;
    }

    public boolean decryptFile(String inFileIn, String outFileIn, Key key) throws Exception {
        File tmpfile = new File(inFileIn);
        // The file's length is the maxLen bound from which decryptStream subtracts the key block.
        long len = tmpfile.length();
        if (DebugFlags.logging) {
            Logger3.log(StringDecoder.decode("") + inFileIn + StringDecoder.decode("") + outFileIn);
        }
        InputStream input = new FileInputStream(inFileIn);
        OutputStream output = new FileOutputStream(outFileIn);
        return decrypt(input, len, output, key);
    }

    public boolean validateFile(String inFileIn, Key key) throws Exception {
        FileInputStream fs;
        File tmpfile = new File(inFileIn);
        long len = tmpfile.length();
        if (DebugFlags.logging) {
            Logger3.log(StringDecoder.decode("") + inFileIn + StringDecoder.decode(""));
        }
        fs = new FileInputStream(inFileIn);

        // Discards the decrypted output; only the decryption and verification are run.
        OutputStream output = new OutputStream() {
            @Override
            public void write(int i) throws IOException {
            }

            @Override
            public void write(byte[] buffer, int offset, int len) throws IOException {
            }
        };
        // The result is decrypt's, so it is false when the key cannot initialise the unwrap
        // cipher.
        return decrypt(fs, len, output, key);
    }
}
