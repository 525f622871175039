/*
 * Builds a static HashSet from twenty-one strings, each produced by StringDecoder.a when the class
 * loads. getPackages fills the set on any call that finds it empty, then returns the same live set
 * object, so a caller that changes it changes what every later caller sees.
 */
package app.ui;

import java.util.HashSet;
import java.util.Set;

public class PackageWhitelist {
    /**
     * Plain HashSet without synchronization, shared through the static getter.
     */
    private static Set<String> packages = new HashSet();
    private static final String ENTRY_1 = StringDecoder.a("");
    private static final String ENTRY_2 = StringDecoder.a("");
    private static final String ENTRY_3 = StringDecoder.a("");
    private static final String ENTRY_4 = StringDecoder.a("");
    private static final String ENTRY_5 = StringDecoder.a("");
    private static final String ENTRY_6 = StringDecoder.a("");
    private static final String ENTRY_7 = StringDecoder.a("");
    private static final String ENTRY_8 = StringDecoder.a("");
    private static final String ENTRY_9 = StringDecoder.a("");
    private static final String ENTRY_10 = StringDecoder.a("");
    private static final String ENTRY_11 = StringDecoder.a("");
    private static final String ENTRY_12 = StringDecoder.a("");
    private static final String ENTRY_13 = StringDecoder.a("");
    private static final String ENTRY_14 = StringDecoder.a("");
    private static final String ENTRY_15 = StringDecoder.a("");
    private static final String ENTRY_16 = StringDecoder.a("");
    private static final String ENTRY_17= StringDecoder.a("");
    private static final String ENTRY_18 = StringDecoder.a("");
    private static final String ENTRY_19= StringDecoder.a("");
    private static final String ENTRY_20 = StringDecoder.a("");
    private static final String ENTRY_21= StringDecoder.a("");
    public static Set<String> getPackages() {
        // Being a set, duplicate decoded values collapse, so the size can end up below twenty-one.
        if (packages.isEmpty()) {
            packages.add(ENTRY_1);
            packages.add(ENTRY_2);
            packages.add(ENTRY_3);
            packages.add(ENTRY_4);
            packages.add(ENTRY_5);
            packages.add(ENTRY_6);
            packages.add(ENTRY_7);
            packages.add(ENTRY_8);
            packages.add(ENTRY_9);
            packages.add(ENTRY_10);
            packages.add(ENTRY_11);
            packages.add(ENTRY_12);
            packages.add(ENTRY_13);
            packages.add(ENTRY_14);
            packages.add(ENTRY_15);
            packages.add(ENTRY_16);

            // All twenty-one constants are added; the order of these calls does not affect a
            // HashSet.
            packages.add(ENTRY_21);


            packages.add(ENTRY_19);
            packages.add(ENTRY_20);
            packages.add(ENTRY_17);
            packages.add(ENTRY_18);
        }
        return packages;
    }
}
