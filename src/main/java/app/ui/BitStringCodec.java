/*
 * Converts between raw bytes and text of '0'/'1' digits, eight digits per byte, with the last
 * byte's digits at the start of the text and bit 0 of each byte as the rightmost digit of its
 * group. The static helpers do the work: transform and encode go from bytes to digits, while apply
 * and transform2 go from digits back to bytes. Null or empty input gives an empty array.
 */
package app.ui;

public class BitStringCodec implements ByteTransformer, ByteTransformer2 {

    private static final char[] EMPTY_CHARS = new char[0];

    private static final byte[] EMPTY_BYTES = new byte[0];

    private static final int BIT_1 = 1;
    private static final int BIT_2 = BIT_1 << 1;
    private static final int BIT_4 = BIT_1 << 2;
    private static final int BIT_8 = BIT_1 << 3;
    private static final int BIT_16 = BIT_1 << 4;
    private static final int BIT_32 = BIT_1 << 5;
    private static final int BIT_64 = BIT_1 << 6;
    private static final int BIT_128 = BIT_1 << 7;

    /**
     * BIT_MASKS[i] selects bit i, so index i pairs with the digit i places left of a group's
     * rightmost digit.
     */
    private static final int[] BIT_MASKS = new int[] { BIT_1, BIT_2, BIT_4, BIT_8, BIT_16, BIT_32, BIT_64, BIT_128 };

    public byte[] fromAsciiString(String s) {
        if (s == null) {
            return EMPTY_BYTES;
        }
        return fromAsciiChars(s.toCharArray()); 
    }

    public static byte[] fromAsciiChars(char[] chars) {
        if (chars == null || chars.length == 0) {
            return EMPTY_BYTES;
        }
        int byteIndex = 0;
        // Only whole groups of eight digits are read. With 10 digits, byteCount is 1 and the group
        // is chars 9 down to 2, so the two leftmost digits are dropped.
        int byteCount = (chars.length >> 3);
        // Groups are read from the right end: byte 0 comes from the last eight digits, byte 1 from
        // the eight before them.
        int byteStart = chars.length - 1;
        byte[] bytes = new byte[byteCount];
        while (byteIndex < byteCount) {
            for (int i = 0; i < BIT_MASKS.length; i++) {
                // Any character other than '1' counts as a zero bit. For "00000101", chars[7] sets
                // mask 1 and chars[5] sets mask 4, giving 5.
                if (chars[byteStart - i] == '1') {
                    bytes[byteIndex] = (byte) (bytes[byteIndex] | BIT_MASKS[i]);
                }
            }
            byteIndex++;
            byteStart -= 8;
        }
        return bytes;
    }

    public static byte[] fromAsciiBytes(byte[] b) {
        if (isEmptyArray(b)) {
            return EMPTY_BYTES;
        }
        int byteIndex = 0;
        int byteCount = (b.length >> 3);
        int byteStart = b.length - 1;
        byte[] bytes = new byte[byteCount];
        while (byteIndex < byteCount) {
            for (int i = 0; i < BIT_MASKS.length; i++) {
                // Digits here are byte values, so only the ASCII code of '1' sets a bit.
                if (b[byteStart - i] == '1') {
                    bytes[byteIndex] = (byte) (bytes[byteIndex] | BIT_MASKS[i]);
                }
            }
            byteIndex++;
            byteStart -= 8;
        }
        return bytes;
    }

    public static byte[] toAsciiBytes(byte[] b) {
        if (isEmptyArray(b)) {
            return EMPTY_BYTES;
        }
        // Eight digits are produced per byte, filled from the end so that b[0] becomes the last
        // eight digits. For b = {5}, the output is "00000101".
        byte[] bytes = new byte[b.length << 3];
        int byteStart = bytes.length - 1;
        for (int i = 0; i < b.length; i++) {
            for (int j = 0; j < BIT_MASKS.length; j++) {
                if ((b[i] & BIT_MASKS[j]) == 0) {
                    bytes[byteStart - j] = '0';
                } else {
                    bytes[byteStart - j] = '1';
                }
            }
            byteStart -= 8;
        }
        return bytes;
    }

    public static char[] toAsciiChars(byte[] b) {
        if (isEmptyArray(b)) {
            return EMPTY_CHARS;
        }
        char[] chars = new char[b.length << 3];
        int charStart = chars.length - 1;
        for (int i = 0; i < b.length; i++) {
            for (int j = 0; j < BIT_MASKS.length; j++) {
                if ((b[i] & BIT_MASKS[j]) == 0) {
                    chars[charStart - j] = '0';
                } else {
                    chars[charStart - j] = '1';
                }
            }
            charStart -= 8;
        }
        return chars;
    }

    public static String toAsciiString(byte[] b) {
        return new String(toAsciiChars(b));
    }

    private static boolean isEmptyArray(byte[] b) {
        return b == null || b.length == 0;
    }

    @Override
    public byte[] transform(byte[] cmd) {
        return toAsciiBytes(cmd);
    }

    @Override
    public Object apply(Object o) throws TransformException {
        if (o == null) {
            return EMPTY_BYTES;
        }
        if (o instanceof byte[]) {
            return fromAsciiBytes((byte[]) o);
        } else if (o instanceof char[]) {
            return fromAsciiChars((char[]) o);
        } else if (o instanceof String) {
            return fromAsciiChars(((String) o).toCharArray());
        } else {
            throw new TransformException(StringDecoder.decode(""));
        }
    }

    @Override
    public byte[] transform2(byte[] cmd) {
        return fromAsciiBytes(cmd);
    }

    @Override
    public Object encode(Object o) throws TransformException2 {
        if (o instanceof byte[]) {
            return toAsciiChars((byte[]) o);
        } else {
            throw new TransformException2(StringDecoder.decode(""));
        }
    }
}
