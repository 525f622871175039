package app.ui;

import android.os.Environment;

/**
 * Where the WeChat clean looks: WeChat's folders under the shared storage root (folder names hidden as in the
 * rest of the code).
 */
public class PathConstants {
    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String firstTrashDir = ROOT + StringDecoder.decode("");
    public static final String secondTrashDir = ROOT + StringDecoder.decode("");
    public static final String thirdTrashDir = ROOT + StringDecoder.decode("");
    public static final String otherDir = ROOT + StringDecoder.decode("");
    public static final String pyqAccountsDir = ROOT + StringDecoder.decode("");
    public static final String accountsDir = ROOT + StringDecoder.decode("");
}
