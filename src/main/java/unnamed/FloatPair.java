/*
 * Holds a mutable pair of floats that starts as (1, 1) by default.
 */
package unnamed;

public class FloatPair {
    public float valueX;
    public float valueY;

    public FloatPair() {
        this(1.0f, 1.0f);
    }

    public FloatPair(float valueX, float valueY) {
        this.valueX = valueX;
        this.valueY = valueY;
    }

    public float getValueX() {
        return this.valueX;
    }

    public float getValueY() {
        return this.valueY;
    }

    @Override
    public String toString() {
        return getValueX() + "" + getValueY();
    }

    /**
     * Uses exact float equality, so values that differ only by rounding do not match, and NaN
     * never matches.
     */
    public boolean matches(float valueX, float valueY) {
        return this.valueX == valueX && this.valueY == valueY;
    }

    public void setValues(float valueX, float valueY) {
        this.valueX = valueX;
        this.valueY = valueY;
    }
}
