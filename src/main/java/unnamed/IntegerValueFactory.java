/*
 * Reads the next JSON number as a float, scales it by f and rounds to the nearest integer; for
 * example, 1.25 with scale 2 gives 2.5, which rounds to 3. A single shared INSTANCE is used.
 */
package unnamed;

import java.io.IOException;

public class IntegerValueFactory
implements ElementReader<Integer> {

    public static final IntegerValueFactory INSTANCE;

    static {
        INSTANCE = new IntegerValueFactory();
    }

    @Override
    public Integer parse(JsonReader jsonReader, float f) throws IOException {
        return Math.round(JsonUtils2.nextFloat(jsonReader) * f);
    }
}
