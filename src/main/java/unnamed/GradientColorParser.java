/*
 * Builds an x2 from a run of numbers that may or may not be wrapped in an array. Color stops are
 * read first, with each 0..1 channel scaled to 0..255 and alpha set to fully opaque;
 * applyAlphaStops then rewrites each stop's alpha by interpolating the trailing opacity pairs at
 * that stop's position. pointCount is shared state: when it starts at -1, the first parse derives
 * it from the value count and stores it, so later calls on the same parser reuse it.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.IntRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a flat list of values into an {@link x2}: pointCount stops of 4 values each
 * (position, red, green, blue), optionally followed by (position, opacity) pairs.
 */
public class GradientColorParser implements g5<x2> {

    public int pointCount;

    public GradientColorParser(int pointCount) {
        this.pointCount = pointCount;
    }

    @Override public x2 a(j5 reader, float scale) throws IOException {
        List<Float> array = new ArrayList<>();
        // The brackets are consumed only when the next token is BEGIN_ARRAY, so both wrapped and
        // bare sequences of numbers are accepted.
        boolean inArray = reader.t() == j5.b.BEGIN_ARRAY;
        if (inArray) {
            reader.a();
        }
        while (reader.e()) {
            array.add((float) reader.g());
        }
        if (inArray) {
            reader.c();
        }

        if (pointCount == -1) {
            // Example: 14 values give 14 / 4 = 3 stops (12 values), leaving 2 values for one
            // opacity pair.
            pointCount = array.size() / 4;
        }

        int r = 0;
        int g = 0;
        int b = 0;
        float[] positions = new float[pointCount];
        int[] colors = new int[pointCount];
        int endIndex = pointCount * 4;
        for (int i = 0; i < endIndex; i++) {
            int colorIndex = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    positions[colorIndex] = (float) value;
                    break;
                case 1:
                    // Truncation, not rounding: a channel of 0.5 becomes (int) 127.5 = 127.
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    b = (int) (value * 255);
                    // The color is written only once blue, the fourth value of its group, has been
                    // read.
                    colors[colorIndex] = Color.argb(255, r, g, b);
                    break;
            }
        }
        x2 colorGradient = new x2(positions, colors);
        applyAlphaStops(colorGradient, array);
        return colorGradient;
    }

    public final void applyAlphaStops(x2 gradient, List<Float> array) {
        int startIndex = pointCount * 4;
        if (array.size() <= startIndex) {
            // Without values past the color stops, every color stays fully opaque.
            return;
        }

        // The values after the color stops are (position, opacity) pairs.
        int alphaOffset = (array.size() - startIndex) / 2;
        double[] positions = new double[alphaOffset];
        double[] opacities = new double[alphaOffset];
        for (int i = startIndex, j = 0; i < array.size(); i++) {
            // Parity is taken on the absolute index; since startIndex is a multiple of 4 and thus
            // even, even indexes are positions and odd ones are opacities.
            if (i % 2 == 0) {
                positions[j] = array.get(i);
            } else {
                opacities[j] = array.get(i);
                j++;
            }
        }

        // Now add the opacity stops at the correct offsets.
        for (int i = 0; i < gradient.c(); i++) {
            int color = gradient.a()[i];
            int alpha = interpolateAlpha(gradient.b()[i], positions, opacities);
            color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            gradient.a()[i] = color;
        }
    }

    /**
     * Example: positions {0, 0.5}, opacities {1, 0.4}, stop at 0.8: no position reaches 0.8, so
     * alpha is (int) (0.4 * 255) = 102. With a single pair the loop is skipped and that pair's
     * opacity is used.
     */
    @IntRange(from = 0, to = 255)
    public final int interpolateAlpha(double color, double[] positions, double[] opacitys) {
        // Start at 1: each step interpolates between the previous and the current stop.
        // Past the last stop, the last opacity is used.
        for (int i = 1; i < positions.length; i++) {
            double previousPosition = positions[i - 1];
            double position = positions[i];
            if (positions[i] >= color) {
                double progress = (color - previousPosition) / (position - previousPosition);
                return (int) (s5.a(opacitys[i - 1], opacitys[i], progress) * 255);
            }
        }
        return (int) (opacitys[opacitys.length - 1] * 255);
    }
}
