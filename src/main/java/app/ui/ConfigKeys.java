/*
 * Holds groups of configuration keys and integer codes as constants in nested holder classes. Each
 * String key is produced by StringDecoder.decode when its holder class is first initialized. The
 * integer-code holders pair their constants with a membership check that callers can use to
 * validate a code read from elsewhere. ValueType also classifies a runtime value into one of its
 * codes with typeOf. That result can be fed straight into isValidType, which rejects the -1 that
 * typeOf returns for unsupported values.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.json.JSONObject;

/**
 * Classes nested in an interface are implicitly public and static, so each group is reached as
 * ConfigKeys.KeysGroupB and so on. Loading one group does not decode the keys of any other.
 */
public interface ConfigKeys {
    class KeysGroupA {
        /**
         * Because the value comes from a method call, this field is not a compile-time constant:
         * it is not inlined into callers and cannot serve as a case label in a switch.
         */
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
    }

    class KeysGroupB {
        public static final String firstKey = StringDecoder.decode("");
        /**
         * Unlike the decoded keys around it, this is a compile-time constant, so its value 1 is
         * inlined into every class that reads it.
         */
        public static final int levelCode = 1;
        public static final String secondKey = StringDecoder.decode("");
        public static final String thirdKey = StringDecoder.decode("");
        public static final String fourthKey = StringDecoder.decode("");
        public static final String fifthKey = StringDecoder.decode("");
        public static final String sixthKey = StringDecoder.decode("");
        public static final String seventhKey = StringDecoder.decode("");
        public static final String eighthKey = StringDecoder.decode("");
        public static final String ninthKey = StringDecoder.decode("");
        public static final String tenthKey = StringDecoder.decode("");
        public static final String eleventhKey = StringDecoder.decode("");
        public static final String twelfthKey = StringDecoder.decode("");
        public static final String thirteenthKey = StringDecoder.decode("");
        public static final String fourteenthKey = StringDecoder.decode("");
    }

    class KeysGroupE {
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
        public static final String thirdKey = StringDecoder.decode("");
    }

    class KeysGroupF {
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
        public static final String thirdKey = StringDecoder.decode("");
        public static final String fourthKey = StringDecoder.decode("");
        public static final String fifthKey = StringDecoder.decode("");
        public static final String sixthKey = StringDecoder.decode("");
        public static final String seventhKey = StringDecoder.decode("");
        public static final String eighthKey = StringDecoder.decode("");
        public static final String ninthKey = StringDecoder.decode("");
    }

    class KeysGroupJ {
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
    }

    class KeysGroupK {
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
        public static final String thirdKey = StringDecoder.decode("");
        public static final String fourthKey = StringDecoder.decode("");
        public static final String fifthKey = StringDecoder.decode("");
    }

    class KeysGroupM {
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
        public static final String thirdKey = StringDecoder.decode("");
    }

    class KeysGroupL {
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
        /**
         * As a static nested class it is initialized separately, so touching KeysGroupL's own keys
         * does not decode these.
         */
        public static class NestedKeysGroup {
            public static final String keyB = StringDecoder.decode("");
            public static final String keyC = StringDecoder.decode("");
            public static final String keyD = StringDecoder.decode("");
            public static final String keyE = StringDecoder.decode("");
            public static final String keyF = StringDecoder.decode("");
            public static final String keyG = StringDecoder.decode("");
            public static final String keyH = StringDecoder.decode("");
            public static final String keyI = StringDecoder.decode("");
            public static final String keyJ = StringDecoder.decode("");
        }
    }

    /**
     * The four codes form the contiguous range 0 to 3.
     */
    class StatusCodes {
        public static final int statusOk = 0;
        public static final int statusOne = 1;
        public static final int statusTwo = 2;
        public static final int statusThree = 3;

        /**
         * Equivalent to the range check 0 <= value <= 3; for example 2 passes, while 4 and -1
         * fail.
         */
        public static boolean isValidStatus(int value) {
            return value == statusOk || statusOne == value || statusTwo == value || statusThree == value;
        }
    }

