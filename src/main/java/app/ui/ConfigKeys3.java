/*
 * Holds twenty-three string constants, each produced by StringDecoder.decode when the class is
 * first initialized. Because the initializers are method calls, the fields are not compile-time
 * constants: callers read them at run time instead of having the values inlined, and the fields
 * cannot serve as switch case labels.
 */
package app.ui;

/**
 * Only static fields are declared, so callers use the class by name, and the first access to any
 * key decodes all of them together.
 */
public class ConfigKeys3 {
  public static final String CONFIG_KEY_A = StringDecoder.decode("");
  public static final String CONFIG_KEY_B = StringDecoder.decode("");
  public static final String CONFIG_KEY_C = StringDecoder.decode("");
  public static final String CONFIG_KEY_D = StringDecoder.decode("");
  public static final String CONFIG_KEY_E = StringDecoder.decode("");
  public static final String CONFIG_KEY_F = StringDecoder.decode("");
  public static final String CONFIG_KEY_G = StringDecoder.decode("");
  public static final String CONFIG_KEY_H = StringDecoder.decode("");
  public static final String CONFIG_KEY_I = StringDecoder.decode("");
  public static final String CONFIG_KEY_J = StringDecoder.decode("");
  public static final String CONFIG_KEY_K = StringDecoder.decode("");
  public static final String CONFIG_KEY_L = StringDecoder.decode("");
  public static final String CONFIG_KEY_M = StringDecoder.decode("");
  public static final String CONFIG_KEY_N = StringDecoder.decode("");
  public static final String CONFIG_KEY_O = StringDecoder.decode("");
  public static final String CONFIG_KEY_P = StringDecoder.decode("");
  public static final String CONFIG_KEY_Q = StringDecoder.decode("");
  public static final String CONFIG_KEY_R = StringDecoder.decode("");
  public static final String CONFIG_KEY_S = StringDecoder.decode("");
  public static final String CONFIG_KEY_T = StringDecoder.decode("");
  public static final String CONFIG_KEY_U = StringDecoder.decode("");
  public static final String CONFIG_KEY_V = StringDecoder.decode("");
  public static final String CONFIG_KEY_W = StringDecoder.decode("");
}
