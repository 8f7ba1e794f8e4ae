/*
 * Reads a point from JSON, scaled by the given factor, by delegating to JsonUtils2.readPoint;
 * INSTANCE is shared.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFParser implements ElementReader<PointF> {

    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return JsonUtils2.readPoint(reader, scale);
    }

}
