/*
 * Reads a PointF from a JsonReader and multiplies each coordinate by scale. It accepts array,
 * object or bare-number input.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFParser2 implements ElementReader<PointF> {
  public static final PointFParser2 INSTANCE = new PointFParser2();

  @Override
  public PointF parse(JsonReader jsonReader, float scale) throws IOException {
    // The value from t() selects the branch. Arrays and objects both go to JsonUtils2.readPoint,
    // and any other kind throws IllegalArgumentException naming that kind.
    JsonReader.b token = jsonReader.t();
    if (token == JsonReader.b.BEGIN_ARRAY) {
      return JsonUtils2.readPoint(jsonReader, scale);
    } else if (token == JsonReader.b.BEGIN_OBJECT) {
      return JsonUtils2.readPoint(jsonReader, scale);
    } else if (token == JsonReader.b.NUMBER) {
      // x and y come from two successive g() calls, each multiplied by scale. For example, values
      // 2 and 3 with scale 1.5 give (3, 4.5). The loop then calls v() for as long as e() is true.
      PointF pointF =
          new PointF(
              ((float) jsonReader.g()) * scale,
              ((float) jsonReader.g()) * scale);
      while (jsonReader.e()) {
        jsonReader.v();
      }
      return pointF;
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
