// Stand-in for MIUI's miuix.os.Build, which no registry serves: this is no international MIUI build.
package miuix.os;

public final class Build {
    public static final boolean IS_INTERNATIONAL_BUILD = false;

    private Build() {
    }
}
