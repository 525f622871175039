package app.ui;

import java.io.File;

/**
 * A directory a ScanRule starts from.
 */
public class ScanFile extends File {
    public ScanFile(String path) {
        super(path);
    }
}
