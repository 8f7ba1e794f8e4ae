/*
 * Holds shape keyframes and creates a ShapeDataAnimation over the same keyframe list.
 */
package unnamed;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeListHolder<ShapeData, ShapeData> {
    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeDataAnimation createShapeData() {
        return new ShapeDataAnimation(keyframes);
    }
}
