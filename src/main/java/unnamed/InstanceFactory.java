/*
 * Zero-argument function that builds a new BattleInfoHelper each time it runs. BattleInfoHelper's
 * synchronized lazy calls it once to create the shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<BattleInfoHelper> implements Function0<BattleInfoHelper> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final BattleInfoHelper invoke() {
        return new BattleInfoHelper();
    }
}
