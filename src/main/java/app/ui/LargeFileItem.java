package app.ui;

/**
 * A large file found on storage, with the media details the scanners read.
 */
public class LargeFileItem extends CacheItem {
    public long dateAdded;
    public long lastModified;
    public String mimeType;
    public long mediaId;
}
