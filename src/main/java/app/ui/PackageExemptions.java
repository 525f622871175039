/*
 * Answers two independent membership questions about an app's package name: whether it is trusted
 * and whether it is exempt. Both lists live in static hash sets filled once in the static
 * initializer from strings passed through StringDecoder.decode. Their contents are therefore fixed
 * when the class is first initialized and are only read afterwards. isTrusted is an exact set
 * lookup, while isExempt first tries a prefix match and then an exact lookup in its own set. A
 * package can be in either set, both or neither, and the two checks share no state.
 */
package app.ui;

import java.util.HashSet;
import java.util.Set;

public class PackageExemptions {

    /**
     * Exact package names counted as trusted. The set is shared by all callers and written only in
     * the static block, so later lookups only read it.
     */
    private static Set<String> trustedPackages = new HashSet<>();

    /**
     * Exact package names counted as exempt, kept apart from the trusted set; membership in one
     * says nothing about the other.
     */
    private static Set<String> exemptPackages = new HashSet<>();
    static {
        // Decoding runs during class initialization, which the JVM completes before any static
        // method of the class runs, so isTrusted and isExempt see the filled sets. If two entries
        // decode to the same string, the set keeps a single copy.
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));
        trustedPackages.add(StringDecoder.decode(""));

        // Same pattern for the exempt set. These entries only feed the exact-match half of
        // isExempt, not its prefix test.
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
        exemptPackages.add(StringDecoder.decode(""));
    }

    /**
     * Short-circuit or: a name that passes the prefix test returns true without touching the set.
     * The prefix test is a plain case-sensitive startsWith, so it also accepts any longer name
     * that merely begins with that text, whereas the set needs the whole name to match exactly. A
     * null packageName throws NullPointerException at startsWith, and a null appInfo fails at the
     * field read.
     */
    public static boolean isExempt(AppInfo2 appInfo) {
        // The prefix string is decoded again on each call rather than stored in a field.
        return appInfo.packageName.startsWith(StringDecoder.decode("")) ||
                exemptPackages.contains(appInfo.packageName);
    }

    /**
     * Plain HashSet lookup: exact and case-sensitive. Unlike isExempt there is no prefix rule, so
     * a name that only shares a leading segment with a trusted entry is not trusted.
     */
    public static boolean isTrusted(AppInfo2 appInfo) {
        return trustedPackages.contains(appInfo.packageName);
    }
}
