/*
 * Zero-argument function that supplies the value for AppWatch.lazyInstance by returning the single
 * InstanceHolder instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceInitializer extends Lambda<AppWatch> implements Function0<AppWatch> {

    public InstanceInitializer() {
        super(0);
    }

    @Override
    public final AppWatch invoke() {
        return AppWatch.InstanceHolder.holder.getInstance();
    }

    public static final InstanceInitializer INSTANCE = new InstanceInitializer();
}