    /**
     * Code 2 has no constant here, so the accepted values are not a contiguous range.
     */
    class ModeFlags {
        public static final int modeZero = 0;
        public static final int modeOne = 1;
        public static final int modeThree = 3;

        /**
         * Accepts 0, 1 and 3 only, so 2 fails even though it lies between supported codes.
         */
        public static boolean isSupportedMode(int value) {
            return value == modeZero || modeOne == value || modeThree == value;
        }
    }

    class ModeConfig {
        public static final int modeZero = 0;
        public static final int modeOne = 1;
        public static final String firstKey = StringDecoder.decode("");
        public static final String secondKey = StringDecoder.decode("");
        public static final String thirdKey = StringDecoder.decode("");
        public static final String fourthKey = StringDecoder.decode("");

        /**
         * Accepts only 0 and 1; any other value, including 2, is rejected.
         */
        public static boolean isKnownMode(int value) {
            return value == modeZero || modeOne == value;
        }
    }

    class LevelThresholds {
        public static final int levelOne = 1;
        public static final int levelThree = 3;
        /**
         * Equal to levelThree, so comparisons against either constant give the same result.
         */
        public static final int levelThreeAlt = 3;
        public static final int levelFour = 4;

        /**
         * A lower-bound check with no upper limit: 3, 4 and larger values such as 7 count as high,
         * while 1, 2 and any negative value do not.
         */
        public static boolean isHighLevel(int value) {
            return value >= levelThree;
        }
    }

    /**
     * The eleven codes run contiguously from 0 to 10, and typeOf returns one of them or -1.
     */
    class ValueType {
        public static final int typeZero = 0;
        public static final int typeOne = 1;
        public static final int typeTwo = 2;
        public static final int typeThree = 3;
        public static final int typeFour = 4;
        public static final int typeFive = 5;
        public static final int typeSix = 6;
        public static final int typeSeven = 7;
        public static final int typeEight = 8;
        public static final int typeNine = 9;
        public static final int typeTen = 10;

        /**
         * Equivalent to 0 <= value <= 10, so the -1 sentinel from typeOf fails this check.
         */
        public static boolean isValidType(int value) {
            return value == typeZero || typeOne == value || typeTwo == value || typeThree == value || typeFour == value
                    || typeFive == value || typeSix == value || typeSeven == value || typeEight == value || typeNine == value
                    || typeTen == value;
        }

        /**
         * Maps the value's runtime class to a code by instanceof tests; no object can match two of
         * the checked classes, so the order of the branches does not change the result. When key
         * is 1, only JSONObject or Number values are accepted: typeOf(1, "abc") returns -1, while
         * typeOf(0, "abc") returns typeEight. typeOf(1, 5) returns typeTwo because the boxed
         * Integer is a Number. A null value fails every test and yields -1 for any key, as does a
         * Number subtype not listed, such as AtomicInteger.
         */
        public static int typeOf(int key, Object value) {
            // -1 is the result for anything unmatched and lies outside the 0 to 10 code range.
            int result = -1;
            if (1 == key && (!(value instanceof JSONObject) && !(value instanceof Number))) {
                return result;
            }
            if (value instanceof String) {
                result = typeEight;
            } else if (value instanceof byte[]) {
                result = typeTen;
            } else if (value instanceof JSONObject) {
                result = typeNine;
            } else if (value instanceof Byte) {
                result = typeZero;
            } else if (value instanceof Short) {
                result = typeOne;
            } else if (value instanceof Integer) {
                result = typeTwo;
            } else if (value instanceof Long) {
                result = typeThree;
            } else if (value instanceof Float) {
                result = typeFour;
            } else if (value instanceof Double) {
                result = typeFive;
            } else if (value instanceof BigInteger) {
                result = typeSix;
            } else if (value instanceof BigDecimal) {
                result = typeSeven;
            }
            return result;
        }
    }
}
