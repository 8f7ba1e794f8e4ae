/*
 * A one-argument Kotlin function object whose invoke casts its argument to MeshAttachment and then
 * always throws a RuntimeException, so it never returns normally; INSTANCE is a shared copy.
 */
package unnamed;

import com.esotericsoftware.spine.attachments.MeshAttachment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BoneMissingFailure extends Lambda implements Function1 {
    public static final BoneMissingFailure INSTANCE = new BoneMissingFailure();


    public final void fail(MeshAttachment it) {
        throw new RuntimeException("skeleton position and size read error!");
    }

    @Override
    public Object invoke(Object arg) {
        this.fail((MeshAttachment) arg);
        return null;
    }

    public BoneMissingFailure() {
        super(1);
    }
}
