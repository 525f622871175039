/*
 * Mutable data holder for one app's cache figures and identity, with public fields and no checks;
 * toString joins every field, with decoded label strings between them.
 */
package app.ui;

public class AppCacheInfo {
    public long cacheBytes;
    public int fileCount;
    public String appLabel;
    public String packageName;
    public int uid;
    public long totalBytes;

    @Override
    public String toString() {
        return StringDecoder.a("") + this.totalBytes + StringDecoder.a("") + this.packageName + StringDecoder.a("")
                + this.appLabel + StringDecoder.a("") + this.uid + StringDecoder.a("") + this.cacheBytes
                + StringDecoder.a("") + this.fileCount + StringDecoder.a("");
    }
}
