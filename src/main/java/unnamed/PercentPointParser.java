/*
 * Reads a point given as two numbers, bare or wrapped in an array, and converts the percentages to
 * scaled values, e.g. [50, 25] with scale 2 gives (1.0, 0.5).
 */
package unnamed;

import java.io.IOException;

public class PercentPointParser implements ElementReader<FloatPair> {

    public static final PercentPointParser INSTANCE = new PercentPointParser();

    @Override
    public FloatPair parse(JsonReader jsonReader, float scale) throws IOException {
        boolean isArray = jsonReader.peek() ==
                JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }

        float x = (float) jsonReader.nextDouble();
        float y = (float) jsonReader.nextDouble();
        // Any values after the first two are skipped so the reader ends at the array's close.
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }

        if (isArray) {
            jsonReader.endArray();
        }

        return new FloatPair(x / 100.0F * scale, y / 100.0F * scale);
    }
}
