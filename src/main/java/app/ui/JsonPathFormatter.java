package app.ui;

/** Builds a JSONPath string from recorded segments. */
public final class JsonPathFormatter {

  private JsonPathFormatter() {
    // Static utility class
  }

  public static final int KIND_INDEX = 1;
  public static final int KIND_INDEX_RANGE = 2;
  public static final int KIND_NAME = 3;
  public static final int KIND_NAME_QUOTED = 4;
  public static final int KIND_DEEP_SCAN = 5;
  public static final int KIND_WILDCARD = 6;
  public static final int KIND_FILTER = 7;
  public static final int KIND_SCRIPT = 8;

  /** Format recorded segments into a JSONPath string. */
  public static String build(
      int count, int[] variants, String[] perSegmentConstant, int[] perSegmentIndex) {
    StringBuilder sb = new StringBuilder();
    sb.append('$');
    for (int i = 0; i < count; i++) {
      switch (variants[i]) {
        case KIND_INDEX:
        case KIND_INDEX_RANGE:
          sb.append('[').append(perSegmentIndex[i]).append(']');
          break;
        case KIND_NAME:
        case KIND_NAME_QUOTED:
        case KIND_DEEP_SCAN:
          sb.append('.');
          if (perSegmentConstant[i] != null) sb.append(perSegmentConstant[i]);
          break;
        default:
          break;
      }
    }
    return sb.toString();
  }
}
