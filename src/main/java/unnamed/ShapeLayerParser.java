/*
 * Parses one Lottie shape object into a ShapeModel.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeLayerParser {
    public static JsonReader.Options jsonNames = JsonReader.Options.a("", "", "", "", "");

    /**
     * Matches each key against five known indices: 0 is the name, 1 a position that may be split,
     * 2 a point animation, 3 a float value, and 4 a boolean flag. Any other key is skipped. Keys
     * that are absent stay null, or false for the flag.
     */
    public static ShapeModel parseShapeGroup(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        String name = null;
        Animatable<PointF, PointF> animatable = null;
        PointAnimation pointAnimation = null;
        FloatKeyframeSource floatValue = null;
        boolean flag = false;
        while (jsonReader.e()) {
            int index = jsonReader.a(jsonNames);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                jsonReader.v();
                            } else {
                                flag = jsonReader.f();
                            }
                        } else {
                            floatValue = AnimatableValueReader.readFloat(jsonReader, lottieComposition);
                        }
                    } else {
                        pointAnimation = AnimatableValueReader.readPoint(jsonReader, lottieComposition);
                    }
                } else {
                    // This position goes through the parser that handles split positions, so it
                    // may be keyframes, a static point, or separate x and y values.
                    animatable = PointFKeyframeParser.parseSplitPosition(jsonReader, lottieComposition);
                }
            } else {
                name = jsonReader.s();
            }
        }
        return new ShapeModel(name, animatable, pointAnimation, floatValue, flag);
    }
}
