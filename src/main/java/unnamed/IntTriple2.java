/*
 * An immutable ordered triple of ints with value equality. Two instances are equal only when all
 * three fields match position by position, and hashCode is consistent with that.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 有序的三元int组合
 */
public final class IntTriple2 {

    static {
        new IntTriple2(0, 0, 0);
    }

    /**
     * 第一个值
     */
    public final int first;
    /**
     * 第二个值
     */
    public final int second;

    public final int third;

    public IntTriple2(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntTriple2)) {
            return false;
        }
        IntTriple2 that = (IntTriple2) other;
        return this.first == that.first && this.second == that.second && this.third == that.third;
    }

    @Override
    public int hashCode() {
        // Folds each field in with multiplier 31 from seed 17, so order matters: (1,2,3) gives
        // ((17*31+1)*31+2)*31+3 = 507473, while (3,2,1) gives 509393.
        int result = 17;
        result = 31 * result + first;
        result = 31 * result + second;
        result = 31 * result + third;
        return result;
    }
}
