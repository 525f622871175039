/*
 * Extracts the stream duration from an AMF-encoded script data payload. c reads a type marker and
 * a name, requires the name onMetaData followed by an ECMA array, and decodes that array through
 * the read helpers. It stores a positive duration value as microseconds for getDurationUs. Each
 * helper dispatches on value type markers through readAmfValue, so nested objects and arrays are
 * read depth-first from the same reader.
 */
package app.ui;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses onMetaData events.
 */
public final class MetaDataTagPayloadReader extends TagPayloadReader {

  private static final String key = "onMetaData";
  private static final String duration = "duration";

  /**
   * AMF0 type markers handled by readAmfValue; TYPE_OBJECT_END only terminates readObject.
   */
  private static final int TYPE_NUMBER = 0;
  private static final int TYPE_BOOLEAN = 1;
  private static final int TYPE_STRING = 2;
  private static final int TYPE_OBJECT = 3;
  private static final int TYPE_ECMA_ARRAY = 8;
  private static final int TYPE_OBJECT_END = 9;
  private static final int TYPE_STRICT_ARRAY = 10;
  private static final int TYPE_DATE = 11;

  /**
   * Stays C.TIME_UNSET until a payload supplies a positive duration; later payloads without one
   * leave the last value in place.
   */
  private long durationUs;

  public MetaDataTagPayloadReader() {
    super(new AmfDataSource());
    durationUs = C.TIME_UNSET;
  }

  @Override
  public boolean b(DataReader data) {
    return true;
  }

  @Override
  public void d() {
    // Do nothing.
  }

  @Override
  public boolean c(DataReader data, long timeUs) throws ParserException {
    int type = readType(data);
    if (type != TYPE_STRING) {
      throw new ParserException();
    }
    String name = readString(data);
    if (!MetaDataTagPayloadReader.key.equals(name)) {
      // We're only interested in metaData
      return false;
    }
    type = readType(data);
    if (type != TYPE_ECMA_ARRAY) {
      // Should be ECMA Array
      return false;
    }

    Map<String, Object> metadata = readEcmaArray(data);
    Object durationValue = metadata.get("duration");
    // Only a Double above zero is used; for example, 12.5 s becomes 12.5 * 1000000 = 12500000 µs,
    // truncated by the long cast.
    if (durationValue instanceof Double) {
      double durationSeconds = (Double) durationValue;
      if (durationSeconds > 0.0) {
        durationUs = (long) (durationSeconds * C.MICROS_PER_SECOND);
      }
    }
    return false;
  }

  public long getDurationUs() {
    return durationUs;
  }

  @Nullable
  private static Object readAmfValue(DataReader data, int type) {
    switch (type) {
      case TYPE_NUMBER:
        return readNumber(data);
      case TYPE_BOOLEAN:
        return readBoolean(data);
      case TYPE_STRING:
        return readString(data);
      case TYPE_OBJECT:
        return readObject(data);
      case TYPE_ECMA_ARRAY:
        return readEcmaArray(data);
      case TYPE_STRICT_ARRAY:
        return readStrictArray(data);
      case TYPE_DATE:
        return readDate(data);
      default:
        return null;
    }
  }

  private static int readType(DataReader data) {
    return data.D();
  }

  private static Boolean readBoolean(DataReader data) {
    // Only the byte value 1 reads as true; any other value is false.
    return data.D() == 0x01;
  }

  private static Double readNumber(DataReader data) {
    // Reinterprets the long from data.w() bit for bit as an IEEE 754 double rather than converting
    // it numerically.
    long longBits = data.w();
    return Double.longBitsToDouble(longBits);
  }

  private static String readString(DataReader data) {
    // Records data.c() before calling data.R(size), then builds the string from size bytes of
    // data.a at that recorded offset, using the platform default charset.
    int size = data.J();
    int position = data.c();
    data.R(size);
    return new String(data.a, position, size);
  }

  private static HashMap<String, Object> readObject(DataReader data) {
    // Reads key and marker pairs until the marker is TYPE_OBJECT_END; the key read just before
    // that marker is discarded.
    HashMap<String, Object> result = new HashMap<>();
    while (true) {
      String key = readString(data);
      int type = readType(data);
      if (type == TYPE_OBJECT_END) {
        break;
      }
      Object value = readAmfValue(data, type);
      if (value != null) {
        result.put(key, value);
      }
    }
    return result;
  }

  private static HashMap<String, Object> readEcmaArray(DataReader data) {
    // Reads exactly as many entries as data.H() gives. Null values are skipped, so the map may
    // hold fewer keys, and a repeated key keeps its last value.
    int count = data.H();
    HashMap<String, Object> result = new HashMap<>();
    for (int i = 0; i < count; i++) {
      String key = readString(data);
      int readType = readType(data);
      Object value = readAmfValue(data, readType);
      if (value != null) {
        result.put(key, value);
      }
    }
    return result;
  }

  private static ArrayList<Object> readStrictArray(DataReader data) {
    // Dropped null values shift later elements down, so list indices can differ from positions in
    // the stream.
    int count = data.H();
    ArrayList<Object> result = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      int type = readType(data);
      Object value = readAmfValue(data, type);
      if (value != null) {
        result.add(value);
      }
    }
    return result;
  }

  private static Date readDate(DataReader data) {
    // Takes the number as milliseconds since the epoch, truncated to long, before building the
    // Date.
    Date date = new Date((long) readNumber(data).doubleValue());
    // Skip the two trailing bytes.
    data.R(2);
    return date;
  }

}
