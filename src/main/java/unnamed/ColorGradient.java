/*
 * Holds a gradient as two parallel arrays, one of stop positions and one of ARGB colors, and can
 * overwrite them with a blend of two other gradients.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

import com.airbnb.lottie.utils.GammaEvaluator;

public class ColorGradient {
    public final int[] colors;
    public final float[] positions;

    public ColorGradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int[] getColors() {
        return this.colors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public int getColorCount() {
        return this.colors.length;
    }

    /**
     * Writes the result into this gradient's own arrays, which must be at least as long as
     * start's. Positions are blended linearly, so at progress 0.5 the stops 0.2 and 0.6 give 0.4.
     * Colors are blended with the gamma evaluator instead.
     */
    public void interpolate(ColorGradient start, ColorGradient end, float progress) {
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + start.colors.length + "" + end.colors.length + ")");
        }
        int i = 0;
        while (true) {
            int[] startColors = start.colors;
            if (i < startColors.length) {
                this.positions[i] = MiscUtils.lerp(start.positions[i], end.positions[i], progress);
                this.colors[i] = GammaEvaluator.evaluate(progress, startColors[i], end.colors[i]);
                i++;
            } else {
                return;
            }
        }
    }
}
