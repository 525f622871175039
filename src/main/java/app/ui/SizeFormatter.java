/*
 * Converts between byte counts and megabyte values; toMap puts a formatted size and a unit string
 * into a new map.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class SizeFormatter extends BaseSizeFormatter implements SizeConverter {

    @Override
    public Map<String, String> toMap(long in) {
        Map<String, String> result = new HashMap<>();
        // Divides by 1048576.0 (1024 * 1024), so 5242880 bytes gives 5.0; zero or negative counts
        // use a fixed string.
        String sizeStr = in <= 0 ? StringDecoder.decode("") : formatSize(in / 1048576.0);
        String unit = StringDecoder.decode("");

        result.put(StringDecoder.decode(""), sizeStr);
        result.put(StringDecoder.decode(""), unit);

        return result;
    }

    /**
     * 获取文件大小(b)
     */
    @Override
    public long toBytes(float fileSizeMB) {
        long result;
        // The product is a float and the cast truncates, e.g. 1.5 gives 1572864.
        result = (long) (fileSizeMB * 1024 * 1024);
        return result;
    }
}
