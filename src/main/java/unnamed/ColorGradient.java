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

    public void interpolate(ColorGradient colorGradient, ColorGradient colorGradient2, float f) {
        if (colorGradient.colors.length != colorGradient2.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + colorGradient.colors.length + "" + colorGradient2.colors.length + ")");
        }
        int i = 0;
        while (true) {
            int[] startColors = colorGradient.colors;
            if (i < startColors.length) {
                this.positions[i] = MiscUtils.lerp(colorGradient.positions[i], colorGradient2.positions[i], f);
                this.colors[i] = GammaEvaluator.evaluate(f, startColors[i], colorGradient2.colors[i]);
                i++;
            } else {
                return;
            }
        }
    }
}
