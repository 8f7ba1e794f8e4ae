/*
 * Replaces java.util.Random's generator with a 128-bit xorshift-style state held in state0 and
 * state1. nextLong advances that state, and every other draw is derived from nextLong's result.
 * setSeed spreads a seed through mix to fill both words.
 */
package unnamed;

import java.util.Random;

/**
 * @see java.util.Random
 */
public class FastRandom extends Random {
    public long state0;
    public long state1;

    public FastRandom() {
        setSeed(new Random().nextLong());
    }

    public void setState(long s0, long s1) {
        this.state0 = s0;
        this.state1 = s1;
    }

    @Override
    public long nextLong() {
        long xc = state0;
        long yc = state1;
        state0 = yc;
        xc ^= xc << 23;
        xc ^= yc ^ (xc >>> 17) ^ (yc >>> 26);
        state1 = xc;
        // Output is the old state1 plus the new state1, wrapping on overflow.
        return xc + yc;
    }

    @Override
    public void setSeed(long seed) {
        // A zero seed is replaced by a fixed constant; s1 comes from s0, so one seed sets both
        // words.
        long s0 = mix(seed == 0 ? 0x80000000_00000000L : seed);
        long s1 = mix(s0);
        setState(s0, s1);
    }

    // Scrambles all bits of a 64-bit value.
    public static final long mix(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        z = z ^ (z >>> 33);
        return z;
    }

    @Override
    public final int next(int bits) {
        // The mask is (1L << bits) - 1, so bits 8 keeps values 0 to 255.
        return (int) (nextLong() & (1L << bits) - 1);
    }

    @Override
    public double nextDouble() {
        // upper 53 bits scaled into [0, 1)
        return (nextLong() >>> 11) * 0x1.0p-53;
    }

    @Override
    public float nextFloat() {
        // upper 24 bits scaled into [0, 1)
        return (nextLong() >>> 40) * 0x1.0p-24f;
    }

    @Override
    public boolean nextBoolean() {
        return (nextLong() & 1) != 0;
    }

    @Override
    public void nextBytes(byte[] dst) {
        int i = dst.length;

        // fills the array from its end, up to eight bytes per random long
        while (i != 0) {
            // A 10-byte array takes eight bytes from one long into indices 9 down to 2, then two
            // bytes from another long into 1 and 0.
            int rand = Math.min(i, Long.SIZE / Byte.SIZE);
            long r = nextLong();

            while (rand-- != 0) {
                dst[--i] = (byte) r;
                r >>= Byte.SIZE;
            }
        }
    }

    @Override
    public int nextInt() {
        return (int) nextLong();
    }

    public long nextBounded(long n) {
        if (n <= 0L) {
            throw new IllegalArgumentException("n must be positive");
        }
        long r, m = n - 1;
        long q;
        // retries while r - q + m overflows
        do {
            // Shifting right by one keeps r non-negative, so q lies in 0 to n - 1.
            r = nextLong() >>> 1;
            q = r % n;
        } while (r - q + m < 0L);
        return q;
    }

    @Override
    public int nextInt(int bound) {
        return (int)nextBounded(bound);
    }
}
