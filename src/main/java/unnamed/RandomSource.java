/*
 * Adapts a java.util.Random to Kotlin's Random; nextBits keeps the top bitCount bits of one 32-bit
 * nextInt, so 8 gives the highest 8.
 */
package unnamed;

import java.util.Random;
import kotlin.random.RandomKt;

public abstract class RandomSource extends kotlin.random.Random {

    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(this.getRandom().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return this.getRandom().nextInt();
    }
}
