package app.ui;

public final class AppConstants3 {

    public static final boolean DEBUG             = false;
    public static final String LIBRARY_PACKAGE    = "com.fl.libray.common.util";
    public static final String BUILD_TYPE         = "release";
}
