/*
 * Sequence predicate that keeps a message only when no ChatDpMessage in the given list has an
 * equal id. cacheObserver uses it to skip messages already shown.
 */
package com.ralrelio.zzfamily.view.chat;

import com.ralrelio.zzfamily.model.chat.ChatDpMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.DpMessage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotDuplicateFilter extends Lambda implements Function1 {

    public final List list;

    @Override
    public final Object invoke(Object obj) {

        DpMessage dpMessage = (DpMessage) obj;
        Intrinsics.checkNotNullParameter(dpMessage, "it");
        List<ChatDpMessage> list = this.list;
        boolean b2 = list instanceof Collection;
        boolean z = false;
        // An empty list keeps every message; otherwise the scan stops at the first match. With
        // cached ids "a" and "b", a message with id "b" returns false and one with id "c" returns
        // true.
        if (!b2 || !list.isEmpty()) {
            Iterator<ChatDpMessage> it2 = list.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                if (Intrinsics.areEqual((Object) it2.next().getDpMessage().getId(), (Object) dpMessage.getId())) {
                    z = true;
                    break;
                }
            }
        }
        return !z;
    }

    public NotDuplicateFilter(List list) {
        super(1);
        this.list = list;
    }
}
