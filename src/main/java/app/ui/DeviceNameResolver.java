package app.ui;

public class DeviceNameResolver {

	public static String resolveDeviceName() {
		if (StringDecoder.a("").equals(AppConstants.configValue)) {
			return ConfigStrings.configValue;
		} else if (StringDecoder.a("").equals(AppConstants.configValue)) {
			return AlternateDeviceName.configValue;
		} else if (StringDecoder.a("").equals(AppConstants.configValue)) {
			return AlternateDeviceName.configValue;
		} else {
			return ConfigStrings.configValue;
		}
	}

	public static char[] getKeyChars() {
		return StringDecoder
				.a("").toCharArray();
	}

}
