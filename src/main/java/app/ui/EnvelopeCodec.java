/*
 * Writes and reads an encrypted, optionally deflated envelope of byte blocks in the layout listed
 * below. A per-instance session key encrypts every block. That key is itself encrypted with the
 * private key and stored in the header, and the reader recovers it with the public key, so writing
 * needs initKeys and reading needs setPublicKey. The header also carries a digest of the public
 * key bytes and a document id, which the reader recomputes and must match exactly. Magic ints
 * separate the fields, and the trailer checks a checksum and byte count taken over everything
 * before it.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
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
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire format:
 *   header tag:string
 *   magic:int                          = 0x61744952
 *   digest(public-key || document-id)
 *   magic:int
 *   encrypted session key
 *   magic:int
 *   compressed:boolean (blocks are deflated with the nowrap flag set before encryption)
 *   magic:int
 *   block count:int
 *   magic:int
 *   header length:int (covers the byte range up to start of block data)
 *   [magic:int, encrypted data block] for each block
 *   magic:int
 *   checksum:int
 *   length:int (bytes before the trailer plus 16)
 *   trailer tag:string
 */
public class EnvelopeCodec {
   private static final int formatVersion = 2;
   /**
    * Added to the byte count stored in the trailer length field, both on write and on read.
    */
   private static final int headerLength = 16;
   private static final int magicNumber = 0x61744952;
   private static final int bufferSize = 8192;
   public static final String digestAlgorithm;
   private static final String headerTag;
   private static final String trailerTag;

   private PrivateKey privateKey;
   private PublicKey publicKey;
   private SecretKey secretKey; // session key
   private KeyGenerator keyGenerator; // session key factory
   private Cipher privateCipher; // private key encrypt session key
   private Cipher publicCipher; // public key decrypt session key
   private Cipher sessionCipher; // session key cipher
   private byte[] publicKeyBytes;
   private byte[] encryptedSessionKey; // encrypted with the private key
   /**
    * Reused scratch space that grows by bufferSize whenever a block's output fills it and never
    * shrinks. Results are copied out before return.
    */
   private byte[] deflateBuffer = new byte[bufferSize];
   private byte[] inflateBuffer = new byte[bufferSize];

   static {
      digestAlgorithm = StringDecoder.a("");
      headerTag = StringDecoder.a("");
      trailerTag = StringDecoder.a("");
   }

   /**
    * Swallows every Throwable from close, so cleanup in a finally block cannot replace an
    * exception that is already propagating.
    */
   private void closeQuietly(final Closeable stream) {
      if (stream != null) {
         try {
            stream.close();
         } catch (Throwable e) {
         }
      }
   }

   public Header2 readHeader(final CrcInputStream crcIn, final byte[] digest) throws IOException {
      // The header must be the first thing read, because the size check at the end compares
      // against the absolute count of bytes read.
      if (crcIn.getBytesRead() != 0) {
         throw new IOException(StringDecoder.a(""));
      }

      final String headerTag = EnvelopeCodec.headerTag;
      final String tag = DataStreamUtil.readString(crcIn, headerTag.length());

      readMagic(crcIn);

      if (!tag.equals(headerTag)) {
         throw new IOException(StringDecoder.a("") + tag);
      }

      final byte[] tag2 = DataStreamUtil.readBytes(crcIn);

      readMagic(crcIn);

      // The digest stored by the sender must equal the caller's recomputed digest byte for byte.
      // The error message shows both in hex.
      if (!Arrays.equals(digest, tag2)) {
         throw new IOException(StringDecoder.a("") + HexUtils.bytesToHex(digest) + StringDecoder.a("") + HexUtils.bytesToHex(tag2));
      }

      // This field holds the encrypted session key that writeHeader stores. decryptEnvelope
      // decrypts it with the public key cipher.
      final byte[] iv = DataStreamUtil.readBytes(crcIn);

      readMagic(crcIn);

      final boolean compressed = DataStreamUtil.readBoolean(crcIn);

      readMagic(crcIn);

      final int blockCount = DataStreamUtil.readInt(crcIn);

      readMagic(crcIn);

      final int headerSize = DataStreamUtil.readInt(crcIn);

      // The declared size counts its own four bytes, so after reading it the byte count must match
      // exactly. A field of unexpected length shifts the count and fails here.
      if (crcIn.getBytesRead() != headerSize) {
         throw new IOException(StringDecoder.a("") + headerSize + StringDecoder.a("") + crcIn.getBytesRead());
      }

      final Header2 header = new Header2();

      header.tag = tag;
      header.digest = tag2;
      header.iv = iv;
      header.compressed = compressed;
      header.blockCount = blockCount;

      return header;
   }

