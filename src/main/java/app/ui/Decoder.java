/*
 * Turns the value at a JsonReader's position into a V, given a float argument.
 */
package app.ui;

import java.io.IOException;

import com.airbnb.lottie.parser.moshi.JsonReader;

public interface Decoder<V> {
    V decode(JsonReader reader, float f) throws IOException;
}
