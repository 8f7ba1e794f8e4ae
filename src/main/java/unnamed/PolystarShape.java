/*
 * Immutable description of a star or polygon shape: point count, position, rotation, inner and
 * outer radius and roundness, each as a keyframe source, plus a hidden flag. createContent turns
 * this description into a PolystarContent bound to the given drawable and layer.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class PolystarShape implements ShapeContent {
    public final boolean hidden;
    public final FloatKeyframeSource innerRadius;
    public final FloatKeyframeSource innerRoundness;
    public final String name;
    public final FloatKeyframeSource outerRadius;
    public final FloatKeyframeSource outerRoundness;
    public final FloatKeyframeSource points;
    public final Animatable<PointF, PointF> position;
    public final FloatKeyframeSource rotation;
    public final ShapeType shapeType;

    /**
     * The innerRoundedness and outerRoundedness parameters are stored in the innerRoundness and
     * outerRoundness fields.
     */
    public PolystarShape(String name, ShapeType shapeType, FloatKeyframeSource points, Animatable<PointF, PointF> position, FloatKeyframeSource rotation, FloatKeyframeSource innerRadius, FloatKeyframeSource outerRadius, FloatKeyframeSource innerRoundedness, FloatKeyframeSource outerRoundedness, boolean hidden) {
        this.name = name;
        this.shapeType = shapeType;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundness = innerRoundedness;
        this.outerRoundness = outerRoundedness;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    public ShapeType getShapeType() {
        return this.shapeType;
    }

    public FloatKeyframeSource getPoints() {
        return this.points;
    }

    public Animatable<PointF, PointF> getPosition() {
        return this.position;
    }

    public FloatKeyframeSource getRotation() {
        return this.rotation;
    }

    public FloatKeyframeSource getInnerRadius() {
        return this.innerRadius;
    }

    public FloatKeyframeSource getOuterRadius() {
        return this.outerRadius;
    }

    public FloatKeyframeSource getInnerRoundness() {
        return this.innerRoundness;
    }

    public FloatKeyframeSource getOuterRoundness() {
        return this.outerRoundness;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, AnimationHost layer) {
        // A new content object is built on each call; nothing is cached on this shape.
        return new PolystarContent(drawable, layer, this);
    }

    public enum ShapeType {
        STAR(1),
        POLYGON(2);
        
        /**
         * Numeric code matched by forValue: 1 for STAR and 2 for POLYGON.
         */
        public final int value;

        ShapeType(int value) {
            this.value = value;
        }

        /**
         * Scans the values linearly and returns null for any unknown code. For example, 3 yields
         * null, so callers must handle a missing type.
         */
        public static ShapeType forValue(int value) {
            for (ShapeType shapeType : values()) {
                if (shapeType.value == value) {
                    return shapeType;
                }
            }
            return null;
        }
    }
}
