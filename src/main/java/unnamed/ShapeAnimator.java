/*
 * Keyframe animation that blends two shapes at a given progress and turns the result into a Path.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class ShapeAnimator extends KeyframeAnimation<ShapeData, Path> {

    /**
     * Reused on every frame: each call writes into the same shape and returns the same Path
     * object.
     */
    public final ShapeData shape = new ShapeData();
    public final Path path = new Path();

    public ShapeAnimator(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path interpolateValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startShape = keyframe.startValue;
        ShapeData endShape = keyframe.endValue;

        shape.interpolateBetween(startShape, endShape, keyframeProgress);
        MathUtils.getPathFromData(shape, path);
        return path;
    }
}
