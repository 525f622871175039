/*
 * Holds shared flags, integer codes and strings for the ad and UI classes of this package as
 * public static finals, which other classes read directly rather than through methods. The boolean
 * and int fields are compile-time constants: Java copies their values into each class that reads
 * them, so reading them never runs this class's initializer. Each String field is instead filled
 * by a StringDecoder.decode call in the static initializer, in declaration order, the first time
 * the class is initialized. After that the result is kept for as long as the class stays loaded.
 */
package app.ui;

public class AdConstants3 {
    /**
     * A compile-time constant, so callers that test it have the value fixed when they are
     * compiled; changing it means rebuilding every class that reads it, not only this one.
     */
    public static final boolean ENABLED = true;

    /**
     * Like every String field here, this is not a compile-time constant because its value comes
     * from a method call. It therefore cannot be a switch case label or an annotation value, and
     * reading it forces this class to initialize. If any decode call throws, initialization fails
     * with ExceptionInInitializerError, and later uses of the class get NoClassDefFoundError.
     */
    public static final String EXTRA_G = StringDecoder.decode("");

    public static final String EXTRA_H = StringDecoder.decode("");
    public static final String EXTRA_I = StringDecoder.decode("");
    public static final String EXTRA_J = StringDecoder.decode("");

    public static final String EXTRA_K = StringDecoder.decode("");


    public static final String EXTRA_L = StringDecoder.decode("");
    public static final String EXTRA_M = StringDecoder.decode("");
    public static final String EXTRA_N = StringDecoder.decode("");

    /**
     * Decoding runs once per field, during initialization; repeated reads return the same stored
     * String object without calling decode again.
     */
    public static final String stringConstantO = StringDecoder.decode("");
    public static final String stringConstantP = StringDecoder.decode("");

    public static final String stringConstantQ = StringDecoder.decode("");
    public static final String stringConstantS = StringDecoder.decode("");
    /**
     * ACTION_A, ACTION_B, TYPE_C, TYPE_D, TYPE_E and TYPE_F hold the distinct values 1 to 6, so a
     * single int can carry any of them and still be told apart by plain equality.
     */
    public static final int ACTION_A = 1;
    public static final int ACTION_B = 2;
    public static final int TYPE_C = 3;
    public static final String stringConstantT = StringDecoder.decode("");
    public static final int TYPE_D = 4;
    public static final int TYPE_E = 5;
    public static final int TYPE_F = 6;

    public static final String stringConstantU = StringDecoder.decode("");

    /**
     * MODE_NONE and MODE_ONE reuse 0 and 1, and 1 is also ACTION_A, TYPE_D1 and ACTION_A1. A
     * stored int alone therefore does not say which group it came from, so the reader must know
     * the group from context.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;

    /**
     * TYPE_D1 and TYPE_E1 are 1 and 2, not the 4 and 5 of TYPE_D and TYPE_E, so the two groups
     * cannot stand in for each other. A switch that listed TYPE_D1 next to ACTION_A would not
     * compile, since both case labels equal 1.
     */
    public static final int TYPE_D1 = 1;
    public static final int TYPE_E1 = 2;

    /**
     * ACTION_A1 and ACTION_B1 equal ACTION_A and ACTION_B in value, so a comparison against either
     * pair gives the same result for 1 and 2.
     */
    public static final int ACTION_A1 = 1;
    public static final int ACTION_B1 = 2;

    /**
     * The strings from here to the end of the class are referenced only by name; their position in
     * the file matters only for the order in which decode runs during initialization.
     */
    public static final String stringConstantV = StringDecoder.decode("");
    public static final String stringConstantW = StringDecoder.decode("");
    public static final String stringConstantX = StringDecoder.decode("");
    public static final String stringConstantY = StringDecoder.decode("");

    public static final String stringConstantZ = StringDecoder.decode("");
    public static final String stringConstantUpperA = StringDecoder.decode("");
    public static final String stringConstantUpperB = StringDecoder.decode("");
    public static final String stringConstantUpperC = StringDecoder.decode("");

    public static final String stringConstantUpperD = StringDecoder.decode("");
    public static final String stringConstantUpperE = StringDecoder.decode("");

    public static final String stringConstantUpperF = StringDecoder.decode("");
    public static final String stringConstantUpperG = StringDecoder.decode("");

    public static final String stringConstantUpperH = StringDecoder.decode("");
    public static final String stringConstantUpperI = StringDecoder.decode("");
    public static final String stringConstantUpperJ = StringDecoder.decode("");
    public static final String stringConstantUpperK = StringDecoder.decode("");
    public static final String stringConstantUpperL = StringDecoder.decode("");
    public static final String stringConstantUpperM = StringDecoder.decode("");
    public static final String stringConstantUpperN = StringDecoder.decode("");
    public static final String stringConstantUpperO = StringDecoder.decode("");
    public static final String stringConstantUpperP = StringDecoder.decode("");
    public static final String stringConstantUpperQ = StringDecoder.decode("");
    public static final String stringConstantUpperR = StringDecoder.decode("");
    public static final String stringConstantUpperS = StringDecoder.decode("");
    public static final String stringConstantUpperT = StringDecoder.decode("");
    public static final String stringConstantUpperU = StringDecoder.decode("");
    public static final String stringConstantUpperV = StringDecoder.decode("");

