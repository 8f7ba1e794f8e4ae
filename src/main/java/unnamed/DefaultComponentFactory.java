/*
 * Creates a new ThreadLocalRandomSource on each call to createRandom.
 */
package unnamed;

import kotlin.random.Random;

public class DefaultComponentFactory extends BaseComponentFactory {

    @Override
    public Random createRandom() {
        return new ThreadLocalRandomSource();
    }

}
