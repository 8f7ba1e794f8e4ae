/*
 * A one-argument Kotlin function object whose invoke casts its argument to Attachment and then
 * always throws a RuntimeException, so it never returns normally; INSTANCE is a shared copy.
 */
package unnamed;

import com.esotericsoftware.spine.attachments.Attachment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SlotMissingFailure extends Lambda implements Function1 {
    public static final SlotMissingFailure INSTANCE = new SlotMissingFailure();


    public final void fail(Attachment it) {
        throw new RuntimeException("skeleton position and size read error!");
    }

    @Override
    public Object invoke(Object arg) {
        this.fail((Attachment) arg);
        return null;
    }

    public SlotMissingFailure() {
        super(1);
    }
}
