/*
 * Converts a byte count into a value scaled down by 1024, returned with a unit label in a map, and
 * converts a float back to bytes by multiplying by 1024.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class ByteSizeConverter extends BaseConverter implements Converter {
	/**
	 * 转换单位名称
	 */
	@Override
	public Map<String, String> describe(long b) {
		Map<String, String> result = new HashMap<String, String>();
		String value;
		String unit = StringDecoder.decode("");

		if (b <= 0) {
			value = StringDecoder.decode("");
		} else {
			// Only positive counts are formatted; for example 2048 is passed to formatValue as
			// 2.0, while zero and negative counts take the branch above.
			value = formatValue(b / 1024.0);
		}
		result.put(StringDecoder.decode(""), value);
		result.put(StringDecoder.decode(""), unit);
		return result;
	}

	
	@Override
	public long toBytes(float value) {
		// The cast truncates toward zero, so 1.5 gives 1536 and 0.0009 gives 0.
		return (long) (value * 1024);
	}
}
