/*
 * Immutable value holding an x/y offset and an upper bound per axis; clampX and clampY shrink the
 * offset so that a position plus its offset stays within that bound.
 */
package unnamed;

public final class Offset {

    public final int xOffset;
    public final int yOffset;
    public final int xMax;
    public final int yMax;

    public Offset(int xOffset, int yOffset, int xMax, int yMax) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public final int clampX(int newX) {
        // For example, xOffset 20, xMax 100 and newX 90 give min(20, 10) = 10; a newX beyond xMax
        // gives a negative result.
        int maxDelta = xMax - newX;
        return Math.min(xOffset, maxDelta);
    }

    public final int clampY(int newY) {
        int maxDelta = yMax - newY;
        return Math.min(yOffset, maxDelta);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Offset)) return false;
        Offset that = (Offset) o;
        return this.xOffset == that.xOffset
                && this.yOffset == that.yOffset
                && this.xMax == that.xMax
                && this.yMax == that.yMax;
    }

    @Override
    public int hashCode() {
        // Combines all four fields with the usual 31 multiplier, consistent with equals.
        int result = xOffset;
        result = 31 * result + yOffset;
        result = 31 * result + xMax;
        result = 31 * result + yMax;
        return result;
    }

    @Override
    public String toString() {
        return "Offset(xOffset=" + xOffset
                + ", yOffset=" + yOffset
                + ", xMax=" + xMax
                + ", yMax=" + yMax
                + ")";
    }
}
