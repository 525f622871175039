package app.ui;

import java.io.UnsupportedEncodingException;

public class HexCodec2 implements ByteTransformer, ByteTransformer2 {
   public static final String charsetName;
   /**
    * Used to build output as lower-case hex.
    */
   private static final char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
         '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   /**
    * Used to build output as upper-case hex.
    */
   private static final char[] upperHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

   static {
      charsetName = StringDecoder.a("");
   }

   private final String charset;

   public HexCodec2() {
      this.charset = StringDecoder.a("");
   }

   public HexCodec2(final String charset) {
      this.charset = charset;
   }

   /**
    * Converts a Unicode character into its hexadecimal digit and throws an
    * exception if it fails.
    *
    * @param ch    A Unicode character.
    * @param index The index of the character in the input buffer.
    * @return The hexadecimal digit.
    * @throws TransformException If an illegal hexadecimal digit is encountered.
    */
   public static int digitValue(final char ch, final int index) throws TransformException {
      final int value = Character.digit(ch, 16);

      if (value == -1) {
         throw new TransformException(StringDecoder.a("") + ch + StringDecoder.a("") + index);
      }

      return value;
   }

   public static byte[] decodeHex(final char[] text) throws TransformException {
      final int length = text.length;

      if ((length & 0x01) != 0) {
         throw new TransformException(StringDecoder.a(""));
      }

      final byte[] out = new byte[length >> 1];

      // two characters form the hex value.
      for (int i = 0, j = 0; j < length; i++) {
         int f = digitValue(text[j], j) << 4;
         j++;
         f = f | digitValue(text[j], j);
         j++;
         out[i] = (byte)(f & 0xFF);
      }

      return out;
   }

   public static char[] encodeHexWithCase(final byte[] text, final boolean lower) {
      return encodeHexWithDigits(text, lower ? lowerHexDigits : upperHexDigits);
   }

   /**
    * Converts an array of bytes into an array of characters representing the hexadecimal values of each byte in order.
    * The returned array will be double the length of the passed array, as it takes two characters to represent any
    * given byte.
    *
    * @param text   A byte[] to convert to Hex characters.
    * @param digits A char[] used to convert to hex.
    * @return A char[] containing hexadecimal characters
    */
   public static char[] encodeHexWithDigits(final byte[] text, final char[] digits) {
      final int length = text.length;
      final char[] buffer = new char[length << 1];

      for (int i = 0, j = 0; i < length; i++) {
         buffer[j++] = digits[(0xF0 & text[i]) >>> 4];
         buffer[j++] = digits[0x0F & text[i]];
      }

      return buffer;
   }

   public static char[] encodeHexLower(final byte[] text) {
      return encodeHexWithCase(text, true);
   }

   public static String encodeHexString(final byte[] text) {
      return new String(encodeHexLower(text));
   }

   @Override
   public Object apply(final Object data) throws TransformException {
      try {
         return decodeHex(data instanceof String ? ((String)data).toCharArray() : (char[])data);
      } catch (ClassCastException ex) {
         throw new TransformException(ex.getMessage(), ex);
      }
   }

   @Override
   public byte[] transform2(final byte[] encoded) throws TransformException {
      try {
         return decodeHex(new String(encoded, getCharset()).toCharArray());
      } catch (UnsupportedEncodingException ex) {
         throw new TransformException(ex.getMessage(), ex);
      }
   }

   @Override
   public Object encode(final Object text) throws TransformException2 {
      try {
         return encodeHexLower(text instanceof String ? ((String)text).getBytes(getCharset()) : (byte[])text);
      } catch (ClassCastException ex) {
         throw new TransformException2(ex.getMessage(), ex);
      } catch (UnsupportedEncodingException ex) {
         throw new TransformException2(ex.getMessage(), ex);
      }
   }

   public String getCharset() {
      return charset;
   }

   @Override
   public byte[] transform(final byte[] buffer) {
      // get the hex string associated with the buffer.
      final String hexString = encodeHexString(buffer);
      // return it as a byte array;
      return CharsetUtil.getBytes(hexString, getCharset());
   }

   @Override
   public String toString() {
      return super.toString() + StringDecoder.a("") + charset + StringDecoder.a("");
   }
}
