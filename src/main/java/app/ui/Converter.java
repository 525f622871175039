package app.ui;

import java.util.Map;

// A size unit (ByteSizeConverter: kilobytes): a byte count as its shown value and unit, and a value of the unit as bytes.
public interface Converter {
    Map<String, String> describe(long bytes);

    long toBytes(float value);
}
