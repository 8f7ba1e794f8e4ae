/*
 * Parses Lottie position properties into point animations. A position can be an array of
 * keyframes, a single static point, or an object that either holds keyframes or splits the
 * position into separate x and y float animations.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointFKeyframeParser {
    public static JsonReader.Options jsonNames = JsonReader.Options.a("", "", "");

    /**
     * If the next token is BEGIN_ARRAY, each element is read as a path keyframe, and the keyframes
     * are then linked to one another. Any other token is read as one static point, scaled by the
     * screen density and wrapped in a single keyframe.
     */
    public static PointKeyframeProvider parseValueList(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        List arrayList = new ArrayList();
        if (jsonReader.t() == JsonReader.b.BEGIN_ARRAY) {
            jsonReader.a();
            while (jsonReader.e()) {
                arrayList.add(PathKeyframeReader.read(jsonReader, lottieComposition));
            }
            jsonReader.c();
            KeyframeParser.linkKeyframes(arrayList);
        } else {
            arrayList.add(new Keyframe(JsonUtils2.jsonToPoint(jsonReader, ViewUtils.getDensity())));
        }
        return new PointKeyframeProvider(arrayList);
    }

    /**
     * Reads the fields of one object by index. Index 0 holds the keyframed point. Indices 1 and 2
     * hold the two split float values, and any other key is skipped. A string in either split slot
     * is an expression: it is skipped and only noted, so that slot stays null.
     */
    public static Animatable<PointF, PointF> parseSplitPosition(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        jsonReader.b();
        FloatKeyframeSource firstValue = null;
        PointKeyframeProvider pointKeyframeProvider = null;
        FloatKeyframeSource secondValue = null;
        boolean hasExpression = false;
        while (jsonReader.t() != JsonReader.b.END_OBJECT) {
            int index = jsonReader.a(jsonNames);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        jsonReader.u();
                        jsonReader.v();
                    } else if (jsonReader.t() == JsonReader.b.STRING) {
                        jsonReader.v();
                        hasExpression = true;
                    } else {
                        secondValue = AnimatableValueReader.readFloat(jsonReader, lottieComposition);
                    }
                } else if (jsonReader.t() == JsonReader.b.STRING) {
                    jsonReader.v();
                    hasExpression = true;
                } else {
                    firstValue = AnimatableValueReader.readFloat(jsonReader, lottieComposition);
                }
            } else {
                pointKeyframeProvider = parseValueList(jsonReader, lottieComposition);
            }
        }
        jsonReader.d();
        // Expressions are not evaluated; the composition only records a warning.
        if (hasExpression) {
            lottieComposition.addWarning("Lottie doesn't support expressions.");
        }
        // Keyframes take precedence: if index 0 was present, the split values are discarded even
        // if they were parsed.
        if (pointKeyframeProvider != null) {
            return pointKeyframeProvider;
        }
        return new AnimatableSplitDimensionPathValue(firstValue, secondValue);
    }
}
