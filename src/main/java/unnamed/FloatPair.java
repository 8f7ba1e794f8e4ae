package unnamed;

public class FloatPair {
    public float valueX;
    public float valueY;

    public FloatPair() {
        this(1.0f, 1.0f);
    }

    public FloatPair(float f, float f2) {
        this.valueX = f;
        this.valueY = f2;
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

    public boolean matches(float f, float f2) {
        return this.valueX == f && this.valueY == f2;
    }

    public void setValues(float f, float f2) {
        this.valueX = f;
        this.valueY = f2;
    }
}
