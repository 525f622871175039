/*
 * Groups two sets of constants. ModeValues defines five integer options from 0 to 4 and a range
 * check. Keys holds seventeen string keys, each produced by StringDecoder.decode when Keys is
 * first loaded.
 */
package app.ui;

public interface Contract {

    class ModeValues {
        public static final int OPTION_0 = 0;
        public static final int OPTION_1 = 1;
        public static final int OPTION_2 = 2;
        public static final int OPTION_3 = 3;
        public static final int OPTION_4 = 4;

        /**
         * Accepts exactly the five constants, so it matches 0 <= value <= 4: for example, 4 passes
         * while 5 or -1 returns false.
         */
        public static boolean isValid(int value) {
            return value == OPTION_0 || OPTION_1 == value
                    || OPTION_2 == value || OPTION_3 == value || OPTION_4 == value;
        }
    }

    class Keys {
        /**
         * Each key is computed once, when the Keys class initializes, because static final fields
         * are set at class load; an exception thrown by decode would surface then as a class
         * initialization error.
         */
        public static final String KEY_A = StringDecoder.decode("");
        public static final String KEY_B = StringDecoder.decode("");
        public static final String KEY_C = StringDecoder.decode("");
        public static final String KEY_D = StringDecoder.decode("");
        public static final String KEY_E = StringDecoder.decode("");
        public static final String KEY_F = StringDecoder.decode("");
        public static final String KEY_G = StringDecoder.decode("");
        public static final String KEY_H = StringDecoder.decode("");
        public static final String KEY_I = StringDecoder.decode("");
        public static final String KEY_J = StringDecoder.decode("");
        public static final String KEY_K = StringDecoder.decode("");
        public static final String KEY_L = StringDecoder.decode("");
        public static final String KEY_M = StringDecoder.decode("");
        public static final String KEY_N = StringDecoder.decode("");
        public static final String KEY_O = StringDecoder.decode("");
        public static final String KEY_P = StringDecoder.decode("");
        public static final String KEY_Q = StringDecoder.decode("");
    }
}
