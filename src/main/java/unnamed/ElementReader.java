/*
 * Contract for reading one value of type V from a JsonReader, given a scale factor.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ElementReader<V> {
   V read(JsonReader reader, float scale) throws IOException;
}
