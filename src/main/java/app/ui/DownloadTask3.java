/*
 * Mutable state for one download that the engine fills and the DownloadLauncher handlers read. The
 * handlers rewrite resultCode after they move the downloaded file.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadTask3 {

    @NonNull
    public String fileName;
    public long totalSize;
    public int progress;

    @Nullable
    public String url;
    @Nullable
    public String referrer;

    @Nullable
    public File targetFile;
    @Nullable
    public List<String> headers;

    @Nullable
    public Map<String, String> extras;
    @Nullable
    public Map<String, List<String>> responseHeaders;
    /**
     * Copied into progress records as firstInt.
     */
    public int priority = 1;

    public boolean allowResume = true;

    public int resultCode;

    public DownloadTask3(@NonNull String fileName) {
        this.fileName = fileName;
    }


    /**
     * The second argument is a path and becomes targetFile.
     */
    public DownloadTask3(@NonNull String fileName, @NonNull String fileName1) {
        this.fileName = fileName;
        this.targetFile = new File(fileName1);
    }


    @Override
    public String toString() {
        // Gives detailed text only when AppConstants.isMatchedFlag is set, and otherwise the
        // default Object form.
        if (AppConstants.isMatchedFlag) {
            return StringDecoder.decode("")
                    + resultCode + StringDecoder.decode("") + fileName;
        }
        return super.toString();
    }
}
