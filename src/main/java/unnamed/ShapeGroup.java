/*
 * Named list of child w2 shapes with a hidden flag. a(...) creates a q0 from the given drawable
 * and layer, passing this group along, and the list is kept by reference rather than copied.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements w2 {
    public final String name;
    public final List<w2> shapes;
    public final boolean hidden;

    public ShapeGroup(String name, List<w2> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    public List<w2> getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override public String toString() {
        // Each child is rendered through its own toString.
        return "ShapeGroup{" +
                "name='" + name + "'" +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }

    @Override
    public p0 a(LottieDrawable lottieDrawable, m3 layer) {
        return new q0(lottieDrawable, layer, this);
    }
}
