/*
 * Sequence predicate that keeps a message only when its MessageId compares greater than the
 * MessageId of the anchor message given at construction.
 */
package com.ralrelio.zzfamily.view.chat;

import unnamed.DpMessage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MessageId;

public final class NewerThanFilter extends Lambda implements Function1 {

    public final DpMessage dpMessage;

    @Override
    public final Object invoke(Object obj) {

        DpMessage dpMessage = (DpMessage) obj;
        Intrinsics.checkNotNullParameter(dpMessage, "it");
        // Equal ids compare to 0 and are dropped, so the anchor itself never passes.
        return new MessageId(dpMessage.getId()).compareTo(new MessageId(this.dpMessage.getId())) > 0;
    }

    public NewerThanFilter(DpMessage dpMessage) {
        super(1);
        this.dpMessage = dpMessage;
    }
}