    /**
     * Adding a field anywhere in this list adds one more decode call to class initialization,
     * which runs on whichever thread first touches a String field or the class itself.
     */
    public static final String stringConstantUpperW = StringDecoder.decode("");
    public static final String stringConstantUpperX = StringDecoder.decode("");
    public static final String stringConstantUpperY = StringDecoder.decode("");
    public static final String stringConstantUpperZ = StringDecoder.decode("");
    public static final String stringConstantUpperA0 = StringDecoder.decode("");
    public static final String stringConstantUpperB0 = StringDecoder.decode("");
    public static final String stringConstantUpperC0 = StringDecoder.decode("");
    public static final String stringConstantUpperD0 = StringDecoder.decode("");
    public static final String stringConstantUpperE0 = StringDecoder.decode("");
    public static final String stringConstantUpperF0 = StringDecoder.decode("");
    public static final String stringConstantUpperG0 = StringDecoder.decode("");
    public static final String stringConstantUpperH0 = StringDecoder.decode("");
    public static final String stringConstantUpperI0 = StringDecoder.decode("");
    public static final String stringConstantUpperJ0 = StringDecoder.decode("");
    public static final String stringConstantUpperK0 = StringDecoder.decode("");
    public static final String stringConstantUpperL0 = StringDecoder.decode("");
    public static final String stringConstantUpperM0 = StringDecoder.decode("");
    public static final String stringConstantUpperN0 = StringDecoder.decode("");
    public static final String stringConstantUpperO0 = StringDecoder.decode("");
    public static final String stringConstantUpperP0 = StringDecoder.decode("");
    public static final String stringConstantUpperQ0 = StringDecoder.decode("");
    public static final String stringConstantUpperR0 = StringDecoder.decode("");
    public static final String stringConstantUpperS0 = StringDecoder.decode("");
    public static final String stringConstantUpperT0 = StringDecoder.decode("");
    public static final String stringConstantUpperU0 = StringDecoder.decode("");
    public static final String stringConstantUpperV0 = StringDecoder.decode("");
    public static final String stringConstantUpperW0 = StringDecoder.decode("");
    public static final String stringConstantUpperX0 = StringDecoder.decode("");
    public static final String stringConstantUpperY0 = StringDecoder.decode("");
    public static final String stringConstantUpperZ0 = StringDecoder.decode("");

    /**
     * Because these fields are public and final, callers can read them but never reassign them,
     * and the String values cannot change either, since String is immutable.
     */
    public static final String stringConstantA0 = StringDecoder.decode("");
    public static final String stringConstantB0 = StringDecoder.decode("");
    public static final String stringConstantC0 = StringDecoder.decode("");
    public static final String stringConstantC1 = StringDecoder.decode("");
    public static final String stringConstantD0 = StringDecoder.decode("");
    public static final String stringConstantE0 = StringDecoder.decode("");
    public static final String stringConstantF0 = StringDecoder.decode("");
    public static final String stringConstantF1 = StringDecoder.decode("");
    public static final String stringConstantG0 = StringDecoder.decode("");
    public static final String stringConstantG1 = StringDecoder.decode("");
    public static final String stringConstantH0 = StringDecoder.decode("");
    public static final String stringConstantI0 = StringDecoder.decode("");
    public static final String stringConstantJ0 = StringDecoder.decode("");
    public static final String stringConstantJ1 = StringDecoder.decode("");
    public static final String stringConstantK0 = StringDecoder.decode("");
    public static final String stringConstantK1 = StringDecoder.decode("");
    public static final String stringConstantL0 = StringDecoder.decode("");
    public static final String stringConstantL1 = StringDecoder.decode("");
    public static final String stringConstantM0 = StringDecoder.decode("");
    public static final String stringConstantM1 = StringDecoder.decode("");
    public static final String stringConstantN0 = StringDecoder.decode("");
    public static final String stringConstantN1 = StringDecoder.decode("");
    public static final String stringConstantO0 = StringDecoder.decode("");
    public static final String stringConstantO1 = StringDecoder.decode("");
    public static final String stringConstantP0 = StringDecoder.decode("");
    public static final String stringConstantP1 = StringDecoder.decode("");
    public static final String stringConstantQ0 = StringDecoder.decode("");
    public static final String stringConstantQ1 = StringDecoder.decode("");
    public static final String stringConstantR0 = StringDecoder.decode("");
    public static final String stringConstantR1 = StringDecoder.decode("");
    public static final String stringConstantS0 = StringDecoder.decode("");
    public static final String stringConstantS1 = StringDecoder.decode("");
    public static final String stringConstantT0 = StringDecoder.decode("");
    public static final String stringConstantT1 = StringDecoder.decode("");
    public static final String stringConstantU0 = StringDecoder.decode("");
    public static final String stringConstantU1 = StringDecoder.decode("");
    public static final String stringConstantV0 = StringDecoder.decode("");
    public static final String stringConstantV1 = StringDecoder.decode("");
    public static final String stringConstantW0 = StringDecoder.decode("");
    public static final String stringConstantW1 = StringDecoder.decode("");
    public static final String stringConstantX0 = StringDecoder.decode("");
    public static final String stringConstantX1 = StringDecoder.decode("");
    public static final String stringConstantY0 = StringDecoder.decode("");
    public static final String stringConstantY1 = StringDecoder.decode("");
    public static final String stringConstantZ0 = StringDecoder.decode("");
    public static final String stringConstantZ1 = StringDecoder.decode("");
    /**
     * A field here is null only if StringDecoder.decode returns null. Nothing checks the results
     * after decoding, so callers that call methods on these strings rely on decode returning a
     * value.
     */
    public static final String stringConstantUpperA1 = StringDecoder.decode("");
    public static final String stringConstantUpperB1 = StringDecoder.decode("");
    public static final String stringConstantUpperC1 = StringDecoder.decode("");
    public static final String stringConstantUpperD1 = StringDecoder.decode("");
    public static final String stringConstantUpperE1 = StringDecoder.decode("");
    public static final String stringConstantUpperF1 = StringDecoder.decode("");
    public static final String stringConstantUpperG1 = StringDecoder.decode("");
    public static final String stringConstantUpperH1 = StringDecoder.decode("");


}