   /**
    * Accepts only a key factory of one fixed algorithm. It decodes the text as Base64 with flag 0
    * and parses it as a PKCS#8 key. A null decode or a parse failure becomes a RuntimeException.
    */
   public PrivateKey parsePrivateKey(final KeyFactory keyFactory, final String encoded) {
      final String algorithm = keyFactory.getAlgorithm();

      if (algorithm.equals(StringDecoder.a(""))) {
         final byte[] encodedBytes = Base64Codec.decode(encoded, 0);

         if (encodedBytes == null) {
            throw new RuntimeException(StringDecoder.a(""));
         }

         try {
            return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedBytes));
         } catch (Exception e) {
            throw new RuntimeException(StringDecoder.a(""), e);
         }
      } else {
         throw new RuntimeException(StringDecoder.a("") + algorithm);
      }
   }

   /**
    * Serves the key pair: encrypt mode with the private key when writing, decrypt mode with the
    * public key when reading. Any setup failure is wrapped in an unchecked exception.
    */
   public Cipher createKeyCipher(final int opmode, final Key key) {
      try {
         final Cipher cipher = Cipher.getInstance(StringDecoder.a(""));

         cipher.init(opmode, key);

         return cipher;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public Cipher createSessionCipher(final int opmode, final byte[] sessionKey) {
      try {
         final Cipher cipher = Cipher.getInstance(StringDecoder.a(""));
         final SecretKeySpec secretKey = new SecretKeySpec(sessionKey, StringDecoder.a(""));

         // No IV is stored in the stream. The IV is computed from the session key bytes, and the
         // reading side calls this same method with the recovered key bytes.
         cipher.init(opmode, secretKey, new IvParameterSpec(BackupFormat.md5Truncated(sessionKey)));

         return cipher;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Needs keyGenerator and privateCipher from initKeys. Replaces the block cipher and the stored
    * encrypted key together, so headers and blocks written afterwards use the new key.
    */
   public void regenerateSessionKey() throws Exception {
      secretKey = keyGenerator.generateKey();
      sessionCipher = createSessionCipher(Cipher.ENCRYPT_MODE, secretKey.getEncoded());
      encryptedSessionKey = privateCipher.doFinal(secretKey.getEncoded());
   }

   public void writeHeader(final ChecksumOutputStream crcOut, final byte[] digest, final boolean compressed, final int blockCount) throws IOException {
      if (crcOut.getBytesWritten() != 0) {
         throw new RuntimeException(StringDecoder.a(""));
      }

      DataStreamUtil.writeChars(crcOut, headerTag);
      DataStreamUtil.writeInt(crcOut, magicNumber);

      DataStreamUtil.writeBytes(crcOut, digest);
      DataStreamUtil.writeInt(crcOut, magicNumber);

      DataStreamUtil.writeBytes(crcOut, encryptedSessionKey);
      DataStreamUtil.writeInt(crcOut, magicNumber);

      DataStreamUtil.writeBoolean(crcOut, compressed);
      DataStreamUtil.writeInt(crcOut, magicNumber);

      DataStreamUtil.writeInt(crcOut, blockCount);
      DataStreamUtil.writeInt(crcOut, magicNumber);

      // Example: if 100 bytes precede this field, 104 is written. That is the count after the size
      // int itself, which is what readHeader compares against.
      final int size = (int)crcOut.getBytesWritten() + 4;

      DataStreamUtil.writeInt(crcOut, size);
   }

   /**
    * The caller passes the checksum and byte count taken before the trailer, so neither covers the
    * trailer's own bytes. Only the low 32 bits of the checksum are compared.
    */
   public void readTrailer(final InputStream in, final long crc, final long size) throws IOException {
      readMagic(in);

      final int footerCrc = DataStreamUtil.readInt(in);

      if ((int)crc != footerCrc) {
         throw new RuntimeException(StringDecoder.a("") + Long.toHexString(crc) + StringDecoder.a("") + Long.toHexString(footerCrc));
      }

      final int footerSize = DataStreamUtil.readInt(in);

      // Example: 500 bytes before the trailer must be matched by a stored length of 516.
      if (headerLength + size != footerSize) {
         throw new RuntimeException(StringDecoder.a("") + size + StringDecoder.a("") + footerSize);
      }

      if (!DataStreamUtil.readString(in, trailerTag.length()).equals(trailerTag)) {
         throw new RuntimeException(StringDecoder.a(""));
      }
   }

   public void writeTrailer(final OutputStream out, final long crc, final long size) throws IOException {
      DataStreamUtil.writeInt(out, magicNumber);
      DataStreamUtil.writeInt(out, (int)crc);
      DataStreamUtil.writeInt(out, (int)size + headerLength);
      DataStreamUtil.writeChars(out, trailerTag);
   }

   /**
    * Writes one block record, which readBlock reads back as a magic int followed by the bytes.
    */
   public void writeBytesBlock(final OutputStream out, final byte[] digest) throws IOException {
      DataStreamUtil.writeInt(out, magicNumber);
      DataStreamUtil.writeBytes(out, digest);
   }

   /**
    * Sets what reading needs: the public key, its encoded bytes for the header digest, and the
    * decrypt cipher for the session key. A null argument is rejected.
    */
   public void setPublicKey(final String publicKey) throws NoSuchAlgorithmException {
      if (publicKey != null) {
         this.publicKey = parsePublicKey(KeyFactory.getInstance(StringDecoder.a("")), publicKey);
         publicKeyBytes = this.publicKey.getEncoded();
         publicCipher = createKeyCipher(Cipher.DECRYPT_MODE, this.publicKey);
      } else {
         throw new RuntimeException(StringDecoder.a(""));
      }
   }

   public void initKeys(final String privateKey, final String publicKey) throws Exception {
      if (privateKey == null) {
         throw new RuntimeException(StringDecoder.a(""));
      } else if (publicKey == null) {
         throw new RuntimeException(StringDecoder.a(""));
      }

      final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.a(""));

      this.privateKey = parsePrivateKey(keyFactory, privateKey);
      privateCipher = createKeyCipher(Cipher.ENCRYPT_MODE, this.privateKey);

      this.publicKey = parsePublicKey(keyFactory, publicKey);
      this.publicKeyBytes = this.publicKey.getEncoded();

      final int maxKeyLength = Cipher.getMaxAllowedKeyLength(StringDecoder.a(""));

      // Clamps the session key size to between 128 and 256 bits. A policy limit of 128 gives 128,
      // and an unlimited policy gives 256.
      final int keyLength = Math.max(Math.min(0x100, maxKeyLength), 0x80);

      keyGenerator = KeyGenerator.getInstance(StringDecoder.a(""));
      keyGenerator.init(keyLength);

      // Creates the first session key, so a header can be written straight after initialization.
      regenerateSessionKey();
   }

   public byte[] readBlock(final InputStream in) throws IOException {
      readMagic(in);
      return DataStreamUtil.readBytes(in);
   }

   public byte[] digestWithKey(final MessageDigest messageDigest, final byte[] encodedKey) {
      if (messageDigest.getAlgorithm().equals(digestAlgorithm)) {
         // The reset discards any earlier state in a reused digest. The result covers the public
         // key bytes followed by encodedKey, and needs publicKeyBytes from setPublicKey or
         // initKeys.
         messageDigest.reset();
         messageDigest.update(publicKeyBytes, 0, publicKeyBytes.length);
         messageDigest.update(encodedKey, 0, encodedKey.length);

         return messageDigest.digest();
      } else {
         throw new RuntimeException(StringDecoder.a("") + messageDigest.getAlgorithm());
      }
   }

   public byte[] decryptAndInflate(final Cipher cipher, final byte[] blockData, final boolean compressed) throws IllegalBlockSizeException, BadPaddingException, DataFormatException {
      byte[] result;

      if (compressed) {
         final byte[] deflatedBytes = cipher.doFinal(blockData);
         // The true flag selects raw deflate data without the zlib header, matching the nowrap
         // Deflater in deflateAndEncrypt.
         final Inflater inflater = new Inflater(true);

         inflater.setInput(deflatedBytes);

         int totalCount = 0;

         while (!inflater.finished()) {
            final int count = inflater.inflate(inflateBuffer, totalCount, inflateBuffer.length - totalCount);
            // An inflate call that yields nothing while needing more input or a dictionary means
            // the data ended early. Without this check the loop would repeat forever.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
               inflater.end();
               throw new DataFormatException("truncated block");
            }
            totalCount += count;

            // Example: a block that inflates to 20000 bytes fills 8192, grows to 16384, fills
            // again, grows to 24576, and ends with totalCount 20000.
            if (totalCount >= inflateBuffer.length) {
               final byte[] arr2 = new byte[inflateBuffer.length + bufferSize];

               System.arraycopy(inflateBuffer, 0, arr2, 0, totalCount);

               this.inflateBuffer = arr2;
            }
         }

         inflater.end();

         result = new byte[totalCount];

         System.arraycopy(inflateBuffer, 0, result, 0, totalCount);
      } else {
         result = cipher.doFinal(blockData);
      }

      return result;
   }

   public byte[] deflateAndEncrypt(final byte[] blockData, final boolean compressed) throws IllegalBlockSizeException, BadPaddingException {
      byte[] result;

      if (compressed) {
         final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);

         deflater.setInput(blockData, 0, blockData.length);
         // finish marks the input as complete. Without it, finished would never become true and
         // the loop would not end.
         deflater.finish();

         int totalCount = 0;

         while (!deflater.finished()) {
            totalCount += deflater.deflate(deflateBuffer, totalCount, deflateBuffer.length - totalCount);

            if (totalCount >= deflateBuffer.length) {
               final byte[] arr2 = new byte[deflateBuffer.length + bufferSize];

               System.arraycopy(deflateBuffer, 0, arr2, 0, totalCount);

               this.deflateBuffer = arr2;
            }
         }

         deflater.end();

         // Uses sessionCipher from the latest regenerateSessionKey. doFinal resets the cipher, so
         // each block is encrypted on its own with the same key and IV.
         result = sessionCipher.doFinal(deflateBuffer, 0, totalCount);
      } else {
         result = sessionCipher.doFinal(blockData);
      }

      return result;
   }

   /**
    * Reads an envelope from the given range of {@code encodedBlob} and returns its decrypted blocks.
    *
    * @param encodedBlob the envelope bytes
    * @param offset      the start of the envelope
    * @param length      the length of the envelope
    * @param id          the document id mixed into the header digest
    * @return the decrypted blocks
    * @throws Exception if the envelope cannot be read or verified
    */
   public byte[][] decryptEnvelope(final byte[] encodedBlob, final int offset, final int length, final long id) throws Exception {
      InputStream self = null;
      CrcInputStream in = null;

      byte[][] result;

      try {
         in = new CrcInputStream(self = new ByteArrayInputStream(encodedBlob, offset, length));

         final MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
         // The id is hashed as the bytes of its decimal text in the platform charset, so 42
         // contributes the bytes of "42".
         final byte[] encodedKey = String.valueOf(id).getBytes();
         final byte[] verifyDigest = digestWithKey(digest, encodedKey);
         final Header2 header = readHeader(in, verifyDigest); // read header
         // The header's encrypted session key is decrypted with publicCipher, which only
         // setPublicKey sets.
         final Cipher cipher = createSessionCipher(Cipher.DECRYPT_MODE, publicCipher.doFinal(header.iv)); // decrypt session key

         result = new byte[header.blockCount][];

         // The array length comes straight from the header's block count, and one block record is
         // read per slot, in order.
         for (int i = 0; i < header.blockCount; ++i) {
            result[i] = decryptAndInflate(cipher, readBlock(in), header.compressed); // read block
         }

         // The arguments are evaluated before the trailer is read, so the checksum and count cover
         // exactly the header and the blocks.
         readTrailer(in, in.getChecksum(), in.getBytesRead()); // read trailer (and verify)
      } finally {
         // in is closed before self, and each call tolerates null if construction failed.
         closeQuietly(in);
         closeQuietly(self);
      }

      return result;
   }

   public int readMagic(final InputStream in) throws IOException {
      final int tag = DataStreamUtil.readInt(in);

      if (tag != magicNumber) {
         throw new IOException(StringDecoder.a("") + Integer.toHexString(tag));
      }

      return tag;
   }

   public PublicKey parsePublicKey(final KeyFactory keyFactory, final String encoded) {
      final String algorithm = keyFactory.getAlgorithm();

      if (algorithm.equals(StringDecoder.a(""))) {
         final byte[] encodedBytes = Base64Codec.decode(encoded, 0);

         if (encodedBytes == null) {
            throw new RuntimeException(StringDecoder.a(""));
         }

         try {
            return keyFactory.generatePublic(new X509EncodedKeySpec(encodedBytes));
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      } else {
         throw new RuntimeException(StringDecoder.a("") + algorithm);
      }
   }

   public class Header2 {
      public String tag;
      public byte[] digest;
      public byte[] iv;
      public boolean compressed;
      public int blockCount;
   }
}
