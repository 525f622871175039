/*
 * Holds three configuration key names, each decoded once when the class is loaded.
 */
package app.ui;

public class ConfigKeys2 {

  public static final String keyPrimary = StringDecoder.decode("DQEQWQ==");
  public static final String keySecondary = StringDecoder.decode("CRYMSQ==");
  public static final String keyTertiary = StringDecoder.decode("HQEV");

}
