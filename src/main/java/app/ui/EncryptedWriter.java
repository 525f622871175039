/*
 * Writes data into an encrypted container: a metadata header carrying a digest field, a freshly
 * generated session key encrypted with a public or private key cipher and the compression flag,
 * then a 4-byte header length, then the body encrypted with the session key and optionally gzipped
 * and buffered. The constructors target either a file, built from key bytes, or a ByteArraySink
 * with caller-built ciphers, and all of them finish in setup. A caller writes through either
 * getDataOutput or writeText, never both, and must end with closeAll. closeAll flushes and closes
 * the chain and appends a trailer with the checksum and byte count. Static helpers parse Base64
 * keys, build ciphers, pass decryption to FileDecryptor and run whole encrypt or decrypt passes
 * over byte-array regions.
 */
package app.ui;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptedWriter {

    /**
     * MODE_ENCRYPT is set by the file-path constructor and MODE_DECRYPT by the Key constructor;
     * setup buffers the data stream for any mode except MODE_WRITE_ONLY.
     */
    public static final int MODE_ENCRYPT = 1;
    public static final int MODE_DECRYPT = 2;

    /**
     * Writes into a caller-supplied buffer; the data stream is not buffered.
     */
    public static final int MODE_WRITE_ONLY = 3;

    /**
     * buildCipher uses KEYED_CIPHER_ALGORITHM for ciphers made from parsed keys; newCipher uses
     * CIPHER_ALGORITHM and returns the cipher uninitialized.
     */
    public static final String KEYED_CIPHER_ALGORITHM = StringDecoder.decode("");
    public static final String CIPHER_ALGORITHM = StringDecoder.decode("");

    /**
     * Fixed at construction; privateKeyBytes, publicKeyBytes and file stay null except in the
     * file-path constructor.
     */
    public final int mode;
    public final byte[] privateKeyBytes;
    public final byte[] publicKeyBytes;
    public final boolean compress;
    public final File file;

    /**
     * Set when setup throws and again by closeAll; while it is true, getDataOutput returns null,
     * writeText returns false, and flushStreams and closeAll do nothing.
     */
    public boolean failed = false;
    /**
     * Header field that setup writes into the metadata: a digest of key bytes chosen by the
     * constructor, or a hash supplied by the caller.
     */
    public byte[] wrappedKey;
    /**
     * Stream chain built by setup, from the sink outward: rawOutput, then fileOutput, which counts
     * and checksums, then cipherStream, then the optional gzip and buffer. headerStream is the
     * same object as fileOutput, so header and trailer bytes are not encrypted.
     */
    public OutputStream rawOutput = null;
    public ChecksumOutputStream fileOutput = null;
    public CipherOutputStream cipherStream = null;
    public GZIPOutputStream gzipStream = null;
    public OutputStream bufferedStream = null;
    public OutputStream headerStream = null;

    /**
     * dataSink is the outermost stream and dataStream wraps it; callers write their data through
     * these.
     */
    public OutputStream dataSink = null;
    public DataOutputStream dataStream = null;
    public Cipher encryptCipher;
    public Cipher keyCipher;
    /**
     * written and textWritten record which output style was used; using one makes the other throw.
     */
    public boolean written = false;

    public boolean textWritten = false;

    /**
     * Byte-count threshold for progress reports; it stays -1 until setProgressListener sets a
     * positive value.
     */
    public long lastReportedSize = -1;
    public ByteCountListener progressListener = null;

    /**
     * Both keys are required. The public key initializes the key cipher, which encrypts the
     * session key that setup generates; the encoded bytes of the supplied session key are only
     * digested into the header field. Failures to look up or initialize a cipher throw, while
     * failures inside setup only set failed.
     */
    private EncryptedWriter(final OutputStream out, final Key publicKey, final Key sessionKey,
                            final boolean shouldCompress) {
        if (publicKey == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        if (sessionKey == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        // MODE_DECRYPT still differs from MODE_WRITE_ONLY, so setup buffers the data stream for
        // this writer.
        this.mode = MODE_DECRYPT;

        this.privateKeyBytes = null;
        this.publicKeyBytes = null;

        this.compress = shouldCompress;
        this.file = null;

        Cipher keyC;
        try {
            keyC = Cipher.getInstance(StringDecoder.decode(""));
            keyC.init(Cipher.ENCRYPT_MODE, publicKey);
        } catch (final Exception exc) {
            throw new RuntimeException(exc);
        }

        Cipher dataC;
        try {
            // The data cipher is left uninitialized here; setup initializes it with the session
            // key and an IV.
            dataC = Cipher.getInstance(StringDecoder.decode(""));

        } catch (final Exception exc) {
            throw new RuntimeException(exc);
        }

        try {
            final byte[] wrappedKey = digest(StringDecoder.decode(""), sessionKey.getEncoded());
            setup(keyC, dataC, wrappedKey, out);
            failed = false;
        } catch (final Exception exc) {
            exc.printStackTrace();
            failed = true;
        }
    }

    /**
     * At least one key is needed, and any existing file at the path is removed first. Key parsing
     * and key-cipher failures throw RuntimeException; failures while opening the file or running
     * setup set failed and delete the file instead.
     */
    private EncryptedWriter(final String path, final byte[] publicKeyBytes, final byte[] privateKeyBytes,
                            final boolean shouldCompress) {
        if (publicKeyBytes == null && privateKeyBytes == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        mode = MODE_ENCRYPT;

        file = new File(path);

        compress = shouldCompress;

        this.privateKeyBytes = privateKeyBytes;

        if (file.exists()) {
            file.delete();
        }

        // Parsed from PKCS#8 bytes when given; when present, this key is used for the key cipher
        // instead of the public key.
        PrivateKey privateKey = null;
        if (privateKeyBytes != null) {
            try {
                final PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
                final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
                privateKey = keyFactory.generatePrivate(privateKeySpec);
            } catch (final Exception exc) {
                throw new RuntimeException(StringDecoder.decode(""), exc);
            }
        }

        this.publicKeyBytes = publicKeyBytes;

        // Parsed from X.509 bytes; pbks is kept for the digest in the public-only branch.
        PublicKey publicKey = null;
        X509EncodedKeySpec pbks = null;
        if (publicKeyBytes != null) {
            pbks = new X509EncodedKeySpec(publicKeyBytes);
            try {
                final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
                publicKey = keyFactory.generatePublic(pbks);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Public-only branch: the public key encrypts the session key, and the header field is the
        // digest of the X.509 encoding.
        if (privateKeyBytes == null) {

            if (DebugFlags.logging) Logger3.log(StringDecoder.decode(""));

            Cipher keyC;
            try {
                keyC = Cipher.getInstance(StringDecoder.decode(""));
                keyC.init(Cipher.ENCRYPT_MODE, publicKey);
            } catch (final Exception exc) {
                throw new RuntimeException(exc);
            }

            try {
                final OutputStream fout = new FileOutputStream(file);
                final Cipher dataC = Cipher.getInstance(StringDecoder.decode(""));
                final byte[] wrappedKey = digest(StringDecoder.decode(""), pbks.getEncoded());
                setup(keyC, dataC, wrappedKey, fout);
                failed = false;
            } catch (final Exception exc) {
                exc.printStackTrace();
                file.delete();
                failed = true;
            }
        } else {

            // Private-key branch: the private key encrypts the session key, and the header field
            // is the digest of the public key's encoding. If no public key bytes were given,
            // publicKey is null, getEncoded throws inside the try, and the writer ends up failed
            // with its file deleted.
            if (DebugFlags.logging) Logger3.log(StringDecoder.decode(""));

            Cipher keyC;
            try {
                keyC = Cipher.getInstance(StringDecoder.decode(""));
                keyC.init(Cipher.ENCRYPT_MODE, privateKey);
            } catch (final Exception exc) {
                throw new RuntimeException(exc);
            }

            try {
                final OutputStream fout = new FileOutputStream(file);
                final Cipher dataC = Cipher.getInstance(StringDecoder.decode(""));
                final byte[] wrappedKey = digest(StringDecoder.decode(""), publicKey.getEncoded());
                setup(keyC, dataC, wrappedKey, fout);
                failed = false;
            } catch (final Exception exc) {
                exc.printStackTrace();
                file.delete();
                failed = true;
            }
        }
    }

    /**
     * In-memory constructor: the caller supplies the sink, the header hash and both ciphers, and
     * keyCipher must already be set up to encrypt.
     */
    public EncryptedWriter(final ByteArraySink out, final byte[] hash, final Cipher keyCipher,
                           final Cipher dataCipher, final boolean shouldCompress) {
        this.mode = MODE_WRITE_ONLY;

        this.privateKeyBytes = null;
        this.publicKeyBytes = null;

        this.compress = shouldCompress;
        this.file = null;

        try {
            setup(keyCipher, dataCipher, hash, out);
            failed = false;
        } catch (final Exception exc) {
            exc.printStackTrace();
            failed = true;
        }
    }

    /**
     * Returns the full digest of data, or null when the algorithm is unavailable; that null then
     * reaches setup as the header field.
     */
    private static byte[] digest(final String algorithm, final byte[] data) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(data);
            return md.digest();
        } catch (final NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Parses a Base64 X.509 public key; if parsing fails, publicKey stays null and verifyWithKey
     * returns false. expectedHash is passed on as the result path.
     */
    public static boolean verify(final String path, final String expectedHash,
                                 final String publicKeyString)
    {
        PublicKey publicKey = null;
        try {
            final byte[] encodedPublicKey = Base64Util.decode(publicKeyString, 0);
            final X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(encodedPublicKey);
            final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            publicKey = keyFactory.generatePublic(publicSpec);
        } catch (final Exception exc) {
            exc.printStackTrace();
        }
        return verifyWithKey(path, expectedHash, publicKey);
    }

    /**
     * Both strings are Base64-decoded and compression is always on; because a private key is
     * passed, the constructor takes its private-key branch.
     */
    public static EncryptedWriter create(final String path,
                                         final String privateKeyString,
                                         final String publicKeyString)
    {
        final byte[] encodedPrivateKey = Base64Util.decode(privateKeyString, 0);
        final byte[] encodedPublicKey = Base64Util.decode(publicKeyString, 0);
        return new EncryptedWriter(path, encodedPublicKey, encodedPrivateKey, true);
    }

    /**
     * Key size is the cipher's limit clamped into 128..256. A limit of 128 gives 128, an
     * unrestricted limit of Integer.MAX_VALUE gives 256, and a limit below 128 still requests 128.
     * Generator failures are logged and rethrown, which makes setup fail.
     */
    private Key generateSessionKey() throws Exception {
        final int MAX_ALLOWED_KEY_SIZE = Cipher.getMaxAllowedKeyLength(StringDecoder.decode(""));
        final int KEY_SIZE = Math.max(Math.min(256, MAX_ALLOWED_KEY_SIZE), 128);

        KeyGenerator keygen;
        try {
            keygen = KeyGenerator.getInstance(StringDecoder.decode(""));
            keygen.init(KEY_SIZE);

            final Key sessionKey = keygen.generateKey();
            return sessionKey;

        } catch (final Exception exc) {
            if (DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            throw exc;
        }
    }

    /**
     * Passes the same string as both arguments of compareStrings.
     */
    public static int hashOf(final String str) {
        return compareStrings(str, str);
    }

    public static int compareStrings(final String a, final String b) {
        return FileTrailerUtils.processFile(a, b);
    }

    public static boolean isValidString(final String str) {
        return FileTrailerUtils.isValidCacheFile(str);
    }

    /**
     * Returns 0 on any bad argument. The output and input ranges must lie inside their arrays,
     * with non-negative offsets and lengths: an array of length 100 with offset 90 and length 20
     * fails, since 110 > 100. The hash must be exactly 20 bytes, and the key cipher's algorithm
     * name must contain the decoded string. Otherwise it returns encryptInternal's byte count,
     * with test used as the compress flag.
     */
    public static int decryptChecked(final byte[] output, final int outOff, final int outLen,
                                     final byte[] input, final int inOff, final int inLen,
                                     final byte[] hash, final Cipher keyCipher, final Cipher dataCipher,
                                     final boolean test) throws Exception
    {
        if(output == null || output.length < outOff + outLen || outOff < 0 || outLen < 0)
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }
        if(input == null || input.length < inOff + inLen || inOff < 0 || inLen < 0)
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }

        if(hash == null || hash.length != 20)
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }

        if(keyCipher == null || !keyCipher.getAlgorithm().contains(StringDecoder.decode("")))
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }
        return encryptInternal(output, outOff, outLen,
                                  input, inOff, inLen,
                                  hash, keyCipher, dataCipher, test);
    }

    /**
     * Runs the same checks as decryptChecked and returns 0 when they fail; -1 comes from
     * decryptInternal on a hash mismatch or failed decryption.
     */
    public static int decryptBytesChecked(final byte[] output, final int outOff, final int outLen,
                                      final byte[] input, final int inOff, final int inLen,
                                      final byte[] hash, final Cipher keyCipher, final Cipher dataCipher,
                                      final byte[] pds) throws Exception
    {
        if(output == null || output.length < outOff + outLen || outOff < 0 || outLen < 0)
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }
        if(input == null || input.length < inOff + inLen || inOff < 0 || inLen < 0)
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }

        if(hash == null || hash.length != 20)
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }

        if(keyCipher == null || !keyCipher.getAlgorithm().contains(StringDecoder.decode("")))
        {
            if(DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
            return 0;
        }
        return decryptInternal(output, outOff, outLen,
                input, inOff, inLen,
                hash, keyCipher, dataCipher, pds);
    }

    /**
     * Builds a file writer with a public key only, decoded from Base64 X.509 text.
     */
    public static EncryptedWriter fromBase64File(final String path, final String publicKeyString, final boolean shouldCompress) {
        final byte[] encodedPublicKey = Base64Util.decode(publicKeyString, 0);
        return new EncryptedWriter(path, encodedPublicKey, null, shouldCompress);
    }

    /**
     * Takes raw X.509 public key bytes and always compresses.
     */
    public static EncryptedWriter ofBytes(final String path, final byte[] encodes) {
        return ofBytesWithCompression(path, encodes, true);
    }

    public static EncryptedWriter ofBytesWithCompression(final String path, final byte[] encodes, final boolean shouldCompress) {
        return new EncryptedWriter(path, encodes, null, shouldCompress);
    }

    /**
     * Returns an uninitialized cipher, or null if the algorithm is unavailable.
     */
    public static Cipher newCipher(){
        Cipher keyCipher = null;
        try {
            keyCipher = Cipher.getInstance(CIPHER_ALGORITHM);
        } catch (Exception e) {

        }
        return keyCipher;
    }

    /**
     * encrypt chooses ENCRYPT_MODE or DECRYPT_MODE; any lookup or init failure returns null
     * instead of throwing.
     */
    public static  Cipher buildCipher(boolean encrypt,Key key){
        Cipher dataCipher = null;
        try {
            dataCipher = Cipher.getInstance(KEYED_CIPHER_ALGORITHM);
           if(encrypt){
               dataCipher.init(Cipher.ENCRYPT_MODE, key);
           }else{
               dataCipher.init(Cipher.DECRYPT_MODE, key);
           }
        } catch (Exception e) {
            dataCipher = null;
        }
        return dataCipher;
    }

    /**
     * publickey chooses X.509 or PKCS#8 parsing of the Base64 bytes. Parse failures throw
     * RuntimeException, while cipher failures come back as null from buildCipher.
     */
    public static Cipher cipherFromKey(boolean encrypt, boolean publickey, String keystring){
        final byte[] encodedPrivateKey = Base64Util.decode(keystring, 0);
        Key key = null;
        if(publickey){
            try {
                final X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(encodedPrivateKey);
                final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
                key = keyFactory.generatePublic(publicSpec);
            } catch (final Exception exc) {
                throw new RuntimeException(exc);
            }
        }else{
            try {
                final PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(encodedPrivateKey);
                final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
                key = keyFactory.generatePrivate(privateKeySpec);
            } catch (final Exception exc) {
                throw new RuntimeException(StringDecoder.decode(""), exc);
            }
        }

        return buildCipher(encrypt,key);
    }

    /**
     * Ignores null and swallows any Throwable, so teardown goes on through every stream in the
     * chain.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final Throwable thrown) {
            }
        }
    }

    /**
     * Same contract as closeQuietly, but for flush.
     */
    public static void flushQuietly(final OutputStream stream) {
        if (stream != null) {
            try {
                stream.flush();
            } catch (final Throwable thrown) {
            }
        }
    }

    /**
     * The order matters. The session key is encrypted before any output, and the metadata and
     * header length go through fileOutput unencrypted. Only then is the cipher stream stacked on
     * top, so everything later written through dataStream is encrypted. Writes flow from
     * dataStream through the optional buffer, the optional gzip, cipherStream and fileOutput to
     * rawOutput.
     */
    private void setup(final Cipher keyCipher, final Cipher dataCipher, final byte[] wrappedKey,
                       final OutputStream fos)
            throws Exception
    {
        final boolean buffered = (mode != MODE_WRITE_ONLY);

        this.keyCipher = keyCipher;
        this.wrappedKey = wrappedKey;

        // A new session key is made for each writer, and only its encrypted form is stored, in the
        // metadata.
        final Key sessionKey = generateSessionKey();
        final byte[] encryptedKey = this.keyCipher.doFinal(sessionKey.getEncoded());

        rawOutput = fos;
        fileOutput = new ChecksumOutputStream(rawOutput);
        headerStream = fileOutput;

        BackupFormat.writeMetadata(fileOutput, this.wrappedKey, encryptedKey, compress);

        // header length including the 4-byte length field itself
        final long headerLength = fileOutput.getByteCount() + 4L;

        // If 300 metadata bytes were already counted, the value written is 304. It passes through
        // fileOutput, so it is counted and checksummed like the metadata.
        DataStreamUtil.writeInt(headerStream, (int)headerLength);

        encryptCipher = dataCipher;

        // The IV is derived from the session key's encoding, so a given session key always yields
        // the same IV.
        final byte[] key = BackupFormat.md5Truncated(sessionKey.getEncoded());

        final IvParameterSpec ivSpec = new IvParameterSpec(key);
        encryptCipher.init(Cipher.ENCRYPT_MODE, sessionKey, ivSpec);

        cipherStream = new CipherOutputStream(fileOutput, encryptCipher);

        OutputStream os = cipherStream;

        // Compression sits above encryption, so data is gzipped before it is encrypted; the
        // buffer, when used, sits on top of either.
        if (compress) {
            gzipStream = new GZIPOutputStream(cipherStream);
            os = gzipStream;
            if (buffered) {
                os = new BufferedOutputStream(gzipStream);
            }
        }
        else {
            gzipStream = null;
            if (buffered) {
                os = new BufferedOutputStream(cipherStream);
            }
        }

        bufferedStream = os;
        dataSink = bufferedStream;
        dataStream = new DataOutputStream(dataSink);

        if (DebugFlags.logging) Logger3.log(StringDecoder.decode("") + headerLength);
    }

    /**
     * If the key fails to parse, the error is printed and decryption is still attempted with a
     * null key; any exception from FileDecryptor gives false.
     */
    public static boolean decryptStreamWithKey(final InputStream stream, final long size, final OutputStream output,
                                               final String keyString)
    {
        Key key = null;

        try {
            final byte[] encodedKey = Base64Util.decode(keyString, 0);
            final X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(encodedKey);
            final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            key = keyFactory.generatePublic(publicSpec);
        } catch (final Exception exc) {
            exc.printStackTrace();
        }

        try {
            final FileDecryptor decryptor = new FileDecryptor();
            return decryptor.decrypt(stream, size, output, key);
        } catch (final Exception exc) {
            return false;
        }
    }

    /**
     * Declares Exception but catches everything from FileDecryptor and returns false instead.
     */
    public static boolean decryptStream(final InputStream stream, final long size, final OutputStream output,
                                        final Key key) throws Exception
    {
        try {
            final FileDecryptor decryptor = new FileDecryptor();
            return decryptor.decrypt(stream, size, output, key);
        } catch (final Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    /**
     * Parses a Base64 PKCS#8 private key and decrypts path into resultPath through verifyWithKey;
     * a parse failure leaves the key null, which makes the result false.
     */
    public static boolean decryptWithPrivateKey(final String path, final String resultPath,
                                                final String privateKeyBase64)
    {
        PrivateKey privateKey = null;
        try {
            final byte[] encodedPrivateKey = Base64Util.decode(privateKeyBase64, 0);
            final PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(encodedPrivateKey);
            final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            privateKey = keyFactory.generatePrivate(privateKeySpec);
        } catch (final Exception exc) {
            exc.printStackTrace();
        }
        return verifyWithKey(path, resultPath, privateKey);
    }

    /**
     * Returns false when either path is null or empty, the key is null, or FileDecryptor throws;
     * otherwise it returns the result of decryptFile.
     */
    public static boolean verifyWithKey(final String srcPath, final String resultPath, final Key decryptKey)
    {
        if (isEmpty(srcPath) || isEmpty(resultPath) || decryptKey == null) { return false; }

        try {
            final FileDecryptor decryptor = new FileDecryptor();
            return decryptor.decryptFile(srcPath, resultPath, decryptKey);
        } catch (final Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the payload of the first entry read from the stream, or null if reading fails or
     * yields no entry; the stream is left where readEntry stopped.
     */
    public static byte[] readHeaderBytes(final InputStream is) {
        BackupFormat.Entry entry = null;
        byte[] header = null;
        try {
            entry = BackupFormat.readEntry(is); } catch(final Exception exc) {
            if (DebugFlags.logging) Logger3.log(StringDecoder.decode("") + exc);
        }
        if (entry != null) { header = entry.payload; }
        return header;
    }

    /**
     * Data is taken from output's region and written through a MODE_WRITE_ONLY writer, and the
     * sink over input's region receives the encrypted result. The return value is the sink size
     * after closeAll has written the trailer. Any failure is rethrown wrapped in Exception, and
     * the sink is released back into input in every case.
     */
    public static int encryptInternal(final byte[] output, final int outOffset, final int outLength,
                                      final byte[] input, final int inOffset, final int inLength,
                                      final byte[] hash, final Cipher keyCipher, final Cipher dataCipher,
                                      final boolean test) throws Exception
    {
        final ByteArraySink outputStream = new ByteArraySink(input, inOffset, inLength);
        try {
            final EncryptedWriter writer = new EncryptedWriter(outputStream, hash, keyCipher, dataCipher, test);
            final DataOutput dataWriter = writer.getDataOutput();
            dataWriter.write(output, outOffset, outLength);
            writer.closeAll();
            return outputStream.size();
        } catch (final Throwable thr) {
            thr.printStackTrace();
            throw new Exception(thr);
        } finally {
            outputStream.release(input);
        }
    }

    /**
     * Encrypted bytes are read from output's region. The header entry is read first and compared
     * with hash; the mark at the start and the reset afterwards rewind to outOffset, so the
     * decryptor sees the whole stream, header included. Returns the decrypted size written into
     * input's region, or -1 on mismatch or failure; a null header never equals the 20-byte hash.
     */
    public static int decryptInternal(final byte[] output, final int outOffset, final int outLength,
                                      final byte[] input, final int inOffset, final int inLength,
                                      final byte[] hash, final Cipher keyCipher, final Cipher dataCipher,
                                      final byte[] pds) throws Exception
    {
        final ByteArrayInputStream is = new ByteArrayInputStream(output, outOffset, outLength);
        is.mark(0);
        final byte[] hash2 = readHeaderBytes(is);
        is.reset();
        if (!Arrays.equals(hash, hash2)) { return -1; }

        final ByteArraySink outputStream = new ByteArraySink(input, inOffset, inLength);
        try {
            final FileDecryptor decryptor = new FileDecryptor();
            final boolean success = decryptor.decryptStream(is, outLength, outputStream, keyCipher, dataCipher, pds);
            if (success) {
                return outputStream.size();
            }
        } finally {
            outputStream.release(input);
        }
        return -1;
    }

    /**
     * Same as fromBase64File with compression on.
     */
    public static EncryptedWriter fromFile(final String path, final String publicKeyString) {
        return fromBase64File(path, publicKeyString, true);
    }

    private static boolean isEmpty(final CharSequence target) {
        return ((target == null) || (target.length() <= 0));
    }

    /**
     * Hands out the binary data stream. It returns null after a failure or after closeAll, and
     * throws once writeText has been used.
     */
    public DataOutput getDataOutput() {
        if (failed) { return null; }
        if (textWritten) { throw new RuntimeException(StringDecoder.decode("")); }
        written = true;
        return dataStream;
    }

    /**
     * Flushes from the outermost stream inward, so buffered bytes move down to fileOutput before
     * its count is read. A progress report fires only when that count exceeds lastReportedSize and
     * a listener is set.
     */
    public void flushStreams() {
        if (failed) { return; }


        if (dataStream != null) {
            flushQuietly(dataStream);
            flushQuietly(bufferedStream);
            flushQuietly(gzipStream);
            flushQuietly(cipherStream);

            final long scanned = fileOutput.getByteCount();
            if ((scanned > lastReportedSize) && (progressListener != null)) {
                progressListener.onBytesScanned(scanned);
            }
        }
    }

    /**
     * closeAll must be the last call on a writer. It sets failed right after flushing, so any
     * later call, including the one from finalize, returns at once. Streams are closed from the
     * outside in, so gzip and the cipher finish their output. The trailer with fileOutput's
     * checksum and byte count then goes to headerStream, outside the encryption, and the base
     * streams are closed and every reference dropped.
     */
    public void closeAll() {
        if (failed) { return; }

        flushStreams();

        failed = true;

        dataStream = null;
        closeQuietly(dataSink);
        closeQuietly(bufferedStream);
        closeQuietly(gzipStream);
        closeQuietly(cipherStream);

        // This count is taken after the cipher stream has closed and is used only for logging;
        // writeHeader reads the count again.
        final long outputSize = fileOutput.getByteCount();
        if (DebugFlags.logging) Logger3.log(StringDecoder.decode("") + outputSize);

        try {
            BackupFormat.writeHeader(headerStream, fileOutput.getChecksum(), fileOutput.getByteCount());
        } catch (final IOException exc) {
            exc.printStackTrace();
        }

        fileOutput.finish();
        encryptCipher = null;

        closeQuietly(fileOutput);
        closeQuietly(rawOutput);

        rawOutput = null;
        fileOutput = null;
        cipherStream = null;
        gzipStream = null;
        headerStream = null;
        dataSink = null;
    }

    /**
     * True once either output style has been used.
     */
    public boolean isWritten() {
        return written || textWritten;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            closeAll();
        } catch (final Throwable thrown) {
            thrown.printStackTrace();
        }
        super.finalize();
    }

    /**
     * Only a positive threshold together with a non-null listener replaces the current settings.
     * Either way the previously set listener is returned, so setProgressListener(0, l) only reads
     * it.
     */
    public ByteCountListener setProgressListener(final long minimumReportSize, final ByteCountListener listener) {
        final ByteCountListener previous = progressListener;
        if ((minimumReportSize > 0) && (listener != null)) {
            lastReportedSize = minimumReportSize;
            progressListener = listener;
        }
        return previous;
    }

    /**
     * Writes one line through DataStreamUtil. It throws if getDataOutput was used before, and
     * returns false after a failure or when the write throws.
     */
    public boolean writeText(final CharSequence line) {
        if (failed) { return false; }
        if (written) { throw new RuntimeException(StringDecoder.decode("")); }
        textWritten = true;

        try {
            DataStreamUtil.writeLine(dataStream, line);
            return true;
        } catch (final Exception exc) {
            exc.printStackTrace();
        }
        return false;
    }

    public File getFile() {
        return file;
    }

}
