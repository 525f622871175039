package app.ui;

import java.util.Map;

// A size unit (SizeFormatter: megabytes): a byte count as its shown value and unit, and a value of the unit as bytes.
public interface SizeConverter {
    Map<String, String> toMap(long bytes);

    long toBytes(float value);
}
